package corp.logistics.matrixmobilescan.DomainObjects

import java.io.Serializable
import java.util.Date

/**
 * Dock package record. Each nullable column is paired with an "IsNull" flag,
 * which defaults to true.
 */
data class MBLXDockPkg(
    var EM_SHIPMENT_ID: Int = 0,

    var EM_SHIPMENT_PACKAGE_ID: Int = 0,

    var PACKAGE_LABEL: String? = null,

    var PACKAGE_LABELIsNull: Boolean = true,

    var MASTER_LABEL: String? = null,

    var MASTER_LABELIsNull: Boolean = true,

    var MILESTONE_INSTANCE_ID: Int = 0,

    var MILESTONE_INSTANCE_IDIsNull: Boolean = true,

    var LAST_UPDATE_SOURCE: String? = null,

    var LAST_UPDATE_SOURCEIsNull: Boolean = true,

    var EVENT_DATETIME: Date? = null,

    var EVENT_DATETIMEIsNull: Boolean = true,

    var REASON_CODE_ID: Int = 0,

    var REASON_CODE_IDIsNull: Boolean = true,

    var QUARANTINE_ID: Int = 0,

    var QUARANTINE_IDIsNull: Boolean = true,

    var QUARANTINE_SOURCE: String? = null,

    var QUARANTINE_SOURCEIsNull: Boolean = true,

    var QUARANTINE_EVENT_DATETIME: Date? = null,

    var QUARANTINE_EVENT_DATETIMEIsNull: Boolean = true,

    var QUARANTINE_REASON_CODE_ID: Int = 0,

    var QUARANTINE_REASON_CODE_IDIsNull: Boolean = true,

    var LOCATION_AREA_ID: Int = 0,

    var LOCATION_AREA_IDIsNull: Boolean = true,

    var LOCATION_AREA_NAME: String? = null,

    var LOCATION_AREA_NAMEIsNull: Boolean = true,

    var LOCATION_AREA_CODE: String? = null,

    var LOCATION_AREA_CODEIsNull: Boolean = true,

    var ULTIMATE_ORIGIN_ALIAS: String? = null,

    var ULTIMATE_ORIGIN_ALIASIsNull: Boolean = true,

    var ULTIMATE_DEST_ALIAS: String? = null,

    var ULTIMATE_DEST_ALIASIsNull: Boolean = true,

    var SHIPMENT_ID_NUMBER: String? = null,

    var SHIPMENT_ID_NUMBERIsNull: Boolean = true,

    var MASTER_SCANNED: String? = null,

    var MASTER_SCANNEDIsNull: Boolean = true,

    var isPending: Boolean = false,

    var SHIPPING_ORDER_NUMBER: String? = null,

    var SERVICE_LEVEL_CODE: String? = null,

    var ShipmentRouting: ShipmentRouting? = null,

    var isScanned: Boolean = false,

    var HAZARDOUS_MATERIAL: Boolean = false,

    var HAZARDOUS_MATERIALIsNull: Boolean = true,

    var IB_STOP_DETAIL_INSTANCE_ID: Int = 0,

    var IB_STOP_DETAIL_INSTANCE_IDIsNull: Boolean = true,

    var IB_RECEIVED_MILESTONE_ID: Int = 0,

    var IB_RECEIVED_MILESTONE_IDIsNull: Boolean = true,

    var isInWork: Boolean = false,

    var isReceivedAdded: Boolean = false,

    var GROUND_TRACKING_ID: String? = null,

    var GROUND_TRACKING_IDIsNull: Boolean = true,

    var pkgCountScan: ShipmentPkgScan? = null
) : Serializable
