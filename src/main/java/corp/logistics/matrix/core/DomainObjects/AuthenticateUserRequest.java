/*
 * Holds a user name and a password as public fields, without validation.
 */
package corp.logistics.matrix.core.DomainObjects;

public class AuthenticateUserRequest {

    public String UserName;
    public String Password;
}
