/*
 * Contract for reporting a caught throwable; FirebaseWrapperImpl fulfils it through Crashlytics.
 */
package com.pelvifen.core.analytics.firebase

interface IFirebaseWrapper {

    fun recordException(throwable: Throwable)
}
