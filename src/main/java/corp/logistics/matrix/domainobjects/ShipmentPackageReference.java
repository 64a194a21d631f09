/*
 * Holds one reference number printed on or tied to a package.
 */
package corp.logistics.matrix.domainobjects;

import java.io.Serializable;

public class ShipmentPackageReference implements Serializable {
    private String REFERENCE_NUMBER;

    public String getREFERENCE_NUMBER() {
        return REFERENCE_NUMBER;
    }
}
