package corp.logistics.matrix.domainobjects;

import java.io.Serializable;
import java.util.Date;

/**
 * A package of a delivery shipment. A null scan time (PACKAGE_SCANNED_DATETIMEIsNull) means not
 * yet received.
 */
public class ShipmentPackage implements Serializable {
    private int EM_SHIPMENT_PACKAGE_ID;
    private int EM_SHIPMENT_ID;
    private String PACKAGE_LABEL;
    private Date PACKAGE_SCANNED_DATETIME;
    private ShipmentPackageReference[] References;

    private boolean PACKAGE_SCANNED_DATETIMEIsNull = true;

    public int getEM_SHIPMENT_PACKAGE_ID() {
        return EM_SHIPMENT_PACKAGE_ID;
    }

    public int getEM_SHIPMENT_ID() {
        return EM_SHIPMENT_ID;
    }

    public String getPACKAGE_LABEL() {
        return PACKAGE_LABEL;
    }

    /**
     * Also clears PACKAGE_SCANNED_DATETIMEIsNull: ReceivingPackagesFragment.markReceived sets only
     * the time, and its lists sort packages by the flag.
     */
    public void setPACKAGE_SCANNED_DATETIME(Date PACKAGE_SCANNED_DATETIME) {
        this.PACKAGE_SCANNED_DATETIME = PACKAGE_SCANNED_DATETIME;
        this.PACKAGE_SCANNED_DATETIMEIsNull = false;
    }

    public boolean isPACKAGE_SCANNED_DATETIMEIsNull() {
        return PACKAGE_SCANNED_DATETIMEIsNull;
    }

    public void setPACKAGE_SCANNED_DATETIMEIsNull(boolean PACKAGE_SCANNED_DATETIMEIsNull) {
        this.PACKAGE_SCANNED_DATETIMEIsNull = PACKAGE_SCANNED_DATETIMEIsNull;
    }

    public ShipmentPackageReference[] getReferences() {
        return References;
    }
}
