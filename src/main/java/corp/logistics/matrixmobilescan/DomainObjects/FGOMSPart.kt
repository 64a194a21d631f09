/*
 * Describes one part of an order as a serializable record.
 */
package corp.logistics.matrixmobilescan.DomainObjects

import java.io.Serializable

/**
 * Each string starts empty and its paired IsNull flag starts true, and the two are set
 * independently.
 */
data class FGOMSPart(
    var UNIT_LOCATION: String = "",
    var UNIT_LOCATIONIsNull: Boolean = true,
    var AUTHOR: String = "",
    var AUTHORIsNull: Boolean = true,

    var QUANTITY: Int = 0,

    var PART_NUMBER: String = "",
    var CUSTOMER_ID: Int = 0,
    var OMS_ORDER_ID: Int = 0,
    var OMS_PART_ID: Int = 0

) : Serializable
