/*
 * Implements the exception-reporting interface by passing each throwable to the shared Crashlytics
 * instance.
 */
package com.pelvifen.core.analytics.firebase

import com.google.firebase.crashlytics.FirebaseCrashlytics

class FirebaseWrapperImpl: IFirebaseWrapper {

    override fun recordException(throwable: Throwable) {
        FirebaseCrashlytics.getInstance().recordException(throwable)
    }
}
