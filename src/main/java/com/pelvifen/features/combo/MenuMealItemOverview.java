/*
 * Builds one row for a menu meal inside a combo: photo, a name with an optional quantity suffix, a
 * description, an optional price and a round add button. The constructor looks up every view once
 * into a ViewHolderCombo, then decides whether the price shows, wires the add button to the
 * listener, loads the photo through the Universal Image Loader singleton and fills the texts.
 * setAddButton runs last and picks a normal and a pressed background according to screen size.
 * Taps on the add area are reported through MenuMealItemOverviewListener with the row's position
 * and the menu meal's id.
 */
package com.pelvifen.features.combo;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.util.StateSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlelor.DatabaseAccess;
import com.pelvifen.R;
import com.pelvifen.core.controls.Language;
import com.pelvifen.core.entities.ColorManipulate;
import com.pelvifen.core.entities.UrlBuilder;
import com.pelvifen.lanlelor.domain.Meals;
import com.pelvifen.lanlelor.domain.MenuMeals;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

public class MenuMealItemOverview extends LinearLayout {

    /**
     * Filled once in the constructor; showMealName and setAddButton read it, so both may run only
     * after the lookups.
     */
    private ViewHolderCombo holder;
    private MenuMealItemOverviewListener listener;

    public MenuMealItemOverview(Context context, String name, MenuMeals menuMeal, Float price, boolean hasOptions, final DatabaseAccess dbD, Typeface tfName, Typeface tfDescription, int position, MenuMealItemOverviewListener listener, boolean allowAdd, int colorBackground, int iconColor) {
        super(context);
        this.listener = listener;

        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.layout_menu_meal_item_overview, this, true);

        holder = new ViewHolderCombo();
        holder.title = (TextView) findViewById(R.id.tv_view_combo_title);
        holder.desc = (TextView) findViewById(R.id.tv_view_combo_desc);
        holder.ivPhoto = (ImageView) findViewById(R.id.iv_view_combo);
        holder.llAdd = (LinearLayout) findViewById(R.id.ll_add_menu_meal);
        holder.llPrice = (LinearLayout) findViewById(R.id.ll_menu_meal_item_price);
        holder.llNameAndDescription = (LinearLayout) findViewById(R.id.ll_name_and_description);
        holder.ivAddButton = (ImageView) findViewById(R.id.iv_add_menu_meal);

        TextView tvPlus = (TextView) findViewById(R.id.tv_plus);
        TextView tvSignalMonetary = (TextView) findViewById(R.id.tv_signal_monetary);
        TextView tvPrice = (TextView) findViewById(R.id.tv_price);

        // price is unboxed here, so a null price throws. The price row shows only for a price
        // above ComboControl.SYMBOLIC_VALUE on a meal without options, and the plus sign also
        // needs allowAdd.
        if (price > ComboControl.SYMBOLIC_VALUE && !hasOptions) {
            if (allowAdd) {
                tvPlus.setTypeface(tfName);
            } else {
                tvPlus.setVisibility(View.GONE);
            }
            tvSignalMonetary.setTypeface(tfName);
            tvPrice.setTypeface(tfName);
            // Formats with the default locale and two decimals, so 3.5 shows as 3.50, or as 3,50
            // in a locale that uses a decimal comma.
            tvPrice.setText(String.format("%.2f", price));
        } else {
            holder.llPrice.setVisibility(View.GONE);
        }

        holder.title.setTypeface(tfDescription);
        holder.desc.setTypeface(tfName);

