/* Stand-in: Compose's KeyboardOptions under its letter name: g is its Companion (a = Default), c copy$default. */
package k0;

public final class v_2 extends androidx.compose.foundation.text.KeyboardOptions {
    public static final a_2 g = new a_2();
    private static final v_2 DEFAULT = new v_2(w1.y_2.TEXT);

    public v_2(int keyboardType) {
        super(keyboardType);
    }

    public static v_2 c(v_2 options, int capitalization, Boolean autoCorrect, int keyboardType, int imeAction,
            Object platformOptions, Object showKeyboardOnFocus, Object hintLocales, int mask, Object marker) {
        return new v_2((mask & 4) != 0 ? options.keyboardType : keyboardType);
    }

    public static final class a_2 {
        public v_2 a() {
            return DEFAULT;
        }
    }
}
