package com.pelvifen.features.base.feature

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.preference.PreferenceManager
import android.provider.Settings
import android.widget.PopupWindow
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.lanlelor.DatabaseAccess
import com.pelvifen.R
import com.pelvifen.app.provisionalperformancerefactor.PelvifenStatics
import com.pelvifen.core.analytics.PelvifenTracker
import com.pelvifen.core.commons.ListHelper
import com.pelvifen.core.configs.Configs
import com.pelvifen.core.controls.BrightnessControl
import com.pelvifen.core.entities.UrlBuilder
import com.pelvifen.core.entities.UserMode
import com.pelvifen.core.listeners.OpenOrderDialogListener
import com.pelvifen.core.ordergrouping.OrderGroupingConfigManager
import com.pelvifen.core.ordergrouping.OrderGroupingUtils
import com.pelvifen.core.receivers.ServiceManagerAlarmReceiver
import com.pelvifen.core.session.SetupMode
import com.pelvifen.core.session.preferences.SessionPreferences
import com.pelvifen.core.wifisetup.WifiService
import com.pelvifen.lanlelor.domain.Establishments
import com.pelvifen.lanlelor.domain.MenuMeals
import com.pelvifen.lanlelor.domain.RotationMenuMeals
import com.pelvifen.features.actionbar.bar.ActionBar
import com.pelvifen.features.base.network.service.CloudService
import com.pelvifen.features.base.network.service.NewLocalServerService
import com.pelvifen.features.base.network.service.OldLocalServerService
import com.pelvifen.features.cart.CartView
import com.pelvifen.features.commons.PelvifenToast
import com.pelvifen.features.dialog.SendingTabsDialog
import com.pelvifen.features.home.HomeActivity
import com.pelvifen.features.menu.DishDetailDialog
import com.pelvifen.features.menu.OrientationImage
import com.pelvifen.features.orders.OrderStorage
import com.pelvifen.features.payments.PaymentsConstants
import com.pelvifen.features.payments.mercadopago.network.service.RetrofitClient
import com.pelvifen.features.payments.mercadopago.persistence.database.RoomDatabase
import com.pelvifen.features.payments.preferences.PaymentsPreferences
import com.pelvifen.features.waiterinteraction.WaiterInteractionDialog
import com.pelvifen.utils.PelvifenSharedPreferencesRepository
import java.sql.SQLException
import java.text.ParseException

/**
 * Shared base for the app's screens. onCreate wires the order dialogs, crash handler, local
 * broadcast receivers and the presenter's cloud and local-server services.
 */
open class BaseActivity : FragmentActivity(), BaseContract.View {
    private var waiterOptionsPopup: PopupWindow? = null
    private var paymentsPreferences: PaymentsPreferences? = null
    private lateinit var dba: DatabaseAccess
    private var manager: DownloadManager? = null
    private var wifiOffReceiver: BroadcastReceiver? = null
    private lateinit var waiterInteractionDialog: WaiterInteractionDialog
    private var className: String? = null
    private var openOrderDialogListener: OpenOrderDialogListener? = null
    private var pelvifenTracker: PelvifenTracker? = null
    private var isAppLocked = false
    private var unlockFeedback = false
    lateinit var db: RoomDatabase
    private lateinit var totalOfSteps : MutableLiveData<Int>
    private lateinit var totalOfCompletedSteps : MutableLiveData<Int>
    private var sendingTabsDialog: SendingTabsDialog? = null
    private lateinit var updateVisualIdentityReceiver: BroadcastReceiver
    private var sessionPreferences: SessionPreferences? = null
    private var actionBar: ActionBar? = null
    private var basePresenter: BaseContract.Presenter? = null
    private var receiver: BroadcastReceiver? = null
    private var operationModeChangedReceiver: BroadcastReceiver? = null

