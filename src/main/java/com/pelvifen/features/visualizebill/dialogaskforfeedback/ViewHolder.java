/*
 * Looks up the feedback dialog's views and styles them. Fonts come from the stored configuration,
 * the icon and texts get fixed colors, and the buttons get rounded backgrounds with a second shade
 * while pressed. The yes button takes its color from ColorManager's color2. All styling happens in
 * the constructor; afterwards only the two button layouts are exposed so the dialog can attach
 * click handlers.
 */
package com.pelvifen.features.visualizebill.dialogaskforfeedback;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.util.StateSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlelor.DatabaseAccess;
import com.pelvifen.R;
import com.pelvifen.core.configs.ColorManager;
import com.pelvifen.core.configs.Configs;
import com.pelvifen.core.entities.ColorManipulate;
import com.pelvifen.core.fonts.FontFactory;

public class ViewHolder {

    private DatabaseAccess dba;
    private Context context;
    private Typeface tfStrong;
    private Typeface tfLight;

    private ImageView mImageViewConfirm;
    private TextView mTextViewBillClosed;
    private TextView mTextViewMainMessage;

    private LinearLayout mLinearLayoutNo;
    private LinearLayout mLinearLayoutYes;

    private TextView mTextViewNo;
    private TextView mTextViewYes;

    /**
     * The dialog's content view must already be set; otherwise findViewById returns null and set()
     * throws.
     */
    public ViewHolder(AskForFeedbackDialog dialog, DatabaseAccess dba) {

        this.mImageViewConfirm = (ImageView) dialog.findViewById(R.id.iv_confirm);
        this.mTextViewBillClosed = (TextView) dialog.findViewById(R.id.tv_bill_closed);
        this.mTextViewMainMessage = (TextView) dialog.findViewById(R.id.tv_main_message);

        this.mLinearLayoutNo = (LinearLayout) dialog.findViewById(R.id.ll_bt_no);
        this.mLinearLayoutYes = (LinearLayout) dialog.findViewById(R.id.ll_bt_yes);

        this.mTextViewNo = (TextView) dialog.findViewById(R.id.tv_bt_no);
        this.mTextViewYes = (TextView) dialog.findViewById(R.id.tv_bt_yes);

        FontFactory fontFactory = FontFactory.getInstance();
        // The main font is used for the message and button labels and the second font for the
        // bill-closed line; both are resolved from dba through FontFactory.
        this.tfStrong = fontFactory.getFont(dialog.getContext(), Configs.getMainFont(dba));
        this.tfLight = fontFactory.getFont(dialog.getContext(), Configs.getSecondFont(dba));

        this.dba = dba;
        this.context = dialog.getContext();

        set();
    }

    public LinearLayout getLinearLayoutNo() {
        return this.mLinearLayoutNo;
    }

    public LinearLayout getLinearLayoutYes() {
        return this.mLinearLayoutYes;
    }

    private void set() {
        this.mImageViewConfirm.setColorFilter(Color.parseColor("#83C972"));

        this.mTextViewBillClosed.setTypeface(this.tfLight);
        this.mTextViewMainMessage.setTypeface(this.tfStrong);

        this.mTextViewNo.setTypeface(this.tfStrong);
        this.mTextViewNo.setTextColor(Color.parseColor("#A0A0A0"));

        this.mTextViewYes.setTypeface(this.tfStrong);
        this.mTextViewYes.setTextColor(Color.parseColor("#FFFFFF"));

        this.setButton(this.mLinearLayoutNo, Color.parseColor("#E5E5E5"));
        // Only the yes button follows the configured color; the no button uses a fixed color.
        this.setButton(this.mLinearLayoutYes, ColorManager.INSTANCE.getColor2(this.context));
    }

    /**
     * Builds a rounded background that switches to a second shade while pressed.
     */
    private void setButton(LinearLayout llButton, int color) {

        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(color);
        // GradientDrawable takes the corner radius in pixels, so this is 4 px on any screen
        // density.
        float filletMeasurement = 4;
        gradientDrawable.setCornerRadius(filletMeasurement);

        GradientDrawable gradientDrawablePressed = new GradientDrawable();
        // The pressed color is derived from the normal color by ColorManipulate.getShadowColor
        // with argument 2.
        gradientDrawablePressed.setColor(ColorManipulate.getShadowColor(color, 2));
        gradientDrawablePressed.setCornerRadius(filletMeasurement);

        StateListDrawable sld = new StateListDrawable();
        // The pressed entry must be added before the wildcard, because StateListDrawable uses the
        // first matching entry and the wildcard matches every state.
        sld.addState(new int[]{android.R.attr.state_pressed}, gradientDrawablePressed);
        sld.addState(StateSet.WILD_CARD, gradientDrawable);

        // setBackground was added in API 16; older versions need setBackgroundDrawable.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            llButton.setBackgroundDrawable(sld);
        } else {
            llButton.setBackground(sld);
        }
    }
}
