/*
 * Builds one row of the main menu by inflating a shared layout into itself, tinting its arrow and
 * icon with ColorManager's third color, and setting the label in gray. One constructor takes a
 * drawable resource for the icon. The other fetches the icon from a URL through Universal Image
 * Loader and swaps it in on the given Handler once the bitmap arrives. Both constructors cast the
 * context to Activity, so they need an Activity context.
 */
package com.pelvifen.features.commons;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lanlelor.DatabaseAccess;
import com.pelvifen.R;
import com.pelvifen.core.configs.ColorManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class ItemMainMenu extends LinearLayout {

    /**
     * The icon comes from a local resource; the color filter set before setImageResource stays on
     * the view, so the new icon is tinted too.
     */
    public ItemMainMenu(Context context, DatabaseAccess access, int iconId, String text, Handler handler) {
        super(context);
        Activity activity = ((Activity)context);
        LayoutInflater mInflater = activity.getLayoutInflater();
        mInflater.inflate(R.layout.item_menu_main, this);

        ImageView arrow = (ImageView)findViewById(R.id.arrow);
        arrow.setColorFilter(ColorManager.INSTANCE.getColor3(context), PorterDuff.Mode.SRC_ATOP);

        ImageView item = (ImageView)this.findViewById(R.id.iv_item_menu_main);
        item.setColorFilter(ColorManager.INSTANCE.getColor3(context), PorterDuff.Mode.SRC_ATOP);
        item.setImageResource(iconId);

        setText(text, ContextCompat.getColor(getContext(), R.color.text_gray));
    }

    public ItemMainMenu(Context context, DatabaseAccess access, String imageURL, String text, Handler handler) {
        super(context);

        Activity activity = ((Activity)context);
        LayoutInflater mInflater = activity.getLayoutInflater();
        mInflater.inflate(R.layout.item_menu_main, this);

        ImageLoader imageLoader = ImageLoader.getInstance();
        // Remote-load options: show img_menu_error on failure, cache both in memory and on disk,
        // and decode as RGB_565 with exact scaling, which uses less memory than full ARGB and has
        // no alpha.
        DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                .showImageOnFail(R.drawable.img_menu_error)
                .resetViewBeforeLoading(true)
                .cacheInMemory(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .cacheOnDisk(true)
                .displayer(new FadeInBitmapDisplayer(200))
                .imageScaleType(ImageScaleType.EXACTLY).build();

        // The shared loader is configured with one worker thread; init must come before the
        // loadImage call below, which needs an initialised loader.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPoolSize(1).writeDebugLogs().build();

        ImageLoader.getInstance().init(config);

        final ImageView iv = (ImageView)findViewById(R.id.iv_item_menu_main);
        ImageView arrow = (ImageView)findViewById(R.id.arrow);
        arrow.setColorFilter(ColorManager.INSTANCE.getColor3(context), PorterDuff.Mode.SRC_ATOP);

        iv.setColorFilter(ColorManager.INSTANCE.getColor3(context), PorterDuff.Mode.SRC_ATOP);

        // The bitmap is loaded without binding it to iv, so the listener has to set it by hand; a
        // failed or cancelled load leaves whatever the layout put in iv.
        imageLoader.loadImage(imageURL, defaultOptions, new ImageLoadingListener() {

            public void onLoadingStarted(String imageUri, View view) {
            }

            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            }

            public void onLoadingComplete(String imageUri, View view, final Bitmap bitmap) {

                final BitmapDrawable bmd = new BitmapDrawable(getResources(), bitmap);
                // Posting through handler moves the drawable change onto the handler's thread;
                // with a null handler the loaded bitmap is dropped and the icon never changes.
                if (handler != null)
                    handler.post(new Runnable() {
                        public void run() {
                            iv.setImageDrawable(bmd);
                        }
                    });
            }

            public void onLoadingCancelled(String imageUri, View view) {
            }
        });
        setText(text, ContextCompat.getColor(getContext(), R.color.text_gray));
    }

    /**
     * Looks the label up on each call and sets text and color together; the constructors call it
     * last with gray, and callers may call it again to change either.
     */
    public void setText(String msg, int color) {
        TextView tv = (TextView)this.findViewById(R.id.tv_item_menu_main);
        tv.setText(msg);
        tv.setTextColor(color);
    }
}
