// Stand-in for Firebase Crashlytics (not served by the registry): there is no crash service here; exceptions it is
// given are printed.
package com.google.firebase.crashlytics;

public class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void recordException(Throwable throwable) {
        throwable.printStackTrace();
    }

    public void setUserId(String id) {
    }

    public void setCustomKey(String key, String value) {
    }
}
