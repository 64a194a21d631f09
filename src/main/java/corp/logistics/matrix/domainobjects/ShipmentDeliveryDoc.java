package corp.logistics.matrix.domainobjects;

import java.io.Serializable;
import java.util.Date;

/**
 * The shipments delivered at a stop, with their package scan times and the receiving audits.
 */
public class ShipmentDeliveryDoc implements Serializable {
    public Shipment[] SHIPMENTS;
    public Date DELIVERY_DATETIME;
    public String AUTHOR;
    public int BUSINESS_UNIT_ID;
    public String HANDHELD_EQUIPMENT_ID;
    public int STOP_DETAIL_INSTANCE_ID;
    public int TRIP_INSTANCE_ID;
    public MBLAudit[] AUDITS;
}
