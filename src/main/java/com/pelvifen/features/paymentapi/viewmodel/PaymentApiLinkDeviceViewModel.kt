/*
 * Drives linking, unlinking and checking a payment device, turning each repository call into a
 * PaymentApiLinkDeviceState on one LiveData. Each action posts a loading state, then enqueues an
 * asynchronous Retrofit call whose callback maps the HTTP code to a final state from the state
 * creator. Construction posts the initial state and starts a link check at once. Network failures
 * in all three calls share one private helper.
 */
package com.pelvifen.features.paymentapi.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.pelvifen.features.paymentapi.repository.PaymentApiRepository
import com.pelvifen.features.paymentapi.rest.models.response.CheckDeviceLinkResponse
import com.pelvifen.features.paymentapi.rest.models.response.LinkDeviceResponse
import com.pelvifen.features.paymentapi.viewstate.creators.PaymentApiLinkDeviceStateCreator
import com.pelvifen.features.paymentapi.viewstate.states.PaymentApiLinkDeviceState

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PaymentApiLinkDeviceViewModel(
    private val stateCreator: PaymentApiLinkDeviceStateCreator,
    private val paymentApiRepository: PaymentApiRepository
) : ViewModel() {

    /**
     * Written only with postValue, so values posted in quick succession, such as the initial and
     * loading states from init, may reach observers only as the latest one.
     */
    val state: MutableLiveData<PaymentApiLinkDeviceState> = MutableLiveData()

    init {
        state.postValue(stateCreator.createInitialState())
        checkLinkState()
    }

    fun unlinkDevice(serialNumber: String){
        state.postValue(stateCreator.createLoadingState(serialNumber))

        paymentApiRepository.unlinkDevice().enqueue(object : Callback<ResponseBody?> {
            override fun onResponse(call: Call<ResponseBody?>, response: Response<ResponseBody?>) {
                val finalState: PaymentApiLinkDeviceState
                // Both 200 and 404 give the not-linked state. Any other code becomes an error with
                // a null serial number, even though one was passed in.
                if(response.code() == 200 || response.code() == 404){
                    finalState = stateCreator.createNotLinkedState()
                }else{
                    finalState = stateCreator.createErrorState(null, response.code())
                }
                state.postValue(finalState)
            }

            override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
                t.printStackTrace()
                // This two-argument call resolves to the view model's private onFailure, not the
                // callback's own, which takes a Call.
                onFailure(serialNumber, t)
            }
        })
    }

    fun linkDevice(serialNumber: String) {
        state.postValue(stateCreator.createLoadingState(serialNumber))

        paymentApiRepository.linkDevice(serialNumber).enqueue(object : Callback<LinkDeviceResponse> {
            override fun onResponse(call: Call<LinkDeviceResponse>, response: Response<LinkDeviceResponse>) {
                val finalState: PaymentApiLinkDeviceState
                // Only exactly 200 yields the linked state. Other 2xx codes, such as 201, fall
                // into the error branch with the serial number kept.
                if(response.code() == 200){
                    finalState = stateCreator.createLinkedState(serialNumber)
                }else{
                    finalState = stateCreator.createErrorState(serialNumber, response.code())
                }
                state.postValue(finalState)
            }

            override fun onFailure(call: Call<LinkDeviceResponse>, t: Throwable) {
                t.printStackTrace()
                onFailure(serialNumber, t)
            }
        })
    }

    /**
     * Turns a transport failure into an unlinked response state with the fixed error code 801. A
     * throwable without a message yields the text "null", since toString on a null String? returns
     * that.
     */
    private fun onFailure(serialNumber: String?, t: Throwable) {
        state.postValue(
            stateCreator.createResponseState(
                isLinked = false,
                serialNumber = serialNumber,
                linkDeviceResponse = LinkDeviceResponse(
                    message = t.message.toString(),
                    external_error = false,
                    identifier_error_code = 801
                )
            )
        )
    }

    private fun checkLinkState() {
        // The serial number is null because the check has none until the server returns one.
        state.postValue(stateCreator.createLoadingState(null))

        paymentApiRepository.checkDevice().enqueue(object : Callback<CheckDeviceLinkResponse> {
            override fun onResponse(call: Call<CheckDeviceLinkResponse>, response: Response<CheckDeviceLinkResponse>) {
                val finalState: PaymentApiLinkDeviceState?
                if(response.code() == 200){
                    // Posts null when the response carries no serial number
                    finalState = response.body()?.data?.value?.serialPos?.let { stateCreator.createLinkedState(it) }
                }else if(response.code() == 404){
                    finalState = stateCreator.createNotLinkedState()
                }else{
                    finalState = stateCreator.createErrorState(null, response.code())
                }
                state.postValue(finalState)
            }

            override fun onFailure(call: Call<CheckDeviceLinkResponse>, t: Throwable) {
                onFailure(null, t)
            }
        })
    }

}
