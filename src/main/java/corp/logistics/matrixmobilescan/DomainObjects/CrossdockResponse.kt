/*
 * Groups the data of a crossdock response in one mutable data class built on BaseResponse. It
 * carries the trip and its stop detail instance, packages, messages, location areas, milestones, a
 * ZPL master label, blind receipt records, routing, next legs, goods conditions and freight bonds.
 */
package corp.logistics.matrixmobilescan.DomainObjects

import corp.logistics.matrix.core.DomainObjects.BaseResponse
import corp.logistics.matrix.domainobjects.MBLMilestoneInstance
import corp.logistics.matrix.domainobjects.MBLMilestoneListItem
import corp.logistics.matrix.domainobjects.MBLPackageGC
import corp.logistics.matrix.domainobjects.Trip

/**
 * Every property has a default, so the class can be built with no arguments. Lists start empty,
 * but all of them except LOCATION_AREA are nullable and can later be set to null, so readers must
 * null-check them. STOP_DETAIL_INSTANCE_ID defaults to 0.
 */
data class CrossdockResponse(
    var TRIP: Trip? = null,
    var STOP_DETAIL_INSTANCE_ID: Int = 0,
    var PACKAGES: ArrayList<MBLXDockPkg>? = arrayListOf(),
    var MESSAGES: ArrayList<CrossdockMessage>? = arrayListOf(),
    var LOCATION_AREA: ArrayList<MBLXDockLocationArea> = arrayListOf(),
    var MILESTONES: ArrayList<MBLMilestoneInstance>? = arrayListOf(),
    var MASTER_LABEL_ZPL: String? = null,
    var BLIND_RECEIPT: ArrayList<MBLBlindReceipt>? = arrayListOf(),
    var BLIND_RECEIPT_AUDIT: ArrayList<MBLBlindReceiptAudit>? = arrayListOf(),
    var SHIPMENT_ROUTING: ArrayList<ShipmentRouting>? = arrayListOf(),
    var NEXT_LEGS: ArrayList<ShipmentLegAssn>? = arrayListOf(),
    var GOODS_CONDITIONS: ArrayList<MBLPackageGC>? = arrayListOf(),
    var FREIGHT_BONDS: ArrayList<MBLFreightBond>? = arrayListOf(),
    var ACTION: String? = null,
    var MILESTONE_LISTITEMS: ArrayList<MBLMilestoneListItem>? = arrayListOf()
) : BaseResponse()
