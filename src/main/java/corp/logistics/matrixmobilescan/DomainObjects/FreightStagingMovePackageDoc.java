/*
 * Holds a move of child labels under a parent label in one staging delivery, plus author and
 * handheld equipment id. Its fields match FreightStagingMoveMultiPackageDoc except for the child
 * array's accessor names, getCHILD_PACKAGE_LABEL and setCHILD_PACKAGE_LABEL. Code that fills both
 * classes must use each class's own names.
 */
package corp.logistics.matrixmobilescan.DomainObjects;

public class FreightStagingMovePackageDoc {
    private int FREIGHT_STAGING_DELIVERY_ID;
    private String PARENT_PACKAGE_LABEL;
    /**
     * Holds an array of labels, stored and returned by reference without copying. It can therefore
     * be null, empty, or changed by the caller after it is set.
     */
    private String[] CHILD_PACKAGE_LABEL;
    private String AUTHOR;
    private String HANDHELD_EQUIPMENT_ID;

    /**
     * Starts true and is not cleared by setAUTHOR; the same holds for the handheld flag below.
     */
    private boolean AUTHORIsNull = true;
    private boolean HANDHELD_EQUIPMENT_IDIsNull = true;

    public String getAUTHOR() {
        return AUTHOR;
    }

    public String[] getCHILD_PACKAGE_LABEL() {
        return CHILD_PACKAGE_LABEL;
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

    public void setCHILD_PACKAGE_LABEL(String[] CHILD_PACKAGE_LABEL) {
        this.CHILD_PACKAGE_LABEL = CHILD_PACKAGE_LABEL;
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
