/*
 * Ties a shipment id to a reference number of a given reference type, with zero or empty defaults.
 */
package corp.logistics.matrixmobilescan.DomainObjects

data class ContainerShipmentReference(var CONTAINER_SHIPMENT_REF_ID: Int=0,
                                      var REFERENCE_TYPE_ID: Int=0,
                                      var SHIPMENT_ID: Int=0,
                                      var REFERENCE_NUMBER: String ="")
