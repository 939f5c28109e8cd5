/*
 * Removes a URL's image from Picasso's cache and from Universal Image Loader's memory and disk
 * caches, so the next load fetches it again. The disk file is deleted only if it exists.
 */
package com.pelvifen.core.utils

import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.utils.MemoryCacheUtils
import com.squareup.picasso.Picasso
import java.io.File

object ImageUtils {

    fun clearCache(url: String) {
        Picasso.get().invalidate(url)
        MemoryCacheUtils.removeFromCache(url, ImageLoader.getInstance().memoryCache)
        val cacheLocalPictures: File = ImageLoader.getInstance().diskCache.get(url)
        if (cacheLocalPictures.exists()) {
            cacheLocalPictures.delete()
        }
    }

}
