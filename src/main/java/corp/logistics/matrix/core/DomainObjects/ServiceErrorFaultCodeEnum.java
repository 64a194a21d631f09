/*
 * Fault categories for a service error, each tied to a fixed integer that getNumericType returns
 * for storing in int fields.
 */
package corp.logistics.matrix.core.DomainObjects;

public enum ServiceErrorFaultCodeEnum {
    NO_FAULT (0),
    SERVER_FAULT (1),
    CLIENT_FAULT (2);

    private final int type;
    private ServiceErrorFaultCodeEnum (int what) {
        type = what;
    }
    public int getNumericType () {
        return type;
    }
}
