/*
 * Runs a full-screen dialog where the user builds one meal order step by step, then hands the
 * finished order to a listener. In onCreate, one worker thread posts the photo, title and button
 * wiring to the main thread. A second worker thread builds the steps: an optional price-size step,
 * one step per multiple-choice option group, and a final observation/quantity step. Every step
 * gets one entry, at the same index, in stepList, selected, holderList, holderActionsList and
 * stepViewList. The choice listeners update the per-step counts in selected, move between steps,
 * recompute the price and toggle the next/finish buttons. createOrderedMeals turns those counts
 * into an OrderedMeals.
 */
package com.pelvifen.features.orderdialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatButton;

import com.lanlelor.DatabaseAccess;
import com.pelvifen.R;
import com.pelvifen.core.analytics.PelvifenTracker;
import com.pelvifen.core.analytics.events.ProductConversionEvent;
import com.pelvifen.core.commons.ListHelper;
import com.pelvifen.core.configs.ColorManager;
import com.pelvifen.core.configs.Configs;
import com.pelvifen.core.controls.Language;
import com.pelvifen.core.entities.UrlBuilder;
import com.pelvifen.core.threadmanager.PelvifenThread;
import com.pelvifen.lanlelor.domain.ChoiceGroups;
import com.pelvifen.lanlelor.domain.Choices;
import com.pelvifen.lanlelor.domain.MealTranslations;
import com.pelvifen.lanlelor.domain.Meals;
import com.pelvifen.lanlelor.domain.MenuMealPrices;
import com.pelvifen.lanlelor.domain.MenuMeals;
import com.pelvifen.lanlelor.domain.OrderedMealChoices;
import com.pelvifen.lanlelor.domain.OrderedMeals;
import com.pelvifen.features.base.feature.BaseActivity;
import com.pelvifen.features.commons.PelvifenToast;
import com.pelvifen.features.orderdialog.actions.HolderActions;
import com.pelvifen.features.orders.DishDialogRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Full-screen order dialog. The current step index selects one holder view to show, and the counts
 * in selected are the single source for pricing, validation and the order that is built at the
 * end.
 */
public class OrderDialog extends Dialog {

    // View's
    private LinearLayout llSteps = null;
    /**
     * Container that holds only the current step's holder; switching steps clears it and adds the
     * holder at the new index.
     */
    private LinearLayout llShowStep = null;
    /**
     * Root layout that plays the closing animations; dismiss happens in their end callbacks.
     */
    private RelativeLayout rlPrincipal = null;
    /**
     * Shows "next" or "skip" while a non-final step is active; it shares its click listener with
     * btnActionOrder.
     */
    private AppCompatButton btnNextStep;
    /**
     * Finish button, shown on the observation step or on a complete last choice step.
     */
    private AppCompatButton btnActionOrder;
    /**
     * Index of the step on screen, used to index stepList, stepViewList, holderList,
     * holderActionsList and (through Step.getNumber) selected.
     */
    private int currentStep = 0;

    /**
     * Created in onCreate on the dialog's thread, so runnables posted from the worker threads
     * touch views on that thread.
     */
    private Handler handler = null;

    // Objeto a ser editado
    private OrderedMeals orderedMeals = null;

    /**
     * Scrolls by the offset that a step view asks for through onScrollAdjustNeeded.
     */
    private ScrollView scrollView = null;
    private DatabaseAccess dba;
    private Context context;
    private LayoutInflater layoutInflater;
    private MenuMeals menuMeals;

    private ImageView ivPhoto = null;

    private TextView tvMenuMealTittle = null;
    private TextView tvMenuMealDescription = null;
    private TextView tvLabelSubtotal = null;
    private TextView tvPrice = null;
    private LinearLayout llTotalPrice = null;

    /**
     * Price option that is already chosen. The combo constructor passes it in, a menu with a
     * single available price sets it while building steps, and createOrderedMeals sets it from the
     * price step's selection. A null value at order time makes createOrderedMeals return null.
     */
    private MenuMealPrices mmpSelected = null;
    /**
     * Upper bound for mealQuantity in onMealIncrement; an edited rotation order adds its current
     * quantity to it.
     */
    private float maxQuant;
    /**
     * Steps in display order, where each step's getNumber() equals its index here because it is
     * created with stepList.size().
     */
    private List<Step> stepList = null;
    /**
     * Step header views, parallel to stepList; their done flags decide whether onStepSelected may
     * move forward.
     */
    private List<StepOrderDialog> stepViewList = null;
    /**
     * Holder views, parallel to stepList; PRICE and CHOICE steps hold a ChoiceGroupHolder and the
     * observation step holds an ObservationHolder.
     */
    private List<View> holderList = null;
    /**
     * Number of units of the meal; it multiplies the computed price and is clamped between 1 and
     * maxQuant by the observation listener.
     */
    private float mealQuantity = 1;
    /**
     * Last total from calculateTotalPrice, compared against the new total so the price text is
     * rewritten only when it changes.
     */
    private float totalPrice = 0;
    private int colorButton;
    private int secColor;
    private int colorButtonText;
    private Typeface tfLight;
    private Typeface tfStrong;
    /**
     * One count array per step, indexed by step number, with one slot per option of that step;
     * each slot holds how many times that option is chosen.
     */
    private List<int[]> selected = null;
    /**
     * Rotation mode: prices are not shown, and the quantity limit messages depend on the first
     * rotation entry's time interval.
     */
    private boolean isRotation = false;
    /**
     * Forces creation of the observation/quantity step even when there are no single-option groups
     * to put in it.
     */
    private boolean canShowQuantityLayout = true;
    /**
     * Set only by the combo constructor; makes basePrice replace the selected price option's own
     * price as the unit price.
     */
    private boolean fromCombo = false;
    /**
     * Combo unit price, added once before quantity multiplication and stored as the order's unit
     * price.
     */
    private float basePrice = 0;
    /**
     * Choices of groups whose select, required and free counts all equal their available count;
     * they get no step, are attached to every order, and their prices go into
     * totalPriceIncludedChoices.
     */
    private List<Choices> includedChoices = null;
    /**
     * Sum of the prices of includedChoices, the starting value of each total.
     */
    private float totalPriceIncludedChoices = 0;
    /**
     * When true, calculateTotalPrice does nothing and the built order is flagged hidden.
     */
    private boolean hidden = false;

    /**
     * Last visibility passed to the current holder's "more items" button through
     * showMoreItemsButton.
     */
    private boolean buttonVisible;

    /**
     * HolderActions of each holder, parallel to holderList; it is filled from the worker thread,
     * hence the copy-on-write list.
     */
    private List<HolderActions> holderActionsList = null;

    /**
     * Combo constructor: the price option and unit price are fixed by the caller, so no price step
     * is built, and hidden controls price display and the order's hidden flag.
     */
    public OrderDialog(Context context, LayoutInflater layoutInflater, Typeface typefaceLight, Typeface typefaceStrong,
                       DatabaseAccess dba, MenuMeals menuMeals, float remainingQuantity, boolean canShowQuantityLayout,
                       float comboPrice, MenuMealPrices mealPrice, boolean hidden) {
        super(context, R.style.Theme_Order_Dialog);

        this.context = context;
        this.layoutInflater = layoutInflater;
        this.secColor = ColorManager.INSTANCE.getColor2(context);
        this.colorButton = ColorManager.INSTANCE.getColor2(context);
        this.colorButtonText = -1;
        this.tfLight = typefaceLight;
        this.tfStrong = typefaceStrong;
        this.dba = dba;
        this.menuMeals = menuMeals;
        this.maxQuant = remainingQuantity;
        this.canShowQuantityLayout = canShowQuantityLayout;

        this.mmpSelected = mealPrice; // Combo
        this.basePrice = comboPrice; // Combo
        this.fromCombo = true; // Combo
        this.hidden = hidden;
    }

    /**
     * Set only by the second constructor; trackProductConversionEvent sends nothing while it is
     * null.
     */
    private String origin = null;
    /**
     * Stays true until createOrderedMeals runs, so onStop reports a cancel for any other way of
     * closing.
     */
    private boolean canceled = true;

