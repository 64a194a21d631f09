/*
 * Holds one shipment as the root of a tree of plain records: packages (each with its
 * AdHocPackageDetail lines), parts (each with its AdHocPartReference entries) and shipment-level
 * references. Scalar and text fields follow the value-plus-IsNull-flag pattern. Every flag starts
 * true and changes only through its own setter, so callers must set a value and then clear its
 * flag, in two calls, for it to count as present. The three arrays carry no flags: absence is a
 * null reference, and they are stored and returned by reference without copying.
 */
package corp.logistics.matrixmobilescan.DomainObjects;

import java.util.Date;

public class AdHocShipment {

    private String AUTHOR;

    private int BUSINESS_UNIT_ID;

    private int CUSTOMER_ID;

    /**
     * A Date reference can be null by itself, yet this one also has DELIVERY_DATETIMEIsNull. The
     * two are set independently, so a non-null date can still be flagged absent.
     */
    private Date DELIVERY_DATETIME;

    private int EM_SHIPMENT_ID;

    /**
     * Preset to 100004 rather than 0, but ORDER_TYPE_IDIsNull still starts true, so a reader that
     * honours the flag treats this preset as absent until setORDER_TYPE_IDIsNull(false) is called.
     */
    private int ORDER_TYPE_ID = 100004;

    /**
     * Packages of this shipment. PIECES is a separate int and is not derived from this array's
     * length, so the two can differ unless the caller keeps them aligned.
     */
    private AdHocPackage[] PACKAGES;

    private int PIECES;

    private AdHocPart[] Parts;

    private AdHocShipmentReference[] References;

    private String SHIPFROM_ALIAS;

    /**
     * Text shipment number, held apart from the int EM_SHIPMENT_ID; each has its own flag, and
     * neither is derived from the other.
     */
    private String SHIPMENT_ID_NUMBER;

    private String SHIPTO_ALIAS;

    private Date SHIP_DATETIME;

    /**
     * Shipment weight as a double; no method here sums the packages' PACKAGE_WEIGHT values into
     * it.
     */
    private double WEIGHT;

    private boolean AUTHORIsNull = true;

    private boolean BUSINESS_UNIT_IDIsNull = true;

    private boolean CUSTOMER_IDIsNull = true;

    private boolean DELIVERY_DATETIMEIsNull = true;

    private boolean EM_SHIPMENT_IDIsNull = true;

    private boolean ORDER_TYPE_IDIsNull = true;

    private boolean PIECESIsNull = true;

    private boolean SHIPFROM_ALIASIsNull = true;

    private boolean SHIPMENT_ID_NUMBERIsNull = true;

    private boolean SHIPTO_ALIASIsNull = true;

    private boolean SHIP_DATETIMEIsNull = true;

    private boolean WEIGHTIsNull = true;

    public String getAUTHOR() {
        return AUTHOR;
    }

    public int getBUSINESS_UNIT_ID() {
        return BUSINESS_UNIT_ID;
    }

    public int getCUSTOMER_ID() {
        return CUSTOMER_ID;
    }

    public Date getDELIVERY_DATETIME() {
        return DELIVERY_DATETIME;
    }

    public int getEM_SHIPMENT_ID() {
        return EM_SHIPMENT_ID;
    }

    public int getORDER_TYPE_ID() {
        return ORDER_TYPE_ID;
    }

    /**
     * Returns the stored array itself, or null when setPACKAGES was never called, so callers that
     * loop over it must check for null first.
     */
    public AdHocPackage[] getPACKAGES() {
        return PACKAGES;
    }

    public int getPIECES() {
        return PIECES;
    }

    public AdHocPart[] getParts() {
        return Parts;
    }

    public AdHocShipmentReference[] getReferences() {
        return References;
    }

    public String getSHIPFROM_ALIAS() {
        return SHIPFROM_ALIAS;
    }

    public String getSHIPMENT_ID_NUMBER() {
        return SHIPMENT_ID_NUMBER;
    }

    public String getSHIPTO_ALIAS() {
        return SHIPTO_ALIAS;
    }

    public Date getSHIP_DATETIME() {
        return SHIP_DATETIME;
    }

    public double getWEIGHT() {
        return WEIGHT;
    }

    public boolean isAUTHORIsNull() {
        return AUTHORIsNull;
    }

    public boolean isBUSINESS_UNIT_IDIsNull() {
        return BUSINESS_UNIT_IDIsNull;
    }

    public boolean isCUSTOMER_IDIsNull() {
        return CUSTOMER_IDIsNull;
    }

    public boolean isDELIVERY_DATETIMEIsNull() {
        return DELIVERY_DATETIMEIsNull;
    }

    public boolean isEM_SHIPMENT_IDIsNull() {
        return EM_SHIPMENT_IDIsNull;
    }

    public boolean isORDER_TYPE_IDIsNull() {
        return ORDER_TYPE_IDIsNull;
    }

    public boolean isPIECESIsNull() {
        return PIECESIsNull;
    }

