/*
 * Response that adds one integer shipment id to BaseResponse; it reads 0 until setSHIPMENT_ID is
 * called.
 */
package corp.logistics.matrixmobilescan.DomainObjects;

import corp.logistics.matrix.core.DomainObjects.BaseResponse;

public class FreightLoadingResponse extends BaseResponse {
    private int SHIPMENT_ID;

    public int getSHIPMENT_ID() {
        return SHIPMENT_ID;
    }

    public void setSHIPMENT_ID(int SHIPMENT_ID) {
        this.SHIPMENT_ID = SHIPMENT_ID;
    }
}
