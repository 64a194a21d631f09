/*
 * Request that bundles every staging operation's payload in one object. It holds an initiate
 * document, a full staging document, and move and remove documents for single and multiple
 * packages, plus delivery id, stop detail instance id, customer id and a parent-only flag. Each
 * document field starts null and is stored by reference. Nothing in the class enforces which ones
 * are filled, so the caller sets only those the operation needs and leaves the rest null. Int ids
 * read 0 and PARENT_ONLY reads false when not set.
 */
package corp.logistics.matrixmobilescan.DomainObjects;

import corp.logistics.matrix.core.DomainObjects.BaseRequest;

public class FreightStagingRequest extends BaseRequest {
    private FreightStagingInitiateDoc FreightStagingInitateDoc;
    /**
     * These top-level ids are separate from the ids inside the document fields. Setting one does
     * not change the other, so a caller passing both must keep them in step.
     */
    private int FREIGHT_STAGING_DELIVERY_ID;
    private FreightStagingDoc FreightStagingDoc;
    /**
     * STOP_DETAIL_INSTANCE_ID and CUSTOMER_ID also appear in FreightStagingInitiateDoc, where they
     * have IsNull flags. Here they have none, so 0 stands for both unset and zero.
     */
    private int STOP_DETAIL_INSTANCE_ID;
    private int CUSTOMER_ID;
    private FreightStagingMoveMultiPackageDoc FreightStagingMoveMultiPackageDoc;
    private FreightStagingMovePackageDoc FreightStagingMovePackageDoc;
    private FreightStagingRemoveMultiPackageDoc FreightStagingRemoveMultiPackageDoc;
    private FreightStagingRemovePackageDoc FreightStagingRemovePackageDoc;
    /**
     * Defaults to false, which cannot be told apart from an explicit false because there is no
     * IsNull flag for it.
     */
    private boolean PARENT_ONLY;

    public int getCUSTOMER_ID() { return CUSTOMER_ID; }

    public int getFREIGHT_STAGING_DELIVERY_ID() {
        return FREIGHT_STAGING_DELIVERY_ID;
    }

    public FreightStagingDoc getFreightStagingDoc() {
        return FreightStagingDoc;
    }

    public FreightStagingInitiateDoc getFreightStagingInitateDoc() {
        return FreightStagingInitateDoc;
    }

    public FreightStagingMoveMultiPackageDoc getFreightStagingMoveMultiPackageDoc() {
        return FreightStagingMoveMultiPackageDoc;
    }

    public FreightStagingMovePackageDoc getFreightStagingMovePackageDoc() {
        return FreightStagingMovePackageDoc;
    }

    public FreightStagingRemoveMultiPackageDoc getFreightStagingRemoveMultiPackageDoc() {
        return FreightStagingRemoveMultiPackageDoc;
    }

    public FreightStagingRemovePackageDoc getFreightStagingRemovePackageDoc() {
        return FreightStagingRemovePackageDoc;
    }

    public int getSTOP_DETAIL_INSTANCE_ID() {
        return STOP_DETAIL_INSTANCE_ID;
    }

    public boolean isPARENT_ONLY() {
        return PARENT_ONLY;
    }

    public void setCUSTOMER_ID(int CUSTOMER_ID) { this.CUSTOMER_ID = CUSTOMER_ID; }

    public void setFREIGHT_STAGING_DELIVERY_ID(int FREIGHT_STAGING_DELIVERY_ID) {
        this.FREIGHT_STAGING_DELIVERY_ID = FREIGHT_STAGING_DELIVERY_ID;
    }

    public void setFreightStagingDoc(FreightStagingDoc freightStagingDoc) {
        FreightStagingDoc = freightStagingDoc;
    }

    public void setFreightStagingInitateDoc(FreightStagingInitiateDoc freightStagingInitateDoc) {
        FreightStagingInitateDoc = freightStagingInitateDoc;
    }

    public void setFreightStagingMoveMultiPackageDoc(FreightStagingMoveMultiPackageDoc freightStagingMoveMultiPackageDoc) {
        FreightStagingMoveMultiPackageDoc = freightStagingMoveMultiPackageDoc;
    }

    public void setFreightStagingMovePackageDoc(FreightStagingMovePackageDoc freightStagingMovePackageDoc) {
        FreightStagingMovePackageDoc = freightStagingMovePackageDoc;
    }

    public void setFreightStagingRemoveMultiPackageDoc(FreightStagingRemoveMultiPackageDoc freightStagingRemoveMultiPackageDoc) {
        FreightStagingRemoveMultiPackageDoc = freightStagingRemoveMultiPackageDoc;
    }

    public void setFreightStagingRemovePackageDoc(FreightStagingRemovePackageDoc freightStagingRemovePackageDoc) {
        FreightStagingRemovePackageDoc = freightStagingRemovePackageDoc;
    }

    public void setPARENT_ONLY(boolean PARENT_ONLY) {
        this.PARENT_ONLY = PARENT_ONLY;
    }

    public void setSTOP_DETAIL_INSTANCE_ID(int STOP_DETAIL_INSTANCE_ID) {
        this.STOP_DETAIL_INSTANCE_ID = STOP_DETAIL_INSTANCE_ID;
    }
}
