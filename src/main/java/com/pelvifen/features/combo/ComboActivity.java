/*
 * Runs the step-by-step builder for a combo meal. It turns a menu meal's combo lists and choice
 * groups into an ordered list of Step objects, lets the user pick meals and choices in each step,
 * keeps a running price, and hands the finished OrderedCombo back to its caller. onCreate binds
 * the views and builds the steps on a background PelvifenThread. Back on the main thread it
 * creates an OverviewFragment, which shows a step's content and reports picks, and a
 * StepMenuFragment, which lists the steps and the items chosen in them. Both fragments report
 * through listeners defined here, which change stepList, move absoluteStepPosition and call
 * calculateTotalValue and setNextButton. A combo being edited is read from OrderStorage once the
 * overview has loaded, and the result goes back through OrderStorage with result code 1 for a new
 * combo or 2 for an edit.
 */
package com.pelvifen.features.combo;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.pelvifen.R;
import com.pelvifen.app.provisionalperformancerefactor.PelvifenStatics;
import com.pelvifen.core.analytics.PelvifenTracker;
import com.pelvifen.core.analytics.events.ProductConversionEvent;
import com.pelvifen.core.commons.ListHelper;
import com.pelvifen.core.configs.ColorManager;
import com.pelvifen.core.configs.Configs;
import com.pelvifen.core.controls.Language;
import com.pelvifen.core.entities.ColorManipulate;
import com.pelvifen.core.fonts.FontFactory;
import com.pelvifen.core.threadmanager.PelvifenThread;
import com.pelvifen.lanlelor.domain.ChoiceGroups;
import com.pelvifen.lanlelor.domain.Choices;
import com.pelvifen.lanlelor.domain.ComboListMenuMealPrices;
import com.pelvifen.lanlelor.domain.ComboLists;
import com.pelvifen.lanlelor.domain.Combos;
import com.pelvifen.lanlelor.domain.Meals;
import com.pelvifen.lanlelor.domain.MenuMealPrices;
import com.pelvifen.lanlelor.domain.MenuMeals;
import com.pelvifen.lanlelor.domain.OrderedCombo;
import com.pelvifen.lanlelor.domain.OrderedComboChoice;
import com.pelvifen.lanlelor.domain.OrderedMealChoices;
import com.pelvifen.lanlelor.domain.OrderedMeals;
import com.pelvifen.features.base.feature.BaseActivity;
import com.pelvifen.features.commons.PelvifenToast;
import com.pelvifen.features.orderdialog.OrderDialog;
import com.pelvifen.features.orders.DishDialogRequest;
import com.pelvifen.features.orders.OrderStorage;

import java.util.ArrayList;
import java.util.List;

/**
 * Every Step is addressed by its index in stepList, both here and in the calls to the two
 * fragments. absoluteStepPosition is the index of the step the user is on, and the positions
 * passed to the fragments are these same indices.
 */
public class ComboActivity extends BaseActivity
{
    /**
     * One selected entry inside a step. It holds either a choice (choices set) or a meal with its
     * chosen options (orderedMeals set), together with where it sits and how many units it counts
     * for.
     */
    public static class OrderedStepItem
    {

        /**
         * Index of the owning step in stepList.
         */
        int positionStep;
        /**
         * Index of the item in the step's choices list for choice steps, or in its clmmpList for
         * meal steps. The fragments use this index to check, uncheck and label the entry.
         */
        int positionListView;
        /**
         * Units this entry stands for. Choice entries start at 1 and grow through increments or
         * through merging repeats on restore. Meal entries copy the meal's quantity, which can be
         * a fraction such as 0.5 when non-Sum pricing splits a step among its meals.
         */
        float quant;
        OrderedMeals orderedMeals;
        Choices choices;

        /**
         * Equality ignores quant and compares orderedMeals and choices by reference. So contains
         * and indexOf during edit restoration merge two entries only when they share a step, a
         * list position and the same Choices instance.
         */
        @Override
        public boolean equals(Object obj)
        {
            if (this == obj)
                return true;
            if (obj == null || getClass() != obj.getClass())
                return false;
            OrderedStepItem orderedstepitem = (OrderedStepItem)obj;
            return positionStep == orderedstepitem.positionStep && positionListView == orderedstepitem.positionListView && orderedMeals == orderedstepitem.orderedMeals && choices == orderedstepitem.choices;
        }

        /**
         * Both payload references start null. Every caller in this class then sets exactly one of
         * them.
         */
        public OrderedStepItem(int positionStep, int positionListView, float quant)
        {
            orderedMeals = null;
            choices = null;
            this.positionStep = positionStep;
            this.positionListView = positionListView;
            this.quant = quant;
        }
    }

    /**
     * Holds the activity's fixed views and typefaces. loadViewHolder fills every field with
     * findViewById before calling set(), which calls methods on each of these views.
     */
    private class ViewHolderActivityCombo
    {

        private Typeface tfStrong;
        private Typeface tfLight;
        private TextView tvTittleActivityCombo;
        private TextView tvNextButton;
        private CustomCardView cvNextButton;
        private LinearLayout llRightHolder;
        private LinearLayout llBgCloseButton;
        private ImageView ivButtonCloseActivity;
        private View viewShadow;
        private TextView tvComboPrice;
        private TextView tvConfirmButton;
        private CustomCardView cvConfirmButton;


