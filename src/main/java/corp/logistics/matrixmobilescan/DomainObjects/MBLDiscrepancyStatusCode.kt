/*
 * Holds one discrepancy status code record as mutable fields; Serializable allows Java object
 * serialization of instances.
 */
package corp.logistics.matrixmobilescan.DomainObjects

import java.io.Serializable

/**
 * DESCRIPTIONIsNull starts true and is not changed when DESCRIPTION is set; callers keep both
 * consistent.
 */
data class MBLDiscrepancyStatusCode(
    var DISCREPANCY_STATUS_CODE_ID : Int = 0,
    var DESCRIPTION : String? = null,
    var DESCRIPTIONIsNull : Boolean = true,
    var QUALIFIER : String? = null
): Serializable
