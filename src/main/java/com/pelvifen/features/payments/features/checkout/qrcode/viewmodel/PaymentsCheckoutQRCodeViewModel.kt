/*
 * Drives a QR-code checkout screen: it formats the amount, fetches a QR code for a room, loads the
 * order into it, opens a payment-sync connection and then polls for payment events once a second,
 * publishing progress through three LiveData streams. The private step field is the state every
 * coroutine reads, and cancelPayment, errorState and finishPayment set terminal values that stop
 * the polling and timeout loops. A timeout job runs from construction and asks for a timeout
 * dialog each interval while the payment is still waiting or read. orderSendSuccess shows success
 * at once but adds redirect info only after finishPayment runs. A seller mode skips the network
 * and replays the same steps on fixed delays.
 */
package com.pelvifen.features.payments.features.checkout.qrcode.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.pelvifen.core.configs.ConfigsRepository
import com.pelvifen.core.configs.OrderReceiptTypes
import com.pelvifen.core.extension.formatToCurrency
import com.pelvifen.core.extension.format
import com.pelvifen.core.global.CoroutineScopeProvider
import com.pelvifen.core.services.paymentsync.map.PaymentEventMap
import com.pelvifen.core.services.paymentsync.repository.PaymentSyncRepository
import com.pelvifen.core.services.qrcode.repository.PaymentQRCodeRepository
import com.pelvifen.features.payments.features.checkout.qrcode.pix.view.PaymentCheckoutQRCodeStep
import com.pelvifen.features.payments.features.checkout.qrcode.viewstate.IQRCodePaymentStateCreator
import com.pelvifen.features.payments.features.checkout.qrcode.viewstate.IQRCodePaymentViewState
import com.pelvifen.features.payments.mercadopago.models.payment_event.SocketStatus
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.UUID

/**
 * All LiveData updates use postValue, so coroutines on the injected dispatcher can publish from
 * any thread.
 */
