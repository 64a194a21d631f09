/*
 * Query fields for a shipment receipt lookup: a date range, location alias, package label,
 * business unit id and trip instance id. Unset ints stay 0 and unset references stay null.
 */
package corp.logistics.matrixmobilescan.DomainObjects;

import corp.logistics.matrix.core.DomainObjects.BaseRequest;

import java.util.Date;

public class ShipmentReceiptRequest extends BaseRequest {

    public Date DATE_END;
    public Date DATE_BEGIN;
    public String LOCATION_ALIAS;
    public String PACKAGE_LABEL;
    public int BUSINESS_UNIT_ID;
    public int TRIP_INSTANCE_ID;
}
