/*
 * Response wrapper that carries one MatrixMobileUser in a public field beside the inherited
 * BaseResponse fields.
 */
package corp.logistics.matrix.core.DomainObjects;

public class MatrixMobileUserDoc extends BaseResponse {
    public MatrixMobileUser MobileUser;
}
