/*
 * Holds one shipping instruction record of a given type for a stop detail instance.
 */
package corp.logistics.matrix.domainobjects

data class StopShipmentInstruction(
    var STOP_DETAIL_INSTANCE_SHIPPING_INSTRUCTION_ID: Int = 0,
    var STOP_DETAIL_INSTANCE_ID: Int = 0,
    var SHIPPING_INSTRUCTION_TYPE_ID: Int = 0,
    var COMMENTS: String? = null
)
