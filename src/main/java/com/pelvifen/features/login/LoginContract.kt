/*
 * Defines the two sides of the login screen. A Presenter starts password or token sign-in and user
 * creation, and a View receives one callback per outcome, from connection errors to device limits.
 */
package com.pelvifen.features.login

import android.content.Context

interface LoginContract {

    interface View {
        fun openPopup()

        fun closePopup()

        fun goToUpdate(establishmentId: Int)

        fun onConnectionError()

        fun onAuthenticateInvalidValues()

        fun onAuthenticateGenericError()

        /**
         * Both ids are nullable because a successful reply may arrive without a body.
         */
        fun onAuthenticateSuccess(storeId: Int?, deviceId: Int?)

        fun onAuthenticateDeviceNotAuthorized()

        fun onAuthenticateDeviceLimitReached()

        fun configureLayoutInstallLock()

        fun openMACDialog(flag: Int)
    }

    interface Presenter {
        fun createUser(user: String, pass: String, type: String)

        fun loginWithToken(token: String, pass: String, context: Context)

        fun login(login: String, pass: String, context: Context)

        fun authenticateCloud(login: String, password: String, deviceUID: String)

        fun authenticateCloudWithToken(token: String, password: String, deviceUID: String)
    }

}
