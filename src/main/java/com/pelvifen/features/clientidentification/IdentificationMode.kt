/*
 * Maps identification settings strings to modes, where CONCLUSION corresponds to "none".
 */
package com.pelvifen.features.clientidentification

enum class IdentificationMode(private val configIdentification: String) {
    NAME("name"),
    TAB("tab"),
    NAME_AND_TAB("name_and_tab"),
    CONCLUSION("none");

    companion object {

        /**
         * Scans the values in order, and a null or unrecognised string returns null.
         */
        fun getIdentificationByConfig(configIdentification: String?): IdentificationMode? {
            for (i in IdentificationMode.values()) {
                if (configIdentification == i.configIdentification) {
                    return i
                }
            }

            return null
        }
    }
}
