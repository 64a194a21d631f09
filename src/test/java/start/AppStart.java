/*
 * Starts the app under Robolectric against the replacement server loaded from a JSON data file,
 * opens the launcher screen, and dumps each screen it reaches as an indented list of views plus a
 * 720x1280 PNG. start() drives the run: it loads the data, may seed the saved customer and alias,
 * opens the launcher through show(), and, given a user, fills in the sign-in fields and clicks.
 * show() builds an activity and lets it settle, then print() writes its views and screenshot,
 * walking the tree through printViews(). Backend.start runs first, so the server URL properties
 * and the online network exist before any screen is built.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.preference.PreferenceManager;
import androidx.test.core.app.ApplicationProvider;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import corp.logistics.matrixmobilescan.R;
import testsupport.Backend;

/**
 * Starts the app under Robolectric as Android would (README): the replacement server with a data
 * file, the Application, the launcher activity; prints what the screen shows and saves a
 * screenshot. With start.user and start.password it signs in and shows the screen that opens; with
 * start.customer and start.alias the device starts with the customer and location alias Settings
 * saved on it before.
 *
 *   mvn -B -ntp test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 *       [-Dstart.data=FILE.json] [-Dstart.user=jdoe -Dstart.password=secret]
 *       [-Dstart.customer=700 -Dstart.alias=TERM-N] [-Dstart.out=DIR]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        String dataFile = System.getProperty("start.data", "../stubs/server/sample-data.json");
        // The whole file is read as UTF-8 text, and a missing or non-object file throws, failing
        // the test.
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8)).getAsJsonObject();
        System.out.println("Replacement server: " + Backend.start(data).baseUrl() + " (data " + dataFile + ")");
        File out = new File(System.getProperty("start.out", "target/screens"));
        out.mkdirs();

        Context context = ApplicationProvider.getApplicationContext();
        // The preferences are written only when start.alias is set; with no start.customer the
        // customer id saved is "0".
        if (System.getProperty("start.alias") != null) {
            PreferenceManager.getDefaultSharedPreferences(context).edit()
                    .putString("customer_id", System.getProperty("start.customer", "0"))
                    .putString("alias", System.getProperty("start.alias")).apply();
        }
        // The launcher intent names the activity class, which show() loads by name from the
        // intent's component.
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity screen = show(launcher, out, "1-launcher");

        String user = System.getProperty("start.user");
        if (user != null) {
            ((EditText) screen.findViewById(R.id.user_name_input)).setText(user);
            ((EditText) screen.findViewById(R.id.password_input)).setText(System.getProperty("start.password", ""));
            screen.findViewById(R.id.sign_in_button).performClick();
            Activity signIn = screen;
            // Sign-in ends either by starting a screen or by showing a dialog such as an error;
            // Backend.waitUntil throws AssertionError if neither happens within 15 seconds.
            Backend.waitUntil(() -> shadowOf(signIn).peekNextStartedActivity() != null || org.robolectric.shadows.ShadowDialog.getLatestDialog() != null);
            // Taking the intent consumes it; null means only a dialog appeared, so the sign-in
            // screen is printed with that dialog.
            Intent next = shadowOf(signIn).getNextStartedActivity();
            if (next != null) {
                show(next, out, "2-signed-in");
            } else {
                print(signIn, out, "2-sign-in-answer");
            }
        }
    }

    private static Activity show(Intent intent, File out, String name) throws Exception {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // visible() attaches the window, which the decor view needs before print() can measure and
        // draw it.
        Activity activity = Robolectric.buildActivity(type, intent).setup().visible().get();
        // A fixed two-second wait idles the main looper every 20 ms, so replies that background
        // requests post there are shown.
        long settled = System.currentTimeMillis() + 2000; // the screen's own requests answer
        Backend.waitUntil(() -> System.currentTimeMillis() > settled);
        print(activity, out, name);
        return activity;
    }

    /** Prints the visible views (class, id, text) and saves the screen as a PNG. */
    private static void print(Activity activity, File out, String name) throws Exception {
        View root = activity.getWindow().getDecorView().getRootView();
        System.out.println("== " + activity.getClass().getName() + " (" + activity.getTitle() + ")");
        printViews(root, "");
        // The latest dialog may come from any screen, so it is printed only while it is still
        // showing.
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== dialog");
            printViews(dialog.getWindow().getDecorView(), "");
        }
        // An exact 720x1280 layout gives every PNG the same size; a second run with the same name
        // overwrites the file.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File(out, name + ".png");
        try (FileOutputStream stream = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }

    private static void printViews(View view, String indent) {
        // A view that is invisible or gone is skipped along with everything below it.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // The top byte of a resource id is its package, so 0x7f0a0012 >>> 24 = 0x7f is looked up
        // by name, while a generated id such as 5 gives 0 and has no entry to look up.
        String id = view.getId() != View.NO_ID && (view.getId() >>> 24) != 0
                ? view.getResources().getResourceEntryName(view.getId()) : "";
        // TextView subclasses such as EditText and Button show their text; other views fall back
        // to the content description.
        String text = view instanceof TextView ? ((TextView) view).getText().toString()
                : view.getContentDescription() != null ? view.getContentDescription().toString() : "";
        // A view with neither an id nor text prints nothing, but its children are still visited
        // two spaces deeper.
        if (!id.isEmpty() || !text.isEmpty()) {
            System.out.println(indent + view.getClass().getSimpleName() + (id.isEmpty() ? "" : " #" + id) + (text.isEmpty() ? "" : " \"" + text + "\""));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printViews(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
