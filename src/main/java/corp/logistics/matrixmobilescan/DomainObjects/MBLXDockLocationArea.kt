/*
 * Holds a location area's id, code, name and function type id, and is Serializable.
 */
package corp.logistics.matrixmobilescan.DomainObjects

data class MBLXDockLocationArea(
    var LOCATION_AREA_ID: Int = 0,
    var LOCATION_AREA_CODE: String? = null,
    var LOCATION_AREA_NAME: String? = null,
    var LOCATION_AREA_FUNCTION_TYPE_ID: Int = 0
): java.io.Serializable
