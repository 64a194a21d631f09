/*
 * Kinds of service error, each bound to a fixed integer code from 0 to 3 that getNumericType hands
 * to int-typed fields.
 */
package corp.logistics.matrix.core.DomainObjects;

public enum ServiceErrorTypeCodeEnum {
    NO_ERROR (0),
    BUSINESS_RULE_ERROR (1),
    SYSTEM_ERROR (2),
    AUTHENTICATION_ERROR (3);

    private final int type;
    private ServiceErrorTypeCodeEnum (int what) {
        type = what;
    }
    public int getNumericType () {
        return type;
    }
}
