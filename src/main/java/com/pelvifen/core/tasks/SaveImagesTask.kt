/*
 * Brings one picture's locally cached image in line with its status, using Universal Image
 * Loader's memory and disk caches. doInBackground builds the image URL from the picture's owner
 * type and id. A picture marked Deleted has its cached copies removed; any other picture is loaded
 * so that it lands in both caches. isUpdate decides whether existing cache entries are touched
 * first.
 */
package com.pelvifen.core.tasks

import android.graphics.Bitmap
import android.os.AsyncTask
import android.view.View

import com.lanlelor.DatabaseAccess
import com.pelvifen.core.entities.UrlBuilder
import com.pelvifen.core.utils.ImageUtils
import com.pelvifen.lanlelor.domain.Pictures
import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.assist.FailReason
import com.nostra13.universalimageloader.core.assist.ImageScaleType
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener
import com.nostra13.universalimageloader.utils.MemoryCacheUtils

class SaveImagesTask(private val picture: Pictures, private val databaseAccess: DatabaseAccess, private val isUpdate: Boolean)
    : AsyncTask<Void, Int, Void?>() {

    /**
     * Caching in memory and on disk keeps the preloaded image; RGB_565 stores 2 bytes per pixel
     * instead of the 4 used by ARGB_8888.
     */
    private val displayImageOptions: DisplayImageOptions

    init {
        displayImageOptions = DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.EXACTLY)
                .build()
    }

    override fun doInBackground(vararg p0: Void?): Void? {
        // Throws if the picture has no owner type or owner id.
        val url = UrlBuilder.buildUrl(databaseAccess, picture.ownerType!!, picture.ownerId!!)
        // The comparison ignores case, so "DELETED" or "deleted" also leads to deletion.
        if (picture.status.equals("Deleted", ignoreCase = true)) {
            deleteImage(url)
        } else {
            saveImage(url)
        }

        return null
    }

    private fun deleteImage(url: String) {
        // A deleted picture with isUpdate false leaves both caches untouched.
        if (isUpdate) {
            MemoryCacheUtils.removeFromCache(url, ImageLoader.getInstance().memoryCache)
            val file = ImageLoader.getInstance().diskCache[url]
            if (file.exists()) {
                file.delete()
            }
        }
    }

    private fun saveImage(url: String) {
        if (isUpdate) {
            ImageUtils.clearCache(url)
        }
        // Carrega a imagem apenas para armazená-la no cache
        ImageLoader.getInstance().loadImage(
                url,
                displayImageOptions,
                object : ImageLoadingListener {
                    override fun onLoadingStarted(imageUri: String, view: View?) {

                    }

                    override fun onLoadingFailed(imageUri: String, view: View?, failReason: FailReason) {

                    }

                    override fun onLoadingComplete(imageUri: String, view: View?, loadedImage: Bitmap) {

                    }

                    override fun onLoadingCancelled(imageUri: String, view: View?) {

                    }
                }
        )
    }
}