    /**
     * New-order constructor with rotation mode, a quantity limit and the tracking origin.
     */
    public OrderDialog(Context context, LayoutInflater layoutInflater, Typeface typefaceLight, Typeface typefaceStrong,
                       DatabaseAccess dba, MenuMeals menuMeals, boolean isRotation, int maxQuant, String origin) {
        super(context, R.style.Theme_Order_Dialog);

        this.context = context;
        this.layoutInflater = layoutInflater;
        this.secColor = ColorManager.INSTANCE.getColor2(context);
        this.colorButton = ColorManager.INSTANCE.getColor2(context);
        this.colorButtonText = -1;
        this.tfLight = typefaceLight;
        this.tfStrong = typefaceStrong;
        this.dba = dba;
        this.menuMeals = menuMeals;
        this.isRotation = isRotation;
        this.maxQuant = maxQuant;
        this.origin = origin;
    }

    public OrderDialog(Context context, LayoutInflater layoutInflater, Typeface typefaceLight, Typeface typefaceStrong,
                       DatabaseAccess dba, MenuMeals menuMeals, boolean isRotation, OrderedMeals orderedMeals, int maxQuant) {
        // Edit constructor: uses the edit theme and keeps the existing order so that its
        // selections are restored in onCreate.
        super(context, R.style.Theme_Order_Dialog_Edit);
        this.context = context;
        this.layoutInflater = layoutInflater;
        this.secColor = ColorManager.INSTANCE.getColor2(context);
        this.colorButton = ColorManager.INSTANCE.getColor2(context);
        this.colorButtonText = -1;
        this.tfLight = typefaceLight;
        this.tfStrong = typefaceStrong;
        this.dba = dba;
        this.menuMeals = menuMeals;
        this.orderedMeals = orderedMeals;
        this.isRotation = isRotation;
        this.maxQuant = maxQuant;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because window features cannot be requested once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_order);

        // Fills the screen; together with the transparent background below, the layout's own views
        // draw the whole dialog.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        fullScreenCall();
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        LinearLayout btnCancel = findViewById(R.id.ll_cancel_button_order_dialog);
        llSteps = findViewById(R.id.ll_step_list_order_dialog);
        llShowStep = findViewById(R.id.ll_holder_order_dialog);
        rlPrincipal = findViewById(R.id.rl_main_order_dialog);
        btnNextStep = findViewById(R.id.btnNextStep);
        btnActionOrder = findViewById(R.id.btnActionOrder);
        ivPhoto = findViewById(R.id.iv_menu_meals_photo);
        tvMenuMealTittle = findViewById(R.id.tv_menu_meal_title);
        tvMenuMealDescription = findViewById(R.id.tv_menu_meal_description);
        tvLabelSubtotal = findViewById(R.id.tv_label_subtotal);
        tvPrice = findViewById(R.id.tv_price_order_dialog);
        this.llTotalPrice = findViewById(R.id.ll_total_price_order_dialog);

        scrollView = findViewById(R.id.sv_step_order_dialog);
        scrollView.setSmoothScrollingEnabled(true);

        // Runs after findViewById, since it sets the icon on btnActionOrder.
        setLayout();

