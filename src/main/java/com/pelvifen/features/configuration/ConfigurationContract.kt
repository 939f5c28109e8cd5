/*
 * Declares the two sides of the configuration screen: the presenter sends device data and
 * refreshes tokens through a cloud service, and the view receives each outcome through its
 * callbacks.
 */
package com.pelvifen.features.configuration

import br.com.pelvifen.web.api.Capsule

import com.pelvifen.features.base.network.service.CloudService
import com.pelvifen.features.update.DeviceData

interface ConfigurationContract {

    interface Presenter {
        fun update(deviceData: DeviceData)

        fun setView(view: View)

        fun setCloudService(cloudService: CloudService?)

        /**
         * retryMethod names the call to repeat once a refresh succeeds.
         */
        fun refreshToken(refresh: String?, retryMethod: ConfigurationPresenter.RetryMethod)
    }

    interface View {
        fun onScreenUpdateSuccess(capsule: Capsule)

        fun onScreenUpdateError()

        fun onRefreshTokenInvalidValues()

        fun onRefreshTokenNotAuthorizedError()

        fun onRefreshTokenGenericError()

        fun onConnectionError()
    }
}
