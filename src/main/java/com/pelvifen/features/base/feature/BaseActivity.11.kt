package com.pelvifen.features.base.feature

import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.PowerManager
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import com.lanlelor.DatabaseAccess
import com.pelvifen.BuildConfig
import com.pelvifen.R
import com.pelvifen.core.analytics.PelvifenTracker
import com.pelvifen.core.analytics.events.CREEvent
import com.pelvifen.core.analytics.events.CartEmptyEvent
import com.pelvifen.core.analytics.events.CountdownEvent
import com.pelvifen.core.analytics.events.ProductConversionEvent
import com.pelvifen.core.session.preferences.SessionPreferences
import com.pelvifen.lanlelor.domain.OrderedCombo
import com.pelvifen.lanlelor.domain.OrderedMeals
import com.pelvifen.features.cart.CartView
import com.pelvifen.features.cart.order.CartOrders
import com.pelvifen.features.commons.PelvifenToast
import com.pelvifen.features.dialog.CountdownDialog
import com.pelvifen.features.home.HomeActivity
import com.pelvifen.features.payments.features.checkout.pinpad.PaymentsCheckoutPinpadActivity
import com.pelvifen.features.payments.mercadopago.models.payment.PaymentInfo
import com.pelvifen.features.splash.SplashActivity
import java.util.Timer
import java.util.TimerTask
import kotlin.properties.Delegates

open class BaseActivity : FragmentActivity(), BaseContract.View {

    internal var pelvifenTracker: PelvifenTracker? = null
    internal lateinit var dba: DatabaseAccess
    private lateinit var databaseAccess: DatabaseAccess
    private var manager: DownloadManager? = null
    private var timer: Timer? = null
    private var timerKioskCountdown: Timer? = null
    private var timerToGoToSplash: Timer? = null
    private var timerCancelOrders: Timer? = null
    private var pm: PowerManager? = null
    private var wl: PowerManager.WakeLock? = null
    private val tag: String = if (BuildConfig.DEBUG) "Pelvifen-Version-D" else "Pelvifen-Version-RTM"
    private var cartView: CartView? = null
    private var sessionPreferences: SessionPreferences? = null
    private var tfLight: Typeface? = null
    private var tfStrong: Typeface? = null
    private var basePresenter: BaseContract.Presenter? = null
    private var countdownDialog: CountdownDialog? = null

    private var dialogCountdownKioskOpened = false

    /**
     * Reading this before it is assigned throws IllegalStateException, and
     * prepareForOpenCountdownKiosk reads it whenever kiosk countdown is enabled.
     */
    private var timeoutProcessingKiosk: Long by Delegates.notNull()

    private fun openPopUpCountDown() {

        if (isFinishing) return

        pelvifenTracker?.trackEvent(CountdownEvent(applicationContext, CountdownEvent.StatusCountdownEvent.STARTED))

        // The countdown stays enabled when the setting is missing
        val timerInactiveParam = try {
            dba.getSettingByType("countdown_timer")
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        if ((timerInactiveParam == null || timerInactiveParam.isEnabled) && !isKiosk) {

            // Abre dialog
            countdownDialog = CountdownDialog(getString(R.string.dialog_countdown_are_you_there), getString(R.string.dialog_countdown_text),
                0, getString(R.string.dialog_countdown_button), tfStrong, tfLight)

            // The check is skipped while the kiosk countdown dialog is open, so the two dialogs
            // never stack.
            if (countdownDialog?.isVisible != true && !dialogCountdownKioskOpened) countdownDialog?.show(fragmentManager, "")

            countdownDialog?.setOnClickListener(object : CountdownDialog.OnClickListener {
                override fun onOK() {
                    initializeTimerInactive()
                }
            })

            countdownDialog?.setDismissListener {
                // The pending order-cancel timer is stopped on every dismiss, whichever branch
                // follows.
                cancelTimerCancelOrders()

                // The dismiss listener handles both outcomes. If the dialog is no longer visible,
                // the countdown ran out, so the cart and client data are cleared. If it is still
                // visible, the user answered, so the inactivity timer restarts.
                if (!countdownDialog?.isVisible!!) {
                    pelvifenTracker?.trackEvent(CountdownEvent(applicationContext, CountdownEvent.StatusCountdownEvent.DONE))

                    cancelTimerInactive()
                    cartView?.clearOrders("openPopUpCountDown in BaseActivity")
                    cartView?.clearOrdersTabs()
                    cartView?.update()

                    configureCartQuantity()

                    // HomeActivity stays open and only closes its drawer. Any other screen resets
                    // the client fields and finishes.
                    if (this is HomeActivity) {
                        closeDrawer()
                    } else {
                        sessionPreferences?.clientValue = 0f
                        sessionPreferences?.clientName = ""
                        sessionPreferences?.clientTab = ""
                        sessionPreferences?.clientCPF = ""
                        finish()
                    }
                } else {
                    pelvifenTracker?.trackEvent(CountdownEvent(applicationContext, CountdownEvent.StatusCountdownEvent.CANCELED))
                    initializeTimerInactive()
                }
            }
        }
    }

    private fun cancelTimerCancelOrders() {
        if (timerCancelOrders != null) {
            timerCancelOrders?.cancel()
            timerCancelOrders = null
        }

    }

    private fun cancelTimerWakeUp() {

        if (timer != null) {

            // The wake lock is created once, on first use, and only while timer is set.
            if (pm == null && wl == null) {
                pm = getSystemService(Context.POWER_SERVICE) as PowerManager
                wl = pm?.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK or PowerManager.ACQUIRE_CAUSES_WAKEUP, tag)
            }

            // It is released only when held, so an unheld lock is never released.
            if (wl != null && wl?.isHeld == true) {
                try {
                    wl?.release()
                } catch (t: Throwable) {
                    t.printStackTrace()
                }

            }


            timer?.cancel()
            timer = null
        }

    }

