/*
 * Holds one order record as a serializable data class, where most values are paired with an IsNull
 * flag so an unset value can be told apart from a real empty string or zero.
 */
package corp.logistics.matrixmobilescan.DomainObjects

import java.io.Serializable
import java.util.Date

/**
 * Every IsNull flag defaults to true, so a freshly built order reports those fields as null until
 * a caller clears them; equality and copy cover the flags too.
 */
data class FGOMSOrder (
     var SERIAL_NUMBER: String = ""
    ,var SERIAL_NUMBERIsNull: Boolean = true
    ,var WORK_UNIT_NUMBER: String = ""
    ,var WORK_UNIT_NUMBERIsNull: Boolean = true
    ,var AUTHOR: String = ""
    ,var AUTHORIsNull: Boolean = true
    ,var DELIVERY_DATETIME: Date? = null
    ,var DELIVERY_DATETIMEIsNull: Boolean = true
    ,var SHIP_DATETIME: Date? = null
    ,var SHIP_DATETIMEIsNull: Boolean = true
    ,var SHIPTO_ALIAS: String = ""
    ,var SHIPFROM_ALIAS: String = ""
    ,var CUSTOMER_ID: Int = 0
    ,var BUSINESS_UNIT_ID: Int = 0
    ,var BUSINESS_UNIT_IDIsNull: Boolean = true
    ,var OMS_ORDER_ID: Int = 0
) : Serializable