        // Cancel resets the activity countdown and plays the close animation; no order is built.
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((BaseActivity) context).updateCountdownAfterEvent();
                closeDialog();
            }
        });

        // Must exist before either worker thread starts, because both post through it.
        this.handler = new Handler();

        // Created before the step-building thread, whose createHolder calls add to it.
        holderActionsList = new CopyOnWriteArrayList<>();

        // This thread only posts work back to the handler, so the photo, title and button setup
        // run on the UI thread after onCreate returns.
        new PelvifenThread(PelvifenThread.Type.ORDER_DIALOG, new Runnable() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // initPhoto and initNameAndDescription read menuMeals without a null
                        // check, unlike the step builder below.
                        initPhoto();
                        initNameAndDescription();

                        tvLabelSubtotal.setTypeface(tfLight);
                        tvPrice.setTypeface(tfLight);

                        // call
                        View.OnClickListener callListenerDefault = v -> {
                            ((BaseActivity) context).updateCountdownAfterEvent();
                            sendOrderedMealToCart();
                        };
                        // Both buttons run sendOrderedMealToCart; that method decides whether a
                        // press advances to the next step or finishes the order.
                        btnActionOrder.setOnClickListener(callListenerDefault);
                        btnNextStep.setOnClickListener(callListenerDefault);
                    }
                });
            }
        }).start();

        // Builds every step off the UI thread; each view insertion is posted back to the handler,
        // so headers are added in creation order.
        new PelvifenThread(PelvifenThread.Type.ORDER_DIALOG_EDIT, new Runnable() {

            @Override
            public void run() {
                // Without a menu meal no lists are created and no step appears.
                if (menuMeals != null) {
                    stepList = new CopyOnWriteArrayList<>();
                    stepViewList = new CopyOnWriteArrayList<>();
                    selected = new CopyOnWriteArrayList<>();
                    holderList = new CopyOnWriteArrayList<>();
                    includedChoices = new ArrayList<>();

                    // Collects the lone choice of each single-choice group that is not of type
                    // "Multiple"; these become the options of the observation step.
                    List<Choices> unavailableListChoices = new ArrayList<>();
                    // Working copy of the edited order's choices; the restore loops remove each
                    // entry they consume, so later steps scan only the rest.
                    List<OrderedMealChoices> orderedChoices = new ArrayList<>();

                    // Ensures the first holder is shown and animated only once, whichever of the
                    // three checks below gets there first.
                    boolean shown = false;

                    if (orderedMeals != null) {
                        // Editing starts from the saved quantity instead of 1.
                        mealQuantity = orderedMeals.getQuantity();

                        if (isRotation) {
                            // Gives back the quantity already held by the edited order. Example: 5
                            // remaining plus 3 already ordered lets the user keep up to 8.
                            maxQuant = maxQuant + mealQuantity;
                        }

                        orderedChoices.addAll(orderedMeals.getOrderedMealChoices());
                    }

                    // S::Opções Fixas de Cardápio
                    if (mmpSelected == null) {
                        // Available price options for the meal; more than one needs a choice step,
                        // exactly one is taken directly.
                        List<MenuMealPrices> mmpList = menuMeals.getAvailableOrderedMenuMealPrices();
                        if (ListHelper.INSTANCE.verify(mmpList)) {
                            if (mmpList.size() > 1) {
                                // stepList is empty here, so a price step, when present, is always
                                // step 0.
                                Step newStep = new Step(getContext(), PRICE, stepList.size(), null, mmpList, null);

                                int[] quantityArray = new int[mmpList.size()];

                                if (orderedMeals != null) {
                                    // Restores the saved price option by the step number and index
                                    // that createOrderedMeals stored.
                                    if (newStep.getNumber() == orderedMeals.stepMenuMealPriceNumber) {
                                        quantityArray[orderedMeals.indexMenuMealPriceList]++;
                                        newStep.incrementSumOfQuantity();
                                        newStep.setStepDone(true);
                                    }
                                }

                                // The count array is added before createHolder, which reads it
                                // through selected.get(step.getNumber()).
                                selected.add(quantityArray);
                                stepList.add(newStep);

                                // Adds the holder and its HolderActions at the same index as the
                                // step.
                                createHolder(newStep.getNumber(), newStep);

                                // Cria cada item do step
                                final StepOrderDialog sop = new StepOrderDialog(getContext(), layoutInflater, tfStrong, secColor, newStep.getNumber(), newStep.getName(), newStep.isStepDone(), stepListener);

                                stepViewList.add(sop);

                                // View insertion has to run on the UI thread, so it is posted
                                // instead of called here.
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        llSteps.addView(sop);
                                    }
                                });
                            } else {
                                // A single option needs no step; it becomes the price used for
                                // totals and for the order.
                                mmpSelected = mmpList.get(0);
                            }
                        }
                    }
                    // E::Opções Fixas de Cardápio

                    if (stepList.size() > 0) {
                        // Shows step 0 once the price step exists. The animation's end callback
                        // sets the buttons and the price only after the holder is visible.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                Animation slideLeft = AnimationUtils.loadAnimation(getContext(), R.anim.anim_slide_in_from_botton);
                                // Keeps the holder at its final animated position after the slide
                                // ends.
                                slideLeft.setFillAfter(true);
                                slideLeft.setAnimationListener(new Animation.AnimationListener() {
                                    @Override
                                    public void onAnimationStart(Animation animation) {

                                    }

                                    @Override
                                    public void onAnimationEnd(Animation animation) {
                                        setActionButton();
                                        calculateTotalPrice();
                                        showMoreItemsButton();
                                    }

                                    @Override
                                    public void onAnimationRepeat(Animation animation) {

                                    }
                                });

                                // The first holder always starts as the current step.
                                currentStep = 0;
                                llShowStep.addView(holderList.get(0));
                                holderList.get(0).startAnimation(slideLeft);
                                stepViewList.get(0).select();
                            }
                        });
                        // Stops the later checks from adding the first holder a second time.
                        shown = true;
                    }

                    // Configs.enableNewOptional picks which group set getAvailableChoiceGroups
                    // returns; the same flag is passed again for the loop below.
                    if (ListHelper.INSTANCE.verify(menuMeals.getAvailableChoiceGroups(Configs.enableNewOptional(dba)))) {
                        for (final ChoiceGroups choiceGroups : menuMeals.getAvailableChoiceGroups(Configs.enableNewOptional(dba))) {
                            // Runs at the start of each iteration, so when there is no price step
                            // the first holder is shown on the iteration after the first choice
                            // step is created.
                            if (!shown) {
                                if (stepList.size() > 0) {
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            Animation slideLeft = AnimationUtils.loadAnimation(getContext(), R.anim.anim_slide_in_from_botton);
                                            slideLeft.setFillAfter(true);
                                            slideLeft.setAnimationListener(new Animation.AnimationListener() {
                                                @Override
                                                public void onAnimationStart(Animation animation) {

                                                }

                                                @Override
                                                public void onAnimationEnd(Animation animation) {
                                                    setActionButton();
                                                    calculateTotalPrice();
                                                    showMoreItemsButton();
                                                }

                                                @Override
                                                public void onAnimationRepeat(Animation animation) {

                                                }
                                            });

                                            currentStep = 0;
                                            llShowStep.addView(holderList.get(0));
                                            holderList.get(0).startAnimation(slideLeft);
                                            stepViewList.get(0).select();
                                        }
                                    });
                                    shown = true;
                                }
                            }

                            List<Choices> choicesList = new ArrayList<>();
                            // Copied into a new list so that marking hidden prices and building
                            // steps work on this dialog's own list.
                            choicesList.addAll(choiceGroups.getAvailableChoices());

                            int availableCount = choicesList.size();
                            // A group whose choices must all be taken, all for free, becomes
                            // included options. Example: 2 available with select, required and
                            // free all 2 puts both into includedChoices with their prices summed.
                            if (choiceGroups.getSelect() == availableCount && choiceGroups.getRequired() == availableCount && choiceGroups.getFree() == availableCount) {
                                for (Choices tempChoices : choicesList) {
                                    tempChoices.setHidePrice(true);
                                    includedChoices.add(tempChoices);
                                    // Added even though the price is hidden in the list, so the
                                    // included options still count in every total.
                                    totalPriceIncludedChoices += tempChoices.getPrice();
                                }
                            } else if (choiceGroups.getType().equals("Multiple") && choicesList.size() > 0) {
                                // Only "Multiple" groups with at least one choice become
                                // interactive steps; the step number is its future index in
                                // stepList.
                                Step newStep = new Step(getContext(), CHOICE, stepList.size(), choiceGroups, null, choicesList);

                                int[] quantityArray = new int[choicesList.size()];

                                //Verifica se deve preencher os itens selecionados na tela
                                if (orderedMeals != null) {
                                    // Moves each saved choice of this step into the counts, one
                                    // unit per saved entry, since createOrderedMeals saves one
                                    // entry per unit.
                                    for (int i = 0; i < orderedChoices.size(); i++) {
                                        if (orderedChoices.get(i).stepNumber == newStep.getNumber()) {
                                            quantityArray[orderedChoices.get(i).indexChoiceList]++;
                                            newStep.incrementSumOfQuantity();
                                            orderedChoices.remove(i);
                                            // Steps back after the removal so the element that
                                            // moved into slot i is checked too.
                                            i--;
                                        }
                                    }
                                    // In edit mode every choice step starts done, so the user can
                                    // jump forward past steps the saved order had skipped.
                                    newStep.setStepDone(true);
                                }

                                selected.add(quantityArray);
                                stepList.add(newStep);

                                createHolder(newStep.getNumber(), newStep);

                                // Cria cada item do step
                                final StepOrderDialog sop = new StepOrderDialog(getContext(), layoutInflater, tfStrong, secColor, newStep.getNumber(), newStep.getName(), newStep.isStepDone(), stepListener);

                                stepViewList.add(sop);

                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        llSteps.addView(sop);
                                    }
                                });
                            } else {
                                // Other single-choice groups move to the observation step;
                                // non-"Multiple" groups with 0 or several choices are left out.
                                if (choicesList.size() == 1) {
                                    unavailableListChoices.add(choicesList.get(0));
                                }
                            }
                        }
                    }

                    // The observation step is always created last, which the observation listener
                    // relies on by using stepList.size() - 1.
                    if (canShowQuantityLayout || unavailableListChoices.size() > 0) {
                        // Its options are the lone choices collected above; the list may be empty
                        // when only the quantity control is needed.
                        Step newStep = new Step(getContext(), OBSERVATION, stepList.size(), null, null, unavailableListChoices);

                        int[] quantityArray = new int[unavailableListChoices.size()];

                        if (orderedMeals != null) {
                            // Consumes the saved entries that were stored under the observation
                            // step's number.
                            for (int i = 0; i < orderedChoices.size(); i++) {
                                if (orderedChoices.get(i).stepNumber == newStep.getNumber()) {
                                    quantityArray[orderedChoices.get(i).indexChoiceList]++;
                                    newStep.incrementSumOfQuantity();
                                    orderedChoices.remove(i);
                                    i--;
                                }
                            }
                            newStep.setStepDone(true);
                        }

                        selected.add(quantityArray);
                        stepList.add(newStep);

                        createHolder(newStep.getNumber(), newStep);
                        // Cria cada item do step
                        final StepOrderDialog sop = new StepOrderDialog(getContext(), layoutInflater, tfStrong, secColor, newStep.getNumber(), newStep.getName(), newStep.isStepDone(), stepListener);

                        stepViewList.add(sop);

                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                llSteps.addView(sop);
                            }
                        });
                    }
                    // Covers menus whose only step is the observation step, or whose only step is
                    // a choice step with nothing after it.
                    if (!shown) {
                        if (stepList.size() > 0) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    Animation slideLeft = AnimationUtils.loadAnimation(getContext(), R.anim.anim_slide_in_from_botton);
                                    slideLeft.setFillAfter(true);
                                    slideLeft.setAnimationListener(new Animation.AnimationListener() {
                                        @Override
                                        public void onAnimationStart(Animation animation) {

                                        }

                                        @Override
                                        public void onAnimationEnd(Animation animation) {
                                            setActionButton();
                                            calculateTotalPrice();
                                            showMoreItemsButton();
                                        }

                                        @Override
                                        public void onAnimationRepeat(Animation animation) {

                                        }
                                    });

                                    currentStep = 0;
                                    llShowStep.addView(holderList.get(0));
                                    holderList.get(0).startAnimation(slideLeft);
                                    stepViewList.get(0).select();
                                }
                            });
                        }
                    }
                }
            }
        }).start();

        // Product Conversion starts
        trackProductConversionEvent(ProductConversionEvent.StatusProductConversionEvent.START);
    }

    /**
     * Only sets the finish button icon.
     */
    private void setLayout() {
        setButtonIcon();
    }

    /**
     * Puts the arrow drawable at the end side of the finish button.
     */
    private void setButtonIcon() {
        Drawable img = AppCompatResources.getDrawable(context, R.drawable.ic_arrow);
        btnActionOrder.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, img, null);
    }

    /**
     * Builds the holder for a step and appends it to holderList and holderActionsList. It must run
     * in step order, because both lists are indexed by step position.
     */
    private void createHolder(int currentStep, Step step) {
        // Measures the finish button so that its height can be passed to the holders.
        btnActionOrder.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        final int layoutHeigth = btnActionOrder.getMeasuredHeight();

        switch (step.getType()) {
            case PRICE:
                // PRICE and CHOICE steps share ChoiceGroupHolder; it gets the step's count array
                // and reports taps to choiceListener.
                View view = new ChoiceGroupHolder(getContext(), layoutInflater, tfStrong, tfLight, step, secColor, currentStep, selected.get(step.getNumber()), choiceListener, handler, layoutHeigth);

                holderList.add(view);

                // The holder is also kept as HolderActions so that showMoreItemsButton can reach
                // it by step index.
                holderActionsList.add((ChoiceGroupHolder) view);
                break;
            case CHOICE:
                ChoiceGroupHolder choiceGroupHolder = new ChoiceGroupHolder(getContext(), layoutInflater, tfStrong, tfLight, step, secColor, currentStep, selected.get(step.getNumber()), choiceListener, handler, layoutHeigth);

                holderList.add(choiceGroupHolder);

                holderActionsList.add(choiceGroupHolder);
                break;
            case OBSERVATION:
                // The meal name is passed to the observation holder.
                String mealName = getMealName();

                ObservationHolder observationHolder = new ObservationHolder(
                        getContext(),
                        layoutInflater,
                        tfStrong,
                        tfLight,
                        secColor,
                        step.getChoicesList(),
                        currentStep,
                        selected.get(step.getNumber()),
                        handler,
                        canShowQuantityLayout,
                        mealName);
                // Shows the starting quantity, which is 1 or the saved quantity when editing.
                observationHolder.setMealQuantity((int) mealQuantity);
                observationHolder.setListener(observationListener);

                if (isRotation) {
                    // Only the first rotation entry's time interval is checked; zero makes the
                    // message depend on maxQuant.
                    if (menuMeals.getRotationMenuMeals().get(0).getTimeInterval() == 0) {
                        // Example: maxQuant 12 shows the limit_of text, then 12, then the requests
                        // text; 30 or more shows the avoid_waste text.
                        if (maxQuant >= 30) {
                            observationHolder.setTvMsgRotation(getContext().getResources().getString(R.string.avoid_waste));
                        } else {
                            observationHolder.setTvMsgRotation(getContext().getResources().getString(R.string.limit_of) + " " + (int) maxQuant + " " + getContext().getResources().getString(R.string.requests));
                        }
                    } else {
                        observationHolder.setTvMsgRotation(getContext().getResources().getString(R.string.avoid_waste));
                    }
                }

                // Both observation lists get the holder, so its index matches the step index, as
                // for the other types.
                holderActionsList.add(observationHolder);

                holderList.add(observationHolder);
                break;
        }
    }

    // Mostra o botão de próximo passo ou o de concluir pedido conforme o passo atual
    private void setActionButton() {
        // Reads the current step; this runs after step changes and after selection changes.
        Step step = stepList.get(currentStep);

        // The observation step always ends the flow, so only the finish button is offered.
        if (step.getType() == OBSERVATION) {
            btnNextStep.setVisibility(View.GONE);
            btnActionOrder.setVisibility(View.VISIBLE);
            buttonVisible = true;
            showMoreItemsButton();
        } else {
            btnNextStep.setVisibility(View.VISIBLE);
            btnActionOrder.setVisibility(View.GONE);

            // A price step needs one chosen option before "next" appears.
            if (step.getType() == PRICE) {
                if (step.getSumOfQuantity() > 0) {
                    if (btnActionOrder.getVisibility() != View.VISIBLE || btnNextStep.getVisibility() != View.VISIBLE) {
                        buttonVisible = true;
                        showMoreItemsButton();
                        btnNextStep.setText(getContext().getResources().getString(R.string.orders_next));
                    }
                } else {
                    // No price chosen yet, so both buttons are hidden until a choice is made.
                    btnActionOrder.setVisibility(View.GONE);
                    btnNextStep.setVisibility(View.GONE);
                    buttonVisible = false;
                    showMoreItemsButton();
                }
            } else if (step.getSumOfQuantity() >= step.getChoiceGroups().getRequired()) {
                if (btnActionOrder.getVisibility() != View.VISIBLE || btnNextStep.getVisibility() != View.VISIBLE) {
                    buttonVisible = true;
                    showMoreItemsButton();
                }

                // A complete last step with something chosen shows finish; an earlier one shows
                // "next".
                if (step.getSumOfQuantity() > 0) {
                    if (currentStep == stepList.size() - 1) {
                        btnNextStep.setVisibility(View.GONE);
                        btnActionOrder.setVisibility(View.VISIBLE);
                    } else {
                        btnNextStep.setText(getContext().getResources().getString(R.string.orders_next));
                    }
                } else {
                    // Zero chosen while complete means the group requires 0, so the button offers
                    // to skip it.
                    btnNextStep.setText(getContext().getResources().getString(R.string.skip));
                }
            } else {
                // Below the required count both buttons stay hidden.
                btnActionOrder.setVisibility(View.GONE);
                btnNextStep.setVisibility(View.GONE);
                buttonVisible = false;
                showMoreItemsButton();
            }
        }
    }

    // S::Acionamentos
    // Escuta quando a categoria de opções foi selecionada
    private StepOrderDialog.StepOrderDialogListener stepListener = new StepOrderDialog.StepOrderDialogListener() {
        // Moves the display to step index; moving backward is always allowed, moving forward only
        // if every step between the current one and the target is done.
        @Override
        public void onStepSelected(int index) {
            ((BaseActivity) context).updateCountdownAfterEvent();

            try {
                if (currentStep != index) {
                    // Indexes outside the step lists are ignored, so asking for the step after the
                    // last one does nothing.
                    if (index >= 0 && index < stepViewList.size() && index < holderList.size()) {
                        boolean canPass = true;
                        // For a backward or same move this loop does not run and canPass stays
                        // true.
                        for (int i = currentStep; i < index && canPass; i++) {
                            canPass = stepViewList.get(i).getStepDone();
                        }
                        if (canPass) {
                            // Layout
                            stepViewList.get(currentStep).deselect();
                            stepViewList.get(index).select();
                            btnActionOrder.setVisibility(View.GONE);
                            btnNextStep.setVisibility(View.GONE);
                            buttonVisible = false;
                            showMoreItemsButton();
                            // Only one holder is ever inside llShowStep.
                            llShowStep.removeAllViews();
                            llShowStep.addView(holderList.get(index));
                            // Forward moves slide in from the bottom, backward moves slide in from
                            // the top.
                            if (currentStep < index) {
                                Animation slideLeft = AnimationUtils.loadAnimation(getContext(), R.anim.anim_slide_in_from_botton);
                                slideLeft.setAnimationListener(new Animation.AnimationListener() {
                                    @Override
                                    public void onAnimationStart(Animation animation) {

                                    }

                                    @Override
                                    public void onAnimationEnd(Animation animation) {
                                        setActionButton();
                                        showMoreItemsButton();
                                    }

                                    @Override
                                    public void onAnimationRepeat(Animation animation) {

                                    }
                                });
                                ((HolderActions) holderList.get(index)).executeAnimation(slideLeft);
                            } else {
                                Animation slideUp = AnimationUtils.loadAnimation(getContext(), R.anim.anim_slide_in_from_up);
                                slideUp.setAnimationListener(new Animation.AnimationListener() {
                                    @Override
                                    public void onAnimationStart(Animation animation) {

                                    }

                                    @Override
                                    public void onAnimationEnd(Animation animation) {
                                        setActionButton();
                                        showMoreItemsButton();
                                    }

                                    @Override
                                    public void onAnimationRepeat(Animation animation) {

                                    }
                                });
                                ((HolderActions) holderList.get(index)).executeAnimation(slideUp);
                            }
                            // Updated right away, before the animation ends, so the end callback's
                            // setActionButton reads the new step.
                            currentStep = index;
                            // Repaints the total for the new step layout.
                            calculateTotalPrice();
                        }
                    }
                }
            } catch (Exception e) {
                // Any failure while switching steps is printed and the dialog stays on its current
                // step.
                e.printStackTrace();
            }
        }

        // Same gating as onStepSelected but with no animation; the buttons are set right away for
        // the new step.
        @Override
        public void onStepEditSelected(int index) {
            ((BaseActivity) context).updateCountdownAfterEvent();

            try {
                if (currentStep != index) {
                    if (index >= 0 && index < stepViewList.size() && index < holderList.size()) {
                        boolean canPass = true;
                        for (int i = currentStep; i < index && canPass; i++) {
                            canPass = stepViewList.get(i).getStepDone();
                        }
                        if (canPass) {
                            // Layout
                            stepViewList.get(currentStep).deselect();
                            stepViewList.get(index).select();
                            llShowStep.removeAllViews();
                            llShowStep.addView(holderList.get(index));
                            currentStep = index;
                            setActionButton();
                            calculateTotalPrice();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onScrollAdjustNeeded(final int diff) {
            // Scrolls smoothly by the vertical offset the step header asks for.
            scrollView.smoothScrollBy(0, diff);
        }
    };

    // Escuta quando as opções do passo foram selecionadas
    private ChoiceGroupHolder.ChoiceGroupHolderListener choiceListener = new ChoiceGroupHolder.ChoiceGroupHolderListener() {
        // Handles a tap on an option of a price or choice step, updating the counts, the holder,
        // the step's done flag and the buttons, then the total.
        @Override
        public void onChoiceSelected(int stepPosition, int position) {
            ((BaseActivity) context).updateCountdownAfterEvent();
            // stepPosition indexes stepList, holderList and stepViewList directly, because step
            // number and list index are equal.
            final Step step = stepList.get(stepPosition);

            switch (step.getType()) {
                case PRICE:
                    // Passo com MenuMealPrice

                    ChoiceGroupHolder choiceGroupHolder = ((ChoiceGroupHolder) holderList.get(stepPosition));

                    // A price step acts like a radio group: with nothing chosen, the tapped option
                    // just becomes the only one.
                    if (step.getSumOfQuantity() == 0) {
                        // Nenhum ChoiceGroup foi selecionado anteriormente
                        choiceGroupHolder.select(position);
                        selected.get(step.getNumber())[position]++;
                        step.incrementSumOfQuantity();
                        stepViewList.get(stepPosition).setStepDone(true);
                    } else {
                        // Desseleciona todos os outros ChoiceGroup marcados, e seleciona apenas o marcado agora
                        choiceGroupHolder.select(position);
                        // Clears every chosen slot and removes its count from the step sum, then
                        // the tapped option is counted once below.
                        for (int i = 0; i < selected.get(step.getNumber()).length; i++) {
                            if ((selected.get(step.getNumber())[i] > 0) && (selected.get(step.getNumber())[i] > 0)) {
                                step.decrementSumOfQuantity(selected.get(step.getNumber())[i]);
                                selected.get(step.getNumber())[i] = 0;

                                if (i != position) {
                                    choiceGroupHolder.deselect(i);
                                }
                            }
                        }
                        // Leaves exactly one option counted, so the price step's sum is 1
                        // afterwards.
                        selected.get(step.getNumber())[position]++;
                        step.incrementSumOfQuantity();
                        stepViewList.get(stepPosition).setStepDone(true);
                    }

                    // Buttons are hidden because the next line slides to the following step, whose
                    // animation end sets them again.
                    btnActionOrder.setVisibility(View.GONE);
                    btnNextStep.setVisibility(View.GONE);
                    buttonVisible = false;
                    showMoreItemsButton();

                    // Picking a price advances automatically to the next step.
                    stepListener.onStepSelected(currentStep + 1);
                    break;
                case CHOICE:
                    // Passo com Choices

                    ChoiceGroupHolder choiceGroupHolder1 = ((ChoiceGroupHolder) holderList.get(stepPosition));

                    // A group with select 1 and required 1 behaves like a radio button and
                    // advances on its own, except on the last step.
                    if (step.getChoiceGroups().getSelect() == 1 && step.getChoiceGroups().getRequired() == 1) {
                        //Comportamento padrão do rádio button
                        if (step.getSumOfQuantity() == 0) {
                            // Nenhum ChoiceGroup foi selecionado anteriormente
                            choiceGroupHolder1.select(position);
                            selected.get(step.getNumber())[position]++;
                            step.incrementSumOfQuantity();
                            stepViewList.get(stepPosition).setStepDone(true);
                        } else {
                            // Desseleciona todos os outros ChoiceGroup marcados, e seleciona apenas o marcado agora
                            choiceGroupHolder1.select(position);
                            for (int i = 0; i < selected.get(step.getNumber()).length; i++) {
                                if ((selected.get(step.getNumber())[i] > 0) && (selected.get(step.getNumber())[i] > 0)) {
                                    step.decrementSumOfQuantity(selected.get(step.getNumber())[i]);
                                    selected.get(step.getNumber())[i] = 0;

                                    if (i != position) {
                                        choiceGroupHolder1.deselect(i);
                                    }
                                }
                            }
                            selected.get(step.getNumber())[position]++;
                            step.incrementSumOfQuantity();
                            stepViewList.get(stepPosition).setStepDone(true);
                        }

                        // On the last step there is nowhere to advance, so the finish button is
                        // shown directly.
                        if (currentStep == stepList.size() - 1) {
                            // Esconde o botao de próximo
                            btnNextStep.setVisibility(View.GONE);
                            // Mostra botao que adiciona o pedido no carrinho
                            btnActionOrder.setVisibility(View.VISIBLE);
                            buttonVisible = true;
                            showMoreItemsButton();
                        } else {
                            btnActionOrder.setVisibility(View.GONE);
                            btnNextStep.setVisibility(View.GONE);
                            buttonVisible = false;
                            showMoreItemsButton();
                            stepListener.onStepSelected(currentStep + 1);
                        }

                    } else {

                        // Tapping an option that is already chosen removes it with all its units.
                        if (selected.get(step.getNumber())[position] > 0) {
                            // Desmarca o item selecionado
                            choiceGroupHolder1.deselect(position);

                            if (selected.get(step.getNumber())[position] > 0) {
                                // Subtracts the whole count, because increments may have raised it
                                // above 1.
                                step.decrementSumOfQuantity(selected.get(step.getNumber())[position]);
                                selected.get(step.getNumber())[position] = 0;
                            }

                            // The step is done again only if the remaining units still meet the
                            // required count.
                            if (step.getSumOfQuantity() >= step.getChoiceGroups().getRequired()) {
                                stepViewList.get(stepPosition).setStepDone(true);
                            } else {
                                stepViewList.get(stepPosition).setStepDone(false);
                            }
                        } else {
                            // Marca o item selecionado
                            if (step.getSumOfQuantity() < step.getChoiceGroups().getSelect()) {
                                // Seleciona somente se ainda puder selecionar
                                choiceGroupHolder1.select(position);

                                // Example: select 3, required 1: the first option makes the step
                                // done, the fourth option is refused with the toast below.
                                selected.get(step.getNumber())[position]++;
                                step.incrementSumOfQuantity();
                                // Verifica se deve completar o STEP
                                if (step.getSumOfQuantity() >= step.getChoiceGroups().getRequired()) {
                                    stepViewList.get(stepPosition).setStepDone(true);
                                } else {
                                    stepViewList.get(stepPosition).setStepDone(false);
                                }
                            } else {
                                // The message names the group's select limit.
                                PelvifenToast.makeToast(
                                        getContext(),
                                        getContext().getResources().getString(R.string.you_already_chosen) + " "
                                                + step.getChoiceGroups().getSelect() + " "
                                                + getContext().getResources().getString(R.string.order_options).toLowerCase() + ".",
                                        Toast.LENGTH_SHORT).show();
                            }
                        }
                        // Re-evaluates next/skip/finish for the new count.
                        setActionButton();
                    }
                    break;
            }
            // Runs after both cases, so every tap shows the updated price.
            calculateTotalPrice();
        }

        // Adds one unit to an already chosen option of a choice step, limited by the group's
        // select count across all its options.
        @Override
        public void onChoiceIncrement(int stepPosition, int position) {
            ((BaseActivity) context).updateCountdownAfterEvent();

            final Step step = stepList.get(stepPosition);

            switch (step.getType()) {
                case CHOICE:
                    // The limit applies to the step total, not to each option. Example: select 4
                    // with options at 2 and 2 refuses any further unit.
                    if (step.getSumOfQuantity() < step.getChoiceGroups().getSelect()) {
                        final ChoiceGroupHolder choiceHolder1 = (ChoiceGroupHolder) holderList.get(stepPosition);
                        // Seleciona somente se ainda puder selecionar
                        selected.get(step.getNumber())[position]++;
                        step.incrementSumOfQuantity();
                        // Shows the new count on the option's row.
                        choiceHolder1.setQuantity(position, selected.get(step.getNumber())[position]);
                        // Verifica se deve completar o STEP
                        if (step.getSumOfQuantity() >= step.getChoiceGroups().getRequired()) {
                            stepViewList.get(stepPosition).setStepDone(true);
                        } else {
                            stepViewList.get(stepPosition).setStepDone(false);
                        }
                        calculateTotalPrice();
                    } else {
                        PelvifenToast.makeToast(
                                getContext(),
                                getContext().getResources().getString(R.string.you_already_chosen) + " "
                                        + step.getChoiceGroups().getSelect() + " "
                                        + getContext().getResources().getString(R.string.order_options).toLowerCase() + ".",
                                Toast.LENGTH_SHORT).show();
                    }
                    // Called even when the increment was refused, so the buttons always match the
                    // current count.
                    setActionButton();

                    break;
            }
        }

        // Removes one unit from a choice option while it holds more than one; removing the last
        // unit goes through onChoiceSelected instead.
        @Override
        public void onChoiceDecrement(int stepPosition, int position) {
            ((BaseActivity) context).updateCountdownAfterEvent();

            final Step step = stepList.get(stepPosition);

            switch (step.getType()) {
                case CHOICE:
                    if (selected.get(step.getNumber())[position] > 1) {
                        final ChoiceGroupHolder choiceHolder1 = (ChoiceGroupHolder) holderList.get(stepPosition);
                        // Diminui a quantidade do item
                        selected.get(step.getNumber())[position]--;
                        // Keeps the step sum equal to the sum of its count slots.
                        step.decrementSumOfQuantity();
                        // Altera o texto
                        choiceHolder1.setQuantity(position, selected.get(step.getNumber())[position]);
                        // Verifica se deve completar o STEP
                        if (step.getSumOfQuantity() >= step.getChoiceGroups().getRequired()) {
                            stepViewList.get(stepPosition).setStepDone(true);
                        } else {
                            stepViewList.get(stepPosition).setStepDone(false);
                        }
                        calculateTotalPrice();
                    }
                    // Runs even when nothing changed, like the increment path.
                    setActionButton();

                    break;
            }
        }
    };

    /**
     * Handles taps on the observation step and on the meal quantity controls.
     */
    private ObservationHolder.ObservationHolderListener observationListener = new ObservationHolder.ObservationHolderListener() {
        @Override
        public void onChoiceSelected(int position) {
            ((BaseActivity) context).updateCountdownAfterEvent();

            // The observation step is always the last one built, so its index is the list's last.
            int observationStepPosition = stepList.size() - 1;

            Step step = stepList.get(observationStepPosition);
            ObservationHolder holder = (ObservationHolder) holderList.get(observationStepPosition);

            // Marca o item selecionado
            if (selected.get(step.getNumber())[position] > 0) {
                // Desmarca o item selecionado
                holder.deselect(position);
                // Observation options toggle between 0 and 1 unit.
                selected.get(step.getNumber())[position]--;
                step.decrementSumOfQuantity();
            } else {
                // Marca o item selecionado
                holder.select(position);
                selected.get(step.getNumber())[position]++;
                step.incrementSumOfQuantity();
            }

            // Checked observation options with visible prices add to the total.
            calculateTotalPrice();
        }

        // Raises the meal quantity up to maxQuant. At the limit, rotation mode shows a message
        // picked by the time interval; otherwise nothing changes.
        @Override
        public void onMealIncrement() {
            ((BaseActivity) context).updateCountdownAfterEvent();

            int observationStepPosition = stepList.size() - 1;
            ObservationHolder holder = (ObservationHolder) holderList.get(observationStepPosition);
            // maxQuant is a float, so an int limit from the constructors compares exactly.
            // Example: limit 3 allows 1→2→3 and then stops.
            if (mealQuantity < maxQuant) {
                mealQuantity++;
            } else if (isRotation) {
                if (menuMeals.getRotationMenuMeals().get(0).getTimeInterval() == 0) {
                    holder.setTvMsgRotationWithAnimation(getContext().getResources().getString(R.string.max_limit_requests));
                } else {
                    holder.setTvMsgRotationWithAnimation(getContext().getResources().getString(R.string.request_low_quantities));
                }
            }
            // The holder is refreshed even when the value did not change.
            holder.setMealQuantity((int) mealQuantity);

            calculateTotalPrice();
        }

        // Lowers the quantity but never below 1.
        @Override
        public void onMealDecrement() {
            ((BaseActivity) context).updateCountdownAfterEvent();

            int observationStepPosition = stepList.size() - 1;
            ObservationHolder holder = (ObservationHolder) holderList.get(observationStepPosition);
            if (mealQuantity > 1) {
                mealQuantity--;
            }
            holder.setMealQuantity((int) mealQuantity);

            calculateTotalPrice();

            // Puts back the normal rotation hint, replacing any limit message shown by
            // onMealIncrement.
            if (isRotation) {
                if (menuMeals.getRotationMenuMeals().get(0).getTimeInterval() == 0) {
                    if (maxQuant >= 30) {
                        holder.setTvMsgRotation(getContext().getResources().getString(R.string.avoid_waste));
                    } else {
                        holder.setTvMsgRotation(getContext().getResources().getString(R.string.limit_of) + " " + (int) maxQuant + " " + getContext().getResources().getString(R.string.requests));
                    }
                } else {
                    holder.setTvMsgRotation(getContext().getResources().getString(R.string.avoid_waste));
                }
            }
        }
    };
    // S::Listeners
    private DishDialogRequest.RequestDishListener requestDishListener = null;

    /**
     * Computes the total shown in tvPrice. It starts from the included choices, then (outside
     * rotation) adds the base price and every counted option whose price is not hidden, and
     * multiplies by mealQuantity.
     */
    private void calculateTotalPrice() {
        // Hidden orders never update the price text or totalPrice.
        if (!hidden) {
            // Included choices count once per unit and are multiplied by the quantity below.
            float total = totalPriceIncludedChoices + 0;

            // In rotation mode no price is added or shown; totalPrice just keeps the included
            // choices sum.
            if (!isRotation) {
                if (mmpSelected != null) {
                    // The combo price replaces the selected price option's own price. When a price
                    // step exists mmpSelected is still null here, so the step loop supplies the
                    // price instead.
                    total += fromCombo ? basePrice : mmpSelected.getPrice(); //Combo
                }

                // Every step's counts are summed on every call, so the result never depends on the
                // order of earlier taps.
                for (Step tempStep : stepList) {
                    switch (tempStep.getType()) {
                        case PRICE: //Opções fixas
                            for (int i = 0; i < selected.get(tempStep.getNumber()).length; i++) {
                                int count = selected.get(tempStep.getNumber())[i];
                                // Slots of the price step line up with its mmpList, so index i is
                                // the price of option i.
                                float tempPrice = tempStep.getMmpList().get(i).getPrice();

                                if (fromCombo && count > 0) { // Combo
                                    total += (tempPrice * count);
                                } else if (count > 0) {
                                    total += (tempPrice * count);
                                }
                            }
                            break;
                        case CHOICE: //Opções de atributos
                        case OBSERVATION: //Observações
                            for (int i = 0; i < selected.get(tempStep.getNumber()).length; i++) {
                                // Choices marked hidePrice, such as included ones, are skipped so
                                // that they are not counted twice.
                                if (!tempStep.getChoicesList().get(i).isHidePrice()) {
                                    int count = selected.get(tempStep.getNumber())[i];
                                    float tempPrice = tempStep.getChoicesList().get(i).getPrice();

                                    if (fromCombo && count > 0) { // Combo
                                        total += (tempPrice * count);
                                    } else if (count > 0) {
                                        total += (tempPrice * count);
                                    }
                                }
                            }
                            break;
                    }
                }

                // Example: included 2.00, price 10.00 and one choice at 1.50 taken twice, times
                // quantity 3, gives (2 + 10 + 3) × 3 = 45.00.
                total *= mealQuantity;

                // With nothing priced and no price option chosen yet, a dash is shown in place of
                // 0.
                if (total == 0 && mmpSelected == null) {
                    tvPrice.setText("--");
                } else if (totalPrice != total) {
                    // String.format without a locale uses the default locale, so the decimal
                    // separator follows the device; two decimals are always shown.
                    tvPrice.setText(String.format("R$ %.2f", total));
                }

                // The total row becomes visible on the first computation outside rotation and
                // hidden mode.
                this.llTotalPrice.setVisibility(View.VISIBLE);
            }

            // Kept for the change check on the next call.
            totalPrice = total;
        }
    }

    /**
     * Converts the counts into an OrderedMeals, saving step numbers and slot indexes so that the
     * edit constructor can restore the same selections. Returns null when there is no meal,
     * quantity or price option.
     */
    private OrderedMeals createOrderedMeals() {
        // Set on entry, so onStop reports a finished popup once this has run, whatever it returns.
        canceled = false;
        OrderedMeals orderedMeal = new OrderedMeals();
        List<OrderedMealChoices> choices = new ArrayList<>();


        // i is both the list index and the step number, which the restore code compares against.
        for (int i = 0; i < stepList.size(); i++) {
            Step tempStep = stepList.get(i);
            switch (tempStep.getType()) {
                case PRICE: //Opções fixas
                    for (int j = 0; j < selected.get(tempStep.getNumber()).length; j++) {
                        if (selected.get(tempStep.getNumber())[j] > 0) {
                            // The chosen slot sets the price option; onChoiceSelected keeps at
                            // most one slot of a price step above 0.
                            mmpSelected = tempStep.getMmpList().get(j);

                            // Read back on edit to restore the price step's selection.
                            orderedMeal.stepMenuMealPriceNumber = i;
                            orderedMeal.indexMenuMealPriceList = j;
                        }
                    }
                    break;
                case CHOICE:
                    for (int j = 0; j < selected.get(tempStep.getNumber()).length; j++) {
                        int count = selected.get(tempStep.getNumber())[j];
                        if (count > 0) {
                            // One entry per unit, because the restore loops add a single unit per
                            // matching entry.
                            for (int k = 0; k < count; k++) {
                                OrderedMealChoices orderedMealChoice = new OrderedMealChoices(tempStep.getChoicesList().get(j));
                                orderedMealChoice.stepNumber = i;
                                orderedMealChoice.indexChoiceList = j;
                                choices.add(orderedMealChoice);
                            }
                        }
                    }
                    break;
                case OBSERVATION: //Observações
                    for (int j = 0; j < selected.get(tempStep.getNumber()).length; j++) {
                        int count = selected.get(tempStep.getNumber())[j];
                        if (count > 0) {
                            for (int k = 0; k < count; k++) {
                                OrderedMealChoices orderedMealChoice = new OrderedMealChoices(tempStep.getChoicesList().get(j));
                                orderedMealChoice.stepNumber = i;
                                orderedMealChoice.indexChoiceList = j;
                                choices.add(orderedMealChoice);
                            }
                        }
                    }
                    break;
            }
        }

        // Included choices are always sent, even though they had no step.
        if (includedChoices != null) {
            for (Choices includedChoice : includedChoices) {
                OrderedMealChoices orderedMealChoice = new OrderedMealChoices(includedChoice);
                // -1 never matches a real step number, so restore loops skip these and they are
                // rebuilt from the group rules instead.
                orderedMealChoice.stepNumber = -1;
                orderedMealChoice.indexChoiceList = -1;
                choices.add(orderedMealChoice);
            }
        }

        // A single-price menu or a combo already has mmpSelected; otherwise it comes from the
        // price step loop above.
        if (menuMeals == null || mealQuantity <= 0 || mmpSelected == null) {
            return null;
        } else {
            orderedMeal.setMeal(menuMeals.getMeal());
            orderedMeal.setQuantity(mealQuantity);
            orderedMeal.setMenuMealPrice(mmpSelected);
            if (fromCombo) {
                // Combo orders carry the combo price as the unit price, not the price option's.
                orderedMeal.setUnitPrice(basePrice); // Combo
            } else {
                orderedMeal.setUnitPrice(mmpSelected.getPrice()); //Preço do item individual
            }
            orderedMeal.setOrderedMealChoices(choices);
            // The current time in milliseconds, written as a decimal string, serves as the request
            // id.
            orderedMeal.setRequisitionId(String.format("%d", Calendar.getInstance().getTimeInMillis()));
            // Passes on the constructor's hidden flag, which also disabled price display.
            orderedMeal.setHidden(hidden); //Se o pedido deve ser exibido o cliente
        }

        return orderedMeal;
    }

    /**
     * Loads the meal photo asynchronously and shows it with rounded corners, or switches to the
     * photo-less layout.
     */
    private void initPhoto() {
        Meals meal = menuMeals.getMeal();

        // Meals without a picture go straight to the enlarged-text layout.
        if (meal.getHasPicture()) {
            // The image URL is built from the "Meal" resource name and the meal id.
            String uri = UrlBuilder.buildUrl(dba, "Meal", meal.getId());

            final ImageLoader imageLoader = ImageLoader.getInstance();

            imageLoader.loadImage(uri, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap bitmapImageLoader) {
                    try {
                        if (bitmapImageLoader != null) {
                            // Radius 20 is applied in bitmap pixels, so the visible rounding
                            // depends on the image's own size.
                            ivPhoto.setImageBitmap(getRoundedCornerBitmap(bitmapImageLoader, 20));
                        } else {
                            withoutPhoto();
                        }
                    } catch (Exception e) {
                        withoutPhoto();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    // A failed load uses the same layout as a missing picture.
                    withoutPhoto();
                }
            });
        } else {
            withoutPhoto();
        }
    }

    /**
     * Hides the photo and enlarges the title by 1.5 and the description by 1.2 so that the header
     * space is still used.
     */
    private void withoutPhoto() {
        ivPhoto.setVisibility(View.GONE);
        // getTextSize returns pixels, while setTextSize(float) expects sp, so both sizes are
        // converted first.
        float sp11 = tvMenuMealTittle.getTextSize();
        float sp15 = tvMenuMealDescription.getTextSize();

        // Example: 33 px at scaledDensity 3 is 11 sp, and the title then becomes 16.5 sp.
        float sp11P = sp11 / getContext().getResources().getDisplayMetrics().scaledDensity;
        float sp15P = sp15 / getContext().getResources().getDisplayMetrics().scaledDensity;

        tvMenuMealTittle.setTextSize(sp11P * 1.5f);
        tvMenuMealDescription.setTextSize(sp15P * 1.2f);
    }

    /**
     * Title in the strong typeface, description in the light one, both taken from the selected
     * translation.
     */
    private void initNameAndDescription() {
        tvMenuMealTittle.setTypeface(tfStrong);
        tvMenuMealDescription.setTypeface(tfLight);

        tvMenuMealTittle.setText(getMealName());
        tvMenuMealDescription.setText(getMealDescription());
    }

    /**
     * Falls back to an empty string when no translation is found.
     */
    private String getMealName() {
        if (getMealTranslactions() != null) {
            return getMealTranslactions().getName();
        }

        return "";
    }

    private String getMealDescription() {
        if (getMealTranslactions() != null) {
            return getMealTranslactions().getDescription();
        }

        return "";
    }

    /**
     * Picks the translation for the current language, where Language.getLang() is used as a
     * 1-based position, and falls back to the first entry.
     */
    private MealTranslations getMealTranslactions() {
        Meals meal = menuMeals.getMeal();
        if (ListHelper.INSTANCE.verify(meal.getTranslations())) {
            // Example: language 2 with only one translation fails this check and returns entry 0.
            if (meal.getTranslations().size() >= Language.getLang()) {
                // A null slot for the language also falls back to the first entry.
                if (meal.getTranslations().get(Language.getLang() - 1) != null) {
                    return meal.getTranslations().get(Language.getLang() - 1);
                } else {
                    if (meal.getTranslations().get(0) != null) {
                        return meal.getTranslations().get(0);
                    }
                }
            } else {
                // Returns null only if the first entry is null too, or if verify rejects the list.
                if (meal.getTranslations().get(0) != null) {
                    return meal.getTranslations().get(0);
                }
            }
        }

        return null;
    }

    /**
     * Shows "not changed" when editing and "not added" for a new order, then plays the close
     * animation and dismisses once it ends.
     */
    private void closeDialog() {
        if (orderedMeals != null) {
            PelvifenToast.makeToast(getContext(), getContext().getResources().getString(R.string.order_not_changed), Toast.LENGTH_SHORT).show();
        } else {
            PelvifenToast.makeToast(getContext(), getContext().getResources().getString(R.string.order_not_add), Toast.LENGTH_SHORT).show();
        }
        // Dismissing in the end callback lets the close animation finish before the window goes
        // away.
        final Animation closeAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_closing_new_dialog_order);
        closeAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // The animation runs on the root layout, not on the window.
        rlPrincipal.startAnimation(closeAnimation);
    }

    /**
     * Hides the navigation bar; from KitKat on, the sticky immersive flag lets the user reveal it
     * briefly with a swipe.
     */
    private void fullScreenCall() {

        View decorView = getWindow().getDecorView();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) { // lower api
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else {
            // SYSTEM_UI_FLAG_IMMERSIVE_STICKY is only available on Android 4.4 and higher
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            // Sticky immersive mode needs API level 19, hence the version check.
            uiOptions |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    /**
     * Back goes through the same toast and animation as the cancel button instead of the default
     * immediate dismiss.
     */
    @Override
    public void onBackPressed() {
        closeDialog();
    }
    // E::Listeners

    /*Seters e Geters*/


    public void setRequestDishListener(DishDialogRequest.RequestDishListener requestDishListener) {
        // Receives the built order in sendOrderedMealToCart; while it is null, finishing builds
        // the order but neither delivers it nor closes the dialog.
        this.requestDishListener = requestDishListener;
    }

    /**
     * Returns a copy of the bitmap with its corners rounded by the given radius.
     */
    private Bitmap getRoundedCornerBitmap(Bitmap source, final int radiusDip) {
        // Draws into a new ARGB_8888 bitmap, leaving the source unchanged; the alpha channel lets
        // the cut corners be transparent.
        Bitmap desired = Bitmap.createBitmap(source.getWidth(), source.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(desired);
        Paint myPaint = new Paint();

        Rect rect = new Rect(0, 0, source.getWidth(), source.getHeight());

        final RectF rectF = new RectF(rect);

        // The radius value is used directly as pixels of the source bitmap.
        final float roundPx = radiusDip;
        myPaint.setAntiAlias(true);

        // Erases the target
        canvas.drawARGB(0, 0, 0, 0);
        // Draw a rect with the desired radius
        myPaint.setColor(0xFF424242);
        // This rounded rect is the mask; under SRC_IN only its coverage matters, not its color.
        canvas.drawRoundRect(rectF, roundPx, roundPx, myPaint);

        // SRC_IN keeps source pixels only where the mask was drawn, which cuts off the corners.
        myPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // Draw the bitmap onto the canvas
        canvas.drawBitmap(source, rect, rect, myPaint);

        // Same size as the source, with transparent corners.
        return desired;
    }

    /**
     * Passes buttonVisible to the current holder; the guards skip the call while the lists are not
     * built yet or the index is past them.
     */
    private void showMoreItemsButton() {
        if (holderActionsList != null) {
            if (currentStep < holderActionsList.size()) {
                holderActionsList.get(currentStep).showMoreItemsButton(buttonVisible);
            }
        }
    }
    // E::Acionamentos

    /**
     * Método utilizado para inserir o pedido no carrinho
     */
    private void sendOrderedMealToCart() {
        // Disabled at once so repeated taps cannot build the order twice; it is enabled again when
        // the press only advances a step.
        btnActionOrder.setEnabled(false);

        boolean canSend = true;

        // With no steps at all the order is built directly from the preset price.
        if (stepList != null && stepList.size() > 0) {

            if (currentStep < stepList.size()) {
                Step step = stepList.get(currentStep);

                // A press on the observation step always finishes the order.
                if (step.getType() == OBSERVATION) {
                    //É observation
                    canSend = true;
                } else {
                    // A choice step that requires nothing is marked done when passed, so the
                    // forward gate in onStepSelected lets the user through.
                    if (step.getType() == CHOICE && step.getChoiceGroups().getRequired() == 0) {
                        //Pressionou para pular um grupo de opções
                        stepViewList.get(currentStep).setStepDone(true); //assinala que o passo foi concluido para que o usuário possa continuar
                    }

                    // This press moves to the next step rather than finishing, so the button must
                    // work again.
                    btnActionOrder.setEnabled(true);
                    canSend = false;  // Se não foi a observação que o usuário apertou o botão, então não concluimos o pedido ainda
                    // Advances from earlier steps; on the last step the press finishes the order
                    // instead.
                    if (currentStep != stepList.size() - 1) {
                        stepListener.onStepSelected(currentStep + 1);
                    } else {
                        canSend = true;
                    }
                }
            }
        }

        // Creation fails when no price option is chosen, and then nothing is sent.
        if (canSend) {
            final OrderedMeals om = createOrderedMeals();

            // The close animation starts only when there is both an order and a listener to
            // receive it.
            if (om != null && requestDishListener != null) {
                final Animation closeAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_closing_order_conclude);
                closeAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // The listener gets the order before dismiss, at the end of the closing
                        // animation.
                        requestDishListener.onOrderedMeals(om);
                        dismiss();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });

                rlPrincipal.startAnimation(closeAnimation);
            }
        }
    }

    /**
     * Every closing path reaches onStop, which records either a finished or a cancelled popup.
     */
    @Override
    protected void onStop() {
        super.onStop();

        // Product Conversion ends
        trackProductConversionEvent(canceled ? ProductConversionEvent.StatusProductConversionEvent.CANCELED_POPUP : ProductConversionEvent.StatusProductConversionEvent.POPUP_FINISHED);
    }

    /**
     * Sends a product conversion event with the origin and the meal name in the current language.
     */
    private void trackProductConversionEvent(ProductConversionEvent.StatusProductConversionEvent status) {
        // Only dialogs made with the origin constructor are tracked.
        if (origin != null && menuMeals != null) {
            ProductConversionEvent oce = new ProductConversionEvent(getContext(), status);

            oce.setOrigin(origin);
            oce.setProductName(menuMeals.getMeal().getMealName(Language.getLang()));

            new PelvifenTracker(getContext()).trackEvent(oce);
        }
    }

    /**
     * These names match the step types 0, 1 and 2.
     */
    static final int PRICE = 0;
    /**
     * Used as the type passed to new Step and in every switch on getType().
     */
    static final int CHOICE = 1;
    private static final int OBSERVATION = 2;
}
