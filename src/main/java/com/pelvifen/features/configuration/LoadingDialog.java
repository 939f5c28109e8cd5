/*
 * Shows a modal progress dialog for a data update, with a title, a message, a progress bar and an
 * OK button that stays hidden until the update ends. The caller drives it through updateViews:
 * result code 0 adds progress, 1 shows a connection error, and 2 or 3 show the finished text. Each
 * finishing code reveals the button, which calls the listener and closes the dialog. The views
 * exist only after onCreate, so getCurrentProgress and updateViews need the dialog shown first.
 * The window is kept in full screen, and the setting is applied again on touch.
 */
package com.pelvifen.features.configuration;

import android.app.Dialog;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.pelvifen.R;
import com.pelvifen.core.fonts.FontFactory;

public class LoadingDialog extends Dialog {

    /**
     * Progress is counted out of 10000, so callers pass increments on that scale; 2500 moves the
     * bar to a quarter.
     */
    private final int TOTAL_PROGRESS_BAR = 10000;

    private LoadingDialogListener listener;

    private Typeface tfLight;
    private Typeface tfStrong;

    private ProgressBar pbPopup;
    private TextView tvPopup;
    private Button bPopup;
    private int color;

    public interface LoadingDialogListener {
        void onClickOk();
    }

    public LoadingDialog(Context context, Typeface tfLight, Typeface tfStrong, int color) {
        super(context);
        this.color = color;
        this.tfLight = tfLight;
        this.tfStrong = tfStrong;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_loading);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        pbPopup = (ProgressBar) findViewById(R.id.pb_reset);
        TextView tvTitulo = (TextView) findViewById(R.id.tv_reset_title);
        tvPopup = (TextView) findViewById(R.id.tv_reset_msg);
        bPopup = (Button) findViewById(R.id.b_reset_ok);

        FontFactory.getInstance().getFont(getContext(),"Roboto-Condensed.ttf");

        tvTitulo.setTypeface(tfStrong);
        tvPopup.setTypeface(tfLight);
        tvTitulo.setText(getContext().getResources().getString(R.string.update));
        tvPopup.setText(getContext().getResources().getString(R.string.updating)+ "...");
        tvPopup.setTextSize(18);
        tvTitulo.setTextSize(20);
        pbPopup.setVisibility(View.VISIBLE);
        pbPopup.setMax(TOTAL_PROGRESS_BAR);

        bPopup.setTextSize(18);
        bPopup.setText("OK");
        Drawable drawable = getContext().getResources().getDrawable(R.drawable.bg_btn_send_order);
        // MULTIPLY tints the button drawable with color while keeping its light and dark shading.
        drawable.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            bPopup.setBackgroundDrawable(drawable);
        } else {
            bPopup.setBackground(drawable);
        }

        bPopup.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClickOk();
                }
                dismiss();
            }
        });

        // The button stays hidden until updateViews reports an end state, so the user cannot close
        // the dialog before then.
        bPopup.setVisibility(View.GONE);

        fullScreenCall();
    }


    public int getTotalProgressBar() {
        return TOTAL_PROGRESS_BAR;
    }

    public int getCurrentProgress() {
        return pbPopup.getProgress();
    }

    /**
     * Increments add up, and ProgressBar clamps at its max, so 6000 followed by 6000 shows 10000.
     * Codes other than 0 to 3 do nothing.
     */
    public void updateViews(int resultCode, int progress) {

        switch (resultCode) {
            case 0:
                pbPopup.incrementProgressBy(progress);
                break;
            case 1:
                bPopup.setVisibility(View.VISIBLE);
                tvPopup.setText("Problemas na atualização, verifique sua conexão.");
                pbPopup.setVisibility(View.GONE);
                break;
            case 2:
            case 3:
                bPopup.setVisibility(View.VISIBLE);
                tvPopup.setText(getContext().getResources().getString(R.string.updated));
                pbPopup.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Because setCancelable(false) was called, the base handler does not close the dialog;
        // only the toast asking the user to wait appears.
        super.onBackPressed();
        Toast.makeText(getContext(), "Espere o final da atualização dos dados", Toast.LENGTH_LONG).show();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Full screen is applied again on touch, because system bars brought back by the user
        // would otherwise stay visible.
        fullScreenCall();
        return super.onTouchEvent(event);
    }

    public void fullScreenCall() {

        View decorView = getWindow().getDecorView();
        // IMMERSIVE_STICKY exists from API 19 and lets swiped-in bars hide again by themselves;
        // below that level only the navigation bar is hidden.
        if (Build.VERSION.SDK_INT < 19) {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else {
            // Use 19 or above api
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }

    }

    public void setListener(LoadingDialogListener listener) {
        this.listener = listener;
    }
}
