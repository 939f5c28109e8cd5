/*
 * Callback receiving an internet check result as an integer, with the two codes it defines as
 * constants.
 */
package com.pelvifen.core.listeners

interface CheckInternetConnectivityListener {
    fun onInternetChecked(response: Int)

    companion object {
        const val NO_INTERNET_ACCESS = 2
        const val INTERNET_ACCESS = 1
    }

}
