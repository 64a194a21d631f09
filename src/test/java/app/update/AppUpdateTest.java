package app.update;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.textfield.TextInputEditText;

import corp.logistics.matrixmobilescan.LoginActivity;
import corp.logistics.matrixmobilescan.R;

import login.LoginViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.net.ssl.HttpsURLConnection;

import stubserver.DeploymentServer;
import testsupport.Backend;

@RunWith(RobolectricTestRunner.class)
public class AppUpdateTest {

    @Test
    public void requiredUpdateIsReadDownloadedAndHandedToTheInstaller() throws Exception {
        Backend.start(Backend.sampleData());
        File folder = Files.createTempDirectory("deployment").toFile();
        new File(folder, "android").mkdirs();
        Files.write(new File(folder, "android/versions.txt").toPath(),
                "MatrixMobileScan\t2.0\tO\tandroid/MatrixMobileScan-2.apk\t2\t1\n".getBytes(StandardCharsets.UTF_8));
        byte[] apk = "new version".getBytes(StandardCharsets.UTF_8);
        Files.write(new File(folder, "android/MatrixMobileScan-2.apk").toPath(), apk);
        DeploymentServer deployment = new DeploymentServer(folder);
        System.setProperty("matrix.deploymentUrl", deployment.baseUrl());
        // the device trusts the deployment server's certificate
        HttpsURLConnection.setDefaultSSLSocketFactory(deployment.trustingSocketFactory());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        new ViewModelProvider(login).get(LoginViewModel.class).setUpdateRequired(true);
        ((TextInputEditText) login.findViewById(R.id.user_name_input)).setText("jdoe");
        login.findViewById(R.id.sign_in_button).performClick();

        Backend.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        String message = ((TextView) offer.findViewById(android.R.id.message)).getText().toString();
        assertEquals("This update is required: 2.0\nCurrent version: 1.0", message);
        assertTrue(!login.findViewById(R.id.sign_in_button).isEnabled());
        offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        // the system's download service fetches the file the app asked for
        DownloadManager downloads = login.getSystemService(DownloadManager.class);
        Backend.waitUntil(() -> shadowOf(downloads).getRequestCount() == 1);
        ShadowDownloadManager.ShadowRequest request = shadowOf(shadowOf(downloads).getRequest(0));
        assertEquals(deployment.baseUrl() + "/android/MatrixMobileScan-2.apk", request.getUri().toString());
        File target = new File(request.getDestination().getPath());
        try (InputStream in = new URL(request.getUri().toString()).openStream()) {
            Files.write(target.toPath(), in.readAllBytes());
        }
        request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        login.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0L));
        Backend.waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);

        Intent install = shadowOf(login).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content://corp.logistics.matrixmobilescan.provider/updates/MatrixMobileScan2.apk", install.getData().toString());
        assertArrayEquals(apk, Files.readAllBytes(target.toPath()));
        deployment.stop();
    }
}
