/*
 * Builds a header view for a menu meal: it inflates a layout, shows the meal's photo through
 * Universal Image Loader and fills the name and description from the meal's translations. The
 * constructor sets the image options first and then posts the photo load to the given handler, so
 * initPhoto runs later and reads the options field already set. The name and description are
 * filled at once when a meal is present. The translation is chosen by using Language.getLang() as
 * a one-based index, falling back to the first entry.
 */
package com.pelvifen.features.combo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlelor.DatabaseAccess;
import com.pelvifen.R;
import com.pelvifen.core.commons.ListHelper;
import com.pelvifen.core.controls.Language;
import com.pelvifen.core.entities.UrlBuilder;
import com.pelvifen.lanlelor.domain.MealTranslations;
import com.pelvifen.lanlelor.domain.Meals;
import com.pelvifen.lanlelor.domain.MenuMeals;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

public class MainProductStepHeader extends LinearLayout {

    /**
     * Rounded, cached display options read by initPhoto; assigned in the constructor before the
     * photo load is posted.
     */
    private DisplayImageOptions options;

    public MainProductStepHeader(Context context, Typeface tfTitle, Typeface tfDescription, final MenuMeals menuMeals, final DatabaseAccess dbD, Handler handler, Handler mHandlerImage) {
        super(context);
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.layout_main_product_step_header, this, true);
        options = new DisplayImageOptions.Builder()
                .showImageOnFail(R.drawable.img_menu_error)
                .showImageOnLoading(R.drawable.img_loading)
                .resetViewBeforeLoading(true)
                .cacheInMemory(true).displayer(new RoundedBitmapDisplayer(1000)).bitmapConfig(Bitmap.Config.RGB_565)
                .cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY)
                .build();

        final ImageView imageView = (ImageView) findViewById(R.id.iv_menu_meals_photo);
        final TextView tvName = (TextView) findViewById(R.id.tv_meal_name);
        final TextView tvDescription = (TextView) findViewById(R.id.tv_meal_description);
        
        tvName.setTypeface(tfTitle);
        tvDescription.setTypeface(tfDescription);

        // The load is posted rather than run directly, so it happens when the handler's looper
        // reaches it; menuMeals and dbD are final so the runnable can capture them.
        handler.post(new Runnable() {
            public void run() {
                initPhoto(menuMeals, dbD, imageView);
            }
        });

        if (menuMeals.getMeal() != null) {
            showMealName(tvName, tvDescription, menuMeals.getMeal());
        }
    }

    private void initPhoto(MenuMeals menuMeals, final DatabaseAccess dbD, ImageView imageView) {
        // A meal without a picture, or no meal at all, collapses the image view instead of loading
        // anything.
        if (menuMeals.getMeal() != null && menuMeals.getMeal().getHasPicture()) {
            String url = UrlBuilder.buildUrl(dbD, "Meal", menuMeals
                    .getMeal().getId());

            ImageLoader imageLoader = ImageLoader.getInstance();
            imageLoader.displayImage(url, imageView, options);
        } else {
            imageView.setVisibility(View.GONE);
        }
    }

    private void showMealName(TextView tvName, TextView tvDescription, Meals m) {
        if (ListHelper.INSTANCE.verify(m.getTranslations())) {
            MealTranslations translation = null;
            // Example: with getLang() 2 and three translations, index 1 is used, or index 0 if
            // that entry is null; with getLang() 2 and a single translation, the else branch uses
            // index 0.
            if (m.getTranslations().size() >= Language.getLang()) {
                if (m.getTranslations().get(Language.getLang() - 1) != null) {
                    translation = m.getTranslations().get(
                            Language.getLang() - 1);
                } else if (m.getTranslations().get(0) != null) {
                    translation = m.getTranslations().get(0);
                }
            } else {
                if (m.getTranslations().get(0) != null) {
                    translation = m.getTranslations().get(0);
                }
            }
            if (translation != null) {
                // getName and getDescription must return non-null strings, since both are trimmed;
                // the name is shown upper-cased.
                String name = translation.getName().toUpperCase().trim();
                String description = translation.getDescription().trim();
                if (name.isEmpty()) {
                    tvName.setVisibility(View.GONE);

                } else {
                    tvName.setText(name);
                }
                // getTextSize is in pixels, so 4 sp is converted to pixels before it is added;
                // where 1 sp is 2 px, a 32 px name becomes 40 px.
                if (description.isEmpty()) {
                    tvDescription.setVisibility(View.GONE);
                    // The name is enlarged by 4 sp.
                    tvName.setTextSize(TypedValue.COMPLEX_UNIT_PX, tvName.getTextSize()
                            + TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 4, getResources().getDisplayMetrics()));

                } else {
                    tvDescription.setText(description);
                }
            }
        }
    }
}
