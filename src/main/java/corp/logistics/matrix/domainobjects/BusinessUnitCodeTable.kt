/*
 * Serializable code table entry whose IsNull flags mark which values are absent.
 */
package corp.logistics.matrix.domainobjects

import java.io.Serializable

data class BusinessUnitCodeTable (
    var CODE_VALUE: Int = 0,
    var CODE_VALUEIsNull: Boolean = true,
    var CODE_DESCRIPTION: String = "",
    var CODE_DESCRIPTIONIsNull: Boolean = true,
    var CODE_ID: String = "",
    var CODETABLE_TYPE_ID: Int = 0,
    ):Serializable
