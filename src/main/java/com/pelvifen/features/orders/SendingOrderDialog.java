/*
 * Shows a non-cancellable sending-order dialog from dialog_sending_order with a title and a
 * message in the main font from settings. The back key and touches outside are ignored, so only
 * code that holds the dialog can close it. Immersive system UI flags are set on construction and
 * reapplied on every unhandled touch. Losing focus broadcasts a request to close system dialogs.
 */
package com.pelvifen.features.orders;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lanlelor.DatabaseAccess;
import com.pelvifen.R;
import com.pelvifen.core.commons.DIPtoPixel;
import com.pelvifen.core.configs.Configs;
import com.pelvifen.core.fonts.FontFactory;

public class SendingOrderDialog extends Dialog {
	private TextView tvText;
	private TextView tvTitle;
	
	public SendingOrderDialog(Activity context,DatabaseAccess databaseAccess, String text) {
        super(context, R.style.Theme_AppCompat_Light_Dialog);
        // getWindow() is usable right after the super call, so the flags are set before the
        // content view exists.
        fullScreenCall();
        
        View v = context.getLayoutInflater().inflate(R.layout.dialog_sending_order, null);

        tvText = (TextView) v.findViewById(R.id.tv_dialog_sending_text);
        tvTitle=(TextView) v.findViewById(R.id.tv_dialog_sending_title);

        tvText.setTypeface(FontFactory.getInstance().getFont(context, Configs.getMainFont(databaseAccess)));
        // The title gets only the font here; its text comes from the layout.
        tvTitle.setTypeface(FontFactory.getInstance().getFont(context, Configs.getMainFont(databaseAccess)));

        tvText.setTextColor(ContextCompat.getColor(getContext(), R.color.text_gray));
        // A null or empty text falls back to the order_being_sent string resource.
        if (text != null && !text.isEmpty()) {
            tvText.setText(text);
        } else {
            tvText.setText(getContext().getResources().getString(R.string.order_being_sent));
        }
        // setTextSize with a bare float uses scaled pixels, so the size follows the user's font
        // scale.
        tvText.setTextSize(18f);

        this.getWindow().setBackgroundDrawableResource(R.drawable.bg_transparent);
        WindowManager.LayoutParams wmlp = this.getWindow().getAttributes();
        wmlp.windowAnimations = R.style.DialogZoomAnimation;
        this.getWindow().setAttributes(wmlp);
        setCanceledOnTouchOutside(false);
        // The content size is fixed at 380 by 280 dp, converted to pixels.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DIPtoPixel.convertDIPtoPIXEL(context, 380),
                DIPtoPixel.convertDIPtoPIXEL(context, 280));
        this.setContentView(v,
                layoutParams);
    }

    @Override
	public void onWindowFocusChanged(boolean hasFocus) {
		 super.onWindowFocusChanged(hasFocus);
	        if (!hasFocus) {
	           // Sent whenever focus is lost, such as when a system panel opens, to close such
	           // panels.
	           final Intent closeDialog = new Intent("android.intent.action.CLOSE_SYSTEM_DIALOGS");
	            getContext().sendBroadcast(closeDialog);
	        }
	}
	
	@Override
    public boolean onTouchEvent(MotionEvent event) {
        // Reapplies the flags on each touch that no view consumed, since user interaction can
        // bring the system bars back.
        fullScreenCall();
        return super.onTouchEvent(event);
    }
	
	@SuppressLint("InlinedApi")
	public void fullScreenCall() {

        final int systemVersion = Build.VERSION.SDK_INT;

        // Releases before API 19 get only the hide-navigation flag. All others get sticky immersive
        // mode with the navigation bar hidden.
        if (systemVersion < 19) {
            this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else if (systemVersion >= 19) {
            this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Repeats the constructor's outside-touch setting after the dialog is created.
        this.setCanceledOnTouchOutside(false);
    }
	
	@Override
    public void onBackPressed() {
       //Prevent back button press
	}
}
