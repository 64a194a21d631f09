/*
 * Holds one barcode string together with a scanned flag, with value-style equality over both
 * fields. Only barcodeNo has a getter.
 */
package talmelio;

import T6.t_2;

public final class ScannedPackage {

    private final String barcodeNo;
    private final boolean isScanned;

    public ScannedPackage(String barcodeNo, boolean isScanned) {
        t_2.g(barcodeNo, "barcodeNo");
        this.barcodeNo = barcodeNo;
        this.isScanned = isScanned;
    }

    public final String getBarcodeNo() {
        return this.barcodeNo;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof ScannedPackage)) return false;
        ScannedPackage scannedPackage = (ScannedPackage) obj;
        // Equality needs both fields to match, so the same barcode with different isScanned values
        // gives unequal objects.
        if (!t_2.b(this.barcodeNo, scannedPackage.barcodeNo)) return false;
        return this.isScanned == scannedPackage.isScanned;
    }

    @Override
    public int hashCode() {
        int result = this.barcodeNo.hashCode();
        // For example, the hash is barcodeNo.hashCode() * 31 + Boolean.hashCode(isScanned). This
        // keeps it consistent with equals.
        return (result * 31) + Boolean.hashCode(this.isScanned);
    }

    @Override
    public String toString() {
        // The label reads "Package(", not the class name.
        return "Package(barcodeNo=" + this.barcodeNo + ", isScanned=" + this.isScanned + ")";
    }
}
