/*
 * Request type extending BaseRequest that carries a customer id, old and new serial numbers, and
 * optional comments.
 */
package corp.logistics.matrixmobilescan.DomainObjects

import corp.logistics.matrix.core.DomainObjects.BaseRequest

/**
 * Every parameter has a default, and the comments and three upload payloads default to null, so a
 * request can carry any subset of them.
 */
data class ContainerRequest(var CUSTOMER_ID: Int=0,
                            var OLD_SERIAL_NBR: String = "",
                            var NEW_SERIAL_NBR: String = "",
                            var COMMENTS: String? = null,
                            var ContainerShipmentUpload:ContainerShipmentUpload? = null,
                            var ContainerReturnedUpload:ContainerReturnedUpload? = null,
                            var ContainerBulkAdd:ContainerBulkAdd? = null
):BaseRequest()
