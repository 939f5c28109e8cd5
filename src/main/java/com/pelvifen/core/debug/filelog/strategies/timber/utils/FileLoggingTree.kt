/*
 * Timber tree that echoes each message to the app's Log helper and appends it as a timestamped
 * line to a file named from the current date under SnitchConfig.LOGS_BASE_PATH. Each call makes
 * sure the directory exists and creates the day's file if it is absent. It then opens the file in
 * append mode and closes it after a single write. Exceptions raised inside the try are reported
 * through Log.e and not rethrown, so a file error does not reach the code that logged.
 */
package com.pelvifen.core.debug.filelog.strategies.timber.utils

import com.pelvifen.core.debug.filelog.config.SnitchConfig
import com.pelvifen.core.debug.filelog.enum_.SnitchPriority
import com.pelvifen.core.utils.DateUtils
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import timber.log.Timber

class FileLoggingTree : Timber.DebugTree() {

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {

        com.pelvifen.core.debug.Log.i(tag, message)

        try {
            validateDirectory()

            val file = getFile()
            if (file.exists()) {
                // Formatting with Locale.US keeps the timestamp layout the same whatever locale
                // the device uses.
                val time = SimpleDateFormat("dd/MM/yyyy - HH:mm:ss", Locale.US).format(Date())

                val logsStream = FileOutputStream(file, true)

                val logMessage = generateLogMessage(time, priority, tag, message)
                // The use block closes the stream even if the write throws, and append mode keeps
                // the day's earlier lines.
                logsStream.use { it.write(logMessage.toByteArray()) }
            }
        } catch (e: Exception) {
            com.pelvifen.core.debug.Log.e(
                FileLoggingTree::class.java.simpleName,
                "Error while logging into file : $e"
            )
        }
    }

    @Throws(IOException::class)
    private fun getFile(): File {
        val fileName = generateFileName()
        val file = File(SnitchConfig.LOGS_BASE_PATH + fileName)
        // createNewFile creates the file only when it is absent, so later calls on the same date
        // reuse the same file.
        file.createNewFile()
        return file
    }

    private fun generateLogMessage(time: String, priority: Int, tag: String?, message: String): String {

        val priorityName = SnitchPriority.getName(priority)
        // Example: priority 1 and tag "Net" give "... - [LOW] - [Net]: msg"; Timber's own levels,
        // such as 6, print as UNDEFINED.
        return "$time - [$priorityName] - [$tag]: $message \n"
    }

    private fun generateFileName(): String {
        val date = Date(System.currentTimeMillis())
        // There is one file per distinct DateUtils date string, and GeneralCleanerStrategy parses
        // the same name back to judge the file's age.
        return DateUtils.dateToString(date = date) + ".log"
    }

    private fun validateDirectory() {
        val dirs = File(SnitchConfig.LOGS_BASE_PATH)
        if (!dirs.exists()) {
            dirs.mkdirs()
        }
    }
}
