/*
 * Drives the online payment screen through two LiveData streams: one for screen changes such as
 * the keyboard and dialogs, and one for the QR code. generateQrCode parses the entered amounts and
 * posts a validation error or a seller-mode state. Otherwise it asks the repository for a code and
 * posts success or error from the callback. A Timer posts a countdown dialog at a fixed rate;
 * initializeInactiveTime and cancelInactiveTime start and stop it. The keyboard flag and the timer
 * are the only state kept between calls.
 */
package com.pelvifen.features.onlinepayment.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.pelvifen.R
import com.pelvifen.app.provisionalperformancerefactor.PelvifenStatics
import com.pelvifen.core.analytics.events.payments.PaymentConfirmationWithPixEvent
import com.pelvifen.core.session.SetupMode
import com.pelvifen.core.session.preferences.SessionPreferences
import com.pelvifen.features.onlinepayment.repository.OnlinePaymentRepository
import com.pelvifen.features.onlinepayment.rest.response.QrCodePixResponse
import com.pelvifen.features.onlinepayment.state.OnlinePaymentQrCodeViewState
import com.pelvifen.features.onlinepayment.state.OnlinePaymentStateCreator
import com.pelvifen.features.onlinepayment.state.OnlinePaymentViewState
import com.pelvifen.features.onlinepayment.state.ScreenStatus

