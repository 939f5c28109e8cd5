/*
 * A selectable option row for a list of choices, tinted from one given color. A null Option makes
 * it the custom "other" row, which shows a text field while checked. A click never changes the
 * row's state itself: it only calls the listener's onCheck or onUncheck with the row's order. The
 * visual state changes only when check() or uncheck() is called. The layout is inflated once in
 * the constructor through create(), which must run before any other method touches the views.
 */
package com.pelvifen.features.crm.screens.components;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlelor.DatabaseAccess;
import com.pelvifen.R;
import com.pelvifen.core.configs.Configs;
import com.pelvifen.core.entities.ColorManipulate;
import com.pelvifen.core.fonts.FontFactory;
import com.pelvifen.lanlelor.domain.Option;

public class OptionView extends LinearLayout {

	private LinearLayout mLayoutImage;
	private View mViewSpace;
	private LinearLayout mLayoutOption;
	private EditText mEditText;

	private DatabaseAccess dba;
	private OptionViewListener listener;

	private int color;
	/**
	 * Changed only by check() and uncheck(); the click handler reads it to pick which callback to
	 * fire.
	 */
	private boolean isChecked;
	private boolean isCustomOption; // others option
	private Option option;

	/**
	 * Passed back in every listener callback so one listener can tell which row raised it.
	 */
	private int order; // sort order of option view

	public interface OptionViewListener {
		public void onCheck(int order);

		public void onUncheck(int order);

		public void onInputText(int order);
	}

	public OptionView(Context context, DatabaseAccess database, int color,
			Option option, int order, OptionViewListener listener) {
		super(context);
		this.dba = database;
		this.color = color;
		this.isChecked = false;
		this.order = order;
		this.listener = listener;
		this.option = option;
		// With a null option the row shows the "other" string, and getOption() returns null.
		this.isCustomOption = (this.option == null);

		create();
	}

	private void create() {
		LayoutInflater inflater = (LayoutInflater) this.getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.layout_option_view, this, true);

		mLayoutImage = (LinearLayout) findViewById(R.id.ll_image_checked);
		mViewSpace = findViewById(R.id.view_space);
		mEditText = (EditText) findViewById(R.id.et_other); // editText
		mLayoutOption = (LinearLayout) findViewById(R.id.ll_option_view); // linear
																			// layout
																			// of
																			// option
		TextView mTextView = (TextView) findViewById(R.id.tv_option); // text
																		// view
																		// of
																		// option
																		// name

		mEditText.setTypeface(FontFactory.getInstance().getFont(
				this.getContext(), Configs.getSecondFont(dba)));

		mTextView.setTypeface(FontFactory.getInstance().getFont(
				this.getContext(), Configs.getSecondFont(dba)));

		if (isCustomOption) {
			mTextView.setText(getResources().getString(R.string.other));
		} else {
			mTextView.setText(option.getName());
		}

		// setBackground(Drawable) is unavailable below API 16, so older devices use the deprecated
		// setBackgroundDrawable instead.
		if (Build.VERSION.SDK_INT < 16) {
			mLayoutImage.setBackgroundDrawable(getLayoutImageBackground());
		} else {
			mLayoutImage.setBackground(getLayoutImageBackground());
		}
		
		mEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Runs after every edit, including programmatic ones such as the clearing in
				// uncheck().
				if (listener != null) {
					listener.onInputText(order);
				}
			}
		});

		mLayoutOption.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// isChecked is left unchanged here, so a second tap sends onCheck again unless
				// check() has been called in between.
				if (listener != null) {
					if (isChecked) {
						listener.onUncheck(order);
					} else {
						listener.onCheck(order);
					}
				}
			}
		});
	}

	public boolean isChecked() {
		return isChecked;
	}

	public boolean isCustomOption() {
		return isCustomOption;
	}

	public String getContent() {
		// Returns "" only when the field was never found.
		return (mEditText != null) ? mEditText.getText().toString() : "";
	}

	public Option getOption() {
		return option;
	}

	public synchronized void check() {
		isChecked = true;
		// The spacer and the check image swap places, so the row keeps its layout in both states.
		mViewSpace.setVisibility(View.GONE);
		mLayoutImage.setVisibility(View.VISIBLE);
		if (Build.VERSION.SDK_INT < 16) {
			mLayoutOption
					.setBackgroundDrawable(getLayoutOptionBackgroundChecked());
		} else {
			mLayoutOption
					.setBackground(getLayoutOptionBackgroundChecked());
		}

		if (isCustomOption) {
			mEditText.setVisibility(View.VISIBLE);
			mEditText.requestFocus();
			InputMethodManager imm = (InputMethodManager) this.getContext()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			// SHOW_IMPLICIT asks for the keyboard after focus moves to the field; the keyboard is
			// not forced open.
			imm.showSoftInput(mEditText, InputMethodManager.SHOW_IMPLICIT);
		}
	}

	public synchronized void uncheck() {
		isChecked = false;
		mLayoutImage.setVisibility(View.GONE);
		mViewSpace.setVisibility(View.VISIBLE);
		// mutate() gives this row a drawable of its own, so it does not share state with other
		// users of the same resource.
		Drawable drawable = getResources().getDrawable(R.drawable.bg_option_view)
				.mutate();
		if (Build.VERSION.SDK_INT < 16) {
			mLayoutOption.setBackgroundDrawable(drawable);
		} else {
			mLayoutOption.setBackground(drawable);
		}

		if (isCustomOption) {
			mEditText.setVisibility(View.GONE);
			// Clearing the text means getContent() returns "" after a row is unchecked.
			mEditText.setText("");
		}
	}

	private synchronized GradientDrawable getLayoutOptionBackgroundChecked() {
		GradientDrawable layoutShape = new GradientDrawable();
		layoutShape.setShape(GradientDrawable.RECTANGLE);
		// The radii come in x,y pairs for top-left, top-right, bottom-right and bottom-left, so
		// the top corners are rounded by 2 pixels and the bottom corners stay square.
		layoutShape.setCornerRadii(new float[] { 2, 2, 2, 2, 0, 0, 0, 0 });
		// A translucent fill made from the same color via ColorManipulate.setAlpha(color, 20),
		// outlined by a 3-pixel stroke in the full color.
		layoutShape.setColor(ColorManipulate.setAlpha(color, 20));
		layoutShape.setStroke(3, color);
		return layoutShape;
	}

	private synchronized GradientDrawable getLayoutImageBackground() {
		GradientDrawable layoutShape = new GradientDrawable();
		layoutShape.setShape(GradientDrawable.RECTANGLE);
		layoutShape.setCornerRadii(new float[] { 2, 2, 2, 2, 0, 0, 0, 0 });
		// A solid fill in the full color, with the same corner shape as the checked background and
		// no stroke.
		layoutShape.setColor(color);
		return layoutShape;
	}
}
