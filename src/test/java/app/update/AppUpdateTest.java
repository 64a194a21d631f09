/*
 * Tests the update check the sign-in screen starts on launch, against the stub deployment server.
 * Backend.offer publishes a tab-separated version line and, optionally, the APK bytes, and
 * offered() reads the dialog the check shows. For a required update, sign-in stays blocked, and
 * accepting it queues a DownloadManager request that the test completes by hand, expecting an
 * install intent for the fetched file. Declining an optional update leaves ordinary sign-in
 * leading to the Dashboard.
 */
package app.update;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.textfield.TextInputEditText;

import corp.logistics.matrixmobilescan.DashboardActivity;
import corp.logistics.matrixmobilescan.LoginActivity;
import corp.logistics.matrixmobilescan.MobileScanApplication;
import corp.logistics.matrixmobilescan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import testsupport.Backend;
import testsupport.Screens;

/** The update check the sign-in screen begins as it comes up, against the deployment server (stubs/server). */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateTest {

    /**
     * Waits for an AlertDialog that is actually showing, because an earlier dialog can still be
     * the latest one. It checks the message and returns the dialog so the test can press its
     * buttons.
     */
    private static AlertDialog offered(String message) {
        Backend.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(message, ((TextView) offer.findViewById(android.R.id.message)).getText().toString());
        return offer;
    }

    private static void typeCredentials(LoginActivity login) {
        ((TextInputEditText) login.findViewById(R.id.user_name_input)).setText("jdoe");
        ((TextInputEditText) login.findViewById(R.id.password_input)).setText("secret");
    }

    @Test
    public void requiredUpdateBlocksSigningInAndIsDownloadedAndHandedToTheInstaller() throws Exception {
        Backend.start(Backend.sampleData());
        byte[] apk = "new version".getBytes(StandardCharsets.UTF_8);
        Backend.offer("MatrixMobileScan\t2.0\tO\tandroid/MatrixMobileScan-2.apk\t2\t1\n", apk);

        LoginActivity login = Screens.launch(LoginActivity.class, null);
        AlertDialog offer = offered("This update is required: 2.0\nCurrent version: 1.0");
        // While the required offer is open, the sign-in button is disabled.
        assertFalse(login.findViewById(R.id.sign_in_button).isEnabled());
        offer.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();

        // signing in with the keyboard's Done offers the update again and does not open the Dashboard
        typeCredentials(login);
        ((TextInputEditText) login.findViewById(R.id.password_input)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        // Signing in with Done brings the same required offer back instead of proceeding.
        offer = offered("This update is required: 2.0\nCurrent version: 1.0");
        // Waiting for the configuration document lets the sign-in request finish, so the check
        // that no activity was started cannot pass just because it ran too early.
        Backend.waitUntil(() -> MobileScanApplication.getInstance().getConfigDataDoc() != null);
        assertNull(shadowOf(login).peekNextStartedActivity());
        offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        // the system's download service fetches the file the app asked for
        DownloadManager downloads = login.getSystemService(DownloadManager.class);
        // The shadow DownloadManager only records requests and downloads nothing, so the test
        // waits for exactly one request and fetches the file itself below.
        Backend.waitUntil(() -> shadowOf(downloads).getRequestCount() == 1);
        ShadowDownloadManager.ShadowRequest request = shadowOf(shadowOf(downloads).getRequest(0));
        // The requested URL is the deployment base from the matrix.deploymentUrl property plus the
        // relative path in the offer line.
        assertEquals(System.getProperty("matrix.deploymentUrl") + "/android/MatrixMobileScan-2.apk", request.getUri().toString());
        File target = new File(request.getDestination().getPath());
        // Does the download service's part: reads the URI from the stub server and writes the
        // bytes to the request's destination file.
        try (InputStream in = new URL(request.getUri().toString()).openStream()) {
            Files.write(target.toPath(), in.readAllBytes());
        }
        // Marks the download successful, then sends the completion broadcast the app waits for.
        request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        login.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0L));

        // Waits specifically for an ACTION_VIEW start, which is how the app hands the file to the
        // installer.
        Backend.waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null
                && Intent.ACTION_VIEW.equals(shadowOf(login).peekNextStartedActivity().getAction()));
        Intent install = shadowOf(login).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The installer gets a content URI from the app's provider under "updates", not a file
        // path, and the bytes there equal the offered APK.
        assertEquals("content://corp.logistics.matrixmobilescan.provider/updates/MatrixMobileScan2.apk", install.getData().toString());
        assertArrayEquals(apk, Files.readAllBytes(target.toPath()));
    }

    @Test
    public void optionalUpdateDeclinedLeavesSigningInToTheDashboard() throws Exception {
        Backend.start(Backend.sampleData());
        // No APK bytes are given, since this test declines and never downloads.
        Backend.offer("MatrixMobileScan\t2.0\tO\tandroid/MatrixMobileScan-2.apk\t2\n", null);

        LoginActivity login = Screens.launch(LoginActivity.class, null);
        offered("Latest version: 2.0\nCurrent version: 1.0").getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        typeCredentials(login);
        login.findViewById(R.id.sign_in_button).performClick();
        // Screens.next expects the Dashboard as the next started activity.
        Screens.next(login, DashboardActivity.class);
    }
}
