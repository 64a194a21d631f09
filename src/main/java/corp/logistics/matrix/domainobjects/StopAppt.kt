/*
 * Mutable data class with three Int ids and a nullable code, not Serializable.
 */
package corp.logistics.matrix.domainobjects

data class StopAppt (
        var STOP_DETAIL_INSTANCE_ID: Int = 0,
        var APPOINTMENT_ID: Int = 0,
        var LOCATION_AREA_ID: Int = 0,
        var LOCATION_AREA_CODE: String? = null
) {

}
