package corp.logistics.matrixmobilescan.crossdock;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.google.android.material.textfield.TextInputEditText;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowBuild;

import java.util.function.Consumer;

import app.core.DeviceUtils;
import app.core.WebServiceUtil;
import app.ui.CrossdockUtils;
import corp.logistics.matrixmobilescan.CrossdockEndpoints;
import corp.logistics.matrixmobilescan.DomainObjects.CrossdockResponse;
import corp.logistics.matrixmobilescan.LoginActivity;
import corp.logistics.matrixmobilescan.MobileScanApplication;
import corp.logistics.matrixmobilescan.R;
import stubserver.MatrixServer;
import testsupport.Backend;

/**
 * The state the crossdock screens start from: signed in through LoginActivity against the
 * replacement server (testdata/crossdock.json), terminal 9001 chosen, its location areas loaded
 * as the Dashboard loads them (GetLocationArea), and a Zebra scanner.
 */
final class CrossdockSession {
    private CrossdockSession() {
    }

    static MatrixServer signIn() {
        MatrixServer server = Backend.start(Backend.dataWith("/testdata/crossdock.json"));
        ShadowBuild.setManufacturer("Zebra Technologies");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextInputEditText) login.findViewById(R.id.user_name_input)).setText("jdoe");
        ((TextInputEditText) login.findViewById(R.id.password_input)).setText("secret");
        login.findViewById(R.id.sign_in_button).performClick();
        Backend.waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        shadowOf(login).getNextStartedActivity();
        MobileScanApplication app = MobileScanApplication.getInstance();
        app.setAlias("TERM-N");
        app.setEntityId(9001);
        try {
            String answer = WebServiceUtil.postToService(CrossdockEndpoints.getLocationAreaUrl(),
                    DeviceUtils.INSTANCE.createGson().toJson(CrossdockUtils.buildCrossdockRequest()), "jdoe", "secret");
            app.getConfigDataDoc().CrossdockResponse.LocationAreas =
                    DeviceUtils.INSTANCE.createGson().fromJson(answer, CrossdockResponse.class).getLOCATION_AREA();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        return server;
    }

    /** The intent a screen is started with, here by the Dashboard (an activity, as the Dashboard is). */
    static Intent startedBy(Consumer<Activity> start) {
        Activity dashboard = Robolectric.buildActivity(Activity.class).setup().get();
        start.accept(dashboard);
        return shadowOf(dashboard).getNextStartedActivity();
    }

    /** A scan as the Zebra DataWedge broadcasts it. */
    static void scan(String data) {
        ApplicationProvider.getApplicationContext().sendBroadcast(new Intent("com.sysmbol.emdk.RECVRBI")
                .addCategory(Intent.CATEGORY_DEFAULT).putExtra("com.symbol.datawedge.data_string", data));
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