        holder.llAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both checks are needed: the listener may be null, and menuMeal supplies the id
                // that is reported along with position.
                if (MenuMealItemOverview.this.listener != null && menuMeal != null) {
                    MenuMealItemOverview.this.listener.onMenuMealItemSelected(position, menuMeal.getId());
                }
            }
        });

        if (menuMeal != null) {
            // menuMeal.getMeal() must be non-null whenever menuMeal is.
            if (menuMeal.getMeal().getHasPicture()) {

                ImageLoader imageLoader = ImageLoader.getInstance();
                DisplayImageOptions options = new DisplayImageOptions.Builder()
                        .showImageOnFail(R.drawable.img_menu_error)
                        .resetViewBeforeLoading(true).cacheInMemory(true).bitmapConfig(Bitmap.Config.RGB_565)
                        .cacheOnDisk(true).displayer(new FadeInBitmapDisplayer(200))
                        .imageScaleType(ImageScaleType.EXACTLY)
                        .build();
                // The singleton is configured here, with one loader thread and debug logging,
                // before displayImage uses it; displayImage fails on a loader that has no
                // configuration.
                ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                        context).threadPoolSize(1).writeDebugLogs().build();
                ImageLoader.getInstance().init(config);
                holder.ivPhoto.setVisibility(View.VISIBLE);

                imageLoader.displayImage(UrlBuilder.buildUrl(dbD, "Meal", menuMeal
                        .getMeal().getId()), holder.ivPhoto, options);
            } else {
                holder.ivPhoto.setVisibility(View.GONE);
            }
            // The name argument is passed as the quantity suffix that is appended to the meal's
            // own name.
            showMealName(holder.title, holder.desc, menuMeal.getMeal(), name);
        }
        // Runs even without a menu meal, so the add button always gets its backgrounds and icon
        // tint.
        setAddButton(colorBackground, iconColor);
    }

    /**
     * Two layers for large screens: a radial black-to-transparent gradient of radius 42.5 px
     * behind an oval in color. The oval is inset 5 px left and right, 3 px at the top and 8 px at
     * the bottom, so more of the dark gradient shows below the oval as a shadow.
     */
    public LayerDrawable bgNormalButtonLarge(int color) {
        int[] gradientColors = {
                Color.parseColor("#FF000000"),
                Color.parseColor("#AA000000"),
                Color.parseColor("#00000000")};

        GradientDrawable gradientTop = new GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM, gradientColors);
        gradientTop.setGradientRadius(42.5f);
        gradientTop.setGradientType(GradientDrawable.RADIAL_GRADIENT);

        GradientDrawable gradientBottom = new GradientDrawable();
        gradientBottom.setShape(GradientDrawable.OVAL);
        gradientBottom.setColor(color);
        InsetDrawable insetDrawableBottom = new InsetDrawable(gradientBottom, 5, 3, 5, 8);
        return new LayerDrawable(new Drawable[]{gradientTop, insetDrawableBottom});
    }

    /**
     * Same layering as bgNormalButtonLarge, with a 34.5 px radius and smaller insets (4, 3, 4, 5)
     * for all other screen sizes.
     */
    public LayerDrawable bgNormalButtonNormal(int color) {
        int[] gradientColors = {
                Color.parseColor("#FF000000"),
                Color.parseColor("#AA000000"),
                Color.parseColor("#00000000")};

        GradientDrawable gradientTop = new GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM, gradientColors);
        gradientTop.setGradientRadius(34.5f);
        gradientTop.setGradientType(GradientDrawable.RADIAL_GRADIENT);

        GradientDrawable gradientBottom = new GradientDrawable();
        gradientBottom.setShape(GradientDrawable.OVAL);
        gradientBottom.setColor(color);
        InsetDrawable insetDrawableBottom = new InsetDrawable(gradientBottom, 4, 3, 4, 5);
        return new LayerDrawable(new Drawable[]{gradientTop, insetDrawableBottom});
    }

    /**
     * Pressed state: a single oval in the color returned by ColorManipulate.getShadowColor(color,
     * 2), with the large button's insets and no gradient layer.
     */
    public InsetDrawable bgPressedButton(int color) {
        GradientDrawable gradient = new GradientDrawable();
        gradient.setShape(GradientDrawable.OVAL);
        gradient.setColor(ColorManipulate.getShadowColor(color, 2));
        int left = 5;
        int top = 3;
        int right = 5;
        int bottom = 8;
        return new InsetDrawable(gradient, left, top, right, bottom);
    }


    public void setAddButton(int color, int iconColor) {
        InsetDrawable pressedDrawable = bgPressedButton(color);
        LayerDrawable normalDrawable = null;
        //Check device is Large, Normal
        Configuration configuration = getResources().getConfiguration();

        // Only an exact LARGE size class takes the large drawable; small, normal and xlarge
        // screens all get the normal one.
        if ((configuration.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE){
            normalDrawable = bgNormalButtonLarge(color);
        }else{
            normalDrawable = bgNormalButtonNormal(color);
        }
        StateListDrawable states = new StateListDrawable();
        // Order matters: a StateListDrawable uses the first state set that matches, and WILD_CARD
        // matches every state, so adding it first would hide the pressed drawable.
        states.addState(new int[] { android.R.attr.state_pressed }, pressedDrawable);
        states.addState(StateSet.WILD_CARD, normalDrawable);
        // setBackground exists only from API 16 (Jelly Bean); older versions use the deprecated
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            holder.llAdd.setBackgroundDrawable(states);
        } else {
            holder.llAdd.setBackground(states);
        }
        // SRC_IN keeps the icon's shape and alpha but paints it entirely in iconColor.
        holder.ivAddButton.setColorFilter(iconColor, PorterDuff.Mode.SRC_IN);
    }

    /**
     * View references found once in the constructor, so later methods need no further findViewById
     * calls.
     */
    private static class ViewHolderCombo {
        private TextView title;
        private TextView desc;
        private ImageView ivPhoto;
        private LinearLayout llAdd;
        private LinearLayout llPrice;
        private LinearLayout llNameAndDescription;
        private ImageView ivAddButton;
    }

    /**
     * Both localized strings must be non-null because they are trimmed. Example: name "Burger" and
     * quantity "2x" give "Burger 2x". A null or empty quantity leaves the name alone, and an empty
     * name hides the title whatever the quantity.
     */
    private void showMealName(TextView tvName, TextView tvDescription, Meals m, String quantity) {
        String name = m.getMealName(Language.getLang()).trim();
        String description = m.getMealDescription(Language.getLang()).trim();
        if (name.isEmpty()) {
            tvName.setVisibility(View.GONE);
        } else {
            if (quantity != null && !quantity.isEmpty()) {
                String info = name.concat(" "+quantity);
                tvName.setText(info);
            } else {
                tvName.setText(name);
            }
        }
        if (description.isEmpty()) {
            tvDescription.setVisibility(View.GONE);
        } else {
            tvDescription.setText(description);
        }
        // Without a photo the name is enlarged by 4 sp, and the text
        // block gets 20 px left padding.
        if (!m.getHasPicture()) {
            tvName.setTextSize(TypedValue.COMPLEX_UNIT_PX, tvName.getTextSize()
                    + TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 4, getResources().getDisplayMetrics()));
            // setPadding replaces all four paddings, so any top, right or bottom padding from the
            // layout becomes 0.
            holder.llNameAndDescription.setPadding(20, 0, 0, 0);
        }
    }

    /**
     * Receives add-button taps; menuMealId is MenuMeals.getId() of the row's menu meal.
     */
    public interface MenuMealItemOverviewListener {
        void onMenuMealItemSelected(int position, int menuMealId);
    }
}
