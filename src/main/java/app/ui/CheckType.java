/*
 * Enum of the two check directions, CheckIn and CheckOut.
 */
package app.ui;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum CheckType {
    CheckIn,
    CheckOut;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
}
