// Stand-in for the crash-reporting SDK's internal logger (Firebase Crashlytics, a plain stand-in:
// it needs Google's servers): messages go to the Android log.
package logging;

import android.util.Log;

public class Logger {
    private static final Logger instance = new Logger();

    public static Logger getInstance() {
        return instance;
    }

    public void info(String message) {
        Log.i("Matrix", message);
    }
}
