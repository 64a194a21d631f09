/*
 * Response that adds up to two documents to BaseResponse: the result of starting a staging session
 * and a full staging document. Both are null until set and are returned as the same instances that
 * were stored.
 */
package corp.logistics.matrixmobilescan.DomainObjects;

import corp.logistics.matrix.core.DomainObjects.BaseResponse;

public class FreightStagingResponse extends BaseResponse {
    private FreightStagingInitiateResultDoc FreightStagingInitateResultDoc;
    private FreightStagingDoc FreightStagingDoc;

    public FreightStagingDoc getFreightStagingDoc() {
        return FreightStagingDoc;
    }

    public FreightStagingInitiateResultDoc getFreightStagingInitateResultDoc() {
        return FreightStagingInitateResultDoc;
    }

    public void setFreightStagingDoc(FreightStagingDoc freightStagingDoc) {
        FreightStagingDoc = freightStagingDoc;
    }

    public void setFreightStagingInitateResultDoc(FreightStagingInitiateResultDoc freightStagingInitateResultDoc) {
        FreightStagingInitateResultDoc = freightStagingInitateResultDoc;
    }
}
