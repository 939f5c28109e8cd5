/*
 * Runs the app's entry screen, which reads the stored setup mode, refreshes the local server
 * address and routes the user to the home, menu or checkout screens. onCreate may jump straight to
 * checkout when a saved payment exists and a cloud-request check passes, then builds the layout,
 * the button handlers and four local broadcast receivers. Those receivers and onResume redraw the
 * layout, rebuild the language selector or toggle the tablet-lock dialog. The `mode` field is
 * refreshed from session preferences on create, resume and focus change, and every navigation
 * decision reads it.
 */
package com.pelvifen.features.splash

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.preference.PreferenceManager
import android.widget.Toast

import androidx.appcompat.content.res.AppCompatResources
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import br.com.pelvifen.web.api.builders.UrlRequestBuilder

import com.pelvifen.R
import com.pelvifen.core.commons.InitialSetup
import com.pelvifen.core.configs.Configs
import com.pelvifen.core.entities.UrlBuilder
import com.pelvifen.core.extension.loadSplashBackground
import com.pelvifen.core.session.SetupMode
import com.pelvifen.core.threadmanager.PelvifenThread
import com.pelvifen.databinding.ActivitySplashBinding
import com.pelvifen.features.base.feature.BaseActivity
import com.pelvifen.features.commons.PelvifenToast
import com.pelvifen.features.home.HomeActivity
import com.pelvifen.features.language.LanguageChangeListener
import com.pelvifen.features.language.WidgetLangSelector
import com.pelvifen.features.menu.MenuActivity
import com.pelvifen.features.menu.cacheinformation.CacheManager
import com.pelvifen.features.orders.ImageAndMessageDialog
import com.pelvifen.features.orders.OrderStorage
import com.pelvifen.features.payments.features.options.mpv.PaymentsOptionsActivity
import com.pelvifen.features.payments.mercadopago.models.payment.PaymentInfo
import com.pelvifen.features.visualizebill.newvisualizebill.view.VisualizeBillActivity
import com.pelvifen.features.waiterinteraction.WaiterInteractionDialog

/**
 * Tela de entrada do aplicativo, utilizada para escolher o setup inicial e verificar/atualizar as configurações.
 */
class SplashActivity : BaseActivity() {

    /**
     * Lazy, so the binding is inflated on first access in onCreate, when setContentView passes its
     * root.
     */
    private val binding: ActivitySplashBinding by lazy {
        ActivitySplashBinding.inflate(layoutInflater)
    }

    /**
     * Created in onCreate on the main thread, so posts to it run on the main looper; it stays null
     * before that, and each use is null-safe.
     */
    private var handler: Handler? = null

    /**
     * Stays null until getConfig runs; after that getSetupMode always gives a non-null value, with
     * INVALID for unknown codes.
     */
    private var mode: SetupMode? = null

    private var languageSelector: WidgetLangSelector? = null

    private var receiver: BroadcastReceiver? = null

    private var receiverVisualIdentity: BroadcastReceiver? = null

    private var receiverSettingsChanged: BroadcastReceiver? = null

    private var receiverUpdatedTabletData: BroadcastReceiver? = null

    /**
     * Created on first need and then reused, so repeated lock checks act on one dialog instead of
     * stacking several.
     */
    private var dialogBlock: ImageAndMessageDialog? = null

