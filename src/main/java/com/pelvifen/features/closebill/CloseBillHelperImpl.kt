/*
 * Chooses whether a bill is closed as a tab or as a table, based on the session's tab setting and
 * the stored order tab, and converts that choice to a string.
 */
package com.pelvifen.features.closebill

import com.lanlelor.DatabaseAccess
import com.pelvifen.core.configs.Configs
import com.pelvifen.core.session.preferences.SessionPreferences
import com.pelvifen.features.orders.OrderStorage

class CloseBillHelperImpl: ICloseBillHelper {
    override fun getOperationMode(
        dba: DatabaseAccess,
        sessionPreferences: SessionPreferences,
        qrCodeRead: String?
    ): CloseBillOperationMode? {
        // Both branches read OrderStorage.getTab, and if it returns null the mode is null.
        return if (Configs.hasTabs(sessionPreferences)) {
            val tab = OrderStorage.getTab(dba)
            tab?.let {
                // In tab mode qrCodeRead must be a non-null numeric string, or the !! or toInt
                // call throws.
                CloseBillOperationMode.Tab(qrCodeRead!!.toInt(), it.table)
            }
        } else {
            val table = OrderStorage.getTab(dba)
            table?.let {
                CloseBillOperationMode.Table(it.table)
            }
        }
    }

    /**
     * Any mode other than Tab is reported as "table".
     */
    override fun getOperationModeAsString(operationMode: CloseBillOperationMode): String {
        return if (operationMode is CloseBillOperationMode.Tab) {
            "tab"
        } else {
            "table"
        }
    }

    override fun isRequestToCloud(dba: DatabaseAccess): Boolean = Configs.isRequestToCloud(dba)
}
