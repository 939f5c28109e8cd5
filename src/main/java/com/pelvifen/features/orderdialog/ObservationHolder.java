/*
 * Builds the final options panel of an order: an optional quantity stepper, a scrollable list of
 * checkbox choices and a "more items" button over that list. The constructor wires the views, sets
 * the title label and stepper colors, and starts a worker thread that creates one CheckBoxChoice
 * per entry in choicesList while the handler adds each one to the layout. Taps on the stepper and
 * on the checkboxes go to the listener set with setListener; events that arrive before it is set
 * are dropped. Callers push state back in through select, deselect, setMealQuantity and the
 * rotation message setters.
 */
package com.pelvifen.features.orderdialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Handler;
import android.util.StateSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvifen.R;
import com.pelvifen.core.commons.DIPtoPixel;
import com.pelvifen.core.entities.ColorManipulate;
import com.pelvifen.core.threadmanager.PelvifenThread;
import com.pelvifen.lanlelor.domain.Choices;
import com.pelvifen.features.orderdialog.actions.ChoicesActions;
import com.pelvifen.features.orderdialog.actions.HolderActions;
import com.pelvifen.features.orderdialog.views.CheckBoxChoice;
import com.pelvifen.features.orderdialog.views.CustomScrollView;
import com.pelvifen.features.orderdialog.views.parameters.CheckBoxChoiceParameters;

import java.util.ArrayList;
import java.util.List;

public class ObservationHolder extends LinearLayout implements HolderActions {
	
	private LinearLayout llLess;
	private ImageView lessSignal;
	private TextView tvSelectedQuantity;
	private LinearLayout llMore;
	private ImageView moreSignal;
	private TextView tvLabelQuantity;
	private TextView tvMsgRotation;
	private LinearLayout llChoiceList;
	private CustomScrollView svChoices;
	
	private ObservationHolderListener observationHolderListener;
	private List<ChoicesActions> choicesActionsList;
	
	private ButtonShowMoreItemsInObservationHolder buttonShowMoreItems;
	
