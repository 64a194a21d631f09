/*
 * Bundles the data for one request about packages at a trip stop: trip and stop ids, the scanned
 * package list, author and handheld, location and area, event time, reason and comments, label
 * printing, conveyance and power unit, routing, goods conditions and the trip. Every property is
 * mutable and defaulted, so callers can build an empty instance and fill it in any order.
 */
package corp.logistics.matrixmobilescan.DomainObjects

import corp.logistics.matrix.core.DomainObjects.BaseRequest
import corp.logistics.matrix.domainobjects.MBLPackageGC
import corp.logistics.matrix.domainobjects.Trip
import java.io.Serializable
import java.util.Date

/**
 * Because every parameter has a default, Kotlin also generates a no-argument constructor, and
 * EVENT_DATETIME is set to the moment of construction. Data-class equals, hashCode and copy cover
 * only these constructor properties, not state inherited from BaseRequest, and copy shares the
 * same list instances.
 */
data class CrossdockRequest(
        var BUSINESS_UNIT_ID: Int = 0,
        var TRIP_INSTANCE_ID: Int = 0,
        var STOP_DETAIL_INSTANCE_ID: Int = 0,
        var PACKAGES: ArrayList<MBLXDockPkg> = ArrayList(),
        var AUTHOR: String? = null,
        var HANDHELD_EQUIPMENT_ID: String? = null,
        var ENTITY_ID: Int = 0,
        var LOCATION_ALIAS: String? = null,
        var LOCATION_AREA_ID: Int = 0,
        var EVENT_DATETIME: Date = Date(),
        var REASON_CODE_ID: Int = 0,
        var COMMENTS: String? = null,
        var EM_SHIPMENT_PACKAGE_ID_ARRAY: ArrayList<Int>? = null,
        var LOCATION_AREA_FUNCTION_TYPE_ID: Int = 0,
        var PRINTED_LABEL_TYPE: String? = null,
        var PRINT_LABEL: String? = null,
        var CONVEYANCE_ID_NUMBER: String? = null,
        var POWER_UNIT_NUMBER: String? = null,
        var BLIND_RECEIPT_ID: Long = 0,
        var ACTION: String? = null,
        var SHIPMENT_ROUTING: ShipmentRouting? = null,
        var GOODS_CONDITIONS: ArrayList<MBLPackageGC> = ArrayList(),
        var TRIP: Trip? = null
): BaseRequest(), Serializable
