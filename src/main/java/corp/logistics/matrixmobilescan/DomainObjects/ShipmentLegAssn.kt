/*
 * Serializable record tying a shipment to a leg and trip instance, with a trip-null flag.
 */
package corp.logistics.matrixmobilescan.DomainObjects

import java.io.Serializable

data class ShipmentLegAssn(
    var EM_SHIPMENT_ID: Int = 0,
    var TRIP_INSTANCE_IDIsNull: Boolean = true,
    var LEG_INSTANCE_ID: Int = 0,
    var TRIP_INSTANCE_ID: Int = 0
) : Serializable {

}
