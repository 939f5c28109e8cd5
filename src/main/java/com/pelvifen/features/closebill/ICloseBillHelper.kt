/*
 * Describes how bill closing chooses its operation mode, names that mode as a string, and checks
 * whether requests go to the cloud.
 */
package com.pelvifen.features.closebill

import com.lanlelor.DatabaseAccess
import com.pelvifen.core.session.preferences.SessionPreferences

interface ICloseBillHelper {
    fun getOperationMode(dba: DatabaseAccess, sessionPreferences: SessionPreferences, qrCodeRead: String?): CloseBillOperationMode?
    fun getOperationModeAsString(operationMode: CloseBillOperationMode): String
    fun isRequestToCloud(dba: DatabaseAccess): Boolean
}
