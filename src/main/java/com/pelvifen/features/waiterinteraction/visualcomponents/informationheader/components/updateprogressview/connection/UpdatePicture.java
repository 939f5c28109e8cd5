/*
 * Reloads the images for a list of pictures one after another, reporting each index and the end
 * through an optional callback. savePictures starts at index 0. For each picture, save builds a
 * URL from the owner type and id and calls ImageUtils.clearCache on it. Unless the status is
 * "Deleted", it then asks Universal Image Loader to load that URL. The next index is processed
 * only after the loader reports a result, so at most one load is in flight. Success, failure and
 * cancellation all advance the same way, so failures are not reported to the callback.
 */
package com.pelvifen.features.waiterinteraction.visualcomponents.informationheader.components.updateprogressview.connection;

import android.graphics.Bitmap;
import android.view.View;

import com.lanlelor.DatabaseAccess;
import com.pelvifen.core.entities.UrlBuilder;
import com.pelvifen.core.utils.ImageUtils;
import com.pelvifen.lanlelor.domain.Pictures;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

public class UpdatePicture {

    private final DatabaseAccess dba;
    private final List<Pictures> pictures;
    private UpdatePictureCallback callback;
    /**
     * Shared by every load: images are cached in memory and on disk, decoded as RGB_565 and scaled
     * with ImageScaleType.EXACTLY.
     */
    private final DisplayImageOptions options;

    public UpdatePicture(DatabaseAccess dba, List<Pictures> pictures) {
        this.dba = dba;

        // Copied into a new list, so adding or removing items in the caller's list later does not
        // change which pictures are processed.
        this.pictures = new ArrayList<>();
        this.pictures.addAll(pictures);

        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.EXACTLY)
                .build();
    }

    public void savePictures() {
        save(0);
    }

    // Processes the pictures one at a time; each load result moves on to the next index.
    private void save(final int index) {
        // Running past the end is the stop condition: for an empty list, savePictures goes
        // straight to onUpdatePictureFinish.
        if (index >= 0 && index < pictures.size()) {
            if (callback != null)
                callback.onProcessingPicture(index);

            Pictures picture = pictures.get(index);
            String url = UrlBuilder.buildUrl(dba, picture.getOwnerType(), picture.getOwnerId());
            ImageUtils.INSTANCE.clearCache(url);
            // The comparison ignores case, so "deleted" also skips loading. clearCache has already
            // been called for that URL, and the next index is processed right away on the same
            // call stack.
            if (!picture.getStatus().equalsIgnoreCase("Deleted")) {
                ImageLoader.getInstance().loadImage(url, options, new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String s, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String s, View view, FailReason failReason) {
                        save(index + 1);
                    }

                    @Override
                    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                        save(index + 1);
                    }

                    @Override
                    public void onLoadingCancelled(String s, View view) {
                        save(index + 1);
                    }
                });
            } else {
                save(index + 1);
            }
        } else {
            if (callback != null)
                callback.onUpdatePictureFinish();
        }

    }

    public void setCallback(UpdatePictureCallback callback) {
        this.callback = callback;
    }

    public interface UpdatePictureCallback {
        public void onProcessingPicture(int index);

        public void onUpdatePictureFinish();
    }
}
