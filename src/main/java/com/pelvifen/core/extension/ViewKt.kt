/*
 * Shorthand helpers for view visibility, enabled state and typed view lookup. GONE frees the
 * view's layout space, while INVISIBLE keeps it. The bind functions wrap findViewById for views,
 * activities, fragments and view holders.
 */
package com.pelvifen.core.extension

import android.app.Activity
import android.view.View
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

fun View.visible() {
    this.visibility = View.VISIBLE
}

fun View.invisible() {
    this.visibility = View.INVISIBLE
}

fun View.gone() {
    this.visibility = View.GONE
}

/**
 * Sets activated as well as enabled, so that drawables keyed on either state change together.
 */
fun View.enable() {
    this.isActivated = true
    this.isEnabled = true
}

fun View.disable() {
    this.isActivated = false
    this.isEnabled = false
}

fun View.setVisibilityByBooleanGone(toVisible: Boolean) {
    if (toVisible) this.visible() else this.gone()
}

fun View.setVisibilityByBooleanInvisible(toVisible: Boolean) {
    if (toVisible) this.visible() else this.invisible()
}

fun <T : View> View.bind(id: Int): T = findViewById<T>(id)

fun <T : View> Activity.bind(id: Int): T = findViewById<T>(id)

/**
 * Returns null while the fragment has no view, for example before onCreateView or after its view
 * is destroyed.
 */
fun <T : View> Fragment.bind(id: Int) = view?.findViewById<T>(id)

fun <T : View> RecyclerView.ViewHolder.bind(@IdRes id: Int): T = itemView.findViewById<T>(id)
