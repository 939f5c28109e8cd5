package com.pelvifen.features.base.feature

import android.content.Context
import android.os.Build
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import com.lanlelor.DatabaseAccess
import com.pelvifen.R
import com.pelvifen.core.ordergrouping.OrderGroupingConfigManager
import com.pelvifen.core.ordergrouping.OrderGroupingUtils
import com.pelvifen.core.rotations.RotationsControl
import com.pelvifen.features.cart.CartView
import com.pelvifen.features.clientidentification.ClientIdentificationActivity
import com.pelvifen.features.dialog.NoButtonDialog
import com.pelvifen.features.orders.ImageAndMessageDialog
import com.pelvifen.features.orders.SendingOrderDialog
import com.pelvifen.features.payments.features.checkout.printpassword.printers.receipts.order.OrderUtils
import com.pelvifen.utils.PelvifenSharedPreferencesRepository

/**
 * Base for screens that send orders. Terminal and kiosk modes report progress and errors through
 * dialogSendingOrderTerminal; every other mode uses sendingOrderDialog.
 */
open class BaseActivity : FragmentActivity(), BaseContract.View {

    private var cartView: CartView? = null
    private var dialogOrderSent: ImageAndMessageDialog? = null
    private var dialogWaiterCalled: ImageAndMessageDialog? = null
    private var dialogSendingOrderTerminal: NoButtonDialog? = null
    internal var sendingOrderDialog: SendingOrderDialog? = null
    internal var dba: DatabaseAccess? = null
    private val databaseAccess: DatabaseAccess

    companion object {
        /**
         * Shared by every BaseActivity instance, so setting it in one screen is visible to all the
         * others.
         */
        private var updateCartView = false
    }

    /**
     * Every touch restarts the kiosk countdown, hides the keyboard when the touch leaves the
     * focused field, and reapplies the fullscreen flags before the event is delivered.
     */
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        prepareForOpenCountdownKiosk()
        updateCountdownAfterEvent()

        val view = currentFocus
        if (view is EditText) {
            val rect = IntArray(2)
            view.getLocationOnScreen(rect)
            // Converts the screen position into the parent's coordinates so it can be compared
            // with left/right/top/bottom. For example, a view at screen x=300 with left=20,
            // touched at rawX=310, gives x=30.
            val x = event.rawX + view.left - rect[0]
            val y = event.rawY + view.top - rect[1]
            // Only the finger lift counts, so a drag that starts inside the field does not close
            // the keyboard midway.
            if (event.action == MotionEvent.ACTION_UP && (x < view.left || x >= view.right || y < view.top || y > view.bottom)) {
                val imm = this.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(this.window.currentFocus.windowToken, 0)
            }
        }

