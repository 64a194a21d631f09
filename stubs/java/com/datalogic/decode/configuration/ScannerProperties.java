// Stand-in for the Datalogic decode SDK (device library): the scanner's settings. The app turns the
// keyboard wedge off so that scans reach it only through its read listener.
package com.datalogic.decode.configuration;

import com.datalogic.decode.BarcodeManager;

public class ScannerProperties {
    public final KeyboardWedge keyboardWedge = new KeyboardWedge();

    public static ScannerProperties edit(BarcodeManager manager) {
        return new ScannerProperties();
    }

    public int store(BarcodeManager manager, boolean save) {
        return 0;
    }

    public static class KeyboardWedge {
        public final BooleanProperty enable = new BooleanProperty();
    }

    public static class BooleanProperty {
        private boolean value = true;

        public void set(boolean value) {
            this.value = value;
        }

        public boolean get() {
            return value;
        }
    }
}
