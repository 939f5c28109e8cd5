/*
 * Fills the order password into its receipt template and uppercases the whole result, label
 * included, with Locale.ROOT; a null pass gives null, while an empty pass is still formatted.
 */
package com.pelvifen.features.payments.features.checkout.printpassword.printers.receipts.utils

import android.content.res.Resources
import com.pelvifen.R
import java.util.Locale

object PasswordDataUtils {

    fun getPassword(pass: String?, resources: Resources): String? {
        return if (pass != null) String.format(
            resources.getString(R.string.checkout_password_order),
            pass
        ).uppercase(Locale.ROOT)
        else null
    }

}
