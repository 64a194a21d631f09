/*
 * Background service that relays every MQTT message arriving through MqttHelper as a local "xdock"
 * broadcast carrying the message text in "pushData", matching what FCMMessagingService sends.
 * Receivers therefore handle both channels alike. onCreate builds the helper from the stored
 * Firebase token and the broker URL and registers this service for callbacks, and onDestroy closes
 * the client.
 */
package corp.logistics.matrixmobilescan;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.core.MqttHelper;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttMessage;

public final class MQTTService extends Service implements MqttCallbackExtended {
    private final String logTag = "MQTTService";
    private MqttHelper mqttHelper;

    /**
     * Connection and delivery events are ignored here, so nothing in this service reacts to a lost
     * connection.
     */
    @Override
    public void connectComplete(boolean b, String s) {
    }
    @Override
    public void deliveryComplete(IMqttDeliveryToken c) {
    }
    @Override
    public void connectionLost(Throwable throwable) {
    }
    @Override
    public void messageArrived(String s, MqttMessage k) {
        // MqttMessage.toString gives the payload as text, which is what gets broadcast.
        Log.d(logTag, k.toString());
        Intent intent = new Intent("xdock");
        intent.putExtra("pushData",k.toString());
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind, so the service only runs when started.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The Firebase token must already be stored by FCMMessagingService.onNewToken, and it is
        // passed as both the second and the fourth argument.
        mqttHelper = new MqttHelper(getApplicationContext(),MobileScanApplication.getInstance2().getFCMToken(),
                ServiceUrls.messageBrokerUrl,
                MobileScanApplication.getInstance2().getFCMToken());
        mqttHelper.setCallback(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Relies on onCreate having built mqttHelper.
        mqttHelper.getClient().close();
    }
}
