/*
 * Carries an AdHocShipmentConsolidationResponse together with a default customer id, on top of
 * whatever BaseResponse contributes. Because it is Serializable, Java serialization of it succeeds
 * only if the referenced config response is itself serializable or null.
 */
package corp.logistics.matrixmobilescan.DomainObjects;

import corp.logistics.matrix.core.DomainObjects.BaseResponse;

import java.io.Serializable;

public class AdHocShipmentConsolidationConfigDataDoc extends BaseResponse implements Serializable {

    private AdHocShipmentConsolidationResponse ConfigResponse;
    private int DEFAULT_CUSTOMER_ID;

    public AdHocShipmentConsolidationResponse getConfigResponse() {
        return ConfigResponse;
    }

    public int getDEFAULT_CUSTOMER_ID() {
        return DEFAULT_CUSTOMER_ID;
    }

    public void setConfigResponse(AdHocShipmentConsolidationResponse configResponse) {
        ConfigResponse = configResponse;
    }

    public void setDEFAULT_CUSTOMER_ID(int DEFAULT_CUSTOMER_ID) {
        this.DEFAULT_CUSTOMER_ID = DEFAULT_CUSTOMER_ID;
    }
}
