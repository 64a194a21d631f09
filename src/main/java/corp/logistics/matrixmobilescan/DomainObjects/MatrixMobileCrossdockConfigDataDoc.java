/*
 * Response envelope that adds the crossdock settings block to the base response fields.
 */
package corp.logistics.matrixmobilescan.DomainObjects;

import corp.logistics.matrix.core.DomainObjects.BaseResponse;

public class MatrixMobileCrossdockConfigDataDoc extends BaseResponse {
    public MatrixMobileCrossdockResponse MobileCrossDockResponse;
}
