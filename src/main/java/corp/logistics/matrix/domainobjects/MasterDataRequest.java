/*
 * Holds the three inputs of a location check: business unit, customer and location alias. The
 * fields have setters but no getters here, so a caller must fill all three before the request is
 * sent.
 */
package corp.logistics.matrix.domainobjects;

import java.io.Serializable;

import corp.logistics.matrix.core.DomainObjects.BaseRequest;

/**
 * Asks whether a location alias is valid for a business unit (IsLocationValidForBusinessUnit).
 */
public class MasterDataRequest extends BaseRequest implements Serializable {
    /**
     * Left at 0 when setBUSINESS_UNIT_ID is never called.
     */
    private int BUSINESS_UNIT_ID;
    private int CUSTOMER_ID;
    private String LOCATION_ALIAS;

    public void setBUSINESS_UNIT_ID(int BUSINESS_UNIT_ID) {
        this.BUSINESS_UNIT_ID = BUSINESS_UNIT_ID;
    }

    public void setCUSTOMER_ID(int CUSTOMER_ID) {
        this.CUSTOMER_ID = CUSTOMER_ID;
    }

    public void setLOCATION_ALIAS(String LOCATION_ALIAS) {
        this.LOCATION_ALIAS = LOCATION_ALIAS;
    }
}
