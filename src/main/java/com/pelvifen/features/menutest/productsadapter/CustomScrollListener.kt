package com.pelvifen.features.menutest.productsadapter

import androidx.recyclerview.widget.RecyclerView
import com.nostra13.universalimageloader.core.ImageLoader

/**
 * Scroll listener of the menu's product list. Image loading is paused while the list is flung
 * and resumed once the fling ends (rest or a new drag), and every scroll is reported to the callback (the menu uses
 * it to select the category of the first visible product).
 */
class CustomScrollListener(
    private val imageLoader: ImageLoader,
    private val callback: CustomScrollCallback
) : RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        when (newState) {
            RecyclerView.SCROLL_STATE_IDLE, RecyclerView.SCROLL_STATE_DRAGGING -> imageLoader.resume()
            RecyclerView.SCROLL_STATE_SETTLING -> imageLoader.pause()
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        callback.onScroll()
    }
}
