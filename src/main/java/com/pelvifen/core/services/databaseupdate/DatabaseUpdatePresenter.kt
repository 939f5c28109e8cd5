/*
 * Sends the device's status fields to the cloud update endpoint with the stored bearer token, then
 * reports the parsed result or an error to the view. A 401 from update starts a token refresh. A
 * successful refresh saves the new tokens and calls update once more, and the repeating flag makes
 * a second 401 end in an error instead of another refresh. Response handling runs on the Android
 * main thread. setView and setCloudService must be called before update, because with a null cloud
 * service update sends nothing.
 */
package com.pelvifen.core.services.databaseupdate

import br.com.pelvifen.web.api.Capsule
import com.google.gson.JsonElement
import com.pelvifen.core.session.preferences.SessionPreferences
import com.pelvifen.features.base.network.CloudCodes.CODE_200
import com.pelvifen.features.base.network.CloudCodes.CODE_400
import com.pelvifen.features.base.network.CloudCodes.CODE_401
import com.pelvifen.features.base.network.dataprovider.UpdateDataProvider
import com.pelvifen.features.base.network.models.AuthenticateResponse
import com.pelvifen.features.base.network.models.RefreshTokenRequest
import com.pelvifen.features.base.network.service.CloudService
import com.pelvifen.features.update.DeviceData
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class DatabaseUpdatePresenter(val sessionPreferences: SessionPreferences): DatabaseUpdateContract.Presenter {

    private var view: DatabaseUpdateContract.View? = null
    private var cloudService: CloudService? = null
    /**
     * Counts 401 answers from refresh, and is reset to 0 when a refresh succeeds or refreshing gives up.
     */
    private var retryCount: Int = 0
    /**
     * True while retry repeats update, so a second 401 reports an error instead of refreshing.
     */
    private var repeating: Boolean = false
    /**
     * Kept from the last update call so that retry can resend the same data. retry is only reached
     * from that call's 401 path, so the field is always set by then.
     */
    lateinit var deviceData: DeviceData

    enum class RetryMethod {
        Update
    }

    override fun setView(view: DatabaseUpdateContract.View) {
        this.view = view
    }

    override fun setCloudService(cloudService: CloudService?) {
        this.cloudService = cloudService
    }

    override fun update(deviceData: DeviceData) {
        this.deviceData = deviceData
        // The flag is read and cleared before the request, so it applies only to this one call and
        // the next fresh update starts as a first attempt.
        val isRepeat = repeating
        repeating = false

        // retry(2) resubscribes only on errors such as network failures, which gives up to three
        // attempts. HTTP status codes, 401 included, arrive in onSuccess because the Single emits
        // the Response itself.
        cloudService?.update(
            "Bearer ${sessionPreferences.authToken}",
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
            ?.subscribe(object : SingleObserver<retrofit2.Response<JsonElement>> {
                override fun onSubscribe(d: Disposable) {}

                override fun onSuccess(response: retrofit2.Response<JsonElement>) {
                    when (response.code()) {
                        CODE_200.code -> {
                            // A 200 with no body calls neither view callback.
                            if (response.body() != null) {
                                view?.let { viewClosure ->
                                    val body: Capsule = UpdateDataProvider.establishments(response.body().toString())!!
                                    viewClosure.onDatabaseUpdateSuccess(body)
                                }
                            }
                        }
                        CODE_401.code -> {
                            // Trace: the first update gets a 401 and the refresh succeeds. retry
                            // then sets repeating, and if the repeated update also gets a 401,
                            // isRepeat is true and the view gets an error.
                            if (isRepeat) {
                                view?.onDatabaseUpdateError()
                            } else {
                                refreshToken(sessionPreferences.refreshToken, RetryMethod.Update)
                            }
                        }
                        else -> {
                            view?.onDatabaseUpdateError()
                        }
                    }
                }

                // Reached only after all three attempts allowed by retry(2) have failed.
                override fun onError(e: Throwable) {
                    view?.onDatabaseUpdateError()
                }
            })

    }

    /**
     * A 200 stores both tokens and replays the call named by retryMethod. A 400 or an unlisted
     * code reports an error. A 401 asks again with whatever refresh token is stored at that
     * moment.
     */
    override fun refreshToken(refresh: String?, retryMethod: RetryMethod) {

        cloudService?.refreshToken(refreshTokenRequest = RefreshTokenRequest(refreshToken = refresh!!))
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.retry(2)
            ?.subscribe(object : SingleObserver<retrofit2.Response<AuthenticateResponse>> {
                override fun onSubscribe(d: Disposable) {}

                override fun onSuccess(response: retrofit2.Response<AuthenticateResponse>) {

                    when (response.code()) {
                        CODE_200.code -> {
                            // Because of the null-safe access, a 200 with no body stores null for
                            // both tokens.
                            response.body().also {
                                sessionPreferences.authToken = it?.authToken
                                sessionPreferences.refreshToken = it?.refreshToken
                            }

                            retryCount = 0
                            retry(retryMethod)
                        }
                        CODE_400.code -> {
                            view?.onDatabaseUpdateError()
                        }
                        CODE_401.code -> {
                            // Trace: successive 401s raise retryCount to 1, then 2, and the third
                            // 401 fails the check, so at most three refresh requests go out before
                            // the error.
                            if (retryCount < 2) {
                                retryCount++
                                refreshToken(sessionPreferences.refreshToken, retryMethod)
                            } else {
                                retryCount = 0
                                view?.onDatabaseUpdateError()
                            }
                        }
                        else -> {
                            view?.onDatabaseUpdateError()
                        }
                    }
                }

                override fun onError(e: Throwable) {
                    view?.onDatabaseUpdateError()
                }
            })

    }

    /**
     * Maps a RetryMethod to the call it repeats. For Update it sets repeating first, and update
     * reads and clears that flag.
     */
    private fun retry(retryMethod: RetryMethod) {
        when (retryMethod) {
            RetryMethod.Update -> {
                repeating = true
                update(deviceData)
            }
        }
    }

}
