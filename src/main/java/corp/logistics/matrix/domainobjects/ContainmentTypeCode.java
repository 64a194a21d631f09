package corp.logistics.matrix.domainobjects;

/**
 * Containment types of an ad hoc package. The numbers follow PackageTypeCode (Package 1, Asset 2,
 * Master 3); the server's codes are not known here. Use getNumericType, not ordinal().
 */
public enum ContainmentTypeCode {
    PACKAGE(1),
    ASSET(2),
    MASTER_LABEL(3),

    ;
    private final int type;

    ContainmentTypeCode(int type) {
        this.type = type;
    }

    public int getNumericType() {
        return this.type;
    }
}
