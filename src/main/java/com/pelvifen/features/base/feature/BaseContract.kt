/*
 * Declares the view and presenter halves of order sending. A presenter receives its view and the
 * old local server, new local server and cloud services through setters, then sends orders or
 * payments. It reports each outcome through a matching View callback. New-server results are split
 * by table and by tab. Old-server outcomes, cloud order and payment results, connection errors and
 * token refresh failures each have their own callbacks.
 */
package com.pelvifen.features.base.feature

import com.lanlelor.DatabaseAccess
import com.pelvifen.core.ordergrouping.OrderSendingResult
import com.pelvifen.core.ordergrouping.OrderSendingResultListener
import com.pelvifen.features.base.network.service.CloudService
import com.pelvifen.features.base.network.service.NewLocalServerService
import com.pelvifen.features.base.network.service.OldLocalServerService
import com.pelvifen.features.cart.order.CartOrders
import com.pelvifen.features.payments.mercadopago.models.payment.PaymentInfo

interface BaseContract {

  interface View {
    fun onNewPostOrderTableIdSuccess()
    fun onNewPostOrderTableIdError(tabCode: Int?)
    fun onNewPostOrderTabIdSuccess()
    fun onNewPostOrderTabIdError(tabCode: Int?)
    fun onOldPostOrderSuccess()
    fun onOldPostOrderError()
    fun onOldPostOrderCallWaiterError()
    fun onOldPostOrderCallWaiterTableClosed()
    fun onOldPostOrderLimitAge()
    fun showSendingTabsDialog()
    fun showDialogSendingOrder()
    fun onCloudOrderSuccess(pass: String?)
    fun onCloudOrderError()
    fun onCloudPaymentSuccess()
    fun onCloudPaymentError()
    fun onConnectionError()
    fun onConnectionErrorSendOrder(tabCode: Int?)
    fun onRefreshTokenInvalidValues()
    fun onRefreshTokenNotAuthorizedError()
    fun onRefreshTokenGenericError()
  }

  interface Presenter {
    fun setView(view: View)
    fun setOldLocalServerService(oldLocalServerService: OldLocalServerService?)
    fun setNewLocalServerService(newLocalServerService: NewLocalServerService?)
    fun setCloudService(cloudService: CloudService?)
    /**
     * With the defaults, a plain call shows a dialog and the result status, does no fiscal print,
     * and reports to a listener that ignores the result. tabCode and dba may be null.
     * Implementations inherit these defaults and cannot redeclare them.
     */
    fun sendOrder(
      tabCode: Int?, dba: DatabaseAccess?, cartOrders: CartOrders, paymentInfo: PaymentInfo?,
      connectionError: Boolean = false,
      showDialog: Boolean = true,
      showResultStatus: Boolean = true,
      fiscalPrint: Boolean = false,
      orderSendingResultListener: OrderSendingResultListener = object: OrderSendingResultListener {
        override fun onResult(result: OrderSendingResult) {}
      },
    )
    fun sendPaymentToCloud(paymentInfo: PaymentInfo?)
    fun setAuthorization(authorization: String?)
    fun setDeviceToken(deviceToken: String?)
    /**
     * Takes a GeneralPresenter.RetryMethod and the order-sending listener along with the refresh
     * value. The View offers three refresh failure callbacks: invalid values, not authorized and
     * generic error.
     */
    fun refreshToken(
      refresh: String?,
      retryMethod: GeneralPresenter.RetryMethod,
      orderSendingResultListener: OrderSendingResultListener
    )
  }
}
