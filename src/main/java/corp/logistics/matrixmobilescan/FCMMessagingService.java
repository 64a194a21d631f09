/*
 * Relays Firebase push data as a local broadcast with action "xdock" and the "message" value in
 * extra "pushData", the same action and extra MQTTService sends. A refreshed token is stored on
 * the application object, where MQTTService reads it when it is created.
 */
package corp.logistics.matrixmobilescan;

import android.content.Intent;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import kotlin.collections.MapsKt;

import java.util.Map;

public final class FCMMessagingService extends FirebaseMessagingService {
    private final String logTag = "FCMMessage";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d(logTag, "From: " + remoteMessage.getFrom());
        Intent intent = new Intent("xdock");
        Map<String, String> data = remoteMessage.getData();
        Map<String, String> map = data;
        // No broadcast is sent when the data has no message key.
        if (!map.containsKey("message")) {
            return;
        }
        // MapsKt.getValue throws for a missing key, and the containsKey check above keeps that
        // from happening.
        intent.putExtra("pushData", (String) MapsKt.getValue(map, "message"));
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
        MobileScanApplication.getInstance2().setFCMToken(s);
    }
}
