/*
 * Shows a modal message with a confirm and a cancel button and keeps the system bars hidden while
 * it is up. Confirm calls the registered listener, if any, and then dismisses. Cancel goes through
 * cancel(), so no confirm callback fires. Fonts for the message and both labels come from
 * Configs.getMainFont using the dialog's own DatabaseAccess. Both buttons get rounded backgrounds
 * that change shade while pressed.
 */
package com.pelvifen.features.orders;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.StateSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlelor.DatabaseAccess;
import com.pelvifen.R;
import com.pelvifen.core.configs.ColorManager;
import com.pelvifen.core.configs.Configs;
import com.pelvifen.core.entities.ColorManipulate;
import com.pelvifen.core.fonts.FontFactory;

import java.lang.ref.WeakReference;

public class ConfirmDialog extends Dialog {
    private WeakReference<DatabaseAccess> weakDba;
    // The dialog's own DatabaseAccess: the weak reference alone lets it be collected before onCreate reads it.
    private DatabaseAccess dba;

    private String text;
    private ConfirmDialogListener listener;

    public interface ConfirmDialogListener {
        void onConfirm();
    }

    public ConfirmDialog(Context context, String text) {
        // Uses the Holo no-action-bar dialog theme, whatever theme the host context has.
        super(context, android.R.style.Theme_Holo_Dialog_NoActionBar);
        this.text = text;
        dba = new DatabaseAccess(context);
        weakDba = new WeakReference<>(dba);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called before setContentView so the navigation bar is hidden from the first frame.
        fullScreenCall();
        setContentView(R.layout.dialog_confirm);
        setCanceledOnTouchOutside(true);

        // A transparent window background leaves the layout's own shapes as the only visible
        // frame.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView tv_text = (TextView) this.findViewById(R.id.tv_dialog_confirm_text);
        tv_text.setText(text);
        tv_text.setTypeface(FontFactory.getInstance().getFont(getContext(),
                Configs.getMainFont(weakDba.get())));

        LinearLayout lt_confirm = (LinearLayout) findViewById(R.id.lt_dialog_confirm_confirm);
        int confirmColor = ColorManager.INSTANCE.getColor2(getContext());
        setButton(lt_confirm, confirmColor);
        lt_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so it may be set any time before the user
                // taps. If it is null the dialog still closes.
                if (listener != null) {
                    listener.onConfirm();
                }
                dismiss();
            }
        });
        LinearLayout lt_cancel = (LinearLayout) findViewById(R.id.lt_dialog_confirm_cancel);
        int cancelColor = Color.parseColor("#E5E5E5");
        setButton(lt_cancel, cancelColor);
        lt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cancel() runs any OnCancelListener and then dismisses, so a cancel handler can
                // tell this apart from a confirm.
                cancel();
            }
        });

        TextView tv_confirm = (TextView) this.findViewById(R.id.tv_dialog_confirm_confirm);
        tv_confirm.setTextColor(Color.WHITE);
        tv_confirm.setTypeface(FontFactory.getInstance().getFont(getContext(),
                Configs.getMainFont(weakDba.get())));

        TextView tv_cancel = (TextView) this.findViewById(R.id.tv_dialog_confirm_cancel);
        tv_cancel.setTypeface(FontFactory.getInstance().getFont(getContext(),
                Configs.getMainFont(weakDba.get())));
    }

    public void setDialogConfirmListener(ConfirmDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // On losing focus the dialog broadcasts ACTION_CLOSE_SYSTEM_DIALOGS to close system
        // dialogs that took focus over it.
        if (!hasFocus) {
            Intent closeDialog = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
            getContext().sendBroadcast(closeDialog);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Re-applies the flags on each touch, because a hide-navigation flag set without immersive
        // mode is cleared by the system on the first touch.
        fullScreenCall();
        return super.onTouchEvent(event);
    }

    public void fullScreenCall() {
        int currentapiVersion = Build.VERSION.SDK_INT;
        // SYSTEM_UI_FLAG_IMMERSIVE_STICKY exists only from KitKat on, so older versions get just
        // the hide-navigation flag.
        if (currentapiVersion < android.os.Build.VERSION_CODES.KITKAT) {
            View v = null;
            try {
                v = getWindow().getDecorView();
            } catch (NullPointerException npe) {
                npe.printStackTrace();
            }
            if (v != null) {
                v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            }
        } else {
            View decorView = null;
            try {
                decorView = getWindow().getDecorView();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
            if (decorView != null) {
                int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
                decorView.setSystemUiVisibility(uiOptions);
            }
        }
    }
    /**
     * Builds a two-state background: the pressed entry uses ColorManipulate.getShadowColor(color,
     * 2) and the default entry uses the colour itself. Both have an 8-pixel corner radius.
     */
    private void setButton(LinearLayout button, int color) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(color);
        gradientDrawable.setCornerRadius(8);

        GradientDrawable gradientDrawablePressed = new GradientDrawable();
        gradientDrawablePressed.setColor(
                ColorManipulate.getShadowColor(color, 2));
        gradientDrawablePressed.setCornerRadius(8);

        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed},
                gradientDrawablePressed);
        // The wildcard entry must come after the pressed entry, because StateListDrawable picks
        // the first entry that matches and the wildcard matches every state.
        stateListDrawable.addState(StateSet.WILD_CARD, gradientDrawable);
        // setBackground exists only from API 16, so older versions fall back to
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT < 16) {
            button.setBackgroundDrawable(stateListDrawable);
        } else {
            button.setBackground(stateListDrawable);
        }
    }

}
