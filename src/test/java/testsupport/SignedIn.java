package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.google.android.material.textfield.TextInputEditText;

import corp.logistics.matrix.domainobjects.MasterDataRequest;
import corp.logistics.matrixmobilescan.CrossdockEndpoints;
import corp.logistics.matrixmobilescan.LoginActivity;
import corp.logistics.matrixmobilescan.MobileScanApplication;
import corp.logistics.matrixmobilescan.R;

import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

/** The app state after signing in as jdoe and choosing a location, and scans as a Zebra scanner sends them. */
public final class SignedIn {
    private SignedIn() {
    }

    /**
     * Signs in through LoginActivity, then sets the customer and location as Settings (the business
     * unit's first customer, the alias) and the Dashboard (the alias's entity id, from
     * IsLocationValidForBusinessUnit) do.
     */
    public static MobileScanApplication atLocation(String alias) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextInputEditText) login.findViewById(R.id.user_name_input)).setText("jdoe");
        ((TextInputEditText) login.findViewById(R.id.password_input)).setText("secret");
        login.findViewById(R.id.sign_in_button).performClick();
        Backend.waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        shadowOf(login).getNextStartedActivity();
        MobileScanApplication app = MobileScanApplication.getInstance();
        // CrossdockEndpoints keeps the first application of the test JVM: it gets this sign-in.
        MobileScanApplication held = ReflectionHelpers.getStaticField(CrossdockEndpoints.class, "application");
        held.setUserName(app.getUserName());
        held.setPassword(app.getPassword());
        held.setConfigDataDoc(app.getConfigDataDoc());
        app.setCustomerId(app.getUser().getSelectedBU().getCustomers()[0].getCUSTOMER_ID());
        app.setAlias(alias);
        MasterDataRequest request = new MasterDataRequest();
        request.setBUSINESS_UNIT_ID(app.getUser().getSelectedBU().getBUSINESS_UNIT_ID());
        request.setCUSTOMER_ID(app.getCustomerId());
        request.setLOCATION_ALIAS(alias);
        app.setEntityId(CrossdockEndpoints.checkLocationValidForBusinessUnit(request).getENTITY_ID());
        return app;
    }

    /** A DataWedge scan (the device's Build.MANUFACTURER must be a Zebra one). */
    public static void scan(String barcode) {
        ApplicationProvider.getApplicationContext().sendBroadcast(new Intent("com.sysmbol.emdk.RECVRBI")
                .addCategory(Intent.CATEGORY_DEFAULT).putExtra("com.symbol.datawedge.data_string", barcode));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