	private int mainColor;
	private boolean showQuantity;
	
	
	public ObservationHolder(final Context context, final LayoutInflater inflater, final Typeface tfStrong, final Typeface tfLight, final int mainColor, final List<Choices> choicesList, final int stepIndex, final int[] alreadySelected, final Handler handler, boolean showQuantity, String title) {
		super(context);
		
		inflater.inflate(R.layout.layout_observation_holder, this, true);

		choicesActionsList = new ArrayList<ChoicesActions>();
		this.mainColor = mainColor;
		this.showQuantity = showQuantity;
		
		llLess = (LinearLayout) findViewById(R.id.ll_less);
		lessSignal = (ImageView) findViewById(R.id.less_signal_image_view);
		tvSelectedQuantity = (TextView) findViewById(R.id.tv_selected_quantity);
		llMore = (LinearLayout) findViewById(R.id.ll_more);
		moreSignal = (ImageView) findViewById(R.id.more_signal_image_view);
		TextView tvLabelOptionals = (TextView) findViewById(R.id.tv_label_optionals);
		llChoiceList = (LinearLayout) findViewById(R.id.ll_choice_list);
		tvLabelQuantity = (TextView) findViewById(R.id.tv_label_quantity);
		tvMsgRotation = (TextView) findViewById(R.id.tv_label_quantity_rotation);
		LinearLayout llQuantity = (LinearLayout) findViewById(R.id.ll_quantity);
		svChoices = (CustomScrollView) findViewById(R.id.sv_choice_observation);
		LinearLayout layoutQuantity = (LinearLayout) findViewById(R.id.layout_quantity);
		LinearLayout llButton   	= (LinearLayout) findViewById(R.id.ll_button_more_items);
		LinearLayout container  	= (LinearLayout) findViewById(R.id.ll_button_more);
		ImageView imageView 		= (ImageView) findViewById(R.id.iv_more_items);
		
		// Must run after tvLabelQuantity is looked up above; a null title would throw in
		// toLowerCase.
		setLabelQuantity(title);
		
		buttonShowMoreItems = new ButtonShowMoreItemsInObservationHolder(context, llButton, container, imageView, svChoices, llChoiceList);
		// Any scroll movement hides the button, and the helper does not show it again afterwards.
		svChoices.setListener(new CustomScrollView.CustomScrollViewListener() {

			@Override
			public void onScrollChanged() {
				if (buttonShowMoreItems != null)
					buttonShowMoreItems.hide();
			}
			
		});
		
		// With no choices, the optionals label keeps its layout visibility and the quantity block
		// is centered instead of top-aligned.
		if (choicesList.size() > 0) {
			tvLabelOptionals.setTypeface(tfStrong);
			tvLabelOptionals.setVisibility(View.VISIBLE);
			layoutQuantity.setGravity(Gravity.TOP);
		} else {
			layoutQuantity.setGravity(Gravity.CENTER);
		}
		
		if (showQuantity) {
			tvLabelQuantity.setTypeface(tfStrong);
			tvSelectedQuantity.setTypeface(tfStrong);
			tvMsgRotation.setTypeface(tfLight);
			// Starts the minus button in the same grey that setMealQuantity uses for quantities
			// below 2.
			setBgLess(Color.parseColor("#E8EAED"));
			setBgMore(mainColor);
			
			llLess.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (observationHolderListener != null) {
						observationHolderListener.onMealDecrement();
					}
				}
			});		

			llMore.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (observationHolderListener != null) {
						observationHolderListener.onMealIncrement();
					}
				}
			});
		} else {
			// Without the stepper its click listeners are never set, so the meal increment and
			// decrement callbacks can come only from checkbox events.
			llQuantity.setVisibility(View.GONE);
		}
		
		
		
		// The CheckBoxChoice objects are built on a PelvifenThread, but each addView is posted to
		// handler, so only the handler's thread touches the view tree. choicesActionsList fills on
		// the worker thread, so select or deselect by position fails until the loop reaches that
		// position. A choice whose construction throws is skipped, which shifts every later entry
		// down by one.
		new PelvifenThread(PelvifenThread.Type.OBSERVATION_HOLDER, new Runnable() {
			
			@Override
			public void run() {
				
				for (int i = 0 ; i < choicesList.size(); i++) {
					try {
						final Choices choices = choicesList.get(i);
						
						CheckBoxChoiceParameters mParameters = new CheckBoxChoiceParameters();
						mParameters.setContext(context);
						mParameters.setInflate(inflater);
						mParameters.setTfStrong(tfStrong);
						mParameters.setTfLight(tfLight);
						mParameters.setMainColor(mainColor);
						mParameters.setChoices(choices);
						// Choices here are on or off only. The index set next is what the checkbox
						// reports back through checkBoxChoiceListener.
						mParameters.setCanSelectQuantity(false);
						mParameters.setChoiceIndex(i);
						mParameters.setCheckBoxChoiceListener(checkBoxChoiceListener);
						final CheckBoxChoice cbc = new CheckBoxChoice(mParameters.build(), handler);
	
						// alreadySelected needs at least as many entries as choicesList; a shorter
						// array throws here, and the catch skips that choice.
						if (alreadySelected[i] > 0) {
							cbc.select();
						}
						
						choicesActionsList.add(cbc);
						
						// Posting keeps the add order equal to the loop order, because the handler
						// runs its posts in sequence on one looper.
						handler.post(new Runnable() {
							
							@Override
							public void run() {
								llChoiceList.addView(cbc);
							}
							
						});
						
					} catch (Exception e) {
						e.printStackTrace();
					}
				}				
			}
			
		}).start();

	}
	
	/**
	 * Formats the quantity label resource with the lowercased title; a title of Pizza, for
	 * example, fills it with pizza.
	 */
	private void setLabelQuantity(String title) {
		String msg = getResources().getString(R.string.dialog_order_label_quantity, title.toLowerCase());
		tvLabelQuantity.setText(msg);
	}
	
	/**
	 * Builds a fully rounded button background with a darker pressed variant. The pressed state is
	 * added before the wildcard because a StateListDrawable uses the first entry that matches, and
	 * the wildcard matches every state.
	 */
	private void setBgLess(int color) {
		
		GradientDrawable drawableColor = new GradientDrawable();
		drawableColor.setColor(color);
		drawableColor.setCornerRadius(DIPtoPixel.convertDIPtoPIXEL(getContext(), 90));
		
		GradientDrawable drawablePress = new GradientDrawable();
		drawablePress.setColor(ColorManipulate.getShadowColor(color, 2));
		drawablePress.setCornerRadius(DIPtoPixel.convertDIPtoPIXEL(getContext(), 90));
		
		StateListDrawable stateListDrawable = new StateListDrawable();
		stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, drawablePress);
		stateListDrawable.addState(StateSet.WILD_CARD, drawableColor);
		
		llLess.setBackgroundDrawable(stateListDrawable);
		lessSignal.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
	}
	
	/**
	 * Uses the same construction as setBgLess, applied to the plus button; its color comes once
	 * from mainColor in the constructor.
	 */
	private void setBgMore(int color) {
		
		GradientDrawable drawableColor = new GradientDrawable();
		drawableColor.setColor(color);
		drawableColor.setCornerRadius(DIPtoPixel.convertDIPtoPIXEL(getContext(), 90));
		
		GradientDrawable drawablePress = new GradientDrawable();
		drawablePress.setColor(ColorManipulate.getShadowColor(color, 2));
		drawablePress.setCornerRadius(DIPtoPixel.convertDIPtoPIXEL(getContext(), 90));
		
		StateListDrawable stateListDrawable = new StateListDrawable();
		stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, drawablePress);
		stateListDrawable.addState(StateSet.WILD_CARD, drawableColor);
		
		llMore.setBackgroundDrawable(stateListDrawable);
		moreSignal.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
	}
	
	public void select(int position) {
		choicesActionsList.get(position).select();
	}

	public void deselect(int position) {
		choicesActionsList.get(position).deselect();
	}
	
	/**
	 * Quantities of 0 or 1 grey out the minus button and 2 or more give it mainColor, so 1 shows
	 * grey and 3 shows the main color. The background is rebuilt on every call.
	 */
	public void setMealQuantity(int quantity) {
		
		if (quantity < 2) {
			setBgLess(Color.parseColor("#E8EAED"));
		} else {
			setBgLess(mainColor);
		}
		
		Animation animationTextIn = AnimationUtils.loadAnimation(getContext(), R.anim.anim_text_in);
		// Keeps the text at the animation's end state instead of letting it snap back.
		animationTextIn.setFillAfter(true);
		tvSelectedQuantity.setText(String.valueOf(quantity));
		tvSelectedQuantity.startAnimation(animationTextIn);
		
	}
	
	public void setListener(ObservationHolderListener observationHolderListener) {
		this.observationHolderListener = observationHolderListener;
	}
	
	public interface ObservationHolderListener {
		
		void onChoiceSelected(int position);
		
		void onMealIncrement();
		
		void onMealDecrement();
		
	}
	
	/**
	 * Increment and decrement on a checkbox change the meal quantity, not a count per choice, and
	 * choiceIndex is dropped. Selection passes the index on unchanged.
	 */
	CheckBoxChoice.CheckBoxChoiceListener checkBoxChoiceListener = new CheckBoxChoice.CheckBoxChoiceListener() {
		
		@Override
		public void onChoiceSelected(int choiceIndex) {
			if (observationHolderListener != null) {
				// choiceIndex is the loop index given when the checkbox was built, so it refers to
				// a position in choicesList.
				observationHolderListener.onChoiceSelected(choiceIndex);
			}
		}
		
		@Override
		public void onChoiceIncrement(int choiceIndex) {
			if (observationHolderListener != null) {
				observationHolderListener.onMealIncrement();
			}			
		}
		
		@Override
		public void onChoiceDecrement(int choiceIndex) {
			if (observationHolderListener != null) {
				observationHolderListener.onMealDecrement();
			}			
		}
		
	};

	/**
	 * Makes the message visible; nothing here hides it again.
	 */
	public void setTvMsgRotation(String msg) {
		tvMsgRotation.setVisibility(View.VISIBLE);
		tvMsgRotation.setText(msg);
	}
	
	public void setTvMsgRotationWithAnimation(String msg) {
		tvMsgRotation.setVisibility(View.VISIBLE);
		tvMsgRotation.setText(msg);
		tvMsgRotation.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.anim_text_in));
	}

	@Override
	public void executeAnimation(Animation animation) {
		// Only the choice scroll view animates; the quantity block stays still.
		svChoices.startAnimation(animation);
	}
	
	@Override
	public void showMoreItemsButton(boolean isLastFooter) {
		// isLastFooter is ignored. The helper's size check runs 300 ms later on the looper of the
		// calling thread, which new Handler() requires that thread to have.
		new Handler().postDelayed(new Runnable() {
			
			@Override
			public void run() {
				buttonShowMoreItems.show();
				
			}
		}, 300);
	}


	
	
}
