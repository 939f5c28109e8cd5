/*
 * Provides the same "more items" button for a scroll view that holds a vertical list of choice
 * views. show() reveals it at once when the content plus the scroll view's vertical padding is
 * taller than the scroll view, slides it in and then bobs it forever; any delay is left to the
 * caller. A tap scrolls toward the first child that is not fully inside the visible area. As in
 * the ListView version, started latches after the first reveal, so hide() is final for the
 * instance.
 */
package com.pelvifen.features.orderdialog;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pelvifen.core.configs.ColorManager;
import com.pelvifen.features.orderdialog.views.CustomScrollView;

public class ButtonShowMoreItemsInObservationHolder {

	private Context context;
	private LinearLayout container;
	private LinearLayout button;
	private ImageView image;
	private CustomScrollView scrollView;
	private LinearLayout scrollViewContent;
	private boolean started;
	
	
	
	ButtonShowMoreItemsInObservationHolder(Context context, LinearLayout container, LinearLayout button, ImageView image, CustomScrollView scrollView, LinearLayout scrollViewContent) {
		this.context = context;
		this.container = container;
		this.button = button; 
		this.image = image;
		this.scrollView = scrollView;
		this.scrollViewContent = scrollViewContent;
		started = false;
		set();
	}
	
	
	
	private void set() {
		image.setColorFilter(Color.parseColor("#ffffff"), PorterDuff.Mode.DST_ATOP);
		image.setColorFilter(ColorManager.INSTANCE.getColor3(context), PorterDuff.Mode.SRC_ATOP);
		
		button.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				scrollToFirstHiddenItem();
			}
			
		});
	}
	
	void show() {

		if (!canScroll())
			return;

		if (started == false) {

			started = true;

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

	}
	
	private void startBobAnimation() {
		
		ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(button, "translationY", 5f);
		objectAnimator.setDuration(700);
		objectAnimator.setRepeatCount(ObjectAnimator.INFINITE);
		objectAnimator.setRepeatMode(ObjectAnimator.REVERSE);
		objectAnimator.start();		
		
	}
	
	void hide() {
		container.setVisibility(View.INVISIBLE);
	}
	
	private void scrollToFirstHiddenItem() {
		try {
			int childCount = scrollViewContent.getChildCount();
			
			for (int i = 0; i < childCount; i++) {
				View child = scrollViewContent.getChildAt(i);
				if (!isViewVisible(child)) {
					// The vertical target is the child's bottom in content coordinates. The loop
					// stops at the first hidden child, so a fully visible list does nothing.
					scrollView.smoothScrollTo(i, child.getBottom());
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private boolean canScroll() {
		boolean canScroll = false;
		
		try {
			int childHeight = scrollViewContent.getHeight();
			
			// Example: a 600 px scroll view with 10 px top and bottom padding and 700 px of
			// content gives 600 < 720, so the content overflows.
			if (scrollView.getHeight() < childHeight + scrollView.getPaddingTop() + scrollView.getPaddingBottom()) {
				canScroll = true;
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return canScroll;
		
	}
	
	/**
	 * The comparisons are inclusive, so a child that touches either edge of the drawing rect still
	 * counts as visible.
	 */
	private boolean isViewVisible(View view) {
	    // The drawing rect is shifted by the current scroll, so with scrollY 200 and height 600 it
	    // spans 200 to 800. A child at y 750 that is 100 px tall ends at 850 and counts as hidden.
	    Rect scrollBounds = new Rect();
	    scrollView.getDrawingRect(scrollBounds);
	 
	    float top = view.getY();
	    float bottom = top + view.getHeight();
	 
	    if (scrollBounds.top <= top && scrollBounds.bottom >= bottom) {
	        return true;
	    }
	    else {
	        return false;
	    }
	}
	
	
}
