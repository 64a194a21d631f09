/*
 * Holds a customer id, a current location alias and a mutable list of container uploads.
 */
package corp.logistics.matrixmobilescan.DomainObjects

data class ContainerBulkAdd (var CustomerId: Int = 0,
                             var CurrentLocationAlias: String = "",
                             var Containers: MutableList<ContainerUpload> = ArrayList()
)
