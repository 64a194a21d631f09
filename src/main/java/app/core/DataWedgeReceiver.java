/*
 * Broadcast receiver that pulls scanned text from an intent's extras and passes it to one
 * registered listener. Every extra key is logged first, then four known keys are tried in a fixed
 * order and the first one present supplies the value.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;
import android.util.Log;

public final class DataWedgeReceiver extends BroadcastReceiver {
    private final String motorolaKey = "com.motorolasolutions.emdk.datawedge.data_string";
    private final String symbolKey = "com.symbol.datawedge.data_string";
    private final String scanKey = "SCAN_BARCODE1";
    private final String bluetoothKey = "matrix.bluetooth.scan.data";
    public interface DataListener {
        void onDataReceived(String data);
    }

    private DataListener listener;

    public final void setDataListener(DataListener listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");

        this.listener = listener;
    }

    public void onReceive(Context context, Intent intent) {
        BaseBundle extras = intent != null ? intent.getExtras() : null;
        // A null intent or an intent without extras fails here with an exception before any key is
        // read.
        Intrinsics.checkNotNull(extras);
        for (String key : extras.keySet()) {
            Log.v("DataWedgeValues", key);
        }

        // Stays empty when none of the four keys is present, and the listener is then still called
        // with the empty string.
        String data = "";
        // Order decides ties: if both the Motorola and Symbol keys are present, the Motorola value
        // wins; a present key holding null fails the check below.
        if (intent.hasExtra(this.motorolaKey)) {
            data = intent.getStringExtra(this.motorolaKey);
            Intrinsics.checkNotNull(data);
        } else if (intent.hasExtra(this.symbolKey)) {
            data = intent.getStringExtra(this.symbolKey);
            Intrinsics.checkNotNull(data);
        } else if (intent.hasExtra(this.scanKey)) {
            data = intent.getStringExtra(this.scanKey);
            Intrinsics.checkNotNull(data);
        } else if (intent.hasExtra(this.bluetoothKey)) {
            data = intent.getStringExtra(this.bluetoothKey);
            Intrinsics.checkNotNull(data);
        }

        Log.d("receiver", "data found: " + data);
        if (this.listener != null) {
            this.listener.onDataReceived(data);
        }
    }
}
