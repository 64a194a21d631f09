/*
 * Holds one line item of an AdHocPackage: a part number string and an int quantity. The quantity's
 * absence is marked by QUANTITYIsNull, which starts true and changes only through its own setter,
 * not through setQUANTITY.
 */
package corp.logistics.matrixmobilescan.DomainObjects;

public class AdHocPackageDetail {

    private String PART_NUMBER;

    private int QUANTITY;

    private boolean QUANTITYIsNull = true;

    public String getPART_NUMBER() {
        return PART_NUMBER;
    }

    public int getQUANTITY() {
        return QUANTITY;
    }

    public boolean isQUANTITYIsNull() {
        return QUANTITYIsNull;
    }

    public void setPART_NUMBER(String PART_NUMBER) {
        this.PART_NUMBER = PART_NUMBER;
    }

    public void setQUANTITY(int QUANTITY) {
        this.QUANTITY = QUANTITY;
    }

    public void setQUANTITYIsNull(boolean QUANTITYIsNull) {
        this.QUANTITYIsNull = QUANTITYIsNull;
    }
}
