/*
 * Describes moving several child package labels under one parent label within a staging delivery,
 * along with who made the move and from which handheld. AUTHOR and HANDHELD_EQUIPMENT_ID each have
 * an IsNull flag that starts true and is set on its own, apart from the value.
 */
package corp.logistics.matrixmobilescan.DomainObjects;

public class FreightStagingMoveMultiPackageDoc {
    private int FREIGHT_STAGING_DELIVERY_ID;
    private String PARENT_PACKAGE_LABEL;
    /**
     * The array is kept and returned by reference, with no copy or null check. It may therefore be
     * null or empty, and later changes by the caller show up here.
     */
    private String[] CHILD_PACKAGE_LABELS;
    private String AUTHOR;
    private String HANDHELD_EQUIPMENT_ID;

    /**
     * Stays true after setAUTHOR unless setAUTHORIsNull(false) is also called.
     */
    private boolean AUTHORIsNull = true;
    private boolean HANDHELD_EQUIPMENT_IDIsNull = true;

    public String getAUTHOR() {
        return AUTHOR;
    }

    public String[] getCHILD_PACKAGE_LABELS() {
        return CHILD_PACKAGE_LABELS;
    }

    public int getFREIGHT_STAGING_DELIVERY_ID() {
        return FREIGHT_STAGING_DELIVERY_ID;
    }

    public String getHANDHELD_EQUIPMENT_ID() {
        return HANDHELD_EQUIPMENT_ID;
    }

    public String getPARENT_PACKAGE_LABEL() {
        return PARENT_PACKAGE_LABEL;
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

    public void setCHILD_PACKAGE_LABELS(String[] CHILD_PACKAGE_LABELS) {
        this.CHILD_PACKAGE_LABELS = CHILD_PACKAGE_LABELS;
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

    public void setPARENT_PACKAGE_LABEL(String PARENT_PACKAGE_LABEL) {
        this.PARENT_PACKAGE_LABEL = PARENT_PACKAGE_LABEL;
    }
}
