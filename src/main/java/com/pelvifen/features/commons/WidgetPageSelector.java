/*
 * Lays out size page dots side by side and checks only the dot at posSelected. Selection changes
 * are applied on the UI thread of the activity given at construction, which is held weakly.
 */
package com.pelvifen.features.commons;

import android.app.Activity;
import android.widget.LinearLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class WidgetPageSelector extends LinearLayout {

	private ArrayList<ItemWidgetPageSelector> items;
	private int posSelected;
	private int size;
	private WeakReference<Activity> weakActivity;

	public WidgetPageSelector(Activity activity, int size, int posSelected, int color) {
		super(activity);
		this.size = size;
		this.posSelected = posSelected;
		weakActivity = new WeakReference<Activity>(activity);

		setOrientation(LinearLayout.HORIZONTAL);
		items = new ArrayList<ItemWidgetPageSelector>();
		for (int i = 0; i < size; i++) {
			items.add(new ItemWidgetPageSelector(weakActivity.get(), color));
			addView(items.get(i));
		}

		setPageSelected(posSelected);
	}
	
	/**
	 * The index is stored at once, but the dots refresh later on the UI thread. The weakly held
	 * activity must still exist when this is called.
	 */
	public void setPageSelected(int posSelected){
		this.posSelected = posSelected;
		weakActivity.get().runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				updateView();				
			}
		});
	}
	
	/**
	 * Example: size 3 with posSelected 1 checks only the middle dot; an index outside 0 to size-1
	 * leaves every dot unchecked.
	 */
	private void updateView(){
		for (int i = 0; i < size; i++) {
			if(i == posSelected){
				items.get(i).setChecked(true);
			}else{
				items.get(i).setChecked(false);
			}
		}
	}
}
