/*
 * Provides a row view for the order dialog's step list that shows the step's number, its name, and
 * either a numbered badge or a done tick. It is built with a done flag, starts deselected and
 * fades in, and a click reports its position to the listener. select() draws the highlighted look
 * and then asks the listener to scroll when the row sits too low on screen. deselect() restores
 * the plain look and shows the edit icon for done steps. setStepDone only changes the flag; the
 * look follows on the next select or deselect call.
 */
package com.pelvifen.features.orderdialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvifen.R;
import com.pelvifen.core.commons.DIPtoPixel;

public class StepOrderDialog extends LinearLayout {

    private static final String TAG = "StepNovoDialogPedido";

    public static final String BG_STEP_SELECTED = "#D2D3D5";
    /**
     * The done colour tints the tick and also the badge of a selected pending step. The to-be-done
     * colour tints the badge of a deselected pending step.
     */
    public static final String COLOR_STEP_DONE = "#4B4B4D";
    public static final String COLOR_STEP_TO_BE_DONE = "#C6C8C9";

    /**
     * Decides which branch select and deselect draw. Changing it through setStepDone does not
     * redraw the row.
     */
    private boolean stepDone;
    private StepOrderDialogListener listener;
    private TextView tvStepName;
    private LinearLayout llStep;
    private LinearLayout llStepNumber;
    private LinearLayout llStepDone;
    private ImageView ivEditStep;
    private LinearLayout bgEditStep;

