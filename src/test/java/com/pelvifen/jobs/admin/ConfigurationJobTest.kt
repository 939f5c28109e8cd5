/*
 * Robolectric tests that drive the admin configuration screen through the real login, the admin
 * gate and finger-like taps. A fresh test server starts before each test; afterwards it is stopped
 * and Tablet.reset clears process-wide state, so tests do not share a database or singletons. Each
 * test reaches ConfigurationActivity through Admin.configuration or configurationScreen. It then
 * checks started intents, dialogs, session preferences, broadcast intents and the database read
 * through PelvifenStatics.databaseAccess. Host.stub called before logIn changes what the login
 * download saves; called after it, only later requests such as the restore see the change.
 */
package com.pelvifen.jobs.admin

import android.content.DialogInterface
import android.provider.Settings
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.pelvifen.R
import com.pelvifen.app.provisionalperformancerefactor.PelvifenStatics
import com.pelvifen.core.entities.UserMode
import com.pelvifen.core.session.SetupMode
import com.pelvifen.core.session.preferences.SessionPreferences
import com.pelvifen.features.bluetoothpayments.BluetoothPaymentsActivity
import com.pelvifen.features.configuration.ConfigurationActivity
import com.pelvifen.features.dialog.ConfirmationDialog
import com.pelvifen.features.dialog.OneButtonDialog
import com.pelvifen.features.home.HomeActivity
import com.pelvifen.features.login.LoginActivity
import com.pelvifen.features.paymentapi.view.PaymentApiLinkDeviceActivity
import com.pelvifen.features.setup.SetupActivity
import com.pelvifen.host.Host
import com.pelvifen.host.Tablet
import com.suke.widget.SwitchButton
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import standin.StandInServer

/** The admin configuration screen: restore data, log out, seller mode, keyboard, lock requests. */
@RunWith(RobolectricTestRunner::class)
class ConfigurationJobTest {
    private lateinit var server: StandInServer

    @Before fun start() { server = Host.startServer() }
    /**
     * The server stops first and reset follows, the order Tablet.reset is meant to run in.
     */
    @After fun stop() { server.stop(); Tablet.reset() }

    /**
     * Robolectric removes the intent it returns here, so each call yields the next start after the
     * last one read; the first test relies on this to check three starts in turn.
     */
    private fun started(config: ConfigurationActivity) = shadowOf(config).nextStartedActivity

    /**
     * The question is a support DialogFragment; waiting until its view exists means its buttons
     * can be found and tapped.
     */
    private fun sellerModeQuestion(config: ConfigurationActivity): ConfirmationDialog {
        var ask: ConfirmationDialog? = null
        Host.waitUntil { ask = config.supportFragmentManager.fragments.filterIsInstance<ConfirmationDialog>().firstOrNull(); ask?.view != null }
        return ask!!
    }

    @Test
    fun configurationEntriesOpenTheirScreens() {
        val config = Admin.configuration(Tablet.logIn())
        Tablet.tap(config, R.id.ll_button_permissions)
        assertEquals(SetupActivity::class.java.name, started(config).component!!.className)
        Tablet.tap(config, R.id.ll_button_payment) // the data's processor is Stone
        assertEquals(PaymentApiLinkDeviceActivity::class.java.name, started(config).component!!.className)
        Tablet.tap(config, R.id.ll_configurations_tablet)
        // The tablet entry starts the system settings by action, so no component is checked.
        assertEquals(Settings.ACTION_SETTINGS, started(config).action)
        assertEquals("Stone", config.findViewById<TextView>(R.id.tv_payment_label).text)
        // No receipts in the data: the printer entry is hidden.
        assertEquals(View.GONE, config.findViewById<View>(R.id.ll_button_printer).visibility)
    }

    @Test
    fun pagSeguroProcessorOpensThePinpadPairing() {
        // Stubbed before logIn, so the settings saved by the login download already name this
        // processor when the configuration screen reads them.
        Host.stub("setting?type=cd_payment_processor&value=pagseguro")
        val config = Admin.configuration(Tablet.logIn())
        Tablet.tap(config, R.id.ll_button_payment)
        assertEquals(BluetoothPaymentsActivity::class.java.name, started(config).component!!.className)
    }

