/*
 * Holds one stop of a trip: its ids, delivery shipments, scheduled and actual times, location,
 * tracking and status codes, and shipping instructions. The ids, shipments, actual times and
 * instructions are public fields; the rest are private with getters. The actual arrival time and
 * its IsNull flag are set by separate setters, so marking a stop as arrived takes both calls.
 */
package corp.logistics.matrix.domainobjects;

import java.io.Serializable;
import java.util.Date;

/**
 * One stop of a trip. The fields Kotlin code reads or writes by name are public.
 */
public class Stop implements Serializable {
    /**
     * StopUpdateDoc and ShipmentDeliveryDoc carry this same id when a stop's arrival, departure or
     * delivery is sent.
     */
    public int STOP_DETAIL_INSTANCE_ID;
    public int TRIP_INSTANCE_ID;
    public Shipment[] DELIVERY_SHIPMENTS;
    public Date ACTUAL_ARRV_DATETIME;
    /**
     * Public with no setter; writing the field directly leaves ACTUAL_DEPART_DATETIMEIsNull
     * unchanged.
     */
    public Date ACTUAL_DEPART_DATETIME;
    /** The stop's shipping instructions (the shipment details' Instructions page). */
    public StopShipmentInstruction[] SHIPPING_INSTRUCTIONS;

    private int ENTITY_TYPE_ID;
    private String LOCATION_ALIAS;
    private Date SCHED_ARRV_DATETIME;
    private Date SCHED_DEPART_DATETIME;
    private String NOT_TRACKED;
    private int IMC_ARRIVE_STATUS;
    private int IMC_DEPART_STATUS;

    /**
     * Both start true; only the arrival flag has a setter.
     */
    private boolean ACTUAL_ARRV_DATETIMEIsNull = true;
    private boolean ACTUAL_DEPART_DATETIMEIsNull = true;

    public int getSTOP_DETAIL_INSTANCE_ID() {
        return STOP_DETAIL_INSTANCE_ID;
    }

    public Shipment[] getDELIVERY_SHIPMENTS() {
        return DELIVERY_SHIPMENTS;
    }

    public Date getACTUAL_ARRV_DATETIME() {
        return ACTUAL_ARRV_DATETIME;
    }

    /**
     * Unlike ShipmentPackage's setter, this leaves ACTUAL_ARRV_DATETIMEIsNull as it is; call
     * setACTUAL_ARRV_DATETIMEIsNull(false) too, or the new time still reads as absent.
     */
    public void setACTUAL_ARRV_DATETIME(Date ACTUAL_ARRV_DATETIME) {
        this.ACTUAL_ARRV_DATETIME = ACTUAL_ARRV_DATETIME;
    }

    public boolean isACTUAL_ARRV_DATETIMEIsNull() {
        return ACTUAL_ARRV_DATETIMEIsNull;
    }

    public void setACTUAL_ARRV_DATETIMEIsNull(boolean ACTUAL_ARRV_DATETIMEIsNull) {
        this.ACTUAL_ARRV_DATETIMEIsNull = ACTUAL_ARRV_DATETIMEIsNull;
    }

    public Date getACTUAL_DEPART_DATETIME() {
        return ACTUAL_DEPART_DATETIME;
    }

    public boolean isACTUAL_DEPART_DATETIMEIsNull() {
        return ACTUAL_DEPART_DATETIMEIsNull;
    }

    /** 100016 is the dealer entity type (LoadMgrDashboardActivity). */
    public int getENTITY_TYPE_ID() {
        return ENTITY_TYPE_ID;
    }

    public String getLOCATION_ALIAS() {
        return LOCATION_ALIAS;
    }

    public Date getSCHED_ARRV_DATETIME() {
        return SCHED_ARRV_DATETIME;
    }

    public Date getSCHED_DEPART_DATETIME() {
        return SCHED_DEPART_DATETIME;
    }

    /** "Y" (any case) marks a stop that is not tracked. */
    public String getNOT_TRACKED() {
        return NOT_TRACKED;
    }

    /** 7 means bypassed. */
    public int getIMC_ARRIVE_STATUS() {
        return IMC_ARRIVE_STATUS;
    }

    /** 7 means bypassed. */
    public int getIMC_DEPART_STATUS() {
        return IMC_DEPART_STATUS;
    }
}
