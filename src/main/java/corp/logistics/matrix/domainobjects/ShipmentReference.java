package corp.logistics.matrix.domainobjects;

import java.io.Serializable;

/**
 * A reference number of a shipment; REFERENCE_TYPE_ID matches ReferenceNumberQualifier.TYPE_ID.
 */
public class ShipmentReference implements Serializable {
    private int REFERENCE_TYPE_ID;
    private String REFERENCE_NUMBER;

    public int getREFERENCE_TYPE_ID() {
        return REFERENCE_TYPE_ID;
    }

    public String getREFERENCE_NUMBER() {
        return REFERENCE_NUMBER;
    }
}
