/*
 * A small tag made of an icon and a label, inflated from layout_tag into the view itself. Each
 * constructor sets the text and then starts a LoadImageIntoViewTask on the choices-photo executor,
 * which loads the image away from the calling thread and posts the bitmap back through a Handler.
 * The first constructor uses a fixed label and icon address. The second takes the image address
 * and text and applies the configured main font. The third also takes the Handler and sets the
 * text size from a dimension resource.
 */
package com.pelvifen.features.menuitems;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.pelvifen.R;
import com.pelvifen.app.provisionalperformancerefactor.PelvifenStatics;
import com.pelvifen.core.configs.Configs;
import com.pelvifen.core.fonts.FontFactory;
import com.pelvifen.core.threadmanager.ExecutorManager;

public class CardTag extends LinearLayout {

    private final ImageView mImageView;
    private final TextView mTextView;

    public CardTag(@NonNull final Context context, @NonNull final LayoutInflater inflater) {
        super(context);


        inflater.inflate(R.layout.layout_tag, this, true);

        mImageView = (ImageView) findViewById(R.id.image_view);
        mTextView = (TextView) findViewById(R.id.text_view);

        // Handler() binds to the looper of the constructing thread, so these constructors must run
        // on a thread with a looper, normally the UI thread, for the bitmap to be posted back
        // there.
        Handler handler = new Handler();

        mTextView.setText("Vegetariano");

        ExecutorManager executorManager = ExecutorManager.getInstance();
        new LoadImageIntoViewTask(mImageView, handler, "https://assets.example/temas/patterns/festival_icon.png").executeOnExecutor(executorManager.getLoadingChoicesPhotoExecutor());
    }

    public CardTag(@NonNull final Context context, @NonNull final LayoutInflater inflater, String imageUrl, String tagText) {
        super(context);


        inflater.inflate(R.layout.layout_tag, this, true);

        mImageView = (ImageView) findViewById(R.id.image_view);
        mTextView = (TextView) findViewById(R.id.text_view);

        Handler handler = new Handler();

        mTextView.setText(tagText);
        mTextView.setTypeface(FontFactory.getInstance().getFont(context, Configs.getMainFont(PelvifenStatics.databaseAccess)));

        ExecutorManager executorManager = ExecutorManager.getInstance();
        new LoadImageIntoViewTask(mImageView, handler, imageUrl).executeOnExecutor(executorManager.getLoadingChoicesPhotoExecutor());
    }

    /**
     * The caller's handler decides which thread sets the bitmap; with a null handler the loaded
     * image is never shown.
     */
    public CardTag(@NonNull final Context context, @NonNull final LayoutInflater inflater, String imageUrl, String tagText, Handler handler) {
        super(context);


        inflater.inflate(R.layout.layout_tag, this, true);

        mImageView = (ImageView) findViewById(R.id.image_view);
        mTextView = (TextView) findViewById(R.id.text_view);

        mTextView.setText(tagText);
        mTextView.setTextSize(getResources().getDimensionPixelSize(R.dimen.layout_product_item_flexbox_text_size));
        mTextView.setTypeface(FontFactory.getInstance().getFont(context, Configs.getMainFont(PelvifenStatics.databaseAccess)));

        ExecutorManager executorManager = ExecutorManager.getInstance();

        new LoadImageIntoViewTask(mImageView, handler, imageUrl).executeOnExecutor(executorManager.getLoadingChoicesPhotoExecutor());
    }

}