    public StepOrderDialog(Context context, LayoutInflater inflater, Typeface tfMainRegular, int mainColor, int pos, String stepName, boolean stepDone, StepOrderDialogListener listener) {
        super(context);

        // Attaching to this layout makes the inflated views its children, which the findViewById
        // lookups below depend on.
        inflater.inflate(R.layout.layout_step_order_dialog, this, true);

        this.stepDone = stepDone;
        this.listener = listener;

        llStep = (LinearLayout) findViewById(R.id.ll_step);
        llStepNumber = (LinearLayout) findViewById(R.id.ll_bg_step_number);
        TextView tvStepNumber = (TextView) findViewById(R.id.tv_step_number);
        llStepDone = (LinearLayout) findViewById(R.id.ll_step_done);
        tvStepName = (TextView) findViewById(R.id.tv_step_name);
        ivEditStep = (ImageView) findViewById(R.id.iv_edit_step);
        bgEditStep = (LinearLayout) findViewById(R.id.ll_bg_edit_step);

        tvStepNumber.setTypeface(tfMainRegular);
        // pos is zero-based, so position 0 is shown as "1".
        tvStepNumber.setText(String.valueOf(pos + 1));
        tvStepName.setTypeface(tfMainRegular);
        tvStepName.setText(stepName);

        ivEditStep.setColorFilter(Color.parseColor("#7F8F9F"), PorterDuff.Mode.SRC_ATOP);

        // Sets the initial look. It has to run after the views are looked up, because it uses all
        // of them.
        deselect();

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // pos is the constructor argument captured by the click listener, so the reported
                // index stays the one given at construction.
                if (listener != null)
                    listener.onStepSelected(pos);
            }
        });

        Animation anim = AnimationUtils.loadAnimation(context, R.anim.anim_fade_in_dialog_order);
        // Keeps the fade's end state after the animation finishes, so the row does not jump back
        // to the starting alpha.
        anim.setFillAfter(true);
        startAnimation(anim);
    }

    public void select() {
        if (stepDone) {
            llStepNumber.setVisibility(View.GONE);
            // mutate() gives this row its own copy of the drawable, so the colour filter does not
            // tint other views loaded from the same resource.
            Drawable d = getContext().getResources().getDrawable(R.drawable.ic_confirm).mutate();
            d.setColorFilter(Color.parseColor(COLOR_STEP_DONE), PorterDuff.Mode.MULTIPLY);
            // setBackgroundDrawable is used below API 16 and setBackground from API 16 on.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
                llStepDone.setBackgroundDrawable(d);
            else
                llStepDone.setBackground(d);

            llStepDone.setVisibility(View.VISIBLE);
        } else {
            llStepDone.setVisibility(View.GONE);
            Drawable d = getContext().getResources().getDrawable(R.drawable.bg_quantity_switcher).mutate();
            // A selected pending step gets the darker done colour on its badge, instead of the
            // grey that deselect uses.
            d.setColorFilter(Color.parseColor(COLOR_STEP_DONE), PorterDuff.Mode.MULTIPLY);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
                llStepNumber.setBackgroundDrawable(d);
            else
                llStepNumber.setBackground(d);

            llStepNumber.setVisibility(View.VISIBLE);
        }

        // No filter is applied to this drawable, so it is not mutated.
        Drawable d = getContext().getResources().getDrawable(R.drawable.bg_step_new_dialog_order);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
            llStep.setBackgroundDrawable(d);
        else
            llStep.setBackground(d);

        // The edit icon is hidden while the row is selected, whether or not the step is done.
        ivEditStep.setVisibility(View.GONE);
        bgEditStep.setVisibility(View.GONE);

        // The position check runs after the styling, once the row has its selected look.
        verifyIfNeedsToScrollPosition();
    }

    public void deselect() {
        if (stepDone) {
            ivEditStep.setVisibility(View.VISIBLE);
            bgEditStep.setVisibility(View.VISIBLE);

            llStepNumber.setVisibility(View.GONE);
            Drawable d = getContext().getResources().getDrawable(R.drawable.ic_confirm).mutate();
            d.setColorFilter(Color.parseColor(COLOR_STEP_DONE), PorterDuff.Mode.MULTIPLY);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
                llStepDone.setBackgroundDrawable(d);
            else
                llStepDone.setBackground(d);
            llStepDone.setVisibility(View.VISIBLE);
        } else {
            ivEditStep.setVisibility(View.GONE);
            bgEditStep.setVisibility(View.GONE);

            llStepDone.setVisibility(View.GONE);
            Drawable d = getContext().getResources().getDrawable(R.drawable.bg_quantity_switcher).mutate();
            d.setColorFilter(Color.parseColor(COLOR_STEP_TO_BE_DONE), PorterDuff.Mode.MULTIPLY);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
                llStepNumber.setBackgroundDrawable(d);
            else
                llStepNumber.setBackground(d);

            llStepNumber.setVisibility(View.VISIBLE);
        }

        llStep.setBackgroundResource(0); // Transparent
        llStep.setBackgroundColor(Color.TRANSPARENT);
    }

    private void verifyIfNeedsToScrollPosition() {
        // The top of this row in window coordinates.
        int itemPos = getAbsoluteTop(this);

        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);

        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int height = size.y;

        // The lowest top position still treated as visible is the screen height minus 200dp.
        int visibleY = height - DIPtoPixel.convertDIPtoPIXEL(getContext(), 200);

        // The overshoot is measured in whole percent of screen height, and integer division rounds
        // it down. For example, with height 1920, visibleY 1320 and itemPos 1500: (150000 -
        // 132000) / 1920 = 9.
        int scroll = (itemPos * 100 - visibleY * 100) / height;

        // The item needs to be moved up
        if (scroll > 0) {
            if (listener != null) {
                // The percent is turned back into pixels, so the example gives 9 * 1920 / 100 =
                // 172 instead of the raw 180. An overshoot under 1% of height gives 0 and no
                // callback.
                listener.onScrollAdjustNeeded(scroll * height / 100);
            }
        }
    }

    /**
     * Returns the y of the view's top edge in window coordinates.
     */
    private int getAbsoluteTop(View v) {
        int[] pos = new int[2];
        v.getLocationInWindow(pos);
        // Index 1 of the location array holds the y coordinate.
        return pos[1];
    }

    public boolean getStepDone() {
        return stepDone;
    }

    public void setStepDone(boolean done) {
        stepDone = done;
    }

    /**
     * Callbacks are invoked only when a listener was passed in. From this class, only step
     * selection and scroll adjustment are reported.
     */
    public interface StepOrderDialogListener {
        void onStepSelected(int pos);
        void onStepEditSelected(int pos);
        void onScrollAdjustNeeded(int y);
    }
}
