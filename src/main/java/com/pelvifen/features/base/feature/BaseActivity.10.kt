package com.pelvifen.features.base.feature

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.provider.Settings
import android.view.Gravity
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.FragmentActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.lanlelor.DBEngine
import com.lanlelor.DatabaseAccess
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.pelvifen.R
import com.pelvifen.app.provisionalperformancerefactor.PelvifenStatics
import com.pelvifen.core.analytics.PelvifenTracker
import com.pelvifen.core.analytics.events.CartEmptyEvent
import com.pelvifen.core.configs.Configs
import com.pelvifen.core.debug.Log
import com.pelvifen.core.debug.filelog.Snitch
import com.pelvifen.core.debug.filelog.enum_.SnitchPriority
import com.pelvifen.core.entities.UrlBuilder
import com.pelvifen.core.entities.UserMode
import com.pelvifen.core.session.SetupMode
import com.pelvifen.core.session.preferences.SessionPreferences
import com.pelvifen.lanlelor.domain.OrderedCombo
import com.pelvifen.lanlelor.domain.OrderedMeals
import com.pelvifen.features.cart.CartView
import com.pelvifen.features.cart.order.CartOrders
import com.pelvifen.features.clientidentification.ClientIdentificationActivity
import com.pelvifen.features.home.HomeActivity
import com.pelvifen.features.login.LoginActivity
import com.pelvifen.features.menu.MenuActivity
import com.pelvifen.features.mural.MuralActivity
import com.pelvifen.features.orders.ImageAndMessageDialog
import com.pelvifen.features.orders.SendingOrderDialog
import com.pelvifen.features.payments.features.checkout.printpassword.printers.receipts.order.OrderUtils
import com.pelvifen.features.payments.features.options.mpv.PaymentsOptionsActivity
import com.pelvifen.features.takeaway.TakeawayActivity
import com.pelvifen.features.zxing.QRCodeCaptureActivity
import com.nostra13.universalimageloader.core.ImageLoader
import java.util.Timer
import java.util.TimerTask
import kotlin.system.exitProcess
import org.apache.commons.lang3.exception.ExceptionUtils

