/*
 * Defines the presenter and view contract for the waiter interaction screen. The presenter is
 * handed its view, table register connection and cloud service through setters. It then searches
 * and authenticates waiters locally or on the cloud, and registers a table under a setup mode. The
 * view gets the outcomes back through callbacks: waiters received, a family of table,
 * authentication and refresh-token error callbacks, update progress, unsubscription and mode
 * registration success.
 */
package com.pelvifen.features.waiterinteraction

import com.pelvifen.core.session.SetupMode
import com.pelvifen.lanlelor.domain.Tab
import com.pelvifen.lanlelor.domain.Waiters
import com.pelvifen.features.base.network.service.CloudService
import com.pelvifen.features.waiterinteraction.visualcomponents.informationheader.InformationHeaderView
import com.pelvifen.features.waiterinteraction.visualcomponents.tableregister.connection.TableRegisterConnection

interface WaiterInteractionContract {

    interface Presenter {

        fun setView(view: View)

        fun setConnection(connection: TableRegisterConnection)

        /**
         * The cloud service is accepted as null, so cloud calls depend on what the implementation
         * does without one.
         */
        fun setCloudService(cloudService: CloudService?)

        fun searchWaiters()

        fun authenticateWaiter(tableNumber: Int, selectedWaiter: Waiters)

        /**
         * The register methods share the table-and-mode signature that onModeRegisterSuccess
         * passes back to the view.
         */
        fun registerTable(table: Int, mode: SetupMode)

        fun registerCheckout(table: Int, mode: SetupMode)

        fun registerTerminal(table: Int, mode: SetupMode)

        fun unsubscribeTableAndOperationMode()

        fun registerKiosk(table: Int, mode: SetupMode)

        fun registerSellerMode(table: Int, mode: SetupMode)

        fun getWaitersOnCloud()

        /**
         * waiterId and waiterPassword are nullable here, but the implementation requires both.
         */
        fun authenticateWaiterOnCloud(tableNumber: Int, waiterId: Int?, waiterPassword: String?)
    }

    interface View {

        fun searchWaitersP()

        /**
         * Delivers the list found by a waiter search, whether local or cloud.
         */
        fun onWaitersReceived(waiters: List<Waiters>)

        /**
         * These table callbacks each report one distinct failure kind of a table operation, so the
         * view can show a specific message.
         */
        fun onTableWrongPassword()

        fun onTableInPayment()

        fun onTableAnotherError()

        fun onTableWifiProblem()

        fun onTableExecutionError()

        fun onConnectionError()

        fun onAuthenticateWaiterInvalidValues()

        fun onAuthenticateWaiterGenericError()

        fun onAuthenticateWaiterConnectionError()

        fun onModeRegisterSuccess(table: Int, mode: SetupMode)

        fun getWaiters()

        fun onUpdateStart()

        fun onUpdateFinish()

        fun onUpdateErrorLogout()

        fun onUnsubscribedSuccess()

        /**
         * Asks the view to open the update dialog for the given UpdateProcessDialog.TypeUpdate,
         * between the onUpdateStart and onUpdateFinish notifications.
         */
        fun requestOpenUpdateProcessDialog(typeUpdate: UpdateProcessDialog.TypeUpdate)

        fun requestOpenAdminOrBluetooth(adminOrBluetooth: InformationHeaderView.AdminOrBluetooth)

        fun requestDismiss()

        fun registerOperationMode()

        fun openConfigureOperation()

        fun onRefreshTokenNotAuthorizedError()

        fun onRefreshTokenInvalidValues()

        fun onRefreshTokenGenericError()

        /**
         * Unlike onModeRegisterSuccess, this callback passes a selected Tab rather than a table
         * number together with the mode.
         */
        fun onRegisterMode(selectedTab: Tab, mode: SetupMode)
    }
}
