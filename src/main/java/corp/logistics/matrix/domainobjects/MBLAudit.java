/*
 * A serializable record of a comment, entity id, entity type id and action id, each paired with an
 * IsNull flag that starts true. Value and flag are independent: a caller that fills a field must
 * also clear its flag, or the record still says that field is null.
 */
package corp.logistics.matrix.domainobjects;

import java.io.Serializable;

/**
 * An audit record sent with a delivery (ShipmentDeliveryDoc.AUDITS). Setters leave the IsNull flags
 * alone; set them separately.
 */
public class MBLAudit implements Serializable {
    private String COMMENTS;
    private int TMS_ENTITY_ID;
    private int TMS_ENTITY_TYPE_ID;
    private int ACTION_ID;

    /**
     * All four flags start true, so a new record marks every field null.
     */
    private boolean COMMENTSIsNull = true;
    private boolean TMS_ENTITY_IDIsNull = true;
    private boolean TMS_ENTITY_TYPE_IDIsNull = true;
    private boolean ACTION_IDIsNull = true;

    public void setCOMMENTS(String COMMENTS) {
        this.COMMENTS = COMMENTS;
    }

    public void setCOMMENTSIsNull(boolean COMMENTSIsNull) {
        this.COMMENTSIsNull = COMMENTSIsNull;
    }

    /**
     * The entity id is the only value with a getter.
     */
    public int getTMS_ENTITY_ID() {
        return TMS_ENTITY_ID;
    }

    public void setTMS_ENTITY_ID(int TMS_ENTITY_ID) {
        this.TMS_ENTITY_ID = TMS_ENTITY_ID;
    }

    public void setTMS_ENTITY_IDIsNull(boolean TMS_ENTITY_IDIsNull) {
        this.TMS_ENTITY_IDIsNull = TMS_ENTITY_IDIsNull;
    }

    public void setTMS_ENTITY_TYPE_ID(int TMS_ENTITY_TYPE_ID) {
        this.TMS_ENTITY_TYPE_ID = TMS_ENTITY_TYPE_ID;
    }

    public void setTMS_ENTITY_TYPE_IDIsNull(boolean TMS_ENTITY_TYPE_IDIsNull) {
        this.TMS_ENTITY_TYPE_IDIsNull = TMS_ENTITY_TYPE_IDIsNull;
    }

    public void setACTION_ID(int ACTION_ID) {
        this.ACTION_ID = ACTION_ID;
    }

    public void setACTION_IDIsNull(boolean ACTION_IDIsNull) {
        this.ACTION_IDIsNull = ACTION_IDIsNull;
    }
}