    public boolean isSHIPFROM_ALIASIsNull() {
        return SHIPFROM_ALIASIsNull;
    }

    public boolean isSHIPMENT_ID_NUMBERIsNull() {
        return SHIPMENT_ID_NUMBERIsNull;
    }

    public boolean isSHIPTO_ALIASIsNull() {
        return SHIPTO_ALIASIsNull;
    }

    public boolean isSHIP_DATETIMEIsNull() {
        return SHIP_DATETIMEIsNull;
    }

    public boolean isWEIGHTIsNull() {
        return WEIGHTIsNull;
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

    public void setBUSINESS_UNIT_IDIsNull(boolean BUSINESS_UNIT_IDIsNull) {
        this.BUSINESS_UNIT_IDIsNull = BUSINESS_UNIT_IDIsNull;
    }

    public void setCUSTOMER_ID(int CUSTOMER_ID) {
        this.CUSTOMER_ID = CUSTOMER_ID;
    }

    public void setCUSTOMER_IDIsNull(boolean CUSTOMER_IDIsNull) {
        this.CUSTOMER_IDIsNull = CUSTOMER_IDIsNull;
    }

    public void setDELIVERY_DATETIME(Date DELIVERY_DATETIME) {
        this.DELIVERY_DATETIME = DELIVERY_DATETIME;
    }

    public void setDELIVERY_DATETIMEIsNull(boolean DELIVERY_DATETIMEIsNull) {
        this.DELIVERY_DATETIMEIsNull = DELIVERY_DATETIMEIsNull;
    }

    public void setEM_SHIPMENT_ID(int EM_SHIPMENT_ID) {
        this.EM_SHIPMENT_ID = EM_SHIPMENT_ID;
    }

    public void setEM_SHIPMENT_IDIsNull(boolean EM_SHIPMENT_IDIsNull) {
        this.EM_SHIPMENT_IDIsNull = EM_SHIPMENT_IDIsNull;
    }

    /**
     * Overwrites the preset 100004; passing 0 stores 0, and the flag stays whatever it was.
     */
    public void setORDER_TYPE_ID(int ORDER_TYPE_ID) {
        this.ORDER_TYPE_ID = ORDER_TYPE_ID;
    }

    public void setORDER_TYPE_IDIsNull(boolean ORDER_TYPE_IDIsNull) {
        this.ORDER_TYPE_IDIsNull = ORDER_TYPE_IDIsNull;
    }

    public void setPACKAGES(AdHocPackage[] PACKAGES) {
        this.PACKAGES = PACKAGES;
    }

    public void setPIECES(int PIECES) {
        this.PIECES = PIECES;
    }

    public void setPIECESIsNull(boolean PIECESIsNull) {
        this.PIECESIsNull = PIECESIsNull;
    }

    public void setParts(AdHocPart[] parts) {
        Parts = parts;
    }

    /**
     * Stores the array reference as passed; there is no References flag, so null means none.
     */
    public void setReferences(AdHocShipmentReference[] references) {
        References = references;
    }

    public void setSHIPFROM_ALIAS(String SHIPFROM_ALIAS) {
        this.SHIPFROM_ALIAS = SHIPFROM_ALIAS;
    }

    public void setSHIPFROM_ALIASIsNull(boolean SHIPFROM_ALIASIsNull) {
        this.SHIPFROM_ALIASIsNull = SHIPFROM_ALIASIsNull;
    }

    public void setSHIPMENT_ID_NUMBER(String SHIPMENT_ID_NUMBER) {
        this.SHIPMENT_ID_NUMBER = SHIPMENT_ID_NUMBER;
    }

    public void setSHIPMENT_ID_NUMBERIsNull(boolean SHIPMENT_ID_NUMBERIsNull) {
        this.SHIPMENT_ID_NUMBERIsNull = SHIPMENT_ID_NUMBERIsNull;
    }

    public void setSHIPTO_ALIAS(String SHIPTO_ALIAS) {
        this.SHIPTO_ALIAS = SHIPTO_ALIAS;
    }

    public void setSHIPTO_ALIASIsNull(boolean SHIPTO_ALIASIsNull) {
        this.SHIPTO_ALIASIsNull = SHIPTO_ALIASIsNull;
    }

    public void setSHIP_DATETIME(Date SHIP_DATETIME) {
        this.SHIP_DATETIME = SHIP_DATETIME;
    }

    public void setSHIP_DATETIMEIsNull(boolean SHIP_DATETIMEIsNull) {
        this.SHIP_DATETIMEIsNull = SHIP_DATETIMEIsNull;
    }

    public void setWEIGHT(double WEIGHT) {
        this.WEIGHT = WEIGHT;
    }

    /**
     * Example: setWEIGHT(40.0) followed by setWEIGHTIsNull(false) leaves getWEIGHT at 40.0 and
     * isWEIGHTIsNull false. Skipping the second call keeps the flag true.
     */
    public void setWEIGHTIsNull(boolean WEIGHTIsNull) {
        this.WEIGHTIsNull = WEIGHTIsNull;
    }
}