    fun updateCountdownAfterEvent() {
        prepareForOpenCountdownKiosk()
    }

    private var enableKioskCountdown = false

    fun enableKioskCountdown() {
        enableKioskCountdown = true
        prepareForOpenCountdownKiosk()
    }

    fun disableKioskCountdown() {
        enableKioskCountdown = false
        removeCallbackCountdownKiosk()
    }

    fun prepareForOpenCountdownKiosk() {
        // The kiosk countdown runs only on kiosk devices, off the splash screen, and only after
        // enableKioskCountdown.
        if(isKiosk && this !is SplashActivity && enableKioskCountdown) {

            // A cancelled Timer cannot be rescheduled, so each call replaces it. This resets the
            // kiosk countdown to the full timeout.
            timerKioskCountdown?.cancel()
            timerKioskCountdown = Timer()
            timerKioskCountdown?.schedule(object : TimerTask() {
                override fun run() {
                    // TimerTask runs on the timer's own thread, while the dialog must be shown on
                    // the UI thread.
                    runOnUiThread {
                        openCountdownKiosk()
                    }
                }
            }, timeoutProcessingKiosk)
        }
    }

    private fun removeCallbackCountdownKiosk() {
        timerKioskCountdown?.cancel()
    }

    private fun openCountdownKiosk() {

        var countdownDialog = CountdownDialog(getString(R.string.kiosk_dialog_countdown_title),
                getString(R.string.kiosk_dialog_countdown_text), 0, getString(R.string.kiosk_dialog_countdown_button),
                tfStrong, tfLight)

        // This local dialog shadows the countdownDialog field. The flag stops a second kiosk
        // dialog from opening while one is showing.
        if(!dialogCountdownKioskOpened && !isFinishing) {
            // On the pinpad screen the dialog is held back while the chargeback dialog shows. The
            // flag stays false, so a later call can still open it.
            if(activity is PaymentsCheckoutPinpadActivity) {
                if(!(activity as PaymentsCheckoutPinpadActivity).getDialogChargebackVisible()) {
                    countdownDialog.show(fragmentManager, "")
                    dialogCountdownKioskOpened = true
                }
            } else {
                countdownDialog.show(fragmentManager, "")
                dialogCountdownKioskOpened = true
            }
        }

        countdownDialog.setOnClickListener(object : CountdownDialog.OnClickListener {
            override fun onOK() {
                // Confirming clears the flag and schedules the next countdown from now.
                setDialogCountdownKioskOpened(false)
                prepareForOpenCountdownKiosk()
            }
        })

        countdownDialog.setDismissListener { }
    }

