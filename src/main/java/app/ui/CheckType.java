package app.ui;

import M6.a_2;
import M6.b_2;

public enum CheckType {
    CheckIn,
    CheckOut;

    /**
     * Built once from values(), when the enum class loads.
     */
    private static final a_2 entries = b_2.a(values());
}
