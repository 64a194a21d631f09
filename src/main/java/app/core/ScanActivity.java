/*
 * Base activity for scanning screens: on devices from the listed scanner makers, or when a
 * Bluetooth scanner is known, it observes a ScannerLiveData and passes every emitted value to
 * showScanError, which by default shows a Scan Error dialog. Two broadcast receivers, registered
 * in onResume and unregistered in onPause, rebuild the options menu, whose Bluetooth and network
 * items show status icons read from mobileApp. The resumed flag keeps dialogs off screens that are
 * not in front.
 */
package app.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GestureDetectorCompat;

import corp.logistics.matrixmobilescan.MobileScanApplication;

public abstract class ScanActivity  extends AppCompatActivity {
    private boolean resumed;

    /**
     * Taken from the MobileApp singleton at construction, before any lifecycle callback; getApp
     * casts it to MobileScanApplication, so that cast fails if the singleton is any other type.
     */
    protected MobileApp mobileApp;
    private BluetoothStatusReceiver statusReceiver;
    private AliveStatusReceiver aliveReceiver;

    /**
     * Created at the end of onCreate; dispatchTouchEvent uses it unchecked, so it must exist
     * before the first touch reaches this activity.
     */
    private GestureDetectorCompat touchDispatcher;

    class DoubleTapSuppressor extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            return true; // Consume double-tap events
        }
    }

    /**
     * Reacts only when the broadcast carries the status-change extra; the extra's value is not
     * read, and the menu is simply rebuilt.
     */
    class BluetoothStatusReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.hasExtra("matrix.bluetooth.status.change")) {
                refreshOptionsMenu();
            }
        }
    }

    class AliveStatusReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.hasExtra("matrix.isAlive.data")) {
                onAliveChanged(intent.getBooleanExtra("matrix.isAlive.data", true));
            }
        }
    }

    public ScanActivity() {
        mobileApp = MobileApp.getInstance();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The detector's result is ignored, so every event, double taps included, still goes
        // through normal dispatch below.
        touchDispatcher.onTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    protected void refreshOptionsMenu() {
        invalidateOptionsMenu();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String buildManufacture = Build.MANUFACTURER;
        Log.d("Scanning Activity", "Build Manufacture: " + buildManufacture);
        // Case-sensitive substring checks, so a maker string such as "Zebra Technologies Inc"
        // qualifies; a known Bluetooth device qualifies on any maker.
        if (
            buildManufacture.contains("Zebra Technologies") ||
            buildManufacture.contains("Motorola Solutions") ||
            buildManufacture.contains("GIGABYTE") ||
            buildManufacture.contains("alps") ||
            buildManufacture.contains("Datalogic") ||
            mobileApp.getBluetoothDevice() != null
        ) {
            // Passing null as the device leaves ScannerLiveData to decide on Bluetooth from
            // MobileApp; observing with this activity ties its start and stop to the activity
            // lifecycle.
            ScannerLiveData scan = new ScannerLiveData(getApplicationContext(), null);
            scan.observe(this, data -> {
                showScanError((String) data);
            });
        }
        resumed = true;

        touchDispatcher = new GestureDetectorCompat(this, new DoubleTapSuppressor());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Item 100 is the Bluetooth icon added in onPrepareOptionsMenu; tapping it connects only
        // when not already connected, and the tap counts as handled either way.
        if (item.getItemId() == 100) {
            if (!mobileApp.getBluetoothConnection(this).isConnected()) {
                mobileApp.getBluetoothConnection(this).connect(mobileApp.getBluetoothDevice());
            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
        
        // Each onResume makes new receiver instances, so these calls must pair one-to-one with
        // those registrations; unregistering a receiver that is not registered throws.
        unregisterReceiver(statusReceiver);
        unregisterReceiver(aliveReceiver);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        if (mobileApp.getBluetoothDevice() != null) {
            MenuItem bIcon = menu.findItem(100);
            // Looking the item up first keeps repeated menu invalidations from adding a duplicate
            // Bluetooth item.
            if (bIcon == null) {
                bIcon = menu.add(menu.NONE, 100 ,0, "Bluetooth");
                bIcon.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            }

            if (mobileApp.getBluetoothConnection(this).isConnected()) {
                bIcon.setIcon(IconIds.bluetoothConnectedIcon);
            }
            else {
                bIcon.setIcon(IconIds.bluetoothDisconnectedIcon);
            }
        }

        MenuItem aliveIcon = menu.findItem(101);
        if (aliveIcon == null) {
            aliveIcon = menu.add(menu.NONE, 101, 0, "Network Status");
            aliveIcon.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }

        if (mobileApp.isAlive()) {
            aliveIcon.setIcon(IconIds.networkOnlineIcon);
        }
        else {
            aliveIcon.setIcon(IconIds.networkOfflineIcon);
        }

        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;

        statusReceiver = new BluetoothStatusReceiver();
        IntentFilter filter = new IntentFilter("matrix.bluetooth.status");
        // From API 26 the receiver is registered as exported, so broadcasts sent by other apps can
        // reach it.
        if (Build.VERSION. SDK_INT >= Build.VERSION_CODES.O)
            registerReceiver(statusReceiver, filter, Context. RECEIVER_EXPORTED);
        else registerReceiver(statusReceiver, filter);

        aliveReceiver = new AliveStatusReceiver();
        if (Build.VERSION. SDK_INT >= Build.VERSION_CODES.O)
            registerReceiver(aliveReceiver, new IntentFilter("matrix.isAlive"), Context. RECEIVER_EXPORTED);
        else registerReceiver(aliveReceiver, new IntentFilter("matrix.isAlive"));

        // Reconnects with retry on each resume when a device is known but the connection is down.
        if (mobileApp.getBluetoothDevice() != null && !mobileApp.getBluetoothConnection(this).isConnected()) {
            mobileApp.getBluetoothConnection(this).connectWithRetry(mobileApp.getBluetoothDevice());
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        resumed = false;
    }

    /**
     * The application, under the names the screens read it by (all the same object as mobileApp).
     */
    protected MobileScanApplication getApp() {
        return (MobileScanApplication) mobileApp;
    }

    protected MobileScanApplication getBluetoothHelper() {
        return getApp();
    }

    protected MobileScanApplication getScanApplication() {
        return getApp();
    }

    protected MobileScanApplication getMBluetoothHelper() {
        return getApp();
    }

    protected MobileScanApplication getBaseApp() {
        return getApp();
    }

    /** A screen that handles the back press itself returns true; the default goes back. */
    protected boolean handleBackPressed() {
        return false;
    }

    @Override
    public void onBackPressed() {
        if (!handleBackPressed()) {
            super.onBackPressed();
        }
    }

    public boolean isScreenActive() {
        return resumed;
    }

    /**
     * The new value is ignored; rebuilding the menu rereads mobileApp.isAlive() in
     * onPrepareOptionsMenu.
     */
    protected void onAliveChanged(boolean newName) {
        invalidateOptionsMenu();
    }

    protected void showScanError(String erroMessage) {
        // Skips the dialog when the screen is paused, stopped or finishing, so no window is shown
        // over a screen that is not in front.
        if (resumed && !isFinishing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Scan Error");
            // Bluetooth failure text is shown as is; any other value, such as real barcode text,
            // is replaced by the fixed message.
            if (erroMessage.contains("Bluetooth failed:")) {
                builder.setMessage(erroMessage);
            }
            else {
                builder.setMessage("You can not perform scans from this screen");
            }
            builder.setPositiveButton("Ok", null);
            builder.show();
            if (Build.VERSION.SDK_INT >= 31) {
                DeviceUtils.INSTANCE.notifyUser(ScanActivity.this);
            }
        }
    }
}
