// Stand-in for the Datalogic decode SDK (device library): told of each decoded barcode.
package com.datalogic.decode;

public interface ReadListener {
    void onRead(DecodeResult result);
}
