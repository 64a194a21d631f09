/*
 * Keeps one RFCOMM serial-port link to a Bluetooth device and turns its byte stream into in-app
 * broadcasts, one per line. connect and connectWithRetry cancel any earlier ConnectThread and
 * start a new one. Once that thread opens the socket, it starts a ReadThread that splits input at
 * CR or LF. Failures from either thread are broadcast as a "Bluetooth failed" message followed by
 * a status change. The connected flag and the retryUntil deadline are shared between caller and
 * worker threads. attachContext must have supplied a Context before any broadcast.
 */
package app.core;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.Intent;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.UUID;

public class BluetoothConnection {

    private Context context;
    /**
     * Set by the constructor to the most recently built connection, and returned by attachContext.
     */
    private static BluetoothConnection instance;
    private final BluetoothAdapter adapter;
    private ConnectThread connectThread;
    private boolean connected;
    /**
     * Deadline for retrying failed connects; null means the first failure ends the attempt.
     */
    private Date retryUntil;

    BluetoothConnection() {
        adapter = BluetoothAdapter.getDefaultAdapter();
        instance = this;
    }

    public BluetoothAdapter getAdapter() {
        return adapter;
    }

    private class ConnectThread extends Thread {
        private final BluetoothSocket socket;
        ConnectThread(BluetoothDevice device) {
            BluetoothSocket tmp = null;
            try {
                UUID uuid = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"); // serial port uuid
                tmp = device.createRfcommSocketToServiceRecord(uuid);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // If the socket could not be created, socket stays null and run ends through the
            // generic catch.
            socket = tmp;
        }

        public void cancel() {
            try {
                connected = false;
                retryUntil = null;
                if (socket != null)
                    socket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        public void run() {
            adapter.cancelDiscovery();
            boolean retry = true;
            // While retryUntil lies in the future, a failed connect is retried at once. Once the
            // deadline passes, retryUntil is cleared, so the next failure broadcasts and returns.
            // Example: connectWithRetry at 10:00 sets 10:01; failures until then loop again.
            while (retry) {
                try {
                    socket.connect();
                    retryUntil = null;
                    retry = false;
                } catch (IOException connectException) {
                    connected = false;
                    connectException.printStackTrace();

                    if (retryUntil == null) {
                        broadcastScanData("Bluetooth failed: " + connectException.getMessage());
                        broadcastStatus();
                        try {
                            connected = false;
                            socket.close();
                        } catch (IOException closeException) {
                            closeException.printStackTrace();
                        }
                        return;
                    }
                    if (retryUntil.before(new Date())) {
                        retryUntil = null;
                    }
                } catch (Exception ex) {
                    cancel();
                    return;
                }
            }
            // The connection attempt succeeded. Perform work associated with
            // the connection in a separate thread.
            new ReadThread(socket).start();

            // connected becomes true and the status is broadcast only after a successful connect.
            connected = true;
            broadcastStatus();
        }
    }

    private class ReadThread extends Thread {

        private final BluetoothSocket socket;
        private final InputStream inputStream;
        private final OutputStream outputStream;

        ReadThread(BluetoothSocket socket) {
            this.socket = socket;

            InputStream in = null;
            OutputStream out = null;

            try {
                in = socket.getInputStream();
                out = socket.getOutputStream();
            } catch (IOException e) {
                e.printStackTrace();
            }

            this.inputStream= in;
            this.outputStream= out;
        }

        public void run() {
            byte[] buffer = new byte[1024];
            int bytes;
            StringBuilder input = new StringBuilder();
            while (true) {
                try {
                    // read blocks until data arrives, and the bytes are decoded with the platform
                    // default charset.
                    bytes = inputStream.read(buffer);
                    String readMessage = new String(buffer, 0, bytes);
                    input.append(readMessage);
                    while (true) {
                        int end = input.indexOf("\n");
                        int cr = input.indexOf("\r");
                        // Uses whichever of CR or LF comes first as the line end. Example:
                        // "AB\r\nCD" gives "AB" and leaves "\nCD". The next pass yields an empty
                        // line, which is dropped, and "CD" waits for more data.
                        if (end < 0 || (cr >= 0 && cr < end)) end = cr;
                        if (end < 0) break;
                        String scanData = input.substring(0, end);
                        input.delete(0, end + 1);
                        if (scanData.length() > 0) broadcastScanData(scanData);
                    }
                } catch (IOException e) {
                    connected = false;
                    e.printStackTrace();
                    broadcastScanData("Bluetooth failed: " + e.getMessage());
                    broadcastStatus();
                    try {
                        socket.close();
                    } catch (IOException closeException) {
                        closeException.printStackTrace();
                    }
                    break;
                }
            }
        }
    }

    void connect(BluetoothDevice device) {
        if (device != null) {
            if (connectThread != null) connectThread.cancel();
            connectThread = new ConnectThread(device);
            connectThread.start();
        }
    }

    void connectWithRetry(BluetoothDevice device) {
        // A call made while a retry window is active is ignored, so only one retrying connect runs
        // at a time.
        if (device != null && retryUntil == null) {
            if (connectThread != null) connectThread.cancel();
            GregorianCalendar currentTime = new GregorianCalendar();
            // Retries are allowed for one minute from now.
            currentTime.add(Calendar.MINUTE, 1);
            retryUntil = currentTime.getTime();

            connectThread = new ConnectThread(device);
            connectThread.start();
        }
    }

    public BluetoothConnection attachContext(Context context) {
        this.context = context;
        return instance;
    }

    private void broadcastStatus() {
        // setPackage limits delivery to receivers in this app's own package.
        Intent intent = new Intent("matrix.bluetooth.status");
        intent.setPackage(this.context.getPackageName());
        intent.putExtra("matrix.bluetooth.status.change", true);
        this.context.sendBroadcast(intent);
    }

    private void broadcastScanData(String data) {
        Intent intent = new Intent("matrix.bluetooth.scan");
        intent.setPackage(this.context.getPackageName());
        intent.putExtra("matrix.bluetooth.scan.data", data);
        this.context.sendBroadcast(intent);
    }

    boolean isConnected() {
        return connected;
    }
}
