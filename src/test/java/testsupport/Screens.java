package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's screens, opened as Android opens them: the screen a new one covers is paused and
 * stopped (a finished one is destroyed), and Back from a finished screen restarts the one under it.
 */
public final class Screens {
    private static final List<ActivityController<?>> OPEN = new ArrayList<>();

    private Screens() {
    }

    /** The first screen of a new app process (as the launcher starts it): no other screen is open. */
    public static <T extends Activity> T launch(Class<T> type, Intent intent) {
        OPEN.clear();
        return open(type, intent);
    }

    /** Opens the screen with the intent over the one in front. */
    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        if (!OPEN.isEmpty()) {
            ActivityController<?> front = OPEN.get(OPEN.size() - 1);
            if (front.get().isFinishing()) {
                OPEN.remove(OPEN.size() - 1).close();
            } else {
                front.pause().stop();
            }
        }
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        OPEN.add(controller);
        return controller.get();
    }

    /** Waits until the screen starts one of the type (not any other), and takes that intent. */
    public static Intent started(Activity from, Class<? extends Activity> type) {
        Backend.waitUntil(() -> {
            Intent started = shadowOf(from).peekNextStartedActivity();
            return started != null && type.getName().equals(started.getComponent().getClassName());
        });
        return shadowOf(from).getNextStartedActivity();
    }

    /** The screen of the type that the screen starts, opened with its intent. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        return open(type, started(from, type));
    }

    /** The screen in front has finished: it is destroyed and the one under it comes back. */
    public static void back() {
        backTo(OPEN.get(OPEN.size() - 2).get());
    }

    /** Back until the screen is in front again: the screens over it are destroyed, and it restarts. */
    public static void backTo(Activity screen) {
        while (OPEN.get(OPEN.size() - 1).get() != screen) {
            OPEN.remove(OPEN.size() - 1).close();
        }
        OPEN.get(OPEN.size() - 1).restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Closes every open screen, so none hears the next test's broadcasts. */
    public static void closeAll() {
        for (int i = OPEN.size() - 1; i >= 0; i--) {
            OPEN.get(i).close();
        }
        OPEN.clear();
    }
}
