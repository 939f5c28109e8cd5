/*
 * Builds one ordering step as a titled ListView of options, chooses how the rows behave from the
 * step type, and attaches the "more items" button to the list. The adapter holds the rows and the
 * listener; select, deselect and setQuantity reach rows through it by position and cast them to
 * ChoicesActions. Any change of scroll state hides the button. showMoreItemsButton forwards to the
 * button helper, which applies its own delay.
 */
package com.pelvifen.features.orderdialog;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pelvifen.R;
import com.pelvifen.features.orderdialog.actions.ChoicesActions;
import com.pelvifen.features.orderdialog.actions.HolderActions;
import com.pelvifen.features.orderdialog.adapter.HolderAdapter;

public class ChoiceGroupHolder extends LinearLayout implements HolderActions {
	
	private HolderAdapter adapter;
	private ButtonShowMoreItems buttonShowMoreItems;
	
	
	
	public ChoiceGroupHolder(final Context context, final LayoutInflater inflate, Typeface tfStrong, Typeface tfLight, final Step step, int mainColor, int stepIndex, int[] selected, final ChoiceGroupHolderListener listener, final Handler handler, int buttonHeight) {
		super(context);
		
		inflate.inflate(R.layout.layout_choice_group_holder, this, true);
		
		TextView tvName         = (TextView) findViewById(R.id.tv_choice_group_name);
		TextView tvSelect 		= (TextView) findViewById(R.id.tv_select_choice);
		ListView listView       = (ListView) findViewById(R.id.lv_choice_list);
		LinearLayout llButton   = (LinearLayout) findViewById(R.id.ll_button_more_items);
		LinearLayout container  = (LinearLayout) findViewById(R.id.ll_button_more);
		ImageView imageView = (ImageView) findViewById(R.id.iv_more_items);

		tvName.setTypeface(tfStrong);
		tvName.setText(step.getName());
		
		switch (step.getType()) {
		
			case 0:// Type Meal
				tvSelect.setVisibility(View.GONE);
				// Each pass builds the same adapter and only the last one is kept. An empty meal
				// list, or a step type other than 0 or 1, leaves adapter null, and the calls after
				// the switch dereference it.
				for (int i = 0; i < step.getMmpList().size(); i++) {
					adapter = new HolderAdapter(step.getMmpList(), null, HolderAdapter.PRICE, context, inflate, tfStrong, tfLight, step, mainColor, stepIndex, selected, handler);
				}
				break;
				
			case 1:// Type Choices
				if (step.getChoiceGroups().getSelect() > 1) {
					// With repeats allowed the cap is the select count; otherwise it is also
					// limited by the available choices, so select 5 with 3 available shows 3.
					int max = step.getChoiceGroups().isEnableRepeat() ? step.getChoiceGroups().getSelect() : 
						Math.min(step.getChoiceGroups().getSelect(), step.getChoiceGroups().getAvailableChoices().size());
					tvSelect.setText("(" + getContext().getResources().getString(R.string.ate) + " " + max + " " + getContext().getResources().getString(R.string.order_options).toLowerCase() + ")");
				} else {
					tvSelect.setVisibility(View.GONE);	
				}
				// A single required selection uses radio rows; anything else, such as select 1
				// with required 0, uses check rows.
				if (step.getChoiceGroups().getSelect() == 1 && step.getChoiceGroups().getRequired() == 1) {
					adapter = new HolderAdapter(null, step.getChoicesList(), HolderAdapter.RADIO, context, inflate, tfStrong, tfLight, step, mainColor, stepIndex, selected, handler);
				} else {
					adapter = new HolderAdapter(null, step.getChoicesList(), HolderAdapter.CHECK, context, inflate, tfStrong, tfLight, step, mainColor, stepIndex, selected, handler);
				}
				break;
		}

		buttonShowMoreItems = new ButtonShowMoreItems(context, llButton, container, imageView, listView, adapter, buttonHeight);
		adapter.setChoiceGroupHolderListener(listener);
		listView.setAdapter(adapter);
		listView.setDivider(null);
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (buttonShowMoreItems != null)
					buttonShowMoreItems.hide();
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) { }
			
		});
	}
	
	/**
	 * Throws ClassCastException if the row at position does not implement ChoicesActions.
	 */
	public void select(int position) {
		((ChoicesActions) adapter.getItem(position)).select();
	}

	public void deselect(int position) {
		((ChoicesActions) adapter.getItem(position)).deselect();
	}
	
	public void setQuantity(int position, int quantity) {
		((ChoicesActions) adapter.getItem(position)).setQuantity(quantity);
	}
	
	@Override
	public void executeAnimation(Animation animation) {
		((LinearLayout) findViewById(R.id.ll_choice_group_holder)).startAnimation(animation);	
	}
	
	@Override
	public void showMoreItemsButton(boolean isLastFooter) {
		if (buttonShowMoreItems != null) {
			buttonShowMoreItems.show(isLastFooter);
		}
	}
	
	public interface ChoiceGroupHolderListener {
		
		void onChoiceSelected(int choiceGroupPosition, int choicePosition);
		
		void onChoiceIncrement(int choiceGroupPosition, int choicePosition);
		
		void onChoiceDecrement(int choiceGroupPosition, int choicePosition);
		
	}
	
	
	
}
