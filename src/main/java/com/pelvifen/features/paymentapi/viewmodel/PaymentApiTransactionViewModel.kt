/*
 * Starts a payment transaction on the server and lets the caller poll its status, posting each
 * outcome as a PaymentApiTransactionState on one LiveData. createTransaction must run first: it
 * stores the transaction id that checkTransaction reads, and a successful creation posts the
 * polling state and clears the poll guard. checkTransaction keeps at most one status request
 * outstanding. Only an IN_PROCESS reply or a failed or empty response reopens the guard for the
 * next call. A separate Wi-Fi request reports internet availability on its own LiveData.
 */
package com.pelvifen.features.paymentapi.viewmodel

import android.content.Context

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.pelvifen.core.debug.filelog.Snitch
import com.pelvifen.core.debug.filelog.enum_.SnitchPriority
import com.pelvifen.core.listeners.WifiRequestListener
import com.pelvifen.core.session.sellermode.repository.SellerModeRepository
import com.pelvifen.core.tasks.WifiRequest
import com.pelvifen.features.paymentapi.PaymentApiConstants
import com.pelvifen.features.paymentapi.enum_.PaymentApiType
import com.pelvifen.features.paymentapi.repository.PaymentApiRepository
import com.pelvifen.features.paymentapi.rest.models.response.PaymentResponse
import com.pelvifen.features.paymentapi.viewstate.creators.PaymentApiTransactionStateCreator
import com.pelvifen.features.paymentapi.viewstate.states.PaymentApiTransactionState

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PaymentApiTransactionViewModel(
    private val _stateCreator: PaymentApiTransactionStateCreator,
    private val _paymentApiRepository: PaymentApiRepository,
    private val _sellerModeRepository: SellerModeRepository
) : ViewModel() {

    /**
     * Set before the creation request is sent, so polling can start even if creation later fails.
     */
    private var _transactionId: String? = null
    /**
     * Blocks overlapping status polls. It is cleared when a creation succeeds, a poll reports
     * IN_PROCESS, or a poll returns an HTTP error or an empty body.
     */
    private var _isCheckingTransaction = false

    val isInternetAvailable: MutableLiveData<Boolean> = MutableLiveData()
    val state: MutableLiveData<PaymentApiTransactionState> = MutableLiveData()

    fun checkInternetAccess(context: Context) {
        val wifiRequest = WifiRequest(context)
        wifiRequest.setOnRequestSuccessListener(object : WifiRequestListener {
            override fun onRequestResponse(response: Int) {
                // Only a response of 1 counts as internet available. Any other value posts false.
                isInternetAvailable.run { postValue(response == 1) }
            }
        })
        wifiRequest.makeRequest(true, null, 2)
    }

    fun createTransaction(amount: Float, paymentType: PaymentApiType, transactionId: String){

        // With seller mode on, no request is sent, nothing is logged and the stored transaction id
        // stays unchanged.
        if(_sellerModeRepository.isSellerModeActivated()){
            state.run { postValue(_stateCreator.createSellerModeState()) }
            return
        }

        Snitch().log(SnitchPriority.LOW, this::class.java.name, "createTransaction: $amount - ${paymentType.name} - $transactionId")

        _transactionId = transactionId

        _paymentApiRepository.createTransaction(amount, paymentType.paymentTypeIndex, transactionId)
            .enqueue(object : Callback<ResponseBody?> {
                override fun onResponse(call: Call<ResponseBody?>, response: Response<ResponseBody?>) {
                    // Inside the anonymous callback, this::class names the callback object's
                    // class, not the view model.
                    Snitch().log(SnitchPriority.LOW, this::class.java.name, "createTransaction: HttpCode: ${response.code()}")
                    if (response.isSuccessful) {
                        if(response.body() != null){
                            Snitch().log(SnitchPriority.LOW, this::class.java.name, "createTransaction: Body ${response.body()}")
                        }
                        _isCheckingTransaction = false
                        state.postValue(_stateCreator.createPoolingState())
                    } else {
                        // An unsuccessful reply without an error body posts no state at all.
                        // string() reads the body stream, so it can be read only once.
                        response.errorBody()?.let {
                            Snitch().log(SnitchPriority.MEDIUM, this::class.java.name, "createTransaction: ErrorBody: ${response.errorBody()}")
                            state.postValue(_stateCreator.createErrorState(it.string().toString(), response.code()))
                        }
                    }
                }

                override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
                    onFailure(t)
                }
            })
    }

    fun checkTransaction() {
        if(_transactionId == null) return
        // The guard stays set after a PROCESSED, ERROR or CANCELED status, an unknown status, or a
        // network failure, so every later call returns here until a new creation succeeds.
        if(_isCheckingTransaction) return

        _isCheckingTransaction = true

        _paymentApiRepository.checkTransaction(_transactionId!!)
            .enqueue(object : Callback<PaymentResponse> {
                override fun onResponse(call: Call<PaymentResponse>, response: Response<PaymentResponse>) {
                    Snitch().log(SnitchPriority.LOW, this::class.java.name, "checkTransaction: HttpCode: ${response.code()}")
                    // For example, a 500 response, or a 200 with no body, clears the guard and
                    // posts nothing, so the next call sends a fresh request.
                    if (!response.isSuccessful || response.body() == null) _isCheckingTransaction = false
                    if (response.isSuccessful) {
                        response.body()?.let {
                            Snitch().log(SnitchPriority.LOW, it::class.java.name, "checkTransaction: Body ${response.body()}")
                            // ERROR and CANCELED both map to the cancelled-by-user state.
                            // IN_PROCESS posts nothing and only reopens the guard.
                            when(it.status_transaction){
                                "PROCESSED" -> state.postValue(_stateCreator.createProcessedState(it.data))
                                "ERROR" -> state.postValue(_stateCreator.createCancelledByUserState())
                                "CANCELED" -> state.postValue(_stateCreator.createCancelledByUserState())
                                "IN_PROCESS" -> _isCheckingTransaction = false
                            }
                        }
                    }
                }

                override fun onFailure(call: Call<PaymentResponse>, t: Throwable) {
                    onFailure(t)
                }
            })
    }

    /**
     * Shared by both requests. It logs and posts an error state with the fixed transaction error
     * code, and a missing message becomes the text "null".
     */
    private fun onFailure(t: Throwable) {
        Snitch().log(SnitchPriority.LOW, this::class.java.name, "onFailure: ${t.message}")
        t?.printStackTrace()
        state.run { postValue(_stateCreator.createErrorState(t?.message.toString(), PaymentApiConstants.PAYMENT_TRANSACTION_ERROR_CODE))}
    }

}
