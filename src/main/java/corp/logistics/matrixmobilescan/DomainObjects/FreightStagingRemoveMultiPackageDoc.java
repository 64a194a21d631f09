/*
 * Lists several package labels to remove from one staging delivery, with the request's author and
 * handheld equipment id. AUTHOR and HANDHELD_EQUIPMENT_ID carry IsNull flags that start true and
 * change only through their own setters.
 */
package corp.logistics.matrixmobilescan.DomainObjects;

public class FreightStagingRemoveMultiPackageDoc {
    private int FREIGHT_STAGING_DELIVERY_ID;
    /**
     * Stored and returned as the same array, with no copy or null check, so an empty or null array
     * passes through unchanged.
     */
    private String[] PACKAGE_LABELS;
    private String AUTHOR;
    private String HANDHELD_EQUIPMENT_ID;

    /**
     * A set AUTHOR still reads as null-flagged until setAUTHORIsNull(false) is called.
     */
    private boolean AUTHORIsNull = true;
    private boolean HANDHELD_EQUIPMENT_IDIsNull = true;

    public String getAUTHOR() {
        return AUTHOR;
    }

    public int getFREIGHT_STAGING_DELIVERY_ID() {
        return FREIGHT_STAGING_DELIVERY_ID;
    }

    public String getHANDHELD_EQUIPMENT_ID() {
        return HANDHELD_EQUIPMENT_ID;
    }

    public String[] getPACKAGE_LABELS() {
        return PACKAGE_LABELS;
    }

    public boolean isAUTHORIsNull() {
        return AUTHORIsNull;
    }

    public boolean isHANDHELD_EQUIPMENT_IDIsNull() {
        return HANDHELD_EQUIPMENT_IDIsNull;
    }

    public void setAUTHOR(String AUTHOR) {
        this.AUTHOR = AUTHOR;
    }

    public void setAUTHORIsNull(boolean AUTHORIsNull) {
        this.AUTHORIsNull = AUTHORIsNull;
    }

    public void setFREIGHT_STAGING_DELIVERY_ID(int FREIGHT_STAGING_DELIVERY_ID) {
        this.FREIGHT_STAGING_DELIVERY_ID = FREIGHT_STAGING_DELIVERY_ID;
    }

    public void setHANDHELD_EQUIPMENT_ID(String HANDHELD_EQUIPMENT_ID) {
        this.HANDHELD_EQUIPMENT_ID = HANDHELD_EQUIPMENT_ID;
    }

    public void setHANDHELD_EQUIPMENT_IDIsNull(boolean HANDHELD_EQUIPMENT_IDIsNull) {
        this.HANDHELD_EQUIPMENT_IDIsNull = HANDHELD_EQUIPMENT_IDIsNull;
    }

    public void setPACKAGE_LABELS(String[] PACKAGE_LABELS) {
        this.PACKAGE_LABELS = PACKAGE_LABELS;
    }
}
