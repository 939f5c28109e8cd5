/*
 * Shows a floating "more items" button over a ListView when the last visible row runs past the
 * list's bottom edge, and scrolls the list to the adapter's last built row when it is tapped.
 * show() checks the list geometry, then after 300 ms reveals the container, slides the button in
 * and starts an endless bob. hide() only makes the container invisible. The started flag allows
 * the reveal at most once per instance, so after hide() every later show() call does nothing.
 */
package com.pelvifen.features.orderdialog;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.pelvifen.core.configs.ColorManager;
import com.pelvifen.features.orderdialog.adapter.HolderAdapter;

class ButtonShowMoreItems {

	private Context context;
	private LinearLayout container;
	private LinearLayout button;
	private ImageView image;
	private ListView listView;
	private HolderAdapter adapter;
	private boolean started;
	private int buttonHeight;
	
	
	
	ButtonShowMoreItems(Context context, LinearLayout container, LinearLayout button, ImageView image, ListView listView, HolderAdapter adapter, int buttonheight) {
		this.context = context;
		this.container = container;
		this.button = button; 
		this.image = image;
		this.listView = listView;
		this.adapter = adapter;
		started = false;
		this.buttonHeight = buttonheight;
		set();
	}
	
	
	
	private void set() {
		// ImageView keeps a single color filter, so the second call replaces the first and the
		// icon ends up tinted with getColor3.
		image.setColorFilter(Color.parseColor("#ffffff"), PorterDuff.Mode.DST_ATOP);
		image.setColorFilter(ColorManager.INSTANCE.getColor3(context), PorterDuff.Mode.SRC_ATOP);
		
		button.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				scrollToLastBuiltView();
			}
			
		});
	}
	
	void show(boolean isLastFooter) {
		
		if (!canScroll(isLastFooter))
			return;
		
		if (started == false) {
			
			started = true;

			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					
					container.setVisibility(View.VISIBLE);
					
					ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(button, "translationY", 50f, 1f);
					objectAnimator.setInterpolator(new DecelerateInterpolator());
					objectAnimator.setDuration(150);
					objectAnimator.addListener(new Animator.AnimatorListener() {
						
						@Override
						public void onAnimationStart(Animator animation) { }
						
						@Override
						public void onAnimationRepeat(Animator animation) { }
						
						@Override
						public void onAnimationEnd(Animator animation) {
							startBobAnimation();
						}
						
						@Override
						public void onAnimationCancel(Animator animation) { }
					});
					objectAnimator.start();
					
				}

			}, 300);

		}

	}
	
	private void startBobAnimation() {
		
		// With one value the animator starts from the current translationY, which the entrance
		// leaves at 1, and swings to 5 and back every 700 ms; nothing here cancels it.
		ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(button, "translationY", 5f);
		objectAnimator.setDuration(700);
		objectAnimator.setRepeatCount(ObjectAnimator.INFINITE);
		objectAnimator.setRepeatMode(ObjectAnimator.REVERSE);
		objectAnimator.start();		
		
	}
	
	void hide() {
		container.setVisibility(View.INVISIBLE);
	}
	
	private void scrollToLastBuiltView() {
		int lastPosition = adapter.getLastBuiltView();
		listView.smoothScrollToPosition(lastPosition);
	}
	
	private boolean canScroll(boolean isLastFooter) {
		
		try {
			
			int lastVisiblePosition = listView.getLastVisiblePosition();
			View child = listView.getChildAt(lastVisiblePosition - listView.getFirstVisiblePosition());
			
			// True when the last visible row's bottom is below the list's bottom. For a footer the
			// button's height also counts: with a height of 1000, buttonHeight 120 and bottom 950,
			// the first test fails but 950 > 880 passes.
			if (child.getBottom() > listView.getHeight()) {
				return true;
			} else if (isLastFooter && child.getBottom() > (listView.getHeight() - buttonHeight)) {
				return true;
			} else {
				return false;
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return false;
		
	}
	
}
