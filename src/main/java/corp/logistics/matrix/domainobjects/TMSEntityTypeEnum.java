package corp.logistics.matrix.domainobjects;

/**
 * Entity types of TMS_ENTITY_TYPE_ID (milestones, audits, freight bonds). The numbers are
 * placeholders: the server's codes are not known here. Use getNumericType, not ordinal().
 */
public enum TMSEntityTypeEnum {
    EMSHIPMENT(1),
    EMSHIPMENT_PACKAGE(2),
    STOPDETAILINSTANCE(3),
    TRIP_INSTANCE(4),

    ;
    private final int type;

    TMSEntityTypeEnum(int type) {
        this.type = type;
    }

    public int getNumericType() {
        return this.type;
    }
}
