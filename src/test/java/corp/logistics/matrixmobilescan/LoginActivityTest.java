/*
 * Tests the login screen against the stub backend. Each test starts the backend with sample data
 * and a fresh login screen; some tests restart the backend with changed data before signing in.
 * The tests cover a normal sign-in, a server error message, an empty app list, a local field
 * check, and a choice between two business units.
 */
package corp.logistics.matrixmobilescan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceManager;

import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import testsupport.Backend;
import testsupport.Screens;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    /**
     * Reassigned when a test relaunches the screen, so signIn always fills the current screen.
     */
    private LoginActivity activity;

    @Before
    public void startServerAndScreen() {
        // A test may call Backend.start again with other data, as long as it does so before
        // signIn.
        Backend.start(Backend.sampleData());
        activity = Screens.launch(LoginActivity.class, null);
    }

    private void signIn(String user, String password) {
        ((TextInputEditText) activity.findViewById(R.id.user_name_input)).setText(user);
        ((TextInputEditText) activity.findViewById(R.id.password_input)).setText(password);
        activity.findViewById(R.id.sign_in_button).performClick();
    }

    @Test
    public void signingInStoresUserAndConfigurationAndOpensDashboard() {
        // The preference is stored before the screen is relaunched, so the new screen starts with
        // the saved keyboard choice; the isEnabled check confirms it.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("on_screen_keyboard", true).apply();
        Screens.closeAll();
        activity = Screens.launch(LoginActivity.class, null);
        signIn("jdoe", "secret");
        Screens.started(activity, DashboardActivity.class);

        MobileScanApplication app = MobileScanApplication.getInstance();
        assertEquals("jdoe", app.getUser().getUserName());
        // jdoe's one unit in the sample data is 10, which is selected without asking.
        assertEquals(10, app.getUser().getSelectedBU().getBUSINESS_UNIT_ID());
        assertTrue("the saved on-screen keyboard choice", app.isEnabled());
        assertEquals("MOBILE_CROSSDOCK", app.getConfigDataDoc().MobileScanResponse.APPS[0]);
    }

    @Test
    public void wrongPasswordSentWithTheKeyboardsDoneShowsTheServersMessage() {
        ((TextInputEditText) activity.findViewById(R.id.user_name_input)).setText("jdoe");
        TextInputEditText password = activity.findViewById(R.id.password_input);
        password.setText("wrong");
        // The keyboard's Done action on the password field signs in, just as the button does.
        password.onEditorAction(EditorInfo.IME_ACTION_DONE);
        Backend.waitUntil(() -> ShadowDialog.getLatestDialog() != null);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Invalid user name or password.", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // A failed sign-in loads no configuration.
        assertNull(MobileScanApplication.getInstance().getConfigDataDoc());
    }

    @Test
    public void aConfigurationWithoutAppsShowsThatNoneIsSet() {
        JsonObject data = Backend.sampleData();
        // Replaces the first configuration's APPS with an empty array.
        data.getAsJsonArray("configurations").get(0).getAsJsonObject().getAsJsonObject("Configuration")
                .getAsJsonObject("MobileScanResponse").add("APPS", new JsonArray());
        Backend.start(data);
        signIn("jdoe", "secret");
        Backend.waitUntil(() -> ShadowDialog.getLatestDialog() != null);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("No Matrix Scan Config has been set for this Business.", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // Nothing is started, so sign-in stops at the dialog.
        assertNull(shadowOf(activity).peekNextStartedActivity());
    }

    @Test
    public void emptyUserNameShowsTheFieldError() {
        // An empty user name is flagged on the field.
        signIn("", "secret");

        TextInputEditText userName = activity.findViewById(R.id.user_name_input);
        assertNotNull(userName.getError());
        assertEquals("This field is required", userName.getError().toString());
        assertNull(shadowOf(activity).peekNextStartedActivity());
    }

    @Test
    public void withTwoBusinessUnitsSigningInAsksWhichAndLoadsItsConfiguration() {
        // jdoe belongs to units 10 and 20 in this data, so a unit-choice list appears.
        Backend.start(SettingsActivityTest.twoBusinessUnits());
        signIn("jdoe", "secret");
        Backend.waitUntil(() -> ShadowDialog.getLatestDialog() != null);

        ListView units = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals(2, units.getCount());
        assertEquals("Freight Terminal South", units.getItemAtPosition(1));
        // Position 1 is "Freight Terminal South", unit 20. The choice is stored as the string
        // "20", and that unit's configuration, with FINISHED_GOODS first, is loaded.
        units.performItemClick(null, 1, 1);
        Screens.started(activity, DashboardActivity.class);

        MobileScanApplication app = MobileScanApplication.getInstance();
        assertEquals(20, app.getUser().getSelectedBU().getBUSINESS_UNIT_ID());
        assertEquals("20", PreferenceManager.getDefaultSharedPreferences(activity).getString("business_unit_id", null));
        assertEquals("FINISHED_GOODS", app.getConfigDataDoc().MobileScanResponse.APPS[0]);
    }
}
