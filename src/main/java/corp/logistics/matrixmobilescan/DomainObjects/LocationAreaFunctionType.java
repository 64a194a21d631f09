/*
 * Maps each location-area function to a fixed integer type id and resolves ids back to constants
 * through a static table. The static block fills that table once, when the enum class loads and
 * after all constants exist, so the nested Companion's fromInt and the static fromInt both read a
 * complete map. The ids are not contiguous: some are 1 to 5 and the rest are 100000 and above.
 */
package corp.logistics.matrixmobilescan.DomainObjects;

import kotlin.collections.MapsKt;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import kotlin.jvm.internal.DefaultConstructorMarker;

import kotlin.ranges.RangesKt;

import java.util.LinkedHashMap;
import java.util.Map;

public enum LocationAreaFunctionType {

    Receiving(100000),
    Staging(100001),
    Quarantine(100002),
    Loading(100003),
    Intermediate(100004),
    Undo(1),
    Remove_From_Quarantine(2),
    UndoQuarantine(3),
    Review(4),
    Trip_Staging(5),
    Check_Out(100008),
    Check_In(100009);

    public static EnumEntries<LocationAreaFunctionType> getEntries() {
        return entries;
    }

    private final int typeId;

    public final int getTypeId() {
        return this.typeId;
    }

    LocationAreaFunctionType(int typeId) {
        this.typeId = typeId;
    }

    /**
     * Built from values(), so getEntries returns the constants in declaration order.
     */
    private final static EnumEntries<LocationAreaFunctionType> entries = EnumEntriesKt.enumEntries(values());

    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Looks the id up in the static table. An id with no constant, such as 100005, returns
         * null rather than throwing.
         */
        public final LocationAreaFunctionType fromInt(int i) {
            return (LocationAreaFunctionType) map.get(Integer.valueOf(i));
        }
    }

    /** Companion.fromInt, for Kotlin callers (a Java nested Companion is not a Kotlin companion). */
    public static LocationAreaFunctionType fromInt(int i) {
        return Companion.fromInt(i);
    }

    private static final Map<Integer, LocationAreaFunctionType> map;

    static {
        // Lookup table from type id to constant
        LocationAreaFunctionType[] types = values();
        // For the 12 constants, Kotlin's mapCapacity gives 17 (12 / 0.75 + 1), which is above the
        // floor of 16, so the LinkedHashMap holds every entry without resizing.
        int capacity = RangesKt.coerceAtLeast(MapsKt.mapCapacity(types.length), 16);
        Map<Integer, LocationAreaFunctionType> typesById = new LinkedHashMap<>(capacity);

        for (LocationAreaFunctionType type : types) {
            // All twelve ids are distinct now. If an id were repeated, the later constant would
            // overwrite the earlier one in the table.
            typesById.put(type.typeId, type);
        }

        map = typesById;
    }
}
