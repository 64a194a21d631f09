/*
 * Describes one child package: its id, a part quantity, part and asset flags and a prefix string,
 * all set and read with no checks; the quantity reads 0 until set.
 */
package corp.logistics.matrixmobilescan.DomainObjects;

public class ChildPackage {
    private String ChildPackageId;
    private int PartQuantity;
    private boolean Part;
    private boolean Asset;
    private String Preamble;

    public String getChildPackageId() {
        return ChildPackageId;
    }

    public void setChildPackageId(String childPackageId) {
        // Setters assign without this. because the lower-case parameter names differ from the
        // capitalized fields under Java's case-sensitive naming.
        ChildPackageId = childPackageId;
    }

    public int getPartQuantity() {
        return PartQuantity;
    }

    public void setPartQuantity(int partQuantity) {
        PartQuantity = partQuantity;
    }

    public boolean isPart() {
        return Part;
    }

    public void setPart(boolean part) {
        Part = part;
    }

    public boolean isAsset() {
        return Asset;
    }

    public void setAsset(boolean asset) {
        Asset = asset;
    }

    public String getPreamble() {
        return Preamble;
    }

    public void setPreamble(String preamble) {
        Preamble = preamble;
    }
}
