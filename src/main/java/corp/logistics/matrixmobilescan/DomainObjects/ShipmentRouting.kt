/*
 * Holds routing details for one shipment: area ids with their codes and names for staging, loading
 * and door, plus trip, conveyance, departure, destination and arrival values. Several values have
 * a companion IsNull flag that defaults to true, next to a default of 0, false or null.
 */
package corp.logistics.matrixmobilescan.DomainObjects

import java.io.Serializable
import java.util.Date

/**
 * Every property is a var with a default, so an instance can be built with no arguments and filled
 * in later. Serializable allows Java serialization, which the Date values also support.
 */
data class ShipmentRouting (
    var EM_SHIPMENT_ID:Int=0,
    var LOCATION_ENTITY_ID:Int=0,
    var STAGING_LOCATION_AREA_ID:Int=0,
    var LOADING_LOCATION_AREA_ID:Int=0,
    var DOOR_LOCATION_AREA_ID:Int=0,
    var LOADING_STOP_DETAIL_INSTANCE_ID:Int=0,
    var LOADING_STOP_DETAIL_INSTANCE_IDIsNull:Boolean=true,

    var STAGING_LOCATION_AREA_CODE:String?=null,
    var STAGING_LOCATION_AREA_NAME:String?=null,
    var LOADING_LOCATION_AREA_CODE:String?=null,
    var LOADING_LOCATION_AREA_NAME:String?=null,
    var DOOR_LOCATION_AREA_CODE:String?=null,
    var DOOR_LOCATION_AREA_NAME:String?=null,
    var TRIP_INSTANCE_ID:Int=0,
    var TRIP_INSTANCE_IDIsNull:Boolean=true,
    var CONVEYANCE_ID_NUMBER:String?=null,
    var CONVEYANCE_ID_NUMBERIsNull:Boolean=true,
    var ACTIVE_LOADING:Boolean=false,
    var ACTIVE_LOADINGIsNull:Boolean=true,
    var SCHED_DEPART_DATETIME: Date?=null,
    var SCHED_DEPART_DATETIMEIsNull:Boolean=true,
    var DEST_ALIAS:String?=null,
    var DEST_ALIASIsNull:Boolean=true,
    var ESTIMATED_ARRIVAL_DATETIME: Date?=null,
    var ESTIMATED_ARRIVAL_DATETIMEIsNull:Boolean=true

): Serializable
