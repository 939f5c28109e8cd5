/*
 * Builds one tappable row for a combo choice. It inflates a layout and fills in the name, an
 * optional description, an optional price and an optional photo. It also styles a pressed-state
 * background and round decrease and increase buttons. The row keeps no count of its own: every tap
 * is passed to the listener with the row's list position, and the owner redraws the counter by
 * calling setQuantitySelected. Photos load through an AsyncTask on a shared executor, and the
 * result is posted back through the handler created in the constructor.
 */
package com.pelvifen.features.combo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.StateSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvifen.R;
import com.pelvifen.app.provisionalperformancerefactor.PelvifenStatics;
import com.pelvifen.core.commons.DIPtoPixel;
import com.pelvifen.core.configs.ColorManager;
import com.pelvifen.core.entities.ColorManipulate;
import com.pelvifen.core.entities.UrlBuilder;
import com.pelvifen.core.threadmanager.ExecutorManager;
import com.pelvifen.lanlelor.domain.Choices;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Abstract, so a subclass supplies the concrete row; subclasses reach the box, photo, quantity
 * views, handler and checked flag through the protected fields.
 */
public abstract class SelectionItemOverview extends LinearLayout {
	
    /**
     * Decides which listener call a tap makes. Nothing in this class sets it, so it stays false,
     * and every tap reports a check until code with access to this protected field changes it.
     */
    protected boolean checked = false;
	
	protected LinearLayout llBox;
	protected ImageView ivPhoto;
	protected LinearLayout llBgQuantity;
	protected TextView tvSelectedQuantity;
	
	/**
	 * Bound to the looper of the thread that runs the constructor; image callbacks post through it
	 * so the bitmap is set on that thread.
	 */
	protected Handler handler;
	
	private final Context context;
	
	private final Typeface tfStrong;
	
	private final LinearLayout llDecrease;
	private final ImageView decreaseSignal;
	private final LinearLayout llIncrease;
	private final ImageView increaseSignal;

	public SelectionItemOverview(final Context context, 
                                 final Choices choice, 
                                 final String name,
                                 final float price, 
                                 final int listViewPosition,
                                 final Typeface typefaceRegular,
                                 final Typeface typefaceStrong,
                                 final boolean hidePrice,
                                 final SelectionItemOverviewListener listener) {
		super(context);
		// Inflating with attachToRoot true makes this LinearLayout the parent, which is why the
		// findViewById calls below can find the children.
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.layout_selection_item_overview, this, true);
		
		this.context = context;
		this.tfStrong = typefaceStrong;
		
		this.handler = new Handler();
		
		this.llBox = (LinearLayout) findViewById(R.id.ll_selection_item_box);
		this.ivPhoto = (ImageView) findViewById(R.id.iv_photo);
		TextView tvName = (TextView) findViewById(R.id.tv_selection_item_name);
		TextView tvDescription = (TextView) findViewById(R.id.tv_selection_item_description);
		TextView tvPlus = (TextView) findViewById(R.id.tv_plus);
		TextView tvMonetaryCurrency = (TextView) findViewById(R.id.tv_signal_monetary);
		TextView tvPrice = (TextView) findViewById(R.id.tv_price);
		LinearLayout llPrice = (LinearLayout) findViewById(R.id.ll_selection_item_price);
		LinearLayout llBgChoice = (LinearLayout) findViewById(R.id.ll_bg_choice);
		this.llBgQuantity = (LinearLayout) findViewById(R.id.ll_bg_quantity);
		this.llDecrease = (LinearLayout) findViewById(R.id.ll_decrease);
		this.decreaseSignal = (ImageView) findViewById(R.id.decrease_signal_image_view);
		this.llIncrease = (LinearLayout) findViewById(R.id.ll_increase);
		this.increaseSignal = (ImageView) findViewById(R.id.increase_signal_image_view);
		this.tvSelectedQuantity = (TextView) findViewById(R.id.tv_selected_quantity);
		
