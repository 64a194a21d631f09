/*
 * Groups returned container uploads for one customer, giving the location both as an alias and as
 * a numeric id.
 */
package corp.logistics.matrixmobilescan.DomainObjects

data class ContainerReturnedUpload (var CustomerId: Int = 0,
                                    var LocationAlias: String = "",
                                    var LocationId:Int = 0,
                                    var Containers: MutableList<ContainerUpload> = ArrayList()
                                    )
