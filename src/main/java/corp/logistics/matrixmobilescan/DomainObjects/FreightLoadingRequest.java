/*
 * Request that adds a single ad hoc shipment-loaded document to BaseRequest; the document is kept
 * by reference and stays null until set.
 */
package corp.logistics.matrixmobilescan.DomainObjects;

import corp.logistics.matrix.core.DomainObjects.BaseRequest;

public class FreightLoadingRequest extends BaseRequest {
    private AdHocShipmentLoadedDoc AdHocShipmentLoadedDoc;

    public AdHocShipmentLoadedDoc getAdHocShipmentLoadedDoc() {
        return AdHocShipmentLoadedDoc;
    }

    public void setAdHocShipmentLoadedDoc(AdHocShipmentLoadedDoc adHocShipmentLoadedDoc) {
        AdHocShipmentLoadedDoc = adHocShipmentLoadedDoc;
    }
}
