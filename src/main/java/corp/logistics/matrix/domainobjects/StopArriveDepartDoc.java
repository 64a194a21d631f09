package corp.logistics.matrix.domainobjects;

import java.io.Serializable;

/**
 * Arrival, departure and delivery of one stop in a single upload (JSON keys arriveDoc, departDoc,
 * deliveryDoc).
 */
public class StopArriveDepartDoc implements Serializable {
    public StopUpdateDoc arriveDoc;
    public StopUpdateDoc departDoc;
    public ShipmentDeliveryDoc deliveryDoc;
}
