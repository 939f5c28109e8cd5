/*
 * Builds a row of five clickable stars with a tinted category icon and a label, and records how
 * many stars the user picked. The constructor inflates the layout, picks the icon from the
 * category constant, applies the colour to both icon and text, and tags each star with its index
 * in alStars. onClick checks every star up to the clicked one, clears those after it, and stores
 * the resulting count through setRating, which getRating returns.
 */
package com.pelvifen.features.feedback;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlelor.DatabaseAccess;
import com.pelvifen.R;
import com.pelvifen.core.configs.Configs;
import com.pelvifen.core.fonts.FontFactory;

import java.util.ArrayList;

public class WidgetRating extends LinearLayout implements View.OnClickListener
{
	// ====================================================
	// CONSTANTS
	// ====================================================

	public static final int MUSIC = 0x1;
	public static final int ENVIRONMENT = 0x2;
	public static final int SERVICE = 0x3;
	public static final int BEVERAGE = 0x4;
	public static final int FOOD = 0x5;

	// ====================================================
	// ATTRIBUTES
	// ====================================================

	private ArrayList<CheckBox> alStars;

	/**
	 * Stays -1 until the first click; a click on the n-th star stores n.
	 */
	private int rating = -1;

	// ====================================================
	// CONSTRUCTORS
	// ====================================================

	public WidgetRating(final Context context, final DatabaseAccess dba, final String text, final int color, final int typePositionIn, final LayoutInflater inflater)
	{
		super(context);

		// Inflated without a parent, then added as this LinearLayout's only child by addView at
		// the end of the constructor.
		LinearLayout view = (LinearLayout) inflater.inflate(R.layout.widget_rating, null);

		alStars = new ArrayList<CheckBox>();

		CheckBox star1 = (CheckBox)view.findViewById(R.id.star_1);
		CheckBox star2 = (CheckBox)view.findViewById(R.id.star_2);
		CheckBox star3 = (CheckBox)view.findViewById(R.id.star_3);
		CheckBox star4 = (CheckBox)view.findViewById(R.id.star_4);
		CheckBox star5 = (CheckBox)view.findViewById(R.id.star_5);
		
		ImageView ivWidgetRating = (ImageView) view.findViewById(R.id.iv_widget_rating);
		
		Drawable drawable;
		
		// The category constants only select the icon: BEVERAGE, and any value other than the
		// other four, falls through to the drinks icon.
		if(typePositionIn == ENVIRONMENT)
			drawable = getContext().getResources().getDrawable(R.drawable.ic_feedback_environment);
		else if(typePositionIn == MUSIC)
			drawable = getContext().getResources().getDrawable(R.drawable.ic_feedback_music);
		else if(typePositionIn == SERVICE)
			drawable = getContext().getResources().getDrawable(R.drawable.ic_feedback_attendance);
		else if(typePositionIn == FOOD)
			drawable = getContext().getResources().getDrawable(R.drawable.ic_feedback_food);
		else
			drawable = getContext().getResources().getDrawable(R.drawable.ic_feedback_drinks);
		
		ivWidgetRating.setImageDrawable(drawable);
		// SRC_ATOP paints the colour over the icon's opaque pixels only, so the icon keeps its
		// shape.
		ivWidgetRating.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
		
		// Removes the default check-box mark so only the star background is drawn.
		star1.setButtonDrawable(null);
		star2.setButtonDrawable(null);
		star3.setButtonDrawable(null);
		star4.setButtonDrawable(null);
		star5.setButtonDrawable(null);
		
		star1.setBackgroundResource(R.drawable.star);
		star2.setBackgroundResource(R.drawable.star);
		star3.setBackgroundResource(R.drawable.star);
		star4.setBackgroundResource(R.drawable.star);
		star5.setBackgroundResource(R.drawable.star);

		star1.setOnClickListener(this);
		star2.setOnClickListener(this);
		star3.setOnClickListener(this);
		star4.setOnClickListener(this);
		star5.setOnClickListener(this);

		// Each tag holds the star's index in alStars, which onClick reads to know which star was
		// hit.
		star1.setTag(Integer.valueOf(0));
		star2.setTag(Integer.valueOf(1));
		star3.setTag(Integer.valueOf(2));
		star4.setTag(Integer.valueOf(3));
		star5.setTag(Integer.valueOf(4));

		alStars.add(star1);
		alStars.add(star2);
		alStars.add(star3);
		alStars.add(star4);
		alStars.add(star5);

		TextView tv = (TextView)view.findViewById(R.id.tv_widget_string);
		tv.setTypeface (FontFactory.getInstance().getFont(context, Configs.getSecondFont(dba)));

		tv.setTextColor(color);
		tv.setText(text);

		this.addView(view);
	}

	@Override
	public void onClick(final View v)
	{
		// Clears from the last star down to the one just after the clicked star. Example: a click
		// on the fourth star (tag 3) unchecks only index 4, then the loop below checks indexes 0
		// to 3 and the rating becomes 4.
		for(int i = alStars.size() - 1; i > ((Integer) v.getTag()).intValue(); i--)
		{
			alStars.get(i).setChecked(false);

		}
		
		for(int i = 0; i <= ((Integer) v.getTag()).intValue(); i++)
		{
			alStars.get(i).setChecked(true);

			// Every star up to the clicked one replays the entry animation, shortened to 80 ms,
			// even if it was already checked.
			Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.anim_text_in);
			anim.setDuration(80);
			alStars.get(i).startAnimation(anim);
		}
		
		// The rating is the clicked tag plus one, which equals the number of stars now checked.
		if(((Integer)v.getTag()).intValue() != 0)
			setRating(((Integer)v.getTag()).intValue() + 1);
		else
		{
			if(alStars.get(0).isChecked())
				setRating(((Integer)v.getTag()).intValue() + 1);
			else
				setRating(0);
		}
	}

	public int getRating()
	{
		return rating;
	}

	public void setRating(final int rating)
	{
		this.rating = rating;
	}	
}
