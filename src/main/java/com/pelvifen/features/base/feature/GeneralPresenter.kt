/*
 * Sends a cart order to one of three backends and reports the outcome either to a view or, when
 * showResultStatus is false, to an OrderSendingResultListener as SUCCESS or ERROR with the cart's
 * position. sendOrder picks the route from the DatabaseAccess: the cloud when Configs says so,
 * else the new local server, else the old local server, with a rotations count check first when
 * rotations, tabs and a rotation order are all present. The setters must run first, because a
 * missing service makes its send do nothing and the new local server needs both authorization and
 * the device token. Cloud orders and payments share one recovery path: a 401 calls refreshToken,
 * which saves new tokens and has retry resend from fields the last cloud send stored, while
 * replayed stops a second refresh.
 */
package com.pelvifen.features.base.feature

import android.content.Context
import android.preference.PreferenceManager

import com.lanlelor.DatabaseAccess
import com.google.gson.Gson
import com.pelvifen.core.analytics.PelvifenTracker
import com.pelvifen.core.analytics.events.CartEmptyEvent
import com.pelvifen.core.analytics.events.OrderLockEvent
import com.pelvifen.core.configs.Configs
import com.pelvifen.core.debug.filelog.Snitch
import com.pelvifen.core.debug.filelog.enum_.SnitchPriority
import com.pelvifen.core.ordergrouping.OrderSendingResult
import com.pelvifen.core.ordergrouping.OrderSendingResultListener
import com.pelvifen.core.ordergrouping.Status
import com.pelvifen.core.rotations.NumberOfRotationsRequest
import com.pelvifen.core.rotations.RotationTableModeUpdateManager
import com.pelvifen.core.rotations.RotationsControl
import com.pelvifen.core.rotations.RotationsHelper
import com.pelvifen.core.session.SetupMode
import com.pelvifen.core.session.preferences.SessionPreferences
import com.pelvifen.lanlelor.domain.Tab
import com.pelvifen.features.base.network.CloudCodes
import com.pelvifen.features.base.network.OrderMode
import com.pelvifen.features.base.network.dataprovider.CloudApiDataProvider
import com.pelvifen.features.base.network.dataprovider.NewLocalServerDataProvider
import com.pelvifen.features.base.network.dataprovider.OldLocalServerDataProvider
import com.pelvifen.features.base.network.models.AuthenticateResponse
import com.pelvifen.features.base.network.models.Payment
import com.pelvifen.features.base.network.models.RefreshTokenRequest
import com.pelvifen.features.base.network.models.SendOrderResponse
import com.pelvifen.features.base.network.service.CloudService
import com.pelvifen.features.base.network.service.NewLocalServerService
import com.pelvifen.features.base.network.service.OldLocalServerService
import com.pelvifen.features.cart.order.CartOrders
import com.pelvifen.features.orders.OrderStorage
import com.pelvifen.features.payments.mercadopago.models.payment.PaymentInfo

import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.Calendar

import org.json.JSONObject

import retrofit2.Response

/**
 * Every network call is subscribed on the io scheduler and observed on the Android main thread, so
 * all result callbacks, and the field writes inside them, run on the main thread.
 */
