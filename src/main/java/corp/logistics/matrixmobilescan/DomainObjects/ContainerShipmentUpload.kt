/*
 * Describes one shipment for upload: customer, origin and destination by alias and location id,
 * and its containers and references.
 */
package corp.logistics.matrixmobilescan.DomainObjects

import java.util.ArrayList

data class ContainerShipmentUpload(
        var CustomerId: Int = 0,
        var OriginAlias: String = "",
        var OriginLocationId: Int = 0,
        var DestAlias: String = "",
        var DestinationLocationId: Int = 0,
        var Containers: List<ContainerUpload> = ArrayList(),
        var References: List<ContainerShipmentReference> = ArrayList()
)
