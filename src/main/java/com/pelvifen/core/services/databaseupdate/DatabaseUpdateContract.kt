/*
 * Pairs a view that gets either a parsed Capsule or a bare error signal with a presenter that is
 * given that view and a cloud service, then runs update and token refresh.
 */
package com.pelvifen.core.services.databaseupdate

import br.com.pelvifen.web.api.Capsule
import com.pelvifen.features.base.network.service.CloudService
import com.pelvifen.features.update.DeviceData

interface DatabaseUpdateContract {
    interface View{
        fun onDatabaseUpdateSuccess(capsule: Capsule)
        fun onDatabaseUpdateError()
    }
    interface Presenter{
        fun setView(view: View)
        fun setCloudService(cloudService: CloudService?)
        fun update(deviceData: DeviceData)
        fun refreshToken(refresh: String?, retryMethod: DatabaseUpdatePresenter.RetryMethod)
    }
}
