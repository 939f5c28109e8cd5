/*
 * Defines the contract between view and presenter for the terminal update. The presenter sends
 * DeviceData and refreshes the auth token, and it reports each outcome to the view through one
 * callback per case.
 */
package com.pelvifen.features.update

import br.com.pelvifen.web.api.Capsule

import com.pelvifen.features.base.network.service.CloudService

interface UpdateContract {

    interface View {

        fun onUpdateUpdateError()

        fun onConnectionError()

        fun onUpdateUpdateSuccess(capsule: Capsule)

        fun onRefreshTokenNotAuthorizedError()

        fun onRefreshTokenInvalidValues()

        fun onRefreshTokenGenericError()
    }

    interface Presenter {
        fun setView(view: View)

        fun setCloudService(cloudService: CloudService?)

        fun update(deviceData: DeviceData)

        fun refreshToken(refresh: String?, retryMethod: UpdatePresenter.RetryMethod)
    }
}
