/*
 * Pairs a container serial number with its container type, both defaulting to empty strings.
 */
package corp.logistics.matrixmobilescan.DomainObjects

data class ContainerUpload(
        var SerialNumber: String = "",
        var ContainerType: String = ""
)
