/*
 * Renders one option of a single-choice group as a radio-button row with a name, an optional
 * description, an optional price with a plus sign, and an optional photo. The constructor fills
 * the views from the parameters, starts a background photo download and reports taps on the row to
 * a RadioButtonChoiceListener by choice index, without changing its own look. The owner switches
 * the look through select and deselect; setQuantity does nothing. Unlike the checkbox row, it
 * creates its own Handler and reads name, price and photo flags directly from the parameters.
 */
package com.pelvifen.features.orderdialog.views;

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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvifen.R;
import com.pelvifen.app.provisionalperformancerefactor.PelvifenStatics;
import com.pelvifen.core.commons.DIPtoPixel;
import com.pelvifen.core.entities.UrlBuilder;
import com.pelvifen.core.threadmanager.ExecutorManager;
import com.pelvifen.core.utils.PriceToIgnore;
import com.pelvifen.features.orderdialog.actions.ChoicesActions;
import com.pelvifen.features.orderdialog.views.parameters.RadioButtonChoiceParameters;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class RadioButtonChoice extends LinearLayout implements ChoicesActions {

    private TextView tvChoiceName;
    private LinearLayout llBgChoice;
    private LinearLayout llRadioButton;
    /**
     * Set from the parameters; used only to tint the checked radio drawable in select.
     */
    private int mainColor = 0;
    private TextView tvChoiceDescription;
    private ImageView ivPhoto;
    /**
     * Created with new Handler(), so it is bound to the Looper of the thread that builds this
     * view; the photo callback posts through it.
     */
    private Handler handler;

    public RadioButtonChoice(RadioButtonChoiceParameters.Parameters parameters) {
        super(parameters.getContext());

        parameters.getInflater().inflate(R.layout.layout_radio_button_choice, this, true);
        mainColor = parameters.getMainColor();

        llBgChoice = (LinearLayout) findViewById(R.id.ll_bg_choice);
        llRadioButton = (LinearLayout) findViewById(R.id.ll_radio_button);
        tvChoiceName = (TextView) findViewById(R.id.tv_choice_name);
        TextView tvChoicePrice = (TextView) findViewById(R.id.tv_choice_price);
        LinearLayout llChoicePrice = (LinearLayout) findViewById(R.id.ll_choice_price);
        ivPhoto = (ImageView) findViewById(R.id.iv_photo);
        tvChoiceDescription = (TextView) findViewById(R.id.tv_choice_description);
        TextView tvSign = (TextView) findViewById(R.id.tv_sign);
        TextView tvPlus = (TextView) findViewById(R.id.tv_plus);

        // Created before setPhoto starts the download, so the completion callback finds it.
        handler = new Handler();

        setNameAndDescription(parameters);
        setPhoto(parameters);

        // Shows the price only when it is strictly above the ignore threshold and not hidden; the
        // plus sign also needs isCanShowPlus. Example: 2.0 renders "2.00".
        if (parameters.getChoicePrice() > PriceToIgnore.getCentsToIgnore() && !parameters.isHidePrice()) {
            if (parameters.isCanShowPlus()) {
                tvPlus.setVisibility(View.VISIBLE);
                tvPlus.setTypeface(parameters.getTfLight());
            } else {
                tvPlus.setVisibility(View.GONE);
            }

            tvChoicePrice.setTypeface(parameters.getTfLight());
            tvSign.setTypeface(parameters.getTfLight());

            tvChoicePrice.setText(String.format("%.2f", parameters.getChoicePrice()));
        } else {
            tvChoicePrice.setVisibility(View.GONE);
            llChoicePrice.setVisibility(View.GONE);
        }

        // Only the row background reports selection. The listener is read at tap time, so a null
        // listener makes the tap do nothing.
        llBgChoice.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (parameters.getRadioButtonChoiceListener() != null) {
                    parameters.getRadioButtonChoiceListener().onChoiceSelected(parameters.getChoiceIndex());
                }
            }
        });

        // Starts every row unchecked; the owner calls select for the chosen one.
        deselect();
    }

    @Override
    public void select() {
        // As in the checkbox row, mutate() keeps the mainColor filter off other users of this
        // resource, and setBackground is used from JELLY_BEAN on.
        Drawable unwrappedDrawable = getContext().getResources().getDrawable(R.drawable.radio_button_checked);
        Drawable wrappedDrawable = unwrappedDrawable.mutate();

        wrappedDrawable.setColorFilter(mainColor, PorterDuff.Mode.MULTIPLY);
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN)
            llRadioButton.setBackgroundDrawable(wrappedDrawable);
        else
            llRadioButton.setBackground(wrappedDrawable);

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
     * Restores the unchecked ring and the unselected row background; there is no quantity state to
     * reset.
     */
    @Override
    public void deselect() {
        GradientDrawable drawable = getBgRadioButtonUnchecked();

        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN)
            llRadioButton.setBackgroundDrawable(drawable);
        else
            llRadioButton.setBackground(drawable);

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
    }

    /**
     * Splits the name at newlines without trimming first. The first segment is the name, and the
     * rest are joined with no separator. Example: "\nSoup" gives an empty name and the description
     * "Soup". Exceptions are printed and swallowed.
     */
    private void setNameAndDescription(RadioButtonChoiceParameters.Parameters parameters) {
        try {
            tvChoiceDescription.setTypeface(parameters.getTfLight());
            tvChoiceName.setTypeface(parameters.getTfStrong());

            String name = "";
            String description = "";

            String[] split = parameters.getChoiceName().split("\n");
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

    /**
     * Makes the photo visible and starts the download on the executor from ExecutorManager only
     * when the parameters report a picture.
     */
    private void setPhoto(RadioButtonChoiceParameters.Parameters parameters) {
        if (parameters.isHasPicture()) {
            ivPhoto.setVisibility(View.VISIBLE);
            ExecutorManager executorManager = ExecutorManager.getInstance();
            new LoadChoicesPhotoTask(parameters).executeOnExecutor(executorManager.getLoadingChoicesPhotoExecutor());
        }
    }

    /**
     * The OVAL shape draws a circle with a 3-pixel border. GradientDrawable applies corner radius
     * only to rectangles, so the 4 here has no visible effect.
     */
    public GradientDrawable getBgRadioButtonUnchecked() {
        GradientDrawable bg = new GradientDrawable();
        bg.setShape(GradientDrawable.OVAL);
        bg.setCornerRadius(4);
        bg.setColor(Color.parseColor("#FEFEFE"));
        bg.setStroke(3, Color.parseColor("#BDBFC1"));

        return bg;
    }

    /**
     * Radio rows have no quantity; this stays empty to satisfy ChoicesActions.
     */
    @Override
    public void setQuantity(int quantity) {
        //do nothing
    }

    /**
     * Loads the photo the same way as the checkbox row, keyed by getChoiceId. doInBackground only
     * starts the asynchronous request and returns null at once.
     */
    public class LoadChoicesPhotoTask extends AsyncTask<Void, Void, Void> {
        private RadioButtonChoiceParameters.Parameters parameters;

        public LoadChoicesPhotoTask(RadioButtonChoiceParameters.Parameters parameters) {
            this.parameters = parameters;
        }

        @Override
        protected Void doInBackground(Void... params) {

            String url = UrlBuilder.buildUrl(PelvifenStatics.databaseAccess, "Choice", parameters.getChoiceId());

            // Memory and disk caching let repeated rows reuse the image; RGB_565 drops alpha to
            // halve memory per pixel.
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

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, final Bitmap loadedImage) {
                    // The view update is posted through handler so it runs on the thread that
                    // created the row.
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
     * Only selection is reported; radio rows have no quantity callbacks.
     */
    public interface RadioButtonChoiceListener {
        void onChoiceSelected(int choiceIndex);
    }
}
