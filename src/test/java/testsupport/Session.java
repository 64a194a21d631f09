package testsupport;

import static org.robolectric.Shadows.shadowOf;

import androidx.preference.PreferenceManager;
import androidx.test.core.app.ApplicationProvider;

import com.google.android.material.textfield.TextInputEditText;

import corp.logistics.matrixmobilescan.LoginActivity;
import corp.logistics.matrixmobilescan.R;

import org.robolectric.Robolectric;

/** The app state signing in on the login screen produces. */
public final class Session {
    private Session() {
    }

    /**
     * The device was set up before for this location (Settings keeps alias and customer in the
     * preferences, which sign-in reads back).
     */
    public static void atLocation(String alias, int customerId) {
        PreferenceManager.getDefaultSharedPreferences(ApplicationProvider.getApplicationContext()).edit()
                .putString("alias", alias).putString("customer_id", String.valueOf(customerId)).apply();
    }

    /** Signs in on the login screen and waits for it to open the dashboard (that start is consumed). */
    public static void signIn(String user, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextInputEditText) login.findViewById(R.id.user_name_input)).setText(user);
        ((TextInputEditText) login.findViewById(R.id.password_input)).setText(password);
        login.findViewById(R.id.sign_in_button).performClick();
        Backend.waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        shadowOf(login).getNextStartedActivity();
    }
}