open class BaseActivity() :
    FragmentActivity(),
    BaseContract.View {

    /**
     * 0 * 1000 = 0 ms, so the countdown popup is posted as soon as the cancel-orders timer starts.
     */
    private val timeToShowCountdown = 0

    //region fields
    var sendingOrderDialog: SendingOrderDialog? = null

    private var sendingRequest: Boolean = false

    var dl: DrawerLayout? = null

    private var cartView: CartView? = null

    private var timer: Timer? = null

    private var timerInactive: Timer? = null

    private var timerCancelOrders: Timer? = null

    private var numberOfTimeOuts: Int = 0

    private var rotationScreenControl: Boolean = false

    private var sessionPreferences: SessionPreferences? = null

    private lateinit var databaseAccess: DatabaseAccess

    private var basePresenter: BaseContract.Presenter? = null

    private var isUpdatingApp = false

    private var className: String? = null

    private var isAppLocked = false

    lateinit var dba: DatabaseAccess

    var pelvifenTracker: PelvifenTracker? = null
    //endregion


    private fun onNewOrdersAvailableUpdate(newOrdersAvailable: Boolean) {
        if(newOrdersAvailable){
            // While sendingRequest is true, further calls do nothing until the Timer below resets
            // it.
            if (!sendingRequest) {
                sendingRequest = true

                if (Configs.hasTabs(sessionPreferences!!)) {

                    val context = this

                    if (UserMode.isSellerMode(context)) {
                        orderSent()
                    } else {
                        openQrCodeReader()
                    }
                } else {

                    if (isTerminal() || isKiosk()){
                        if(isKiosk()){
                            // On kiosks the cart total is saved to the session before the next
                            // screen opens.
                            sessionPreferences?.clientValue = cartView?.totalPrice
                        }
                        if (isClientIdentificationEnable()){
                            val intent = Intent(this, ClientIdentificationActivity::class.java)
                            startActivity(intent)
                        } else {
                            if(isTakeawayAskEnable()){
                                val intent = Intent(this, TakeawayActivity::class.java)
                                startActivity(intent)
                            } else {
                                val intent = Intent(this, PaymentsOptionsActivity::class.java)
                                // The takeaway mode is passed only on this path. The
                                // client-identification and takeaway screens get no extras.
                                intent.putExtra("takeaway_mode", Configs.getTakeawayMode(databaseAccess))
                                startActivity(intent)
                            }
                        }

                    } else if (UserMode.isSellerMode(this)) {

                        orderSent()

                    } else {

                        // An empty cart is only tracked. The order is still sent below.
                        if (cartView?.allOrders!!.isEmpty()) {
                            pelvifenTracker?.let {
                                val cartEmptyEvent = CartEmptyEvent(this)
                                cartEmptyEvent.totalPrice = cartView?.totalPrice!!
                                cartEmptyEvent.location = "sendOrder call in onNewOrdersAvailableUpdate from BaseActivity"
                                it.trackEvent(cartEmptyEvent)
                            }
                        }

                        basePresenter!!.sendOrder(
                            null, dba,
                            CartOrders(
                                hasRotationOrder = cartView?.hasRotationOrder()!!,
                                totalPrice = cartView?.totalPrice!!,
                                orders = cartView?.allOrders!!.toList()
                            ), null
                        )

                    }
                }

                // Clears the one-second guard from the Timer thread. A second call within 1000 ms
                // of the first is ignored, so a double tap cannot send the same order twice.
                Timer().schedule(object : TimerTask() {
                    override fun run() {
                        sendingRequest = false
                    }
                }, 1000)

            }
        } else {
          // A false flag means the bill is already closed, so the dialog is shown instead of
          // sending anything.
          showBillAlreadyClosedDialog()
       }
    }

    private fun showBillAlreadyClosedDialog() {
        if (sendingOrderDialog != null) {
            sendingOrderDialog!!.dismiss()
        }
        ImageAndMessageDialog(
            this,
            dba,
            resources.getString(R.string.request_error_wait_waiter),
            R.drawable.img_error
        ).show()

    }

    private fun orderSent() {
        closeDrawer()
        cartView?.clearOrders("orderSent in BaseActivity")
        cartView?.update()
        configureCartQuantity()
        showDialogSentOrder()
    }

    private fun openQrCodeReader() {
        try {
            val intent = Intent(this, QRCodeCaptureActivity::class.java)
            intent.action = "com.pelvifen.android.SCAN"
            intent.putExtra("SCAN_MODE", "QR_CODE_MODE")
            // Request code 0. A missing scanner activity is caught and only logged.
            startActivityForResult(intent, 0)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun clearCart() {
        // Receipt items are stored before the cart is cleared. Swapping these steps would store an
        // empty cart.
        getViewModel().storeCartOrders(OrderUtils.getOrderItemReceiptFromCartOrder(cartView))
        cartView?.clearOrders("clearCart in BaseActivity")
        cartView?.update()
        configureCartQuantity()
    }

    fun clearDataAndLogout() {
        UrlBuilder.setUser(null)
        Configs.setHasOrders(null)
        // The lambda returns null as DBEngine.run's result. Reset failures are logged, and the
        // logout continues.
        DBEngine.run(dba.connectionSource) {

            try {
                dba.reset()
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
            null
        }
        ImageLoader.getInstance().clearDiskCache()
        ImageLoader.getInstance().clearMemoryCache()

        Configs.restartVariables()
        // A fresh SessionPreferences instance is used, not the sessionPreferences field.
        val sessionPreferences = SessionPreferences(this)
        sessionPreferences.setupMode = 0
        sessionPreferences.clientName = ""
        sessionPreferences.clientTab = ""

        startActivity(Intent(activity, LoginActivity::class.java))
        activity.finish()
    }

    fun verifyOnBackPressed() {
        // Throws if sessionPreferences was never set. MenuActivity asks before exiting unless
        // setup mode is TAB or TABLE.
        val backKeyMode = sessionPreferences?.setupMode!!
        if (
            activity is MenuActivity && backKeyMode != SetupMode.TAB.value && backKeyMode != SetupMode.TABLE.value
        ) {
            showExitDialog()
        } else finish()
    }

    fun enableUpdatingApp() {
        // The unlock broadcasts go out before isUpdatingApp is set.
        disableAppLock()
        isUpdatingApp = true
    }

    fun enableAppLock() {
        sendRequisitionServiceLock(BaseConstants.LOCK_APP_PELVIFEN)
        sendRequisitionServiceLock(BaseConstants.LOCK_STATUS_BAR)
        isAppLocked = true
    }

    fun disableAppLock() {
        sendRequisitionServiceLock(BaseConstants.UNLOCK_APP_PELVIFEN)
        sendRequisitionServiceLock(BaseConstants.UNLOCK_STATUS_BAR)
        isAppLocked = false
    }

    private fun sendRequisitionServiceLock(req: String) {
        val intent = Intent(BaseConstants.SEND_REQUISITION_SERVICE)
        intent.putExtra(BaseConstants.REQUISITION, req)
        // The extra is className followed by taskId, so requests from different tasks carry
        // different values.
        intent.putExtra(BaseConstants.CLASS, className + taskId)
        sendBroadcast(intent)
    }

    private fun lockDrawer(enabled: Boolean) {
        // true unlocks the drawer. false locks it closed.
        dl!!.setDrawerLockMode(if (enabled) DrawerLayout.LOCK_MODE_UNLOCKED else DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
    }

    fun openDrawer() {
        // updateCartView lives in the companion, so it is shared by every BaseActivity instance.
        // The first drawer opened after a content update refreshes the cart and clears the flag
        // for all of them.
        if (updateCartView) {
            //Burocracia para garantir que o cart seja atualizado caso ocorra uma atualização de conteúdo.
            CartView.setCanUpdateItemsDisplay(true)
            cartView?.updateTheDisplayOfTheCartItems()
            updateCartView = false
        }
        dl?.openDrawer(Gravity.RIGHT)
    }

    fun closeDrawer() {
        dl?.closeDrawers()
    }

    fun setRotationScreen(rotationScreen: Boolean) {
        rotationScreenControl = rotationScreen
    }

    fun    requestInstallPelvifenKeyboard() {
        // Request code 6 identifies the return from input-method settings.
        startActivityForResult(Intent("android.settings.INPUT_METHOD_SETTINGS"), 6)
        Toast.makeText(
            applicationContext,
            resources.getString(R.string.request_install_keyboard),
            Toast.LENGTH_LONG
        ).show()
    }

    fun requestEnablePelvifenKeyboard() {
        val myIMM =
            applicationContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        myIMM.showInputMethodPicker()
        Toast.makeText(
            applicationContext,
            resources.getString(R.string.request_enable_keyboard),
            Toast.LENGTH_LONG
        ).show()
    }


    @Throws(Exception::class)
    fun handleCrash(e: Throwable) {
        Log.d("An error happened. Shutting down Pelvifen")
        Snitch().log(SnitchPriority.ERROR, "handleCrash", ExceptionUtils.getStackTrace(e))
        e.printStackTrace()
        FirebaseCrashlytics.getInstance().recordException(e)
        // dba is assigned from PelvifenStatics before the cart backups below run.
        dba = PelvifenStatics.databaseAccess!!
        // Throws if cartView is null, which ends handleCrash before the restart is scheduled.
        for (cartOrder in cartView?.allOrders!!) {
            if (cartOrder.order is OrderedMeals) backupOrderedMeals(cartOrder.order as OrderedMeals) else if (cartOrder.order is OrderedCombo) backupOrderedCombo(cartOrder.order as OrderedCombo)
        }
        val intent = Intent(applicationContext, HomeActivity::class.java)
        // FLAG_CANCEL_CURRENT with the fixed request code 123456 replaces any earlier restart
        // intent still pending.
        val pendingIntent = PendingIntent.getActivity(
            applicationContext,
            123456,
            intent,
            PendingIntent.FLAG_CANCEL_CURRENT
        )
        val am = applicationContext.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // Indexed set here calls AlarmManager.set. HomeActivity is launched about 1000 ms after
        // exitProcess kills this process, so scheduling must come before the exit.
        am[AlarmManager.RTC, System.currentTimeMillis() + 1000] = pendingIntent
        exitProcess(0)
    }

    private fun setScreenOffTime() {
        if (isKiosk()) keepScreenOn()
        else screenOffAfterTimeout()
    }


    private fun keepScreenOn() {
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    private fun screenOffAfterTimeout() {
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }


    fun setScreenOffTimeout() {
        changeTheScreenOffTimeoutSettingInTheSystem(getScreenOffTimeoutInTheDba())
    }

    /**
     * Returns 0 when the setting is absent, getSettings returns null, or the value is not an
     * integer. If several entries match, the last one wins.
     */
    private fun getScreenOffTimeoutInTheDba(): Int {
        var screenOffTimeoutInMinutes = 0
        try {
            val settingsList = dba.getSettings("screen_timeout")!!
            for (setting in settingsList) {
                if (setting.type == "screen_timeout") screenOffTimeoutInMinutes =
                    setting.value.toInt()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return screenOffTimeoutInMinutes
    }

    fun changeTheScreenOffTimeoutSettingInTheSystem(screenOffTimeoutInMinutes: Int) {
        // Zero or negative leaves the system timeout untouched.
        if (screenOffTimeoutInMinutes > 0) {
            try {
                val time = convertMinutesToMilliseconds(screenOffTimeoutInMinutes)
                // Writing system settings needs the WRITE_SETTINGS grant. Without it a
                // SecurityException is thrown and caught below.
                Settings.System.putInt(
                    contentResolver,
                    Settings.System.SCREEN_OFF_TIMEOUT,
                    time
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }


    fun initializeTimerInactive() {
        if (timerInactive == null) {
            timerInactive = Timer()
            // First tick after 20000 ms, then every 20000 ms on the Timer thread, so UI work goes
            // through runOnUiThread. numberOfTimeOuts is checked before it is incremented. The ">=
            // 5" test therefore passes on the sixth tick, which is about 120 s of inactivity.
            timerInactive!!.scheduleAtFixedRate(object : TimerTask() {
                override fun run() {
                    // On HomeActivity an empty cart only counts ticks and never finishes. A
                    // non-empty cart reopens the drawer and the reminder on every tick.
                    if (this@BaseActivity is HomeActivity) {
                        if ((cartView?.totalQuantity!! < 1) && (cartView?.ordersSize!! < 1)) {
                            numberOfTimeOuts++
                            return
                        }
                        runOnUiThread {
                            openDrawer()
                            cartView?.showTheMessageToRemindUserToSendTheOrder(true)
                            initializeTimerCancelOrders()
                        }

                    } else if (this@BaseActivity is MenuActivity || this@BaseActivity is MuralActivity) {
                        if ((cartView?.totalQuantity!! < 1) && (cartView?.ordersSize!! < 1)) {
                            if (numberOfTimeOuts >= 5) {
                                finish()
                                cancelTimerInactive()
                                LocalBroadcastManager.getInstance(this@BaseActivity)
                                    .sendBroadcast(Intent("Inactivity"))

                            }
                            numberOfTimeOuts++
                            return
                        }

                        // With items in the cart, Menu and Mural show the reminder only on the
                        // first tick after the counter was reset to 0.
                        if (numberOfTimeOuts == 0) {
                            runOnUiThread {
                                openDrawer()
                                cartView?.showTheMessageToRemindUserToSendTheOrder(true)
                                initializeTimerCancelOrders()
                            }
                        }

                    } else if (numberOfTimeOuts >= 5) {
                        finish()
                        cancelTimerInactive()
                        LocalBroadcastManager.getInstance(this@BaseActivity)
                            .sendBroadcast(Intent("Inactivity"))
                    }
                    numberOfTimeOuts++
                }
            }, 20000, 20000)
        }
    }


    /**
     * The counter is reset only when a timer existed. The cancel-orders timer is cancelled either
     * way.
     */
    fun cancelTimerInactive() {
        if (timerInactive != null) {
            timerInactive?.cancel()
            timerInactive = null
            numberOfTimeOuts = 0
        }
        cancelTimerCancelOrders()
    }

    private fun initializeTimerCancelOrders() {
        // The null check means repeated reminders schedule the countdown only once.
        if (timerCancelOrders == null) {
            timerCancelOrders = Timer()
            // One-shot task. It runs after timeToShowCountdown seconds, converted to milliseconds
            // below.
            timerCancelOrders!!.schedule(object : TimerTask() {
                override fun run() {
                    runOnUiThread { openPopUpCountDown() }
                }
            }, (timeToShowCountdown * 1000).toLong())
        }
    }


    companion object {
        private var updateCartView: Boolean = false
    }
}