    @Test
    fun restoreDataDownloadsEverythingAgainAndKeepsTheUser() {
        val config = Admin.configuration(Tablet.logIn())
        Host.stub("setting?type=wifi_password&value=acme2024") // changed on the dashboard since
        Tablet.tap(config, R.id.ll_button_restore_data)
        Admin.answer(DialogInterface.BUTTON_POSITIVE)
        val popup = Admin.fragment(config).popup
        // The restore works in the background; the wait ends when the popup's OK button appears,
        // and the message must then read updated.
        Host.waitUntil(60000) { popup.findViewById<View>(R.id.b_reset_ok).visibility == View.VISIBLE }
        assertEquals(config.getString(R.string.updated), popup.findViewById<TextView>(R.id.tv_reset_msg).text)
        val dba = PelvifenStatics.databaseAccess!!
        // The new wifi password shows that settings were downloaded again, and the user and
        // establishment still being present show that the login was kept.
        assertEquals("acme2024", dba.getSettingByType("wifi_password").value)
        assertEquals(Tablet.EMAIL, dba.user.email)
        assertEquals("Restaurante Acme", dba.establishment.name)
    }

    @Test
    fun exitAppClearsTheDataAndOpensLogin() {
        val config = Admin.configuration(Tablet.logIn())
        Tablet.tap(config, R.id.ll_button_exit_app)
        Admin.answer(DialogInterface.BUTTON_POSITIVE)
        assertEquals(LoginActivity::class.java.name, started(config).component!!.className)
        // Exit starts the login screen and finishes configuration, with the user removed from the
        // database and the session's setup mode read as 0.
        assertTrue(config.isFinishing)
        assertNull(PelvifenStatics.databaseAccess!!.user)
        assertEquals(0, SessionPreferences(config).setupMode)
    }

    @Test
    fun refusedTokenAtRestoreLogsTheDeviceOut() {
        val config = Admin.configuration(Tablet.logIn())
        // The dashboard no longer knows this device: both its tokens are refused (401).
        SessionPreferences(config).apply { authToken = "revogado"; refreshToken = "revogado" }
        Tablet.tap(config, R.id.ll_button_restore_data)
        Admin.answer(DialogInterface.BUTTON_POSITIVE)
        var dialog: View? = null // an android.app DialogFragment, shown with the activity's fragmentManager
        @Suppress("DEPRECATION")
        Host.waitUntil(60000) { dialog = (config.fragmentManager.findFragmentByTag("") as? OneButtonDialog)?.view; dialog != null }
        assertEquals(config.getString(R.string.dialog_device_not_authorized_error_message),
            dialog!!.findViewById<TextView>(R.id.dialog_one_button_message).text)
        Tablet.tap(dialog!!.findViewById<View>(R.id.dialog_one_button_ok_button))
        // nextStarted skips any other start and waits for the login screen opened by OK.
        assertEquals(LoginActivity::class.java.name, Tablet.nextStarted(config, LoginActivity::class.java).component!!.className)
        assertNull(PelvifenStatics.databaseAccess!!.user)
    }

    @Test
    fun sellerModeSwitchAsksAndThenMarksEveryScreen() {
        val splash = Tablet.logIn()
        val config = Admin.configuration(splash)
        val switch = config.findViewById<SwitchButton>(R.id.switch_button_seller)
        // Admin.flip sends touch events, since the switch does nothing on a plain click.
        Admin.flip(switch)
        val ask = sellerModeQuestion(config)
        Tablet.tap(ask.requireView().findViewById<View>(R.id.confirmation_dialog_buttons_ok_button))
        assertTrue(UserMode.isSellerMode(config))
        assertNotNull(config.findViewById(R.id.seller_mode_indication_bar))
        // Rebuilding the splash from its own intent gives a new screen, which shows the bar too:
        // the mode outlives the screen that set it.
        val again = Tablet.open<com.pelvifen.features.splash.SplashActivity>(splash.intent)
        assertNotNull(again.findViewById(R.id.seller_mode_indication_bar))
    }

    @Test
    fun cancellingTheSellerModeQuestionLeavesItOff() {
        val config = Admin.configuration(Tablet.logIn())
        val switch = config.findViewById<SwitchButton>(R.id.switch_button_seller)
        Admin.flip(switch)
        val ask = sellerModeQuestion(config)
        Tablet.tap(ask.requireView().findViewById<View>(R.id.confirmation_dialog_buttons_cancel_button))
        Host.waitUntil { !switch.isChecked } // the switch animates back
        assertFalse(UserMode.isSellerMode(config))
        assertNull(config.findViewById(R.id.seller_mode_indication_bar))
        // One child in the content frame means nothing was added next to the screen's own layout.
        assertEquals(1, (config.findViewById<View>(android.R.id.content) as FrameLayout).childCount)
    }

