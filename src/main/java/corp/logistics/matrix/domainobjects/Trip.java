/*
 * Holds a trip as received: its id, stops, accepted reference types and entered references, route
 * and conveyance ids, two route managers, schedule and start times, extended shipment data and
 * attributes. MatrixMobileUtils.getTripDriverName picks the driver from the manager names and
 * their IsNull flags, and ShipmentInstructionsFragment reads the first stop. Only the trip id and
 * conveyance id can be set through methods here.
 */
package corp.logistics.matrix.domainobjects;

import java.io.Serializable;
import java.util.Date;

/**
 * A trip as the server sends it (Gson). Kotlin callers use the public fields by their JSON names;
 * Java callers use the accessors.
 */
public class Trip implements Serializable {
    public int TRIP_INSTANCE_ID;
    /**
     * ShipmentInstructionsFragment reads index 0 without a null or length check, so a trip shown
     * there needs at least one stop.
     */
    public Stop[] STOPS;
    public ReferenceNumberQualifier[] REFERENCE_QUALIFIERS;
    public MBLTripReference[] TRIP_REFERENCES;

    private String ROUTE_ID_NUMBER;
    private String CONVEYANCE_ID_NUMBER;
    private String ROUTE_MGR1_NAME;
    private String ROUTE_MGR2_NAME;
    private Date SCHED_START_DATETIME;
    private Date SCHED_END_DATETIME;
    private Date ACTUAL_START_DATETIME;
    /**
     * Entries are matched to a Shipment by EM_SHIPMENT_ID.
     */
    private ShipmentEx[] SHIPMENT_EX;
    private TripInstanceAttribute[] ATTRIBUTES;

    /**
     * Start true; of the three, only the conveyance flag is changed by a method here.
     */
    private boolean CONVEYANCE_ID_NUMBERIsNull = true;
    /**
     * getTripDriverName needs this flag false and a non-empty name; with manager 1 flagged absent,
     * a non-empty manager 2 name is used, else "Matrix Mobile".
     */
    private boolean ROUTE_MGR1_NAMEIsNull = true;
    private boolean ROUTE_MGR2_NAMEIsNull = true;

    public int getTRIP_INSTANCE_ID() {
        return TRIP_INSTANCE_ID;
    }

    public void setTRIP_INSTANCE_ID(int TRIP_INSTANCE_ID) {
        this.TRIP_INSTANCE_ID = TRIP_INSTANCE_ID;
    }

    public Stop[] getSTOPS() {
        return STOPS;
    }

    public ReferenceNumberQualifier[] getREFERENCE_QUALIFIERS() {
        return REFERENCE_QUALIFIERS;
    }

    public String getROUTE_ID_NUMBER() {
        return ROUTE_ID_NUMBER;
    }

    public String getCONVEYANCE_ID_NUMBER() {
        return CONVEYANCE_ID_NUMBER;
    }

    /**
     * Also updates CONVEYANCE_ID_NUMBERIsNull, so a conveyance id collected on the device counts as
     * present afterwards.
     */
    public void setCONVEYANCE_ID_NUMBER(String CONVEYANCE_ID_NUMBER) {
        this.CONVEYANCE_ID_NUMBER = CONVEYANCE_ID_NUMBER;
        // Setting "ABC" clears the flag and setting null sets it again, so after this call the
        // flag and the value always agree.
        this.CONVEYANCE_ID_NUMBERIsNull = CONVEYANCE_ID_NUMBER == null;
    }

    public boolean isCONVEYANCE_ID_NUMBERIsNull() {
        return CONVEYANCE_ID_NUMBERIsNull;
    }

    public String getROUTE_MGR1_NAME() {
        return ROUTE_MGR1_NAME;
    }

    public boolean isROUTE_MGR1_NAMEIsNull() {
        return ROUTE_MGR1_NAMEIsNull;
    }

    public String getROUTE_MGR2_NAME() {
        return ROUTE_MGR2_NAME;
    }

    public boolean isROUTE_MGR2_NAMEIsNull() {
        return ROUTE_MGR2_NAMEIsNull;
    }

    public Date getSCHED_START_DATETIME() {
        return SCHED_START_DATETIME;
    }

    public Date getSCHED_END_DATETIME() {
        return SCHED_END_DATETIME;
    }

    public Date getACTUAL_START_DATETIME() {
        return ACTUAL_START_DATETIME;
    }

    public ShipmentEx[] getSHIPMENT_EX() {
        return SHIPMENT_EX;
    }

    public TripInstanceAttribute[] getATTRIBUTES() {
        return ATTRIBUTES;
    }
}
