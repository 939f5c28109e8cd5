/*
 * Loads one image address through the shared Universal Image Loader instance and shows it in a
 * given ImageView. The background step only starts the asynchronous load and returns null at once.
 * The bitmap arrives later in the loader's completion callback, which posts to the given Handler
 * so the view is changed on that handler's thread.
 */
package com.pelvifen.features.menuitems;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class LoadImageIntoViewTask extends AsyncTask {

    private ImageView mImageView;
    private Handler mHandler;
    private String url;

    public LoadImageIntoViewTask(ImageView imageView, Handler handler, String url) {
        mImageView = imageView;
        mHandler = handler;
        this.url = url;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // Images are cached in memory and on disk, decoded as RGB_565 at two bytes per pixel with
        // no alpha, and scaled exactly to the target size.
        final DisplayImageOptions options = new DisplayImageOptions.Builder()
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
            public void onLoadingComplete(final String imageUri, View view, final Bitmap bitmap) {
                // Without a handler the bitmap is dropped. Failure and cancellation leave the view
                // untouched, so a hidden view stays hidden.
                if (mHandler != null) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Only a non-null bitmap makes the view visible.
                            if (bitmap != null) {
                                mImageView.setVisibility(View.VISIBLE);
                                mImageView.setImageBitmap(bitmap);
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
