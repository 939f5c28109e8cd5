/*
 * Styles one separator row as soon as it is constructed. Both divider lines take baseColor. The
 * image comes from a local resource when imageResource is set, and otherwise from urlToImage
 * through Universal Image Loader. In both cases it is tinted with baseColor using SRC_ATOP. The
 * image view's tag records which source the view currently belongs to, so a download that finishes
 * after the holder has been recycled is dropped.
 */
package com.pelvifen.features.menutest.categoryadapter.createitem

import android.graphics.Bitmap
import android.graphics.PorterDuff
import android.view.View

import com.pelvifen.features.menutest.categoryadapter.holder.SeparatorAdapterHolder
import com.pelvifen.features.menutest.categoryadapter.item.CategoryAdapterItem
import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.assist.FailReason
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener

class CreateSeparatorItemView(
        holder: SeparatorAdapterHolder,
        item: CategoryAdapterItem,
        baseColor: Int
) {

    init {
        if (item.imageResource != null) {
            // Clearing the tag makes any download still pending for this recycled view discard its
            // result at the tag check.
            holder.image?.tag = null
            holder.image?.setImageResource(item.imageResource!!)
            holder.image?.setColorFilter(baseColor, PorterDuff.Mode.SRC_ATOP)
        } else {
            // The image loads asynchronously and is cached in memory and on disk. If loading fails
            // or is cancelled, the view stays empty.
            val url = item.urlToImage
            holder.image?.tag = url
            // Clears the previous picture so that a recycled row does not show a stale image while
            // the new one loads.
            holder.image?.setImageDrawable(null)
            val options = DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build()
            ImageLoader.getInstance().loadImage(item.urlToImage, options, object : ImageLoadingListener {
                override fun onLoadingStarted(imageUri: String?, view: View?) {

                }

                override fun onLoadingFailed(imageUri: String?, view: View?, failReason: FailReason?) {

                }

                override fun onLoadingComplete(imageUri: String?, view: View?, loadedImage: Bitmap?) {
                    // Example: the row is bound to URL A, then rebound to URL B before A finishes.
                    // A's completion then sees tag B and returns without touching the view.
                    if (holder.image?.tag != url) return
                    holder.image?.setImageBitmap(loadedImage)
                    holder.image?.setColorFilter(baseColor, PorterDuff.Mode.SRC_ATOP)
                }

                override fun onLoadingCancelled(imageUri: String?, view: View?) {

                }
            })
        }
        // The divider lines are tinted on both paths, whether the image comes from a resource or a
        // URL.
        holder.viewLine1?.setBackgroundColor(baseColor)
        holder.viewLine2?.setBackgroundColor(baseColor)
    }
}
