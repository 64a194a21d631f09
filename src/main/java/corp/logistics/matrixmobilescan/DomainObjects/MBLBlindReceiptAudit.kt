package corp.logistics.matrixmobilescan.DomainObjects

import java.util.Date

/**
 * Domain object representing a blind receipt audit record.
 * Tracks user actions on blind receipts for audit purposes.
 */
data class MBLBlindReceiptAudit(
    var BLIND_RECEIPT_AUDIT_ID: Long = 0,
    var BLIND_RECEIPT_ID: Long = 0,
    var ACTION_ID: Int = 0,
    var EVENT_DATETIME: Date? = null,
    var SOURCE_TYPE_ID: Int = 0,
    var PACKAGE_LABEL: String? = null,
    var PACKAGE_LABELIsNull: Boolean = true,
    var LOCATION_AREA_ID: Int = 0,
    var LOCATION_AREA_IDIsNull: Boolean = true,
    var EM_SHIPMENT_PACKAGE_ID: Int = 0,
    var EM_SHIPMENT_PACKAGE_IDIsNull: Boolean = true,
    var DESCRIPTION: String? = null,
    var DESCRIPTIONIsNull: Boolean = true,
    var COMMENTS: String? = null,
    var COMMENTSIsNull: Boolean = true,
    var CREATION_AUTHOR: String? = null,
    var CREATION_DATETIME: Date? = null
)
