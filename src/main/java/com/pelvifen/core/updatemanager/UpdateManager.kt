/*
 * Stores the current time in milliseconds as the value of the settings row keyed
 * LAST_DATABASE_UPDATE. It reuses the stored row when one is found and otherwise saves a new
 * enabled row. Read and save errors are printed and swallowed. A failed read therefore also leads
 * to a new row.
 */
package com.pelvifen.core.updatemanager

import android.content.Context
import com.lanlelor.DatabaseAccess
import com.pelvifen.lanlelor.domain.Settings
import java.util.ArrayList
import java.util.Calendar

class UpdateManager(
	private val context: Context,
	private val dba: DatabaseAccess
) {

	companion object {
		const val LAST_DATABASE_UPDATE = "last_database_update"
		const val LAST_CONNECTION_FOR_UPDATE = "last_connection_for_update"
	}

	private val FIVE_MINUTES =
		300000L

	fun saveLastDatabaseUpdate() {
		val calendar = Calendar.getInstance()
		val lastDatabaseUpdate = calendar.timeInMillis
		var settings: Settings? = null
		try {
			settings =
				dba.getSettingsByType(LAST_DATABASE_UPDATE)
		} catch (e: Exception) {
			e.printStackTrace()
		}
		if (settings == null) {
			settings = Settings()
			settings.type = LAST_DATABASE_UPDATE
			settings.enabled = true
		}
		settings.value = lastDatabaseUpdate.toString()
		val lsSettings =
			ArrayList<Settings>()
		lsSettings.add(settings)
		try {
			dba.saveSettings(lsSettings)
		} catch (e: Exception) {
			e.printStackTrace()
		}
	}
}