        if (Build.VERSION.SDK_INT >= 19) {
            var uiOptions = window.decorView.systemUiVisibility
            uiOptions = addFlag(uiOptions, View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) or
                    View.SYSTEM_UI_FLAG_LOW_PROFILE or
                    View.SYSTEM_UI_FLAG_LOW_PROFILE or
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            window.decorView.systemUiVisibility = uiOptions
        }
        this.fullScreenCall()
        // The event is still passed on after these side effects, so the touched view keeps its
        // normal behaviour.
        return super.dispatchTouchEvent(event)
    }

    override fun showDialogSendingOrder() {
        if (isTerminal() || isKiosk()) {
            showDialogSendingOrderTerminal()
        } else {
            showDialogSendingOrder(null)
        }
    }

    override fun onRefreshTokenNotAuthorizedError() {
        deviceNotAuthorizedErrorDialog()
    }

    override fun onCloudOrderSuccess(pass: String?) {
        if (isTerminal() || isKiosk()) {
            dialogSendingOrderTerminal?.dismiss()
        } else {
            this.onOldPostOrderSuccess()
        }
    }

    override fun onCloudOrderError() {
        try {
            if (isTerminal() || isKiosk()) {
                dialogSendingOrderTerminal?.dismiss()
                this.showDialogWaiterErrorTerminal()
            } else {
                sendingOrderDialog?.dismiss()
                val message = resources.getString(R.string.error_occurred)
                this.showDialogOrderError(message)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Only isTerminal() takes the terminal branch here, so a kiosk goes through the
     * sendingOrderDialog path.
     */
    override fun onOldPostOrderCallWaiterError() {
        if (isTerminal()) {
            dialogSendingOrderTerminal?.dismiss()
            this.showDialogWaiterErrorTerminal()
        } else {
            sendingOrderDialog?.cancel()
            val message = resources.getString(R.string.error_order)
            this.showDialogOrderError(message)
        }
        val errorMessage = getString(R.string.text_undefined_error)
        trackErrorCRE(errorMessage)
    }

    override fun onOldPostOrderCallWaiterTableClosed() {
        if (isTerminal()) {
            dialogSendingOrderTerminal?.dismiss()
            this.showDialogWaiterErrorTerminal()
        } else {
            sendingOrderDialog?.cancel()
            val message = resources.getString(R.string.error_bill_closed)
            this.showDialogOrderError(message)
        }
        val errorMessage = getString(R.string.text_error_table_in_payment)
        trackErrorCRE(errorMessage)
    }

    @Suppress("LocalVariableName")
    override fun onOldPostOrderLimitAge() {
        try {
            if (isTerminal()) {
                dialogSendingOrderTerminal?.dismiss()
                this.showDialogWaiterErrorTerminal()
            } else {
                sendingOrderDialog?.cancel()
                val message = resources.getString(R.string.error_forbidden_under_age)
                this.showDialogOrderError(message)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // This sits outside the try, so the error is tracked even if showing the dialog throws.
        val errorMessage = getString(R.string.text_error_limit_age)
        trackErrorCRE(errorMessage)
    }

    @Suppress("LocalVariableName")
    override fun onOldPostOrderSuccess() {

        // Order matters: saveOrders reads cartView, so the orders must be stored before
        // setEmptyCartView clears the cart.
        registerCREEventInCaseOfSuccess()

        saveOrders()

        setEmptyCartView()

        if (isTab()) {
            handleOrderGroupingFlow()
        }

        setTheFinalFlowInCaseOfSuccessfulOrderSend()

        if (isRotationEnabled()) {
            refreshTabletOrders()
            verifyNumberOfRotations()
        }
    }

    private fun registerCREEventInCaseOfSuccess() {
        trackSuccessCRE()
        trackFinishConversion()
    }

    private fun saveOrders() {
        getViewModel().storeCartOrders(OrderUtils.getOrderItemReceiptFromCartOrder(cartView))
    }

    private fun setEmptyCartView() {
        cartView?.clearOrders("setEmptyCartView in BaseActivity")
        cartView?.clearOrdersTabs()
        cartView?.update()
        configureCartQuantity()
        if (!isKiosk() && !isTerminal()) {
            closeDrawer()
        }
    }

    private fun handleOrderGroupingFlow() {
        val context = applicationContext
        val repository = PelvifenSharedPreferencesRepository(context)

        // A pending config change takes priority over the normal flow. It restarts the grouping
        // timer instead of only stamping the last time the flow was shown.
        if (OrderGroupingConfigManager.isPendingConfigChange()) {
            OrderGroupingConfigManager.processPendingConfigChange()
            // This flag is only ever set here, and only after a pending grouping change has been
            // applied.
            updateCartView = true
            OrderGroupingUtils.restartTime(repository)
        } else if (OrderGroupingConfigManager.isOrderGroupingEnabled() && OrderGroupingUtils.orderGroupingFlowIsActive(
                repository
            )
        ) {
            OrderGroupingUtils.updateLastTimeShowedOrderGroupingFlow(repository)
        }
    }

    private fun setTheFinalFlowInCaseOfSuccessfulOrderSend() {
        try {
            when {
                isKiosk() -> dialogSendingOrderTerminal?.dismiss()

                // Quando é terminal faz o redirecionamento do fluxo de identificação do consumidor.
                isTerminal() -> {
                    dialogSendingOrderTerminal?.dismiss()
                    (getActivity() as ClientIdentificationActivity).openIdentificationConclusion()
                }
                else -> {
                    sendingOrderDialog?.cancel()
                    showDialogSentOrder()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * If the rotation check fails, rotations are treated as disabled, so a failing lookup never
     * stops the success flow.
     */
    private fun isRotationEnabled() = try {
        RotationsControl.isRotationsEnable(dba)
    } catch (e: Exception) {
        e.printStackTrace()
        false
    }

    override fun onOldPostOrderError() {
        try {
            if (isTerminal()) {
                dialogSendingOrderTerminal?.dismiss()
                this.showDialogWaiterErrorTerminal()
            } else {
                sendingOrderDialog?.cancel()
                val message = resources.getString(R.string.error_order)
                this.showDialogOrderError(message)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val errorMessage = getString(R.string.text_undefined_error)
        trackErrorCRE(errorMessage)
    }

    /**
     * Unlike the other success handlers, this one neither stores the cart orders nor runs the
     * order-grouping flow.
     */
    override fun onNewPostOrderTableIdSuccess() {
        registerCREEventInCaseOfSuccess()

        setEmptyCartView()

        setTheFinalFlowInCaseOfSuccessfulOrderSend()

        if (isRotationEnabled()) {
            refreshTabletOrders()
            verifyNumberOfRotations()
        }
    }

    override fun onNewPostOrderTableIdError(tabCode: Int?) {
        try {
            if (isTerminal() || isKiosk()) {
                dialogSendingOrderTerminal?.dismiss()
                this.showDialogWaiterErrorTerminal()
            } else {
                sendingOrderDialog?.cancel()
                this.showDialogWifiProblem(tabCode)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        trackErrorCRE(getString(R.string.text_error_no_connectivity))
    }

    override fun onNewPostOrderTabIdSuccess() {
        registerCREEventInCaseOfSuccess()

        setEmptyCartView()

        if (isTab()) {
            handleOrderGroupingFlow()
        }

        setTheFinalFlowInCaseOfSuccessfulOrderSend()

        if (isRotationEnabled()) {
            refreshTabletOrders()
            verifyNumberOfRotations()
        }
    }

    override fun onNewPostOrderTabIdError(tabCode: Int?) {
        try {
            if (isTerminal()) {
                dialogSendingOrderTerminal?.dismiss()
                this.showDialogWaiterErrorTerminal()
            } else {
                sendingOrderDialog?.cancel()
                this.showDialogWifiProblem(tabCode)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        trackErrorCRE(getString(R.string.text_error_no_connectivity))
    }

    override fun onConnectionError() {
        connectionErrorDialog()
    }

    override fun onConnectionErrorSendOrder(tabCode: Int?) {
        // Both dialogs are closed because this error can arrive in either mode.
        dialogSendingOrderTerminal?.let {
            it.dismiss()
        }
        sendingOrderDialog?.let {
            it.cancel()
        }
        connectionErrorSendOrderDialog(tabCode)
    }

    override fun onRefreshTokenGenericError() {
        genericErrorDialog()
    }

    override fun onRefreshTokenInvalidValues() {
        genericErrorDialog()
    }

    private fun showDialogSendingOrder(text: String?) {
        // The dialog is created once and then reused, so text only takes effect the first time it
        // is shown.
        if (sendingOrderDialog == null) {
            sendingOrderDialog = SendingOrderDialog(this, databaseAccess, text)
        }

        // Any previously set dismiss listener is replaced with one that does nothing.
        sendingOrderDialog?.setOnDismissListener { }

        // The isShowing guard stops a second show() while the dialog is already visible.
        if (!(sendingOrderDialog?.isShowing)!!) {
            sendingOrderDialog?.show()
        }
    }

    private fun showDialogSentOrder() {
        dialogOrderSent = ImageAndMessageDialog(
            this,
            dba,
            resources.getString(R.string.request_sent),
            R.drawable.ic_chef
        )
        if (!(dialogOrderSent?.isShowing)!!) {
            dialogOrderSent?.show()
        }
    }

    fun showDialogWaiterCalled(msg: String?) {
        dialogWaiterCalled = ImageAndMessageDialog(
            this,
            dba,
            msg,
            R.drawable.ic_waiter_popup
        )
        // With a null or empty message, the dialog keeps whatever dismiss listener it had by
        // default.
        if (msg != null && msg.isNotEmpty()) {
            dialogWaiterCalled?.setOnDismissListener { }
        }
        if (!(dialogWaiterCalled?.isShowing)!!) {
            dialogWaiterCalled?.show()
        }
    }

    fun showDialogOrderClosed(msg: String?) {
        dialogWaiterCalled = ImageAndMessageDialog(
            this,
            dba,
            msg,
            R.drawable.ic_waiter_popup
        )
        if (msg != null && msg.isNotEmpty()) {
            // The activity closes only when a non-empty message was given and the user dismisses
            // the dialog.
            dialogWaiterCalled?.setOnDismissListener {
                finish()
            }
        }
        if (!(dialogWaiterCalled?.isShowing)!!) {
            dialogWaiterCalled?.show()
        }
    }

    fun showDialogOrderError(message: String) {

        // The image is picked by matching the exact text against string resources, so callers must
        // pass those strings unchanged to get the matching picture.
        val image: Int = when (message) {
            getString(R.string.request_error_wait_waiter) -> {
                R.drawable.ic_wait_waiter
            }
            resources.getString(R.string.limit_age_dialog) -> {
                R.drawable.img_limit_age
            }
            else -> {
                R.drawable.img_error
            }
        }

        dialogOrderSent = ImageAndMessageDialog(
            this,
            dba,
            message,
            image
        )

        if (!dialogOrderSent?.isShowing!!) {
            dialogOrderSent?.show()
        }
    }

    private fun showDialogWifiProblem(tabCode: Int?) {
        dialogOrderSent = ImageAndMessageDialog(
                this,
                dba,
                message = getString(R.string.error_connection),
                image = R.drawable.ic_wifi_problem,
                btnPrimary = getString(R.string.dialog_wifi_try_again),
                btnSecondary = getString(R.string.dialog_wifi_error_cancel),
                listenerPrimary = { verifyingButtons(it, tabCode) }
        )

        if (!(dialogOrderSent?.isShowing)!!) {
            dialogOrderSent?.show()
        }
    }
}
