// Stand-in for the crash-reporting SDK's internal thread check (Firebase Crashlytics, a plain
// stand-in): blocking work must not run on the main thread.
package threading;

import android.os.Looper;

public class ThreadGuard {
    public static void ensureBackgroundThread() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("Must not be called on the main thread");
        }
    }
}