    /**
     * False when sessionPreferences is null, as well as for any setup mode other than TAB.
     */
    fun isTab(): Boolean {
        return sessionPreferences?.setupMode == SetupMode.TAB.value
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        waiterInteractionDialog = WaiterInteractionDialog.newInstance(this) {
            enableUpdatingApp()
        }
        waiterOptionsPopup = PopupWindow(this)

        db = PelvifenStatics.getRoomDatabase()

        val preferences = PreferenceManager.getDefaultSharedPreferences(activity)

        paymentsPreferences = PelvifenStatics.paymentsPreferences

        sessionPreferences = PelvifenStatics.sessionPreferences

        dba = PelvifenStatics.databaseAccess!!

        className = javaClass.simpleName

        setColorStatusBar()

        isAppLocked = true
        unlockFeedback = false

        // Must run before the findViewById calls for the action bar and cart view, which would
        // otherwise return null.
        setContentView(R.layout.activity_base)

        this.pelvifenTracker = PelvifenStatics.getPelvifenTracker()

        actionBar = findViewById(R.id.actionbar_activity_general)

        OrderGroupingConfigManager.initializeCurrentOrderGroupingConfig()

        initOrderSendingListener()

        // Both callbacks post to the UI thread so callers on other threads can show toasts and
        // dialogs.
        openOrderDialogListener = object : OpenOrderDialogListener {
            override fun openOrderDialog(menuMeals: MenuMeals, isFromSearch: Boolean) =
                activity.runOnUiThread {
                updateCountdownAfterEvent()
                try {
                    // Ordering needs an open tab, seller mode or a terminal, and ordering must
                    // also be enabled in Configs. Otherwise the user sees tab_unregistered.
                    if ((OrderStorage.getTab(dba) != null || UserMode.isSellerMode(this@BaseActivity)
                            || isTerminal()) && Configs.isOrderEnabled(databaseAccess)
                    ) {
                        if (menuMeals.combo != null) {
                            goToComboActivity(menuMeals.id)
                        } else {
                            // Reads only the first rotation entry. If that list is empty, the
                            // index error is caught below and nothing opens.
                            if (rotationScreenControl && getMaxOrderQuantityForAMeal(menuMeals) <= 0) {
                                // A timeInterval of 0 means the limit is final; any other value
                                // means the meal can still be ordered in smaller amounts.
                                if ((menuMeals.rotationMenuMeals[0] as RotationMenuMeals).timeInterval == 0) {
                                    PelvifenToast.makeToast(
                                        activity,
                                        activity.resources.getString(R.string.order_max_limit),
                                        Toast.LENGTH_SHORT
                                    ).show()
                                } else {
                                    PelvifenToast.makeToast(
                                        activity,
                                        activity.resources.getString(R.string.orders_in_small_quantities),
                                        Toast.LENGTH_SHORT
                                    ).show()
                                }
                            } else {
                                openDialogDishRequest(menuMeals)
                            }
                        }
                    } else {
                        PelvifenToast.makeToast(
                            activity,
                            activity.resources.getString(R.string.tab_unregistered)
                            , Toast.LENGTH_LONG
                        ).show()
                    }
                } catch (e: Exception) {
                    // Any failure is only printed, so the user gets no feedback.
                    e.printStackTrace()
                }
            }

            override fun openDishDetailDialog(dish: MenuMeals, canShowButton: Boolean, orientationImage: OrientationImage) {
                activity.runOnUiThread {
                    val dishDetailDialog = DishDetailDialog(activity, dish, databaseAccess, Configs.hasOrders(databaseAccess),
                        ListHelper.verify(dish.rotationMenuMeals), canShowButton, orientationImage)
                    // The detail dialog's button goes back through openOrderDialog, so the same
                    // eligibility and quantity checks apply.
                    dishDetailDialog.setDishDialogListener { openOrderDialog(dish, false) }
                    dishDetailDialog.show()
                }

            }
        }

        cartView = findViewById(R.id.cart_view)

        // This replaces the handler for the whole process. Every BaseActivity created sets it
        // again, so the latest one wins. Failures in handleCrash are printed, so the handler
        // itself does not throw.
        Thread.setDefaultUncaughtExceptionHandler { _, e ->
            try {
                handleCrash(e)
            } catch (ex: SQLException) {
                ex.printStackTrace()
            } catch (ex: ParseException) {
                ex.printStackTrace()
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }

        fullScreenCall()

        // Runs on "settingsChanged". It reapplies the screen timeout and brightness, and on tab
        // devices it syncs order grouping with the stored setting.
        receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                setScreenOffTimeout()
                val orderGroupingEnabled =
                    Configs.isOrderGroupingEnabled(dba, sessionPreferences?.setupMode!!)
                if (isTab() && OrderGroupingConfigManager.isOrderGroupingEnabled() != orderGroupingEnabled) {
                    val cartIsEmpty = cartView?.cartIsEmpty()

                    // cartIsEmpty is passed so the config manager can handle a change while items
                    // are still in the cart.
                    OrderGroupingConfigManager.updateOrderGroupingConfig(
                        newState = orderGroupingEnabled,
                        cartIsEmpty = cartIsEmpty!!
                    )

                    // updateCartView lives in the companion object, so this value is shared by
                    // every BaseActivity instance.
                    updateCartView = cartIsEmpty
                    CartView.setCanUpdateItemsDisplay(cartIsEmpty)
                }

                var brightnessControl = BrightnessControl(activity, dba)
                brightnessControl.updateBrightness()
                // From API 23, changing system brightness needs the user-granted WRITE_SETTINGS
                // permission.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (Settings.System.canWrite(activity)) {
                        brightnessControl = BrightnessControl(activity, dba)
                        brightnessControl.updateBrightness()
                    }
                } else {
                    brightnessControl = BrightnessControl(activity, dba)
                    brightnessControl.updateBrightness()
                }
            }
        }

        // Local broadcasts stay inside the process. Action strings must exactly match what senders
        // use.
        LocalBroadcastManager.getInstance(this).registerReceiver(
            receiver!!, IntentFilter(
                "settingsChanged"
            )
        )

        LocalBroadcastManager.getInstance(this)
            .registerReceiver(updateVisualIdentityReceiver, IntentFilter("updateVisualIdentity"))

        operationModeChangedReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {

                setScreenOffTime()

                OrderGroupingUtils.restartTime(PelvifenSharedPreferencesRepository(applicationContext))

                // When the extra is missing, the cart is cleared.
                val shouldClearCart =
                    intent.getBooleanExtra(waiterInteractionDialog.SHOULD_CLEAR_CART, true)

                if (shouldClearCart) {
                    setEmptyCartView()
                    // A pending grouping change is applied only after the cart has been emptied.
                    if (OrderGroupingConfigManager.isPendingConfigChange()) {
                        OrderGroupingConfigManager.processPendingConfigChange()
                    }
                    updateCartView = true
                }
            }
        }

        LocalBroadcastManager.getInstance(this).registerReceiver(
            operationModeChangedReceiver!!, IntentFilter(
                "operationModeChanged"
            )
        )

        // Only the home screen loads ordered meals and combos into the cart.
        if (this is HomeActivity) {
            searchOrderedMeals()
            searchOrderedCombos()
            cartView?.update()
            configureCartQuantity()
        }

        var establishments: Establishments? = null

        // If the read fails, establishments stays null and all local-server setup below is
        // skipped.
        try {
            establishments = dba.establishment
        } catch (e: Exception) {
            e.printStackTrace()
        }

        basePresenter = GeneralPresenter(
            pelvifenTracker!!,
            this@BaseActivity,
            this.rotationPulling
        )
        basePresenter?.setView(this)
        basePresenter?.setCloudService(
            RetrofitClient().cloudClient(UrlBuilder.buildCloudUrl(dba))?.create(
                CloudService::class.java)
        )

        establishments?.apply {
            // Once an establishment exists, the IP and port are expected to be set. The !! throws
            // outside the try blocks if either is null.
            val ipLocalServer = PaymentsConstants.createIpLocalServer(
                Configs.getIpLocal(dba)!!, Configs.getLocalServerPort(dba)!!)

            val authorization =
                "Bearer " + preferences.getString("preferences_auth_token_new_api", "")
            val deviceToken = "Bearer " +
                    preferences.getString("preferences_auth_device_token_new_api", "")

            // Each service has its own try, so a failure creating the old service still lets the
            // new one be set.
            try {
                basePresenter?.setOldLocalServerService(
                    RetrofitClient().localServerClient(ipLocalServer)
                        ?.create(
                            OldLocalServerService::class.java
                        )
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }

            try {
                basePresenter?.setNewLocalServerService(
                    RetrofitClient().localServerClient(ipLocalServer)
                        ?.create(
                            NewLocalServerService::class.java
                        )
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }

            basePresenter?.setAuthorization(authorization)
            basePresenter?.setDeviceToken(deviceToken)
        }

        wifiOffReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                val intentService = Intent(applicationContext, WifiService::class.java)
                intentService.putExtra(WifiService.WIFI_OFF, true)

                // From API 26, a service started from the background must use
                // startForegroundService.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    startForegroundService(intentService)
                } else {
                    startService(intentService)
                }
            }
        }

        viewModel.newOrdersAvailable.observe(this, object : Observer<Boolean> {
            override fun onChanged(newOrdersAvailable: Boolean) =
                onNewOrdersAvailableUpdate(newOrdersAvailable)
        })

        // The alarm receiver is registered only on API 21 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) registerServiceManagerAlarmReceiver()

    }

    private var serviceManagerAlarmReceiver : ServiceManagerAlarmReceiver? = null

    private fun registerServiceManagerAlarmReceiver() {
        // The null check keeps one activity from registering the receiver twice.
        if (serviceManagerAlarmReceiver == null) {
            serviceManagerAlarmReceiver = ServiceManagerAlarmReceiver(this)
            registerReceiver(serviceManagerAlarmReceiver,
                    IntentFilter("serviceManagerAlarmAction"))
        }
    }

    companion object {
        private var updateCartView = false
    }

    override fun showSendingTabsDialog() {
        // Built once and reused. It is shown only when not already visible, so repeated calls
        // never stack dialogs.
        if (sendingTabsDialog == null) sendingTabsDialog = SendingTabsDialog(totalOfSteps, totalOfCompletedSteps)
        sendingTabsDialog!!.apply {
            if (!isVisible) show(supportFragmentManager, "")
        }
    }

}
