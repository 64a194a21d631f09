/*
 * Lists three goods-condition statuses, each tied to an integer type id, and resolves an id back
 * to its status through a map built once when the enum loads. The static block runs after the
 * constants exist, so values() is complete when the map is filled. Companion.fromInt then reads
 * from that map.
 */
package corp.logistics.matrixmobilescan.DomainObjects;

import kotlin.collections.MapsKt;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.ranges.RangesKt;

import java.util.LinkedHashMap;
import java.util.Map;

public enum GoodsConditionsStatusType {

    LOGGED(100000),
    RESOLVED(100001),
    NOT_RESOLVED(100002),
    ;
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    public static final Companion Companion = new Companion(null);
    private static final Map<Integer, GoodsConditionsStatusType> map;
    private final int typeId;

    // Lookup of status types by their type id
    static {
        GoodsConditionsStatusType[] types = values();
        // The capacity mapCapacity gives for the entry count is raised to at least 16, so the
        // three entries fit without the map resizing.
        int capacity = RangesKt.coerceAtLeast(MapsKt.mapCapacity(types.length), 16);
        Map<Integer, GoodsConditionsStatusType> byTypeId = new LinkedHashMap<>(capacity);
        for (GoodsConditionsStatusType type : types) {
            byTypeId.put(type.typeId, type);
        }
        map = byTypeId;
    }

    private GoodsConditionsStatusType(int i) {
        this.typeId = i;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    public final int getTypeId() {
        return this.typeId;
    }

    public static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final GoodsConditionsStatusType fromInt(int i) {
            // Returns null for any id not among the three, such as 99999, because Map.get yields
            // null for a missing key; callers must handle that case.
            return (GoodsConditionsStatusType) GoodsConditionsStatusType.map.get(Integer.valueOf(i));
        }
    }
}
