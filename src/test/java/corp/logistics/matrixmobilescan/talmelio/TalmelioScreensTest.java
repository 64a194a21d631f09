/*
 * Launches DashboardActivity at a chosen start destination and drives its screens through their
 * views alone, finding elements by text, content description or position with the Views helpers.
 * The main looper is idled after each input so posted UI work settles before the next lookup.
 * Sheets and dialogs are reached through the latest shown dialog, the title through the top bar,
 * and field labels through the field's parent. The camera screen is opened from the intent the
 * dashboard records, and its result is fed back to the dashboard.
 */
package corp.logistics.matrixmobilescan.talmelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Views.all;
import static testsupport.Views.find;
import static testsupport.Views.tap;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import corp.logistics.matrix.core.DomainObjects.MatrixMobileSecurityContextListItem;
import corp.logistics.matrix.core.DomainObjects.MatrixMobileUser;
import corp.logistics.matrixmobilescan.MobileScanApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import testsupport.Screens;


/** The talmeLio screens, driven through their views as a user drives them. */
@RunWith(RobolectricTestRunner.class)
public class TalmelioScreensTest {
    /**
     * Set by open. screen() reads its content view, and the photo test uses it for
     * started-activity and result calls.
     */
    private Activity activity;

    /**
     * The startDestination extra picks the first screen shown, and idling lets that screen be
     * drawn before any lookup.
     */
    private DashboardActivity open(String startDestination) {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), DashboardActivity.class)
                .putExtra("startDestination", startDestination);
        DashboardActivity dashboard = Screens.launch(DashboardActivity.class, intent);
        activity = dashboard;
        idle();
        return dashboard;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View screen() {
        return activity.findViewById(android.R.id.content);
    }

    /** The first view (top bar first) with the content description. */
    private static View described(View root, String description) {
        // A missing description becomes the text "null" through String.valueOf, so it only matches
        // that literal text.
        for (View v : all(root)) if (description.contentEquals(String.valueOf(v.getContentDescription()))) return v;
        return null;
    }

    private static void type(EditText field, String text) {
        field.setText(text);
        idle();
    }

    private String title() {
        // The first TextView found is taken to sit in the top bar, and the bar's last child holds
        // the title.
        ViewGroup bar = (ViewGroup) all(screen(), TextView.class).get(0).getParent();
        return ((TextView) bar.getChildAt(bar.getChildCount() - 1)).getText().toString();
    }

    private static View sheet() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns null once the latest dialog is no longer showing, so a closed sheet is asserted
        // with assertNull.
        return dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : null;
    }

    /** The label above a text field. */
    private static String label(EditText field) {
        // Relies on the label being the first child of the field's parent.
        return ((TextView) ((ViewGroup) field.getParent()).getChildAt(0)).getText().toString();
    }

    private void toTrailerCheckIn() {
        open("checkInUnload");
        // Three characters in the first field open the trailer check-in, as the tab test shows.
        type(all(screen(), EditText.class).get(0), "TRL");
    }

    private static List<String> packages(View root) {
        List<String> out = new ArrayList<>();
        for (TextView v : all(root, TextView.class)) {
            String text = v.getText().toString();
            // Keeps upper-case letters-and-digits text longer than three characters and drops the
            // fixed number the trailer view shows, leaving the package labels.
            if (text.matches("[A-Z0-9]+") && !text.equals("160714893") && text.length() > 3) out.add(text);
        }
        return out;
    }

    @Test
    public void drawerItemsOpenTheirScreensWithTheirTitles() {
        // The dashboard has no support action bar, so the title comes from the screen's own top
        // bar.
        assertNull("no app action bar above the screen's own", open("checkInUnload").getSupportActionBar());
        assertEquals("Check In / Unload", title());
        String[][] items = {{"Check Out / Load", "Trip ID"}, {"Quarantine", null}, {"Dock Check", null},
                {"Out For Delivery", null}, {"Settings", "Business Unit"}, {"Check For Updates", null},
                {"Check In / Unload", "Trailer Number"}};
        for (String[] item : items) {
            // The click listener sits on the menu icon's parent, so the click goes there.
            View menu = described(screen(), "Menu");
            ((View) menu.getParent()).performClick();
            idle();
            // The drawer header text only exists while the drawer is open. Its absence after the
            // tap shows the drawer closed.
            View drawer = find(screen(), " Acme talmeLio - v.1.2.5");
            assertNotNull("drawer open for " + item[0], drawer);
            View entry = null;
            for (TextView v : all((View) drawer.getParent(), TextView.class)) if (item[0].contentEquals(v.getText())) entry = v;
            while (!entry.hasOnClickListeners()) entry = (View) entry.getParent();
            entry.performClick();
            idle();
            assertNull("drawer closed", find(screen(), " Acme talmeLio - v.1.2.5"));
            assertEquals(item[0], title());
            // A null second column means only the title is checked for that item.
            if (item[1] != null) assertNotNull(item[0] + " shows " + item[1], find(screen(), item[1]));
        }
    }

    @Test
    public void checkInTabsSwitchTheLabelAndThreeCharactersOpenTheTrailer() {
        open("checkInUnload");
        EditText field = all(screen(), EditText.class).get(0);
        assertEquals("Trailer Number", label(field));
        tap(screen(), "Trip ID");
        assertEquals("Trip ID", label(field));
        assertEquals(Typeface.BOLD, find(screen(), "Trip ID").getTypeface().getStyle());
        tap(screen(), "Trailer Number");
        assertEquals("Trailer Number", label(field));

        // Two characters leave the check-in in place. The third opens the trailer view, marked by
        // the fixed number, under the same title.
        type(field, "TR");
        assertNull(find(screen(), "160714893"));
        type(field, "TRL");
        assertNotNull("trailer check-in shown", find(screen(), "160714893"));
        assertEquals("Check In / Unload", title());
    }

    @Test
    public void trailerCheckInListsTabsAddsPackagesAndOpensThem() {
        toTrailerCheckIn();
        assertEquals(List.of("TEST032323163792", "TEST032323163793", "TEST032323163794", "TEST032323163795",
                "TEST032323163796"), packages(screen()));
        // The selected tab is drawn bold. Tapping Scanned moves the bold style to it, and all five
        // packages stay listed.
        assertEquals(Typeface.BOLD, find(screen(), "Expected").getTypeface().getStyle());
        tap(screen(), "Scanned");
        assertEquals(Typeface.BOLD, find(screen(), "Scanned").getTypeface().getStyle());
        assertEquals(Typeface.NORMAL, find(screen(), "Expected").getTypeface().getStyle());
        assertEquals(5, packages(screen()).size());

        ((View) described(screen(), "fab").getParent()).performClick();
        idle();
        assertNotNull(find(sheet(), "ADD PACKAGE"));
        EditText label = all(sheet(), EditText.class).get(0);
        assertEquals("PACKAGE LABEL", label(label));
        // Text with a hyphen is dropped whole, leaving the field empty.
        type(label, "AB-1");
        assertEquals("letters and digits only", "", label.getText().toString());
        type(label, "PKG42");
        tap(sheet(), "Save");
        assertNull("sheet closed", sheet());
        List<String> listed = packages(screen());
        // A saved label is appended at the end of the list, making six.
        assertEquals("PKG42", listed.get(listed.size() - 1));
        assertEquals(6, listed.size());

        // Tapping a package opens its details under the same title.
        tap(screen(), "TEST032323163794");
        assertNotNull("package details", find(screen(), "ACME032323163792"));
        assertEquals("Check In / Unload", title());
    }

    @Test
    public void trailerCheckInCancelGoesBackToCheckIn() {
        toTrailerCheckIn();
        tap(screen(), "cancel");
        assertNull(find(screen(), "160714893"));
        EditText field = all(screen(), EditText.class).get(0);
        assertEquals("Trailer Number", label(field));
        assertEquals("", field.getText().toString());
    }

    @Test
    public void packageDetailsOsdStagedDetailsAndPhoto() throws Exception {
        toTrailerCheckIn();
        tap(screen(), "TEST032323163792");
        // The switch flips the OSD text between NO and YES.
        assertNotNull(find(screen(), "OSD \n  NO "));
        Switch osd = all(screen(), Switch.class).get(0);
        osd.performClick();
        idle();
        assertNotNull(find(screen(), "OSD \n  YES "));
        osd.performClick();
        idle();
        assertNotNull(find(screen(), "OSD \n  NO "));

        tap(screen(), "O");
        assertNotNull(find(sheet(), "ADD OSD DETAILS"));
        List<EditText> osdFields = all(sheet(), EditText.class);
        // The OSD count fields take digits only, so "3a" leaves the field empty.
        type(osdFields.get(0), "3a");
        assertEquals("digits only", "", osdFields.get(0).getText().toString());
        type(osdFields.get(0), "3");
        type(osdFields.get(1), "1");
        type(osdFields.get(2), "2");
        tap(sheet(), "Save");
        assertNull(sheet());
        // Saving the OSD details sets OSD to YES and shows the three counts.
        assertNotNull(find(screen(), "OSD \n  YES "));
        for (String value : new String[] {"3", "1", "2"}) assertNotNull(find(screen(), value));

        tap(screen(), "Location");
        assertNotNull(find(sheet(), "STAGED LOCATION"));
        type(all(sheet(), EditText.class).get(0), "DOOR7");
        tap(sheet(), "Save");
        assertNotNull(find(screen(), "DOOR7"));
        // Saving a staged location also marks the package as staged.
        assertNotNull(find(screen(), "Staged \n YES"));

        tap(screen(), "VIEW DETAILS");
        for (String text : new String[] {"DETAILS", "Origin Station", "ACME CMH", "Destination Station", "ACME ATL",
                "History", "Jacksonville", "St.Augustine"}) {
            assertNotNull(text, find(sheet(), text));
        }
        // The details sheet is closed by cancelling its dialog.
        ShadowDialog.getLatestDialog().cancel();
        idle();
        assertNull(sheet());

        tap(screen(), "TAKE PHOTO(F3)");
        // The photo button starts CameraActivity for a result. The test opens it from that intent,
        // captures and accepts.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(CameraActivity.class.getName(), request.intent.getComponent().getClassName());
        CameraActivity camera = Screens.open(CameraActivity.class, request.intent);
        View cameraScreen = camera.findViewById(android.R.id.content);
        ((View) described(cameraScreen, "Capture").getParent()).performClick();
        idle();
        tap(cameraScreen, "OK");
        assertTrue(camera.isFinishing());
        Intent result = shadowOf(camera).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
        // The result's "uri" extra is the path of a file that exists.
        assertTrue("photo file", new File(result.getStringExtra("uri")).isFile());
        Screens.back();
        // After going back, the result is delivered to the dashboard, which stays on the details
        // screen.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, result);
        idle();
        assertNotNull(find(screen(), "TAKE PHOTO(F3)"));
    }

    @Test
    public void settingsDropdownAndTogglesChangeTheScreen() {
        // The user is given one business unit, which the dropdown then offers as "name - id".
        MatrixMobileSecurityContextListItem unit = new MatrixMobileSecurityContextListItem();
        unit.setBUSINESS_UNIT_ID(10);
        unit.setBUSINESS_UNIT_NAME("Freight Terminal North");
        MatrixMobileUser user = new MatrixMobileUser();
        user.setSecurityContext(new MatrixMobileSecurityContextListItem[] {unit});
        MobileScanApplication.getInstance().setUser(user);
        open("settings");
        tap(screen(), "Ground Transport Control - 450");
        tap(sheet(), "Freight Terminal North - 10");
        assertNull("menu closed", sheet());
        assertNotNull(find(screen(), "Freight Terminal North - 10"));
        assertNull(find(screen(), "Ground Transport Control - 450"));

        List<Switch> toggles = all(screen(), Switch.class);
        // The four toggles all start off, and each click turns one on.
        assertEquals(4, toggles.size());
        for (Switch toggle : toggles) {
            assertFalse(toggle.isChecked());
            toggle.performClick();
            idle();
        }
        for (Switch toggle : all(screen(), Switch.class)) assertTrue(toggle.isChecked());
        // Turning the second toggle off leaves the third on, so each toggle changes only itself.
        all(screen(), Switch.class).get(1).performClick();
        idle();
        assertFalse(all(screen(), Switch.class).get(1).isChecked());
        assertTrue(all(screen(), Switch.class).get(2).isChecked());
    }
}