import java.util.Timer
import java.util.TimerTask

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class OnlinePaymentViewModel(
    private val repository: OnlinePaymentRepository
): ViewModel() {

    private val stateCreator = OnlinePaymentStateCreator()
    /**
     * Non-null only while a countdown timer is scheduled; initializeInactiveTime checks it so a
     * second timer is not started.
     */
    private var  inactiveTime: Timer?= null
    /**
     * Tracks whether the keyboard is open; it starts false, so the first edit click opens it.
     */
    private var showNumericKeyboard = false

    val onlinePaymentViewState = MutableLiveData<OnlinePaymentViewState>()
    val qrCodeViewState = MutableLiveData<OnlinePaymentQrCodeViewState>()

    fun createInitialState(sessionPreferences: SessionPreferences) {
        // Outside TAB mode nothing is posted, so onlinePaymentViewState has no value until a later
        // action posts one.
        if (isTabMode(sessionPreferences))
            onlinePaymentViewState.postValue(stateCreator.createTabModeState())
    }

    private fun isTabMode(sessionPreferences: SessionPreferences) =
        sessionPreferences.setupMode == SetupMode.TAB.value

    fun generateQrCode(totalValuePerPerson: String, totalValue: String, isSellerMode: Boolean) {
        // Posted before validation so observers can show loading. postValue keeps only the latest
        // pending value, so an error or seller-mode state posted right after can replace it before
        // delivery.
        qrCodeViewState.postValue(stateCreator.createLoadingQrCodeState())

        val totalValuePerPersonFloat = convertTotalValueToFloat(totalValuePerPerson)
        val totalValueFloat = convertTotalValueToFloat(totalValue)

        // Branch order matters: a zero per-person amount is rejected even in seller mode, and an
        // amount above the total, such as 60.0 against 50.0, is rejected before any network call.
        when {
            totalValuePerPersonFloat == 0f -> {
                qrCodeViewState.postValue(
                    stateCreator.createErrorState(
                        screenStatus = ScreenStatus.INVALID_VALUE_EQUALS_ZERO,
                        idErrorMessage = R.string.error_message_for_value_equal_to_zero
                    )
                )
            }
            totalValuePerPersonFloat > totalValueFloat -> {
                qrCodeViewState.postValue(
                    stateCreator.createErrorState(
                        screenStatus = ScreenStatus.INVALID_VALUE_GREATER_THAN_THE_TABLE_TOTAL,
                        idErrorMessage = R.string.error_message_for_value_greater_than_the_total_value
                    )
                )
            }
            // Seller mode builds its state locally and never calls the repository.
            isSellerMode ->
                qrCodeViewState.postValue(
                    stateCreator.createSellerModeQrCode()
                )
            else -> {
                // The request runs asynchronously, so this method returns before any result is
                // posted; each outcome is posted from the callback.
                repository.getQrCode(totalValuePerPersonFloat).enqueue(object: Callback<QrCodePixResponse>{
                    override fun onResponse(
                        call: Call<QrCodePixResponse>,
                        response: Response<QrCodePixResponse>
                    ) {
                        if (response.isSuccessful) {
                            qrCodeViewState.postValue(
                                response.body()?.let { stateCreator.createSuccessState(qrCodeUrl = it.data.qrCodeUrl) }
                            )
                        } else {
                            // A non-successful HTTP response here and a transport failure below
                            // both end in the same ERROR_GENERATING_QR_CODE state.
                            qrCodeViewState.postValue(
                                stateCreator.createErrorState(ScreenStatus.ERROR_GENERATING_QR_CODE)
                            )
                        }
                    }

                    override fun onFailure(call: Call<QrCodePixResponse>, t: Throwable) {
                        qrCodeViewState.postValue(
                            stateCreator.createErrorState(ScreenStatus.ERROR_GENERATING_QR_CODE)
                        )
                    }
                })
            }

        }
    }

    /**
     * Input that still does not parse after normalising makes toFloat throw NumberFormatException,
     * and nothing here catches it.
     */
    private fun convertTotalValueToFloat(totalValue: String): Float {
        return removePoints(totalValue).toFloat()
    }

    // Turns a value like "1.234,56" into "1234.56"
    private fun removePoints(totalValue: String): String {
        // Dots are removed before commas become dots; in the other order the new decimal point
        // would be stripped too, turning "1,5" into 15.
        return totalValue.replace(".", "").replace(",", ".")

    }

    /**
     * Each call flips the flag and posts the matching state, so successive clicks alternate open,
     * close, open.
     */
    fun onClickBtnEdit() {
        showNumericKeyboard = !showNumericKeyboard
        if (showNumericKeyboard) openNumericKeyboard()
        else closeNumericKeyboard()
    }

    private fun openNumericKeyboard() {
        onlinePaymentViewState.postValue(stateCreator.openNumericKeyboard())
    }

    private fun closeNumericKeyboard() {
        onlinePaymentViewState.postValue(stateCreator.closeNumericKeyboard())
    }

    /**
     * Posts the dialog state first, then records the analytics event through the shared tracker.
     */
    fun onClickBtnPaymentConfirmation() {
        openPaymentConfirmationDialog()
        setPaymentConfirmationWithPixEvent()
    }

    private fun openPaymentConfirmationDialog() {
        onlinePaymentViewState.postValue(stateCreator.openPaymentConfirmationDialog())
    }

    private fun setPaymentConfirmationWithPixEvent() {
        PelvifenStatics.pelvifenTracker.trackEvent(PaymentConfirmationWithPixEvent())
    }

    // Opens the countdown dialog every three minutes
    fun initializeInactiveTime() {
        // Calling again while a timer exists does nothing, so repeated calls never stack timers.
        if (inactiveTime == null) {
            inactiveTime = Timer().apply {
                // Delay and period are both 1000 * 180 = 180000 ms, so the first dialog appears
                // three minutes after start, not immediately.
                scheduleAtFixedRate(object: TimerTask() {
                    override fun run() {
                        // TimerTask runs on the Timer's own background thread, which is why the
                        // value is posted rather than set.
                        onlinePaymentViewState.postValue(stateCreator.openCountdownDialog())
                    }
                }, 1000L * 180, 1000L * 180)
            }
        }
    }

    fun cancelInactiveTime() {
        // A cancelled Timer cannot be scheduled again, so the field is cleared to let
        // initializeInactiveTime create a new one; with no timer this does nothing.
        inactiveTime?.let {
            it.cancel()
            inactiveTime = null
        }
    }

}
