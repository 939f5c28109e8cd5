/*
 * Deletes log files judged too old from their own names. It lists the logs directory, turns each
 * file name without its extension back into a Date through DateUtils, and deletes every file whose
 * age exceeds SnitchConfig.LOGS_LIFE_SPAM.
 */
package com.pelvifen.core.debug.filelog.strategies.general

import com.pelvifen.core.debug.filelog.config.SnitchConfig
import com.pelvifen.core.debug.filelog.strategies.interfaces.SnitchCleanerStrategy
import com.pelvifen.core.utils.DateUtils
import java.io.File
import java.util.Date

class GeneralCleanerStrategy : SnitchCleanerStrategy {

    override fun clean() {

        // Candidates are collected first and deleted afterwards, so the directory is not changed
        // while it is being scanned.
        val filesToBeDeleted = fileToBeDeleted()

        for (file in filesToBeDeleted) {
            file.delete()
        }
    }

    private fun fileToBeDeleted(): Collection<File> {

        val result = mutableListOf<File>()
        val logsPath = File(SnitchConfig.LOGS_BASE_PATH)

        // A missing directory gives an empty list, so nothing is deleted.
        if (logsPath.exists()) {

            val currentDate = Date(System.currentTimeMillis())

            logsPath.listFiles().forEach { file ->
                val nameCreationDate = file.nameWithoutExtension
                val nameCreationDateAsDate = DateUtils.stringToDate(date = nameCreationDate)

                // Example: a file dated six days ago gives about 518400000 ms, which is above
                // 432000000, so it is deleted; a file dated four days ago is kept.
                val diff = currentDate.time - nameCreationDateAsDate.time

                if (diff > SnitchConfig.LOGS_LIFE_SPAM) {
                    result.add(file)
                }
            }
        }

        return result
    }
}
