/*
 * Animates pager pages by their offset. The current or left page is reset and drawn fully. A page
 * entering from the right fades in, shifts only a quarter width, and moves its background up and
 * its text box down.
 */
package com.pelvifen.features.about;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.pelvifen.R;

public class DepthPageTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View view, float position) {

        int pageWidth = view.getWidth();
        int pageHeight = view.getHeight();

        // Pages more than one width away are hidden.
        if (position < -1) {

            view.setAlpha(0);

        } else if (position <= 0) { // [-1,0]

            view.setAlpha(1);
            view.setTranslationX(0);
            view.setScaleX(1);
            view.setScaleY(1);

            ImageView ivBgCurrent = (ImageView) view.findViewById(R.id.iv_about_bv_bg);
            ivBgCurrent.setY(0);
            LinearLayout ltBoxCurrent = (LinearLayout) view.findViewById(R.id.lt_about_bv_box);
            ltBoxCurrent.setY(pageHeight - ltBoxCurrent.getHeight());

        } else if (position <= 1) {

            final float v = 1 - position;
            view.setAlpha(v);

            ImageView ivBg = (ImageView) view.findViewById(R.id.iv_about_bv_bg);
            ivBg.setY(-(ivBg.getHeight() * 2 * position));

            LinearLayout ltBox = (LinearLayout) view.findViewById(R.id.lt_about_bv_box);

            if (position <= 0.2) {

                // In the first 0.2 the box drops by position*5 of its height, a full box height at
                // 0.2.
                ltBox.setY((pageHeight - ltBox.getHeight()) + (ltBox.getHeight() * position * 5));

            } else {

                ltBox.setY(pageHeight);

            }

            // Counters the pager's own shift; at 0.5 it subtracts 0.375 width, leaving a
            // quarter-width move.
            view.setTranslationX(pageWidth * -position * 3 / 4);

        } else {

            view.setAlpha(0);

        }
    }
}
