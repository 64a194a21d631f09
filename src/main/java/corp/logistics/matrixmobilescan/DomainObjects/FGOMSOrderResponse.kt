/*
 * Holds an order id, an optional order and its parts, plus BaseResponse's fields.
 */
package corp.logistics.matrixmobilescan.DomainObjects

import corp.logistics.matrix.core.DomainObjects.BaseResponse
import java.io.Serializable

/**
 * Every property has a default, so an instance can be built with no arguments.
 */
data class FGOMSOrderResponse(
    var FG_OMS_ORDER_ID: Int = 0,
    var FG_OMS_ORDER: FGOMSOrder? = null,
    var FG_OMS_PARTS: MutableList<FGOMSPart> = mutableListOf()
) : BaseResponse(), Serializable
