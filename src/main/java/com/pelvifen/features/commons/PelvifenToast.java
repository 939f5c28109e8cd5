/*
 * Builds styled toasts while holding back a repeat of the message already on screen. makeToast
 * keeps the last toast, its text and a show flag in static fields. If the previous toast's view is
 * still shown with the same text, it returns that toast with the flag cleared. Otherwise it makes
 * a new toast with a custom text view on a layered rounded background. show acts only when the
 * flag is set, so callers go through makeToast and then call show.
 */
package com.pelvifen.features.commons;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.pelvifen.R;
import com.pelvifen.components.ComponentsModule;
import com.pelvifen.core.commons.DIPtoPixel;
import com.pelvifen.core.configs.ColorManager;

public class PelvifenToast extends Toast {
    private static PelvifenToast pelvifen;
    private static String message;
    private static boolean canShow = true;

    public static PelvifenToast makeToast(Context context, String text, int duration) {
        // The application context is used so the static toast does not hold on to an Activity.
        context = context.getApplicationContext();
        try {
            // Seeds message on the first call so the message.equals check below never meets null.
            if(message==null){
                message = text;
            }

            if (pelvifen == null) {
                pelvifen = new PelvifenToast(context);
                message = text;
                canShow = true;
            } else{
                // A toast whose view is missing or no longer on screen is replaced rather than
                // reused.
                if(pelvifen.getView()!=null) {
                    if(!pelvifen.getView().isShown()){
                        pelvifen = new PelvifenToast(context);
                        message = text;
                        canShow = true;
                    }else{
                        // The same text is still showing, so the old toast is returned with
                        // canShow false and show() does nothing. Example: calling makeToast with
                        // "Saved" twice while the first is visible returns the same object and
                        // shows no second toast.
                        if(message.equals(text)){
                            canShow = false;
                            return pelvifen;
                        }else{
                            pelvifen = new PelvifenToast(context);
                            message = text;
                            canShow = true;
                        }
                    }
                }else {
                    pelvifen = new PelvifenToast(context);
                    message = text;
                    canShow = true;
                }
            }

            LayoutInflater inflater = (LayoutInflater)
                    context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View toastView = inflater.inflate(R.layout.view_toast, null);

            TextView toastTextView = (TextView) toastView.findViewById(R.id.tv_toast);
            toastTextView.setTextSize(18);
            toastTextView.setTextColor(ContextCompat.getColor(context, R.color.text_gray));
            toastTextView.setText(text);
            toastTextView.setTypeface(ComponentsModule.getMainFontOutsideModule());

            GradientDrawable gdStroke = new GradientDrawable();
            gdStroke.setStroke(DIPtoPixel.convertDIPtoPIXEL(context, 1), ColorManager.INSTANCE.getColor3(context));
            gdStroke.setColor(Color.WHITE);
            gdStroke.setCornerRadius(DIPtoPixel.convertDIPtoPIXEL(context, 6));

            GradientDrawable gdShadow = new GradientDrawable();
            gdShadow.setColor(0x11000000);
            gdShadow.setCornerRadius(DIPtoPixel.convertDIPtoPIXEL(context, 10));

            GradientDrawable gdShadow2 = new GradientDrawable();
            gdShadow2.setColor(0x11000000);
            gdShadow2.setCornerRadius(DIPtoPixel.convertDIPtoPIXEL(context, 8));

            // Layers draw in array order: two faint dark rounded fills form a soft edge, then the
            // white card with a 1 dp color3 stroke goes on top.
            Drawable[] drs = new Drawable[]{gdShadow, gdShadow2, gdStroke};
            LayerDrawable layerDrawables = new LayerDrawable(drs);
            // The second fill is inset 1 dp and the card 3 dp. From 0 to 1 dp outside the card
            // only one fill shows, and from 1 to 3 dp both overlap, so the edge darkens toward the
            // card.
            layerDrawables.setLayerInset(1,
                    DIPtoPixel.convertDIPtoPIXEL(context,1),
                    DIPtoPixel.convertDIPtoPIXEL(context,1),
                    DIPtoPixel.convertDIPtoPIXEL(context,1),
                    DIPtoPixel.convertDIPtoPIXEL(context, 1));
            layerDrawables.setLayerInset(2,
                    DIPtoPixel.convertDIPtoPIXEL(context,3),
                    DIPtoPixel.convertDIPtoPIXEL(context,3),
                    DIPtoPixel.convertDIPtoPIXEL(context,3),
                    DIPtoPixel.convertDIPtoPIXEL(context, 3));
            // setBackground needs API 16, so older versions use the deprecated setter.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                toastView.setBackgroundDrawable(layerDrawables);
            } else {
                toastView.setBackground(layerDrawables);
            }

            // The y-offset of 60 is in raw pixels, not converted from dp like the other sizes
            // here.
            pelvifen.setGravity(Gravity.BOTTOM, 0, 60);
            pelvifen.setDuration(duration);
            pelvifen.setView(toastView);
            return pelvifen;
        }catch (Exception e){
            e.printStackTrace();
        }

        // Reached only when building the styled toast threw: the text is stored but canShow is
        // false, so the returned plain toast never shows.
        pelvifen = new PelvifenToast(context);
        message = text;
        canShow = false;
        return pelvifen;
    }

    public PelvifenToast(Context context) {
        super(context);
    }

    @Override
    public void show() {
        // Skips display for a repeated message still on screen and after a failed build.
        if(canShow)
        super.show();
    }
}
