/*
 * Carries a host name and a date string as a BaseResponse.
 */
package corp.logistics.matrix.core.DomainObjects

data class IsAliveResponse(
    var HostName: String,
    var Date: String,
    ) : BaseResponse() {
}
