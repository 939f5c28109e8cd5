/*
 * Shows a full-screen, transparent dialog with a meal's picture, translated name and description,
 * starting price and an optional add button. onCreate keeps either the portrait or the landscape
 * layout, based on the orientation argument, and looks up every child through that chosen root.
 * The price is built from the meal's ordered prices, which are read in a database transaction,
 * plus the meal's smallest choice price. Rotation meals hide the price. Tapping the add button
 * closes the dialog and then passes the meal to the listener given to setDishDialogListener, if
 * one is set.
 */
package com.pelvifen.features.menu;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.lanlelor.DatabaseAccess;
import com.pelvifen.R;
import com.pelvifen.components.buttons.CircleButton;
import com.pelvifen.components.buttons.PelvifenCustomerStrokeButton;
import com.pelvifen.components.text.PelvifenTextView;
import com.pelvifen.core.commons.ListHelper;
import com.pelvifen.core.configs.Configs;
import com.pelvifen.core.controls.Language;
import com.pelvifen.core.entities.SectorControl;
import com.pelvifen.core.entities.UrlBuilder;
import com.pelvifen.lanlelor.domain.ChoiceGroups;
import com.pelvifen.lanlelor.domain.MealTranslations;
import com.pelvifen.lanlelor.domain.MenuMealPrices;
import com.pelvifen.lanlelor.domain.MenuMeals;
import com.pelvifen.features.menuitems.PelvifenImageView;
import com.j256.ormlite.misc.TransactionManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class DishDetailDialog extends Dialog {
    /**
     * Read once when the instance is built; each window helper below returns early if it is null.
     */
    private final Window window = getWindow();
    private final MenuMeals menuMeals;
    private final DatabaseAccess databaseAccess;
    private final boolean hasOrders;
    private final boolean isRotation;
    private final boolean canShowButton;
    /**
     * Must be PORTRAIT or LANDSCAPE, because onCreate assigns view only for these two values and
     * every later lookup goes through view.
     */
    private final OrientationImage orientationImage;
    /**
     * Root of the layout variant that stays visible, so child lookups never reach widgets in the
     * hidden variant.
     */
    private View view;
    private PelvifenImageView imageZoom;
    private PelvifenTextView title;
    private PelvifenTextView description;
    private PelvifenTextView priceLabel;
    private PelvifenTextView price;
    private PelvifenCustomerStrokeButton addButton;

    private DishDialogListener dishDialogListener;

    public DishDetailDialog(Context ctx, MenuMeals meal, DatabaseAccess databaseAccess, boolean hasOrders, boolean isRotation, boolean canShowButton, OrientationImage orientationImage) {
        super(ctx, android.R.style.Theme_Holo_Dialog_NoActionBar);
        this.menuMeals = meal;
        this.databaseAccess = databaseAccess;
        this.hasOrders = hasOrders;
        this.isRotation = isRotation;
        this.canShowButton = canShowButton;
        this.orientationImage = orientationImage;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // When another window takes focus, this broadcast asks the system to close its own
        // dialogs, such as the notification shade.
        if (!hasFocus) {
            Intent closeDialog = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
            getContext().sendBroadcast(closeDialog);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_zoom_dialog);

        if (orientationImage == OrientationImage.PORTRAIT) {
            findViewById(R.id.layout_horizontal).setVisibility(View.GONE);
            view = findViewById(R.id.layout_vertical);
        } else if (orientationImage == OrientationImage.LANDSCAPE) {
            findViewById(R.id.layout_vertical).setVisibility(View.GONE);
            view = findViewById(R.id.layout_horizontal);
        }

        // The window is adjusted after setContentView: navigation is hidden, the size is set to
        // match the parent and the background is made transparent so only the layout is drawn.
        hideNavigationBar();
        setFullScreen();
        setBackground();
        setCanceledOnTouchOutside(false);

        imageZoom = (PelvifenImageView) view.findViewById(R.id.image_zoom);

        // The image and its motion are set up only for meals that have a picture. Without one,
        // imageZoom stays empty, but it still runs the zoom animation below.
        if (menuMeals.getMeal().getHasPicture()) {
            setImageZoom();
            setImageMotion(Configs.isPhotoMotion(databaseAccess));
        }

        CircleButton closeButton = (CircleButton) view.findViewById(R.id.close_button);
        closeButton.setOnClickListener(view -> cancel());

        title = (PelvifenTextView) view.findViewById(R.id.item_title);
        description = (PelvifenTextView) view.findViewById(R.id.item_description);
        setTitleAndDescription();

        priceLabel = (PelvifenTextView) view.findViewById(R.id.price_label);
        price = (PelvifenTextView) view.findViewById(R.id.price);
        // INVISIBLE rather than GONE keeps the space of both views, so the layout does not shift
        // for rotation meals.
        if (isRotation) {
            priceLabel.setVisibility(View.INVISIBLE);
            price.setVisibility(View.INVISIBLE);
        } else
            setPrice(menuMeals, Configs.enableNewOptional(databaseAccess));

        addButton = (PelvifenCustomerStrokeButton) view.findViewById(R.id.add_button);
        setAddButton();

        Animation imageAnim = AnimationUtils.loadAnimation(getContext(), R.anim.anim_image_dialog_zoom);
        Animation elementsAnim = AnimationUtils.loadAnimation(getContext(), R.anim.anim_frag_list_dishes);

        // The image starts after 100 ms and runs for 600 ms. The close button waits 500 ms, so it
        // appears as the zoom is finishing.
        imageAnim.setStartOffset(100);
        imageAnim.setDuration(600);
        elementsAnim.setStartOffset(500);

        imageZoom.startAnimation(imageAnim);
        closeButton.startAnimation(elementsAnim);
    }

    public void hideNavigationBar() {
        if (window == null)
            return;
        View dView = window.getDecorView();
        // Below KitKat the hide flag is cleared on the next user interaction, which is why
        // onTouchEvent calls this again. From KitKat on, sticky immersive mode keeps navigation
        // hidden.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            dView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else {
            dView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }

    private void setFullScreen() {
        if (window == null)
            return;
        WindowManager.LayoutParams lp = window.getAttributes();
        // Outside touches are reported to the window, but because setCanceledOnTouchOutside(false)
        // is called, they do not close the dialog.
        window.setFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH, WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
    }

    private void setBackground() {
        if (window == null)
            return;
        window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
    }

    private void setImageZoom() {
        // RGB_565 uses two bytes per pixel and power-of-two sampling shrinks large pictures, which
        // keeps memory use low. resetViewBeforeLoading shows the loading drawable instead of an
        // old bitmap.
        DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
                .showImageOnFail(R.drawable.img_menu_error)
                .showImageOnLoading(R.drawable.img_loading)
                .resetViewBeforeLoading(true)
                .cacheInMemory(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .build();

        imageZoom.setOnClickListener(view -> cancel());

        String url = UrlBuilder.buildUrl(databaseAccess, "Meal", menuMeals.getMeal().getId());
        ImageLoader.getInstance().displayImage(url, imageZoom, displayOptions);
    }

    private void setImageMotion(boolean motionEnabled) {
        if (motionEnabled) {
            imageZoom.resume();
        } else {
            imageZoom.pause();
        }
    }

    /**
     * Language.getLang() is used as a 1-based index into the translations. For example, with lang
     * 2 and three translations, index 1 is used, or index 0 if that entry is null. With lang 3 and
     * one translation, index 0 is used. If no translation is found, the title and description keep
     * their layout text.
     */
    private void setTitleAndDescription() {
        MealTranslations translation = null;
        if (menuMeals.getMeal().getTranslations().size() >= Language.getLang()) {
            if (menuMeals.getMeal().getTranslations().get(Language.getLang()-1) != null) {
                translation = menuMeals.getMeal().getTranslations().get(Language.getLang()-1);
            } else if (menuMeals.getMeal().getTranslations().get(0) != null) {
                translation = menuMeals.getMeal().getTranslations().get(0);
            }
        } else if (!menuMeals.getMeal().getTranslations().isEmpty() && menuMeals.getMeal().getTranslations().get(0) != null) {
            translation = menuMeals.getMeal().getTranslations().get(0);
        }
        if (translation != null) {
            title.setText(translation.getName());
            // An empty or null description removes its view and asks for a new layout, so the text
            // around it closes the gap.
            if (translation.getDescription() != null && translation.getDescription().length() > 0) {
                description.setText(translation.getDescription());
            } else {
                description.setVisibility(View.GONE);
                view.requestLayout();
            }
        }
    }

    /**
     * If the transaction throws SQLException, the list stays empty and both branches below return
     * without setting any price text. optPrice is the smallest choice price, and it is added to
     * whichever base price is shown.
     */
    private void setPrice(MenuMeals meal, Boolean newOptional) {
        float optPrice = 0.0F;
        List<MenuMealPrices> menuMealPricesAux = new ArrayList<>();
        try {
            menuMealPricesAux = TransactionManager.callInTransaction(databaseAccess.getConnectionSource(), meal::getOrderedMenuMealPrices);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        boolean hasRequiredGroup = false;
        optPrice = meal.getSmallerChoicePrice(newOptional);
        List<ChoiceGroups> groupList = meal.getAvailableChoiceGroups(newOptional);
        for (ChoiceGroups group : groupList) {
            if (group.getRequired() > 0) {
                hasRequiredGroup = true;
                break;
            }
        }
        // A combo, several prices or a required choice group make the price a lower bound. For
        // example, prices 12.00 and 9.50 with optPrice 1.00 show the order_from label and "prefix
        // 10.50", with a comma separator in locales that use one.
        if (meal.getCombo() != null || menuMealPricesAux.size() > 1 || hasRequiredGroup) {

            if (menuMealPricesAux.isEmpty()) {
                return;
            }

            double menor = menuMealPricesAux.get(0).getPrice();

            for (MenuMealPrices p : menuMealPricesAux) {
                double price = p.getPrice();
                if (price < menor) {
                    menor = price;
                }
            }

            String orderFrom = getContext().getResources().getString(R.string.order_from);

            priceLabel.setText(orderFrom);
            price.setText(String.format(Locale.getDefault(), "%s %.2f", Configs.getPricePrefix(databaseAccess), menor + optPrice));

        } else {
            priceLabel.setVisibility(View.INVISIBLE);
            if (menuMealPricesAux.isEmpty()) {
                return;
            }
            // There is a single fixed price here, so no label is shown and only the first ordered
            // price plus optPrice is displayed.
            price.setText(String.format(Locale.getDefault(), "%s %.2f", Configs.getPricePrefix(databaseAccess), menuMealPricesAux.get(0).getPrice() + optPrice));
        }
    }

    private void setAddButton() {
        // When canShowButton is false, the INVISIBLE state set here is replaced by GONE in the
        // final branch below.
        if (!canShowButton) {
            addButton.setVisibility(View.INVISIBLE);
        } else {
            // The dialog is cancelled before the listener runs. Without a listener, the tap only
            // closes the dialog.
            addButton.setOnClickListener(view -> {
                cancel();
                if (dishDialogListener != null)
                    dishDialogListener.onDishAsked(menuMeals);
            });
        }
        // The button ends up visible only when orders are on, showing is allowed, and the sector
        // status is anything other than 3.
        if (hasOrders && canShowButton) {
            if (isSectorAvailable(menuMeals) != 3)
                addButton.setVisibility(View.VISIBLE);
            else
                addButton.setVisibility(View.GONE);
        } else {
            addButton.setVisibility(View.GONE);
        }
    }
    /**
     * For rotation meals, the sector comes from the first rotation entry, or is null if ListHelper
     * rejects the list. For other meals, it comes from the menu's first establishment menu type. A
     * null sector or any exception, such as an empty list, returns 1. Otherwise the result is
     * SectorControl's status.
     */
    public int isSectorAvailable(MenuMeals menuMeal){
        try{
            Object orderSector = isRotation ? (ListHelper.INSTANCE.verify(menuMeal.getRotationMenuMeals()) ? menuMeal.getRotationMenuMeals().get(0).getRotation().getOrderSector() : null) :
                    menuMeal.getMenu().getEstablishmentMenuTypeMenu().get(0).getOrderSector();
            if(orderSector!=null) return SectorControl.getSectorStatus(getContext(), databaseAccess);
            return 1;
        }catch (Exception e){
            return 1;
        }

    }

    public void setDishDialogListener(DishDialogListener dishDialogListener) {
        this.dishDialogListener = dishDialogListener;
    }

    /**
     * Hides navigation again on each touch, since older platforms show it again after interaction.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        hideNavigationBar();
        return super.onTouchEvent(event);
    }

    /**
     * Called after the dialog has been cancelled by the add button.
     */
    public interface DishDialogListener {
        void onDishAsked(MenuMeals menuMeals);
    }
}
