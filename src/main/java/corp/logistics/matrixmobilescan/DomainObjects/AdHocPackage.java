/*
 * Holds one package record as plain fields with getters and setters, and pairs most scalar and
 * text fields with a boolean flag that starts true and marks that field as absent. Primitive int,
 * double and boolean fields cannot hold null, so these flags are the only way this class marks
 * them unset. A value and its flag are set by separate calls, and neither setter touches the
 * other. Line items sit in the Details array of AdHocPackageDetail, which keeps the same
 * value-plus-flag pattern for its quantity.
 */
package corp.logistics.matrixmobilescan.DomainObjects;

import java.util.Date;

public class AdHocPackage {

    private int CONTAINMENT_TYPE_ID;

    private String CONTAINER_TYPE;

    /**
     * Line items of this package. There is no companion flag, so absence shows only as a null
     * reference, and the array is stored and returned as the same reference rather than a copy.
     */
    private AdHocPackageDetail[] Details;

    private int EM_SHIPMENT_PACKAGE_ID;

    /**
     * The boolean value itself, separate from its IsNull flag below. Its getter also uses the is
     * prefix, so isFREIGHT_STAGING_SHIPMENT_CREATED returns this value and
     * isFREIGHT_STAGING_SHIPMENT_CREATEDIsNull returns the flag.
     */
    private boolean FREIGHT_STAGING_SHIPMENT_CREATED;

    private String MANUAL_ENTRY;

    /**
     * A double that defaults to 0.0, as PACKAGE_WEIGHT does, so a real zero and an unset value
     * look alike unless PACKAGE_CUBEIsNull is read.
     */
    private double PACKAGE_CUBE;

    private String PACKAGE_DESCRIPTION;

    private String PACKAGE_LABEL;

    private String PACKAGE_PREAMBLE;

    /**
     * A Date reference can be null by itself, yet it still has its own flag, and the two are set
     * independently: assigning a Date leaves PACKAGE_SCANNED_DATETIMEIsNull true.
     */
    private Date PACKAGE_SCANNED_DATETIME;

    private int PACKAGE_TYPE_ID;

    private double PACKAGE_WEIGHT;

    private String PARENT_PACKAGE_LABEL;

    /**
     * Defaults to 0 when never set; QUANTITYIsNull is what tells a set zero from a missing count.
     */
    private int QUANTITY;

    /**
     * Each IsNull flag starts true, so a freshly built package reports every flagged field as
     * absent until the matching setter is called with false.
     */
    private boolean CONTAINER_TYPEIsNull = true;

    private boolean CONTAINMENT_TYPE_IDIsNull = true;

    private boolean EM_SHIPMENT_PACKAGE_IDIsNull = true;

    private boolean FREIGHT_STAGING_SHIPMENT_CREATEDIsNull = true;

    private boolean MANUAL_ENTRYIsNull = true;

    private boolean PACKAGE_CUBEIsNull = true;

    private boolean PACKAGE_DESCRIPTIONIsNull = true;

    private boolean PACKAGE_LABELIsNull = true;

    private boolean PACKAGE_PREAMBLEIsNull = true;

    private boolean PACKAGE_SCANNED_DATETIMEIsNull = true;

    private boolean PACKAGE_TYPE_IDIsNull = true;

    private boolean PACKAGE_WEIGHTIsNull = true;

    private boolean PARENT_PACKAGE_LABELIsNull = true;

    private boolean QUANTITYIsNull = true;

    public String getCONTAINER_TYPE() {
        return CONTAINER_TYPE;
    }

    public int getCONTAINMENT_TYPE_ID() {
        return CONTAINMENT_TYPE_ID;
    }

    /**
     * Returns the stored array itself, so changes a caller makes to its elements are seen through
     * this package too; returns null if setDetails was never called.
     */
    public AdHocPackageDetail[] getDetails() {
        return Details;
    }

    public int getEM_SHIPMENT_PACKAGE_ID() {
        return EM_SHIPMENT_PACKAGE_ID;
    }

    public String getMANUAL_ENTRY() {
        return MANUAL_ENTRY;
    }

    public double getPACKAGE_CUBE() {
        return PACKAGE_CUBE;
    }

    public String getPACKAGE_DESCRIPTION() {
        return PACKAGE_DESCRIPTION;
    }

    public String getPACKAGE_LABEL() {
        return PACKAGE_LABEL;
    }

    public String getPACKAGE_PREAMBLE() {
        return PACKAGE_PREAMBLE;
    }

    public Date getPACKAGE_SCANNED_DATETIME() {
        return PACKAGE_SCANNED_DATETIME;
    }

