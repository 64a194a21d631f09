package corp.logistics.matrix.domainobjects;

import java.io.Serializable;

/**
 * A reference type a trip accepts (Trip.REFERENCE_QUALIFIERS); passed in a Bundle as an array.
 */
public class ReferenceNumberQualifier implements Serializable {
    public int TYPE_ID;
    public String DESCRIPTION;

    private boolean DESCRIPTIONIsNull = true;

    public int getTYPE_ID() {
        return TYPE_ID;
    }

    public String getDESCRIPTION() {
        return DESCRIPTION;
    }

    public boolean isDESCRIPTIONIsNull() {
        return DESCRIPTIONIsNull;
    }
}
