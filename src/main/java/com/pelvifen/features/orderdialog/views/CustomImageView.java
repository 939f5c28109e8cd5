package com.pelvifen.features.orderdialog.views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The meal photo of the order dialog (DialogOrderBinding, iv_menu_meals_photo). It is the same
 * view as the splash logo's {@link com.pelvifen.features.splash.CustomImageView}; the order
 * dialog's layout names it in this package.
 */
public class CustomImageView extends com.pelvifen.features.splash.CustomImageView {

    public CustomImageView(Context context) {
        super(context);
    }

    public CustomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
