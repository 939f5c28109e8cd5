/*
 * Returns the stored establishment's name, or null when no establishment is set.
 */
package com.pelvifen.features.payments.features.checkout.printpassword.printers.receipts.utils

import com.lanlelor.DatabaseAccess

object EstablishmentDataUtils {

    fun getEstablishmentName(dba: DatabaseAccess): String? = dba.establishment?.name

}
