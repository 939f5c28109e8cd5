/*
 * Sends the device's status to the cloud service and turns each HTTP outcome into a view callback,
 * refreshing the auth token when the server answers 401. update stores the device data and sends
 * the request on the IO scheduler, with results delivered on the main thread. A 401 calls
 * refreshToken, which saves the new tokens and, through retry, runs update once more with the
 * stored data. retriedUpdate marks that repeated update so its own 401 ends in an error, and
 * retryCount caps repeated 401s from the refresh endpoint. setView and setCloudService must be
 * called first, because without a service both requests do nothing.
 */
package com.pelvifen.features.configuration

import com.google.gson.JsonElement
import com.pelvifen.app.provisionalperformancerefactor.PelvifenStatics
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

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import retrofit2.Response

class ConfigurationPresenter : ConfigurationContract.Presenter {

    private var view: ConfigurationContract.View? = null
    private var sessionPreferences: SessionPreferences? = PelvifenStatics.sessionPreferences
    private var cloudService: CloudService? = null
    /**
     * Counts 401 answers from the refresh endpoint in the current chain; it is reset to 0 on
     * success, on a null refresh token and when the cap is reached.
     */
    private var retryCount = 0
    /**
     * Set only by retry just before it calls update, so that call knows it is the repeat.
     */
    private var retriedUpdate = false
    /**
     * Assigned on every update call; retry is reached only after update has run, so it is
     * initialised by then.
     */
    private lateinit var deviceData: DeviceData

    override fun setView(view: ConfigurationContract.View) {
        this.view = view
    }

    override fun setCloudService(cloudService: CloudService?) {
        this.cloudService = cloudService
    }

    override fun update(deviceData: DeviceData) {
        this.deviceData = deviceData
        // The flag is read and cleared at once, so only the update that retry starts counts as a
        // repeat, and any later update starts fresh.
        val isRetry = retriedUpdate
        retriedUpdate = false

        cloudService?.let { safeService ->
            val authToken = "Bearer " + sessionPreferences?.authToken

            val service = safeService.update(authToken,
                deviceData.wifi,
                deviceData.model,
                deviceData.battery,
                deviceData.appVersion,
                deviceData.serialNumber,
                deviceData.androidVersion,
                deviceData.updatedAt,
                deviceData.lockVersion,
                deviceData.macAddress)

            // retry(2) resubscribes up to twice more on transport errors only; HTTP error codes
            // arrive in onSuccess as a Response.
            service?.subscribeOn(Schedulers.io())
                    ?.observeOn(AndroidSchedulers.mainThread())
                    ?.retry(2)
                    ?.subscribe(object : SingleObserver<Response<JsonElement>> {
                        override fun onSubscribe(d: Disposable) {}

                        override fun onSuccess(updateResponseModelResponse: Response<JsonElement>) {
                            val responseStatusCode = updateResponseModelResponse.code()

                            when (responseStatusCode) {
                                CloudCodes.CODE_200.code -> {
                                    // An empty 200 body produces no callback; a non-null body is
                                    // parsed as a string, and the non-null assertion throws if the
                                    // provider returns null.
                                    updateResponseModelResponse.body()?.let { updateBody ->
                                        view?.onScreenUpdateSuccess(UpdateDataProvider.establishments(updateResponseModelResponse.body().toString())!!)
                                    }
                                }
                                // On 401 the token is refreshed, and on success update runs again
                                // with the stored device data. A 401 on that repeated update is
                                // reported as an error.
                                CloudCodes.CODE_401.code -> {
                                    if (isRetry) {
                                        view?.onScreenUpdateError()
                                    } else {
                                        refreshToken(sessionPreferences?.refreshToken, RetryMethod.Update)
                                    }
                                }
                                else -> {
                                    view?.onScreenUpdateError()
                                }
                            }
                        }

                        // Reached only after the initial attempt and both retries have failed.
                        override fun onError(e: Throwable) {
                            view?.onConnectionError()
                        }
                    })
        }
    }

    /**
     * A null refresh token fails at once as not authorized, without a request.
     */
    override fun refreshToken(refresh: String?, retryMethod: RetryMethod) {
        cloudService?.let { safeService ->
            if (refresh == null) {
                retryCount = 0
                view?.onRefreshTokenNotAuthorizedError()
                return
            }
            safeService.refreshToken(RefreshTokenRequest(refresh))
                    ?.subscribeOn(Schedulers.io())
                    ?.observeOn(AndroidSchedulers.mainThread())
                    ?.retry(2)
                    ?.subscribe(object : SingleObserver<Response<AuthenticateResponse>> {
                        override fun onSubscribe(d: Disposable) {
                        }

                        override fun onSuccess(t: Response<AuthenticateResponse>) {
                            val responseStatusCode = t.code()

                            when (responseStatusCode) {
                                CloudCodes.CODE_200.code -> {

                                    val token: AuthenticateResponse? = t.body()

                                    // A null body stores null for both tokens and still retries.
                                    sessionPreferences?.authToken = token?.authToken
                                    sessionPreferences?.refreshToken = token?.refreshToken
                                    retryCount = 0
                                    retry(retryMethod)
                                }
                                CloudCodes.CODE_400.code -> {
                                    view?.onRefreshTokenInvalidValues()
                                }
                                CloudCodes.CODE_401.code -> {
                                    // Each 401 retries with the stored refresh token, not the
                                    // argument. The first 401 moves the count from 0 to 1, the
                                    // second from 1 to 2, and the third finds 2, resets it and
                                    // reports not authorized, for three refresh requests in all.
                                    if (retryCount < 2) {
                                        retryCount++
                                        refreshToken(sessionPreferences?.refreshToken, retryMethod)
                                    } else {
                                        retryCount = 0
                                        view?.onRefreshTokenNotAuthorizedError()
                                    }
                                }
                                else -> {
                                    view?.onRefreshTokenGenericError()
                                }
                            }
                        }

                        override fun onError(e: Throwable) {
                            view?.onConnectionError()
                        }
                    })
        }
    }

    /**
     * Marks the next update as a repeat before calling it, so a second 401 ends in
     * onScreenUpdateError instead of another refresh.
     */
    private fun retry(retryMethod: RetryMethod) {
        when (retryMethod) {
            RetryMethod.Update -> {
                retriedUpdate = true
                update(deviceData)
            }
        }
    }

    /**
     * A null date gives an empty string. Otherwise the result is the two-digit year, month, day,
     * hour, minute and second run together, followed by an RFC 822 offset such as -0300.
     */
    private fun dateAsString(date: Date?): String {
        val sdf = SimpleDateFormat("yyMMddHHmmssZZ", Locale.US)

        return date?.let { safeDate ->
            return sdf.format(safeDate)
        } ?: ""
    }

    /**
     * Update is the only constant, so retry has one branch.
     */
    enum class RetryMethod {
        Update
    }
}
