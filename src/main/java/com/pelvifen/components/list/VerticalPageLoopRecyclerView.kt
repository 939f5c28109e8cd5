/*
 * A vertical RecyclerView that moves forward one item when a 10-second CountDownTimer finishes,
 * and wraps around from the last item to the first. Swiping up or down moves to the next or
 * previous item. A touch-down cancels the timer, and lifting or cancelling the touch starts it
 * again. currentPosition is the index this class tracks itself and is never read back from the
 * layout manager. lastIndexOfItems comes only from provideAdapter, so an adapter set any other way
 * leaves it at 0 and the view never scrolls automatically.
 */
package com.pelvifen.components.list

import android.content.Context
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class VerticalPageLoopRecyclerView(context: Context, attrs: AttributeSet?) :
    RecyclerView(context, attrs) {

    companion object {
        /**
         * The swipe threshold is the screen height divided by this value. For example, a
         * 1920-pixel-tall display gives 1920 / 150 = 12.8 pixels.
         */
        private const val DEFAULT_SCREEN_SIZE_PROPORTION_DIVIDER = 150F
        /**
         * onTick does nothing, so only this total duration matters for automatic scrolling. The
         * interval below is reused as the delay in resumeLoop.
         */
        private const val DELAY_AUTOMATIC_SCROLL_NEXT_ITEM = 10_000L
        private const val INTERVAL_SCROLL_NEXT_ITEM = 1_000L
        private const val DELAY_POST_SCROLL_EXECUTE_SAFE = 10L
        private const val ZERO = 0
    }

    private lateinit var timer: CountDownTimer
    private var startPositionYTouched = 0F
    private var currentPosition: Int = ZERO
    private var lastIndexOfItems: Int = ZERO
    private var isUserTouchingScreen = false

    init {
        layoutManager = LinearLayoutManager(context).apply {
            orientation = RecyclerView.VERTICAL
        }
        createTimer()
    }

    /**
     * Every branch still passes the event to super, so RecyclerView's own dragging and flinging
     * keep working and its return value is kept.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        return when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                storeInitialTouchPosY(event.y)
                super.onTouchEvent(event)
            }
            MotionEvent.ACTION_UP -> {
                checkIfHasSwipe(event.y)
                super.onTouchEvent(event)
            }
            // A cancelled gesture resets the touch flag and restarts the timer, like ACTION_UP,
            // but without checking for a swipe.
            MotionEvent.ACTION_CANCEL -> {
                isUserTouchingScreen = false
                timer.start()
                super.onTouchEvent(event)
            }
            else -> super.onTouchEvent(event)
        }
    }

    private fun storeInitialTouchPosY(startPosY: Float) {
        startPositionYTouched = startPosY
        isUserTouchingScreen = true
        timer.cancel()
    }

    /**
     * Screen y grows downward, so a finger moving up counts as "next". For example, a touch from y
     * 500 to y 480 with a 12.8-pixel range satisfies 500 > 492.8, which moves to the next item.
     */
    private fun checkIfHasSwipe(lastPosY: Float) {
        when {
            isSwipeUp(lastPosY) -> moveToNextItem()
            isSwipeDown(lastPosY) -> moveToPreviousItem()
        }
        isUserTouchingScreen = false
        timer.start()
        startPositionYTouched = ZERO.toFloat()
    }

    private fun createTimer() {
        timer = object : CountDownTimer(
            DELAY_AUTOMATIC_SCROLL_NEXT_ITEM,
            INTERVAL_SCROLL_NEXT_ITEM
        ) {
            override fun onTick(seconds: Long) {
            }

            override fun onFinish() {
                // With one item or none this returns without restarting the timer, so looping
                // stops until the next touch or a call to resumeLoop.
                if (!isUserTouchingScreen && lastIndexOfItems > 0) {
                    doAutomaticSmoothScroll()
                }
            }
        }
        timer.start()
    }

    /**
     * The item count is read only once, here, so later changes to the adapter's size do not update
     * lastIndexOfItems.
     */
    fun provideAdapter(adapter: Adapter<*>) {
        lastIndexOfItems = getLastIndex(adapter.itemCount)
        super.setAdapter(adapter)
    }

    fun pauseLoop() {
        timer.cancel()
    }

    /**
     * Jumps to the tracked item without animation, then one second later animates to the next
     * item, while the restarted timer counts down a fresh 10 seconds.
     */
    fun resumeLoop() {
        timer.start()
        scrollToPosition(currentPosition)
        Handler(Looper.getMainLooper()).postDelayed({ moveToNextItem() }, INTERVAL_SCROLL_NEXT_ITEM)
    }

    private fun doSmoothScroll() {
        smoothScrollToPosition(currentPosition)
    }

    private fun isNotLastItemVisible(): Boolean {
        return currentPosition < lastIndexOfItems
    }

    private fun isNotFirstItemVisible(): Boolean {
        return currentPosition > ZERO
    }

    /**
     * Restarting the timer first means the next automatic step comes a full 10 seconds after this
     * one.
     */
    fun doAutomaticSmoothScroll() {
        timer.start()
        moveToNextItem()
    }

    private fun moveToNextItem() {
        when {
            isNotLastItemVisible() -> {
                currentPosition++
                doSmoothScroll()
            }
            else -> restartCycleToNextItem()
        }
    }

    private fun moveToPreviousItem() {
        when {
            isNotFirstItemVisible() -> {
                minusCurrentPosition()
                doSmoothScroll()
            }
            else -> restartCycleToPreviousItem()
        }
    }

    /**
     * Jumps instantly to the last item, then animates back one step. For example, with 5 items it
     * jumps to index 4 and then scrolls to index 3. With a single item the position stays at 0.
     */
    private fun restartCycleToPreviousItem() {
        scrollToPosition(lastIndexOfItems)
        currentPosition = when {
            lastIndexOfItems.minus(1) >= ZERO -> lastIndexOfItems.minus(1)
            else -> ZERO
        }
        doSmoothScrollPost()
    }

    /**
     * Jumps instantly to the top, then animates to index 1. For example, with 5 items, going
     * forward from index 4 jumps to 0 and then scrolls to 1.
     */
    private fun restartCycleToNextItem() {
        scrollToPosition(ZERO)
        currentPosition = 1
        doSmoothScrollPost()
    }

    private fun minusCurrentPosition() {
        when {
            currentPosition.minus(1) >= ZERO -> currentPosition -= 1
            else -> currentPosition = ZERO
        }
    }

    /**
     * scrollToPosition only takes effect on the next layout pass, so the smooth scroll is posted a
     * moment later to start from the position just jumped to.
     */
    private fun doSmoothScrollPost() {
        Handler(Looper.getMainLooper()).postDelayed(
            { doSmoothScroll() },
            DELAY_POST_SCROLL_EXECUTE_SAFE
        )
    }

    private fun isSwipeUp(newPosY: Float): Boolean =
        startPositionYTouched > newPosY + swipeRange()

    private fun isSwipeDown(newPosY: Float): Boolean =
        startPositionYTouched < newPosY - swipeRange()

    private fun swipeRange(): Float {
        return context.resources.displayMetrics.heightPixels / DEFAULT_SCREEN_SIZE_PROPORTION_DIVIDER
    }

    /**
     * An empty adapter and a one-item adapter both give 0, and either way automatic scrolling is
     * turned off.
     */
    private fun getLastIndex(itemCount: Int): Int {
        return when {
            itemCount > 0 -> itemCount.minus(1)
            else -> ZERO
        }
    }

}
