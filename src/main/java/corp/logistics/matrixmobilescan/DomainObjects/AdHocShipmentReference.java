/*
 * Pairs a reference number string with an integer type id, both stored as given; the type id reads
 * 0 until set.
 */
package corp.logistics.matrixmobilescan.DomainObjects;

public class AdHocShipmentReference {
    private String REFERENCE_NUMBER;
    private int REFERENCE_TYPE_ID;

    public String getREFERENCE_NUMBER() {
        return REFERENCE_NUMBER;
    }

    public void setREFERENCE_NUMBER(String REFERENCE_NUMBER) {
        this.REFERENCE_NUMBER = REFERENCE_NUMBER;
    }

    public int getREFERENCE_TYPE_ID() {
        return REFERENCE_TYPE_ID;
    }

    public void setREFERENCE_TYPE_ID(int REFERENCE_TYPE_ID) {
        this.REFERENCE_TYPE_ID = REFERENCE_TYPE_ID;
    }
}
