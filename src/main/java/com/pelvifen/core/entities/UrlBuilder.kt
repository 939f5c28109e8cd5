/*
 * Chooses environment-specific hosts for entity pictures, payment sync and device sync from a mode
 * (PROD, BETA or ALPHA) that is cached in this object along with the current user. checkMode fills
 * the cache lazily from DatabaseAccess. setUser alone leaves a cached mode unchanged, while
 * setMode(null) makes the next call derive it again. Every builder goes through checkMode, and
 * modes without their own branch fall to the last one.
 */
package com.pelvifen.core.entities

import com.lanlelor.DatabaseAccess
import com.pelvifen.lanlelor.domain.Users
import java.sql.SQLException
import java.text.ParseException

object UrlBuilder {

	/**
	 * Null means the mode has not been derived yet.
	 */
	private var mode: Int? = null
	private var user: Users? = null
	private const val PHOTO = "Photo"
	private const val SMALL = "small"
	private const val LARGE = "large"
	private const val LOGO = "Logo"
	private const val ICON = "Icon"
	const val PROD = 1
	const val BETA = 2
	const val ALPHA = 3

	const val MENU_TYPE = "MenuType"
	const val MENU = "Menu"
	const val COUNTRY = "Country"
	const val DESCRIPTION = "Description"
	const val MEAL = "Meal"
	const val ESTABLISHMENT = "Establishment"
	const val ADVERTISEMENT = "Advertisement"
	const val CHOICE = "Choice"

	// The mode is derived once from the stored user's e-mail and then cached.
	@JvmStatic
	fun checkMode(dba: DatabaseAccess) : Int? {
		if (mode == null) {
			if (user == null) {
				try {
					user = dba.user
				} catch (e: SQLException) {
					e.printStackTrace()
					return ALPHA
				} catch (e: ParseException) {
					e.printStackTrace()
					return ALPHA
				} catch (e: Exception) {
					e.printStackTrace()
					return ALPHA
				}
			}
			// No stored user means ALPHA, which stays cached even if a user appears later; a failed read is tried again on the next call.
			// "teste." is checked first, so an e-mail containing both markers maps to BETA.
			mode = if (user != null) {
				when {
					user!!.email.contains("teste.") -> BETA
					user!!.email.contains("alpha.") -> ALPHA
					else -> PROD
				}
			} else ALPHA
		}

		return mode
	}

	@JvmStatic
	fun setMode(mode: Int?) {
		this.mode = mode
	}

	@JvmStatic
	fun getUser() : Users ? {
		return user
	}

	@JvmStatic
	fun setUser(user : Users?){
		this.user = user
	}


	@JvmStatic
	fun buildUrl(dba: DatabaseAccess, entityName : String, entityId: Int) : String {
		return when(entityName) {
			// In PROD, buildUrl(dba, "Country", 7) gives .../Country/7/picture/Icon/small;
			// Establishment uses Logo/large, and every other name uses Photo/large.
			MENU_TYPE, COUNTRY -> buildGeneralUrl(dba, entityName, entityId, ICON, SMALL)
			ESTABLISHMENT -> buildGeneralUrl(dba, entityName, entityId, LOGO)
			else -> buildGeneralUrl(dba, entityName, entityId)
		}
	}

	@JvmStatic
	private fun buildGeneralUrl(dba: DatabaseAccess, entityName: String, entityId: Int, pictureField: String = PHOTO, imageSize: String = LARGE): String {
		return when {
			// checkMode may run twice here; while the mode is still uncached, each call reads the
			// user again.
			checkMode(dba) == BETA -> "https://beta.tabletmenu.example/$entityName/$entityId/picture/$pictureField/$imageSize"
			checkMode(dba) == PROD -> "https://dashboard.tabletmenu.example/$entityName/$entityId/picture/$pictureField/$imageSize"
			else -> "https://alpha.tabletmenu.example/$entityName/$entityId/picture/$pictureField/$imageSize"
		}
	}

	@JvmStatic
	fun buildPaymentApiUrl(dba: DatabaseAccess): String {
		return when {
			// BETA and ALPHA share the dev payment host.
			checkMode(dba) == BETA -> "https://payment-devices-sync-resource.tabletmenu-dev.example/"
			checkMode(dba) == PROD -> "https://payment-devices-sync-resource.tabletmenu-app.example/"
			else -> "https://payment-devices-sync-resource.tabletmenu-dev.example/"
		}
	}

	@JvmStatic
	fun buildCloudUrl(dba: DatabaseAccess): String {
		return when {
			// Only PROD reaches the app host.
			checkMode(dba) == PROD -> "https://devices-sync.tabletmenu-app.example/"
			else -> "https://devices-sync.tabletmenu-dev.example/"
		}
	}
}