class PaymentsCheckoutQRCodeViewModel(
    private val stateCreator: IQRCodePaymentStateCreator,
    private val paymentQRCodeRepository: PaymentQRCodeRepository,
    private val paymentSyncRepository: PaymentSyncRepository,
    private val configsRepository: ConfigsRepository,
    override val dispatcher: CoroutineDispatcher
) : CoroutineScopeProvider() {

    object Password {
        const val DEFAULT_PASSWORD_SELLER_MODE = "1234"
    }

    /**
     * Assigned by startPaymentTimeoutJob in init, so it is set before any method that checks or
     * cancels it can run.
     */
    private lateinit var timeoutGeneral: Job

    val stateData = MutableLiveData<IQRCodePaymentViewState>()
    /**
     * Carries the five-key map built by postSuccessData; observers must use the same literal keys.
     */
    val paymentEventData = MutableLiveData<Map<String, String>>()
    /**
     * Receives step changes for the view, including SHOW_DIALOG_TIMEOUT and
     * SHOW_SEND_ORDER_FOR_SELLER_MODE, which are never stored in checkoutQRCodeStep.
     */
    val paymentStep = MutableLiveData<PaymentCheckoutQRCodeStep>()

    /**
     * Internal progress read by the polling, timeout and redirect loops; it starts at WAIT_PAYMENT
     * and only this class writes it.
     */
    private var checkoutQRCodeStep: PaymentCheckoutQRCodeStep =
        PaymentCheckoutQRCodeStep.WAIT_PAYMENT

    /**
     * Starting here means the countdown also covers QR code loading, not just the wait for the
     * customer.
     */
    init {
        startPaymentTimeoutJob()
    }

    /**
     * The initial state shows the formatted amount while getQRCode runs; an empty roomId is
     * replaced by a random UUID, which every later repository call then uses.
     */
    fun createInitialState(transactionValue: Float, roomId: String) {
        val formatedValue = transactionValue.formatToCurrency()

        stateData.postValue(stateCreator.createInitialState(formatedValue))

        getQRCode(transactionValue, manageRoomId(roomId))
    }

    /**
     * Each network stage runs in its own coroutine and hands off to the next only on success; an
     * exception at any stage ends in errorState.
     */
    private fun getQRCode(transactionValue: Float, roomId: String) {
        viewModelScope.launch(dispatcher) {
            try {
                val response = paymentQRCodeRepository.getQRCode(roomId = roomId)
                loadOrderInQRCode(transactionValue, roomId, response.qrCodeImageUrl)
            } catch (e: Exception) {
                errorState()
            }
        }
    }

    /**
     * Although declared suspend, it does its work in a new coroutine, so it returns at once and
     * failures are caught inside that coroutine.
     */
    private suspend fun loadOrderInQRCode(
        transactionValue: Float,
        roomId: String,
        qrCodeImageUrl: String
    ) {
        viewModelScope.launch(dispatcher) {
            try {
                paymentQRCodeRepository.loadOrderInQRCode(transactionValue, roomId)
                openWebHookConnection(transactionValue, roomId, qrCodeImageUrl)
            } catch (e: Exception) {
                errorState()
            }
        }
    }

    private fun openWebHookConnection(
        transactionValue: Float,
        roomId: String,
        qrCodeImageUrl: String
    ) {
        viewModelScope.launch(dispatcher) {
            try {
                val connectionId = paymentSyncRepository.openConnection(roomId)

                // A non-empty connection id means sync is available, so the QR code is shown and
                // polling starts.
                if (connectionId.isNotEmpty()) {
                    manageQRCode(transactionValue, qrCodeImageUrl)
                    checkPaymentSuccess(
                        roomId = roomId,
                        qrCodeImageUrl = qrCodeImageUrl,
                        connectionId = connectionId
                    )
                } else {
                    // Without a connection the QR state is still posted, with an empty image URL
                    // and no polling, so only the timeout loop keeps running.
                    manageQRCode(transactionValue, QR_CODE_EMPTY)
                }

            } catch (e: Exception) {
                errorState()
            }
        }
    }

    /**
     * One poll per call: wait a second, then stop on a terminal step or query events and schedule
     * the next call, so each poll is a fresh coroutine rather than a loop.
     */
    private fun checkPaymentSuccess(
        roomId: String,
        qrCodeImageUrl: String,
        connectionId: String
    ) {
        viewModelScope.launch(dispatcher) {
            delay(DELAY_ONE_SECOND)

            // PAYMENT_FINISHED is not checked here; polling ends on success because a CLOSED event
            // schedules no further call.
            if (checkoutQRCodeStep == PaymentCheckoutQRCodeStep.PAYMENT_CANCELED
                || checkoutQRCodeStep == PaymentCheckoutQRCodeStep.PAYMENT_ERROR
            ) {
                closeConnection(connectionId)
                return@launch
            }

            try {
                val paymentEvents = paymentSyncRepository.checkPaymentEvents(roomId)
                if (paymentEvents.isEmpty()) {
                    // Keep polling until a payment event arrives
                    checkPaymentSuccess(
                        roomId = roomId,
                        qrCodeImageUrl = qrCodeImageUrl,
                        connectionId = connectionId
                    )
                } else {
                    loadingState()

                    // Only the first event moves WAIT_PAYMENT to QR_CODE_READ and restarts the
                    // timeout, giving a full interval from the scan; later events leave the step
                    // as is.
                    if (checkoutQRCodeStep == PaymentCheckoutQRCodeStep.WAIT_PAYMENT) {
                        checkoutQRCodeStep = PaymentCheckoutQRCodeStep.QR_CODE_READ
                        paymentStep.postValue(checkoutQRCodeStep)
                        restartTimeoutJob()
                    }

                    // Only the first event in the list is examined on this poll.
                    checkPaymentEvent(
                        paymentEvent = paymentEvents.first(),
                        qrCodeImageUrl = qrCodeImageUrl,
                        roomId = roomId,
                        connectionId = connectionId
                    )
                }
            } catch (e: Exception) {
                // A failed query closes the connection before the error is shown.
                closeConnection(connectionId)
                errorState()
            }
        }
    }

    /**
     * Cancels the running countdown if it is active and starts a new full interval; used on the
     * first scan and when the user asks for more time.
     */
    private fun restartTimeoutJob() {
        if (timeoutGeneral.isActive) {
            timeoutGeneral.cancel()
        }

        startPaymentTimeoutJob()
    }

    /**
     * Runs in its own coroutine so callers on any path can fire it without waiting.
     */
    private fun closeConnection(connectionId: String) {
        viewModelScope.launch(dispatcher) {
            paymentSyncRepository.closeConnection(connectionId)
        }
    }

    private fun checkPaymentEvent(
        paymentEvent: PaymentEventMap,
        qrCodeImageUrl: String,
        roomId: String,
        connectionId: String
    ) {
        // OPENED means still in progress and schedules another poll, CLOSED is treated as the
        // completed payment, and ERROR closes the connection and reports failure.
        when (paymentEvent.socketStatus) {
            SocketStatus.OPENED -> {
                checkPaymentSuccess(
                    roomId = roomId,
                    qrCodeImageUrl = qrCodeImageUrl,
                    connectionId = connectionId
                )
            }
            SocketStatus.CLOSED -> {
                postSuccessData(paymentEvent, qrCodeImageUrl, roomId)
            }
            SocketStatus.ERROR -> {
                closeConnection(connectionId)
                errorState()
            }
        }
    }

    private fun postSuccessData(
        paymentEvent: PaymentEventMap,
        qrCodeImageUrl: String,
        roomId: String
    ) {
        val paymentSyncData = mapOf(
            "PAYMENT_EVENT_ID_KEY" to paymentEvent.id,
            "PAYMENT_EVENT_ORIGIN_KEY" to paymentEvent.origin,
            "PAYMENT_EVENT_CUSTOMER_NAME_KEY" to paymentEvent.customerName,
            "QR_CODE_IMAGE_URL_KEY" to qrCodeImageUrl,
            "ROOM_ID_KEY" to roomId
        )
        paymentEventData.postValue(paymentSyncData)
    }

    /**
     * Reformats the raw amount on every call, so callers pass the Float, not the string from
     * createInitialState.
     */
    private fun manageQRCode(transactionValue: Float, qrCodeImageUrl: String) {
        stateData.postValue(
            stateCreator.createQRCodeState(
                transactionValue = transactionValue.formatToCurrency(),
                qrCodeImageUrl = qrCodeImageUrl
            )
        )
    }

    /**
     * For example, "table-3" is kept as is, while an empty string becomes a new random UUID passed
     * through format.
     */
    private fun manageRoomId(roomId: String): String {
        return roomId.ifEmpty { UUID.randomUUID().format() }
    }

    private fun loadingState() {
        stateData.postValue(stateCreator.createLoadingState())
    }

    /**
     * Marks the payment finished, which stops the timeout job and releases the wait in
     * orderSendSuccess.
     */
    fun onPrintPasswordProcessFinished() {
        finishPayment()
    }

    /**
     * Both success posts use the password filtered by the receipt config; the waiting loop
     * rechecks the step once a second.
     */
    fun orderSendSuccess(orderPassword: String?) {
        successState(getPasswordForSuccessState(orderPassword), false)

        viewModelScope.launch(dispatcher) {
            // Show the redirect info only once the payment has finished
            while (checkoutQRCodeStep != PaymentCheckoutQRCodeStep.PAYMENT_FINISHED) {
                delay(DELAY_ONE_SECOND)
            }

            successState(getPasswordForSuccessState(orderPassword), true)
        }
    }

    private fun successState(orderPassword: String?, showRedirectInfo: Boolean) {
        stateData.postValue(stateCreator.createSuccessState(orderPassword, showRedirectInfo))
    }

    /**
     * Setting PAYMENT_ERROR makes the next poll close its connection and the timeout job end
     * without posting its dialog.
     */
    private fun errorState() {
        checkoutQRCodeStep = PaymentCheckoutQRCodeStep.PAYMENT_ERROR
        paymentStep.postValue(checkoutQRCodeStep)
        stateData.postValue(stateCreator.createErrorState())
    }

    /**
     * Each run waits TIMEOUT_PAYMENT milliseconds (30000, so 30 s); if the step is still
     * WAIT_PAYMENT or QR_CODE_READ it asks for the dialog and starts the next run, replacing
     * timeoutGeneral so a cancel targets the newest job.
     */
    private fun startPaymentTimeoutJob() {
        timeoutGeneral = viewModelScope.launch(dispatcher) {
            delay(TIMEOUT_PAYMENT)

            if (checkoutQRCodeStep == PaymentCheckoutQRCodeStep.WAIT_PAYMENT || checkoutQRCodeStep == PaymentCheckoutQRCodeStep.QR_CODE_READ) {
                paymentStep.postValue(PaymentCheckoutQRCodeStep.SHOW_DIALOG_TIMEOUT)
                startPaymentTimeoutJob()
            }
        }
    }

    /**
     * The step is set first so pending loops see it; cancel has no effect on a job that has
     * already completed.
     */
    private fun finishPayment() {
        checkoutQRCodeStep = PaymentCheckoutQRCodeStep.PAYMENT_FINISHED
        timeoutGeneral.cancel()
    }

    /**
     * Only changes the step: the next poll closes the connection, and the timeout job ends at its
     * next expiry without posting the dialog.
     */
    fun cancelPayment() {
        checkoutQRCodeStep = PaymentCheckoutQRCodeStep.PAYMENT_CANCELED
    }

    /**
     * Starts a new full interval from now, dropping what was left of the current one.
     */
    fun userWantMoreTime() {
        restartTimeoutJob()
    }

    /**
     * Replays the checkout without any repository call, posting each step one second apart, then
     * publishing a CLOSED event with placeholder fields and showing success with the fixed seller
     * password.
     */
    fun createSellerModeBehaviour(value: Float) {
        viewModelScope.launch(dispatcher) {
            stateData.postValue(stateCreator.createInitialState(value.formatToCurrency()))
            delay(DELAY_ONE_SECOND)
            paymentStep.postValue(PaymentCheckoutQRCodeStep.QR_CODE_READ)
            delay(DELAY_ONE_SECOND)
            paymentStep.postValue(PaymentCheckoutQRCodeStep.SHOW_SEND_ORDER_FOR_SELLER_MODE)
            delay(DELAY_ONE_SECOND)
            finishPayment()
            postSuccessData(
                paymentEvent = PaymentEventMap(
                    id = "",
                    origin = "",
                    customerName = "Test",
                    socketStatus = SocketStatus.CLOSED
                ),
                qrCodeImageUrl = "",
                roomId = ""
            )
            // finishPayment has already set PAYMENT_FINISHED, so the wait inside orderSendSuccess
            // ends on its first check.
            orderSendSuccess(Password.DEFAULT_PASSWORD_SELLER_MODE)
            paymentStep.postValue(PaymentCheckoutQRCodeStep.PAYMENT_FINISHED)
        }
    }

    /**
     * Receipt types that print no pass yield null; the two that print a pass return the given
     * password unchanged.
     */
    private fun getPasswordForSuccessState(password: String?) = when (
        configsRepository.printPasswordTypes()
    ) {
        OrderReceiptTypes.NO_RECEIPT,
        OrderReceiptTypes.RECEIPT_ONLY_ORDER -> {
            null
        }
        OrderReceiptTypes.RECEIPT_ONLY_PASS,
        OrderReceiptTypes.RECEIPT_ORDER_AND_PASS -> {
            password
        }
    }

    /**
     * Finishes the payment and shows a placeholder password; the auto-redirect message is shown
     * only for NO_RECEIPT.
     */
    fun setDefaultPassword() {
        finishPayment()
        val defaultPassword = "----"
        val showAutoRedirectFinishMessage =
            if (configsRepository.printPasswordTypes() == OrderReceiptTypes.NO_RECEIPT) {
                true
            } else {
                false
            }

        successState(defaultPassword, showAutoRedirectFinishMessage)
    }

    /**
     * The delay values are milliseconds, as kotlinx delay expects.
     */
    private companion object {
        const val DELAY_ONE_SECOND = 1000L
        const val TIMEOUT_PAYMENT = 30000L
        const val QR_CODE_EMPTY = ""
    }
}
