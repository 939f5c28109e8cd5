/*
 * The view and presenter for the update progress view talk through this contract. The presenter
 * gets a view and a cloud service, sends device data, and refreshes tokens. It reports each
 * outcome through exactly one of the view callbacks.
 */
package com.pelvifen.features.waiterinteraction.visualcomponents.informationheader.components.updateprogressview

import br.com.pelvifen.web.api.Capsule
import com.pelvifen.features.base.network.service.CloudService
import com.pelvifen.features.update.DeviceData

interface UpdateProgressContract {
    interface View {
        fun onUpdateSuccess(capsule: Capsule)
        fun onUpdateError()
        fun onConnectionError()
        fun onRefreshTokenInvalidValues()
        fun onRefreshTokenNotAuthorizedError()
        fun onRefreshTokenGenericError()
    }

    interface Presenter {
        fun setView(view: View)
        fun setCloudService(cloudService: CloudService?)
        fun update(deviceData: DeviceData)
        fun refreshToken(refresh: String?, retryMethod: UpdateProgressPresenter.RetryMethod)
    }
}
