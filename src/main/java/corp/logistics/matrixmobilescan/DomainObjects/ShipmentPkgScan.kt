/*
 * Serializable pair of a package total and a scanned-package count, both defaulting to zero.
 */
package corp.logistics.matrixmobilescan.DomainObjects

import java.io.Serializable

data class ShipmentPkgScan(var pkgCount: Int = 0, var pkgScnCount: Int = 0   ) : Serializable
