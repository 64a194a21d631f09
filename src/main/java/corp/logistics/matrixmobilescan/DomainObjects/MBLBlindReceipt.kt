/*
 * Holds one blind receipt as a mutable, Serializable record: ids, conveyance number, event and
 * audit timestamps and authors. Each IsNull flag sits beside a nullable field, starts true, and
 * nothing here keeps it in step with that field's value.
 */
package corp.logistics.matrixmobilescan.DomainObjects

import java.io.Serializable
import java.util.Date

/**
 * Every parameter has a default, so it can be built with no arguments; equals, hashCode and copy
 * cover all thirteen properties.
 */
data class MBLBlindReceipt(
    var BLIND_RECEIPT_ID                : Long = 0,
    var ENTITY_ID                       : Int = 0,
    var CONVEYANCE_ID_NBR               : String? = null,
    var CONVEYANCE_ID_NBRIsNull         : Boolean = true,
    var START_EVENT_DATETIME            : Date? = null,
    var RECEIPT_VERIFIED_DATETIME       : Date? = null,
    var RECEIPT_VERIFIED_DATETIMEIsNull : Boolean = true,
    var RECEIPT_CANCELLED_DATETIME      : Date? = null,
    var RECEIPT_CANCELLED_DATETIMEIsNull: Boolean = true,
    var CREATION_DATETIME               : Date? = null,
    var CREATION_AUTHOR                 : String? = null,
    var REVISION_DATETIME               : Date? = null,
    var REVISION_AUTHOR                 : String? = null
) : Serializable
