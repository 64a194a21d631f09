/*
 * Extends BaseResponse with one public, directly assignable AssetTrackingResponse field that
 * starts null.
 */
package corp.logistics.matrixmobilescan.DomainObjects;

import corp.logistics.matrix.core.DomainObjects.BaseResponse;

public class AssetTrackingConfigDataDoc extends BaseResponse {
    public AssetTrackingResponse AssetConfigResponse;
}
