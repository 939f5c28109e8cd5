/*
 * Gives a LinearLayoutManager whose smooth scrolls run at a rate fixed by the caller rather than
 * one derived from the display; each smoothScrollToPosition call starts a new scroller aimed at
 * the requested position.
 */
package com.pelvifen.features.payments.features.options.adapter

import android.content.Context
import android.util.DisplayMetrics

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

class DynamicSpeedLinearLayoutManager(private val speed: Float, val context: Context, orientation: Int
,reverseLayout: Boolean = false) :
    LinearLayoutManager(context, orientation, reverseLayout) {

    override fun smoothScrollToPosition(
        recyclerView: RecyclerView?,
        state: RecyclerView.State?,
        position: Int
    ) {
        object : LinearSmoothScroller(context) {
            // Fixed scroll speed, regardless of screen density
            override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics?): Float {
                // LinearSmoothScroller reads this value as milliseconds per pixel, so a larger
                // speed scrolls slower: with 0.5, a 1000-pixel distance takes about 500 ms.
                return speed
            }
        }.apply {
            targetPosition = position
        }.also(::startSmoothScroll)
    }
}
