package com.pelvifen.utils

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

/**
 * Emits whether the soft keyboard is open on [activity]'s window. The keyboard counts as open
 * when the part of the window it covers (root view height minus the visible frame's bottom) is
 * more than [KEYBOARD_MIN_SCREEN_FRACTION] of the root view, which leaves a navigation bar out.
 * Only changes are emitted; the layout listener is attached while there are active observers.
 */
class KeyboardTriggerBehavior(activity: Activity) : LiveData<KeyboardTriggerBehavior.Status>() {

    enum class Status {
        OPEN, CLOSED
    }

    private val contentView: View = activity.findViewById(android.R.id.content)

    private val globalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        updateStatus()
    }

    override fun observe(owner: LifecycleOwner, observer: Observer<in Status>) {
        super.observe(owner, observer)
        updateStatus()
    }

    override fun onActive() {
        super.onActive()
        contentView.viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)
    }

    override fun onInactive() {
        super.onInactive()
        contentView.viewTreeObserver.removeOnGlobalLayoutListener(globalLayoutListener)
    }

    private fun updateStatus() {
        val displayRect = Rect()
        contentView.getWindowVisibleDisplayFrame(displayRect)
        val rootHeight = contentView.rootView.height
        val keyboardHeight = rootHeight - displayRect.bottom
        val status =
            if (keyboardHeight > rootHeight * KEYBOARD_MIN_SCREEN_FRACTION) Status.OPEN else Status.CLOSED
        if (value != status) {
            value = status
        }
    }

    private companion object {
        const val KEYBOARD_MIN_SCREEN_FRACTION = 0.15
    }
}
