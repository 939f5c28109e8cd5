/*
 * Reports two device modes: seller mode, a boolean kept in shared preferences under "seller_mode",
 * and establishment mode, read from the stored tablet record.
 */
package com.pelvifen.core.entities

import android.content.Context
import com.lanlelor.DatabaseAccess
import com.pelvifen.lanlelor.domain.Tablets
import com.pelvifen.utils.SharedPreferencesUtils
import java.sql.SQLException
import java.text.ParseException

object UserMode {

	@JvmStatic
	fun isSellerMode(context: Context) = SharedPreferencesUtils.getBooleanData(context, "seller_mode")
	@JvmStatic
	fun setSellerMode(context: Context, isSellerMode: Boolean) = SharedPreferencesUtils.saveData(context, "seller_mode", isSellerMode)
	@JvmStatic
	fun isEstablishmentMode(dba: DatabaseAccess): Boolean {
		var tablet: Tablets? = null

		try {
			tablet = dba.tablet
		} catch (e: SQLException) {
			e.printStackTrace()
		} catch (e: ParseException) {
			e.printStackTrace()
		} catch (e: Exception) {
			e.printStackTrace()
		}
		// Any read failure leaves tablet null, which gives false; the type is compared ignoring
		// case, so "ESTABLISHMENT" also matches.
		return tablet != null && tablet.type.equals(UrlBuilder.ESTABLISHMENT, ignoreCase = true)
	}
}
