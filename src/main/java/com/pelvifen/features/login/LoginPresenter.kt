/*
 * Drives sign-in against the cloud service, either by login and password or by token, then saves a
 * local user and passes control to the view. login and loginWithToken pick the server mode from a
 * prefix in the input, keep the raw input in email, open the popup and start the matching
 * authenticate call. Each authenticate call runs on the IO scheduler, delivers its reply on the
 * main thread and maps the HTTP status to one view callback. A successful reply also stores tokens
 * and calls createUser, which ends in goToUpdate.
 */
package com.pelvifen.features.login

import android.content.Context
import com.lanlelor.DatabaseAccess
import com.pelvifen.core.entities.UrlBuilder
import com.pelvifen.core.session.preferences.SessionPreferences
import com.pelvifen.lanlelor.domain.Users
import com.pelvifen.features.base.network.CloudCodes
import com.pelvifen.features.base.network.models.AuthenticateRequest
import com.pelvifen.features.base.network.models.AuthenticateResponse
import com.pelvifen.features.base.network.models.AuthenticateWithTokenRequest
import com.pelvifen.features.base.network.service.CloudService
import com.pelvifen.features.payments.mercadopago.network.service.RetrofitClient
import com.pelvifen.utils.UUIDUtils
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import retrofit2.Response

class LoginPresenter(private val activity: LoginActivity, private val dba: DatabaseAccess, private val view: LoginContract.View) :
    LoginContract.Presenter {

    /**
     * Set from the raw login or token text, prefix included, and written as the saved user's email
     * by createUser.
     */
    private var email: String = ""

    override fun authenticateCloud(login: String, password: String, deviceUID: String) {
        // A NullPointerException while building the client, or a null client, ends here with
        // onConnectionError and no request sent.
        val cloudClient = try {
            RetrofitClient().cloudClient(UrlBuilder.buildCloudUrl(dba))?.create(CloudService::class.java)
        } catch(e: NullPointerException) {
            e.printStackTrace()
            null
        }
        if (cloudClient == null) {
            view.onConnectionError()
            return
        }
        cloudClient
            ?.authenticate(AuthenticateRequest(login = login, password = password, deviceUId = deviceUID))
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.retry(2)
            ?.subscribe(object : SingleObserver<Response<AuthenticateResponse>> {

                override fun onSuccess(t: Response<AuthenticateResponse>) {
                    when (t.code()) {
                        CloudCodes.CODE_200.code -> {
                            // If the body is null, both tokens are assigned null.
                            // onAuthenticateSuccess runs before createUser here, so the view hears
                            // of success before goToUpdate.
                            val body: AuthenticateResponse? = t.body()
                            SessionPreferences(activity).run {
                                authToken = body?.authToken
                                refreshToken = body?.refreshToken
                            }
                            view.onAuthenticateSuccess(body?.storeId, body?.deviceId)
                            createUser(login, password, "login")
                        }
                        // Statuses other than the CODE_200 one each map to one callback, and any
                        // code not listed falls to the generic error.
                        CloudCodes.CODE_400.code -> {
                            view.onAuthenticateDeviceNotAuthorized()
                        }
                        CloudCodes.CODE_401.code -> {
                            view.onAuthenticateInvalidValues()
                        }
                        CloudCodes.CODE_403.code -> {
                            view.onAuthenticateDeviceLimitReached()
                        }
                        else -> {
                            view.onAuthenticateGenericError()
                        }
                    }
                }

                override fun onSubscribe(d: Disposable) {
                }

                override fun onError(e: Throwable) {
                    view.onConnectionError()
                }
            })
    }

    override fun authenticateCloudWithToken(token: String, password: String, deviceUID: String) {

        val cloudClient = try {
            RetrofitClient().cloudClient(UrlBuilder.buildCloudUrl(dba))?.create(CloudService::class.java)
        } catch (e: NullPointerException) {
            e.printStackTrace()
            null
        }
        if (cloudClient == null) {
            view.onConnectionError()
            return
        }

        cloudClient
            ?.authenticateWithToken(AuthenticateWithTokenRequest(token, deviceUID))
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.retry(2)
            ?.subscribe(object : SingleObserver<Response<AuthenticateResponse>> {

                override fun onSuccess(t: Response<AuthenticateResponse>) {
                    when (t.code()) {
                        CloudCodes.CODE_200.code -> {
                            val body: AuthenticateResponse? = t.body()
                            // A success reply with no body here reaches no view callback at all.
                            // createUser runs before onAuthenticateSuccess, the reverse of
                            // authenticateCloud, and receives the store id as text.
                            if (body != null) {
                                SessionPreferences(activity).run {
                                    authToken = body.authToken
                                    refreshToken = body.refreshToken
                                }
                                createUser(body.storeId.toString(), password, "token")
                                view.onAuthenticateSuccess(body.storeId, body.deviceId)
                            }
                        }
                        CloudCodes.CODE_400.code -> {
                            view.onAuthenticateDeviceNotAuthorized()
                        }
                        CloudCodes.CODE_401.code -> {
                            view.onAuthenticateInvalidValues()
                        }
                        CloudCodes.CODE_403.code -> {
                            view.onAuthenticateDeviceLimitReached()
                        }
                        else -> {
                            view.onAuthenticateGenericError()
                        }
                    }

                }

                override fun onSubscribe(d: Disposable) {
                }

                override fun onError(e: Throwable) {
                    view.onConnectionError()
                }
            })
    }

    /**
     * Always writes one record with id 1, the email field, the given password and the type the
     * callers pass ("login" or "token"). A failed save is only printed, and goToUpdate with the
     * record's id still follows.
     */
    override fun createUser(user: String, pass: String, type: String) {
        val users: MutableList<Users> = ArrayList()
        val us = Users()
        us.setId(1)
        us.setEmail(email)
        us.setPassword(pass)
        us.setType(type)
        users.add(us)
        try {
            dba.saveUsers(users)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        view.goToUpdate(us.getId().toInt())
    }

    /**
     * Example: "beta.abc123" sets BETA and authenticates with "abc123". "alpha." is checked first,
     * and replace removes the prefix wherever it appears, not only at the start.
     */
    override fun loginWithToken(token: String, pass: String, context: Context) {
        email = token
        val device = UUIDUtils.getUUID(context)
        val scope = when {
            token.contains("alpha.") -> {
                UrlBuilder.setMode(UrlBuilder.ALPHA)
                token.replace("alpha.", "")
            }
            token.contains("beta.") -> {
                UrlBuilder.setMode(UrlBuilder.BETA)
                token.replace("beta.", "")
            }
            else -> {
                UrlBuilder.setMode(UrlBuilder.PROD)
                token
            }

        }
        // The popup opens before the request, and setMode has already run before
        // authenticateCloudWithToken builds the cloud URL.
        view.openPopup()
        authenticateCloudWithToken(scope, pass, device)
    }

    /**
     * Same prefix handling as loginWithToken. The local email shadows the field, so the field
     * keeps the raw text while the stripped login is sent.
     */
    override fun login(login: String, pass: String, context: Context) {
        email = login
        val device = UUIDUtils.getUUID(context)
        val email = when {
            login.contains("alpha.") -> {
                UrlBuilder.setMode(UrlBuilder.ALPHA)
                login.replace("alpha.", "")
            }
            login.contains("beta.") -> {
                UrlBuilder.setMode(UrlBuilder.BETA)
                login.replace("beta.", "")
            }
            else -> {
                UrlBuilder.setMode(UrlBuilder.PROD)
                login
            }

        }
        view.openPopup()
        authenticateCloud(email, pass, device)
    }
}
