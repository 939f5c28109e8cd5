/*
 * Shows a full-screen dialog that asks whether to add a suggested menu meal to accompany another
 * and reports the answer to an optional listener. onCreate binds the views into a holder, then
 * fills buttons, images, title, description and price from the DatabaseAccess record of
 * menuMealId. A delayed check reveals a "show more" control only if the description was
 * ellipsized, and tapping it expands the text and scrolls down. Every outcome (shown, accepted,
 * declined by button or Back) is tracked with the names of both the origin meal and the suggested
 * meal.
 */
package com.pelvifen.features.harmonization;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Layout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lanlelor.DatabaseAccess;
import com.pelvifen.R;
import com.pelvifen.app.provisionalperformancerefactor.PelvifenStatics;
import com.pelvifen.core.analytics.PelvifenTracker;
import com.pelvifen.core.analytics.events.HarmonizationEvent;
import com.pelvifen.core.configs.ColorManager;
import com.pelvifen.core.configs.Configs;
import com.pelvifen.core.controls.Language;
import com.pelvifen.core.entities.UrlBuilder;
import com.pelvifen.core.fonts.FontFactory;
import com.pelvifen.core.kenburnsview.KenBurnsView;
import com.pelvifen.lanlelor.domain.Meals;
import com.pelvifen.lanlelor.domain.MenuMealPrices;
import com.pelvifen.lanlelor.domain.MenuMeals;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;

/**
 * The constructor only stores its arguments; onCreate does all view work, so setters and the
 * listener can be set between construction and show().
 */
public class HarmonizationDialog extends Dialog
{
	private final String TAG = HarmonizationDialog.class.getSimpleName();

	/**
	 * Menu meal the suggestion is paired with; used only to name the origin product in tracked
	 * events.
	 */
	private int idRelatedMenuMeals;
	/**
	 * Untruncated description kept for the "show more" expansion; may be null when the meal has
	 * none.
	 */
	private String fullDescription;

	public interface HarmonizationDialogListener
	{
		void onYesSelected(int idMenuMeal);
		void onNoSelected();
	}

	/**
	 * Optional; when null, the buttons and Back still track and close the dialog.
	 */
	private HarmonizationDialogListener harmonizationDialogListener = null;

	private int menuMealId;
	private Activity activity;

	private HarmonizationHolder harmonizationHolder = null;

	/**
	 * Caches every view found in onCreate so the setUp methods avoid repeated findViewById calls;
	 * all fields stay null until onCreate runs.
	 */
	private class HarmonizationHolder
	{
		KenBurnsView kbvBg = null;
		ImageView imPhotoMeal = null;
		ImageView imPhotoHarmonization = null;
		TextView tvTitle = null;
		TextView tvDescription = null;
		TextView tvNoButton = null;
		TextView tvYesButton = null;
		TextView tvCifrao = null;
		TextView tvPrice = null;
		TextView tvShowMore = null;
		LinearLayout llNoButton = null;
		LinearLayout llYesButton = null;
		LinearLayout llDescriptionHarmonization = null;
		LinearLayout llPhotoHarmonization = null;
		RelativeLayout rlBg = null;
		HarmonizationScroll scroll = null;
	}

	private DatabaseAccess dba;

