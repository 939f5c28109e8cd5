/*
 * Holds string keys that name each client identification step, with the conclusion step mapped to
 * none.
 */
package com.pelvifen.features.clientidentification

object ClientIdentificationConstants {

    const val CLIENT_IDENTIFICATION_NAME = "name"
    const val CLIENT_IDENTIFICATION_TAB = "tab"
    const val CLIENT_IDENTIFICATION_NAME_AND_TAB = "name_and_tab"
    const val CLIENT_IDENTIFICATION_CONCLUSION = "none"

}
