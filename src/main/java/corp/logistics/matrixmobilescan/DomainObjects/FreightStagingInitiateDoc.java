/*
 * Describes the start of a staging session: business unit, customer, author, handheld equipment
 * id, ship-from alias, trip instance and stop detail instance. Six of the seven values have a
 * companion IsNull flag that starts true. BUSINESS_UNIT_ID has none, so it is always taken as
 * given, zero included. Values and flags are set separately, so marking a value present takes two
 * calls, such as setCUSTOMER_ID(42) followed by setCUSTOMER_IDIsNull(false).
 */
package corp.logistics.matrixmobilescan.DomainObjects;

public class FreightStagingInitiateDoc {
    /**
     * Has no IsNull partner, unlike the other ids here, so a default 0 cannot be told apart from a
     * set 0.
     */
    private int BUSINESS_UNIT_ID;
    private int CUSTOMER_ID;
    private String AUTHOR;
    private String HANDHELD_EQUIPMENT_ID;
    private String SHIPFROM_ALIAS;
    private int TRIP_INSTANCE_ID;
    private int STOP_DETAIL_INSTANCE_ID;

    /**
     * The flags let the int ids tell a real zero from an unset field, since an int defaults to 0.
     * For example, CUSTOMER_ID reads 0 both before and after setCUSTOMER_ID(0); only
     * CUSTOMER_IDIsNull separates the two cases.
     */
    private boolean AUTHORIsNull = true;
    private boolean CUSTOMER_IDIsNull = true;
    private boolean HANDHELD_EQUIPMENT_IDIsNull = true;
    private boolean SHIPFROM_ALIASIsNull = true;
    private boolean STOP_DETAIL_INSTANCE_IDIsNull = true;
    private boolean TRIP_INSTANCE_IDIsNull = true;



    public String getAUTHOR() {
        return AUTHOR;
    }

    public int getBUSINESS_UNIT_ID() {
        return BUSINESS_UNIT_ID;
    }

    public int getCUSTOMER_ID() {
        return CUSTOMER_ID;
    }

    public String getHANDHELD_EQUIPMENT_ID() {
        return HANDHELD_EQUIPMENT_ID;
    }

    public String getSHIPFROM_ALIAS() {
        return SHIPFROM_ALIAS;
    }

    public int getSTOP_DETAIL_INSTANCE_ID() {
        return STOP_DETAIL_INSTANCE_ID;
    }

    public int getTRIP_INSTANCE_ID() {
        return TRIP_INSTANCE_ID;
    }

    public boolean isAUTHORIsNull() {
        return AUTHORIsNull;
    }

    public boolean isCUSTOMER_IDIsNull() {
        return CUSTOMER_IDIsNull;
    }

    public boolean isHANDHELD_EQUIPMENT_IDIsNull() {
        return HANDHELD_EQUIPMENT_IDIsNull;
    }

    public boolean isSHIPFROM_ALIASIsNull() {
        return SHIPFROM_ALIASIsNull;
    }

    public boolean isSTOP_DETAIL_INSTANCE_IDIsNull() {
        return STOP_DETAIL_INSTANCE_IDIsNull;
    }

    public boolean isTRIP_INSTANCE_IDIsNull() {
        return TRIP_INSTANCE_IDIsNull;
    }

    public void setAUTHOR(String AUTHOR) {
        this.AUTHOR = AUTHOR;
    }

    public void setAUTHORIsNull(boolean AUTHORIsNull) {
        this.AUTHORIsNull = AUTHORIsNull;
    }

    public void setBUSINESS_UNIT_ID(int BUSINESS_UNIT_ID) {
        this.BUSINESS_UNIT_ID = BUSINESS_UNIT_ID;
    }

    /**
     * Leaves CUSTOMER_IDIsNull untouched; pair it with setCUSTOMER_IDIsNull(false) when the id
     * should count as present.
     */
    public void setCUSTOMER_ID(int CUSTOMER_ID) {
        this.CUSTOMER_ID = CUSTOMER_ID;
    }

    public void setCUSTOMER_IDIsNull(boolean CUSTOMER_IDIsNull) {
        this.CUSTOMER_IDIsNull = CUSTOMER_IDIsNull;
    }

    public void setHANDHELD_EQUIPMENT_ID(String HANDHELD_EQUIPMENT_ID) {
        this.HANDHELD_EQUIPMENT_ID = HANDHELD_EQUIPMENT_ID;
    }

    public void setHANDHELD_EQUIPMENT_IDIsNull(boolean HANDHELD_EQUIPMENT_IDIsNull) {
        this.HANDHELD_EQUIPMENT_IDIsNull = HANDHELD_EQUIPMENT_IDIsNull;
    }

    public void setSHIPFROM_ALIAS(String SHIPFROM_ALIAS) {
        this.SHIPFROM_ALIAS = SHIPFROM_ALIAS;
    }

    public void setSHIPFROM_ALIASIsNull(boolean SHIPFROM_ALIASIsNull) {
        this.SHIPFROM_ALIASIsNull = SHIPFROM_ALIASIsNull;
    }

    public void setSTOP_DETAIL_INSTANCE_ID(int STOP_DETAIL_INSTANCE_ID) {
        this.STOP_DETAIL_INSTANCE_ID = STOP_DETAIL_INSTANCE_ID;
    }

    public void setSTOP_DETAIL_INSTANCE_IDIsNull(boolean STOP_DETAIL_INSTANCE_IDIsNull) {
        this.STOP_DETAIL_INSTANCE_IDIsNull = STOP_DETAIL_INSTANCE_IDIsNull;
    }

    public void setTRIP_INSTANCE_ID(int TRIP_INSTANCE_ID) {
        this.TRIP_INSTANCE_ID = TRIP_INSTANCE_ID;
    }

    public void setTRIP_INSTANCE_IDIsNull(boolean TRIP_INSTANCE_IDIsNull) {
        this.TRIP_INSTANCE_IDIsNull = TRIP_INSTANCE_IDIsNull;
    }
}
