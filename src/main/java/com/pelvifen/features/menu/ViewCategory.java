/*
 * A checkable category row: it inflates view_category, shows the category name in the current
 * language, and can show a header icon. The icon comes either from a drawable resource or from an
 * image URL built for a MenuType id. After the first layout, the measured width is stored for
 * width(). Changes to the checked state restyle the row, with a flip animation unless
 * checkWithoutAnimation is used.
 */
package com.pelvifen.features.menu;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.OvershootInterpolator;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanlelor.DatabaseAccess;
import com.lanlelor.interfaces.CategoryInfo;
import com.pelvifen.R;
import com.pelvifen.core.commons.DIPtoPixel;
import com.pelvifen.core.configs.Configs;
import com.pelvifen.core.controls.Language;
import com.pelvifen.core.entities.UrlBuilder;
import com.pelvifen.core.fonts.FontFactory;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ViewCategory extends LinearLayout implements Checkable {
    private static final String APPETIZER = "Entradas";
    private static final String MAIN = "Principais";
    private static final String COFFEE = "Cafés";
    private static final String DESERT = "Sobremesas";
    private static final String BEERS = "Cervejas";
    private static final String DRINKS = "Bebidas";
    /**
     * Stays 0 until the first global layout has run.
     */
    private int width;
    private ConstraintLayout ltView;
    private ImageView iv_arrow;
    private ImageView ivIcon;
    private TextView tv;
    private Typeface tf;
    private boolean checked;

    public ViewCategory(final Context context, LayoutInflater inflater, CategoryInfo ci, boolean hasHeader, boolean hasDrawable, int idOfHeader, DatabaseAccess databaseAccess, Handler handler) {
        super(context);
        inflater.inflate(R.layout.view_category, this);

        checked = false;

        tf = FontFactory.getInstance().getFont(getContext(), Configs.getMainFont(databaseAccess));
        // inicia views classicas
        tv = (TextView) findViewById(R.id.tv_view_category);
        tv.setText(ci.getName(Language.getLang()));

        // Unchecked text is white at alpha 0xDD (221 of 255), while checked text is opaque white.
        tv.setTextColor(0xDDFFFFFF);
        ltView = (ConstraintLayout) findViewById(R.id.ll_view_category);

        iv_arrow = (ImageView) findViewById(R.id.iv_view_arrow);
        LinearLayout ltHeader = (LinearLayout) findViewById(R.id.lt_category_header);
        ivIcon = (ImageView) findViewById(R.id.iv_icon_category);
        if (hasHeader) {
            ltHeader.setVisibility(View.VISIBLE);
            // With hasDrawable, idOfHeader is a drawable id and the header is set to 120 dp.
            // Otherwise it is the MenuType id for the URL, and the header keeps its layout height.
            // With a null handler, no image is loaded.
            if (hasDrawable) {
                ivIcon.setImageResource(idOfHeader);
                LinearLayout.LayoutParams mParams = (LayoutParams) ltHeader.getLayoutParams();
                mParams.height = DIPtoPixel.convertDIPtoPIXEL(getContext(), 120);
                ltHeader.setLayoutParams(mParams);

            } else {
                final String url = UrlBuilder.buildUrl(databaseAccess, "MenuType", idOfHeader);
                if (handler != null) {
                    // Loading runs when the handler processes this message, after the constructor
                    // has returned.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            DisplayImageOptions options = new DisplayImageOptions.Builder()
                                    .cacheInMemory(true)
                                    .cacheOnDisk(true)
                                    .build();
                            ImageLoader.getInstance().displayImage(url, ivIcon, options);
                        }
                    });
                }
            }
        }
        // SRC_ATOP keeps the icon's shape and tints it white at alpha 0xCC. This applies even when
        // the header stays hidden.
        ivIcon.setColorFilter(0xCCFFFFFF, PorterDuff.Mode.SRC_ATOP);

        // The listener removes itself on its first call, so width records only the first measured
        // size. JELLY_BEAN introduced the removeOnGlobalLayoutListener name, and older versions
        // use the older name.
        getThis().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    getThis().getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    getThis().getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }

                width = getThis().getMeasuredWidth();
            }

        });

    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
        updateView(true);
    }

    public void checkWithoutAnimation() {
        this.checked = true;
        updateView(false);
    }

    @Override
    public void toggle() {
        this.checked = !this.checked;
        updateView(true);
    }

    /**
     * Both states reset rotationX to 0 and, when animating, rotate to 360 over 600 ms with
     * overshoot, so the row makes a full flip. Translation and scale are returned to their
     * defaults. The states differ only in background, arrow, text colour and typeface.
     */
    private void updateView(boolean animate) {
        if (checked) {
            ltView.setBackgroundResource(R.drawable.bg_view_category_selected);
            iv_arrow.setVisibility(View.VISIBLE);
            tv.setTextColor(0xFFFFFFFF);
            tv.setTypeface(tf);
            ltView.setRotationX(0);
            if (animate) {
                ltView.animate()
                        .rotationX(360)
                        .rotationY(0)
                        .translationX(0).translationY(0)
                        .setDuration(600)
                        .scaleX(1).scaleY(1)
                        .setInterpolator(new OvershootInterpolator())
                        .start();
            }
        } else {
            ltView.setBackgroundResource(R.drawable.bg_view_category);
            iv_arrow.setVisibility(View.GONE);
            tv.setTextColor(0xDDFFFFFF);
            tv.setTypeface(null);
            ltView.setRotationX(0);
            if (animate) {
                ltView.animate()
                        .rotationX(360).rotationY(0)
                        .translationX(0).translationY(0)
                        .setDuration(600).scaleX(1)
                        .scaleY(1).setInterpolator(new OvershootInterpolator())
                        .start();
            }
        }
    }

    /**
     * Returns 0 if called before the first layout.
     */
    public Integer width() {
        return width;
    }

    /**
     * Inside the anonymous listener, this refers to the listener, so the view is reached through
     * this method.
     */
    private LinearLayout getThis() {
        return this;
    }


}
