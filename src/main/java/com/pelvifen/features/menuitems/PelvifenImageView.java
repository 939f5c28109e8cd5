package com.pelvifen.features.menuitems;

import android.content.Context;
import android.util.AttributeSet;

import com.pelvifen.core.kenburnsview.KenBurnsView;

/**
 * The dish photo view of the menu rows and of the dish detail dialog. It is a Ken Burns view:
 * callers turn the slow pan-and-zoom on with resume() and off with pause(), following the
 * establishment's "photo motion" setting.
 */
public class PelvifenImageView extends KenBurnsView {

    public PelvifenImageView(Context context) {
        super(context);
    }

    public PelvifenImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PelvifenImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