    protected open fun receiveTimersBroadcast(intent: Intent) {

        val wich: Int

        // A missing "Wich" extra yields -1, which matches no branch, so the broadcast is ignored.
        wich = intent.getIntExtra("Wich", -1)

        when (wich) {

            0 ->
                // Abre o primeiro popup
                openPopupFirstWarning()

            1 ->
                // Abre o segundo popup
                openPopupSectorClosing()

            2 ->
                PelvifenToast.makeToast(this, "A Cozinha já fechou, mas você ainda pode solicitar bebidas", Toast.LENGTH_LONG).show()


        }
    }

    private fun finishTimerToGoToSplash() {
        timerToGoToSplash?.cancel()
    }

    private fun trackFinishConversion() {
        cartView!!.allOrders
            .forEach { cartOrder ->
                if(cartOrder.origin != null) {
                    val trackFinish = ProductConversionEvent(
                        applicationContext,
                        ProductConversionEvent.StatusProductConversionEvent.FINISH
                    )
                    trackFinish.origin = cartOrder.origin
                    trackFinish.productName = cartOrder.orderName
                    pelvifenTracker?.trackEvent(trackFinish)
                }
            }
    }

    private fun trackSuccessCRE() {
        val successEvent = CREEvent(applicationContext, CREEvent.CREEventStatus.SUCCESS)
        successEvent.setHasChoices(cartView?.hasChoice()!!)
        successEvent.setHasCombo(cartView?.hasCombo()!!)
        successEvent.setTotalQuantity(cartView?.totalQuantity!!)
        successEvent.setTotalValue(cartView?.totalPrice!!)
        pelvifenTracker?.trackEvent(successEvent)
    }

    private fun trackErrorCRE(error: String) {
        val successEvent = CREEvent(applicationContext, CREEvent.CREEventStatus.ERROR)
        successEvent.setError(error)
        successEvent.setHasChoices(cartView?.hasChoice()!!)
        successEvent.setHasCombo(cartView?.hasCombo()!!)
        successEvent.setTotalQuantity(cartView?.totalQuantity!!)
        successEvent.setTotalValue(cartView?.totalPrice!!)
        pelvifenTracker?.trackEvent(successEvent)
    }

    /**
     * Return the PelvifenTracker object
     */
    fun getPelvifenTracker() : PelvifenTracker? {
        return this.pelvifenTracker
    }

    fun sendOrderWithPayment(paymentInfo: PaymentInfo, showDialog: Boolean = true, fiscalPrint: Boolean = false) {
        // A null tab code sends the order without a tab.
        sendOrder(null, paymentInfo, showDialog, fiscalPrint)
    }

    fun sendOrder(tabCode: Int?, paymentInfo: PaymentInfo, showDialog: Boolean = true, fiscalPrint: Boolean = false) {
        // An empty cart is only tracked. The order is still sent below.
        if(cartView!!.allOrders.isEmpty()) {
            pelvifenTracker?.run {
                val cartIsEmpty = CartEmptyEvent(this@BaseActivity)
                cartIsEmpty.setTotalPrice(cartView?.totalPrice!!)
                cartIsEmpty.setLocation("sendOrder call in sendOrder from BaseActivity")
                trackEvent(cartIsEmpty)
            }
        }
        basePresenter!!.sendOrder(
            tabCode,
            dba,
            CartOrders(
                tab_code = tabCode,
                isRotation = cartView?.hasRotationOrder()!!,
                total_price = cartView?.totalPrice!!,
                ordersList = cartView?.allOrders!!.toList()
            ),
            paymentInfo,
            showDialog = showDialog,
            fiscalPrint = fiscalPrint
        )
    }

    /**
     * Salvamos as orderedMeals
     */
    private fun backupOrderedMeals(om: OrderedMeals) {
        // The meal is saved before its choices, and each choice is linked back to it before the
        // choices are saved.
        databaseAccess.saveOrderedMeal(om)
        om.orderedMealChoices.forEach { omc -> omc.orderedMeal = om }
        databaseAccess.saveOrderedMealChoices(om.orderedMealChoices)
    }

    /**
     * Salvamos as orderedCombos
     */
    private fun backupOrderedCombo(oc: OrderedCombo) {
        databaseAccess.saveOrderedCombo(oc)
        // Each meal is linked to the already saved combo before it is backed up with its own
        // choices.
        oc.orderedMeals.forEach { om ->
            om.orderedCombo = oc
            backupOrderedMeals(om)
        }
        oc.orderedComboChoices.forEach { override_choice -> override_choice.orderedCombo = oc }
        databaseAccess.saveOrderedComboChoice(oc.orderedComboChoices)
    }
}
