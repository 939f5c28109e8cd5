package com.pelvifen.jobs.admin

import android.app.Dialog
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import com.pelvifen.R
import com.pelvifen.features.base.feature.BaseActivity
import com.pelvifen.features.configuration.ConfigurationActivity
import com.pelvifen.features.configuration.ConfigurationFragment
import com.pelvifen.features.waiterinteraction.WaiterInteractionDialog
import com.pelvifen.host.Host
import com.pelvifen.host.Tablet
import org.robolectric.shadows.ShadowDialog

/** Reaching the admin screens as a user does, and small readers for this section's tests. */
object Admin {
    /** Opens the waiter dialog on [from] with [open] (Splash gear, Home table button), its header menu, then [button]. */
    fun header(from: BaseActivity, button: Int, open: Int = R.id.splash_config): View {
        Tablet.tap(from, open)
        var dialog: WaiterInteractionDialog? = null
        Host.waitUntil { dialog = from.supportFragmentManager.fragments.filterIsInstance<WaiterInteractionDialog>().firstOrNull(); dialog?.view != null }
        val view = dialog!!.requireView()
        Tablet.tap(view.findViewById<View>(R.id.button_open_menu))
        Tablet.tap(view.findViewById<View>(button))
        return view
    }

    /** The admin gate: header Admin, the password typed, Enter. */
    fun gate(from: BaseActivity, open: Int, password: String = Tablet.PASSWORD): View =
        header(from, R.id.admin, open).also { enter(it, password) }

    fun enter(view: View, password: String) {
        view.findViewById<EditText>(R.id.input_administrative_password_edit_text).setText(password)
        Tablet.tap(view.findViewById<View>(R.id.button_enter))
    }

    /** Splash gear (or another screen's [open] button) → Admin → the Configuration screen, resumed. */
    fun configuration(from: BaseActivity, open: Int = R.id.splash_config): ConfigurationActivity {
        gate(from, open)
        val config = Tablet.open<ConfigurationActivity>(Tablet.nextStarted(from, ConfigurationActivity::class.java))
        Host.waitUntil { fragment(config).view != null }
        return config
    }

    fun fragment(config: ConfigurationActivity) =
        config.supportFragmentManager.fragments.filterIsInstance<ConfigurationFragment>().first()


    /** Presses the button [which] (DialogInterface.BUTTON_POSITIVE...) of the alert on screen. */
    fun answer(which: Int) {
        val alert = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        Tablet.tap(alert.getButton(which))
    }

    /** A finger's tap on a SwitchButton (it toggles on touch; its click does nothing): refused unless on screen. */
    fun flip(switch: View) {
        check(switch.isShown && switch.width > 0 && switch.height > 0) { "the switch is not on screen" }
        val t = android.os.SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP))
            switch.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, action, switch.width / 2f, switch.height / 2f, 0))
        Host.waitUntil { true }
    }

    fun latestDialog(): Dialog? = ShadowDialog.getLatestDialog()
}
