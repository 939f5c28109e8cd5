/*
 * Fetches a picture by path through Universal Image Loader, caching it in memory and on disk, then
 * shows it as the view's background and widens the view so the picture keeps its aspect ratio at
 * the current height. Only the completion callback acts; start, failure and cancel leave the view
 * unchanged.
 */
package com.pelvifen.features.splash;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class CustomImageView extends AppCompatImageView {

    public CustomImageView(Context context) {
        super(context);
    }

    public CustomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void loadImageIntoView(final String path, final Resources resources) {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        // The load is asynchronous, so sizing happens later in the callback, where this is the
        // anonymous listener; getThis reaches the view.
        ImageLoader.getInstance().loadImage(path, options, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                ViewGroup.LayoutParams layoutParams = getThis().getLayoutParams();
                // The height must already be a fixed pixel size in the layout params; the width is
                // derived from it and the height is written back unchanged.
                double heightCurrent = layoutParams.height;
                double ratio = ((Double.parseDouble(String.valueOf(loadedImage.getWidth())) /
                        Double.parseDouble(String.valueOf(loadedImage.getHeight()))));
                // Example: an 800 by 400 bitmap gives ratio 2.0, so a view 300 pixels high gets
                // width 600.
                double widthFinal = ratio * heightCurrent;
                layoutParams.width = (int) widthFinal;
                layoutParams.height = (int) heightCurrent;
                BitmapDrawable drawable = new BitmapDrawable(resources, loadedImage);
                // setBackground exists only from API 16, so older versions use
                // setBackgroundDrawable.
                if (Build.VERSION.SDK_INT < 16) {
                    setBackgroundDrawable(drawable);
                } else {
                    setBackground(drawable);
                }

                // Reassigning the params makes the view lay itself out again with the new width.
                getThis().setLayoutParams(layoutParams);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        });
    }

    public ImageView getThis(){
        return this;
    }
}
