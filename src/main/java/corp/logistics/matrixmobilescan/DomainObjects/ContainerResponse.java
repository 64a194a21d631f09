/*
 * Extends BaseResponse with a public String array that stays null until assigned.
 */
package corp.logistics.matrixmobilescan.DomainObjects;

import corp.logistics.matrix.core.DomainObjects.BaseResponse;

public class ContainerResponse extends BaseResponse {
    public String[] CONTAINER_ID_NBRS;
}
