/*
 * Checks that a crossdock package queued with CrossdockUtils.scheduleUpload reaches the stub
 * Matrix server and that the server's answer comes back to the app. The answer arrives as a local
 * "xdock" broadcast whose pushData extra holds the response JSON. The test registers its receiver
 * before scheduling, then waits on the captured extra and checks both the parsed response and what
 * the server stored.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.test.core.app.ApplicationProvider;

import com.google.gson.JsonObject;

import corp.logistics.matrixmobilescan.CrossdockEndpoints;
import corp.logistics.matrixmobilescan.DomainObjects.CrossdockRequest;
import corp.logistics.matrixmobilescan.DomainObjects.CrossdockResponse;
import corp.logistics.matrixmobilescan.DomainObjects.MBLXDockPkg;
import corp.logistics.matrixmobilescan.MobileScanApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import app.core.DeviceUtils;
import stubserver.MatrixServer;
import testsupport.Backend;

@RunWith(RobolectricTestRunner.class)
public class CrossdockUploadTest {

    @Test
    public void scheduledUploadReachesTheServerAndTheBroadcastCarriesItsAnswer() {
        MatrixServer server = Backend.start(Backend.sampleData());
        Context context = ApplicationProvider.getApplicationContext();
        MobileScanApplication app = MobileScanApplication.getInstance();
        app.setUserName("jdoe");
        app.setPassword("secret");
        AtomicReference<String> pushed = new AtomicReference<>();
        // Registered before the upload is scheduled so that a quick answer is not missed; the
        // AtomicReference gives the anonymous receiver and the wait lambda one settable holder.
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                pushed.set(intent.getStringExtra("pushData"));
            }
        }, new IntentFilter("xdock"));

        // A single pending package, flagged as a received addition, for location area 31.
        MBLXDockPkg pkg = new MBLXDockPkg();
        pkg.setPACKAGE_LABEL("PKG0001");
        pkg.setPending(true);
        pkg.setReceivedAdded(true);
        CrossdockRequest request = new CrossdockRequest();
        request.setLOCATION_AREA_ID(31);
        request.getPACKAGES().add(pkg);
        // Serialised with the app's own Gson so that the JSON field names match the ones the
        // response is parsed with below.
        CrossdockUtils.scheduleUpload(context, CrossdockEndpoints.receivePackagesUrl(), DeviceUtils.INSTANCE.createGson().toJson(request));
        Backend.waitUntil(() -> pushed.get() != null);

        // The server assigned the package ID 880001 and the answer clears its pending flag.
        CrossdockResponse answer = DeviceUtils.INSTANCE.createGson().fromJson(pushed.get(), CrossdockResponse.class);
        assertEquals(880001, answer.getPACKAGES().get(0).getEM_SHIPMENT_PACKAGE_ID());
        assertFalse(answer.getPACKAGES().get(0).isPending());
        // The server resolved area 31 to the name "Door 1" from its data when storing the package.
        JsonObject stored = server.data().getAsJsonArray("packages").get(0).getAsJsonObject();
        assertEquals("Door 1", stored.get("LOCATION_AREA_NAME").getAsString());
    }
}
