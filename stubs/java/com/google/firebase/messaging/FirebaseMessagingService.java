// Stand-in for Firebase Cloud Messaging's service (push needs Google's servers and a
// google-services configuration the project lacks): the app's service subclasses it; the push
// system delivers messages to onMessageReceived and new device tokens to onNewToken.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {
    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
