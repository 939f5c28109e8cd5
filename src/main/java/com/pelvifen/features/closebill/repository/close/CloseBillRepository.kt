/*
 * Closes a bill by first resolving the operation mode through the helper, then stopping early if
 * the last-closed record already holds that mode's number. Otherwise it sends the close to the new
 * or old local server, or to the cloud source when the helper says requests go to the cloud. Only
 * a cloud Success writes the number and mode string back to the last-closed repository, so later
 * duplicate checks depend on that write. The remaining methods only read feature flags and survey
 * presence from the database.
 */
package com.pelvifen.features.closebill.repository.close

import com.lanlelor.DatabaseAccess
import com.pelvifen.core.configs.Configs
import com.pelvifen.core.session.preferences.SessionPreferences
import com.pelvifen.features.closebill.CloseBillOperationMode
import com.pelvifen.features.closebill.ICloseBillHelper
import com.pelvifen.features.closebill.repository.CloseBillResult
import com.pelvifen.features.closebill.repository.lastbillclosed.ICloseBillLastClosedRepository
import com.pelvifen.features.orders.OrderStorage

internal class CloseBillRepository(
    private val oldLocalServerDataSource: ICloseBillDataSource,
    private val newLocalServerDataSource: ICloseBillDataSource,
    private val cloudDataSource: ICloseBillDataSource,
    private val dba: DatabaseAccess,
    private val sessionPreferences: SessionPreferences,
    private val helper: ICloseBillHelper,
    private val lastClosedBillRepository: ICloseBillLastClosedRepository
) {

    suspend fun closeBill(qrCodeRead: String?): CloseBillResult {
        // When the helper yields no mode for the given QR text, which may be null, the method ends
        // with Failed before any lookup or network call.
        val operationMode =
            helper.getOperationMode(dba, sessionPreferences, qrCodeRead) ?: return CloseBillResult.Failed
        val mode = operationMode.number

        // The lookup is keyed only by the mode's number and runs before the local-or-cloud choice,
        // so AlreadyClosedBill can come back on every path.
        val lastClosedBill: CloseBillOperationMode? = lastClosedBillRepository.getLastBillClosed(mode)
        if (lastClosedBill != null) {
            // já houve um fechamento deste número, portanto retorna a informação de que foi fechado
            return CloseBillResult.AlreadyClosedBill
        }

        // não houve um fechamento de conta, portanto fecha a conta
        if (!isOnlineMode()) {
            // Local results are returned unchanged, and neither local branch records the bill as
            // last closed.
            return if (OrderStorage.isNewLocalServerVersion()) {
                newLocalServerDataSource.closeBill(operationMode)
            } else {
                oldLocalServerDataSource.closeBill(operationMode)
            }
        }

        return cloudDataSource.closeBill(operationMode)
            .also {
                // registra o último fechamento apenas quando a nuvem confirma o sucesso
                if (it is CloseBillResult.Success) {
                    val operationModeValue = helper.getOperationModeAsString(operationMode)
                    updateLastClosedBill(mode, operationModeValue)
                }
            }
    }

    private fun isOnlineMode() = helper.isRequestToCloud(dba)

    fun askForFeedback() = Configs.isAskFeedbackOnCloseBillEnabled(dba)

    fun isFeedback2Enabled() = Configs.isFeedback2Enabled(dba)

    fun thereIsSurveyToShow(): Boolean {
        val allSurvey = dba.getSurvey()
        // This is true only when the database returns a survey collection that is neither null nor
        // empty.
        return !allSurvey.isNullOrEmpty()
    }

    private suspend fun updateLastClosedBill(mode: Int?, operationMode: String) {
        lastClosedBillRepository.updateLastClosedBill(mode, operationMode)
    }
}
