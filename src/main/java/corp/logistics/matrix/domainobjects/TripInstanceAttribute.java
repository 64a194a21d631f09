package corp.logistics.matrix.domainobjects;

import java.io.Serializable;

/**
 * A trip attribute (Trip.ATTRIBUTES); type 100015 is load-only and 100016 auto-load, with
 * CODE_VALUE "Y" (LoadMgrDashboardActivity).
 */
public class TripInstanceAttribute implements Serializable {
    private int TRIP_ATTRIBUTE_TYPE_ID;
    private String CODE_VALUE;

    public int getTRIP_ATTRIBUTE_TYPE_ID() {
        return TRIP_ATTRIBUTE_TYPE_ID;
    }

    public String getCODE_VALUE() {
        return CODE_VALUE;
    }
}