	public HarmonizationDialog(Activity activity, int menuMealId, int idRelatedMenuMeals)
	{
		super(activity, R.style.Theme_Dialog_Order);

		this.activity = activity;
		this.menuMealId = menuMealId;
		this.idRelatedMenuMeals = idRelatedMenuMeals;

	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		setContentView(R.layout.dialog_harmonization);
		// A transparent window background lets the layout's own shape show instead of the theme's
		// frame.
		getWindow().setBackgroundDrawable(new ColorDrawable(0));
		setCanceledOnTouchOutside(false);

		fullScreenCall();

		// dba must be assigned before trackEvent, which looks up both meal names through it.
		dba = PelvifenStatics.databaseAccess;

		trackEvent(HarmonizationEvent.StatusHarmonizationEvent.SUGGESTED);

		// Configures the shared ImageLoader with a single download thread before setUpImage calls
		// displayImage.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(activity).threadPoolSize(1).writeDebugLogs().build();
		ImageLoader.getInstance().init(config);

		harmonizationHolder = new HarmonizationHolder();

		harmonizationHolder.kbvBg = (KenBurnsView) findViewById(R.id.kbv_bg_harmonization);
		harmonizationHolder.imPhotoMeal = (ImageView) findViewById(R.id.im_photo_meal_harmonization);
		harmonizationHolder.imPhotoHarmonization = (ImageView) findViewById(R.id.im_photo_harmonization);
		harmonizationHolder.tvTitle = (TextView) findViewById(R.id.tv_title_harmonization);
		harmonizationHolder.tvDescription = (TextView) findViewById(R.id.tv_description_harmonization);
		harmonizationHolder.tvYesButton = (TextView) findViewById(R.id.tv_yes_button_harmonization);
		harmonizationHolder.tvCifrao = (TextView) findViewById(R.id.tv_cifrao_harmonization);
		harmonizationHolder.tvPrice = (TextView) findViewById(R.id.tv_price_harmonization);
		harmonizationHolder.tvShowMore = (TextView) findViewById(R.id.tv_show_more);
		harmonizationHolder.tvNoButton = (TextView) findViewById(R.id.tv_no_button_harmonization);
		harmonizationHolder.llYesButton = (LinearLayout) findViewById(R.id.ll_yes_button_harmonization);
		harmonizationHolder.llNoButton = (LinearLayout) findViewById(R.id.ll_no_button_harmonization);
		harmonizationHolder.llDescriptionHarmonization = (LinearLayout) findViewById(R.id.ll_description_harmonization);
		harmonizationHolder.llPhotoHarmonization = (LinearLayout) findViewById(R.id.ll_photo_harmonization);
		harmonizationHolder.rlBg = (RelativeLayout) findViewById(R.id.rl_bg_harmonization);
		harmonizationHolder.scroll = (HarmonizationScroll) findViewById(R.id.harmonization_scroll);

		// Both stay hidden until showMealName finds a non-empty description and the delayed
		// truncation check runs.
		harmonizationHolder.llDescriptionHarmonization.setVisibility(View.GONE);
		harmonizationHolder.tvShowMore.setVisibility(View.GONE);

		harmonizationHolder.tvShowMore.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Expands only while the text is still ellipsized: lifting the line limit and
				// resetting the full text shows everything, and the control hides itself.
				if (isTextTruncated(harmonizationHolder.tvDescription) && harmonizationHolder != null && harmonizationHolder.scroll != null)
				{
					harmonizationHolder.tvShowMore.setVisibility(View.GONE);
					harmonizationHolder.tvDescription.setMaxLines(10000);
					harmonizationHolder.tvDescription.setText(fullDescription);

					// Posting defers the scroll until the taller text has been laid out, so
					// FOCUS_DOWN reaches the real bottom.
					harmonizationHolder.scroll.post(new Runnable() { public void run() { harmonizationHolder.scroll.fullScroll(View.FOCUS_DOWN); } });

				}
			}
		});

		// Any failure while filling the views, such as getPrefix throwing on an empty price list,
		// is printed and the dialog still shows with whatever was filled so far.
		try
		{
			setUpButtons(dba);
			MenuMeals menuMeal = dba.getMenuMealById(menuMealId);
			// setUpImage tolerates a null menuMeal.
			setUpImage(menuMeal, dba);
			setUpText(menuMeal, dba);
			setUpPrice(menuMeal, dba);

			// The description layout is only available after it has been drawn
			Runnable myRunnable = new Runnable()
			{
				@Override
				public void run()
				{
					if (isTextTruncated(harmonizationHolder.tvDescription))
					{
						harmonizationHolder.tvShowMore.setVisibility(View.VISIBLE);
					}
					else
					{
						harmonizationHolder.tvShowMore.setVisibility(View.GONE);
					}
				}
			};

			Handler handler = new Handler();
			// Waits 200 ms so tvDescription has a Layout; before that isTextTruncated returns
			// false.
			handler.postDelayed(myRunnable, 200);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}

		// The base onCreate runs last, after all views are filled.
		super.onCreate(savedInstanceState);
	}

	/**
	 * Hides the navigation bar; from API 19 the immersive flag keeps it hidden until the user
	 * swipes it back.
	 */
	public void fullScreenCall()
	{
		View v = getWindow().getDecorView();
		if(Build.VERSION.SDK_INT < 19)
		{
			v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
		}
		else
		{
			v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE);
		}
	}

	public void setHarmonizationDialogListener(HarmonizationDialogListener harmonizationDialogListener)
	{
		this.harmonizationDialogListener = harmonizationDialogListener;
	}

	/**
	 * With a picture, the same URL feeds both the Ken Burns background and a round thumbnail, and
	 * the icon block is hidden; without one, the icon and background take the theme's second color
	 * and the thumbnail is hidden.
	 */
	private void setUpImage(MenuMeals menuMeal, DatabaseAccess dba)
	{
		if (menuMeal != null && menuMeal.getMeal().getHasPicture())
		{
			String imageMealUrl = UrlBuilder.buildUrl(dba, "Meal", menuMeal.getMeal().getId());

			ColorDrawable loadingColorDraw = null;

			if (menuMeal.getMeal().getColor() != null)
			{
				// Makes the stored RGB color fully opaque
				loadingColorDraw = new ColorDrawable(menuMeal.getMeal().getColor().intValue() - 16777216);
			}
			else
			{
				// Fallback placeholder: black at alpha 0x11, a faint translucent tint.
				loadingColorDraw = new ColorDrawable(0x11000000);
			}
			ImageLoader.getInstance().displayImage(imageMealUrl, harmonizationHolder.kbvBg, new DisplayImageOptions.Builder()
					.showImageOnFail(R.drawable.img_menu_error)
					.showImageOnLoading(loadingColorDraw)
					.resetViewBeforeLoading(true)
					.cacheInMemory(true)
					.bitmapConfig(Bitmap.Config.RGB_565)
					.cacheOnDisk(true)
					.displayer(new FadeInBitmapDisplayer(200))
					.imageScaleType(ImageScaleType.EXACTLY)
					.build());

			// A corner radius of 1000 px exceeds half of any usual thumbnail size, so the image is
			// drawn as a circle.
			ImageLoader.getInstance().displayImage(imageMealUrl, harmonizationHolder.imPhotoMeal, new DisplayImageOptions.Builder()
					.showImageOnFail(R.drawable.icone_harmonization)
					.showImageOnLoading(R.drawable.img_loading)
					.resetViewBeforeLoading(true)
					.cacheInMemory(true)
					.displayer(new RoundedBitmapDisplayer(1000))
					.bitmapConfig(Bitmap.Config.RGB_565)
					.cacheOnDisk(true)
					.imageScaleType(ImageScaleType.EXACTLY)
					.build());

			harmonizationHolder.llPhotoHarmonization.setVisibility(View.GONE);
		}
		else
		{
			Drawable icone = ContextCompat.getDrawable(activity, R.drawable.icone_harmonization);
			icone.setColorFilter(ColorManager.INSTANCE.getColor2(getContext()), PorterDuff.Mode.MULTIPLY);
			harmonizationHolder.imPhotoHarmonization.setImageDrawable(icone);
			harmonizationHolder.rlBg.setBackgroundColor(ColorManager.INSTANCE.getColor2(getContext()));
			harmonizationHolder.imPhotoMeal.setVisibility(View.GONE);
		}

	}

	private void setUpText(MenuMeals menuMeal, DatabaseAccess dba)
	{

		Typeface secondFont = FontFactory.getInstance().getFont(activity, Configs.getSecondFont(dba));

		showMealName(harmonizationHolder.tvTitle, harmonizationHolder.tvDescription, menuMeal.getMeal());
		harmonizationHolder.tvTitle.setTypeface(secondFont);
		// Ellipsizing at the end is what makes getEllipsisCount report truncation for
		// isTextTruncated.
		harmonizationHolder.tvDescription.setEllipsize(TextUtils.TruncateAt.END);
		harmonizationHolder.tvDescription.setTypeface(secondFont);
		harmonizationHolder.tvShowMore.setTypeface(secondFont);
		harmonizationHolder.tvShowMore.setTextColor(ColorManager.INSTANCE.getColor3(getContext()));
	}

	/**
	 * Reports truncation when the last laid-out line has ellipsized characters; a null view, a
	 * null layout (not yet measured) or zero lines all yield false.
	 */
	public boolean isTextTruncated(TextView textView)
	{
		boolean isTruncated = false;

		if (textView != null)
		{
			Layout layout = textView.getLayout();

			if (layout != null)
			{
				int lines = layout.getLineCount();

				if (lines > 0)
				{
					int ellipsisCount = layout.getEllipsisCount(lines - 1);

					if (ellipsisCount > 0)
					{
						isTruncated = true;
					}
				}
			}
		}

		return isTruncated;
	}

	/**
	 * Builds the title as would_you_like + uppercased name + to_accompany in the current language.
	 */
	private void showMealName(TextView title, TextView description, Meals meal)
	{
		String titleString = getContext().getResources().getString(R.string.would_you_like) + " " + meal.getMealName(Language.getLang()).toUpperCase() + " " + getContext().getResources().getString(R.string.to_accompany);
		title.setText(titleString);

		String descriptionString = meal.getMealDescription(Language.getLang());

		if (descriptionString != null && descriptionString.length() > 0)
		{
			description.setText(descriptionString);
			harmonizationHolder.llDescriptionHarmonization.setVisibility(View.VISIBLE);
		}

		// Stored even when null or empty, in which case the description view stays empty and
		// hidden.
		fullDescription = descriptionString;
	}

	/**
	 * Combos show the combo's minimum price after "order_from" and the price prefix; other meals
	 * use getPrefix and the lowest listed price. If getPrefix throws, nothing is set here and the
	 * exception reaches onCreate's catch.
	 */
	private void setUpPrice(MenuMeals menuMeal, DatabaseAccess dba) throws Exception
	{
		String textPrice = "";
		float priceValue = 0;

		if (isCombo(menuMeal))
		{
			textPrice = getContext().getString(R.string.order_from) + " " + Configs.getPricePrefix(dba);

			priceValue = getComboPrice(menuMeal);
		}
		else
		{
			textPrice = getPrefix(menuMeal.getMenuMealPrices());

			priceValue = getLowestPrice(menuMeal);
		}

		Typeface secondFont = FontFactory.getInstance().getFont(activity, Configs.getSecondFont(dba));

		harmonizationHolder.tvCifrao.setText(textPrice);
		harmonizationHolder.tvCifrao.setTypeface(secondFont);
		// The default locale formats the number, e.g. 12.5 becomes "12.50", or "12,50" where the
		// comma is the decimal mark.
		harmonizationHolder.tvPrice.setText(String.format("%.02f", priceValue));
		harmonizationHolder.tvPrice.setTypeface(secondFont);
	}

	/**
	 * A meal counts as a combo exactly when it has a combo object.
	 */
	private Boolean isCombo(MenuMeals menuMeal)
	{

		Boolean isCombo = false;

		if (menuMeal.getCombo() != null)
		{
			isCombo = true;
		}

		return isCombo;
	}

	private float getComboPrice(MenuMeals menuMeal)
	{
		float price = 0;

		price = menuMeal.getCombo().getMinimumPrice();

		return price;
	}

	/**
	 * Linear scan for the minimum; on ties the earlier entry wins, e.g. 9.0, 7.5, 7.5 yields 7.5
	 * from index 1. The list must be non-empty; setUpPrice calls getPrefix first, which throws on
	 * an empty list, so get(0) is reached only with entries.
	 */
	private float getLowestPrice(MenuMeals menuMeal)
	{
		float price = 0;

		List<MenuMealPrices> listMenuMealPrices = menuMeal.getMenuMealPrices();

		MenuMealPrices lowestPrice = listMenuMealPrices.get(0);

		for (int i = 1; i < listMenuMealPrices.size(); i++)
		{
			float lowestPriceF = listMenuMealPrices.get(i).getPrice();
			if (lowestPriceF < lowestPrice.getPrice())
			{
				lowestPrice = listMenuMealPrices.get(i);
			}
		}

		price = lowestPrice.getPrice();

		return price;
	}

	/**
	 * One price reads as "for_price <prefix> " with a trailing space; several read as "order_from
	 * <prefix>", marking the shown value as the lowest.
	 */
	private String getPrefix(List<MenuMealPrices> listMenuMealPrices) throws Exception
	{

		String prefix = "";

		if (listMenuMealPrices == null || listMenuMealPrices.size() == 0)
		{
			throw new Exception();
		}
		else if (listMenuMealPrices.size() == 1)
		{
			prefix = getContext().getResources().getString(R.string.for_price) + " " + Configs.getPricePrefix(dba) + " ";
		}
		else
		{
			prefix = getContext().getResources().getString(R.string.order_from) + " " + Configs.getPricePrefix(dba);
		}
		return prefix;
	}

	/**
	 * Tints the "no" background light grey and the "yes" background with the second theme color;
	 * both listeners track, notify the listener if set, then dismiss.
	 */
	private void setUpButtons(DatabaseAccess dba)
	{
		harmonizationHolder.llNoButton.getBackground().setColorFilter(Color.LTGRAY, PorterDuff.Mode.SRC_ATOP);
		harmonizationHolder.llNoButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				trackEvent(HarmonizationEvent.StatusHarmonizationEvent.DECLINED);

				if (harmonizationDialogListener != null) harmonizationDialogListener.onNoSelected();

				dismiss();
			}
		});

		harmonizationHolder.llYesButton.getBackground().setColorFilter(ColorManager.INSTANCE.getColor2(getContext()), PorterDuff.Mode.SRC_ATOP);
		harmonizationHolder.llYesButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				trackEvent(HarmonizationEvent.StatusHarmonizationEvent.ACCEPTED);

				// Passes the suggested meal's id, not the origin's, so the caller knows what to
				// add.
				if (harmonizationDialogListener != null) harmonizationDialogListener.onYesSelected(menuMealId);

				dismiss();
			}
		});

		Typeface mainFont = FontFactory.getInstance().getFont(activity, Configs.getMainFont(dba));

		harmonizationHolder.tvNoButton.setTypeface(mainFont);
		harmonizationHolder.tvNoButton.setTextColor(Color.GRAY);
		String noText = getContext().getResources().getString(R.string.no);
		harmonizationHolder.tvNoButton.setText(noText);

		harmonizationHolder.tvYesButton.setTypeface(mainFont);
		harmonizationHolder.tvYesButton.setTextColor(Color.parseColor("#ffECEDEE"));
		String yesText = getContext().getResources().getString(R.string.yes);
		harmonizationHolder.tvYesButton.setText(yesText);
	}

	@Override
	public void onBackPressed()
	{
		// Back counts as "no": it is tracked as DECLINED and reported to the listener.
		trackEvent(HarmonizationEvent.StatusHarmonizationEvent.DECLINED);

		if (harmonizationDialogListener != null) harmonizationDialogListener.onNoSelected();

		super.onBackPressed();
	}

	/**
	 * Each call builds a fresh tracker and event and does two database lookups, one per meal name.
	 */
	private void trackEvent(HarmonizationEvent.StatusHarmonizationEvent statusHarmonizationEvent)
	{
		PelvifenTracker tracker = new PelvifenTracker(getContext());
		HarmonizationEvent toTrack = new HarmonizationEvent(getContext(), statusHarmonizationEvent);
		String productOriginName = getMealName(idRelatedMenuMeals);
		toTrack.setOriginProduct(productOriginName);
		String productSuggestedName = getMealName(menuMealId);
		toTrack.setSuggestedProduct(productSuggestedName);
		tracker.trackEvent(toTrack);
	}

	/**
	 * Returns the empty string when the menu meal is missing or the lookup throws.
	 */
	private String getMealName(int menuMealId)
	{
		String mealName = "";

		try
		{
			MenuMeals menuMeal = dba.getMenuMealById(menuMealId);

			if (menuMeal != null)
			{
				mealName = menuMeal.getMeal().getMealName(Language.getLang());
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return mealName;
	}
}
