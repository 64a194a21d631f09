/*
 * Holds one message with an integer severity, nullable text for message, author, labels and
 * location alias, and integer ids defaulting to zero.
 */
package corp.logistics.matrixmobilescan.DomainObjects

data class CrossdockMessage(
        var SEVERITY: Int = 0,
        var MESSAGE: String? = null,
        var AUTHOR: String? = null,
        var PACKAGE_LABEL: String? = null,
        var MASTER_LABEL: String? = null,
        var EM_SHIPMENT_PACKAGE_ID: Int = 0,
        var ENTITY_ID: Int = 0,
        var LOCATION_ALIAS: String? = null,
        var STOP_DETAIL_INSTANCE_ID: Int = 0
)
