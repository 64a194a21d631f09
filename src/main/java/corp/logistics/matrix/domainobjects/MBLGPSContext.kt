/*
 * Serializable record of one GPS position for a trip, holding local and UTC times, movement
 * readings and an optional resolved address.
 */
package corp.logistics.matrix.domainobjects

import java.io.Serializable
import java.util.Date

data class MBLGPSContext (
    var BUSINESS_UNIT_ID: Int = -1,
    var TRIP_INSTANCE_ID: Int = -1,
    var LATITUDE: String? = null,
    var LONGITUDE: String? = null,
    var LOCALIZED_DATETIME: Date? = null,
    var UTC_DATETIME: Date? = null,
    var ALTITUDE: String? = null,
    var DIRECTION: String? = null,
    var SPEED: String? = null,
    var AUTHOR: String? = null,
    var SOURCE_TYPE_ID: Int = -1,
    var ADDRESS: String? = null,
    var CITY: String? = null,
    var STATE: String? = null,
    var COUNTRY: String? = null,
    var POSTAL_CODE: String? = null,
    ):Serializable