class GeneralPresenter(
    private val pelvifenTracker: PelvifenTracker,
    private val context: Context,
    private val rotationPulling: RotationTableModeUpdateManager
) : BaseContract.Presenter {

    /**
     * Nullable, so results that arrive before setView, or after the view is gone, are dropped by
     * the ?. calls instead of throwing.
     */
    private var view: BaseContract.View? = null
    /**
     * Read once at construction. The cast throws unless context is a BaseActivity, and the !!
     * throws if its sessionPreferences is null. refreshToken writes the new tokens into this
     * object.
     */
    private var sessionPreferences: SessionPreferences = (context as BaseActivity).sessionPreferences!!
    /**
     * Each service stays null until its setter runs, and a send routed to a null service does
     * nothing and reports no result to the view or the listener.
     */
    private var oldLocalServerService: OldLocalServerService? = null
    private var newLocalServerService: NewLocalServerService? = null
    private var cloudService: CloudService? = null
    /**
     * authorization and deviceToken are asserted non-null by both new local server sends, so they
     * must be set before any order is routed there.
     */
    private var authorization: String? = null
    private var deviceToken: String? = null
    /**
     * Set by every sendOrder from tabCode and read only by sendOrderNewLocalServer to choose the
     * tab or table request.
     */
    private var orderMode: OrderMode? = null
    /**
     * Decimal string of the current time in milliseconds, kept between cloud sends so that a
     * resend after a connection error reuses it.
     */
    private var requisitionId: String? = null
    /**
     * tabCode, dba, cartOrders and paymentInfo hold the arguments of the last sendOrderToCloud,
     * which retry resends after a token refresh.
     */
    private var tabCode: Int? = null
    /**
     * Set by sendOrder. When true, sendOrderToCloud keeps the stored requisitionId instead of
     * making a new one.
     */
    private var connectionError: Boolean = false
    /**
     * Stays uninitialized until the first cloud send, so retry and reportRefreshFailure check
     * isInitialized before reading it.
     */
    private lateinit var cartOrders: CartOrders
    private var paymentInfo: PaymentInfo? = null
    private var dba: DatabaseAccess? = null
    /**
     * Stored by sendOrder and passed again when retry resends a cloud order.
     */
    private var fiscalPrint: Boolean = false
    /**
     * Counts extra refresh attempts after a 401 across recursive refreshToken calls. It is cleared
     * when a refresh succeeds or the limit is reached.
     */
    private var retryCount = 0
    /** Set by retry(): a 401 on the replayed send is reported instead of refreshing again. */
    private var replayed = false
    /**
     * showResultStatus of the last cloud send, true until one happens. retry replays with it, and
     * reportRefreshFailure notifies the listener only when it is false.
     */
    private var lastShowResultStatus: Boolean = true
    /**
     * Payment of the last sendPaymentToCloud, resent by retry after a successful refresh.
     */
    private var paymentToRetry: PaymentInfo? = null

    override fun setView(view: BaseContract.View) {
        this.view = view
    }

    override fun setOldLocalServerService(oldLocalServerService: OldLocalServerService?) {
        this.oldLocalServerService = oldLocalServerService
    }

    override fun setNewLocalServerService(newLocalServerService: NewLocalServerService?) {
        this.newLocalServerService = newLocalServerService
    }

    override fun setCloudService(cloudService: CloudService?) {
        this.cloudService = cloudService
    }

    override fun setAuthorization(authorization: String?) {
        this.authorization = authorization
    }

    override fun setDeviceToken(deviceToken: String?) {
        this.deviceToken = deviceToken
    }

    /**
     * refresh must be non-null, since it is asserted when the request is built. If cloudService is
     * null, nothing happens and no result is reported. retry(2) resubscribes on transport errors,
     * so a failing connection makes up to three requests before onError; HTTP status codes arrive
     * in onSuccess as Retrofit Responses.
     */
    override fun refreshToken(refresh: String?, retryMethod: RetryMethod, orderSendingResultListener: OrderSendingResultListener) {
        this.cloudService?.let { cloudService ->
            cloudService
                .refreshToken(RefreshTokenRequest(refresh!!))
                ?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.retry(2)
                ?.subscribe(object : SingleObserver<Response<AuthenticateResponse>> {
                    override fun onSuccess(t: Response<AuthenticateResponse>) {
                        val code = t.code()
                        // On 200 both tokens are replaced from the body, and a null body stores
                        // null for both.
                        if (code == CloudCodes.CODE_200.code) {
                            val authenticateResponse: AuthenticateResponse? = t.body()
                            sessionPreferences.authToken = authenticateResponse?.authToken
                            sessionPreferences.refreshToken = authenticateResponse?.refreshToken
                            retryCount = 0
                            // Replays the interrupted call using the state that the last send
                            // stored in fields.
                            retry(retryMethod, orderSendingResultListener)
                        } else if (code == CloudCodes.CODE_400.code) {
                            view?.onRefreshTokenInvalidValues()
                            reportRefreshFailure(orderSendingResultListener)
                        } else if (code == CloudCodes.CODE_401.code) {
                            // Trace on repeated 401s: retryCount goes from 0 to 1 and from 1 to 2,
                            // each time refreshing again with the stored refresh token. The third
                            // 401 finds 2, resets the count and gives up, so at most three refresh
                            // requests return 401 before failure is reported.
                            if (retryCount < 2) {
                                retryCount++
                                refreshToken(sessionPreferences.refreshToken, retryMethod, orderSendingResultListener)
                            } else {
                                retryCount = 0
                                view?.onRefreshTokenNotAuthorizedError()
                                reportRefreshFailure(orderSendingResultListener)
                            }
                        } else {
                            view?.onRefreshTokenGenericError()
                            reportRefreshFailure(orderSendingResultListener)
                        }
                    }

                    // Reached only after the two Rx resubscriptions have also failed.
                    override fun onError(e: Throwable) {
                        view?.onConnectionError()
                        reportRefreshFailure(orderSendingResultListener)
                    }

                    override fun onSubscribe(d: Disposable) {}
                })
        }
    }

    /**
     * The empty-cart check only tracks an event, and the order is still routed. When dba or its
     * user is null, nothing is sent and the listener gets no result; the view hears of it only
     * when showDialog and showResultStatus are both true.
     */
    override fun sendOrder(
        tabCode: Int?,
        dba: DatabaseAccess?,
        cartOrders: CartOrders,
        paymentInfo: PaymentInfo?,
        connectionError: Boolean,
        showDialog: Boolean,
        showResultStatus: Boolean,
        fiscalPrint: Boolean,
        orderSendingResultListener: OrderSendingResultListener
    ) {
        if (cartOrders.orders.isEmpty()) {
            context?.let {
                val cartEmptyEvent = CartEmptyEvent(it)
                cartEmptyEvent.totalPrice = cartOrders.totalPrice
                cartEmptyEvent.location = "sendOrder in BasePresenter"
                pelvifenTracker.trackEvent(cartEmptyEvent)
            }
        }

        this.fiscalPrint = fiscalPrint
        this.connectionError = connectionError

        // showDialog takes precedence. The tabs dialog appears only without it, and only in tab
        // setup mode.
        if (showDialog) {
            view?.showDialogSendingOrder()
        } else if (sessionPreferences.setupMode == SetupMode.TAB.value) {
            view?.showSendingTabsDialog()
        }

        // Tracked on every call, even when the dba check below takes no route.
        pelvifenTracker.trackEvent(OrderLockEvent(context!!, OrderLockEvent.StatusOrderLockEvent.STARTED))
        // Example: a null tabCode gives TABLE and a tabCode of 5 gives TAB.
        orderMode = if (tabCode == null) OrderMode.TABLE else OrderMode.TAB
        if (dba != null && dba.user != null) {
            if (Configs.isRequestToCloud(dba)) {
                sendOrderToCloud(tabCode, dba, cartOrders, paymentInfo, fiscalPrint, showResultStatus, orderSendingResultListener)
            } else if (OrderStorage.isNewLocalServerVersion()) {
                sendOrderNewLocalServer(tabCode, dba, cartOrders, showResultStatus, orderSendingResultListener)
            } else if (RotationsHelper.isRotationsEnabled(dba) && Configs.hasTabs(sessionPreferences) && cartOrders.hasRotationOrder) {
                // The count request gets a Tab that carries only tabCode.
                val tab = Tab()
                tab.code = tabCode
                val numberOfRotationsRequest = NumberOfRotationsRequest(dba, context, tab)
                // The rotations list is stored whatever the count is. With zero rotations nothing
                // is sent, and when showResultStatus is false the listener gets an error.
                numberOfRotationsRequest.setNumberOfRotationsListener { numberOfRotations: Int, _, _, list ->
                    RotationsControl.setRotationsList(list)
                    if (numberOfRotations > 0) {
                        sendOrderOldLocalServer(tabCode, dba, cartOrders, showResultStatus, orderSendingResultListener)
                    } else {
                        if (showResultStatus) {
                            view?.onOldPostOrderError()
                        } else {
                            orderSendingResultListener.onResult(OrderSendingResult(cartOrders.position, Status.ERROR))
                        }
                    }
                }
                // The old local server send happens later, from the listener set above, not when
                // this call returns.
                numberOfRotationsRequest.request()
            } else {
                sendOrderOldLocalServer(tabCode, dba, cartOrders, showResultStatus, orderSendingResultListener)
            }
        } else if (showDialog && showResultStatus) {
            view?.onOldPostOrderError()
        }
    }

    /**
     * Every argument is stored in fields first, because a 401 leads to retry, which resends from
     * those fields rather than from the caller.
     */
    private fun sendOrderToCloud(
        tabCode: Int?,
        dba: DatabaseAccess?,
        cartOrders: CartOrders,
        paymentInfo: PaymentInfo?,
        fiscalPrint: Boolean,
        showResultStatus: Boolean = true,
        orderSendingResultListener: OrderSendingResultListener
    ) {
        this.tabCode = tabCode
        this.dba = dba
        this.cartOrders = cartOrders
        this.paymentInfo = paymentInfo
        this.lastShowResultStatus = showResultStatus
        // Captured before the reset, so only this one call counts as a replay and any later send
        // starts with replayed false.
        val isReplay = replayed
        replayed = false

        // A resend after a connection error keeps the previous requisition id
        if (!connectionError) {
            // Example: a current time of 1234567 ms gives requisitionId "1234567". A replay also
            // makes a new id unless the last sendOrder passed connectionError true.
            requisitionId = String.format("%d", Calendar.getInstance().timeInMillis)
        }

        val sessionPreferences = (context as BaseActivity).sessionPreferences
        // The built body is asserted non-null, so a null result throws here instead of being
        // reported to the view or the listener.
        val order = CloudApiDataProvider.createBody(
            context,
            dba,
            cartOrders,
            sessionPreferences!!,
            tabCode,
            paymentInfo,
            fiscalPrint,
            requisitionId!!
        )!!

        // Only tracked: an order with no products is still sent.
        if (order.products.isEmpty()) {
            context?.let {
                val cartEmptyEvent = CartEmptyEvent(it)
                cartEmptyEvent.totalPrice = order.subtotal
                cartEmptyEvent.location = "sendOrderToCloud in BasePresenter after createBody function call"
                pelvifenTracker.trackEvent(cartEmptyEvent)
            }
        }

        Snitch().log(SnitchPriority.MEDIUM, javaClass.name, "sendOrderToCloud: ${Gson().toJson(order)}")

        cloudService?.let { cloudService ->
            cloudService
                .sendOrder(sessionPreferences.authTokenWithBearer(), order)
                ?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.retry(2)
                ?.subscribe(object : SingleObserver<Response<SendOrderResponse>> {
                    override fun onSuccess(t: Response<SendOrderResponse>) {
                        // The error body is read into a string only so that it can be logged.
                        val response = if (t.isSuccessful) t.body() else t.errorBody()?.string()
                        Snitch().log(
                            SnitchPriority.MEDIUM,
                            javaClass.name,
                            "sendOrderToCloud:onSuccess: ${Gson().toJson(response)}"
                        )
                        // Runs for every HTTP response, 401s included, so a refresh followed by a
                        // replay triggers it twice for one order.
                        rotationPulling.updateOnSendOrder()
                        // A 401 on a replayed send ends here, so one order starts at most one
                        // refresh chain.
                        if (t.code() == CloudCodes.CODE_401.code && isReplay) {
                            view?.onRefreshTokenNotAuthorizedError()
                            reportRefreshFailure(orderSendingResultListener)
                        } else if (t.code() == CloudCodes.CODE_401.code) {
                            // The listener is passed along, so the replayed send or a refresh
                            // failure reports to the same caller.
                            refreshToken(
                                sessionPreferences?.refreshToken,
                                RetryMethod.SendOrderToCloud,
                                orderSendingResultListener
                            )
                        } else if (t.code() == CloudCodes.CODE_200.code || t.code() == CloudCodes.CODE_201.code) {
                            // Both 200 and 201 count as success. In view mode the response's pass
                            // value, which may be null, goes to the view.
                            if (showResultStatus) {
                                val sendOrderResponse: SendOrderResponse? = t.body()
                                view?.onCloudOrderSuccess(sendOrderResponse?.pass)
                            } else {
                                orderSendingResultListener.onResult(OrderSendingResult(cartOrders.position, Status.SUCCESS))
                            }
                        } else {
                            // Every other code, such as 400 or 500, counts as an order error, not
                            // as a connection error.
                            if (showResultStatus) {
                                view?.onCloudOrderError()
                            } else {
                                orderSendingResultListener.onResult(OrderSendingResult(cartOrders.position, Status.ERROR))
                            }
                        }
                    }

                    // Transport failure after the Rx resubscriptions. In view mode the view
                    // receives this send's tabCode.
                    override fun onError(e: Throwable) {
                        Snitch().log(SnitchPriority.MEDIUM, javaClass.name, "sendOrderToCloud:onError: ${e.message}")
                        if (showResultStatus) {
                            view?.onConnectionErrorSendOrder(tabCode)
                        } else {
                            orderSendingResultListener.onResult(OrderSendingResult(cartOrders.position, Status.ERROR))
                        }
                    }

                    override fun onSubscribe(d: Disposable) {}
                })
        }
    }

    /**
     * Unlike the cloud route, nothing is stored for replay and no token refresh happens, so the
     * outcome depends on the HTTP code alone.
     */
    private fun sendOrderOldLocalServer(
        tabCode: Int?,
        dba: DatabaseAccess?,
        cartOrders: CartOrders,
        showResultStatus: Boolean = true,
        orderSendingResultListener: OrderSendingResultListener
    ) {
        // Destructured as combos, then meals, while createBody below takes meals before combos.
        val (orderedCombo, orderedMeal) = OldLocalServerDataProvider.getOrderedComboAndOrderedMeals(
            context,
            cartOrders.orders
        )

        // Only tracked: the request is still built and sent.
        if (orderedCombo.isEmpty() && orderedMeal.isEmpty()) {
            context?.let {
                val cartEmptyEvent = CartEmptyEvent(it)
                cartEmptyEvent.totalPrice = null
                cartEmptyEvent.location =
                    "sendOrderOldLocalServer in BasePresenter after getOrderedComboAndOrderedMeals function call"
                pelvifenTracker.trackEvent(cartEmptyEvent)
            }
        }

        val sessionPreferences = (context as BaseActivity).sessionPreferences
        val orders = OldLocalServerDataProvider.createBody(
            dba, tabCode, sessionPreferences,
            orderedMeal, orderedCombo
        )
        // createBody returns null when the tab or its establishment could not be read; that is
        // reported as an error.
        if (orders == null) {
            if (showResultStatus) {
                view?.onOldPostOrderError()
            } else {
                orderSendingResultListener.onResult(OrderSendingResult(cartOrders.position, Status.ERROR))
            }
            return
        }
        // Throws if either list is null. Empty lists are only tracked.
        if (orders.orderedCombos!!.isEmpty() && orders.orderedMeals!!.isEmpty()) {
            context?.let {
                val cartEmptyEvent = CartEmptyEvent(it)
                cartEmptyEvent.totalPrice = null
                cartEmptyEvent.location = "sendOrderOldLocalServer in BasePresenter after createBody function call"
                pelvifenTracker.trackEvent(cartEmptyEvent)
            }
        }

        Snitch().log(SnitchPriority.MEDIUM, javaClass.name, "sendOrderOldLocalServer: ${Gson().toJson(orders)}")

        oldLocalServerService?.let { service ->
            service.sendOrder(orders!!)
                ?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.retry(2)
                ?.subscribe(object : SingleObserver<Response<Void>> {
                    override fun onSuccess(t: Response<Void>) {
                        Snitch().log(SnitchPriority.MEDIUM, javaClass.name, "sendOrderOldLocalServer:onSuccess ${t.code()}")
                        // Called for every HTTP response, whatever its code.
                        rotationPulling.updateOnSendOrder()
                        // In view mode each listed code has its own view callback. In listener
                        // mode every code other than 200 becomes ERROR.
                        when (t.code()) {
                            200 -> {
                                if (showResultStatus) {
                                    view?.onOldPostOrderSuccess()
                                } else {
                                    orderSendingResultListener.onResult(OrderSendingResult(cartOrders.position, Status.SUCCESS))
                                }
                            }
                            // 611 and 615 are non-standard status codes, each mapped to its own
                            // view callback.
                            611 -> {
                                if (showResultStatus) {
                                    view?.onOldPostOrderCallWaiterTableClosed()
                                } else {
                                    orderSendingResultListener.onResult(OrderSendingResult(cartOrders.position, Status.ERROR))
                                }
                            }
                            615 -> {
                                if (showResultStatus) {
                                    view?.onOldPostOrderLimitAge()
                                } else {
                                    orderSendingResultListener.onResult(OrderSendingResult(cartOrders.position, Status.ERROR))
                                }
                            }
                            500 -> {
                                if (showResultStatus) {
                                    view?.onOldPostOrderCallWaiterError()
                                } else {
                                    orderSendingResultListener.onResult(OrderSendingResult(cartOrders.position, Status.ERROR))
                                }
                            }
                            else -> {
                                if (showResultStatus) {
                                    view?.onOldPostOrderError()
                                } else {
                                    orderSendingResultListener.onResult(OrderSendingResult(cartOrders.position, Status.ERROR))
                                }
                            }
                        }
                    }

                    override fun onError(e: Throwable) {
                        Snitch().log(SnitchPriority.MEDIUM, javaClass.name, "sendOrderOldLocalServer:onError: ${e.message}")
                        if (showResultStatus) {
                            view?.onConnectionErrorSendOrder(tabCode)
                        } else {
                            orderSendingResultListener.onResult(OrderSendingResult(cartOrders.position, Status.ERROR))
                        }
                    }

                    override fun onSubscribe(d: Disposable) {}
                })
        }
    }

    /**
     * Relies on orderMode from the preceding sendOrder. If it is null, the else branch sends
     * nothing and reports nothing.
     */
    private fun sendOrderNewLocalServer(
        tabCode: Int?,
        dba: DatabaseAccess?,
        cartOrders: CartOrders,
        showResultStatus: Boolean = true,
        orderSendingResultListener: OrderSendingResultListener
    ) {
        // The request bodies are built from the default SharedPreferences, not from
        // sessionPreferences.
        val preferences = PreferenceManager.getDefaultSharedPreferences(context)
        // The pair is passed as second, then first to both createBody calls, and each built body
        // is asserted non-null.
        val orderedComboAndOrderedMeals = NewLocalServerDataProvider.getOrderedComboAndOrderedMeals(cartOrders.orders)

        when (orderMode) {
            // Tab mode puts tabCode in the body. Both modes send the table of
            // OrderStorage.getTab(dba) as a string and assert that authorization and deviceToken
            // are set.
            OrderMode.TAB -> {
                val requestTab = NewLocalServerDataProvider.createBody(
                    preferences, dba, orderedComboAndOrderedMeals.second,
                    orderedComboAndOrderedMeals.first, cartOrders.totalPrice, tabCode
                )!!

                Snitch().log(SnitchPriority.MEDIUM, javaClass.name, "sendOrderNewLocalServer:TAB: ${Gson().toJson(requestTab)}")

                newLocalServerService?.let { service ->
                    service.sendOrderTab(
                        authorization!!,
                        deviceToken!!,
                        OrderStorage.getTab(dba).table.toString(),
                        requestTab
                    )
                        ?.subscribeOn(Schedulers.io())
                        ?.observeOn(AndroidSchedulers.mainThread())
                        ?.retry(2)
                        ?.subscribe(object : SingleObserver<JSONObject> {
                            // No status code is checked here: any emitted JSONObject counts as
                            // success.
                            override fun onSuccess(t: JSONObject) {
                                Snitch().log(SnitchPriority.MEDIUM, javaClass.name, "sendOrderNewLocalServer:TAB:onSuccess: $t")
                                rotationPulling.updateOnSendOrder()
                                if (showResultStatus) {
                                    view?.onNewPostOrderTabIdSuccess()
                                } else {
                                    orderSendingResultListener.onResult(OrderSendingResult(cartOrders.position, Status.SUCCESS))
                                }
                            }

                            override fun onError(e: Throwable) {
                                Snitch().log(SnitchPriority.MEDIUM, javaClass.name, "sendOrderNewLocalServer:TAB:onError: ${e.message}")
                                if (showResultStatus) {
                                    view?.onConnectionErrorSendOrder(tabCode)
                                } else {
                                    orderSendingResultListener.onResult(OrderSendingResult(cartOrders.position, Status.ERROR))
                                }
                            }

                            override fun onSubscribe(d: Disposable) {}
                        })
                }
            }
            // Same flow as tab mode, except that the body has no tabCode and the view gets a
            // different success callback.
            OrderMode.TABLE -> {
                val requestTabless = NewLocalServerDataProvider.createBody(
                    preferences, dba, orderedComboAndOrderedMeals.second,
                    orderedComboAndOrderedMeals.first, cartOrders.totalPrice
                )!!

                Snitch().log(SnitchPriority.MEDIUM, javaClass.name, "sendOrderNewLocalServer:TABLE: ${Gson().toJson(requestTabless)}")

                newLocalServerService?.let { service ->
                    service.sendOrderTable(
                        authorization!!,
                        deviceToken!!,
                        OrderStorage.getTab(dba).table.toString(),
                        requestTabless
                    )
                        ?.subscribeOn(Schedulers.io())
                        ?.observeOn(AndroidSchedulers.mainThread())
                        ?.retry(2)
                        ?.subscribe(object : SingleObserver<JSONObject> {
                            // As in tab mode, the result goes to the view or to the listener
                            // depending on showResultStatus.
                            override fun onSuccess(t: JSONObject) {
                                Snitch().log(SnitchPriority.MEDIUM, javaClass.name, "sendOrderNewLocalServer:TABLE:onSuccess: $t")
                                rotationPulling.updateOnSendOrder()
                                if (showResultStatus) {
                                    view?.onNewPostOrderTableIdSuccess()
                                } else {
                                    orderSendingResultListener.onResult(OrderSendingResult(cartOrders.position, Status.SUCCESS))
                                }
                            }

                            override fun onError(e: Throwable) {
                                Snitch().log(SnitchPriority.MEDIUM, javaClass.name, "sendOrderNewLocalServer:TABLE:onError: ${e.message}")
                                if (showResultStatus) {
                                    view?.onConnectionErrorSendOrder(tabCode)
                                } else {
                                    orderSendingResultListener.onResult(OrderSendingResult(cartOrders.position, Status.ERROR))
                                }
                            }

                            override fun onSubscribe(d: Disposable) {}
                        })
                }
            }
            else -> {}
        }
    }

    /**
     * The payment is kept in paymentToRetry before sending, so retry can resend it after a
     * refresh. Unlike orders, payment results go only to the view.
     */
    override fun sendPaymentToCloud(paymentInfo: PaymentInfo?) {
        val sessionPreferences = (context as BaseActivity).sessionPreferences
        val payment = Payment(paymentInfo)
        paymentToRetry = paymentInfo
        val isReplay = replayed
        replayed = false

        cloudService?.let { cloudService ->
            cloudService
                .sendPayment(sessionPreferences?.authTokenWithBearer()!!, payment)
                ?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.retry(2)
                ?.subscribe(object : SingleObserver<Response<Void>> {
                    override fun onSuccess(t: Response<Void>) {
                        // A 401 on a replayed payment is shown as a payment error, not refreshed
                        // again.
                        if (t.code() == CloudCodes.CODE_401.code && isReplay) {
                            view?.onCloudPaymentError()
                        } else if (t.code() == CloudCodes.CODE_401.code) {
                            // A payment has no listener of its own, so a no-op one is passed, and
                            // refresh failures reach only the view.
                            refreshToken(
                                sessionPreferences?.refreshToken,
                                RetryMethod.SendPaymentToCloud,
                                object : OrderSendingResultListener {
                                    override fun onResult(result: OrderSendingResult) {}
                                }
                            )
                        } else if (t.code() == CloudCodes.CODE_200.code || t.code() == CloudCodes.CODE_201.code) {
                            view?.onCloudPaymentSuccess()
                        } else {
                            view?.onCloudPaymentError()
                        }
                    }

                    // Transport failure after the Rx retries, reported through the order
                    // connection-error callback with a null tab code.
                    override fun onError(e: Throwable) {
                        view?.onConnectionErrorSendOrder(null)
                    }

                    override fun onSubscribe(d: Disposable) {}
                })
        }
    }

    /**
     * Only cloud sends can be retried. The stored order is resent through sendOrderToCloud, and
     * the stored payment through sendPaymentToCloud.
     */
    private fun retry(retryMethod: RetryMethod, orderSendingResultListener: OrderSendingResultListener) {
        when (retryMethod) {
            RetryMethod.SendOrderToCloud -> {
                // Returns quietly when no cloud send has stored an order yet, so nothing is
                // reported to the view or the listener.
                if (!::cartOrders.isInitialized) {
                    return
                }

                // Only tracked: the stored order is still resent.
                if (cartOrders.orders.isEmpty()) {
                    context?.let {
                        val cartEmptyEvent = CartEmptyEvent(it)
                        cartEmptyEvent.totalPrice = cartOrders.totalPrice
                        cartEmptyEvent.location = "retry in BasePresenter"
                        pelvifenTracker.trackEvent(cartEmptyEvent)
                    }
                }

                // showResultStatus is taken from the original call, so a replayed order reports
                // to the same target.
                replayed = true
                sendOrderToCloud(tabCode, dba, cartOrders, paymentInfo, fiscalPrint, lastShowResultStatus, orderSendingResultListener)
            }
            RetryMethod.SendPaymentToCloud -> {
                // Marks the next payment send as a replay, so a second 401 becomes a payment
                // error.
                replayed = true
                sendPaymentToCloud(paymentToRetry)
            }
        }
    }

    /**
     * Each caller has already called a view error method. This adds the listener's ERROR only in
     * listener mode, and it needs cartOrders for the position, so before the first cloud send it
     * does nothing.
     */
    private fun reportRefreshFailure(orderSendingResultListener: OrderSendingResultListener) {
        if (!lastShowResultStatus && ::cartOrders.isInitialized) {
            orderSendingResultListener.onResult(OrderSendingResult(cartOrders.position, Status.ERROR))
        }
    }

    /**
     * Names which stored call retry replays after a successful refresh.
     */
    enum class RetryMethod {
        SendOrderToCloud,
        SendPaymentToCloud
    }
}
