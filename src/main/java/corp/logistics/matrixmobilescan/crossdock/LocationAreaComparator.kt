/*
 * Orders crossdock packages by LOCATION_AREA_NAME using compareValues, which places a null name
 * before any non-null name.
 */
package corp.logistics.matrixmobilescan.crossdock

import corp.logistics.matrixmobilescan.DomainObjects.MBLXDockPkg
import java.util.Comparator

class LocationAreaComparator : Comparator<MBLXDockPkg> {

	override fun compare(pkg1: MBLXDockPkg, pkg2: MBLXDockPkg): Int {
		return compareValues(pkg1.LOCATION_AREA_NAME, pkg2.LOCATION_AREA_NAME)
	}

}
