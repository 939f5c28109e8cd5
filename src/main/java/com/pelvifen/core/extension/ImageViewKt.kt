/*
 * Loads remote images through the Universal Image Loader singleton and sets them as an ImageView's
 * background rather than its image content. Both loaders act only in onLoadingComplete, so a
 * failed or cancelled load leaves the view unchanged. Loading is asynchronous, so the view changes
 * after the call returns. The splash variant first resizes the view to the size that
 * getWidthAndHeight computes from the screen and the bitmap, and only then sets the background.
 */
package com.pelvifen.core.extension

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.assist.FailReason
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener

fun ImageView.loadSplashBackground(url: String, resources: Resources, windowManager: WindowManager) {
    ImageLoader.getInstance().loadImage(url, object : ImageLoadingListener {
        override fun onLoadingStarted(imageUri: String?, view: View?) {

        }

        override fun onLoadingFailed(imageUri: String?, view: View?, failReason: FailReason?) {

        }

        override fun onLoadingComplete(imageUri: String?, view: View?, loadedImage: Bitmap?) {
            val measures = getWidthAndHeight(windowManager, loadedImage)

            // setLayoutParams is called again so that the new size triggers a new layout. Index 0
            // of the list is the width and index 1 the height.
            val layoutParams: ViewGroup.LayoutParams = this@loadSplashBackground.getLayoutParams()
            layoutParams.width = measures[0]
            layoutParams.height = measures[1]
            this@loadSplashBackground.setLayoutParams(layoutParams)

            val drawable = BitmapDrawable(resources, loadedImage)

            // setBackground exists only from API 16, so older devices use the deprecated
            // setBackgroundDrawable.
            if (Build.VERSION.SDK_INT < 16) {
                this@loadSplashBackground.setBackgroundDrawable(drawable)
            } else {
                this@loadSplashBackground.setBackground(drawable)
            }
        }

        override fun onLoadingCancelled(imageUri: String?, view: View?) {

        }
    })
}

fun ImageView.loadImage(url: String, resources: Resources, canCrop: Boolean = false) {
    // Caching in memory and on disk lets repeated loads of the same URL skip the network.
    val options: DisplayImageOptions = DisplayImageOptions.Builder()
        .cacheInMemory(true)
        .cacheOnDisk(true)
        .build()

    ImageLoader.getInstance().loadImage(url, options, object : ImageLoadingListener {
        override fun onLoadingStarted(imageUri: String?, view: View?) {

        }

        override fun onLoadingFailed(imageUri: String?, view: View?, failReason: FailReason?) {

        }

        override fun onLoadingComplete(imageUri: String?, view: View?, loadedImage: Bitmap?) {
            val drawable = BitmapDrawable(resources, loadedImage)

            if (Build.VERSION.SDK_INT < 16) {
                this@loadImage.setBackgroundDrawable(drawable)
            } else {
                this@loadImage.setBackground(drawable)
            }
        }

        override fun onLoadingCancelled(imageUri: String?, view: View?) {

        }
    })
}

/**
 * Computes the [width, height] for the splash view. An image larger than the screen in both
 * dimensions keeps its own size. Otherwise it is scaled by the larger of two ratios: screen width
 * to image width, and screen height plus 100 px to image height. With a 1000x1900 screen and a
 * 400x1000 image, ratioW 2.5 beats ratioH 2.0, and the result is [1000, 2500].
 */
fun getWidthAndHeight(windowManager: WindowManager, loadedImage: Bitmap?): ArrayList<Int>{
    val metrics = DisplayMetrics()
    windowManager.defaultDisplay.getMetrics(metrics)

    val screenHeight = metrics.heightPixels.toDouble()
    val screenWidth = metrics.widthPixels.toDouble()
    // A null bitmap counts as 0x0. Both ratios then become infinite, the else branch multiplies 0
    // by infinity, and the resulting NaN converts to 0, giving [0, 0].
    val imgWidth = (if (loadedImage != null) loadedImage.getWidth() else 0).toDouble()
    val imgHeight = (if (loadedImage != null) loadedImage.getHeight() else 0).toDouble()
    var value = 0
    var valueWidth = imgWidth;
    if (imgHeight > screenHeight && imgWidth > screenWidth) {
        value = imgHeight.toInt()
    } else {
        val ratioH = (screenHeight + 100) / imgHeight
        val ratioW = screenWidth / imgWidth

        // Taking the larger ratio makes the scaled image cover both the width and the padded
        // height, overflowing in the other dimension.
        if (ratioW > ratioH) {
            val alturaFinal = (imgHeight * ratioW).toInt()
            value = alturaFinal
            valueWidth = imgWidth * ratioW
        } else {
            val alturaFinal = (imgHeight * ratioH).toInt()
            value = alturaFinal
            valueWidth = imgWidth * ratioH
        }
    }

    return arrayListOf(valueWidth.toInt(), value)
}
