package corp.logistics.matrixmobilescan.DomainObjects;

import corp.logistics.matrix.core.DomainObjects.BaseResponse;

/**
 * Carries only the TalmeLio settings, held in TalmeLioConfigResponse.
 */
public class TalmeLioConfigDataDoc extends BaseResponse {
    public TalmeLioResponse TalmeLioConfigResponse;

}
