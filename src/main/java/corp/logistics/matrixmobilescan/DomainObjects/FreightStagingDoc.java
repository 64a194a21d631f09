/*
 * Carries a staging delivery's author, handheld equipment id, delivery id, released flag and
 * package array. Three of these values are paired with IsNull flags that start true and are kept
 * apart from the values: setAUTHOR does not clear AUTHORIsNull, so marking a value present takes
 * both calls.
 */
package corp.logistics.matrixmobilescan.DomainObjects;

public class FreightStagingDoc {
    private String AUTHOR;
    private String HANDHELD_EQUIPMENT_ID;
    private int FREIGHT_STAGING_DELIVERY_ID;
    private boolean RELEASED;
    /**
     * Stored and returned as the same array, so changes made through getPackages show up in this
     * document.
     */
    private AdHocPackage[] Packages;

    /**
     * Each flag starts true and changes only through its own setter. RELEASED defaults to false,
     * so RELEASEDIsNull is the only way to tell an unset value from an explicit false.
     */
    private boolean AUTHORIsNull = true;
    private boolean HANDHELD_EQUIPMENT_IDIsNull = true;
    private boolean RELEASEDIsNull = true;

    public String getAUTHOR() {
        return AUTHOR;
    }

    public int getFREIGHT_STAGING_DELIVERY_ID() {
        return FREIGHT_STAGING_DELIVERY_ID;
    }

    public String getHANDHELD_EQUIPMENT_ID() {
        return HANDHELD_EQUIPMENT_ID;
    }

    public AdHocPackage[] getPackages() {
        return Packages;
    }

    public boolean isAUTHORIsNull() {
        return AUTHORIsNull;
    }

    public boolean isHANDHELD_EQUIPMENT_IDIsNull() {
        return HANDHELD_EQUIPMENT_IDIsNull;
    }

    public boolean isRELEASED() {
        return RELEASED;
    }

    public boolean isRELEASEDIsNull() {
        return RELEASEDIsNull;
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

    public void setPackages(AdHocPackage[] packages) {
        Packages = packages;
    }

    public void setRELEASED(boolean RELEASED) {
        this.RELEASED = RELEASED;
    }

    public void setRELEASEDIsNull(boolean RELEASEDIsNull) {
        this.RELEASEDIsNull = RELEASEDIsNull;
    }
}
