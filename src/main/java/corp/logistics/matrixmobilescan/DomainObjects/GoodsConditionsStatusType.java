package corp.logistics.matrixmobilescan.DomainObjects;

import H6.P_2;

import M6.a_2;
import M6.b_2;

import T6.k_2;

import Z6.g_2;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Goods condition status with a numeric type id. Companion.fromInt maps an id back to its
 * constant.
 */
public enum GoodsConditionsStatusType {

    LOGGED(100000),
    RESOLVED(100001),
    NOT_RESOLVED(100002),
    ;
    private static final a_2 $ENTRIES = b_2.a(values());
    public static final Companion Companion = new Companion(null);
    private static final Map<Integer, GoodsConditionsStatusType> map;
    private final int typeId;

    // Lookup of status types by their type id
    static {
        // Fills the map in declaration order, one entry per constant. Ids must stay distinct, or a
        // later constant replaces an earlier one under the same key.
        GoodsConditionsStatusType[] types = values();
        int capacity = g_2.d(P_2.d(types.length), 16);
        Map<Integer, GoodsConditionsStatusType> byTypeId = new LinkedHashMap<>(capacity);
        for (GoodsConditionsStatusType type : types) {
            byTypeId.put(type.typeId, type);
        }
        map = byTypeId;
    }

    private GoodsConditionsStatusType(int i) {
        this.typeId = i;
    }

    public static a_2 getEntries() {
        return $ENTRIES;
    }

    public final int getTypeId() {
        return this.typeId;
    }

    public static final class Companion {

        private Companion() {
        }

        public Companion(k_2 marker) {
            this();
        }

        /**
         * Returns null for an id no constant uses, such as fromInt(0).
         */
        public final GoodsConditionsStatusType fromInt(int i) {
            return (GoodsConditionsStatusType) GoodsConditionsStatusType.map.get(Integer.valueOf(i));
        }
    }
}
