/*
 * Checks that a pushed JSON message reaches the local "xdock" broadcast as its "pushData" extra,
 * by both routes. One route runs an in-process Moquette MQTT broker and publishes through a Paho
 * client to the device token's topic. The other hands a RemoteMessage straight to
 * FCMMessagingService. A receiver registered before each test records the payload for the
 * assertions.
 */
package corp.logistics.matrixmobilescan;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.test.core.app.ApplicationProvider;

import io.moquette.broker.Server;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.google.firebase.messaging.RemoteMessage;

import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.atomic.AtomicReference;

import testsupport.Backend;
import testsupport.SignedIn;

/** Pushed messages reach the screens' "xdock" broadcast, by MQTT or by the push service. */
@RunWith(RobolectricTestRunner.class)
public class PushMessagesTest {
    /**
     * Holds the last pushData received; it stays null until a broadcast arrives, which the waits
     * poll for.
     */
    private final AtomicReference<String> pushed = new AtomicReference<>();

    @Before
    public void listen() {
        // Registered on the application context for action "xdock" before each test.
        LocalBroadcastManager.getInstance(ApplicationProvider.getApplicationContext()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                pushed.set(intent.getStringExtra("pushData"));
            }
        }, new IntentFilter("xdock"));
    }

    @Test
    public void mqttMessageOnTheTokensTopicReachesTheScreens() throws Exception {
        int port;
        // Port 0 makes the OS pick a free port. The socket is closed before the broker binds that
        // port.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        Properties config = new Properties();
        config.setProperty("host", "127.0.0.1");
        config.setProperty("port", String.valueOf(port));
        // With persistence off, the broker keeps nothing on disk between runs.
        config.setProperty("persistence_enabled", "false");
        Server broker = new Server();
        broker.startServer(config);
        // Must be set before the MQTT service is created, so that the app's client connects to
        // this broker.
        System.setProperty("matrix.brokerUrl", "tcp://127.0.0.1:" + port);
        try {
            // The token is also the topic that receives messages, as the publish below shows.
            Robolectric.buildService(FCMMessagingService.class).create().get().onNewToken("MQTT-device-42");
            Backend.start(Backend.sampleData());
            // the Dashboard starts the MQTT service when the token asks for MQTT
            Intent service = shadowOf(SignedIn.toDashboard("TERM-N")).getNextStartedService();
            assertEquals(MQTTService.class.getName(), service.getComponent().getClassName());
            // Creating the service connects it to the broker and subscribes it to the token's
            // topic.
            Robolectric.buildService(MQTTService.class, service).create();

            MqttClient publisher = new MqttClient("tcp://127.0.0.1:" + port, "terminal-server", new MemoryPersistence());
            publisher.connect();
            // retained, so the app gets it whenever its subscription is in place
            publisher.publish("MQTT-device-42", "{\"ACTION\":\"REFRESH\"}".getBytes(StandardCharsets.UTF_8), 1, true);
            Backend.waitUntil(() -> pushed.get() != null);
            publisher.disconnect();

            assertEquals("{\"ACTION\":\"REFRESH\"}", pushed.get());
        } finally {
            // Stops the broker even when an assertion fails.
            broker.stopServer();
        }
    }

    @Test
    public void pushServiceMessageReachesTheScreens() {
        FCMMessagingService service = Robolectric.buildService(FCMMessagingService.class).create().get();

        // The payload travels under the "message" data key and comes out unchanged as pushData.
        service.onMessageReceived(new RemoteMessage("terminal-server", Map.of("message", "{\"ACTION\":\"REFRESH\"}")));
        Backend.waitUntil(() -> pushed.get() != null);

        assertEquals("{\"ACTION\":\"REFRESH\"}", pushed.get());
    }
}
