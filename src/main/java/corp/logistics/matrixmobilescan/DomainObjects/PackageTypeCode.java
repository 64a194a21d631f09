/*
 * Package kinds with the numeric codes 1 to 3, read through getNumericType. No reverse lookup
 * exists here.
 */
package corp.logistics.matrixmobilescan.DomainObjects;

public enum PackageTypeCode {
    Package(1),
    Asset(2),
    Master(3),

    ;
    private final int type;

    PackageTypeCode(int type) {
        this.type = type;
    }

    public int getNumericType() {
        return this.type;
    }
}
