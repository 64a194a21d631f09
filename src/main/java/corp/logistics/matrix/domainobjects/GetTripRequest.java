/*
 * A serializable request whose fields are filled through setters before it is sent. Only the trip
 * id, location, route, conveyance and master route fields can be read back.
 */
package corp.logistics.matrix.domainobjects;

import java.io.Serializable;
import java.util.Date;

import corp.logistics.matrix.core.DomainObjects.BaseRequest;

/**
 * Load manager trip search (by location, route, conveyance, master route or trip id, and date).
 */
public class GetTripRequest extends BaseRequest implements Serializable {
    /**
     * Int fields that are never set stay 0, which a receiver cannot tell from an explicit 0;
     * String and Date fields stay null.
     */
    private int BUSINESS_UNIT_ID;
    private int CUSTOMER_ID;
    private int LCID;
    private int TRIP_INSTANCE_ID;
    private String LOCATION_ALIAS;
    private String ROUTE_ID_NUMBER;
    private String CONVEYANCE_ID_NUMBER;
    private String MASTER_ROUTE_ID_NBR;
    private Date ROUTE_START_DATE_1;
    private Date ROUTE_START_DATE_2;

    /**
     * Setters store each value as given, with no validation, so callers own any range or format
     * rules.
     */
    public void setBUSINESS_UNIT_ID(int BUSINESS_UNIT_ID) {
        this.BUSINESS_UNIT_ID = BUSINESS_UNIT_ID;
    }

    public void setCUSTOMER_ID(int CUSTOMER_ID) {
        this.CUSTOMER_ID = CUSTOMER_ID;
    }

    public void setLCID(int LCID) {
        this.LCID = LCID;
    }

    /**
     * Getters return the stored values directly. The dates, business unit, customer and LCID have
     * setters only.
     */
    public int getTRIP_INSTANCE_ID() {
        return TRIP_INSTANCE_ID;
    }

    public void setTRIP_INSTANCE_ID(int TRIP_INSTANCE_ID) {
        this.TRIP_INSTANCE_ID = TRIP_INSTANCE_ID;
    }

    public String getLOCATION_ALIAS() {
        return LOCATION_ALIAS;
    }

    public void setLOCATION_ALIAS(String LOCATION_ALIAS) {
        this.LOCATION_ALIAS = LOCATION_ALIAS;
    }

    public String getROUTE_ID_NUMBER() {
        return ROUTE_ID_NUMBER;
    }

    public void setROUTE_ID_NUMBER(String ROUTE_ID_NUMBER) {
        this.ROUTE_ID_NUMBER = ROUTE_ID_NUMBER;
    }

    public String getCONVEYANCE_ID_NUMBER() {
        return CONVEYANCE_ID_NUMBER;
    }

    public void setCONVEYANCE_ID_NUMBER(String CONVEYANCE_ID_NUMBER) {
        this.CONVEYANCE_ID_NUMBER = CONVEYANCE_ID_NUMBER;
    }

    public String getMASTER_ROUTE_ID_NBR() {
        return MASTER_ROUTE_ID_NBR;
    }

    public void setMASTER_ROUTE_ID_NBR(String MASTER_ROUTE_ID_NBR) {
        this.MASTER_ROUTE_ID_NBR = MASTER_ROUTE_ID_NBR;
    }

    public void setROUTE_START_DATE_1(Date ROUTE_START_DATE_1) {
        this.ROUTE_START_DATE_1 = ROUTE_START_DATE_1;
    }

    public void setROUTE_START_DATE_2(Date ROUTE_START_DATE_2) {
        this.ROUTE_START_DATE_2 = ROUTE_START_DATE_2;
    }
}
