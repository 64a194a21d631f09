/*
 * Holds a part number, an int quantity and an array of AdHocPartReference entries. Unlike the
 * package classes it keeps no IsNull flags, so an unset QUANTITY reads as 0 and unset References
 * as null.
 */
package corp.logistics.matrixmobilescan.DomainObjects;

public class AdHocPart {

    private String PART_NUMBER;

    private int QUANTITY;

    private AdHocPartReference[] References;

    public String getPART_NUMBER() {
        return PART_NUMBER;
    }

    public int getQUANTITY() {
        return QUANTITY;
    }

    public AdHocPartReference[] getReferences() {
        return References;
    }

    public void setPART_NUMBER(String PART_NUMBER) {
        this.PART_NUMBER = PART_NUMBER;
    }

    public void setQUANTITY(int QUANTITY) {
        this.QUANTITY = QUANTITY;
    }

    public void setReferences(AdHocPartReference[] references) {
        References = references;
    }
}
