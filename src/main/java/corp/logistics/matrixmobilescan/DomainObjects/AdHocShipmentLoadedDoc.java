/*
 * Records one load event as a mutable bean: text and integer identifiers, a date and an
 * AdHocShipment, where the author and three integer ids each carry a companion IsNull flag. Those
 * flags start true and change only through their own setters. Assigning a value therefore leaves
 * its flag untouched, and a caller that stores a real value must also set the matching flag to
 * false.
 */
package corp.logistics.matrixmobilescan.DomainObjects;

import java.util.Date;

public class AdHocShipmentLoadedDoc {
    private String AUTHOR;
    /**
     * AUTHOR is a String and can already hold null, yet its flag is kept separately; the two can
     * disagree, such as a non-null author with the flag still true.
     */
    private boolean AUTHORIsNull = true;
    private int BUSINESS_UNIT_ID;
    /**
     * An int defaults to 0 and cannot hold null, so this flag is the only way to tell an unset id
     * from a real id of 0.
     */
    private boolean BUSINESS_UNIT_IDIsNull = true;
    private String HANDHELD_EQUIPMENT_ID;
    private boolean HANDHELD_EQUIPMENT_IDIsNull = true;
    /**
     * The date and the shipment have no flag; null is their only unset state.
     */
    private Date LOADED_DATETIME;
    private AdHocShipment SHIPMENT;
    private int STOP_DETAIL_INSTANCE_ID;
    private boolean STOP_DETAIL_INSTANCE_IDIsNull = true;
    private int TRIP_INSTANCE_ID;
    private boolean TRIP_INSTANCE_IDIsNull = true;

    public String getAUTHOR() {
        return AUTHOR;
    }

    public void setAUTHOR(String AUTHOR) {
        this.AUTHOR = AUTHOR;
    }

    public boolean isAUTHORIsNull() {
        return AUTHORIsNull;
    }

    public void setAUTHORIsNull(boolean AUTHORIsNull) {
        this.AUTHORIsNull = AUTHORIsNull;
    }

    public int getBUSINESS_UNIT_ID() {
        return BUSINESS_UNIT_ID;
    }

    /**
     * Stores the id only; BUSINESS_UNIT_IDIsNull keeps whatever value it had, true by default.
     */
    public void setBUSINESS_UNIT_ID(int BUSINESS_UNIT_ID) {
        this.BUSINESS_UNIT_ID = BUSINESS_UNIT_ID;
    }

    public boolean isBUSINESS_UNIT_IDIsNull() {
        return BUSINESS_UNIT_IDIsNull;
    }

    public void setBUSINESS_UNIT_IDIsNull(boolean BUSINESS_UNIT_IDIsNull) {
        this.BUSINESS_UNIT_IDIsNull = BUSINESS_UNIT_IDIsNull;
    }

    public String getHANDHELD_EQUIPMENT_ID() {
        return HANDHELD_EQUIPMENT_ID;
    }

    public void setHANDHELD_EQUIPMENT_ID(String HANDHELD_EQUIPMENT_ID) {
        this.HANDHELD_EQUIPMENT_ID = HANDHELD_EQUIPMENT_ID;
    }

    public boolean isHANDHELD_EQUIPMENT_IDIsNull() {
        return HANDHELD_EQUIPMENT_IDIsNull;
    }

    public void setHANDHELD_EQUIPMENT_IDIsNull(boolean HANDHELD_EQUIPMENT_IDIsNull) {
        this.HANDHELD_EQUIPMENT_IDIsNull = HANDHELD_EQUIPMENT_IDIsNull;
    }

    public Date getLOADED_DATETIME() {
        return LOADED_DATETIME;
    }

    public void setLOADED_DATETIME(Date LOADED_DATETIME) {
        this.LOADED_DATETIME = LOADED_DATETIME;
    }

    public AdHocShipment getSHIPMENT() {
        return SHIPMENT;
    }

    public void setSHIPMENT(AdHocShipment SHIPMENT) {
        this.SHIPMENT = SHIPMENT;
    }

    public int getSTOP_DETAIL_INSTANCE_ID() {
        return STOP_DETAIL_INSTANCE_ID;
    }

    public void setSTOP_DETAIL_INSTANCE_ID(int STOP_DETAIL_INSTANCE_ID) {
        this.STOP_DETAIL_INSTANCE_ID = STOP_DETAIL_INSTANCE_ID;
    }

    public boolean isSTOP_DETAIL_INSTANCE_IDIsNull() {
        return STOP_DETAIL_INSTANCE_IDIsNull;
    }

    public void setSTOP_DETAIL_INSTANCE_IDIsNull(boolean STOP_DETAIL_INSTANCE_IDIsNull) {
        this.STOP_DETAIL_INSTANCE_IDIsNull = STOP_DETAIL_INSTANCE_IDIsNull;
    }

    public int getTRIP_INSTANCE_ID() {
        return TRIP_INSTANCE_ID;
    }

    public void setTRIP_INSTANCE_ID(int TRIP_INSTANCE_ID) {
        this.TRIP_INSTANCE_ID = TRIP_INSTANCE_ID;
    }

    public boolean isTRIP_INSTANCE_IDIsNull() {
        return TRIP_INSTANCE_IDIsNull;
    }

    public void setTRIP_INSTANCE_IDIsNull(boolean TRIP_INSTANCE_IDIsNull) {
        this.TRIP_INSTANCE_IDIsNull = TRIP_INSTANCE_IDIsNull;
    }
}
