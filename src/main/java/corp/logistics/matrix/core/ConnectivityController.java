/*
 * Defines the contract for holding a ConnectivityManager, reporting status text, and clearing or
 * updating network state. NetworkStates exposes fixed integer codes through one shared instance.
 */
package corp.logistics.matrix.core;

import android.net.ConnectivityManager;

public abstract interface ConnectivityController {
    interface NetworkStates {
        NetworkStateValues VALUES = NetworkStateValues.INSTANCE;

        // Singleton holding the integer state codes.
        final class NetworkStateValues
        {
            private final static int ZERO;
            static final NetworkStateValues INSTANCE;
            private final static int MINUS_ONE;
            private final static int ONE;
            private final static int TWO;
            private final static int THREE;

            static {
                ZERO = 0;
                INSTANCE = new NetworkStateValues();
                MINUS_ONE = -1;
                ONE = 1;
                TWO = 2;
                THREE = 3;
            }

            private NetworkStateValues () {
            }

            public final int getZero () {
                return ZERO;
            }

            public final int getMinusOne() {
                return MINUS_ONE;
            }

            public final int getOne() {
                return ONE;
            }
        }
    }

    void setConnectivityManager (ConnectivityManager cm);
    ConnectivityManager getConnectivityManager ();
    void notifyStatus (String s);
    void  clearState ();
    void updateState (int minusOne, int nw);
}