    private var initSetup: InitialSetup? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // A stored payment makes the screen open checkout at once, but onCreate still goes on and
        // may start a second activity below.
        if (Configs.isRequestToCloud(databaseAccess)) {
            verifyIfHasPayment()
        }
        // Must exist before onResume, whose language update posts through it.
        handler = Handler()
        initSetup = InitialSetup(applicationContext, databaseAccess).apply { init() }
        refreshIpLocal()
        getConfig()
        // For TABLE or TAB the next screen opens with no tap; other valid modes wait for the start
        // button.
        if (!verifyIfExistsSetupMode()) {
            openConfigDialog()
        } else if (verifyIfSetupModeIsTableOrTab()) {
            openAnotherActivity()
        }
        setupLayout()
        setupBehaviours()
        // Registered after setupLayout so a broadcast can never redraw a layout that was not yet
        // set up.
        configureReceiver()
        showErrorMessageIfExists()
    }

    /**
     * The message comes from the launching intent under MESSAGE_SPLASH; without the extra nothing
     * is shown.
     */
    private fun showErrorMessageIfExists() {
        if (intent.getStringExtra(MESSAGE_SPLASH) != null) {
            PelvifenToast.makeToast(activity, intent.getStringExtra(MESSAGE_SPLASH), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Clears the stored client so a new session from the start button does not reuse the last
     * client's name, CPF, value or tab.
     */
    private fun deleteClientInfo() {
        sessionPreferences?.apply {
            clientName = ""
            clientCPF = ""
            clientValue = 0f
            clientTab = ""
        }
    }

    /**
     * Reloads mode and texts on each return, so a mode or language changed on another screen shows
     * here.
     */
    override fun onResume() {
        super.onResume()
        getConfig()
        initSetup?.refreshLocalServerIp()
        binding.apply {
            splashWelcomeMessage.text = resources.getString(R.string.splash_welcome_message)
            splashStartButton.text = resources.getString(R.string.splash_start_message)
        }
        // Runs the update service and language setup off the main thread; the selector itself is
        // then built through the main handler.
        PelvifenThread(PelvifenThread.Type.MAIN_FRAGMENT) { configureLanguagesUpdate() }.start()
        if (Configs.isTabletLockEnabled() && !isTabletActive()) {
            showDialogBlock()
        } else {
            closeDialogBlock()
        }
    }

    /**
     * Left empty so the back key never closes the entry screen.
     */
    override fun onBackPressed() {
    }

    /**
     * The non-null assertions rely on configureReceiver having run in onCreate; the four receivers
     * must match those it registered.
     */
    override fun onDestroy() {
        super.onDestroy()
        LocalBroadcastManager.getInstance(this).apply {
            unregisterReceiver(receiver!!)
            unregisterReceiver(receiverVisualIdentity!!)
            unregisterReceiver(receiverSettingsChanged!!)
            unregisterReceiver(receiverUpdatedTabletData!!)
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        getConfig()
    }

    /**
     * Only the first stored PaymentInfo is used; an empty list leaves the screen as it is.
     */
    private fun verifyIfHasPayment() {
        val paymentInfoDAO = if (db != null) db!!.paymentInfoDAO() else null
        val paymentsList = if (db != null && paymentInfoDAO != null) paymentInfoDAO.getAll() else null

        if (paymentsList!!.isNotEmpty() && paymentsList[0] != null) {
            navigateDirectToCheckout(paymentsList)
        }
    }

    /**
     * Kiosk mode opens the payment options screen and any other mode the bill screen; both get the
     * go_to_checkout flag and the payment.
     */
    private fun navigateDirectToCheckout(paymentsList: List<PaymentInfo>?) {

        if (isKiosk()) {

            Intent(this, PaymentsOptionsActivity::class.java).apply {

                putExtra("go_to_checkout", true)
                putExtra("payment_info", paymentsList!![0])
                startActivity(this)
            }
        } else {

            Intent(this, VisualizeBillActivity::class.java).apply {

                putExtra("go_to_checkout", true)
                putExtra("payment_info", paymentsList!![0])
                startActivity(this)
            }
        }
    }

    private fun refreshIpLocal() {
        Configs.refreshIpLocal(databaseAccess)
        UrlRequestBuilder.localIp = Configs.getIpLocal(databaseAccess)
        UrlRequestBuilder.serverPort = Configs.getLocalServerPort(databaseAccess)
        val newApiUrl =
            "http://" + UrlRequestBuilder.localIp + ":" + UrlRequestBuilder.serverPort + "/api"
        PreferenceManager.getDefaultSharedPreferences(this)
            .edit()
            .putString("preferences_key_url_localserver_new_api", newApiUrl)
            .apply()
    }

    private fun configureReceiver() {
        // On RefreshMainScreen the selector reference is dropped and rebuilt; any exception is
        // printed and ignored so the receiver never crashes the screen.
        receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                languageSelector = null
                try {
                    initFromConfigurationChanged()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        receiverVisualIdentity = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                setupLayout()
            }
        }

        receiverSettingsChanged = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                setupLayout()
            }
        }

        // Switches to the UI thread before showing or hiding the lock dialog, matching the check
        // in onResume.
        receiverUpdatedTabletData = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                if (Configs.isTabletLockEnabled() && !isTabletActive()) {
                    activity.runOnUiThread { showDialogBlock() }
                } else {
                    activity.runOnUiThread { closeDialogBlock() }
                }
            }
        }

        LocalBroadcastManager.getInstance(this).apply {
            registerReceiver(receiver!!, IntentFilter("RefreshMainScreen"))
            registerReceiver(receiverVisualIdentity!!, IntentFilter("updateVisualIdentity"))
            registerReceiver(receiverSettingsChanged!!, IntentFilter("settingsChanged"))
            registerReceiver(receiverUpdatedTabletData!!, IntentFilter("updatedTabletData"))
        }
    }

    /**
     * startUpdateService runs on the calling worker thread; only the view work is posted to the
     * main handler.
     */
    private fun configureLanguagesUpdate() {
        startUpdateService()
        handler?.post { setupLanguages() }
    }

    private fun initFromConfigurationChanged() {
        handler?.post { setupLanguages() }
    }

    private fun getConfig() {
        mode = getSetupMode()
    }

    /**
     * Maps the stored integer code to a mode: 3 gives KIOSK, while null, 0 or 6 all give INVALID.
     */
    private fun getSetupMode(): SetupMode? {
        return when (sessionPreferences?.setupMode) {
            1 -> SetupMode.TABLE
            2 -> SetupMode.TAB
            3 -> SetupMode.KIOSK
            4 -> SetupMode.TERMINAL
            5 -> SetupMode.CHECKOUT
            else -> SetupMode.INVALID
        }
    }

    /**
     * Called again by the visual identity and settings broadcasts, so each step must be safe to
     * repeat.
     */
    private fun setupLayout() {
        setBackground()
        setTypefaceForTheWelcomeMessage()
        setLogo()
        setButtonColor()
        setButtonIcon()
        setImagePelvifenExperience()
    }

    private fun setBackground() {
        // With no background URL configured the current background is left unchanged.
        Configs.getSplashBackgroundUrl(databaseAccess)?.also {
            binding.apply {
                splashBackground.loadSplashBackground(it, resources, windowManager)
            }
        }
    }

    private fun setTypefaceForTheWelcomeMessage() {
        binding.splashWelcomeMessage.typeface = tfStrong
    }

    private fun setLogo() {
        // The logo URL is built from the Establishment type and the current establishment id.
        binding.splashLogo.loadImageIntoView(
            UrlBuilder.buildUrl(
                databaseAccess,
                "Establishment",
                databaseAccess.establishmentId
            ),
            resources
        )
    }

    private fun setButtonColor() {
        binding.apply {
            // The button's theme follows its enabled state.
            splashStartButton.updateTheme(splashStartButton.isEnabled)
        }
    }

    private fun setButtonIcon() {
        val drawable: Drawable? = AppCompatResources.getDrawable(this, R.drawable.ic_arrow)
        binding.splashStartButton.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, drawable, null)
    }

    private fun setImagePelvifenExperience() {
        with(binding) {
            // -0x1 is the ARGB int 0xFFFFFFFF, opaque white, drawn over the image with SRC_ATOP.
            imagePelvifenExperience.setColorFilter(-0x1, PorterDuff.Mode.SRC_ATOP)
        }
    }

    private fun setupBehaviours() {
        with(binding) {
            splashConfig.setOnClickListener {
                openConfigDialog()
            }

            splashStartButton.setOnClickListener {
                // An inactive tablet under lock blocks the start button before any mode or table
                // check.
                if (Configs.isTabletLockEnabled() && !isTabletActive()) {
                    showDialogBlock()
                    return@setOnClickListener
                }
                // Both a mode and a tab with a table are needed; if either is missing a toast is
                // shown and the config dialog opens.
                if (verifyIfExistsSetupMode() && verifyIfExistsTable()) {
                    deleteClientInfo()
                    openAnotherActivity()
                } else {
                    PelvifenToast.makeToast(
                        applicationContext,
                        resources.getString(R.string.splash_invalid_mode),
                        1
                    )
                        .show()
                    openConfigDialog()
                }
            }
        }
    }

    private fun setupLanguages() {
        // Clears every old child before adding a new selector, so a rebuild never leaves two
        // selectors in the container.
        binding.splashLanguages.apply {
            removeView(languageSelector)
            removeAllViews()
            removeAllViewsInLayout()
        }
        try {
            languageSelector = WidgetLangSelector(this, databaseAccess, layoutInflater, object : LanguageChangeListener {
                override fun OnLanguageSelected(config: Configuration) {
                    // Handler() binds to the looper of the thread running the callback, so the
                    // restart happens there.
                    Handler().post { onLanguageChanged(config) }
                }
            })
            // Adds the view on the main looper, since setupLanguages can be reached from broadcast
            // and handler paths.
            Handler(Looper.getMainLooper()).post {
                binding.splashLanguages.apply {
                    removeAllViews()
                    addView(languageSelector)
                }
            }
        } catch (e: NullPointerException) {
            e.printStackTrace()
        }
    }

    /**
     * Applies the new locale, clears cached data and restarts this screen with its own intent so
     * every text reloads.
     */
    private fun onLanguageChanged(newConfig: Configuration) {
        resources.updateConfiguration(newConfig, resources.displayMetrics)
        CacheManager.clearCache()
        val intent = intent
        finish()
        startActivity(intent)
    }

    private fun verifyIfExistsSetupMode(): Boolean {
        return mode != null
    }

    private fun verifyIfExistsTable(): Boolean {
        // A missing tab or a tab with no table both give false.
        return if (OrderStorage.getTab(databaseAccess) == null) false else OrderStorage.getTab(databaseAccess).table != null
    }

    private fun verifyIfSetupModeIsTableOrTab(): Boolean {
        return mode == SetupMode.TABLE || mode == SetupMode.TAB
    }

    private fun openConfigDialog() {
        // The empty tag means the dialog has no name for later lookup.
        WaiterInteractionDialog
            .newInstance(this) { enableUpdatingApp() }
            .show(supportFragmentManager, "")
    }

    private fun openAnotherActivity() {
        // CHECKOUT and INVALID only show a toast and stay here; null does nothing.
        when (mode) {
            SetupMode.TABLE, SetupMode.TAB -> {
                Intent(this, HomeActivity::class.java).apply {
                    startActivity(this)
                }
            }
            SetupMode.TERMINAL, SetupMode.KIOSK -> {
                Intent(this, MenuActivity::class.java).apply {
                    putExtra("menuName", "Name")
                    putExtra("tipoCardapio", 1)
                    startActivity(this)
                }
            }
            SetupMode.CHECKOUT -> PelvifenToast.makeToast(
                applicationContext,
                resources.getString(R.string.splash_checkout_not_enabled),
                1
            ).show()
            SetupMode.INVALID -> PelvifenToast.makeToast(
                applicationContext,
                resources.getString(R.string.splash_invalid_mode),
                1
            ).show()
            null -> {}
        }
    }

    /**
     * Any exception reading the tablet counts as active, so a failed read never shows the lock
     * dialog.
     */
    private fun isTabletActive(): Boolean {
        return try {
            databaseAccess.tablet.isActive
        } catch (e: Exception) {
            true
        }
    }

    private fun showDialogBlock() {
        if (dialogBlock == null) {
            dialogBlock = ImageAndMessageDialog(
                activity,
                databaseAccess,
                resources.getString(R.string.splash_tablet_not_active),
                R.drawable.img_error
            )
        }
        // Skips show when the dialog is already showing, since lock checks run on resume,
        // broadcasts and button taps.
        if (!dialogBlock!!.isShowing) {
            dialogBlock!!.show()
        }
    }

    private fun closeDialogBlock() {
        // Safe to call before any dialog exists; it only dismisses one that is showing.
        if (dialogBlock != null && dialogBlock!!.isShowing) {
            dialogBlock!!.dismiss()
        }
    }

    companion object {
        /**
         * Read by showErrorMessageIfExists as the intent extra key for the message shown on
         * arrival.
         */
        @JvmStatic
        val MESSAGE_SPLASH = "MESSAGE_SPLASH"
    }
}
