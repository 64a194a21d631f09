/*
 * LiveData of String that emits scanned barcode text while it has active observers. On activation
 * it chooses a source from Build.MANUFACTURER: Datalogic devices get a vendor BarcodeManager with
 * a read listener, and every other maker gets a DataWedgeReceiver registered with a
 * vendor-specific filter, plus the Bluetooth scan action when a Bluetooth device is known. Both
 * paths end in setValue, and onInactive unregisters the receiver and releases the manager.
 */
package app.core;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.util.Log;

import androidx.lifecycle.LiveData;

import com.datalogic.decode.BarcodeManager;
import com.datalogic.decode.DecodeException;
import com.datalogic.decode.DecodeResult;
import com.datalogic.decode.ReadListener;

public final class ScannerLiveData extends LiveData<String> {
    public static final Companion companion = new Companion(null);
    /**
     * The same context must register and unregister the receiver, so it is kept for the object's
     * lifetime.
     */
    private Context context;
    private DataWedgeReceiver dataReceiver;
    private BarcodeManager barcodeManager;
    /**
     * May be null; the Bluetooth action is then added only if MobileApp holds a device.
     */
    private final BluetoothDevice device;
    private final DataWedgeReceiver.DataListener dataListener;
    private final ReadListener readListener;

    public ScannerLiveData(Context context, BluetoothDevice device) {
        super();
        Intrinsics.checkNotNullParameter(context, "context");

        this.context = context;
        this.device = device;
        this.dataListener = new DataWedgeReceiver.DataListener() {
            public void onDataReceived(String data) {
                Intrinsics.checkNotNullParameter(data, "data");

                ScannerLiveData.deliverValue(ScannerLiveData.this, data);
            }
        };
        this.readListener = (readerResult) -> onDecodeResult(this, readerResult);
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {}
    }

    /**
     * Goes through setValue, so it must run on the main thread; broadcast receivers registered
     * without a handler are called there.
     */
    public static final void deliverValue(ScannerLiveData this$0, String data) {
        this$0.setValue(data);
    }

    private static final void onDecodeResult(ScannerLiveData this$0, DecodeResult readerResult) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");

        Log.d("ScannerLiveData", "Datalogic value: " + (readerResult != null ? readerResult.getText() : null));
        String resultText = readerResult != null ? readerResult.getText() : null;
        // A null result or null text fails here with an exception, so no value is emitted for it.
        Intrinsics.checkNotNull(resultText);
        // Strip a trailing line break from the scanned text
        if (StringsKt.endsWith(resultText, "\n", false)) {
            // Removes exactly one newline: ABC plus one newline becomes ABC, with two newlines one
            // remains, and a carriage return before the newline is kept.
            String trimmed = resultText.substring(0, resultText.length() - 1);
            Intrinsics.checkNotNullExpressionValue(trimmed, "this as java.lang.String\u2026ing(startIndex, endIndex)");
            resultText = trimmed;
        }

        this$0.setValue(resultText);
    }

    @Override
    protected void onActive() {
        Log.d("ScannerLiveData", "Active");

        String manufacturer = Build.MANUFACTURER;
        IntentFilter intentFilter = null;

        // Exact equality with Datalogic, while the other makers are matched by substring.
        if (Intrinsics.areEqual(manufacturer, "Datalogic")) {
            this.startDatalogicScanner();
        } else {
            this.dataReceiver = new DataWedgeReceiver();
            Intrinsics.checkNotNullExpressionValue(manufacturer, "MANUFACTURER");
            // Zebra, Motorola and GIGABYTE all receive the same filter: the emdk action and the
            // corp.logistics.scan action, in the DEFAULT category.
            if (!StringsKt.contains(manufacturer, "Zebra Technologies", false)) {
                Intrinsics.checkNotNullExpressionValue(manufacturer, "MANUFACTURER");
                if (!StringsKt.contains(manufacturer, "Motorola Solutions", false)) {
                    Intrinsics.checkNotNullExpressionValue(manufacturer, "MANUFACTURER");
                    if (!StringsKt.contains(manufacturer, "GIGABYTE", false)) {
                        Intrinsics.checkNotNullExpressionValue(manufacturer, "MANUFACTURER");
                        if (StringsKt.contains(manufacturer, "alps", false)) {
                            // For alps devices the scanner is triggered by a broadcast on every
                            // activation, and the result arrives on a separate action.
                            Log.d("ScannerLiveData", "Sending alps scan message");
                            Intent intent = new Intent("nlscan.action.SCANNER_TRIG");
                            intent.putExtra("SCAN_TIMEOUT", 6);
                            intent.putExtra("SCAN_TYPE ", 1);
                            this.context.sendBroadcast(intent);
                            intentFilter = new IntentFilter("nlscan.action.SCANNER_RESULT");
                        }
                    } else {
                        intentFilter = new IntentFilter("com.sysmbol.emdk.RECVRBI");
                        intentFilter.addCategory("android.intent.category.DEFAULT");
                        intentFilter.addAction("corp.logistics.scan");
                    }
                } else {
                    intentFilter = new IntentFilter("com.sysmbol.emdk.RECVRBI");
                    intentFilter.addCategory("android.intent.category.DEFAULT");
                    intentFilter.addAction("corp.logistics.scan");
                }
            } else {
                intentFilter = new IntentFilter("com.sysmbol.emdk.RECVRBI");
                intentFilter.addCategory("android.intent.category.DEFAULT");
                intentFilter.addAction("corp.logistics.scan");
            }

            // && binds tighter than ||, so a constructor device suffices on its own; otherwise
            // MobileApp must exist and hold a device.
            if (this.device != null || MobileApp.getInstance() != null && MobileApp.getInstance().getBluetoothDevice() != null) {
                // The filter is still null here when no maker matched; the Bluetooth action then
                // becomes its only action.
                if (intentFilter == null) {
                    intentFilter = new IntentFilter("matrix.bluetooth.scan");
                } else {
                    intentFilter.addAction("matrix.bluetooth.scan");
                }
            }

            DataWedgeReceiver receiver = this.dataReceiver;
            if (receiver != null) {
                receiver.setDataListener(this.dataListener);
            }

            this.context.registerReceiver(this.dataReceiver, intentFilter);
        }
    }

    @Override
    protected void onInactive() {
        // The receiver reference is not cleared after unregistering; the next onActive replaces it
        // before registering again.
        DataWedgeReceiver receiver = this.dataReceiver;
        if (receiver != null) {
            this.context.unregisterReceiver(receiver);
        }

        // The listener is removed before release, and the field is nulled so the next activation
        // builds a new manager.
        BarcodeManager manager = this.barcodeManager;
        if (manager != null) {
            manager.removeReadListener(this.readListener);
        }

        manager = this.barcodeManager;
        if (manager != null) {
            manager.release();
        }

        this.barcodeManager = null;
        Log.d("ScannerLiveData", "Inactive");
    }

    public final void startDatalogicScanner() {
        try {
            // The null check stops a second manager and a duplicate read listener; if construction
            // throws, the field stays null and the next activation tries again.
            if (this.barcodeManager == null) {
                this.barcodeManager = new BarcodeManager();
                BarcodeManager manager = this.barcodeManager;
                Intrinsics.checkNotNull(manager);
                manager.addReadListener(this.readListener);
                Log.d("ScannerLiveData", "Using Datalogic");
            }
        } catch (DecodeException e) {
            // Failures are only printed, so on error no scans are emitted and onActive returns
            // normally.
            e.printStackTrace();
        }

    }
}