        /**
         * Styles the header and buttons and wires the close, confirm and next buttons. Each of the
         * three click handlers calls updateCountdownAfterEvent first. This method also writes the
         * activity's colorButton and colorButtonText, which loadFragmentsAndStart passes to the
         * overview, so it must run before the fragments are built.
         */
        public void set()
        {
            colorButton = ColorManager.INSTANCE.getColor2(getApplicationContext());
            colorButtonText = 0xffffffff;
            tvComboPrice.setTypeface(tfLight);
            // The listener is registered once and removes itself on the first layout pass. The API
            // check uses removeOnGlobalLayoutListener from Jelly Bean on and the older
            // removeGlobalOnLayoutListener below it.
            llRightHolder.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                @Override
                public void onGlobalLayout()
                {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                        llRightHolder.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    else
                        llRightHolder.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    // remember the collapsed width to restore it after the confirmation step
                    width = llRightHolder.getLayoutParams().width;
                }
            });
            // Only the pressed state gets a grey fill, so the close button area has no background
            // until it is touched.
            GradientDrawable gradientdrawable = new GradientDrawable();
            gradientdrawable.setColor(0xffaaaaaa);
            StateListDrawable statelistdrawable = new StateListDrawable();
            statelistdrawable.addState(new int[] {
                android.R.attr.state_pressed
            }, gradientdrawable);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
                llBgCloseButton.setBackgroundDrawable(statelistdrawable);
            else
                llBgCloseButton.setBackground(statelistdrawable);
            // Closing sets no result and leaves canceled true, so onDestroy reports a canceled
            // popup.
            llBgCloseButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view)
                {
                    updateCountdownAfterEvent();
                    getActivity().finish();
                }
            });
            tvTittleActivityCombo.setTypeface(tfStrong);
            ivButtonCloseActivity.setColorFilter(Color.parseColor("#373435"), PorterDuff.Mode.MULTIPLY);
            tvConfirmButton.setTextColor(colorButtonText);
            tvConfirmButton.setTypeface(tfStrong);
            tvConfirmButton.setText(getResources().getString(R.string.dialog_order_title));
            cvConfirmButton.setNormalColor(colorButton);
            cvConfirmButton.setPressedColor(ColorManipulate.getShadowColor(colorButton, 2));
            // The confirm button is visible only while the confirmation panel is open. It builds
            // the OrderedCombo and finishes the activity.
            cvConfirmButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view)
                {
                    updateCountdownAfterEvent();
                    sendOrderToCart();
                }
            });
            cvConfirmButton.setClickable(true);
            cvNextButton.setNormalColor(colorButton);
            cvNextButton.setPressedColor(ColorManipulate.getShadowColor(colorButton, 2));
            // Next advances one step, or opens the confirmation panel when pressed on the last
            // step.
            cvNextButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view)
                {
                    updateCountdownAfterEvent();
                    goToNextStep();
                }
            });
            cvNextButton.setClickable(true);
            tvNextButton.setTextColor(colorButtonText);
            tvNextButton.setTypeface(tfStrong);
            tvNextButton.setText(getResources().getString(R.string.tv_button_next_next));
        }

        public void setPrice(float price)
        {
            // String.format without a Locale uses the device's default locale. For example, 12.5
            // shows as "R$ 12.50" or "R$ 12,50" depending on the decimal separator, always with
            // two decimals.
            tvComboPrice.setText(String.format("R$ %.2f", price));
        }

        public void setTittleActionBar(String title)
        {
            tvTittleActivityCombo.setText(title);
        }

        private ViewHolderActivityCombo()
        {
            cvNextButton = null;
            llRightHolder = null;
            viewShadow = null;
            tvComboPrice = null;
        }

    }


    public static final String TAG = "ComboActivity";
    /**
     * Intent extra key for the menu meal whose combo is built. onCreate reads the same literal and
     * gets -1 when the extra is absent.
     */
    public static final String EXTRA_NAME = "menu_meal_id";
    /**
     * Intent extra key for the ordered-combo position being edited. The default of -1 means a new
     * combo is being built.
     */
    public static final String EDIT_ORDERED_COMBO = "order_pos";
    /**
     * Intent extra key for the analytics origin. Without it, no conversion events are sent.
     */
    public static final String COMBO_ORIGIN = "comboOrigin";
    private final int UNIQUE_SELECTION;
    private String origin;
    /**
     * The menu meal that owns the combo. onCreate loads it from the database, and every step
     * builder, sendOrderToCart and the tracking read it.
     */
    private MenuMeals menuMeals;
    /**
     * The edit position from the intent. sendOrderToCart returns it unchanged as positionToEdit.
     */
    private int positionOrderedCombo;
    /**
     * The last value computed by calculateTotalValue. It becomes the price of the OrderedCombo
     * sent to the cart.
     */
    private float totalPrice;
    /**
     * Set while a meal is being added, so a second tap cannot open a second dialog. The early
     * refusals, a completed add and the dialog's dismiss all clear it.
     */
    boolean lockDialog;
    /**
     * True while the confirmation panel is open. confirmationStep toggles it, so callers check it
     * before calling confirmationStep to close the panel.
     */
    boolean showingConfirmationStep;
    private int absoluteStepPosition;
    private OverviewFragment overviewFragment;
    private StepMenuFragment stepMenuFragment;
    /**
     * Kept as a field so the confirmation shadow's click handler can call onStepSelected directly.
     */
    private StepMenuFragment.StepMenuFragmentListener stepMenuFragmentListener;
    /**
     * Built on the background thread by loadInformations. Its order is: main-meal choice steps,
     * then meal steps from combo lists, then combo choice steps.
     */
    private List<Step> stepList;
    private LayoutInflater inflater;
    private ViewHolderActivityCombo viewHolder;
    /**
     * After loadInformations this matches "Sum", "Higher" or "Average" case-insensitively. It
     * decides how meal steps are priced and whether meal quantities are split into shares.
     */
    private String pricingCombo;
    /**
     * True only when the combo has an explicit pricing other than Higher or Average. It is passed
     * into every Step.
     */
    private boolean canShowPlus;
    /**
     * True whenever pricing falls back to Sum, including a null pricing. It lets the order dialog
     * show a quantity selector.
     */
    private boolean canShowQtdeLayout;
    /**
     * Restores an edited combo into the steps and fragments. It is posted when the overview
     * reports onLoadFinish.
     */
    private Runnable runnable;
    /**
     * Created in onCreate on the main thread, so anything posted to it runs there. The background
     * loader uses it to hand work back to the UI.
     */
    private Handler handler;
    /**
     * The combo's main meal as reloaded by getListStepChoicesMain. It stays null when there is no
     * usable main combo list, and it is passed to the overview.
     */
    private MenuMeals menuMealsMain;
    /**
     * Choices from groups where every available choice is required and free. They get no step, and
     * sendOrderToCart appends them to the combo's choices.
     */
    private List<Choices> includedChoices;
    private int colorButton;
    private int colorButtonText;
    /**
     * Width of llRightHolder before the confirmation panel widens it.
     */
    private int width;
    /**
     * Stays true unless sendOrderToCart runs. It decides which conversion status onDestroy
     * reports.
     */
    private boolean canceled;
    private final String DEFAULT_QUANTITY;

    public ComboActivity()
    {
        UNIQUE_SELECTION = 1;
        lockDialog = false;
        showingConfirmationStep = false;
        absoluteStepPosition = 0;
        overviewFragment = null;
        stepMenuFragment = null;
        stepMenuFragmentListener = null;
        stepList = null;
        inflater = null;
        viewHolder = null;
        pricingCombo = null;
        canShowPlus = false;
        canShowQtdeLayout = false;
        runnable = null;
        handler = null;
        menuMealsMain = null;
        includedChoices = null;
        colorButton = 0;
        colorButtonText = 0;
        width = 0;
        canceled = true;
        DEFAULT_QUANTITY = "1";
    }

    /**
     * Views are bound before the background load, so the title that loadInformations posts can
     * reach viewHolder. The steps are built on a PelvifenThread, and only after that, back on the
     * main thread, are the fragments created. Exceptions during setup are printed and not
     * rethrown.
     */
    @Override
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        setContentView(R.layout.activity_combo);
        overridePendingTransition(R.anim.anim_activity_combo_enter, R.anim.anim_without_action);
        loadViewHolder();
        try
        {
            int menuMealId = getIntent().getIntExtra("menu_meal_id", -1);
            origin = getIntent().getStringExtra("comboOrigin");
            menuMeals = PelvifenStatics.databaseAccess.getMenuMealById(menuMealId);
            // START is sent only when both origin and menuMeals are non-null, as
            // trackProductConversionEvent checks.
            trackProductConversionEvent(ProductConversionEvent.StatusProductConversionEvent.START);
            positionOrderedCombo = getIntent().getIntExtra("order_pos", -1);
            // Created here on the main thread, so posts from the loader thread run on the UI
            // thread.
            handler = new Handler();
            runnable = new Runnable() {

                @Override
                public void run()
                {
                    // editing an existing combo: restore its selections
                    if(positionOrderedCombo != -1)
                    {
                        // The OrderStorage temp slot is where the caller left the combo to edit. A
                        // failure to read it is printed, and the screen then behaves as a new
                        // combo.
                        OrderedCombo orderedcombo = null;
                        try
                        {
                            orderedcombo = OrderStorage.getOrderedComboTemp();
                        }
                        catch(Exception exception)
                        {
                            exception.printStackTrace();
                        }
                        if(orderedcombo != null)
                        {
                            // After restoring, the view returns to step 0, the next button and
                            // price are refreshed from the restored items, and the confirm button
                            // shows the finish-editing text.
                            loadInformationsByOrderedCombo(orderedcombo);
                            absoluteStepPosition = 0;
                            setNextButton();
                            calculateTotalValue();
                            viewHolder.tvConfirmButton.setText(getResources().getString(R.string.finish_editing));
                        }
                    }
                }
            };
            (new PelvifenThread(PelvifenThread.Type.COMBO, new Runnable() {

                @Override
                public void run()
                {
                    // Builds stepList off the main thread. The post below runs
                    // loadFragmentsAndStart only after this has returned.
                    loadInformations();
                    handler.post(new Runnable() {

                        @Override
                        public void run()
                        {
                            loadFragmentsAndStart();
                        }
                    });
                }
            })).start();
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
    }

    /**
     * Loads the main and second fonts from the configured font names, then binds every view. set()
     * runs last because it styles and wires these views.
     */
    public void loadViewHolder()
    {
        viewHolder = new ViewHolderActivityCombo();
        inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        viewHolder.tfStrong = FontFactory.getInstance().getFont(this, Configs.getMainFont(PelvifenStatics.databaseAccess));
        viewHolder.tfLight = FontFactory.getInstance().getFont(this, Configs.getSecondFont(PelvifenStatics.databaseAccess));
        viewHolder.tvNextButton = (TextView)findViewById(R.id.tv_next_button);
        viewHolder.tvTittleActivityCombo = (TextView)findViewById(R.id.tv_title_activity_combo);
        viewHolder.tvConfirmButton = (TextView)findViewById(R.id.tv_confirm_button);
        viewHolder.cvConfirmButton = (CustomCardView)findViewById(R.id.cv_confirm_button);
        viewHolder.llBgCloseButton = (LinearLayout)findViewById(R.id.ll_bg_close_button_activity_combo);
        viewHolder.ivButtonCloseActivity = (ImageView)findViewById(R.id.iv_button_close_activity_combo);
        viewHolder.cvNextButton = (CustomCardView)findViewById(R.id.cardview_next_button);
        viewHolder.llRightHolder = (LinearLayout)findViewById(R.id.ll_right_holder);
        viewHolder.viewShadow = findViewById(R.id.view_shadow);
        viewHolder.tvComboPrice = (TextView)findViewById(R.id.tv_combo_price);
        viewHolder.set();
    }

    /**
     * Runs on the main thread after loadInformations. It defines the two listeners that carry user
     * actions from the fragments into stepList, creates both fragments from the same stepList and
     * typefaces, and selects step 0. stepList must hold at least one step, because setNextButton
     * reads stepList.get(0).
     */
    public void loadFragmentsAndStart()
    {
        // Overview events act on the step at absoluteStepPosition. The positions they carry are
        // indices into that step's choices list or clmmpList.
        OverviewFragment.OverviewFragmentListener overviewFragmentListener = new OverviewFragment.OverviewFragmentListener() {

            // Meal items go through openDialogMenuMeal, which decides whether an options dialog is
            // needed.
            @Override
            public void onMenuMealItemSelected(int position, int menuMealId)
            {
                updateCountdownAfterEvent();
                openDialogMenuMeal(absoluteStepPosition, position, menuMealId);
            }

            // Adds one choice to the current step. Example: a step with required 2 and maxQuant 2
            // already holds one pick. The cap check passes, the second pick is added, and because
            // required, maxQuant and the ordered quantity are now all 2, the screen moves to the
            // next step.
            @Override
            public void onSelectionItemChecked(int position, String name)
            {
                updateCountdownAfterEvent();
                stepMenuFragment.setSelection(absoluteStepPosition);
                Step step = stepList.get(absoluteStepPosition);
                // Stays -1 unless a one-pick step had an item that was just removed. In that case
                // it holds the step-menu row that the new pick replaces.
                int replacedPosition = -1;
                // The loop body removes the first item, and the update clause then sets
                // replacedPosition to 0, which stops the loop. So at most one item is replaced.
                // With an empty list nothing is removed and replacedPosition stays -1.
                if(step.maxQuant == 1.0F)
                {
                    // single selection: the previous choice is replaced by the new one
                    for(int k = 0; k < step.orderedStepItemList.size() && replacedPosition == -1; replacedPosition = k, k++)
                    {
                        overviewFragment.uncheckSelectionItem(step.orderedStepItemList.get(k).positionListView);
                        step.setSelected(step.orderedStepItemList.get(k).positionListView, false);
                        step.orderedStepItemList.remove(k);
                    }
                }
                // A maxQuant of 0 means the step has no cap.
                if(step.maxQuant > 0.0F && !(step.getOrderedQuantity() < step.maxQuant))
                {
                    PelvifenToast.makeToast(getActivity(), getResources().getString(R.string.already_made_most_choices), Toast.LENGTH_SHORT).show();
                    return;
                }
                OrderedStepItem orderedstepitem = new OrderedStepItem(absoluteStepPosition, position, 1.0F);
                orderedstepitem.choices = step.getChoicesList().get(position);
                step.orderedStepItemList.add(orderedstepitem);
                // The step-menu row gets a quantity badge starting at "1" only in a
                // multiple-choice step whose choice group allows repeats and whose cap is not 1.
                // Every other case gets a plain label.
                if(replacedPosition > -1)
                    stepMenuFragment.replaceStepItem(absoluteStepPosition, position, name, replacedPosition);
                else
                if(step.type != ComboControl.TYPE_CHOICES_MAIN_MULTIPLE && step.type != ComboControl.TYPE_CHOICES_COMBO_MULTIPLE || !step.getChoicesList().get(position).getChoiceGroup().isEnableRepeat() || step.maxQuant == 1.0F)
                    stepMenuFragment.createStepItem(absoluteStepPosition, position, name, getActivity(), viewHolder.tfLight);
                else
                    stepMenuFragment.createStepItem(absoluteStepPosition, position, name, "1", getActivity(), viewHolder.tfStrong, viewHolder.tfLight);
                overviewFragment.checkSelectionItem(absoluteStepPosition, position);
                step.setSelected(position, true);
                calculateTotalValue();
                setNextButton();
                // Steps whose required count equals maxQuant advance by themselves once they are
                // full.
                if(step.required == step.maxQuant && step.required == step.getOrderedQuantity())
                    goToNextStep();
            }

            // Single-type steps always allow removing a pick. Multiple-type steps allow it only
            // while the ordered quantity is above required. For example, with required 2 and two
            // picks, the tap is refused with a toast naming 2. Only the first entry at that list
            // position is removed.
            @Override
            public void onSelectionItemUnchecked(int position)
            {
                updateCountdownAfterEvent();
                Step step = stepList.get(absoluteStepPosition);
                if(step.type == ComboControl.TYPE_CHOICES_MAIN_SINGLE || step.type == ComboControl.TYPE_CHOICES_COMBO_SINGLE)
                {
                    int removedIndex = -1;
                    // The loop stops at the first match, so removedIndex is that entry's index
                    // before removal. The step menu uses it to drop the matching row.
                    for(int k = 0; removedIndex == -1 && k < step.orderedStepItemList.size(); k++)
                        if(step.orderedStepItemList.get(k).positionListView == position)
                        {
                            step.orderedStepItemList.remove(k);
                            step.setSelected(position, false);
                            removedIndex = k;
                        }

                    if(removedIndex != -1)
                    {
                        stepMenuFragment.removeStepItem(absoluteStepPosition, removedIndex);
                        overviewFragment.uncheckSelectionItem(position);
                        calculateTotalValue();
                        setNextButton();
                    }
                } else
                if(step.type == ComboControl.TYPE_CHOICES_MAIN_MULTIPLE || step.type == ComboControl.TYPE_CHOICES_COMBO_MULTIPLE)
                {
                    if(step.getOrderedQuantity() > step.required)
                    {
                        int removedIndex = -1;
                        for(int k = 0; removedIndex == -1 && k < step.orderedStepItemList.size(); k++)
                            if(step.orderedStepItemList.get(k).positionListView == position)
                            {
                                step.orderedStepItemList.remove(k);
                                step.setSelected(position, false);
                                removedIndex = k;
                            }

                        if(removedIndex != -1)
                        {
                            stepMenuFragment.removeStepItem(absoluteStepPosition, removedIndex);
                            overviewFragment.uncheckSelectionItem(position);
                            calculateTotalValue();
                            setNextButton();
                        }
                    } else
                    {
                        PelvifenToast.makeToast(getApplicationContext(), getResources().getString(R.string.select_required) + " " + step.required, Toast.LENGTH_SHORT).show();
                    }
                }
            }

            // Raises the quantity of an existing pick by one; a position with no entry is ignored.
            // The cap test is an equality check with maxQuant.
            @Override
            public void onSelectionItemIncrement(int position)
            {
                Step step = stepList.get(absoluteStepPosition);
                if(step.getOrderedQuantity() == step.maxQuant)
                {
                    PelvifenToast.makeToast(getActivity(), getResources().getString(R.string.already_made_most_choices), Toast.LENGTH_SHORT).show();
                    return;
                }
                int itemIndex = getOrderedStepItemPosition(step.orderedStepItemList, position);
                if(itemIndex != -1)
                {
                    OrderedStepItem orderedstepitem = step.orderedStepItemList.get(itemIndex);
                    orderedstepitem.quant = orderedstepitem.quant + 1.0F;
                    stepMenuFragment.updateQuantityStepItem(absoluteStepPosition, itemIndex, orderedstepitem.quant);
                    overviewFragment.increment(position);
                    calculateTotalValue();
                    setNextButton();
                    if(step.required == step.maxQuant && step.required == step.getOrderedQuantity())
                        goToNextStep();
                }
            }

            // Lowers the quantity of an existing pick. The guard compares the step's ordered
            // quantity with required and refuses with a toast when they are equal.
            @Override
            public void onSelectionItemDecrement(int position)
            {
                Step step = stepList.get(absoluteStepPosition);
                if(step.getOrderedQuantity() == step.required)
                {
                    PelvifenToast.makeToast(getApplicationContext(), getResources().getString(R.string.select_required) + " " + step.required, Toast.LENGTH_SHORT).show();
                    return;
                }
                int itemIndex = getOrderedStepItemPosition(step.orderedStepItemList, position);
                if(itemIndex != -1)
                {
                    OrderedStepItem orderedstepitem = step.orderedStepItemList.get(itemIndex);
                    // Quantity never drops below 1 here. Only unchecking, or removing the row from
                    // the step menu, takes an entry out.
                    if(orderedstepitem.quant > 1.0F)
                    {
                        orderedstepitem.quant = orderedstepitem.quant - 1.0F;
                        stepMenuFragment.updateQuantityStepItem(absoluteStepPosition, itemIndex, orderedstepitem.quant);
                    }
                    overviewFragment.decrement(position);
                    calculateTotalValue();
                    setNextButton();
                }
            }

            // Called when the overview has its content. Posting the edit runnable, rather than
            // running it inline, lets it run after the current main-thread message.
            @Override
            public void onLoadFinish()
            {
                updateCountdownAfterEvent();
                handler.post(runnable);
            }

            // Step changes hide the next button. It is shown again here, after the overview
            // finishes its transition, if the new step is done.
            @Override
            public void onTransitionFinish(int position)
            {
                updateCountdownAfterEvent();
                setNextButton();
            }
        };
        // Step-menu events carry a step index. A tap on a step and a tap on one of its items
        // follow the same navigation rules.
        stepMenuFragmentListener = new StepMenuFragment.StepMenuFragmentListener() {

            // Moves the user to another step. Backward moves are always allowed. A forward move
            // needs the next button to be visible, meaning the current step is done, and every
            // step strictly between the two must report getStepDone. Example: on step 0, tapping
            // step 3 checks steps 1 and 2. A refusal shows the 1-based number, so position 3 reads
            // as 4.
            @Override
            public void onStepSelected(int position)
            {
                updateCountdownAfterEvent();
                if(absoluteStepPosition != position)
                {
                    boolean canGo;
                    if(position < stepList.size())
                    {
                        if(position <= absoluteStepPosition)
                        {
                            canGo = true;
                        } else
                        if(viewHolder.cvNextButton.getVisibility() == View.VISIBLE)
                        {
                            // moving forward is allowed only if every step in between is done
                            int k = absoluteStepPosition + 1;
                            // The update clause reads step k before incrementing it. So the loop
                            // checks each index from absoluteStepPosition + 1 to position - 1 and
                            // stops at the first step that is not done.
                            for(canGo = true; k < position && canGo; canGo = stepList.get(k).getStepDone(), k++) {}
                        } else
                        {
                            canGo = false;
                        }
                    } else
                    {
                        canGo = false;
                    }
                    if(canGo)
                    {
                        // Leaving a step while the confirmation panel is open closes the panel
                        // first.
                        if(showingConfirmationStep)
                            confirmationStep();
                        viewHolder.cvNextButton.setVisibility(View.GONE);
                        // The step being left is marked done when moving forward. When moving
                        // back, it is marked done only if it really is done.
                        if(position > absoluteStepPosition)
                            stepMenuFragment.setStepToDone(absoluteStepPosition);
                        else
                        if(stepList.get(absoluteStepPosition).isStepDone())
                            stepMenuFragment.setStepToDone(absoluteStepPosition);
                        stepMenuFragment.unSelect(absoluteStepPosition);
                        absoluteStepPosition = position;
                        overviewFragment.showStepContent(position, 0);
                        stepMenuFragment.select(position);
                        stepMenuFragment.setSelection(position);
                    } else
                    {
                        PelvifenToast.makeToast(getApplicationContext(), getResources().getString(R.string.cannot_got_to_step) + " " + (position + 1), Toast.LENGTH_SHORT).show();
                    }
                } else
                if(showingConfirmationStep)
                {
                    // Tapping the current step while the panel is open only closes the panel and
                    // reselects that step.
                    confirmationStep();
                    stepMenuFragment.setStepToDone(position);
                    stepMenuFragment.select(position);
                    stepMenuFragment.setSelection(position);
                }
            }

            // Follows the same rules as onStepSelected, with two differences: the overview opens
            // at itemPosition within the target step, and a refused move shows no toast.
            @Override
            public void onStepItemComboSelected(int position, int itemPosition)
            {
                updateCountdownAfterEvent();
                if(absoluteStepPosition != position)
                {
                    boolean canGo = false;
                    if(position < stepList.size())
                        if(position > absoluteStepPosition)
                        {
                            if(viewHolder.cvNextButton.getVisibility() == View.VISIBLE)
                            {
                                canGo = true;
                                int k = absoluteStepPosition + 1;
                                while(k < position && canGo)
                                {
                                    canGo = stepList.get(k).getStepDone();
                                    k++;
                                }
                            }
                        } else
                        {
                            canGo = true;
                        }
                    if(canGo)
                    {
                        if(showingConfirmationStep)
                            confirmationStep();
                        viewHolder.cvNextButton.setVisibility(View.GONE);
                        if(position > absoluteStepPosition)
                            stepMenuFragment.setStepToDone(absoluteStepPosition);
                        else
                        if(stepList.get(absoluteStepPosition).isStepDone())
                            stepMenuFragment.setStepToDone(absoluteStepPosition);
                        stepMenuFragment.unSelect(absoluteStepPosition);
                        overviewFragment.showStepContent(position, itemPosition);
                        stepMenuFragment.select(position);
                        absoluteStepPosition = position;
                        stepMenuFragment.setSelection(position);
                    }
                } else
                if(showingConfirmationStep)
                {
                    confirmationStep();
                    stepMenuFragment.setStepToDone(position);
                    stepMenuFragment.select(position);
                    stepMenuFragment.setSelection(position);
                }
            }

            // Removes one entry from any step, not only the current one. Its quantity is
            // subtracted from step.quant and the entry is removed from the list. Meal entries are
            // not unchecked in the overview.
            @Override
            public void onStepItemComboRemoved(int position, int itemPosition)
            {
                updateCountdownAfterEvent();
                Step step = stepList.get(position);
                OrderedStepItem orderedstepitem = stepList.get(position).orderedStepItemList.get(itemPosition);
                if(step.type != ComboControl.TYPE_MEAL_DIFFERENT_OF_MAIN)
                    overviewFragment.uncheckSelectionItem(orderedstepitem.positionListView);
                step.quant = step.quant - orderedstepitem.quant;
                step.orderedStepItemList.remove(itemPosition);
                step.setSelected(orderedstepitem.positionListView, false);
                stepMenuFragment.removeStepItem(position, itemPosition);
                // In a meal step with non-Sum pricing the remaining meals are split again. One meal
                // left shows the returned quantity 1. Several meals show 1/n each, e.g. three left
                // show "1/3". Choice items keep their own quantities.
                if(step.type == ComboControl.TYPE_MEAL_DIFFERENT_OF_MAIN && pricingCombo.compareToIgnoreCase("Sum") != 0)
                {
                    // With adding false, updateQuant divides by the items left. Two meals left get
                    // 0.5 each, and a single meal left gets 1.
                    float quant = updateQuant(step, false);
                    if(step.orderedStepItemList.size() == 1)
                        stepMenuFragment.updateQuantOfAllStepComboItems(position, quant);
                    else
                    if(step.orderedStepItemList.size() > 1)
                        stepMenuFragment.updateQuantOfAllStepComboItems(position, "1/" + step.orderedStepItemList.size());
                }
                calculateTotalValue();
                setNextButton();
            }
        };
        // commit() only schedules these transactions, so the fragments are not ready when this
        // method returns. Restoring an edited combo therefore runs later, from onLoadFinish.
        replaceFragment(overviewFragment = OverviewFragment.newInstance(menuMeals.getCombo(), stepList, PelvifenStatics.databaseAccess, viewHolder.tfLight, viewHolder.tfStrong, overviewFragmentListener, handler, colorButton, colorButtonText, menuMealsMain), false, R.id.overview_act_combo);
        replaceFragment(stepMenuFragment = StepMenuFragment.newInstance(stepList, PelvifenStatics.databaseAccess, viewHolder.tfLight, viewHolder.tfStrong, stepMenuFragmentListener), false, R.id.step_menu_act_combo);
        // Starts on the first step. The price shown before anything is picked is 0 under Higher or
        // Average, and the combo's base price under Sum.
        absoluteStepPosition = 0;
        setNextButton();
        calculateTotalValue();
    }

    /**
     * Returns the index of the first entry at that list position by a linear scan, or -1 if there
     * is none.
     */
    private int getOrderedStepItemPosition(List<OrderedStepItem> list, int positionListView)
    {
        for(int k = 0; k < list.size(); k++)
            if(list.get(k).positionListView == positionListView)
                return k;

        return -1;
    }

    /**
     * Flattens stepList into an OrderedCombo with quantity 1 priced at totalPrice, stores it in
     * OrderStorage's temp slot, and finishes with a result the caller uses to pick it up. Combo
     * and main-meal choices become one entry per unit: a pick with quant 3 becomes three entries.
     * Each meal entry is added once, carrying its own quantity.
     */
    public void sendOrderToCart()
    {
        List<OrderedMealChoices> mealChoices = new ArrayList<>();
        ArrayList<OrderedMeals> orderedMealsList = new ArrayList<>();
        ArrayList<OrderedComboChoice> comboChoices = new ArrayList<>();
        for(Step step : stepList)
        {
            if(step.type == ComboControl.TYPE_CHOICES_COMBO_SINGLE || step.type == ComboControl.TYPE_CHOICES_COMBO_MULTIPLE)
            {
                for(OrderedStepItem orderedstepitem : step.orderedStepItemList)
                {
                    if(orderedstepitem.choices != null)
                    {
                        // k runs while it is below quant, so a quant of 2 adds two entries.
                        for(int k = 0; k < orderedstepitem.quant; k++)
                            comboChoices.add(new OrderedComboChoice(orderedstepitem.choices));

                    }
                }
            } else
            if(step.type == ComboControl.TYPE_CHOICES_MAIN_SINGLE || step.type == ComboControl.TYPE_CHOICES_MAIN_MULTIPLE)
            {
                for(OrderedStepItem orderedstepitem : step.orderedStepItemList)
                {
                    if(orderedstepitem.choices != null)
                    {
                        for(int k = 0; k < orderedstepitem.quant; k++)
                            mealChoices.add(new OrderedMealChoices(orderedstepitem.choices));

                    }
                }
            } else
            if(step.type == ComboControl.TYPE_MEAL_DIFFERENT_OF_MAIN)
            {
                for(OrderedStepItem orderedstepitem : step.orderedStepItemList)
                {
                    if(orderedstepitem.orderedMeals != null)
                        orderedMealsList.add(orderedstepitem.orderedMeals);
                }
            }
        }
        Combos combos = menuMeals.getCombo();
        if(combos != null)
        {
            ComboLists mainComboList = null;
            for(ComboLists combolists : combos.getComboLists())
            {
                if(combolists.getPricing().equals(ComboControl.MAIN))
                    mainComboList = combolists;
            }
            if(mainComboList != null)
            {
                List<ComboListMenuMealPrices> list = mainComboList.getComboListMenuMealPrices();
                if(list != null)
                {
                    ComboListMenuMealPrices combolistmenumealprices = list.get(0);
                    MenuMealPrices menumealprices = combolistmenumealprices.getMenuMealPrice();
                    if(menumealprices != null)
                    {
                        MenuMeals mainMenuMeal = menumealprices.getMenuMeal();
                        if(mainMenuMeal != null)
                        {
                            Meals meals = null;
                            try
                            {
                                meals = PelvifenStatics.databaseAccess.getMeal(mainMenuMeal.getMeal().getId());
                            }
                            catch(Exception exception)
                            {
                                exception.printStackTrace();
                            }
                            if(meals != null)
                            {
                                OrderedMeals orderedmeals = new OrderedMeals(meals, menumealprices, 1.0F, combolistmenumealprices.getPrice());
                                orderedmeals.setComboListMenuMealPriceId(combolistmenumealprices.getId());
                                orderedmeals.setOrderedMealChoices(mealChoices);
                            }
                        }
                    }
                }
            }
        }
        OrderedCombo orderedcombo = new OrderedCombo(menuMeals.getCombo(), menuMeals, 1.0F, totalPrice, "");
        orderedcombo.setOrderedComboChoices(new ArrayList<>());
        orderedcombo.setOrderedMeals(new ArrayList<>());
        orderedcombo.setOrderedComboExtras(new ArrayList<>());
        orderedcombo.setOrderedIngredients(new ArrayList<>());
        // Main-meal choices are also written as combo choices, after the combo's own.
        // loadInformationsByOrderedCombo reads both kinds back from this single list.
        for(OrderedMealChoices orderedmealchoices : mealChoices)
            comboChoices.add(new OrderedComboChoice(orderedmealchoices.getChoice()));

        // Included choices go last, since no step holds them.
        if(includedChoices != null)
        {
            for(Choices choices : includedChoices)
                comboChoices.add(new OrderedComboChoice(choices));

        }
        orderedcombo.setOrderedComboChoices(comboChoices);
        orderedcombo.setOrderedMeals(orderedMealsList);
        // Result code 2 with positionToEdit marks an edit of the combo at that position, and code
        // 1 marks a new combo. Both results carry the menu meal id under menumealsid.
        if(positionOrderedCombo != -1)
        {
            OrderStorage.setOrderedComboTemp(orderedcombo);
            Intent intent = new Intent();
            intent.putExtra("positionToEdit", positionOrderedCombo);
            intent.putExtra("menumealsid", menuMeals.getId());
            setResult(2, intent);
        } else
        {
            OrderStorage.setOrderedComboTemp(orderedcombo);
            Intent intent = new Intent();
            intent.putExtra("menumealsid", menuMeals.getId());
            setResult(1, intent);
        }
        // Cleared before finish(), so onDestroy reports POPUP_FINISHED rather than a canceled
        // popup.
        canceled = false;
        finish();
    }

    /**
     * When the fragment is not added to the back stack, the whole back stack is popped inclusively
     * first, so the new fragment becomes the root of its container. Both calls here pass false.
     */
    private void replaceFragment(Fragment fragment, boolean addToBackStack, int containerId)
    {
        FragmentTransaction fragmenttransaction = getSupportFragmentManager().beginTransaction();
        fragmenttransaction.replace(containerId, fragment);
        if(addToBackStack)
            fragmenttransaction.addToBackStack(null);
        else
            getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        fragmenttransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        fragmenttransaction.commit();
    }

    /**
     * Shows the next button only when the current step is done. The label is the confirm text on
     * the last step when it has picks, the next text on other steps with picks, and the jump text
     * for a done step with no picks.
     */
    private void setNextButton()
    {
        Step step = stepList.get(absoluteStepPosition);
        if(step.isStepDone())
        {
            if(step.orderedStepItemList.size() > 0)
            {
                if(absoluteStepPosition == stepList.size() - 1)
                    viewHolder.tvNextButton.setText(getResources().getString(R.string.tv_button_next_confirm));
                else
                    viewHolder.tvNextButton.setText(getResources().getString(R.string.tv_button_next_next));
            } else
            {
                viewHolder.tvNextButton.setText(getResources().getString(R.string.tv_button_next_jump));
            }
            // The entry animation plays only when the button changes from hidden to visible, so
            // repeated calls don't restart it.
            if(viewHolder.cvNextButton.getVisibility() != View.VISIBLE)
            {
                viewHolder.cvNextButton.setVisibility(View.VISIBLE);
                viewHolder.cvNextButton.startAnimation(AnimationUtils.loadAnimation(this, R.anim.anim_next_button_combo));
            }
        } else
        {
            viewHolder.cvNextButton.setVisibility(View.GONE);
        }
    }

    /**
     * From the last step this opens the confirmation panel instead of moving. Otherwise it closes
     * an open panel, marks the current step done and moves both fragments one step forward. The
     * next button is hidden here and shown again by setNextButton from onTransitionFinish.
     */
    private void goToNextStep()
    {
        int next = absoluteStepPosition + 1;
        if(next == stepList.size())
        {
            stepMenuFragment.setStepToDone(absoluteStepPosition);
            confirmationStep();
        } else
        {
            if(showingConfirmationStep)
                confirmationStep();
            viewHolder.cvNextButton.setVisibility(View.GONE);
            stepMenuFragment.setStepToDone(absoluteStepPosition);
            stepMenuFragment.unSelect(absoluteStepPosition);
            absoluteStepPosition = next;
            overviewFragment.showStepContent(next, 0);
            stepMenuFragment.select(next);
            stepMenuFragment.setSelection(next);
        }
    }

    /**
     * Recomputes the whole price on every change. In choice steps, each choice not marked
     * hidePrice adds its price times quant. Meal steps skip hidden meals and are priced by
     * pricingCombo, and only Sum adds the combo's own base price. For any other pricingCombo value
     * the total stays 0.
     */
    public void calculateTotalValue()
    {
        float total = 0.0F;
        if(pricingCombo.compareToIgnoreCase("Average") == 0)
        {
            total = 0.0F;
            for(Step step : stepList)
            {
                // Average: each visible meal's choice prices are added in full, and the step adds
                // the mean unit price of its visible meals. Example: meals at 20 and 30 with one
                // 2.00 choice give 2 + 25 = 27. A step with no visible meal adds nothing.
                if(step.type == ComboControl.TYPE_MEAL_DIFFERENT_OF_MAIN)
                {
                    float count = 0.0F;
                    float sum = 0.0F;
                    for(OrderedStepItem orderedstepitem : step.orderedStepItemList)
                    {
                        OrderedMeals orderedmeals = orderedstepitem.orderedMeals;
                        if(orderedmeals != null && !orderedmeals.isHidden())
                        {
                            for(OrderedMealChoices orderedmealchoices : orderedmeals.getOrderedMealChoices())
                            {
                                if(orderedmealchoices.getChoice() != null)
                                    total += orderedmealchoices.getChoice().getPrice();
                            }
                            sum += orderedmeals.getUnitPrice();
                            count += 1.0F;
                        }
                    }
                    if(count > 0.0F)
                        total += sum / count;
                    continue;
                }
                for(OrderedStepItem orderedstepitem : step.orderedStepItemList)
                {
                    Choices choices = orderedstepitem.choices;
                    if(choices != null && !choices.isHidePrice())
                        total += choices.getPrice() * orderedstepitem.quant;
                }
            }
        } else
        if(pricingCombo.compareToIgnoreCase("Higher") == 0)
        {
            total = 0.0F;
            for(Step step : stepList)
            {
                // Higher: choice prices are added in full, and the step adds only the highest unit
                // price. Meals at 20 and 30 add 30, and an empty step adds 0.
                if(step.type == ComboControl.TYPE_MEAL_DIFFERENT_OF_MAIN)
                {
                    float highest = 0.0F;
                    for(OrderedStepItem orderedstepitem : step.orderedStepItemList)
                    {
                        OrderedMeals orderedmeals = orderedstepitem.orderedMeals;
                        if(orderedmeals != null && !orderedmeals.isHidden())
                        {
                            for(OrderedMealChoices orderedmealchoices : orderedmeals.getOrderedMealChoices())
                            {
                                if(orderedmealchoices.getChoice() != null)
                                    total += orderedmealchoices.getChoice().getPrice();
                            }
                            if(orderedmeals.getUnitPrice() > highest)
                                highest = orderedmeals.getUnitPrice();
                        }
                    }
                    total += highest;
                    continue;
                }
                for(OrderedStepItem orderedstepitem : step.orderedStepItemList)
                {
                    Choices choices = orderedstepitem.choices;
                    if(choices != null && !choices.isHidePrice())
                        total += choices.getPrice() * orderedstepitem.quant;
                }
            }
        } else
        if(pricingCombo.compareToIgnoreCase("Sum") == 0)
        {
            for(Step step : stepList)
            {
                // Sum: each meal counts its unit price and its choice prices, both times its
                // quantity. Example: a meal at 10 with quantity 2 and a 1.50 choice adds 2 × 1.50
                // + 10 × 2 = 23.
                if(step.type == ComboControl.TYPE_MEAL_DIFFERENT_OF_MAIN)
                {
                    for(OrderedStepItem orderedstepitem : step.orderedStepItemList)
                    {
                        OrderedMeals orderedmeals = orderedstepitem.orderedMeals;
                        if(orderedmeals != null && !orderedmeals.isHidden())
                        {
                            for(OrderedMealChoices orderedmealchoices : orderedmeals.getOrderedMealChoices())
                            {
                                if(orderedmealchoices.getChoice() != null)
                                    total += orderedmealchoices.getChoice().getPrice() * orderedmeals.getQuantity();
                            }
                            total += orderedmeals.getUnitPrice() * orderedmeals.getQuantity();
                        }
                    }
                    continue;
                }
                for(OrderedStepItem orderedstepitem : step.orderedStepItemList)
                {
                    Choices choices = orderedstepitem.choices;
                    if(choices != null && !choices.isHidePrice())
                        total += choices.getPrice() * orderedstepitem.quant;
                }
            }
            total += menuMeals.getCombo().getPrice();
        }
        // The label and totalPrice are set from the same total.
        viewHolder.setPrice(total);
        totalPrice = total;
    }

    /**
     * Runs on the PelvifenThread, so the only UI work, the title, is posted to handler. It sets
     * pricingCombo, canShowPlus and canShowQtdeLayout, then turns combo lists and choice groups
     * into steps. With a null menuMeals or a null combo, stepList stays empty.
     */
    private void loadInformations()
    {
        stepList = new ArrayList<>();
        includedChoices = new ArrayList<>();
        if(menuMeals != null)
        {
            // This runs on the background thread, so the title is set through the main-thread
            // handler.
            if(menuMeals.getMeal() != null)
                handler.post(new Runnable() {

                    @Override
                    public void run()
                    {
                        viewHolder.setTittleActionBar(menuMeals.getMeal().getMealName(Language.getLang()));
                    }
                });
            if(menuMeals.getCombo() != null)
            {
                String pricing = menuMeals.getCombo().getPricing();
                pricingCombo = pricing;
                if(pricing != null)
                {
                    // Both checks read the same string case-insensitively. Anything other than
                    // Higher or Average becomes Sum with both the quantity layout and the plus
                    // control enabled. A missing pricing becomes Sum with only the quantity
                    // layout.
                    if(pricing.compareToIgnoreCase("Higher") != 0 && pricingCombo.compareToIgnoreCase("Average") != 0)
                    {
                        pricingCombo = "Sum";
                        canShowQtdeLayout = true;
                        canShowPlus = true;
                    }
                } else
                {
                    pricingCombo = "Sum";
                    canShowQtdeLayout = true;
                }
                int comboListCount = menuMeals.getCombo().getComboLists().size();
                int choiceGroupCount = menuMeals.getChoiceGroups(Configs.enableNewOptional(PelvifenStatics.databaseAccess)).size();
                int k = 0;
                List<Step> comboListSteps = new ArrayList<>();
                List<Step> choiceGroupSteps = new ArrayList<>();
                List<Choices> singleChoices = new ArrayList<>();
                boolean hasMoreComboLists = true;
                boolean hasMoreChoiceGroups = true;
                ComboLists mainComboList = null;
                // One index walks combo lists and choice groups together. Each flag turns false
                // once k passes its count, so the loop ends one pass after the longer of the two
                // runs out.
                while(hasMoreComboLists || hasMoreChoiceGroups)
                {
                    if(k < comboListCount)
                    {
                        ComboLists combolists = menuMeals.getCombo().getComboLists().get(k);
                        // The MAIN combo list gets no meal step of its own. It is kept for
                        // getListStepChoicesMain, which turns the main meal's options into steps.
                        // If several lists are MAIN, the last one wins.
                        if(combolists.getPricing().equals(ComboControl.MAIN))
                        {
                            mainComboList = combolists;
                        } else
                        {
                            Step step = new Step(ComboControl.TYPE_MEAL_DIFFERENT_OF_MAIN, combolists.getId(), combolists.getQuantity(), combolists.getRequired(), combolists.getName(Language.getLang()), canShowPlus, combolists.isEnableRepeat(), null);
                            step.clmmpList = new ArrayList<>();
                            List<ComboListMenuMealPrices> availablePrices = new ArrayList<>();
                            // Only price entries whose MenuMealPrices and MenuMeal are both
                            // available are offered. Positions in the step's clmmpList refer to
                            // this filtered list.
                            for(ComboListMenuMealPrices combolistmenumealprices : combolists.getComboListMenuMealPrices())
                            {
                                MenuMealPrices menumealprices = combolistmenumealprices.getMenuMealPrice();
                                if(menumealprices != null && menumealprices.isAvailable())
                                {
                                    MenuMeals menumeals = menumealprices.getMenuMeal();
                                    if(menumeals != null && menumeals.isAvailable())
                                        availablePrices.add(combolistmenumealprices);
                                }
                            }
                            step.clmmpList.addAll(availablePrices);
                            comboListSteps.add(step);
                        }
                    } else
                    {
                        hasMoreComboLists = false;
                    }
                    if(k < choiceGroupCount)
                    {
                        // The type must be exactly "Single" or "Multiple"; groups of any other
                        // type get no step. All Single groups are pooled into one step built after
                        // the loop, while each Multiple group gets its own step.
                        ChoiceGroups choicegroups = menuMeals.getChoiceGroups(Configs.enableNewOptional(PelvifenStatics.databaseAccess)).get(k);
                        List<Choices> availableChoices = new ArrayList<>();
                        availableChoices.addAll(choicegroups.getAvailableChoices());
                        // Example of an auto-included group: select 2, required 2 and free 2 with
                        // two available choices.
                        int availableCount = availableChoices.size();
                        // groups where every choice is mandatory and free are included automatically
                        if(choicegroups.getSelect().intValue() == availableCount && choicegroups.getRequired().intValue() == availableCount && choicegroups.getFree().intValue() == availableCount)
                        {
                            // setHidePrice changes the Choices objects themselves, so
                            // calculateTotalValue and the dialog's priced-option check both treat
                            // them as unpriced.
                            for(Choices choices : availableChoices)
                            {
                                choices.setHidePrice(true);
                                includedChoices.add(choices);
                            }
                        } else
                        if(choicegroups.getType().equals("Single"))
                            singleChoices.addAll(choicegroups.getAvailableChoices());
                        else
                        if(choicegroups.getType().equals("Multiple"))
                            choiceGroupSteps.add(new Step(ComboControl.TYPE_CHOICES_COMBO_MULTIPLE, choicegroups.getId().intValue(), choicegroups.getSelect().intValue(), choicegroups.getRequired().intValue(), choicegroups.getName(Language.getLang()), canShowPlus, choicegroups.isEnableRepeat(), choicegroups.getAvailableChoices()));
                    } else
                    {
                        hasMoreChoiceGroups = false;
                    }
                    k++;
                }
                if(singleChoices.size() > 0)
                {
                    String stepTitle;
                    if(singleChoices.size() > 1)
                        stepTitle = getResources().getString(R.string.message_step_several_combo_option);
                    else
                        stepTitle = getResources().getString(R.string.message_step_single_combo_option);
                    // The step title depends on whether more than one choice was pooled.
                    choiceGroupSteps.add(new Step(ComboControl.TYPE_CHOICES_COMBO_SINGLE, 0, singleChoices.size(), 0, stepTitle, canShowPlus, false, singleChoices));
                }
                // Combo choice steps keep their group order, with the pooled single step last.
                stepList.addAll(getListStepChoicesMain(mainComboList));
                stepList.addAll(comboListSteps);
                stepList.addAll(choiceGroupSteps);
            }
        }
    }

    /**
     * Reloads the meal behind the main combo list's first price entry and turns its choice groups
     * into steps: one per Multiple group, then one pooled step for all Single choices. Repeats are
     * enabled for all of these steps. It sets menuMealsMain as a side effect. It returns an empty
     * list when the main list is null, fails ListHelper's check, or its meal cannot be loaded.
     * Unlike combo groups, fully mandatory groups are not set aside here.
     */
    public List<Step> getListStepChoicesMain(ComboLists combolists)
    {
        List<Step> steps = new ArrayList<>();
        if(combolists != null && ListHelper.INSTANCE.verify(combolists.getComboListMenuMealPrices()))
        {
            ComboListMenuMealPrices combolistmenumealprices = combolists.getComboListMenuMealPrices().get(0);
            menuMealsMain = null;
            try
            {
                menuMealsMain = PelvifenStatics.databaseAccess.getMenuMealById(combolistmenumealprices.getMenuMealPrice().getMenuMeal().getId());
            }
            catch(Exception exception)
            {
                exception.printStackTrace();
            }
            if(menuMealsMain != null)
            {
                List<Choices> singleChoices = new ArrayList<>();
                for(ChoiceGroups choicegroups : menuMealsMain.getChoiceGroups(Configs.enableNewOptional(PelvifenStatics.databaseAccess)))
                {
                    if(choicegroups.getType().equals("Single"))
                        singleChoices.addAll(choicegroups.getAvailableChoices());
                    else
                    if(choicegroups.getType().equals("Multiple"))
                        steps.add(new Step(ComboControl.TYPE_CHOICES_MAIN_MULTIPLE, choicegroups.getId().intValue(), choicegroups.getSelect().intValue(), choicegroups.getRequired().intValue(), choicegroups.getName(Language.getLang()), canShowPlus, true, choicegroups.getAvailableChoices()));
                }
                if(singleChoices.size() > 0)
                {
                    String stepTitle;
                    if(singleChoices.size() > 1)
                        stepTitle = getResources().getString(R.string.message_step_several_main_option);
                    else
                        stepTitle = getResources().getString(R.string.message_step_single_main_option);
                    // The pooled step uses id 0. The Sum restore matches Single-group choices to
                    // it by that id.
                    steps.add(new Step(ComboControl.TYPE_CHOICES_MAIN_SINGLE, 0, singleChoices.size(), 0, stepTitle, canShowPlus, true, singleChoices));
                }
            }
        }
        return steps;
    }

    /**
     * Rebuilds the picks of a stored combo into stepList and both fragments, then marks each step
     * done or to do and selects step 0. Meals match a step when their comboListMenuMealPriceId is
     * in its clmmpList. Choices match by choice id against the step's choice list. Each matched
     * entry is removed from the working list, so an entry fills at most one step, with earlier
     * steps taking it first.
     */
    public void loadInformationsByOrderedCombo(OrderedCombo orderedcombo)
    {
        if(pricingCombo.compareToIgnoreCase("Sum") == 0)
        {
            // The Sum branch matches against local copies of the combo's lists. The other branch
            // removes matches from the lists the getters return.
            List comboChoices = new ArrayList<>();
            List orderedMealsList = new ArrayList<>();
            comboChoices.addAll(orderedcombo.getOrderedComboChoices());
            orderedMealsList.addAll(orderedcombo.getOrderedMeals());
            for(int k = 0; k < stepList.size(); k++)
            {
                Step step = stepList.get(k);
                if(step.type == ComboControl.TYPE_MEAL_DIFFERENT_OF_MAIN)
                {
                    for(int m = 0; m < orderedMealsList.size(); m++)
                    {
                        try
                        {
                            int priceId = ((OrderedMeals)orderedMealsList.get(m)).getComboListMenuMealPriceId();
                            boolean found = false;
                            for(int n = 0; n < step.clmmpList.size() && !found; n++)
                                if(priceId == step.clmmpList.get(n).getId().intValue())
                                {
                                    // positionListView is the index in clmmpList, so the step menu
                                    // and any later dialog refer to the same price entry as
                                    // before.
                                    OrderedStepItem orderedstepitem = new OrderedStepItem(k, n, ((OrderedMeals)orderedMealsList.get(m)).getQuantity());
                                    orderedstepitem.orderedMeals = (OrderedMeals)orderedMealsList.get(m);
                                    step.orderedStepItemList.add(orderedstepitem);
                                    // Stepping m back after the removal keeps the next entry from
                                    // being skipped.
                                    orderedMealsList.remove(m);
                                    m--;
                                    found = true;
                                }

                        }
                        catch(Exception exception)
                        {
                            exception.printStackTrace();
                        }
                    }
                } else
                if(step.type != ComboControl.TYPE_CHOICES_MAIN_SINGLE && step.type != ComboControl.TYPE_CHOICES_MAIN_MULTIPLE)
                {
                    if(step.type == ComboControl.TYPE_CHOICES_COMBO_SINGLE || step.type == ComboControl.TYPE_CHOICES_COMBO_MULTIPLE)
                    {
                        for(int m = 0; m < comboChoices.size(); m++)
                        {
                            boolean searching = true;
                            for(int n = 0; n < step.getChoicesList().size() && searching; n++)
                                if(((OrderedComboChoice)comboChoices.get(m)).getChoice().getId().intValue() == step.getChoicesList().get(n).getId().intValue())
                                {
                                    OrderedStepItem orderedstepitem = new OrderedStepItem(k, n, 1.0F);
                                    orderedstepitem.choices = ((OrderedComboChoice)comboChoices.get(m)).getChoice();
                                    // sendOrderToCart wrote one entry per unit, so repeats of a
                                    // choice fold back into one item. Three entries of the same
                                    // Choices instance become one item with quant 3.
                                    if(step.orderedStepItemList.contains(orderedstepitem))
                                    {
                                        int index = step.orderedStepItemList.indexOf(orderedstepitem);
                                        step.orderedStepItemList.get(index).quant += 1.0F;
                                    } else
                                    {
                                        step.orderedStepItemList.add(orderedstepitem);
                                    }
                                    comboChoices.remove(m);
                                    m--;
                                    searching = false;
                                }

                        }
                    }
                } else
                {
                    // Main-meal steps take only choices whose group id equals the step's id, or
                    // Single-group choices when the step is the pooled single step with id 0.
                    for(int m = 0; m < comboChoices.size(); m++)
                    {
                        ChoiceGroups choicegroups = ((OrderedComboChoice)comboChoices.get(m)).getChoice().getChoiceGroup();
                        if(choicegroups.getId().intValue() == step.id || step.id == 0 && choicegroups.getType().compareToIgnoreCase("Single") == 0)
                        {
                            boolean searching = true;
                            for(int n = 0; n < step.getChoicesList().size() && searching; n++)
                                if(((OrderedComboChoice)comboChoices.get(m)).getChoice().getId().intValue() == step.getChoicesList().get(n).getId().intValue())
                                {
                                    OrderedStepItem orderedstepitem = new OrderedStepItem(k, n, 1.0F);
                                    orderedstepitem.choices = ((OrderedComboChoice)comboChoices.get(m)).getChoice();
                                    if(step.orderedStepItemList.contains(orderedstepitem))
                                    {
                                        int index = step.orderedStepItemList.indexOf(orderedstepitem);
                                        step.orderedStepItemList.get(index).quant += 1.0F;
                                    } else
                                    {
                                        step.orderedStepItemList.add(orderedstepitem);
                                    }
                                    comboChoices.remove(m);
                                    m--;
                                    searching = false;
                                }

                        }
                    }
                }
                // step.quant is rebuilt as the sum of its items, and each item is then shown.
                // Choices get a quantity badge only in repeatable multiple steps whose cap is not
                // 1, as in onSelectionItemChecked, so a quant of 3.0 shows as "3". They are also
                // checked in the overview. Meals get a meal row.
                for(OrderedStepItem orderedstepitem : step.orderedStepItemList)
                {
                    step.quant = step.quant + orderedstepitem.quant;
                    if(orderedstepitem.choices != null)
                    {
                        if(step.type != ComboControl.TYPE_CHOICES_MAIN_MULTIPLE && step.type != ComboControl.TYPE_CHOICES_COMBO_MULTIPLE || !step.getChoicesList().get(orderedstepitem.positionListView).getChoiceGroup().isEnableRepeat() || step.maxQuant == 1.0F)
                            stepMenuFragment.createStepItem(k, orderedstepitem.positionListView, orderedstepitem.choices.getName(Language.getLang()), getApplicationContext(), viewHolder.tfLight);
                        else
                            stepMenuFragment.createStepItem(k, orderedstepitem.positionListView, orderedstepitem.choices.getName(Language.getLang()), String.valueOf((int)orderedstepitem.quant), getApplicationContext(), viewHolder.tfStrong, viewHolder.tfLight);
                        overviewFragment.checkSelectionItem(k, orderedstepitem.positionListView);
                        step.setSelected(orderedstepitem.positionListView, true);
                    } else
                    if(orderedstepitem.orderedMeals != null)
                        stepMenuFragment.createStepItem(k, orderedstepitem.positionListView, orderedstepitem.orderedMeals, getApplicationContext(), viewHolder.tfStrong, viewHolder.tfLight);
                }
                if(step.isStepDone())
                    stepMenuFragment.setStepToDone(k);
                else
                    stepMenuFragment.setStepToDo(k);
                // Only step 0 ends up selected, matching the reset of absoluteStepPosition in the
                // edit runnable.
                if(k != 0)
                    stepMenuFragment.unSelect(k);
                else
                    stepMenuFragment.select(k);
            }
        } else
        {
            // Unlike the Sum branch, main-meal steps here are not limited by group id. A choice id
            // that appears in several steps' lists fills the first of them.
            List comboChoices = orderedcombo.getOrderedComboChoices();
            List orderedMealsList = orderedcombo.getOrderedMeals();
            for(int k = 0; k < stepList.size(); k++)
            {
                Step step = stepList.get(k);
                if(step.type == ComboControl.TYPE_MEAL_DIFFERENT_OF_MAIN)
                {
                    for(int m = 0; m < orderedMealsList.size(); m++)
                    {
                        try
                        {
                            int priceId = ((OrderedMeals)orderedMealsList.get(m)).getComboListMenuMealPriceId();
                            boolean searching = true;
                            for(int p = 0; p < step.clmmpList.size() && searching; p++)
                                if(step.clmmpList.get(p).getId().intValue() == priceId)
                                {
                                    // As in Sum pricing, the meal goes to the step whose own
                                    // clmmpList holds it, and positionListView is its index there.
                                    OrderedStepItem orderedstepitem = new OrderedStepItem(k, p, ((OrderedMeals)orderedMealsList.get(m)).getQuantity());
                                    orderedstepitem.orderedMeals = (OrderedMeals)orderedMealsList.get(m);
                                    step.orderedStepItemList.add(orderedstepitem);
                                    orderedMealsList.remove(m);
                                    m--;
                                    searching = false;
                                }

                        }
                        catch(Exception exception)
                        {
                            exception.printStackTrace();
                        }
                    }
                } else
                if(step.type == ComboControl.TYPE_CHOICES_COMBO_SINGLE || step.type == ComboControl.TYPE_CHOICES_COMBO_MULTIPLE || step.type == ComboControl.TYPE_CHOICES_MAIN_SINGLE || step.type == ComboControl.TYPE_CHOICES_MAIN_MULTIPLE)
                {
                    // sendOrderToCart also writes the main-meal choices into the combo's choice
                    // list, so the main-meal steps take theirs back from it by choice id as well.
                    for(int m = 0; m < comboChoices.size(); m++)
                    {
                        boolean searching = true;
                        for(int n = 0; n < step.getChoicesList().size() && searching; n++)
                            if(((OrderedComboChoice)comboChoices.get(m)).getChoice().getId().intValue() == step.getChoicesList().get(n).getId().intValue())
                            {
                                OrderedStepItem orderedstepitem = new OrderedStepItem(k, n, 1.0F);
                                orderedstepitem.choices = ((OrderedComboChoice)comboChoices.get(m)).getChoice();
                                if(step.orderedStepItemList.contains(orderedstepitem))
                                {
                                    int index = step.orderedStepItemList.indexOf(orderedstepitem);
                                    step.orderedStepItemList.get(index).quant += 1.0F;
                                } else
                                {
                                    step.orderedStepItemList.add(orderedstepitem);
                                }
                                comboChoices.remove(m);
                                m--;
                                searching = false;
                            }

                    }
                }
                for(OrderedStepItem orderedstepitem : step.orderedStepItemList)
                {
                    step.quant = step.quant + orderedstepitem.quant;
                    if(orderedstepitem.choices != null)
                    {
                        if((step.type == ComboControl.TYPE_CHOICES_MAIN_MULTIPLE || step.type == ComboControl.TYPE_CHOICES_COMBO_MULTIPLE) && step.getChoicesList().get(orderedstepitem.positionListView).getChoiceGroup().isEnableRepeat() && step.maxQuant != 1.0F)
                            stepMenuFragment.createStepItem(k, orderedstepitem.positionListView, orderedstepitem.choices.getName(Language.getLang()), String.valueOf((int)orderedstepitem.quant), getApplicationContext(), viewHolder.tfStrong, viewHolder.tfLight);
                        else
                            stepMenuFragment.createStepItem(k, orderedstepitem.positionListView, orderedstepitem.choices.getName(Language.getLang()), getApplicationContext(), viewHolder.tfLight);
                        overviewFragment.checkSelectionItem(k, orderedstepitem.positionListView);
                        step.setSelected(orderedstepitem.positionListView, true);
                    } else
                    if(orderedstepitem.orderedMeals != null)
                        stepMenuFragment.createStepItem(k, orderedstepitem.positionListView, orderedstepitem.orderedMeals, getApplicationContext(), viewHolder.tfStrong, viewHolder.tfLight);
                }
                if(step.isStepDone())
                    stepMenuFragment.setStepToDone(k);
                else
                    stepMenuFragment.setStepToDo(k);
                if(k != 0)
                    stepMenuFragment.unSelect(k);
                else
                    stepMenuFragment.select(k);
            }
        }
    }

    /**
     * Adds a meal to a meal step. It goes through the order dialog when the meal has a priced
     * option, and is added directly otherwise. lockDialog blocks re-entry until the add completes
     * or the dialog is dismissed.
     */
    public void openDialogMenuMeal(int stepPosition, int listViewPosition, int menuMealId)
    {
        if(lockDialog)
            return;
        lockDialog = true;
        stepMenuFragment.setSelection(stepPosition);
        Step step = stepList.get(stepPosition);
        // When the step has a cap, the add is refused once either step.quant or the number of
        // meals reaches maxQuant.
        if(step.maxQuant > 0.0F && (!(step.quant < step.maxQuant) || !(step.orderedStepItemList.size() < step.maxQuant)))
        {
            PelvifenToast.makeToast(getActivity(), getResources().getString(R.string.already_made_most_choices), Toast.LENGTH_SHORT).show();
            lockDialog = false;
            return;
        }
        // Without repeats, a price entry already in the step cannot be added again.
        if(!step.enableRepeat)
        {
            for(OrderedStepItem orderedstepitem : step.orderedStepItemList)
            {
                if(orderedstepitem.positionListView == listViewPosition)
                {
                    PelvifenToast.makeToast(getActivity(), getResources().getString(R.string.meal_already_ordered), Toast.LENGTH_SHORT).show();
                    lockDialog = false;
                    return;
                }
            }
        }
        MenuMeals menumeals;
        try
        {
            menumeals = PelvifenStatics.databaseAccess.getMenuMealById(menuMealId);
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
            menumeals = null;
        }
        if(menumeals != null)
        {
            // the dialog is only needed when some optional choice has a visible price
            boolean hasPricedChoices = false;
            if(menumeals.getAvailableChoiceGroups(Configs.enableNewOptional(PelvifenStatics.databaseAccess)) != null && menumeals.getAvailableChoiceGroups(Configs.enableNewOptional(PelvifenStatics.databaseAccess)).size() > 0)
            {
                for(int n = 0; !hasPricedChoices && n < menumeals.getAvailableChoiceGroups(Configs.enableNewOptional(PelvifenStatics.databaseAccess)).size(); n++)
                {
                    ChoiceGroups choicegroups = menumeals.getChoiceGroups(Configs.enableNewOptional(PelvifenStatics.databaseAccess)).get(n);
                    int groupCount = menumeals.getChoiceGroups(Configs.enableNewOptional(PelvifenStatics.databaseAccess)).size();
                    if((choicegroups.getSelect().intValue() != groupCount || choicegroups.getRequired().intValue() != groupCount || choicegroups.getFree().intValue() != groupCount) && choicegroups.getAvailableChoices() != null && choicegroups.getAvailableChoices().size() > 0)
                    {
                        for(Choices choices : choicegroups.getAvailableChoices())
                        {
                            if(!choices.isHidePrice())
                                hasPricedChoices = true;
                        }
                    }
                }
            }
            float quantity = 1.0F;
            if(hasPricedChoices)
            {
                // A repeatable step lets the dialog offer the remaining room, and any other step
                // offers 1. Example: maxQuant 3 with step.quant 1 gives 2. The quantity selector
                // appears only above 1, and only when canShowQtdeLayout allows it.
                float maxQuantity;
                if(step.enableRepeat)
                    maxQuantity = step.maxQuant - step.quant;
                else
                    maxQuantity = 1.0F;
                // The combo list's own price is set on the MenuMealPrices before the dialog reads
                // it.
                float price = step.clmmpList.get(listViewPosition).getPrice();
                MenuMealPrices menumealprices = step.clmmpList.get(listViewPosition).getMenuMealPrice();
                menumealprices.setPrice(price);
                boolean hidden = step.clmmpList.get(listViewPosition).isHidden();
                boolean showQuantity;
                if(maxQuantity > 1.0F && canShowQtdeLayout)
                    showQuantity = true;
                else
                    showQuantity = false;
                OrderDialog orderdialog = new OrderDialog(getActivity(), inflater, viewHolder.tfLight, viewHolder.tfStrong, PelvifenStatics.databaseAccess, menumeals, maxQuantity, showQuantity, price, menumealprices, hidden);
                orderdialog.setRequestDishListener(new DishDialogRequest.RequestDishListener() {

                    @Override
                    public void onOrderedMeals(OrderedMeals orderedmeals)
                    {
                        String shareLabel = null;
                        // Under non-Sum pricing the new meal takes an equal share. With two meals
                        // already in the step, updateQuant sets each to 1/3, and the label is "1/"
                        // + 100 / 33 = "1/3". The first meal keeps quantity 1 and gets no label.
                        if(pricingCombo.compareToIgnoreCase("Sum") != 0)
                        {
                            float share = 1.0F;
                            if(step.orderedStepItemList.size() > 0)
                            {
                                share = updateQuant(step, true);
                                shareLabel = "1/" + 100 / (int)(100F * share);
                            }
                            orderedmeals.setQuantity(share);
                        }
                        // The barcode and comboListMenuMealPriceId come from the combo list entry,
                        // and the edit restore matches on that id.
                        if(orderedmeals.getMenuMealPrice() == null)
                        {
                            MenuMealPrices newPrices = new MenuMealPrices();
                            newPrices.setBarcode(step.clmmpList.get(listViewPosition).getBarcode());
                            orderedmeals.setMenuMealPrice(newPrices);
                        } else
                        {
                            orderedmeals.getMenuMealPrice().setBarcode(step.clmmpList.get(listViewPosition).getBarcode());
                        }
                        orderedmeals.setComboListMenuMealPriceId(step.clmmpList.get(listViewPosition).getId());
                        createStepItemMenuMeal(step, orderedmeals, shareLabel, stepPosition, listViewPosition);
                        calculateTotalValue();
                        setNextButton();
                        lockDialog = false;
                        if(step.required == step.maxQuant && step.required == step.getOrderedQuantity())
                            goToNextStep();
                    }

                    @Override
                    public void onOrderedCombo(OrderedCombo combo)
                    {
                    }
                });
                // Dismissing also unlocks, which covers a dialog closed without ordering.
                orderdialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                    @Override
                    public void onDismiss(DialogInterface dialoginterface)
                    {
                        lockDialog = false;
                    }
                });
                orderdialog.show();
            } else
            {
                MenuMealPrices menumealprices = step.clmmpList.get(listViewPosition).getMenuMealPrice();
                String shareLabel;
                if(pricingCombo.compareToIgnoreCase("Sum") != 0)
                {
                    // updateQuant returns 1 for an empty step, so the first meal gets quantity 1
                    // and no label.
                    quantity = updateQuant(step, true);
                    if(step.orderedStepItemList.size() > 0)
                        shareLabel = "1/" + 100 / (int)(100F * quantity);
                    else
                        shareLabel = null;
                } else
                {
                    shareLabel = null;
                }
                // This is the same price override as in the dialog path, so the OrderedMeals unit
                // price is the combo list price.
                menumealprices.setPrice(step.clmmpList.get(listViewPosition).getPrice());
                OrderedMeals orderedmeals = new OrderedMeals(menumeals.getMeal(), menumealprices, quantity, menumealprices.getPrice());
                orderedmeals.setComboListMenuMealPriceId(step.clmmpList.get(listViewPosition).getId());
                orderedmeals.getMenuMealPrice().setBarcode(step.clmmpList.get(listViewPosition).getBarcode());
                createStepItemMenuMeal(step, orderedmeals, shareLabel, stepPosition, listViewPosition);
                calculateTotalValue();
                setNextButton();
                lockDialog = false;
                if(step.required == step.maxQuant && step.required == step.getOrderedQuantity())
                    goToNextStep();
            }
        }
    }

    /**
     * Records a meal pick in the step and in the step menu. With a share label, every meal row in
     * the step is relabeled with it, since all meals now hold the same share. step.quant grows by
     * the meal's quantity.
     */
    public void createStepItemMenuMeal(Step step, OrderedMeals orderedmeals, String shareLabel, int stepPosition, int listViewPosition)
    {
        OrderedStepItem orderedstepitem = new OrderedStepItem(stepPosition, listViewPosition, orderedmeals.getQuantity());
        orderedstepitem.orderedMeals = orderedmeals;
        step.orderedStepItemList.add(orderedstepitem);
        if(shareLabel == null)
        {
            stepMenuFragment.createStepItem(stepPosition, listViewPosition, orderedmeals, getActivity(), viewHolder.tfStrong, viewHolder.tfLight);
        } else
        {
            stepMenuFragment.createStepItem(stepPosition, listViewPosition, orderedmeals, shareLabel, getActivity(), viewHolder.tfStrong, viewHolder.tfLight);
            stepMenuFragment.updateQuantOfAllStepComboItems(stepPosition, shareLabel);
        }
        step.quant = step.quant + orderedmeals.getQuantity();
    }

    // splits the step evenly among its meals; adding counts the meal about to be added
    public float updateQuant(Step step, boolean adding)
    {
        // Every item in the step must hold an orderedMeals. Example: with two meals and adding
        // true, each existing meal gets 1/3, and 1/3 is returned for the new one. An empty step
        // changes nothing and returns 1.
        float share = 1.0F;
        if(step.orderedStepItemList.size() > 0)
        {
            share = 1.0F / (adding ? step.orderedStepItemList.size() + 1 : step.orderedStepItemList.size());
            for(OrderedStepItem orderedstepitem : step.orderedStepItemList)
                orderedstepitem.orderedMeals.setQuantity(share);

        }
        return share;
    }

    /**
     * Toggles the confirmation panel. Opening unselects the step, animates llRightHolder toward a
     * width of 540 and fades in the shadow; the confirm button appears when the resize ends.
     * Closing hides the confirm button at once and animates back to the recorded width.
     */
    public void confirmationStep()
    {
        if(!showingConfirmationStep)
        {
            showingConfirmationStep = true;
            stepMenuFragment.unSelect(absoluteStepPosition);
            ResizeWidthAnimation resizewidthanimation = new ResizeWidthAnimation(viewHolder.llRightHolder, 540);
            resizewidthanimation.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationEnd(Animation animation)
                {
                    viewHolder.cvConfirmButton.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation)
                {
                }

                @Override
                public void onAnimationStart(Animation animation)
                {
                }
            });
            resizewidthanimation.setDuration(200L);
            AlphaAnimation alphaanimation = new AlphaAnimation(0.0F, 1.0F);
            alphaanimation.setDuration(200L);
            viewHolder.llRightHolder.startAnimation(resizewidthanimation);
            viewHolder.viewShadow.setVisibility(View.VISIBLE);
            viewHolder.viewShadow.startAnimation(alphaanimation);
            // Tapping the shadow goes through onStepSelected with the current step, and its
            // same-step branch closes the panel.
            viewHolder.viewShadow.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view)
                {
                    if(showingConfirmationStep)
                        stepMenuFragmentListener.onStepSelected(absoluteStepPosition);
                }
            });
        } else
        {
            showingConfirmationStep = false;
            viewHolder.cvConfirmButton.setVisibility(View.GONE);
            stepMenuFragment.unSelect(absoluteStepPosition);
            ResizeWidthAnimation resizewidthanimation = new ResizeWidthAnimation(viewHolder.llRightHolder, width);
            resizewidthanimation.setDuration(200L);
            AlphaAnimation alphaanimation = new AlphaAnimation(1.0F, 0.0F);
            alphaanimation.setDuration(200L);
            viewHolder.llRightHolder.startAnimation(resizewidthanimation);
            viewHolder.viewShadow.setVisibility(View.GONE);
            viewHolder.viewShadow.startAnimation(alphaanimation);
        }
    }

    /**
     * Back leaves canceled true, so onDestroy reports a canceled popup.
     */
    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        trackProductConversionEvent(canceled ? ProductConversionEvent.StatusProductConversionEvent.CANCELED_POPUP : ProductConversionEvent.StatusProductConversionEvent.POPUP_FINISHED);
    }

    /**
     * Sends nothing unless the launch carried an origin and the menu meal loaded. The product name
     * is taken in the current language.
     */
    private void trackProductConversionEvent(ProductConversionEvent.StatusProductConversionEvent statusproductconversionevent)
    {
        if(origin != null && menuMeals != null)
        {
            ProductConversionEvent productconversionevent = new ProductConversionEvent(getApplicationContext(), statusproductconversionevent);
            productconversionevent.setOrigin(origin);
            productconversionevent.setProductName(menuMeals.getMeal().getMealName(Language.getLang()));
            PelvifenTracker goomertracker = new PelvifenTracker(getApplicationContext());
            goomertracker.trackEvent(productconversionevent);
        }
    }
}
