/*
 * Sends device data to the cloud update endpoint and reports the result to the view on the main
 * thread. If the update returns 401, refreshToken is called. A successful refresh stores the new
 * tokens, and retry resends the update with isResend set. That makes a second 401 an error instead
 * of another refresh. A 401 from the refresh call itself is retried with the stored refresh token,
 * counted in retryCount. setView and setCloudService should be called first; with no cloud
 * service, every request is silently skipped.
 */
package com.pelvifen.features.waiterinteraction.visualcomponents.informationheader.components.updateprogressview

import com.google.gson.JsonElement
import com.pelvifen.core.session.preferences.SessionPreferences
import com.pelvifen.features.base.network.CloudCodes
import com.pelvifen.features.base.network.dataprovider.UpdateDataProvider
import com.pelvifen.features.base.network.models.AuthenticateResponse
import com.pelvifen.features.base.network.models.RefreshTokenRequest
import com.pelvifen.features.base.network.service.CloudService
import com.pelvifen.features.update.DeviceData
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import retrofit2.Response

class UpdateProgressPresenter(val sessionPreferences: SessionPreferences): UpdateProgressContract.Presenter  {
    private var view: UpdateProgressContract.View? = null
    private var cloudService: CloudService? = null
    /**
     * Stored by update so that retry can resend the same data. Reading it before the first update
     * throws.
     */
    lateinit var deviceData: DeviceData

    /**
     * Counts repeated refresh attempts after a 401 from the refresh call; reset to 0 on success or
     * when giving up.
     */
    private var retryCount = 0

    // Set while the update is being resent after a token refresh.
    private var isResend = false

    override fun setView(view: UpdateProgressContract.View) {
        this.view = view
    }

    override fun setCloudService(cloudService: CloudService?) {
        this.cloudService = cloudService
    }

    override fun update(deviceData: DeviceData) {
        this.deviceData = deviceData
        // The flag is captured and then cleared, so only this request treats a 401 as final. Later
        // outside calls start fresh.
        val resent = isResend
        isResend = false
        // retry(2) resubscribes up to twice more only when the Single fails with an error. HTTP
        // error codes arrive in onSuccess inside the Response and are not retried by it.
        cloudService?.update("Bearer " + sessionPreferences.authToken, deviceData.wifi, deviceData.model, deviceData.battery, deviceData.appVersion, deviceData.serialNumber, deviceData.androidVersion, deviceData.updatedAt, deviceData.lockVersion, deviceData.macAddress)
                ?.subscribeOn(Schedulers.io())?.observeOn(AndroidSchedulers.mainThread())?.retry(2)
                ?.subscribe(object : SingleObserver<Response<JsonElement>?> {
                    override fun onSubscribe(d: Disposable) {}
                    override fun onSuccess(response: Response<JsonElement>) {
                        val code = response.code()

                        if (code == CloudCodes.CODE_200.code) {
                            // A 200 with a null body calls no view method.
                            if (response.body() != null) view?.onUpdateSuccess(UpdateDataProvider.establishments(response.body().toString())!!)

                        } else if (code == CloudCodes.CODE_401.code) {
                            // An expired token triggers a refresh, after which retry resends this
                            // update with the stored deviceData. A 401 on the resent update is
                            // reported as an error.
                            if (resent) view?.onUpdateError()
                            else refreshToken(sessionPreferences.refreshToken, RetryMethod.Update)

                        } else {
                            view?.onUpdateError()
                        }
                    }

                    override fun onError(e: Throwable) {
                        // Reached after the two resubscriptions also failed, for example on a
                        // network error.
                        view?.onConnectionError()
                    }
                })
    }

    override fun refreshToken(refresh: String?, retryMethod: RetryMethod) {
        // The !! throws if no refresh token is passed.
        cloudService?.refreshToken(RefreshTokenRequest(refresh!!))
                ?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.retry(2)
                ?.subscribe(object : SingleObserver<Response<AuthenticateResponse>> {
                    override fun onSuccess(response: Response<AuthenticateResponse>) {
                        val code = response.code()
                        if (code == CloudCodes.CODE_200.code) {
                            val authenticateResponse = response.body()
                            // A null body stores null for both tokens and still goes on to the
                            // retry.
                            sessionPreferences.authToken = authenticateResponse?.authToken
                            sessionPreferences.refreshToken = authenticateResponse?.refreshToken
                            retryCount = 0

                            retry(retryMethod)

                        } else if (code == CloudCodes.CODE_400.code) {
                            view?.onRefreshTokenInvalidValues()

                        } else if (code == CloudCodes.CODE_401.code) {
                            // retryCount is shared by all refresh calls. With repeated 401s, it
                            // goes 0→1→2, and the third 401 resets it and reports the error. That
                            // makes three refresh calls in total.
                            if (retryCount < 2)  {
                                retryCount++
                                refreshToken(sessionPreferences.refreshToken, retryMethod)

                            } else {
                                retryCount = 0
                                view?.onRefreshTokenNotAuthorizedError()
                            }

                        } else {
                            view?.onRefreshTokenGenericError()
                        }
                    }

                    override fun onSubscribe(d: Disposable) {}
                    override fun onError(e: Throwable) {
                        view?.onConnectionError()
                    }
                })
    }

    // Repeats the request that failed with an expired token
    private fun retry(retryMethod: RetryMethod) {
        when (retryMethod) {
            RetryMethod.Update -> {
                // Must be set before calling update, because update reads the flag once at its
                // start.
                isResend = true
                update(deviceData)
            }
        }
    }

    /**
     * Lists the requests that can be repeated after a successful token refresh. Each value needs a
     * branch in retry.
     */
    enum class RetryMethod {
        Update
    }
}
