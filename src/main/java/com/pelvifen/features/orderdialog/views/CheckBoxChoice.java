/*
 * Renders one selectable option of an order dialog as a checkbox row with a name, an optional
 * description, an optional price, an optional photo and a quantity stepper. The constructor
 * inflates the layout, fills the texts, starts a background photo load and wires each tap to a
 * CheckBoxChoiceListener by choice index. A tap never changes the row's own look. The owner drives
 * the visual state through the ChoicesActions methods: select shows the checked box and, if
 * quantities are allowed, the stepper; deselect restores the unchecked look and resets the shown
 * count to 1; setQuantity updates the number and the decrease button's color.
 */
package com.pelvifen.features.orderdialog.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.util.StateSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvifen.R;
import com.pelvifen.app.provisionalperformancerefactor.PelvifenStatics;
import com.pelvifen.core.commons.DIPtoPixel;
import com.pelvifen.core.controls.Language;
import com.pelvifen.core.entities.ColorManipulate;
import com.pelvifen.core.entities.UrlBuilder;
import com.pelvifen.core.threadmanager.ExecutorManager;
import com.pelvifen.core.utils.PriceToIgnore;
import com.pelvifen.lanlelor.domain.Choices;
import com.pelvifen.features.orderdialog.actions.ChoicesActions;
import com.pelvifen.features.orderdialog.views.parameters.CheckBoxChoiceParameters;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class CheckBoxChoice extends LinearLayout implements ChoicesActions {

    private TextView tvChoiceName;
    private TextView tvSelectedQuantity;
    private LinearLayout llBgChoice;
    private LinearLayout llCheckBox;
    private LinearLayout llBgQuantity;
    private LinearLayout llIncrease;
    private LinearLayout llDecrease;
    /**
     * Theme color from the parameters. It tints the checked box in select, fills the increase
     * button, and fills the decrease button once setQuantity gets 2 or more.
     */
    private int mainColor;
    private ImageView increaseSignal;
    private ImageView decreaseSignal;
    private TextView tvChoiceDescription;
    private ImageView ivPhoto;
    /**
     * Supplied by the caller; the photo callback posts the bitmap through it, so with a null
     * handler a downloaded photo is never shown.
     */
    private Handler handler;
    /**
     * When false, select leaves the quantity panel hidden.
     */
    private boolean canSelectQuantity;

    public CheckBoxChoice(CheckBoxChoiceParameters.Parameters parameters, Handler handler) {
        super(parameters.getContext());

        // Inflates with this view as root and attachToRoot true, so the findViewById lookups below
        // search the inflated children.
        parameters.getInflate().inflate(R.layout.layout_check_box_choice, this, true);
        mainColor = parameters.getMainColor();
        canSelectQuantity = parameters.getCanSelectQuantity();

        llBgChoice = (LinearLayout) findViewById(R.id.ll_bg_choice);
        llCheckBox = (LinearLayout) findViewById(R.id.ll_check_box);
        tvChoiceName = (TextView) findViewById(R.id.tv_choice_name);
        TextView tvChoicePrice = (TextView) findViewById(R.id.tv_choice_price);
        llBgQuantity = (LinearLayout) findViewById(R.id.ll_bg_quantity);
        llDecrease = (LinearLayout) findViewById(R.id.ll_decrease);
        decreaseSignal = (ImageView) findViewById(R.id.decrease_signal_image_view);
        llIncrease = (LinearLayout) findViewById(R.id.ll_increase);
        increaseSignal = (ImageView) findViewById(R.id.increase_signal_image_view);
        tvSelectedQuantity = (TextView) findViewById(R.id.tv_selected_quantity);
        LinearLayout llChoicePrice = (LinearLayout) findViewById(R.id.ll_choice_price);
        ivPhoto = (ImageView) findViewById(R.id.iv_photo);
        tvChoiceDescription = (TextView) findViewById(R.id.tv_choice_description);
        TextView tvSign = (TextView) findViewById(R.id.tv_sign);
        TextView tvPlus = (TextView) findViewById(R.id.tv_plus);

        tvSelectedQuantity.setTypeface(parameters.getTfStrong());
        // Starts at 1, the same value deselect restores.
        tvSelectedQuantity.setText(String.valueOf(1));

        // The price shows only when it is strictly above the ignore threshold and not flagged
        // hidden; a price equal to the threshold hides both the text and its container. Example:
        // 3.5 is shown as "3.50", with the default locale's decimal separator.
        if (parameters.getChoices().getPrice() > PriceToIgnore.getCentsToIgnore() && !parameters.getChoices().isHidePrice()) {
            tvChoicePrice.setTypeface(parameters.getTfLight());
            tvSign.setTypeface(parameters.getTfLight());
            tvPlus.setTypeface(parameters.getTfLight());

            tvChoicePrice.setText(String.format("%.2f", parameters.getChoices().getPrice()));
        } else {
            tvChoicePrice.setVisibility(View.GONE);
            llChoicePrice.setVisibility(View.GONE);
        }

        // Assigned before setPhoto starts the download, so the completion callback finds it set.
        this.handler = handler;

        setNameAndDescription(parameters);

        setPhoto(parameters.getChoices(), parameters.getContext());

        // The decrease button starts in a fixed neutral color and the increase button in
        // mainColor; setQuantity later switches the decrease color.
        int actionBgLess = Color.parseColor("#E8EAED");
        setBgLess(actionBgLess);
        setBgMore(mainColor);

        // Clicks only report the choice index. The listener is read at tap time, so a null
        // listener makes the tap a no-op, and the owner must call setQuantity to show a new count.
        llDecrease.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (parameters.getCheckBoxChoiceListener() != null) {

                    parameters.getCheckBoxChoiceListener().onChoiceDecrement(parameters.getChoiceIndex());
                }
            }
        });

        llIncrease.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (parameters.getCheckBoxChoiceListener() != null) {

                    parameters.getCheckBoxChoiceListener().onChoiceIncrement(parameters.getChoiceIndex());
                }
            }
        });

        // The row background and the checkbox itself report the same selection event.
        llBgChoice.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (parameters.getCheckBoxChoiceListener() != null) {

                    parameters.getCheckBoxChoiceListener().onChoiceSelected(parameters.getChoiceIndex());
                }
            }
        });

        llCheckBox.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (parameters.getCheckBoxChoiceListener() != null) {

                    parameters.getCheckBoxChoiceListener().onChoiceSelected(parameters.getChoiceIndex());
                }
            }
        });

        // Puts the row in its unchecked state, with the quantity panel hidden, before it is first
        // shown.
        deselect();

        // An empty listener makes the quantity panel clickable, so taps on its free area are
        // consumed here and report nothing to the listener.
        llBgQuantity.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                /*do nothing*/
            }
        });
    }

    /**
     * Builds the decrease button background: a pill shape with a 90 dp radius in the given color,
     * and a pressed shade from ColorManipulate.getShadowColor. The pressed state must be added
     * before StateSet.WILD_CARD, because StateListDrawable uses the first matching entry and the
     * wildcard matches every state. The minus icon is tinted white whatever the color.
     */
    private void setBgLess(int actionBgLess) {

        final GradientDrawable normalDrawable = new GradientDrawable();
        normalDrawable.setColor(actionBgLess);
        normalDrawable.setCornerRadius(DIPtoPixel.convertDIPtoPIXEL(getContext(), 90));

        GradientDrawable pressedDrawable = new GradientDrawable();
        pressedDrawable.setColor(ColorManipulate.getShadowColor(actionBgLess, 2));
        pressedDrawable.setCornerRadius(DIPtoPixel.convertDIPtoPIXEL(getContext(), 90));

        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);
        drawable.addState(StateSet.WILD_CARD, normalDrawable);

        llDecrease.setBackgroundDrawable(drawable);

        decreaseSignal.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);

    }

    /**
     * Same construction as setBgLess, for the increase button; it is called once, from the
     * constructor, with mainColor.
     */
    private void setBgMore(int actionBgMore) {

        final GradientDrawable normalDrawableMore = new GradientDrawable();
        normalDrawableMore.setColor(actionBgMore);
        normalDrawableMore.setCornerRadius(DIPtoPixel.convertDIPtoPIXEL(getContext(), 90));

        GradientDrawable pressedDrawableMore = new GradientDrawable();
        pressedDrawableMore.setColor(ColorManipulate.getShadowColor(actionBgMore, 2));
        pressedDrawableMore.setCornerRadius(DIPtoPixel.convertDIPtoPIXEL(getContext(), 90));

        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_pressed}, pressedDrawableMore);
        drawable.addState(StateSet.WILD_CARD, normalDrawableMore);

        llIncrease.setBackgroundDrawable(drawable);

        increaseSignal.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
    }

    /**
     * Only a non-null, true hasPicture makes the photo visible and starts the download on the
     * executor from ExecutorManager. Otherwise ivPhoto is left as inflated.
     */
    private void setPhoto(Choices choices, Context context) {
        if (choices.hasPicture() != null && choices.hasPicture()) {
            ivPhoto.setVisibility(VISIBLE);
            ExecutorManager executorManager = ExecutorManager.getInstance();
            new LoadChoicesPhotoTask(choices, context).executeOnExecutor(executorManager.getLoadingChoicesPhotoExecutor());
        }
    }

    /**
     * The localized name is trimmed and split at newlines. The first line becomes the name, and
     * the remaining lines are joined with no separator into the description. Example:
     * "Cheese\nExtra\nMelted" gives name "Cheese" and description "ExtraMelted". The description
     * view is only ever made visible here, never hidden. Any exception is printed and swallowed,
     * which leaves whatever text was already set.
     */
    private void setNameAndDescription(CheckBoxChoiceParameters.Parameters parameters) {
        try {
            tvChoiceDescription.setTypeface(parameters.getTfLight());
            tvChoiceName.setTypeface(parameters.getTfStrong());

            String name = "";
            String description = "";

            String[] split = parameters.getChoices().getName(Language.getLang()).trim().split("\n");
            for (int i = 0; i < split.length; i++) {
                if (i == 0) {
                    name = split[i];
                } else {
                    description = description.concat(split[i]);
                }
            }

            tvChoiceName.setText(name);

            if (!description.trim().isEmpty()) {
                tvChoiceDescription.setText(description);
                tvChoiceDescription.setVisibility(VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void select() {
        // mutate() gives this view its own drawable state, so the mainColor filter does not alter
        // other users of the same resource.
        Drawable unwrappedDrawable = getContext().getResources().getDrawable(R.drawable.checkbox_checked);
        Drawable wrappedDrawable = unwrappedDrawable.mutate();

        wrappedDrawable.setColorFilter(mainColor, PorterDuff.Mode.MULTIPLY);
        // setBackground exists from JELLY_BEAN on, so older versions use setBackgroundDrawable.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN)
            llCheckBox.setBackgroundDrawable(wrappedDrawable);
        else
            llCheckBox.setBackground(wrappedDrawable);

        // The quantity panel appears only for choices that allow quantities; deselect hides it
        // again.
        if (canSelectQuantity) {
            llBgQuantity.setVisibility(VISIBLE);
        }

        // The selected row background differs from the one deselect sets; both share the same
        // pressed color.
        final GradientDrawable normalDrawable = new GradientDrawable();
        normalDrawable.setColor(Color.parseColor("#D2D3D5"));
        normalDrawable.setCornerRadius(DIPtoPixel.convertDIPtoPIXEL(getContext(), 4));

        GradientDrawable pressedDrawable = new GradientDrawable();
        pressedDrawable.setColor(Color.parseColor("#B5B6B8"));
        pressedDrawable.setCornerRadius(DIPtoPixel.convertDIPtoPIXEL(getContext(), 4));

        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);
        drawable.addState(StateSet.WILD_CARD, normalDrawable);

        llBgChoice.setBackgroundDrawable(drawable);
    }

    /**
     * Restores the unchecked box, the unselected row background, the hidden quantity panel, the
     * count text 1 and the neutral decrease color, so a later select starts from 1 on screen.
     */
    @Override
    public void deselect() {
        GradientDrawable drawable = getBgCheckBoxUnchecked();

        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN)
            llCheckBox.setBackgroundDrawable(drawable);
        else
            llCheckBox.setBackground(drawable);

        final GradientDrawable normalDrawable = new GradientDrawable();
        normalDrawable.setColor(Color.parseColor("#EDEDEE"));
        normalDrawable.setCornerRadius(DIPtoPixel.convertDIPtoPIXEL(getContext(), 4));

        GradientDrawable pressedDrawable = new GradientDrawable();
        pressedDrawable.setColor(Color.parseColor("#B5B6B8"));
        pressedDrawable.setCornerRadius(DIPtoPixel.convertDIPtoPIXEL(getContext(), 4));

        StateListDrawable drawable1 = new StateListDrawable();
        drawable1.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);
        drawable1.addState(StateSet.WILD_CARD, normalDrawable);

        llBgChoice.setBackgroundDrawable(drawable1);

        llBgQuantity.setVisibility(GONE);
        tvSelectedQuantity.setText("1");
        setBgLess(Color.parseColor("#E8EAED"));
    }

    /**
     * Builds a square box with a border. Corner radius 4 and stroke width 3 are raw pixels, not
     * converted from dp like the other radii. A new drawable is built on each call.
     */
    public GradientDrawable getBgCheckBoxUnchecked() {
        GradientDrawable bg = new GradientDrawable();
        bg.setShape(GradientDrawable.RECTANGLE);
        bg.setCornerRadius(4);
        bg.setColor(Color.parseColor("#FEFEFE"));
        bg.setStroke(3, Color.parseColor("#BDBFC1"));

        return bg;
    }

    /**
     * The decrease button is neutral for quantities below 2 and mainColor from 2 upward. Example:
     * setQuantity(1) gives neutral and setQuantity(2) gives mainColor.
     */
    @Override
    public void setQuantity(int quantity) {

        if (quantity < 2)
            setBgLess(Color.parseColor("#E8EAED"));
        else
            setBgLess(mainColor);


        Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.anim_text_in);
        // setFillAfter keeps the animation's end state on the text after it finishes.
        anim.setFillAfter(true);

        tvSelectedQuantity.setText(String.valueOf(quantity));
        tvSelectedQuantity.startAnimation(anim);
    }

    /**
     * Runs on the executor from setPhoto only to start the request. ImageLoader.loadImage is
     * asynchronous, so doInBackground returns at once and the result arrives in the listener.
     */
    public class LoadChoicesPhotoTask extends AsyncTask<Void, Void, Void> {
        private Choices choices;
        private Context context;

        public LoadChoicesPhotoTask(Choices choices, Context context) {
            this.choices = choices;
            this.context = context;
        }

        @Override
        protected Void doInBackground(Void... params) {

            // The URL is built from the shared databaseAccess, the entity kind and the choice id.
            String url = UrlBuilder.buildUrl(PelvifenStatics.databaseAccess, "Choice", choices.getId());

            // Caching in memory and on disk lets recreated rows reuse the image; RGB_565 uses 2
            // bytes per pixel and has no alpha.
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .imageScaleType(ImageScaleType.EXACTLY)
                    .build();

            ImageLoader.getInstance().loadImage(url, options, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {

                }

                // On failure the photo view stays visible with no image.
                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, final Bitmap loadedImage) {
                    // Posting through handler runs the view update on the handler's thread; if
                    // handler is null, the image is dropped.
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
                public void onLoadingCancelled(String imageUri, View view) {

                }
            });

            return null;
        }
    }

    /**
     * Each callback carries the choice index from the parameters, so one listener can serve many
     * rows.
     */
    public interface CheckBoxChoiceListener {
        void onChoiceDecrement(int choiceIndex);

        void onChoiceIncrement(int choiceIndex);

        void onChoiceSelected(int choiceIndex);
    }
}
