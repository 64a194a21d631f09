/*
 * Holds a scan's message text, error flag, optional color, and event time, which defaults to
 * creation.
 */
package corp.logistics.matrixmobilescan.DomainObjects

import java.util.Date

data class ScanMessage(val message:String, val isError:Boolean, val eventDate: Date = Date(), val color:Int? = null)
