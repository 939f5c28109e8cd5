/*
 * Modal dialog that reports a device registration result chosen by a flag and records whether the
 * user wants to try again. OK sets the retry flag and dismisses, while Cancel and Back leave it
 * false. The owner reads needRetry from its dismiss listener. The system navigation bar is hidden
 * on create and again on each touch.
 */
package com.pelvifen.features.login;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.pelvifen.R;
import com.pelvifen.core.fonts.FontFactory;

public class MACAddressDialog extends Dialog {

    public static final String SAVED = "Entre no painel de controle do seu estabelecimento para ativar esse tablet.";
    public static final String NOT_SAVED = "Ocorreu um erro com o cadastro, por favor verifique sua conexão e tente novamente";
    /**
     * Read by the owner after dismissal; it is true only once OK has been pressed.
     */
    private boolean tryAgain = false;
    private int flag;

    public MACAddressDialog(Context context, int flag) {
        super(context);
        this.flag = flag;
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, because a window rejects feature
        // requests once content is set.
        fullScreenCall();
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_mac_address);

        setCanceledOnTouchOutside(false);

        TextView tvTitle = findViewById(R.id.tv_dialog_mac_title);
        TextView tvText = findViewById(R.id.tv_dialog_mac_text);
        TextView tvOK = findViewById(R.id.tv_dialog_mac_ok);
        TextView tvCancel = findViewById(R.id.tv_dialog_mac_cancel);

        Typeface mTypeface = FontFactory.getInstance().getFont(getContext(), "Roboto-Condensed.ttf");
        tvTitle.setTypeface(mTypeface);
        tvText.setTypeface(mTypeface);
        tvOK.setTypeface(mTypeface);
        tvCancel.setTypeface(mTypeface);

        String setText;
        // Flag 0 shows SAVED, flag 1 shows NOT_SAVED, and any other value leaves the message
        // empty.
        switch (this.flag){
            case 0: setText = SAVED;
            break;
            case 1: setText = NOT_SAVED;
            break;
            default: setText = "";
            break;
        }
        tvText.setText(setText);




        tvOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setRetry(true);
                dismiss();
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setRetry(false);
                dismiss();
            }
        });

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Back counts as a cancel, so no retry follows.
        setRetry(false);
    }

    public boolean needRetry() {
        return tryAgain;
    }

    public void setRetry(boolean tryAgain) {
        this.tryAgain = tryAgain;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Immersive flags are applied again on every touch, since the navigation bar can reappear.
        fullScreenCall();
        return super.onTouchEvent(event);
    }

    public void fullScreenCall(){
        View decorView = getWindow().getDecorView();
        // Esconde a barra de navegação (modo imersivo)
        if(Build.VERSION.SDK_INT < 19) { //View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY was added in API 19
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else {
            // Sticky immersive mode lets a swipe show the bars briefly without clearing these
            // flags.
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }
}
