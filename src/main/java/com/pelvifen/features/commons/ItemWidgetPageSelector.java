/*
 * Acts as one dot of a page indicator: a checkable layout whose background switches between a
 * selected and an unselected drawable. Both drawables are chosen through Configs from the shared
 * database access and tinted with the given color. Every change to the checked flag goes through
 * updateView, so the background follows isChecked.
 */
package com.pelvifen.features.commons;

import android.app.Activity;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.widget.Checkable;
import android.widget.LinearLayout;

import com.lanlelor.DatabaseAccess;
import com.pelvifen.R;
import com.pelvifen.app.provisionalperformancerefactor.PelvifenStatics;
import com.pelvifen.core.configs.Configs;

import java.lang.ref.WeakReference;

public class ItemWidgetPageSelector extends LinearLayout implements Checkable{

	private boolean checked = false;
	Drawable bgSelected;
	Drawable bgUnselected;

	public ItemWidgetPageSelector(Activity activity, int color) {
		super(activity);

		WeakReference<Activity> weakActivity = new WeakReference<>(activity);
		LayoutInflater mInflater = weakActivity.get().getLayoutInflater();
		mInflater.inflate(R.layout.item_widget_page_selector, this);

		DatabaseAccess databaseAccess = PelvifenStatics.databaseAccess;

		bgSelected = activity.getResources().getDrawable(Configs.getBgSelected(databaseAccess));
        bgUnselected = activity.getResources().getDrawable(Configs.getBgUnselected(databaseAccess));
		updateView();

		// updateView ran before this tint, but it installed these same drawable objects, so the
		// color filter still shows on the visible background.
		bgSelected.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
		bgUnselected.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
	}
	
	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
		updateView();
	}

	/**
	 * Flips the flag and refreshes the background.
	 */
	public void toggle() {
		checked = !checked;
		updateView();
	}
	
	/**
	 * Looks up the inner layout on each call; the background goes on that child, not on this view.
	 */
	private void updateView(){
		LinearLayout ltView = (LinearLayout) findViewById(R.id.lt_item_widget_page_selector);
		if(checked){
			ltView.setBackgroundDrawable(bgSelected);
		}else{
			ltView.setBackgroundDrawable(bgUnselected);
		}
	}
}
