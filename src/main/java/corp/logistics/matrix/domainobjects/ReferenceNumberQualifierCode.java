package corp.logistics.matrix.domainobjects;

/**
 * Reference number types. The numbers are placeholders: the server's codes are not known here.
 * Use getNumericType, not ordinal().
 */
public enum ReferenceNumberQualifierCode {
    SERIAL_NUMBER(1),
    WORK_UNIT_NUMBER(2),

    ;
    private final int type;

    ReferenceNumberQualifierCode(int type) {
        this.type = type;
    }

    public int getNumericType() {
        return this.type;
    }
}
