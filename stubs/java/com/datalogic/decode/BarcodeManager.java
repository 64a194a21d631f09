// Stand-in for the Datalogic decode SDK (a device library, not served by any registry): the scanner
// engine of a Datalogic handheld. It keeps the read listeners the app adds and hands each decode
// result given to decode(...) to the listeners of every manager not yet released.
package com.datalogic.decode;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class BarcodeManager {
    private static final List<BarcodeManager> live = new CopyOnWriteArrayList<>();
    private final List<ReadListener> listeners = new ArrayList<>();

    public BarcodeManager() {
        live.add(this);
    }

    public void addReadListener(ReadListener listener) throws DecodeException {
        listeners.add(listener);
    }

    public void removeReadListener(ReadListener listener) {
        listeners.remove(listener);
    }

    public void release() {
        listeners.clear();
        live.remove(this);
    }

    /** What the scan engine does when it decodes a barcode: each listener is told. */
    public static void decode(DecodeResult result) {
        for (BarcodeManager manager : live) {
            for (ReadListener listener : new ArrayList<>(manager.listeners)) {
                listener.onRead(result);
            }
        }
    }
}