    public int getPACKAGE_TYPE_ID() {
        return PACKAGE_TYPE_ID;
    }

    public double getPACKAGE_WEIGHT() {
        return PACKAGE_WEIGHT;
    }

    public String getPARENT_PACKAGE_LABEL() {
        return PARENT_PACKAGE_LABEL;
    }

    public int getQUANTITY() {
        return QUANTITY;
    }

    public boolean isCONTAINER_TYPEIsNull() {
        return CONTAINER_TYPEIsNull;
    }

    public boolean isCONTAINMENT_TYPE_IDIsNull() {
        return CONTAINMENT_TYPE_IDIsNull;
    }

    public boolean isEM_SHIPMENT_PACKAGE_IDIsNull() {
        return EM_SHIPMENT_PACKAGE_IDIsNull;
    }

    public boolean isFREIGHT_STAGING_SHIPMENT_CREATED() {
        return FREIGHT_STAGING_SHIPMENT_CREATED;
    }

    public boolean isFREIGHT_STAGING_SHIPMENT_CREATEDIsNull() {
        return FREIGHT_STAGING_SHIPMENT_CREATEDIsNull;
    }

    public boolean isMANUAL_ENTRYIsNull() {
        return MANUAL_ENTRYIsNull;
    }

    public boolean isPACKAGE_CUBEIsNull() {
        return PACKAGE_CUBEIsNull;
    }

    public boolean isPACKAGE_DESCRIPTIONIsNull() {
        return PACKAGE_DESCRIPTIONIsNull;
    }

    public boolean isPACKAGE_LABELIsNull() {
        return PACKAGE_LABELIsNull;
    }

    public boolean isPACKAGE_PREAMBLEIsNull() {
        return PACKAGE_PREAMBLEIsNull;
    }

    public boolean isPACKAGE_SCANNED_DATETIMEIsNull() {
        return PACKAGE_SCANNED_DATETIMEIsNull;
    }

    public boolean isPACKAGE_TYPE_IDIsNull() {
        return PACKAGE_TYPE_IDIsNull;
    }

    public boolean isPACKAGE_WEIGHTIsNull() {
        return PACKAGE_WEIGHTIsNull;
    }

    public boolean isPARENT_PACKAGE_LABELIsNull() {
        return PARENT_PACKAGE_LABELIsNull;
    }

    public boolean isQUANTITYIsNull() {
        return QUANTITYIsNull;
    }

    public void setCONTAINER_TYPE(String CONTAINER_TYPE) {
        this.CONTAINER_TYPE = CONTAINER_TYPE;
    }

    public void setCONTAINER_TYPEIsNull(boolean CONTAINER_TYPEIsNull) {
        this.CONTAINER_TYPEIsNull = CONTAINER_TYPEIsNull;
    }

    public void setCONTAINMENT_TYPE_ID(int CONTAINMENT_TYPE_ID) {
        this.CONTAINMENT_TYPE_ID = CONTAINMENT_TYPE_ID;
    }

    public void setCONTAINMENT_TYPE_IDIsNull(boolean CONTAINMENT_TYPE_IDIsNull) {
        this.CONTAINMENT_TYPE_IDIsNull = CONTAINMENT_TYPE_IDIsNull;
    }

    /**
     * The only method that changes Details; passing null clears the line items, and there is no
     * flag to update.
     */
    public void setDetails(AdHocPackageDetail[] details) {
        Details = details;
    }

    public void setEM_SHIPMENT_PACKAGE_ID(int EM_SHIPMENT_PACKAGE_ID) {
        this.EM_SHIPMENT_PACKAGE_ID = EM_SHIPMENT_PACKAGE_ID;
    }

    public void setEM_SHIPMENT_PACKAGE_IDIsNull(boolean EM_SHIPMENT_PACKAGE_IDIsNull) {
        this.EM_SHIPMENT_PACKAGE_IDIsNull = EM_SHIPMENT_PACKAGE_IDIsNull;
    }

    public void setFREIGHT_STAGING_SHIPMENT_CREATED(boolean FREIGHT_STAGING_SHIPMENT_CREATED) {
        this.FREIGHT_STAGING_SHIPMENT_CREATED = FREIGHT_STAGING_SHIPMENT_CREATED;
    }

    public void setFREIGHT_STAGING_SHIPMENT_CREATEDIsNull(boolean FREIGHT_STAGING_SHIPMENT_CREATEDIsNull) {
        this.FREIGHT_STAGING_SHIPMENT_CREATEDIsNull = FREIGHT_STAGING_SHIPMENT_CREATEDIsNull;
    }

