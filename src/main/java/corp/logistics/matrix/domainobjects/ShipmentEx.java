/*
 * Holds the extra details of one shipment of a trip: four dates, the service level, a hazardous
 * flag, origin and destination addresses split into street, city, state and postal code, and the
 * ordered services. MatrixMobileUtils.getShipmentAddress builds the line under the street from the
 * city, state and postal code fields. Fields paired with an IsNull flag count as absent until that
 * flag is cleared.
 */
package corp.logistics.matrix.domainobjects;

import java.io.Serializable;
import java.util.Date;

/**
 * Extended shipment data of a trip (Trip.SHIPMENT_EX), matched to a Shipment by EM_SHIPMENT_ID.
 */
public class ShipmentEx implements Serializable {
    /**
     * The same id as Shipment.EM_SHIPMENT_ID; it is the only link between the two objects.
     */
    private int EM_SHIPMENT_ID;
    private Date FDD;
    private Date TDD;
    private Date FPD;
    private Date TPD;
    private String MODE_TYPE_SERVICE_LEVEL_DESC;
    /**
     * Defaults to false, so use HAZARDOUS_MATERIALIsNull to tell "not hazardous" from "not sent".
     */
    private boolean HAZARDOUS_MATERIAL;
    private String ORIGIN_ADDRESS;
    private String DEST_ADDRESS;
    /**
     * City, state and postal code have no IsNull flags; null is their only absent marker, and
     * getShipmentAddress skips nulls: city null, state "TX", postal code "75001" gives "TX 75001".
     */
    private String ORIGIN_CITY;
    private String ORIGIN_STATE;
    private String ORIGIN_POSTAL_CODE;
    private String DEST_CITY;
    private String DEST_STATE;
    private String DEST_POSTAL_CODE;
    /**
     * Null when absent; each ServiceInstance carries its own UNITSIsNull flag.
     */
    private ServiceInstance[] Services;

    /**
     * All eight start true and nothing in this class sets them, so a field counts as absent unless
     * the received data clears its flag.
     */
    private boolean FDDIsNull = true;
    private boolean TDDIsNull = true;
    private boolean FPDIsNull = true;
    private boolean TPDIsNull = true;
    private boolean MODE_TYPE_SERVICE_LEVEL_DESCIsNull = true;
    private boolean HAZARDOUS_MATERIALIsNull = true;
    private boolean ORIGIN_ADDRESSIsNull = true;
    private boolean DEST_ADDRESSIsNull = true;

    public int getEM_SHIPMENT_ID() {
        return EM_SHIPMENT_ID;
    }

    public Date getFDD() {
        return FDD;
    }

    public boolean isFDDIsNull() {
        return FDDIsNull;
    }

    public Date getTDD() {
        return TDD;
    }

    public boolean isTDDIsNull() {
        return TDDIsNull;
    }

    public Date getFPD() {
        return FPD;
    }

    public boolean isFPDIsNull() {
        return FPDIsNull;
    }

    public Date getTPD() {
        return TPD;
    }

    public boolean isTPDIsNull() {
        return TPDIsNull;
    }

    public String getMODE_TYPE_SERVICE_LEVEL_DESC() {
        return MODE_TYPE_SERVICE_LEVEL_DESC;
    }

    public boolean isMODE_TYPE_SERVICE_LEVEL_DESCIsNull() {
        return MODE_TYPE_SERVICE_LEVEL_DESCIsNull;
    }

    public boolean isHAZARDOUS_MATERIAL() {
        return HAZARDOUS_MATERIAL;
    }

    public boolean isHAZARDOUS_MATERIALIsNull() {
        return HAZARDOUS_MATERIALIsNull;
    }

    public String getORIGIN_ADDRESS() {
        return ORIGIN_ADDRESS;
    }

    public boolean isORIGIN_ADDRESSIsNull() {
        return ORIGIN_ADDRESSIsNull;
    }

    public String getDEST_ADDRESS() {
        return DEST_ADDRESS;
    }

    public boolean isDEST_ADDRESSIsNull() {
        return DEST_ADDRESSIsNull;
    }

    public String getORIGIN_CITY() {
        return ORIGIN_CITY;
    }

    public String getORIGIN_STATE() {
        return ORIGIN_STATE;
    }

    public String getORIGIN_POSTAL_CODE() {
        return ORIGIN_POSTAL_CODE;
    }

    public String getDEST_CITY() {
        return DEST_CITY;
    }

    public String getDEST_STATE() {
        return DEST_STATE;
    }

    public String getDEST_POSTAL_CODE() {
        return DEST_POSTAL_CODE;
    }

    public ServiceInstance[] getServices() {
        return Services;
    }
}
