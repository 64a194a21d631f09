/*
 * Holds one milestone entry as a mutable, Java-serializable record with no behaviour of its own.
 * Most optional values sit beside a Boolean flag that starts true, so a freshly built item reads
 * as all-absent until a caller sets both the value and its flag.
 */
package corp.logistics.matrix.domainobjects

import java.io.Serializable
import java.util.Date

/**
 * The flags are independent of their values, so an Int left at 0 means nothing without its flag.
 * Equality and copy compare every field, flags included.
 */
data class MBLMilestoneListItem(
    var MILESTONE_INSTANCE_ID: Int = 0,
    var MILESTONE_TYPE_ID: Int = 0,
    var MILESTONE_TYPE_DESCRIPTION: String? = null,
    var EVENT_DATETIME: Date? = null,
    var EVENT_DATETIMEIsNull: Boolean = true,
    var REASON_CODE_ID: Int = 0,
    var REASON_CODE_IDIsNull: Boolean = true,
    var REASON_CODE_QUALIFIER: String? = null,
    var REASON_CODE_QUALIFIERIsNull: Boolean = true,
    var REASON_CODE_DESCRIPTION: String? = null,
    var REASON_CODE_DESCRIPTIONIsNull: Boolean = true,
    var LAST_UPDATE_SOURCE_TYPE_ID: Int = 0,
    var LAST_UPDATE_SOURCE_TYPE_IDIsNull: Boolean = true,
    var LAST_UPDATE_SOURCE_TYPE_DESCRIPTION: String? = null,
    var LAST_UPDATE_SOURCE_TYPE_DESCRIPTIONIsNull: Boolean = true,
    var LAST_UPDATE_SOURCE: String? = null,
    var LAST_UPDATE_SOURCEIsNull: Boolean = true,
    var LAST_UPDATE_SS_CODE_ID: Int = 0,
    var LAST_UPDATE_SS_CODE_IDIsNull: Boolean = true,
    var LAST_UPDATE_SS_CODE: String? = null,
    var LAST_UPDATE_SS_CODEIsNull: Boolean = true,
    var LAST_UPDATE_SS_CODE_DESCRIPTION: String? = null,
    var LAST_UPDATE_SS_CODE_DESCRIPTIONIsNull: Boolean = true,
    var TMS_ENTITY_TYPE_ID: Int = 0,
    var TMS_ENTITY_TYPE_IDIsNull: Boolean = true,
    var LOCATION_IDENTIFIER: String? = null,
    var LOCATION_IDENTIFIERIsNULL: Boolean = true
) : Serializable