    public void setMANUAL_ENTRY(String MANUAL_ENTRY) {
        this.MANUAL_ENTRY = MANUAL_ENTRY;
    }

    public void setMANUAL_ENTRYIsNull(boolean MANUAL_ENTRYIsNull) {
        this.MANUAL_ENTRYIsNull = MANUAL_ENTRYIsNull;
    }

    /**
     * Example: setPACKAGE_CUBE(2.5) makes getPACKAGE_CUBE return 2.5 while isPACKAGE_CUBEIsNull
     * still returns true. A following setPACKAGE_CUBEIsNull(false) is needed for the flag to mark
     * the value present.
     */
    public void setPACKAGE_CUBE(double PACKAGE_CUBE) {
        this.PACKAGE_CUBE = PACKAGE_CUBE;
    }

    public void setPACKAGE_CUBEIsNull(boolean PACKAGE_CUBEIsNull) {
        this.PACKAGE_CUBEIsNull = PACKAGE_CUBEIsNull;
    }

    public void setPACKAGE_DESCRIPTION(String PACKAGE_DESCRIPTION) {
        this.PACKAGE_DESCRIPTION = PACKAGE_DESCRIPTION;
    }

    public void setPACKAGE_DESCRIPTIONIsNull(boolean PACKAGE_DESCRIPTIONIsNull) {
        this.PACKAGE_DESCRIPTIONIsNull = PACKAGE_DESCRIPTIONIsNull;
    }

    /**
     * Stores the label as given, including null or an empty string; nothing ties it to
     * PACKAGE_LABELIsNull.
     */
    public void setPACKAGE_LABEL(String PACKAGE_LABEL) {
        this.PACKAGE_LABEL = PACKAGE_LABEL;
    }

    public void setPACKAGE_LABELIsNull(boolean PACKAGE_LABELIsNull) {
        this.PACKAGE_LABELIsNull = PACKAGE_LABELIsNull;
    }

    public void setPACKAGE_PREAMBLE(String PACKAGE_PREAMBLE) {
        this.PACKAGE_PREAMBLE = PACKAGE_PREAMBLE;
    }

    public void setPACKAGE_PREAMBLEIsNull(boolean PACKAGE_PREAMBLEIsNull) {
        this.PACKAGE_PREAMBLEIsNull = PACKAGE_PREAMBLEIsNull;
    }

    public void setPACKAGE_SCANNED_DATETIME(Date PACKAGE_SCANNED_DATETIME) {
        this.PACKAGE_SCANNED_DATETIME = PACKAGE_SCANNED_DATETIME;
    }

    public void setPACKAGE_SCANNED_DATETIMEIsNull(boolean PACKAGE_SCANNED_DATETIMEIsNull) {
        this.PACKAGE_SCANNED_DATETIMEIsNull = PACKAGE_SCANNED_DATETIMEIsNull;
    }

    public void setPACKAGE_TYPE_ID(int PACKAGE_TYPE_ID) {
        this.PACKAGE_TYPE_ID = PACKAGE_TYPE_ID;
    }

    public void setPACKAGE_TYPE_IDIsNull(boolean PACKAGE_TYPE_IDIsNull) {
        this.PACKAGE_TYPE_IDIsNull = PACKAGE_TYPE_IDIsNull;
    }

    public void setPACKAGE_WEIGHT(double PACKAGE_WEIGHT) {
        this.PACKAGE_WEIGHT = PACKAGE_WEIGHT;
    }

    public void setPACKAGE_WEIGHTIsNull(boolean PACKAGE_WEIGHTIsNull) {
        this.PACKAGE_WEIGHTIsNull = PACKAGE_WEIGHTIsNull;
    }

    /**
     * Stores a label string rather than a reference to another AdHocPackage object.
     */
    public void setPARENT_PACKAGE_LABEL(String PARENT_PACKAGE_LABEL) {
        this.PARENT_PACKAGE_LABEL = PARENT_PACKAGE_LABEL;
    }

    public void setPARENT_PACKAGE_LABELIsNull(boolean PARENT_PACKAGE_LABELIsNull) {
        this.PARENT_PACKAGE_LABELIsNull = PARENT_PACKAGE_LABELIsNull;
    }

    public void setQUANTITY(int QUANTITY) {
        this.QUANTITY = QUANTITY;
    }

    /**
     * Setting this back to true after a value was stored does not clear QUANTITY; the old number
     * stays readable through getQUANTITY.
     */
    public void setQUANTITYIsNull(boolean QUANTITYIsNull) {
        this.QUANTITYIsNull = QUANTITYIsNull;
    }
}
