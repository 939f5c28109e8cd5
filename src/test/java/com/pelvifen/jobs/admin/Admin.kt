package com.pelvifen.jobs.admin

import android.app.Activity
import android.app.Dialog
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
    /** Opens the waiter dialog on [from] with [open] (Splash gear, Home table button), header Admin, password, Enter. */
    fun gate(from: BaseActivity, open: Int, password: String = Tablet.PASSWORD): View {
        from.findViewById<View>(open).performClick()
        var dialog: WaiterInteractionDialog? = null
        Host.waitUntil { dialog = from.supportFragmentManager.fragments.filterIsInstance<WaiterInteractionDialog>().firstOrNull(); dialog?.view != null }
        val view = dialog!!.requireView()
        view.findViewById<View>(R.id.button_open_menu).performClick()
        view.findViewById<View>(R.id.admin).performClick()
        view.findViewById<EditText>(R.id.input_administrative_password_edit_text).setText(password)
        view.findViewById<View>(R.id.button_enter).performClick()
        return view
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

    fun click(activity: Activity, id: Int) = activity.findViewById<View>(id).performClick()

    /** Presses the button [which] (DialogInterface.BUTTON_POSITIVE...) of the alert on screen. */
    fun answer(which: Int) {
        val alert = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        alert.getButton(which).performClick()
        Host.waitUntil { true } // the alert hands the click on through the main looper
    }

    fun latestDialog(): Dialog? = ShadowDialog.getLatestDialog()
}
