/*
 * Bundles GPS position records into one BaseRequest, and the list starts empty.
 */
package corp.logistics.matrix.domainobjects

import corp.logistics.matrix.core.DomainObjects.BaseRequest
import java.io.Serializable
import java.util.ArrayList

data class MBLGPSRequest (
    var MBLGPSContext: ArrayList<MBLGPSContext> = ArrayList()
    ):BaseRequest(),Serializable
