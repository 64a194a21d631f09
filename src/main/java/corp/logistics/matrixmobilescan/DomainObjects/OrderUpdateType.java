/*
 * Two order-update kinds, each with a fixed integer value (PUT_AWAY 1, SPLIT 2) read through
 * getValue. getEntries lists them in declaration order.
 */
package corp.logistics.matrixmobilescan.DomainObjects;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum OrderUpdateType {
    PUT_AWAY(1),
    SPLIT(2),


    ;

    private final int value;

    OrderUpdateType(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }

    public static EnumEntries<OrderUpdateType> getEntries() { return entries; }

    private final static EnumEntries<OrderUpdateType> entries = EnumEntriesKt.enumEntries(values());
}
