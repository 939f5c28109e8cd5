/*
 * Prints the application class, then the launcher activity's class and the text of every shown
 * TextView in its window, walking the view tree depth first.
 */
package com.pelvifen

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.pelvifen.features.login.LoginActivity
import com.pelvifen.host.TabletHost
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The README's start example: Robolectric creates the app from the manifest; this opens the launcher and prints it. */
@RunWith(RobolectricTestRunner::class)
class StartPelvifen {

    @Test
    fun start() {
        println("Application: " + RuntimeEnvironment.getApplication().javaClass.name)
        TabletHost.prepare()
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        println("Screen: " + activity.javaClass.simpleName)
        print(activity.window.decorView)
    }

    private fun print(view: View) {
        // An empty field prints its hint, or nothing when it has none; hidden views and their
        // subtrees are left out by isShown.
        if (view is TextView && view.isShown) println("  " + view.javaClass.simpleName + ": " + (view.text.ifEmpty { view.hint ?: "" }))
        if (view is ViewGroup) for (i in 0 until view.childCount) print(view.getChildAt(i))
    }
}
