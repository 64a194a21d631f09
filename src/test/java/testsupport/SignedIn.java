package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.preference.PreferenceManager;
import androidx.test.core.app.ApplicationProvider;

import com.google.android.material.textfield.TextInputEditText;

import corp.logistics.matrixmobilescan.CrossdockEndpoints;
import corp.logistics.matrixmobilescan.DashboardActivity;
import corp.logistics.matrixmobilescan.LoginActivity;
import corp.logistics.matrixmobilescan.MobileScanApplication;
import corp.logistics.matrixmobilescan.R;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

/** The app state after signing in as jdoe and choosing a location, and scans as a Zebra scanner sends them. */
public final class SignedIn {
    private SignedIn() {
    }

    /**
     * On a device where Settings saved the customer (the sample user's 700) and the location
     * alias, signs in through LoginActivity and opens the Dashboard it starts.
     */
    public static ActivityController<DashboardActivity> toDashboard(String alias) {
        PreferenceManager.getDefaultSharedPreferences(ApplicationProvider.getApplicationContext()).edit()
                .putString("customer_id", "700").putString("alias", alias).apply();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextInputEditText) login.findViewById(R.id.user_name_input)).setText("jdoe");
        ((TextInputEditText) login.findViewById(R.id.password_input)).setText("secret");
        login.findViewById(R.id.sign_in_button).performClick();
        Backend.waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        MobileScanApplication app = MobileScanApplication.getInstance();
        // CrossdockEndpoints keeps the first application of the test JVM: it gets this sign-in.
        MobileScanApplication held = ReflectionHelpers.getStaticField(CrossdockEndpoints.class, "application");
        held.setUserName(app.getUserName());
        held.setPassword(app.getPassword());
        held.setConfigDataDoc(app.getConfigDataDoc());
        return Robolectric.buildActivity(DashboardActivity.class, shadowOf(login).getNextStartedActivity()).setup();
    }

    /** Waits until the Dashboard has the location's entity id, and its location areas when the configuration has crossdock. */
    public static void located(MobileScanApplication app) {
        boolean crossdock = Arrays.asList(app.getConfigDataDoc().MobileScanResponse.APPS).contains("MOBILE_CROSSDOCK");
        Backend.waitUntil(() -> app.getEntityId() != 0 && (!crossdock || app.getConfigDataDoc().CrossdockResponse.LocationAreas != null));
    }

    /**
     * Signed in at the location (toDashboard): the Dashboard resolves the alias to the location's
     * entity id (IsLocationValidForBusinessUnit) and fetches the crossdock location areas, then
     * goes to the background, as when it opens a screen.
     */
    public static MobileScanApplication atLocation(String alias) {
        ActivityController<DashboardActivity> dashboard = toDashboard(alias);
        MobileScanApplication app = MobileScanApplication.getInstance();
        located(app);
        dashboard.pause().stop();
        // A single app opens by itself: the caller opens its screen with the Dashboard's intent.
        while (shadowOf(dashboard.get()).getNextStartedActivity() != null) {
            continue;
        }
        return app;
    }

    /** A DataWedge scan (the device's Build.MANUFACTURER must be a Zebra one). */
    public static void scan(String barcode) {
        ApplicationProvider.getApplicationContext().sendBroadcast(new Intent("com.sysmbol.emdk.RECVRBI")
                .addCategory(Intent.CATEGORY_DEFAULT).putExtra("com.symbol.datawedge.data_string", barcode));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