		GradientDrawable normalBgChoice = new GradientDrawable();
		normalBgChoice.setColor(Color.parseColor("#FEFEFE"));
		normalBgChoice.setCornerRadius(DIPtoPixel.convertDIPtoPIXEL(getContext(), 4));
		GradientDrawable pressedBgChoice = new GradientDrawable();
		pressedBgChoice.setColor(Color.parseColor("#B5B6B8"));
		pressedBgChoice.setCornerRadius(DIPtoPixel.convertDIPtoPIXEL(getContext(), 4));
		// The pressed state must be added before the wildcard, because StateListDrawable uses the
		// first matching entry and the wildcard matches every state.
		StateListDrawable bgChoice = new StateListDrawable();
		bgChoice.addState(new int[] {android.R.attr.state_pressed}, pressedBgChoice);
		bgChoice.addState(StateSet.WILD_CARD, normalBgChoice);
		llBgChoice.setBackgroundDrawable(bgChoice);
		
		// The price row shows only when the price is above ComboControl.SYMBOLIC_VALUE and
		// hidePrice is false. %.2f follows the default locale, so 3.5 shows as 3.50 or 3,50.
		if (price > ComboControl.SYMBOLIC_VALUE && !hidePrice) {
			tvPlus.setTypeface(typefaceRegular);
			tvMonetaryCurrency.setTypeface(typefaceRegular);
			tvPrice.setTypeface(typefaceRegular);
			tvPrice.setText(String.format("%.2f", price));
		} else {
			llPrice.setVisibility(View.GONE);
		}
		
		tvName.setTypeface(typefaceStrong);
		tvName.setTextColor(Color.parseColor("#30333C"));
		tvDescription.setTypeface(typefaceRegular);
		tvDescription.setTextColor(Color.parseColor("#30333C"));
		
		// The counter starts at 1 with the decrease button in its inactive color; the owner
		// updates it later through setQuantitySelected.
		setQuantitySelector();
		
		setNameAndDescription(tvName, tvDescription, name);
		
		setPhoto(choice);
		
