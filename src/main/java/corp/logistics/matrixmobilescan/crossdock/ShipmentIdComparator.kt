/*
 * Orders crossdock packages by EM_SHIPMENT_ID using compareValues, which places a null id before
 * any non-null id.
 */
package corp.logistics.matrixmobilescan.crossdock

import corp.logistics.matrixmobilescan.DomainObjects.MBLXDockPkg
import java.util.Comparator

class ShipmentIdComparator : Comparator<MBLXDockPkg> {
	override fun compare(pkg1: MBLXDockPkg, pkg2: MBLXDockPkg): Int {
		return compareValues(pkg1.EM_SHIPMENT_ID, pkg2.EM_SHIPMENT_ID)
	}
}
