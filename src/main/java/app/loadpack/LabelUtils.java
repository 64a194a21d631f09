package app.loadpack;

import corp.logistics.matrixmobilescan.DomainObjects.AdHocShipmentConsolidationResponse;
import corp.logistics.matrixmobilescan.DomainObjects.ChildPackage;
import corp.logistics.matrixmobilescan.DomainObjects.Dealer;
import corp.logistics.matrixmobilescan.DomainObjects.ParentPackage;
import corp.logistics.matrixmobilescan.MobileScanApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * Label helpers of the load and pack screens. They read the Load Manager configuration and the
 * pending dealers of the application.
 */
public final class LabelUtils {
    private LabelUtils() {
    }

    private static AdHocShipmentConsolidationResponse config() {
        return MobileScanApplication.getInstance2().getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse();
    }

    private static List<Dealer> dealers() {
        return MobileScanApplication.getInstance2().getPendingItems();
    }

    /**
     * The label without its preamble. The type is "LPN", "Master" or "Asset" (a part label). A
     * preamble configured as the text "null" means there is none.
     */
    public static String extractLabel(String label, String type) {
        String preamble = type.equals("LPN") ? config().getLPN_PREAMBLE()
                : type.equals("Master") ? config().getMASTER_LABEL_PREAMBLE() : config().getPART_PREAMBLE();
        return preamble.equalsIgnoreCase("null") ? label : label.substring(preamble.length());
    }

    /**
     * Index in the pending dealers of the dealer with this alias. With several trips the aliases
     * read "ALIAS - ROUTE", and the part before " - " is compared. -1 when none matches.
     */
    public static int findDealerIndex(String dealerIdentifier) {
        List<Dealer> dealers = dealers();
        for (int i = 0; i < dealers.size(); i++) {
            String alias = dealers.get(i).getDealerAlias();
            if (alias.equals(dealerIdentifier) || alias.split(" - ")[0].equals(dealerIdentifier)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The full alias of the pending dealer a dealer barcode names, or null. The dealer preamble is
     * cut off; a 7-character dealer number loses its last character, as on the download screen.
     */
    public static String findDealerAlias(String dealerBarcode) {
        String dealerNumber = dealerBarcode.substring(config().getDEALER_PREAMBLE().length());
        if (dealerNumber.length() == 7) {
            dealerNumber = dealerNumber.substring(0, 6);
        }
        int index = findDealerIndex(dealerNumber);
        return index == -1 ? null : dealers().get(index).getDealerAlias();
    }

    private static List<ParentPackage> allParents() {
        List<ParentPackage> parents = new ArrayList<>();
        for (Dealer dealer : dealers()) {
            parents.addAll(dealer.getScannedParentLPNs());
            parents.addAll(dealer.getLoadedParentLPNs());
        }
        return parents;
    }

    /** True when a scanned or loaded parent of any pending dealer holds a child with this id. */
    public static boolean isChildPackageDuplicate(String childId) {
        for (ParentPackage parent : allParents()) {
            for (ChildPackage child : parent.getChildPackages()) {
                if (child.getChildPackageId().equals(childId)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** True when any pending dealer has a scanned or loaded parent with this id. */
    public static boolean isParentPackageDuplicate(String parentId) {
        for (ParentPackage parent : allParents()) {
            if (parent.getParentPackageId().equals(parentId)) {
                return true;
            }
        }
        return false;
    }
}
