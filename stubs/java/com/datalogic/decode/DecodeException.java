// Stand-in for the Datalogic decode SDK (device library): a failure of the scan engine.
package com.datalogic.decode;

public class DecodeException extends Exception {
    public DecodeException(String message) {
        super(message);
    }
}
