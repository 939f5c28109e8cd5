/*
 * Sends the terminal update request and recovers from an expired token. update posts the
 * DeviceData with the stored auth token. A 401 triggers refreshToken, which saves the new tokens
 * and calls retry, and retry resends the same DeviceData once with resentAfterRefresh set. Both
 * network calls run on the io scheduler and deliver their results on the main thread, where each
 * outcome reaches the view as a single callback. setCloudService and setView must be called first:
 * without a service nothing is sent, and without a view the results are dropped.
 */
package com.pelvifen.features.update

import android.annotation.SuppressLint
import android.content.Context

import com.google.gson.JsonElement
import com.pelvifen.core.session.preferences.SessionPreferences
import com.pelvifen.features.base.feature.BaseActivity
import com.pelvifen.features.base.network.CloudCodes
import com.pelvifen.features.base.network.dataprovider.UpdateDataProvider
import com.pelvifen.features.base.network.models.AuthenticateResponse
import com.pelvifen.features.base.network.models.RefreshTokenRequest
import com.pelvifen.features.base.network.service.CloudService

import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import retrofit2.Response

class UpdatePresenter(context: Context) : UpdateContract.Presenter {

    private var view: UpdateContract.View? = null
    private var cloudService: CloudService? = null
    private var sessionPreferences: SessionPreferences? = null
    /**
     * Counts consecutive 401 answers to refreshToken. It is reset on success and after giving up.
     */
    private var retryCount: Int = 0
    /**
     * Set by retry just before resending, so that the resent update treats a 401 as an error
     * instead of refreshing again.
     */
    private var resentAfterRefresh: Boolean = false

    enum class RetryMethod {
        Update
    }

    lateinit var deviceData: DeviceData

    /**
     * The context must be a BaseActivity. Any other Context makes this cast throw
     * ClassCastException during construction.
     */
    init {
        this.sessionPreferences = (context as BaseActivity).sessionPreferences
    }

    override fun setView(view: UpdateContract.View) {
        this.view = view
    }

    override fun setCloudService(cloudService: CloudService?) {
        this.cloudService = cloudService
    }

    @SuppressLint("CheckResult")
    override fun update(deviceData: DeviceData) {

        this.deviceData = deviceData
        // Reading and clearing the flag together means only the single resend after a refresh is
        // marked, and later calls start fresh.
        val afterRefresh = resentAfterRefresh
        resentAfterRefresh = false

        // retry(2) resubscribes after an error up to two times, so onError, and with it
        // onConnectionError, comes only after three failed attempts. HTTP error codes arrive as a
        // Response in onSuccess, not in onError.
        cloudService?.update(
            "Bearer ${sessionPreferences?.authToken}",
            deviceData.wifi,
            deviceData.model,
            deviceData.battery,
            deviceData.appVersion,
            deviceData.serialNumber,
            deviceData.androidVersion,
            deviceData.updatedAt,
            deviceData.lockVersion,
            deviceData.macAddress
        )
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.retry(2)
            ?.subscribe(object : SingleObserver<Response<JsonElement>> {
                override fun onSubscribe(d: Disposable) {
                }

                override fun onSuccess(responseT: Response<JsonElement>) {

                    when {

                        responseT.code() == CloudCodes.CODE_200.code -> {

                            // Nothing is reported when the body is null or when no view is set.
                            if (responseT.body() != null) if (view != null) {
                                val capsule = UpdateDataProvider.establishments(responseT.body().toString())!!
                                view?.onUpdateUpdateSuccess(capsule)
                            }
                        }

                        // A 401 refreshes the token, and the refresh then resends this update with
                        // the stored deviceData. A 401 on the resent update is reported to the view.
                        responseT.code() == CloudCodes.CODE_401.code -> if (afterRefresh) {
                            view?.onUpdateUpdateError()
                        } else refreshToken(
                            sessionPreferences?.refreshToken,
                            RetryMethod.Update
                        )

                        else -> view?.onUpdateUpdateError()
                    }
                }

                override fun onError(e: Throwable) {
                    view?.onConnectionError()
                }

            })
    }

    @SuppressLint("CheckResult")
    override fun refreshToken(refresh: String?, retryMethod: RetryMethod) {

        // refresh must be non-null, because the !! throws before any request is made otherwise.
        cloudService?.refreshToken(RefreshTokenRequest(refresh!!))
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.retry(2)
            ?.subscribe(object : SingleObserver<Response<AuthenticateResponse>> {

                override fun onSubscribe(d: Disposable) {
                }

                override fun onSuccess(responseT: Response<AuthenticateResponse>) {

                    when {

                        responseT.code() == CloudCodes.CODE_200.code -> {

                            val authenticateResponse = responseT.body()

                            // The tokens are saved before retry runs, so the resent update builds
                            // its Bearer header from the new authToken.
                            sessionPreferences?.authToken = authenticateResponse?.authToken
                            sessionPreferences?.refreshToken = authenticateResponse?.refreshToken
                            retryCount = 0

                            retry(retryMethod)

                        }

                        responseT.code() == CloudCodes.CODE_400.code -> view?.onRefreshTokenInvalidValues()

                        responseT.code() == CloudCodes.CODE_401.code -> {
                            // This allows up to two more refresh attempts. The 1st and 2nd 401
                            // raise retryCount to 1 and 2 and call again, and the 3rd resets it
                            // and reports not authorized.
                            if (retryCount < 2) {
                                retryCount++
                                refreshToken(sessionPreferences?.refreshToken, retryMethod)
                            } else {
                                retryCount = 0
                                view?.onRefreshTokenNotAuthorizedError()
                            }
                        }

                        else -> view?.onRefreshTokenGenericError()
                    }
                }

                override fun onError(e: Throwable) {
                    view?.onConnectionError()
                }

            })
    }

    private fun retry(retryMethod: RetryMethod) {
        when (retryMethod) {
            RetryMethod.Update -> {
                // The flag must be set before update runs, because update reads and clears it at
                // its start.
                resentAfterRefresh = true
                update(deviceData)
            }
        }
    }
}
