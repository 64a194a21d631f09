/*
 * Carries the parameters for a request about an order part, built on the shared BaseRequest type.
 */
package corp.logistics.matrixmobilescan.DomainObjects

import corp.logistics.matrix.core.DomainObjects.BaseRequest

/**
 * Only REFERENCE_NUMBER and FG_OMS_PART are nullable and start as null; other fields default to
 * zero or an empty string.
 */
data class FGOMSOrderRequest (
     var BUSINESS_UNIT_ID: Int = 0
    ,var REFERENCE_TYPE_ID: Int = 0
    ,var REFERENCE_NUMBER: String? = null
    ,var AUTHOR: String = ""
    ,var HANDHELD_EQUIPMENT_ID: String = ""
    ,var FGOrderUpdateType: Int = 0
    ,var FG_OMS_PART: FGOMSPart? = null
):BaseRequest()
