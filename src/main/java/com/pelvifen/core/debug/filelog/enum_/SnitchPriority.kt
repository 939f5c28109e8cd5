/*
 * Log levels whose index is passed to Timber as the priority and turned back into a name when a
 * line is written to file.
 */
package com.pelvifen.core.debug.filelog.enum_

enum class SnitchPriority(val index: Int) {
    UNDEFINED(-1),
    ERROR(0),
    LOW(1),
    MEDIUM(2),
    HIGH(3);

    companion object {

        /**
         * Any index outside 0 to 3, including -1, maps to UNDEFINED.
         */
        fun getName(index: Int): String {
            return when (index) {
                0 -> ERROR.name
                1 -> LOW.name
                2 -> MEDIUM.name
                3 -> HIGH.name
                else -> UNDEFINED.name
            }
        }
    }
}
