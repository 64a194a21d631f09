package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.Button;

import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.google.android.material.textfield.TextInputEditText;

import corp.logistics.matrixmobilescan.CrossdockEndpoints;
import corp.logistics.matrixmobilescan.DashboardActivity;
import corp.logistics.matrixmobilescan.LoginActivity;
import corp.logistics.matrixmobilescan.MobileScanApplication;
import corp.logistics.matrixmobilescan.R;

import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

/** The app state after signing in as jdoe and choosing a location, and scans as a Zebra scanner sends them. */
public final class SignedIn {
    private SignedIn() {
    }

    /**
     * On a device where Settings saved the customer (the sample user's 700) and the location
     * alias, signs in through the launcher (LoginActivity) and opens the Dashboard it starts.
     */
    public static DashboardActivity toDashboard(String alias) {
        PreferenceManager.getDefaultSharedPreferences(ApplicationProvider.getApplicationContext()).edit()
                .putString("customer_id", "700").putString("alias", alias).apply();
        LoginActivity login = Screens.launch(LoginActivity.class, null);
        ((TextInputEditText) login.findViewById(R.id.user_name_input)).setText("jdoe");
        ((TextInputEditText) login.findViewById(R.id.password_input)).setText("secret");
        login.findViewById(R.id.sign_in_button).performClick();
        Intent dashboard = Screens.started(login, DashboardActivity.class);
        MobileScanApplication app = MobileScanApplication.getInstance();
        // CrossdockEndpoints keeps the first application of the test JVM: it gets this sign-in.
        MobileScanApplication held = ReflectionHelpers.getStaticField(CrossdockEndpoints.class, "application");
        held.setUserName(app.getUserName());
        held.setPassword(app.getPassword());
        held.setConfigDataDoc(app.getConfigDataDoc());
        return Screens.open(DashboardActivity.class, dashboard);
    }

    /** Waits until the Dashboard has the location's entity id, and its location areas when the configuration has crossdock. */
    public static void located(MobileScanApplication app) {
        boolean crossdock = Arrays.asList(app.getConfigDataDoc().MobileScanResponse.APPS).contains("MOBILE_CROSSDOCK");
        Backend.waitUntil(() -> app.getEntityId() != 0 && (!crossdock || app.getConfigDataDoc().CrossdockResponse.LocationAreas != null));
    }

    /**
     * Signed in at the location (toDashboard): the Dashboard, in front, has resolved the alias to
     * the location's entity id (IsLocationValidForBusinessUnit) and fetched the crossdock location areas.
     */
    public static DashboardActivity atLocation(String alias) {
        DashboardActivity dashboard = toDashboard(alias);
        located(MobileScanApplication.getInstance());
        return dashboard;
    }

    /** Taps the first of the Dashboard cards' buttons that shows the text, as a user does. */
    public static void tap(DashboardActivity dashboard, String button) {
        RecyclerView cards = dashboard.findViewById(R.id.recycler);
        for (int i = 0; i < cards.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder card = cards.getAdapter().createViewHolder(cards, 0);
            cards.getAdapter().bindViewHolder(card, i);
            for (Button b : Views.all(card.itemView.findViewById(R.id.llButtons), Button.class)) {
                if (button.contentEquals(b.getText())) {
                    b.performClick();
                    shadowOf(Looper.getMainLooper()).idle();
                    return;
                }
            }
        }
        throw new AssertionError(button + " is not on the Dashboard");
    }

    /** A DataWedge scan (the device's Build.MANUFACTURER must be a Zebra one). */
    public static void scan(String barcode) {
        ApplicationProvider.getApplicationContext().sendBroadcast(new Intent("com.sysmbol.emdk.RECVRBI")
                .addCategory(Intent.CATEGORY_DEFAULT).putExtra("com.symbol.datawedge.data_string", barcode));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
