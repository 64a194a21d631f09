/*
 * Response envelope that returns the matching trips as an array, which stays null unless assigned.
 */
package corp.logistics.matrixmobilescan.DomainObjects;

import corp.logistics.matrix.core.DomainObjects.BaseResponse;
import corp.logistics.matrix.domainobjects.Trip;

public class ShipmentReceiptResponse extends BaseResponse {
    public Trip[] Trips;
}
