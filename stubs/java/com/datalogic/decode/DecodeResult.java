// Stand-in for the Datalogic decode SDK (device library): the text of one decoded barcode.
package com.datalogic.decode;

public class DecodeResult {
    private final String text;

    public DecodeResult(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
