/*
 * Gathers the drawable resource ids for the Bluetooth and network status icons and the list
 * divider as static int constants.
 */
package app.core;

import corp.logistics.matrixmobilescan.R;

public abstract class IconIds {
    public static final int bluetoothConnectedIcon = R.drawable.ic_bluetooth_connected;
    public static final int bluetoothDisconnectedIcon = R.drawable.ic_bluetooth_disconnected;
    public static final int networkOnlineIcon = R.drawable.ic_network_online;
    public static final int networkOfflineIcon = R.drawable.ic_network_offline;
    public static final int divider = R.drawable.list_divider;
}
