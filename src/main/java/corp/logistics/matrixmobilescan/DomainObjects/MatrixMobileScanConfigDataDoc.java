/*
 * Response envelope that bundles the mobile-scan, crossdock, asset-tracking, load-manager and
 * TalmeLio settings with part-code tables and reason codes, so a single response carries every
 * configuration section.
 */
package corp.logistics.matrixmobilescan.DomainObjects;

import corp.logistics.matrix.core.DomainObjects.BaseResponse;
import corp.logistics.matrix.domainobjects.BusinessUnitCodeTable;
import corp.logistics.matrix.domainobjects.ReasonCode;

import java.io.Serializable;

/**
 * Serializable only if each held type, including the arrays' element types, is serializable too.
 */
public class MatrixMobileScanConfigDataDoc extends BaseResponse implements Serializable {
    public MatrixMobileScanResponse MobileScanResponse;
    public MatrixMobileCrossdockResponse CrossdockResponse;
    public AssetTrackingResponse AssetTrackingResponse;
    public AdHocShipmentConsolidationConfigDataDoc LoadManagerConfigDoc;
    public BusinessUnitCodeTable[] FinishedGoodsPartCodeType;
    public ReasonCode[] ReasonCodes;
    public TalmeLioResponse TalmeLioResponse;

}