    @Test
    fun keyboardButtonSendsToTheInputMethodSettingsUntilPelvifensIsDefault() {
        val config = Admin.configuration(Tablet.logIn())
        Tablet.tap(config, R.id.bt_install_pelvifen_keyboard) // the Pelvifen keyboard is not installed
        val request = shadowOf(config).nextStartedActivityForResult
        assertEquals("android.settings.INPUT_METHOD_SETTINGS", request.intent.action)
        // The settings are started for a result, with request code 6.
        assertEquals(6, request.requestCode)
        assertEquals(config.getString(R.string.request_install_keyboard), Tablet.lastToast())
        // Back from the settings with it chosen as the default: the entry goes away.
        Settings.Secure.putString(config.contentResolver, Settings.Secure.DEFAULT_INPUT_METHOD, "com.pelvifen.keyboard/.PelvifenIME")
        // Calling onResume directly re-runs the fragment's keyboard check as returning from the
        // settings would, without leaving the activity.
        Admin.fragment(config).onResume()
        assertEquals(View.GONE, config.findViewById<View>(R.id.ll_install_pelvifen_keyboard).visibility)
    }

    @Test
    fun homeAsksTheLockLauncherToLockAndConfigurationToUnlock() {
        val home = Tablet.open<HomeActivity>(Tablet.setUp(SetupMode.TABLE, 4))
        val app = RuntimeEnvironment.getApplication()
        // Lock requests are broadcasts with this action, naming the sending screen in class and
        // the request in requisition.
        fun requests() = shadowOf(app).broadcastIntents.filter { it.action == "sendRequisitionService" }
        val fromHome = requests().filter { it.getStringExtra("class")!!.startsWith("HomeActivity") }
        // The last requisition ending in App is the latest lock or unlock; others such as
        // unlockStatusBar are skipped.
        assertEquals("lockApp", fromHome.map { it.getStringExtra("requisition") }.last { it!!.endsWith("App") })
        // Cleared so that the checks below see only broadcasts sent from here on.
        shadowOf(app).clearBroadcastIntents()
        // From Home the gate is reached through the table button, not the splash gear.
        val config = Admin.configuration(home, R.id.button_register_table)
        val fromConfig = requests().filter { it.getStringExtra("class")!!.startsWith("ConfigurationActivity") }
        assertEquals("unlockApp", fromConfig.map { it.getStringExtra("requisition") }.last { it!!.endsWith("App") })
        assertTrue(fromConfig.any { it.getStringExtra("requisition") == "unlockStatusBar" })
        assertFalse(config.isFinishing)
    }

    /** Opens the configuration screen from the splash, through the gate, as a controller that can recreate it. */
    private fun configurationScreen(): ActivityController<ConfigurationActivity> {
        val splash = Tablet.logIn()
        Admin.gate(splash, R.id.splash_config)
        // The controller is kept so that recreate can rebuild the activity as a configuration
        // change does.
        val screen = Robolectric.buildActivity(ConfigurationActivity::class.java,
            Tablet.nextStarted(splash, ConfigurationActivity::class.java)).setup()
        Host.waitUntil { Admin.fragment(screen.get()).view != null }
        return screen
    }

    @Test
    fun aRotationKeepsTheConfigurationScreen() {
        val screen = configurationScreen()
        // recreate destroys the activity and builds a new one from the saved state; the fragment
        // is restored and must lay out its view again.
        val rotated = screen.recreate().get()
        Host.waitUntil { Admin.fragment(rotated).view != null }
        assertEquals("Stone", rotated.findViewById<TextView>(R.id.tv_payment_label).text)
    }

    @Test
    fun aRotationClosesTheSellerModeQuestionAndLeavesItOff() {
        val screen = configurationScreen()
        Admin.flip(screen.get().findViewById<SwitchButton>(R.id.switch_button_seller))
        sellerModeQuestion(screen.get())
        // The rebuilt question would have lost its texts and what its buttons do: it goes, seller mode stays off.
        val rotated = screen.recreate().get()
        // A single pass of waitUntil idles the main looper once, so pending dismissals run before
        // the checks.
        Host.waitUntil { true }
        assertTrue(rotated.supportFragmentManager.fragments.filterIsInstance<ConfirmationDialog>().isEmpty())
        assertFalse(UserMode.isSellerMode(rotated))
    }
}
