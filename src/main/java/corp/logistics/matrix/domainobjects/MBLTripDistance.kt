/*
 * Holds one trip distance as a mutable, serializable data class.
 */
package corp.logistics.matrix.domainobjects

import java.io.Serializable

/**
 * DISTANCE_CODE defaults to null, yet its IsNull flag defaults to false.
 */
data class MBLTripDistance(
    var TRIP_INSTANCE_ID: Int = 0,
    var DISTANCE_TYPE_ID: Int = 0,
    var DISTANCE: Double = 0.0,
    var DISTANCE_CODE: String? = null,
    var DISTANCE_CODEIsNull: Boolean = false
) : Serializable
