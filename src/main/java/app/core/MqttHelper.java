/*
 * Wraps a Paho asynchronous client: the constructor creates it with in-memory persistence,
 * installs one internal callback and starts connecting. Each completed connection first subscribes
 * to the topic, then forwards the event to the outer callback. That callback may be set or
 * replaced at any time, and events that arrive while it is null are dropped. Client owns the
 * connection and ends it.
 */
package app.core;

import android.content.Context;
import android.util.Log;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

/**
 * Connects to the message broker as clientId and subscribes to the topic; every connection event and
 * message goes to the callback set with setCallback. The connection is re-made when it drops, and the
 * topic subscribed again on each connection.
 */
public class MqttHelper {
    private static final String TAG = "MqttHelper";
    private final Client client;
    private final String topic;
    private MqttCallbackExtended callback;

    /** The broker connection, closed without a checked exception. */
    public static final class Client {
        private final MqttAsyncClient mqtt;

        Client(MqttAsyncClient mqtt) {
            this.mqtt = mqtt;
        }

        public void close() {
            try {
                try {
                    // When the client is not connected, zero quiesce and disconnect timeouts and
                    // false for sending a disconnect packet end it at once, without contacting the
                    // broker.
                    if (mqtt.isConnected()) mqtt.disconnectForcibly();
                    else mqtt.disconnectForcibly(0, 0, false);
                } catch (MqttException e) {
                    Log.w(TAG, "disconnect", e);
                }
                mqtt.close();
            } catch (MqttException e) {
                Log.w(TAG, "close", e);
            }
        }
    }

    public MqttHelper(Context context, String clientId, String serverUri, String topic) {
        this.topic = topic;
        try {
            MqttAsyncClient mqtt = new MqttAsyncClient(serverUri, clientId, new MemoryPersistence());
            client = new Client(mqtt);
            mqtt.setCallback(new MqttCallbackExtended() {
                @Override
                public void connectComplete(boolean reconnect, String serverURI) {
                    // Runs on the first connect and on every automatic reconnect, so the topic is
                    // subscribed on each new connection before the outer callback is told.
                    subscribe();
                    if (callback != null) callback.connectComplete(reconnect, serverURI);
                }

                @Override
                public void connectionLost(Throwable cause) {
                    if (callback != null) callback.connectionLost(cause);
                }

                @Override
                public void messageArrived(String t, MqttMessage message) throws Exception {
                    if (callback != null) callback.messageArrived(t, message);
                }

                @Override
                public void deliveryComplete(IMqttDeliveryToken token) {
                    if (callback != null) callback.deliveryComplete(token);
                }
            });
            MqttConnectOptions options = new MqttConnectOptions();
            // Automatic reconnect makes the client retry after a drop. A session that is not clean
            // asks the broker to keep the subscription and the queued QoS 1 messages for this
            // clientId.
            options.setAutomaticReconnect(true);
            options.setCleanSession(false);
            // connect returns at once and the attempt completes in the background; only errors
            // raised by the call itself reach the catch below.
            mqtt.connect(options);
        } catch (MqttException e) {
            throw new IllegalStateException("MQTT client for " + serverUri, e);
        }
    }

    private void subscribe() {
        try {
            // QoS 1 means at-least-once delivery, so the same message can arrive twice.
            client.mqtt.subscribe(topic, 1);
        } catch (MqttException e) {
            Log.w(TAG, "subscribe " + topic, e);
        }
    }

    public void setCallback(MqttCallbackExtended callback) {
        this.callback = callback;
    }

    public Client getClient() {
        return client;
    }
}
