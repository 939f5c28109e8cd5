/*
 * Builds a fixed-size modal dialog from layout_dialog_image_message that shows an image, a message
 * and one or two buttons, styled with ColorManager colors and the fonts stored in settings. Each
 * of the three constructors repeats the same steps: inflate the layout, style the buttons, set the
 * image and message, and give the root layout a rounded white background. Each then sets a
 * transparent window, a zoom animation and the content size. After construction the dialog keeps
 * the screen immersive by reapplying system UI flags on create and on each unhandled touch. It
 * also broadcasts a request to close system dialogs whenever it loses window focus.
 */
package com.pelvifen.features.orders;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlelor.DatabaseAccess;
import com.pelvifen.R;
import com.pelvifen.core.commons.DIPtoPixel;
import com.pelvifen.core.configs.ColorManager;
import com.pelvifen.core.configs.Configs;
import com.pelvifen.core.entities.ColorManipulate;
import com.pelvifen.core.fonts.FontFactory;
import com.pelvifen.features.combo.CustomCardView;

public class ImageAndMessageDialog extends Dialog {

	/**
	 * OK(main)
	 */
	public ImageAndMessageDialog(Activity context, DatabaseAccess databaseAccess, String message, int drawableId) {
		// getContext() returns the themed context set up by this super call, so every later color
		// lookup depends on it having run first.
		super(context, R.style.Theme_AppCompat_Light_Dialog);

		final LayoutInflater inflater = context.getLayoutInflater();
		// Inflated with no parent, so the layout params passed to setContentView at the end decide
		// the dialog size.
		View v = inflater.inflate(R.layout.layout_dialog_image_message, null);
		int color2 = ColorManager.INSTANCE.getColor2(getContext());
		Typeface font = FontFactory.getInstance().getFont(context, Configs.getMainFont(databaseAccess));
		Typeface font2 = FontFactory.getInstance().getFont(context, Configs.getSecondFont(databaseAccess));

		CustomCardView cv_main_text = v.findViewById(R.id.cv_main_text);
		cv_main_text.setNormalColor(color2);
		// The pressed state is derived from color2 by ColorManipulate.getShadowColor with argument
		// 2, so both button states follow the configured color.
		cv_main_text.setPressedColor(ColorManipulate.getShadowColor(color2, 2));

		cv_main_text.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// cancel() notifies any OnCancelListener before dismissing, so callers can react
				// to the OK press without a click listener of their own.
				cancel();
			}
		});

		TextView tv_main_text = v.findViewById(R.id.tv_main_text);
		tv_main_text.setTypeface(font);
		tv_main_text.setTextColor(Color.WHITE);
		tv_main_text.setText("OK");

		CustomCardView cv_sec_text = v.findViewById(R.id.cv_sec_text);
		// Hiding the second button leaves a single OK button in this form.
		cv_sec_text.setVisibility(View.GONE);

		Drawable drawable = context.getResources().getDrawable(drawableId);
		// Every drawable except img_error is tinted with color3. SRC_ATOP paints the color only
		// over the drawable's visible pixels, which keeps its shape. The error image keeps its own
		// colors.
		if (drawableId != R.drawable.img_error) {
			drawable.setColorFilter(ColorManager.INSTANCE.getColor3(getContext()), PorterDuff.Mode.SRC_ATOP);
		}

		ImageView imageView = (ImageView) v.findViewById(R.id.iv_dialog_order_sent);
		imageView.setScaleType(ScaleType.FIT_CENTER);
		imageView.setImageDrawable(drawable);

		TextView tv_main_message = (TextView) v.findViewById(R.id.tv_main_message);
		tv_main_message.setTypeface(font2);
		tv_main_message.setText(message);

		// Border
		LinearLayout rootLayout = (LinearLayout) v.findViewById(R.id.lt_dialog_order_sent_bg);

		GradientDrawable shape = new GradientDrawable();
		// A 16 dp corner radius is converted to pixels, so the rounding looks the same on any
		// screen density.
		shape.setCornerRadius(DIPtoPixel.convertDIPtoPIXEL(context, 16));
		shape.setColor(Color.WHITE);

		// setBackground exists only from API 16, so older releases need the deprecated
		// setBackgroundDrawable.
		if (Build.VERSION.SDK_INT < 16)
			rootLayout.setBackgroundDrawable(shape);
		else
			rootLayout.setBackground(shape);
		// Border

		this.getWindow().setBackgroundDrawableResource(R.drawable.bg_transparent);
		// The attributes are read, changed and written back so the zoom animation style is used
		// when the dialog opens and closes. The transparent window background set just above lets
		// only the rounded shape show.
		WindowManager.LayoutParams wmlp = this.getWindow().getAttributes();
		wmlp.windowAnimations = R.style.DialogZoomAnimation;
		this.getWindow().setAttributes(wmlp);
		// Touches outside do not close the dialog. The back key still cancels it, since this class
		// neither overrides onBackPressed nor calls setCancelable(false).
		setCanceledOnTouchOutside(false);
		// The content is fixed at 500 by 380 dp, converted to pixels, whatever the message length.
		this.setContentView(v,
				new LinearLayout.LayoutParams(DIPtoPixel.convertDIPtoPIXEL(context, 500),
				DIPtoPixel.convertDIPtoPIXEL(context, 380)));
	}

    /**
     * OK(main) | OK(right)
     */
    public ImageAndMessageDialog(Activity context, DatabaseAccess databaseAccess, String message, int drawableId, String mainText, String secText, final View.OnClickListener onMainBtnClickListener) {
        super(context, R.style.Theme_AppCompat_Light_Dialog);

        final LayoutInflater inflater = context.getLayoutInflater();
        View v = inflater.inflate(R.layout.layout_dialog_image_message, null);
        int color2 = ColorManager.INSTANCE.getColor2(getContext());
        Typeface font = FontFactory.getInstance().getFont(context, Configs.getMainFont(databaseAccess));
        Typeface font2 = FontFactory.getInstance().getFont(context, Configs.getSecondFont(databaseAccess));

        CustomCardView cv_main_text = v.findViewById(R.id.cv_main_text);
        cv_main_text.setNormalColor(color2);
        cv_main_text.setPressedColor(ColorManipulate.getShadowColor(color2, 2));
        // The caller's listener replaces the built-in cancel, so the dialog stays open after a
        // main-button press unless that listener dismisses it.
        cv_main_text.setOnClickListener(onMainBtnClickListener);

        TextView tv_main_text = v.findViewById(R.id.tv_main_text);
        tv_main_text.setTypeface(font);
        tv_main_text.setTextColor(Color.WHITE);
        tv_main_text.setText(mainText);

        CustomCardView cv_sec_text = v.findViewById(R.id.cv_sec_text);
        cv_sec_text.setNormalColor(Color.parseColor("#E5E5E5"));
        cv_sec_text.setPressedColor(ColorManipulate.getShadowColor(Color.parseColor("#E5E5E5"), 2));
        // The second button always cancels, whatever the main listener does.
        cv_sec_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancel();
            }
        });

        TextView tv_sec_text = v.findViewById(R.id.tv_sec_text);
        tv_sec_text.setTypeface(font);
        tv_sec_text.setTextColor(Color.parseColor("#A0A0A0"));
        tv_sec_text.setText(secText);

        ImageView imageView = (ImageView) v.findViewById(R.id.iv_dialog_order_sent);
        imageView.setScaleType(ScaleType.FIT_CENTER);
        // Unlike the one-button forms, this form shows the image without a color filter.
        imageView.setImageDrawable(context.getResources().getDrawable(drawableId));

        TextView tv_main_message = (TextView) v.findViewById(R.id.tv_main_message);
        tv_main_message.setTypeface(font2);
        tv_main_message.setText(message);

        // Border
        LinearLayout rootLayout = (LinearLayout) v.findViewById(R.id.lt_dialog_order_sent_bg);

        GradientDrawable shape = new GradientDrawable();
        shape.setCornerRadius(DIPtoPixel.convertDIPtoPIXEL(context, 16));
        shape.setColor(Color.WHITE);

        if (Build.VERSION.SDK_INT < 16)
            rootLayout.setBackgroundDrawable(shape);
        else
            rootLayout.setBackground(shape);
        // Border

        this.getWindow().setBackgroundDrawableResource(R.drawable.bg_transparent);
        WindowManager.LayoutParams wmlp = this.getWindow().getAttributes();
        wmlp.windowAnimations = R.style.DialogZoomAnimation;
        this.getWindow().setAttributes(wmlp);
        setCanceledOnTouchOutside(false);
        // This form is 600 dp wide, 100 dp wider than the one-button forms, with the same 380 dp
        // height.
        this.setContentView(v,
                new LinearLayout.LayoutParams(DIPtoPixel.convertDIPtoPIXEL(context, 600),
                DIPtoPixel.convertDIPtoPIXEL(context, 380)));
    }

	/**
	 * One-button form with a title. The title view is made visible and filled with the given
	 * title.
	 */
	public ImageAndMessageDialog(Activity context, DatabaseAccess databaseAccess, String title, String message, int drawableId) {
		super(context, R.style.Theme_AppCompat_Light_Dialog);

		final LayoutInflater inflater = context.getLayoutInflater();
		View v = inflater.inflate(R.layout.layout_dialog_image_message, null);
		int color2 = ColorManager.INSTANCE.getColor2(getContext());
		Typeface font = FontFactory.getInstance().getFont(context, Configs.getMainFont(databaseAccess));
		Typeface font2 = FontFactory.getInstance().getFont(context, Configs.getSecondFont(databaseAccess));

		CustomCardView cv_main_text = v.findViewById(R.id.cv_main_text);
		cv_main_text.setNormalColor(color2);
		cv_main_text.setPressedColor(ColorManipulate.getShadowColor(color2, 2));

		cv_main_text.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				cancel();
			}
		});

		TextView tv_main_title = v.findViewById(R.id.tv_main_title);
		tv_main_title.setTypeface(font);
		tv_main_title.setVisibility(View.VISIBLE);
		tv_main_title.setText(title);

		TextView tv_main_text = v.findViewById(R.id.tv_main_text);
		tv_main_text.setTypeface(font);
		tv_main_text.setTextColor(Color.WHITE);
		tv_main_text.setText("OK");

		CustomCardView cv_sec_text = v.findViewById(R.id.cv_sec_text);
		cv_sec_text.setVisibility(View.GONE);

		Drawable drawable = context.getResources().getDrawable(drawableId);
		// Here every drawable is tinted with color3, img_error included, unlike the first
		// constructor.
		drawable.setColorFilter(ColorManager.INSTANCE.getColor3(getContext()), PorterDuff.Mode.SRC_ATOP);

		ImageView imageView = (ImageView) v.findViewById(R.id.iv_dialog_order_sent);
		imageView.setScaleType(ScaleType.FIT_CENTER);
		imageView.setImageDrawable(drawable);

		TextView tv_main_message = (TextView) v.findViewById(R.id.tv_main_message);
		tv_main_message.setTypeface(font2);
		tv_main_message.setText(message);

		// Border
		LinearLayout rootLayout = (LinearLayout) v.findViewById(R.id.lt_dialog_order_sent_bg);

		GradientDrawable shape = new GradientDrawable();
		shape.setCornerRadius(DIPtoPixel.convertDIPtoPIXEL(context, 16));
		shape.setColor(Color.WHITE);

		if (Build.VERSION.SDK_INT < 16)
			rootLayout.setBackgroundDrawable(shape);
		else
			rootLayout.setBackground(shape);
		// Border

		this.getWindow().setBackgroundDrawableResource(R.drawable.bg_transparent);
		WindowManager.LayoutParams wmlp = this.getWindow().getAttributes();
		wmlp.windowAnimations = R.style.DialogZoomAnimation;
		this.getWindow().setAttributes(wmlp);
		setCanceledOnTouchOutside(false);
		this.setContentView(v,
				new LinearLayout.LayoutParams(DIPtoPixel.convertDIPtoPIXEL(context, 500),
				DIPtoPixel.convertDIPtoPIXEL(context, 380)));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Applies the immersive flags once as the dialog is created; onTouchEvent reapplies them
		// later.
		fullScreenCall();
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Losing focus, such as when a system panel opens over the dialog, sends the platform
		// CLOSE_SYSTEM_DIALOGS broadcast to close such panels.
		if (!hasFocus) {
			final Intent closeDialog = new Intent("android.intent.action.CLOSE_SYSTEM_DIALOGS");
			getContext().sendBroadcast(closeDialog);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// System bars can come back after user interaction, so each touch that no view inside the
		// dialog consumed sets the flags again before normal handling.
		fullScreenCall();

		return super.onTouchEvent(event);
	}

	public void fullScreenCall() {
		View decorView = getWindow().getDecorView();
		int uiOptions;
		if (Build.VERSION.SDK_INT < 19) {
			// The sticky immersive flag does not exist below API 19, so the raw value 8 is applied
			// as it stands on those releases.
			uiOptions = 8;
		} else {
			// In sticky immersive mode a swipe shows the bars only briefly, and they hide again
			// without the app resetting the flags.
			uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
		}
		// setSystemUiVisibility replaces the whole flag set rather than adding to it.
		decorView.setSystemUiVisibility(uiOptions);
	}
}