		this.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The row only reports the tap; the listener decides what happens, and the checked
				// flag is not flipped here.
				if (checked) {
					if (listener != null) {
						listener.onSelectionItemUnchecked(listViewPosition);
					}
				} else {
					if (listener != null) {
						listener.onSelectionItemChecked(listViewPosition, name);
					}
				}
			}
		});
		
		llDecrease.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onSelectionItemDecrement(listViewPosition);
				}
			}
		});
		
		llIncrease.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onSelectionItemIncrement(listViewPosition);
				}
			}
		});
		
		// Consumes clicks so they don't reach the item's own click listener
		llBgQuantity.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		
	}
	
	// First line of the text is the name, the remaining lines form the description
	private void setNameAndDescription(TextView tvName, TextView tvDescription, String name) {
		// A null name throws here and is caught below, leaving both text views as inflated. Lines
		// after the first are joined with no separator, so "Burger\nwith cheese\nno onion" gives
		// the name Burger and the description "with cheeseno onion".
		try {
			String[] nameSplitByBreakLine = name.split("\n");
			
			String nameString = "";
			String description = "";
			for (int i = 0; i < nameSplitByBreakLine.length; i++) {
				if (i == 0) {
					nameString = nameSplitByBreakLine[i];
				} else {
					description = description.concat(nameSplitByBreakLine[i]);
				}
			}
			
			tvName.setText(nameString);
			// A blank description leaves the description view's visibility as the layout set it.
			if (!description.trim().isEmpty()) {
				tvDescription.setText(description);
				tvDescription.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Public so it can be called again to reset the counter to 1; the increase button always takes
	 * the theme color from ColorManager.
	 */
	public void setQuantitySelector() {
		setBgLess(Color.parseColor("#E8EAED"));//light_gray
		setBgMore(ColorManager.INSTANCE.getColor2(this.context));
		
		this.tvSelectedQuantity.setTypeface(tfStrong);
		this.tvSelectedQuantity.setText(String.valueOf(1));
	}
	
	/**
	 * Rebuilds the decrease button background on each call. It pairs a pill-shaped normal drawable
	 * with a pressed copy darkened through ColorManipulate.getShadowColor, and tints the icon
	 * white.
	 */
	private void setBgLess(int color) {
		GradientDrawable normal = new GradientDrawable();
		normal.setColor(color);
		normal.setCornerRadius(DIPtoPixel.convertDIPtoPIXEL(getContext(), 90));
		
		GradientDrawable pressed = new GradientDrawable();
		pressed.setColor(ColorManipulate.getShadowColor(color, 2));
		pressed.setCornerRadius(DIPtoPixel.convertDIPtoPIXEL(getContext(), 90));
		
		StateListDrawable bg = new StateListDrawable();
		bg.addState(new int[] {android.R.attr.state_pressed}, pressed);
		bg.addState(StateSet.WILD_CARD, normal);
		llDecrease.setBackgroundDrawable(bg);
		decreaseSignal.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
	}
	
	/**
	 * Same construction as setBgLess, applied to the increase button and its icon.
	 */
	private void setBgMore(int color) {
		GradientDrawable normal = new GradientDrawable();
		normal.setColor(color);
		normal.setCornerRadius(DIPtoPixel.convertDIPtoPIXEL(getContext(), 90));
		
		GradientDrawable pressed = new GradientDrawable();
		pressed.setColor(ColorManipulate.getShadowColor(color, 2));
		pressed.setCornerRadius(DIPtoPixel.convertDIPtoPIXEL(getContext(), 90));
		
		StateListDrawable bg = new StateListDrawable();
		bg.addState(new int[] {android.R.attr.state_pressed}, pressed);
		bg.addState(StateSet.WILD_CARD, normal);
		llIncrease.setBackgroundDrawable(bg);
		increaseSignal.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
	}
	
	public void setQuantitySelected(int quant) {
		// At 1 or less the decrease button takes the light_gray color; from 2 up it takes the
		// theme color. For example, going from 1 to 2 switches it from light_gray to themed.
		if (quant < 2) {
			setBgLess(Color.parseColor("#E8EAED"));//light_gray
		} else {
			setBgLess(ColorManager.INSTANCE.getColor2(this.getContext()));
		}
		// setFillAfter keeps the animation's end state on the text after it finishes; the
		// animation restarts on every update, even when the value is unchanged.
		Animation anim = AnimationUtils.loadAnimation(this.getContext(), R.anim.anim_text_in);
		anim.setFillAfter(true);
		this.tvSelectedQuantity.setText(String.valueOf(quant));
		this.tvSelectedQuantity.startAnimation(anim);
		
	}
	
	private void setPhoto(Choices choice) {
		if (choice != null && this.getContext() != null) {
			// hasPicture returns a Boolean: null counts as no picture, and the photo view is shown
			// only when a load is actually started.
			if (choice.hasPicture() != null && choice.hasPicture()) {
				ivPhoto.setVisibility(View.VISIBLE);
				ExecutorManager manager = ExecutorManager.getInstance();

				// A new task is created on every call because an AsyncTask instance can run only
				// once.
				new LoadPhotoTask(choice, this.getContext()).executeOnExecutor(manager.getLoadingChoicesPhotoExecutor());
			}
		}
	}
	
	/**
	 * Non-static inner class, so the loading callback can reach the row's handler and ivPhoto.
	 */
	public class LoadPhotoTask extends AsyncTask<Void, Void, Void> {
		
		private Choices choices;
		private Context context;
		
		public LoadPhotoTask(Choices c, Context ctx) {
			this.choices = c;
			this.context = ctx;
		}

		@Override
		protected Void doInBackground(Void... params) {
			// The image URL is built from the choice id.
			String path = UrlBuilder.buildUrl(PelvifenStatics.databaseAccess, "Choice", this.choices.getId());
			
			// Both caches are on, so a repeated id is served from memory or disk; RGB_565 uses two
			// bytes per pixel and has no alpha.
			DisplayImageOptions options = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.EXACTLY)
				.build();
			
			// loadImage hands the bitmap to the listener rather than to a view. Failure and
			// cancellation do nothing, so the photo view stays visible with its current image.
			ImageLoader.getInstance().loadImage(path,
                                options,
                                new ImageLoadingListener() {

                                    @Override
                                    public void onLoadingStarted(String imageUri, View view) {}

											   @Override
											   public void onLoadingFailed(String imageUri, View view, FailReason failReason) {}

											   @Override
											   public void onLoadingComplete(String imageUri, View view,
																			 final Bitmap loadedImage) {

												   // The callback may arrive off the UI thread, so the
												   // bitmap is applied through the handler; a null
												   // bitmap is skipped.
												   if (handler != null) {
													   handler.post(new Runnable() {

                                                            @Override
                                                            public void run() {
																if (loadedImage != null) {
																	ivPhoto.setImageBitmap(loadedImage);
																}
                                                            }
														   });
												   }
											   }

											   @Override
											   public void onLoadingCancelled(String imageUri, View view) {}
										   });
			return null;
		}
		
	}
}
