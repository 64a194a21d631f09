/*
 * Holds one milestone record as a mutable, serializable data class. Most optional columns sit
 * beside a Boolean IsNull flag that defaults to true.
 */
package corp.logistics.matrix.domainobjects

import java.io.Serializable
import java.util.Date

/**
 * Int and String columns default to 0 and "", so only their flags can tell those defaults from
 * real values; EVENT_DATETIME is nullable and also has a flag.
 */
data class MBLMilestoneInstance(
    var MILESTONE_INSTANCE_ID: Int = 0,
    var MILESTONE_TYPE_ID: Int = 0,
    var PROCESS_STATE_TYPE_ID: Int = 0,
    var EVENT_DATETIME: Date? = null,
    var EVENT_DATETIMEIsNull: Boolean = true,
    var LAST_UPDATE_SOURCE: String = "",
    var LAST_UPDATE_SOURCEIsNull: Boolean = true,
    var TMS_ENTITY_TYPE_ID: Int = 0,
    var TMS_ENTITY_TYPE_IDIsNull: Boolean = true,
    var TMS_ENTITY_ID: Int = 0,
    var TMS_ENTITY_IDIsNull: Boolean = true,
    var LOCATION_IDENTIFIER: String = "",
    var LOCATION_IDENTIFIERIsNull: Boolean = true
) : Serializable
