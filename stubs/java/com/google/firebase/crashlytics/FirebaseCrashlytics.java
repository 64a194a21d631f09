// Stand-in for Firebase Crashlytics (crash reporting needs Google's servers and a google-services
// configuration the project lacks): reports go to the Android log.
package com.google.firebase.crashlytics;

import android.util.Log;

public class FirebaseCrashlytics {
    private static final FirebaseCrashlytics instance = new FirebaseCrashlytics();

    public static FirebaseCrashlytics getInstance() {
        return instance;
    }

    public void recordException(Throwable throwable) {
        Log.e("Crashlytics", "recorded", throwable);
    }

    public void setCustomKey(String key, int value) {
        Log.i("Crashlytics", key + "=" + value);
    }
}
