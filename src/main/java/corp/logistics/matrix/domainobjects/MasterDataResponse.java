package corp.logistics.matrix.domainobjects;

import java.io.Serializable;

import corp.logistics.matrix.core.DomainObjects.BaseResponse;

/**
 * Answer to MasterDataRequest: whether the location is valid, and its entity id.
 */
public class MasterDataResponse extends BaseResponse implements Serializable {
    private boolean IS_VALID_LOCATION;
    private int ENTITY_ID;

    /** Named like the JSON field; callers use {@code response.IS_VALID_LOCATION()}. */
    public boolean IS_VALID_LOCATION() {
        return IS_VALID_LOCATION;
    }

    public int getENTITY_ID() {
        return ENTITY_ID;
    }
}
