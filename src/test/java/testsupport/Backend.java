package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import javax.net.ssl.HttpsURLConnection;

import stubserver.DeploymentServer;
import stubserver.MatrixServer;

/**
 * The replacement server and the deployment server of the app's update check, started once per
 * test JVM on free ports of this machine.
 */
public final class Backend {
    private static MatrixServer server;
    private static File deployment;

    private Backend() {
    }

    /**
     * Starts the server (once) with the given data; the app is pointed at it through
     * matrix.serviceUrl. The deployment server offers the installed version (1), so the update
     * check the sign-in screen begins finds nothing newer. The device is online: its Wi-Fi network
     * is validated, as a real one is.
     */
    public static synchronized MatrixServer start(JsonObject data) {
        ConnectivityManager connectivity = ApplicationProvider.getApplicationContext().getSystemService(ConnectivityManager.class);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
        try {
            if (server == null) {
                server = new MatrixServer(data, 0);
                server.start();
                System.setProperty("matrix.serviceUrl", server.baseUrl());
                deployment = Files.createTempDirectory("deployment").toFile();
                offer("MatrixMobileScan\t1.0\tO\tandroid/MatrixMobileScan-1.apk\t1\n", null);
                DeploymentServer deploymentServer = new DeploymentServer(deployment);
                System.setProperty("matrix.deploymentUrl", deploymentServer.baseUrl());
                // the device trusts the deployment server's certificate
                HttpsURLConnection.setDefaultSSLSocketFactory(deploymentServer.trustingSocketFactory());
            } else {
                server.load(data);
            }
            return server;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** What the deployment server offers: its versions.txt, and the app file it names (if any). */
    public static void offer(String versions, byte[] app) throws IOException {
        new File(deployment, "android").mkdirs();
        Files.write(new File(deployment, "android/versions.txt").toPath(), versions.getBytes(StandardCharsets.UTF_8));
        if (app != null) {
            Files.write(new File(deployment, versions.split("\t")[3]).toPath(), app);
        }
    }

    /** stubs/server/sample-data.json, a fresh copy each time. */
    public static JsonObject sampleData() {
        return JsonParser.parseReader(new InputStreamReader(
                Backend.class.getResourceAsStream("/sample-data.json"), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /**
     * The sample data with the top-level sections of a test resource (for example
     * "/testdata/crossdock.json") added to it, or put in place of the sample's own.
     */
    public static JsonObject dataWith(String resource) {
        JsonObject data = sampleData();
        JsonObject extra = JsonParser.parseReader(new InputStreamReader(
                Backend.class.getResourceAsStream(resource), StandardCharsets.UTF_8)).getAsJsonObject();
        extra.entrySet().forEach(e -> data.add(e.getKey(), e.getValue()));
        return data;
    }

    /** Runs the main looper until the condition holds (background work posts its results there). */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }
}
