/*
 * Routes each scanned barcode into a per-dealer tree, using the configured preambles and the scan
 * hierarchy string. The tree holds parent labels (LPNs and master labels) and their child packages
 * (assets, LPNs and parts), and is drawn in an expandable list. onBarcodeScanned is the entry
 * point: dealer barcodes move the dealer spinner, whose listener sets the activity's dealer and
 * may start a background freight-staging request that enables or disables the completeButton and
 * cardexit views. The hosting LoadMgrPackActivity holds the shared state: the current dealer, the
 * selected (open) label, the list of children added under it, and a busy flag marking an open
 * master label. onCreateView must run before any scan, because the spinner, list and buttons are
 * all found through rootView.
 */
package app.loadpack;

import android.app.Fragment;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.SimpleExpandableListAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.core.DeviceUtils;

import corp.logistics.matrix.domainobjects.MatrixMobileUtils;
import corp.logistics.matrixmobilescan.CrossdockEndpoints;
import corp.logistics.matrixmobilescan.DomainObjects.ChildPackage;
import corp.logistics.matrixmobilescan.DomainObjects.Dealer;
import corp.logistics.matrixmobilescan.DomainObjects.FreightStagingInitiateDoc;
import corp.logistics.matrixmobilescan.DomainObjects.FreightStagingInitiateResultDoc;
import corp.logistics.matrixmobilescan.DomainObjects.FreightStagingRequest;
import corp.logistics.matrixmobilescan.DomainObjects.FreightStagingResponse;
import corp.logistics.matrixmobilescan.DomainObjects.ParentPackage;
import corp.logistics.matrixmobilescan.LoadManager.LoadMgrPackActivity;
import corp.logistics.matrixmobilescan.MobileScanApplication;
import corp.logistics.matrixmobilescan.MobileUtils;
import corp.logistics.matrixmobilescan.R;
import corp.logistics.matrixmobilescan.Task;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Every method casts getActivity() to LoadMgrPackActivity, so hosting this fragment in any other
 * activity throws ClassCastException; execute2 is the Task entry and redraws the tree.
 */
public class LoadPackFragment extends Fragment implements Task {
    /**
     * Supplies the load-manager configuration and the pending dealers list; the spinner is filled
     * in that list's order, so a spinner position is also a list index.
     */
    private final MobileScanApplication application = MobileScanApplication.getInstance2();
    /**
     * Assigned in onCreateView; scans, the tree and the freight-staging result all look up views
     * through it.
     */
    private View rootView;
    /**
     * Dealer barcodes are tested first, so a code that matches both the dealer preamble and a
     * label preamble always selects a dealer. Every rejected scan shows an alert and returns
     * before showPackageTree, while accepted label scans fall through to the redraw at the end.
     */
    public void onBarcodeScanned(String barcode)
    {
        LoadMgrPackActivity packActivity = ((LoadMgrPackActivity)this.getActivity());
        if (barcode.startsWith(application.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getDEALER_PREAMBLE()))
        {
            // A dealer that already has any scanned parent label cannot be swapped, even when no
            // label is currently open.
            if (packActivity.getDealer().getScannedParentLPNs().size() > 0)
            {
                DeviceUtils.INSTANCE.notifyUser(packActivity);
                AlertDialog.Builder dlgAlert = new AlertDialog.Builder(this.getActivity());
                dlgAlert.setTitle("Complete Load");
                dlgAlert.setMessage("You must complete the load for a dealer before changing dealers!");
                dlgAlert.setPositiveButton("Ok", null);
                dlgAlert.show();
                return;
            }
            // An open label with children (a non-empty packages list) must be closed by rescanning
            // it before the dealer can change.
            if (packActivity.getSelectedLabel() != null && packActivity.getPackages().size() > 0)
            {
                DeviceUtils.INSTANCE.notifyUser(packActivity);
                AlertDialog.Builder dlgAlert = new AlertDialog.Builder(this.getActivity());
                dlgAlert.setTitle("Close LPN / Master Label");
                dlgAlert.setMessage("You must close the previous LPN / master label with assets by scanning the LPN / master label again!");
                dlgAlert.setPositiveButton("Ok", null);
                dlgAlert.show();
                return;
            }
            String dealerAlias = LabelUtils.findDealerAlias(barcode);
            if (dealerAlias == null)
            {
                DeviceUtils.INSTANCE.notifyUser(packActivity);
                AlertDialog.Builder dlgAlert = new AlertDialog.Builder(this.getActivity());
                dlgAlert.setTitle("Dealer Not Found");
                dlgAlert.setMessage("Invalid Dealer for this Trip!");
                dlgAlert.setPositiveButton("Ok", null);
                dlgAlert.show();
                return;
            }
            // Searches the pending dealers by alias; because the spinner adapter was filled in the
            // same order, dealerIndex is also the spinner position. The spinner's listener, not
            // this code, sets the dealer and redraws, which is why the method returns without
            // calling showPackageTree.
            for (int dealerIndex = 0; dealerIndex < application.getPendingItems().size(); dealerIndex++)
            {
                if (((Dealer)application.getPendingItems().get(dealerIndex)).getDealerAlias().equals(dealerAlias))
                {
                    ((Spinner)rootView.findViewById(R.id.load_type_spinner)).setSelection(dealerIndex);
                    break;
                }
            }
            return;
        }
        else
        {
            requireDealerSelected();
            // Without a dealer there is no parent list to attach labels to, so the scan ends after
            // the alert.
            if (packActivity.getDealer() == null) {
                return;
            }
            // The hierarchy tests use String.contains, so "MLA" also satisfies "LA" and "ML".
            // Branches are tried in order: asset, master label, LPN, then part. A barcode whose
            // start matches several preambles goes to the first branch that accepts it.
            if (((application.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getSCAN_HIERARCHY().contains("LA")) || (
                    application.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getSCAN_HIERARCHY().contains("MA")) || (
                            application.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getSCAN_HIERARCHY().contains("MLA"))) && (
                    barcode.length() >= application.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getCONTAINER_PREAMBLE_LENGTH() && application.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getCONTAINER_PREAMBLE().equals(barcode.substring(0, application.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getCONTAINER_PREAMBLE_LENGTH()))))
            {
                // The asset test slices the first CONTAINER_PREAMBLE_LENGTH characters, and the
                // length check before it keeps substring from throwing on a short barcode. Assets
                // skip checkDealerForScan because they attach to the already selected label.
                handleAssetScan(barcode);
            }
            else if (((application.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getSCAN_HIERARCHY().contains("MLA")) || (
                    application.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getSCAN_HIERARCHY().contains("MA")) || (
                            application.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getSCAN_HIERARCHY().contains("ML"))) && (
                                    barcode.startsWith(application.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getMASTER_LABEL_PREAMBLE())))
            {
                // For a master label, false means either an alert was shown or the dealer
                // validation dialog took over; that dialog's Ok button calls handleMasterLabelScan
                // itself.
                if (!checkDealerForScan(barcode, true)) {
                    return;
                }
                handleMasterLabelScan(barcode);
            }
            else if (((application.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getSCAN_HIERARCHY().contains("LA")) || (
                    application.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getSCAN_HIERARCHY().contains("MLA")) || (
                            application.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getSCAN_HIERARCHY().contains("ML"))) && (
                    ((application.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getLPN_PREAMBLE().equalsIgnoreCase("null")) && (!application.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getUSING_PARTS().equals("Y"))) ||
                    barcode.startsWith(application.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getLPN_PREAMBLE())))
            {
                // When the LPN preamble is the text "null" and parts are off, this branch takes
                // every barcode the earlier branches refused. Besides alerts and the validation
                // dialog, false here also covers an LPN that moved the spinner to another dealer
                // under certain hierarchies.
                if (!checkDealerForScan(barcode, false)) {
                    return;
                }
                handleLpnScan(barcode);
            }
            else if (((application.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getSCAN_HIERARCHY().contains("LA")) || (
                    application.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getSCAN_HIERARCHY().contains("MA")) || (
                            application.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getSCAN_HIERARCHY().contains("MLA"))) && (
                    ((application.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getPART_PREAMBLE().equalsIgnoreCase("null")) && (application.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getUSING_PARTS().equals("Y"))) ||
                    barcode.startsWith(application.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getPART_PREAMBLE())))
            {
                // Mirrors the LPN branch: with the part preamble set to the text "null" and
                // USING_PARTS "Y", any leftover barcode counts as a part. Parts get no dealer
                // check.
                handlePartScan(barcode);
            }
            else
            {
                // Reached when, for every branch, the hierarchy test or the preamble test fails.
                DeviceUtils.INSTANCE.notifyUser(packActivity);
                AlertDialog.Builder dlgAlert = new AlertDialog.Builder(this.getActivity());
                dlgAlert.setTitle("Invalid Label");
                dlgAlert.setMessage("The label you scanned doesn't appear to be valid!");
                dlgAlert.setPositiveButton("Ok", null);
                dlgAlert.show();
                return;
            }
        }
        // Redraws after an accepted label; for a manual part quantity the dialog's Ok redraws
        // again once the part is added.
        showPackageTree();
    }

    /**
     * Returns true when the scan may proceed. When DEALER_SCAN_SELECTION_METHOD allows it ("M" or
     * "LM" for master labels, "L" or "LM" for LPNs), a fixed window after the preamble names the
     * dealer. Example: preamble "ML", start 3, length 4 and label "ML123ABCD99" give substring(5,
     * 9), which is "ABCD". With no window cut, dealerIdentifier stays the whole label and only the
     * exclusion expression applies.
     */
    private boolean checkDealerForScan(String label, boolean isMaster)
    {
        LoadMgrPackActivity packActivity = ((LoadMgrPackActivity)this.getActivity());

        // Cut the dealer part out of the label when the configuration encodes it there
        String dealerIdentifier = label;
        if ((isMaster) && ((application.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getDEALER_SCAN_SELECTION_METHOD().equals("M")) || (application.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getDEALER_SCAN_SELECTION_METHOD().equals("LM"))) && (
                label.startsWith(application.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getMASTER_LABEL_PREAMBLE())))
        {
            // A label too short to hold the whole window passes unchecked; returning here also
            // keeps the substring below in range.
            if (label.length() < application.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getMASTER_LABEL_PREAMBLE().length() + application.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getDEALER_SCAN_MASTER_LABEL_START() + application.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getDEALER_SCAN_MASTER_LABEL_LENGTH()) {
                return true;
            }
            dealerIdentifier = label.substring(application.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getMASTER_LABEL_PREAMBLE().length() + application.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getDEALER_SCAN_MASTER_LABEL_START(), application.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getDEALER_SCAN_MASTER_LABEL_LENGTH() + (application.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getMASTER_LABEL_PREAMBLE().length() + application.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getDEALER_SCAN_MASTER_LABEL_START()));
        }
        else if ((!isMaster) && ((application.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getDEALER_SCAN_SELECTION_METHOD().equals("L")) || (application.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getDEALER_SCAN_SELECTION_METHOD().equals("LM"))) && (
                label.startsWith(application.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getLPN_PREAMBLE())))
        {
            if (label.length() < application.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getLPN_PREAMBLE().length() + application.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getDEALER_SCAN_LPN_START() + application.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getDEALER_SCAN_LPN_LENGTH()) {
                return true;
            }
            dealerIdentifier = label.substring(application.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getLPN_PREAMBLE().length() + application.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getDEALER_SCAN_LPN_START(), application.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getDEALER_SCAN_LPN_LENGTH() + (application.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getLPN_PREAMBLE().length() + application.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getDEALER_SCAN_LPN_START()));
        }
        else if ((!isMaster) && ((application.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getDEALER_SCAN_SELECTION_METHOD().equals("L")) || (application.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getDEALER_SCAN_SELECTION_METHOD().equals("LM"))) && (
                application.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getLPN_PREAMBLE().equalsIgnoreCase("null")))
        {
            if (label.length() < application.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getDEALER_SCAN_LPN_START() + application.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getDEALER_SCAN_LPN_LENGTH()) {
                return true;
            }
            dealerIdentifier = label.substring(application.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getDEALER_SCAN_LPN_START(), application.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getDEALER_SCAN_LPN_LENGTH() + application.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getDEALER_SCAN_LPN_START());
        }
        // The exclusion expression is a regular expression searched with find, so it can match
        // anywhere in the identifier. A match marks the dealer invalid. Action "NA" then lets the
        // scan through with no dealer lookup at all, and any other action opens the validation
        // dialog and stops this scan.
        boolean dealerIsValid = true;
        if (!application.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getDEALER_VALIDATION_EXCLUSION_EXPRESSION().equalsIgnoreCase("null"))
        {
            Pattern p = Pattern.compile(application.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getDEALER_VALIDATION_EXCLUSION_EXPRESSION());
            Matcher m = p.matcher(dealerIdentifier);


            dealerIsValid = !m.find();
            if (!dealerIsValid)
            {
                if (application.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getDEALER_VALIDATION_EXCLUSION_EXPRESSION_DEALER_VALIDATION_ACTION().equals("NA")) {
                    return true;
                }
                showDealerValidationDialog(label);
                return false;
            }
        }
        // True only when a window was cut and differs from the full label; otherwise no dealer
        // lookup is made.
        if (!dealerIdentifier.equals(label))
        {
            // -1 means no pending dealer matches the window; any other value indexes the pending
            // list and the spinner alike.
            int dealerIndex = LabelUtils.findDealerIndex(dealerIdentifier);
            if (dealerIndex == -1)
            {
                DeviceUtils.INSTANCE.notifyUser(packActivity);
                AlertDialog.Builder dlgAlert = new AlertDialog.Builder(this.getActivity());
                dlgAlert.setTitle("Invalid Dealer");
                dlgAlert.setMessage(String.format("The %s you scanned doesn't have a valid dealer for this trip!", new Object[] { isMaster ? "master label" : "LPN" }));
                dlgAlert.setPositiveButton("Ok", null);
                dlgAlert.show();
                return false;
            }
            Dealer dealer = (Dealer)application.getPendingItems().get(dealerIndex);
            // Dealers are compared by reference, so this holds whenever the label's dealer is not
            // the same object as the activity's current dealer.
            if ((packActivity.getDealer() == null) || ((packActivity.getDealer() != null) && (packActivity.getDealer() != dealer)))
            {
                Dealer currentDealer = (Dealer)application.getPendingItems().get(((Spinner)rootView.findViewById(R.id.load_type_spinner)).getSelectedItemPosition());
                // The switch is refused only when the current dealer already has scanned parent
                // labels; otherwise the spinner moves to the label's dealer.
                if ((currentDealer != null) && (currentDealer != dealer) && (packActivity.getDealer() != null) && (packActivity.getDealer().getScannedParentLPNs().size() > 0))
                {
                    DeviceUtils.INSTANCE.notifyUser(packActivity);
                    AlertDialog.Builder dlgAlert = new AlertDialog.Builder(this.getActivity());
                    dlgAlert.setTitle("Invalid Dealer");
                    dlgAlert.setMessage(String.format("The %s you scanned doesn't have the same dealer as the one you're currently using!", new Object[] { isMaster ?
                            "master label" : "LPN" }));
                    dlgAlert.setPositiveButton("Ok", null);
                    dlgAlert.show();
                    return false;
                }
                ((Spinner)rootView.findViewById(R.id.load_type_spinner)).setSelection(dealerIndex);
                // Under a hierarchy containing MA, ML or MLA but not LA, an LPN that switched the
                // dealer is not recorded after the switch. Master labels, and LPNs under other
                // hierarchies, go on to be handled.
                if ((!isMaster) && ((application.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getSCAN_HIERARCHY().contains("MA")) || (
                        (application.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getSCAN_HIERARCHY().contains("ML")) || (application.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getSCAN_HIERARCHY().contains("MLA")))) && (
                        !application.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getSCAN_HIERARCHY().contains("LA")))
                {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Only shows an alert; the caller decides whether to stop.
     */
    private void requireDealerSelected()
    {
        if (((LoadMgrPackActivity)this.getActivity()).getDealer() == null)
        {
            DeviceUtils.INSTANCE.notifyUser(getActivity());
            AlertDialog.Builder dlgAlert = new AlertDialog.Builder(this.getActivity());
            dlgAlert.setTitle("No Dealer Selected");
            dlgAlert.setMessage("You need to select a dealer first!");
            dlgAlert.setPositiveButton("Ok", null);
            dlgAlert.show();
        }
    }

    /**
     * Searches only the current dealer's tree, comparing child IDs exactly; callers pair it with
     * LabelUtils.isChildPackageDuplicate.
     */
    private boolean isChildPackageScanned(String barcode)
    {
        for (ParentPackage parentPackage : ((LoadMgrPackActivity)this.getActivity()).getDealer().getScannedParentLPNs()) {
            for (ChildPackage childPackage : parentPackage.getChildPackages()) {
                if (childPackage.getChildPackageId().equals(barcode)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Unlike LPNs and parts, assets get no extractLabel step, and their check-digit settings come
     * from the CONTAINER_PREAMBLE flags. The duplicate test and the stored ID both use the
     * stripped value.
     */
    private void handleAssetScan(String barcode)
    {
        barcode = MobileUtils.INSTANCE.stripCheckDigit(barcode, application.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().isCONTAINER_PREAMBLE_USES_CHECK_DIGIT(), application.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().isCONTAINER_PREAMBLE_IGNORE_CHECK_DIGIT());
        if ((isChildPackageScanned(barcode)) || (LabelUtils.isChildPackageDuplicate(barcode)))
        {
            DeviceUtils.INSTANCE.notifyUser(getActivity());
            AlertDialog.Builder dlgAlert = new AlertDialog.Builder(this.getActivity());
            dlgAlert.setTitle("Asset Already Scanned");
            dlgAlert.setMessage("Asset " + barcode + " has already been scanned!");
            dlgAlert.setPositiveButton("Ok", null);
            dlgAlert.show();
            return;
        }
        // With no open label the asset is refused, and the alert is the only effect.
        if (((LoadMgrPackActivity)this.getActivity()).getSelectedLabel() == null)
        {
            DeviceUtils.INSTANCE.notifyUser(getActivity());
            AlertDialog.Builder dlgAlert = new AlertDialog.Builder(this.getActivity());
            dlgAlert.setTitle("No LPN / Master Label");
            dlgAlert.setMessage("Assets must be assigned to an LPN / master label!");
            dlgAlert.setPositiveButton("Ok", null);
            dlgAlert.show();
        }
        else
        {
            // The preamble is cut from the stripped barcode, CONTAINER_PREAMBLE_LENGTH characters
            // long.
            String preamble = barcode.substring(0, application.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getCONTAINER_PREAMBLE_LENGTH());
            // Recorded as an asset with quantity 0. Adding it to the packages list marks the
            // selected label as holding children, so that label must be rescanned to close.
            ChildPackage childPackage = addChildPackage(((LoadMgrPackActivity)this.getActivity()).getSelectedLabel(), barcode, false, 0, true, preamble);
            ((LoadMgrPackActivity)this.getActivity()).getPackages().add(childPackage);
        }
    }

    /**
     * Handles an LPN in one of two roles. While busy (a master label is open), it becomes a child
     * of that master; otherwise it becomes a parent and the selected label. Rescanning the
     * selected LPN while it has children closes it by clearing the selection and the packages
     * list. The preamble is cut from the raw barcode, before extraction and check-digit stripping
     * change it.
     */
    private void handleLpnScan(String barcode)
    {
        LoadMgrPackActivity packActivity = (LoadMgrPackActivity)getActivity();

        String preamble = "";
        if (!application.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getLPN_PREAMBLE().equalsIgnoreCase("null")) {
            preamble = barcode.substring(0, application.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getLPN_PREAMBLE().length());
        }
        barcode = LabelUtils.extractLabel(barcode, "LPN");
        // The per-type map may have no "LPN" entry; the null test keeps the Boolean from being
        // unboxed from null and defaults to not ignoring.
        boolean CHECK_DIGIT_IGNORE_CHECK_DIGIT = false;
        if (application.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getCHECK_DIGIT_IGNORE_CHECK_DIGIT().get("LPN") != null) {
            CHECK_DIGIT_IGNORE_CHECK_DIGIT = application.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getCHECK_DIGIT_IGNORE_CHECK_DIGIT().get("LPN");
        }
        barcode = MobileUtils.INSTANCE.stripCheckDigit(barcode, application.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getCHECK_DIGIT().contains("LPN"), CHECK_DIGIT_IGNORE_CHECK_DIGIT);
        // The length limits apply to the extracted, check-digit-stripped value; with a minimum of
        // 10 and a maximum of 18, a 9-character result is refused.
        if ((barcode.length() > application.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getLPN_MAX_LENGTH()) || (barcode.length() < application.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getLPN_MIN_LENGTH()))
        {
            DeviceUtils.INSTANCE.notifyUser(packActivity);
            AlertDialog.Builder dlgAlert = new AlertDialog.Builder(this.getActivity());
            dlgAlert.setTitle("Invalid LPN Label");
            dlgAlert.setMessage("The LPN label you scanned doesn't appear to be a valid LPN label!");
            dlgAlert.setPositiveButton("Ok", null);
            dlgAlert.show();
            return;
        }
        // In hierarchies containing ML or MLA, an LPN cannot stand alone and needs a selected
        // master label.
        if ((packActivity.getSelectedLabel() == null) && ((application.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getSCAN_HIERARCHY().contains("MLA")) || (
                application.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getSCAN_HIERARCHY().contains("ML"))))
        {
            DeviceUtils.INSTANCE.notifyUser(packActivity);
            AlertDialog.Builder dlgAlert = new AlertDialog.Builder(this.getActivity());
            dlgAlert.setTitle("No Master Label");
            dlgAlert.setMessage("LPN's must be assigned to a master label!");
            dlgAlert.setPositiveButton("Ok", null);
            dlgAlert.show();
            return;
        }
        // busy is set only by an accepted master label and is cleared when that master label is
        // closed.
        if (packActivity.getBusy())
        {
            if ((isChildPackageScanned(barcode)) || (LabelUtils.isChildPackageDuplicate(barcode)))
            {
                DeviceUtils.INSTANCE.notifyUser(packActivity);
                AlertDialog.Builder dlgAlert = new AlertDialog.Builder(this.getActivity());
                dlgAlert.setTitle("LPN Already Scanned");
                dlgAlert.setMessage("LPN " + barcode + " has already been scanned!");
                dlgAlert.setPositiveButton("Ok", null);
                dlgAlert.show();
                return;
            }
            // Stored as neither part nor asset, with quantity 0, under the open master label.
            ChildPackage childPackage = addChildPackage(packActivity.getSelectedLabel(), barcode, false, 0, false, preamble);
            packActivity.getPackages().add(childPackage);
        }
        else
        {
            // Rescanning the open LPN closes it. If it has no children, this test fails and the
            // later duplicate check refuses the rescan instead.
            if ((packActivity.getSelectedLabel() != null) && (packActivity.getPackages().size() > 0) && (packActivity.getSelectedLabel().equals(barcode)))
            {
                packActivity.setSelectedLabel(null);
                packActivity.getPackages().clear();
                return;
            }
            // A different LPN is refused while the open one holds children; an open LPN with no
            // children is simply replaced as the selected label.
            if ((packActivity.getSelectedLabel() != null) && (packActivity.getPackages().size() > 0) && (!packActivity.getSelectedLabel().equals(barcode)))
            {
                DeviceUtils.INSTANCE.notifyUser(packActivity);
                AlertDialog.Builder dlgAlert = new AlertDialog.Builder(this.getActivity());
                dlgAlert.setTitle("LPN Not Closed");
                dlgAlert.setMessage("You must close the previous LPN (" + packActivity.getSelectedLabel() + ") with Assets by scanning the LPN again!");
                dlgAlert.setPositiveButton("Ok", null);
                dlgAlert.show();
                return;
            }
            // The parent IDs checked include master labels, so an LPN equal to a scanned master
            // label ID is also refused.
            if ((isLpnScanned(barcode)) || (LabelUtils.isParentPackageDuplicate(barcode)))
            {
                DeviceUtils.INSTANCE.notifyUser(packActivity);
                AlertDialog.Builder dlgAlert = new AlertDialog.Builder(this.getActivity());
                dlgAlert.setTitle("LPN Already Scanned");
                dlgAlert.setMessage("LPN " + barcode + " has already been scanned!");
                dlgAlert.setPositiveButton("Ok", null);
                dlgAlert.show();
                return;
            }
            // The new parent becomes the selected label, so later assets and parts attach under
            // it.
            addParentPackage(barcode, false, preamble);
            packActivity.setSelectedLabel(barcode);
        }
        // Locks the dealer spinner against manual changes once an LPN is accepted.
        rootView.findViewById(R.id.load_type_spinner).setEnabled(false);
    }

    /**
     * Follows the same steps as handleLpnScan, using the master-label length limits and "Master"
     * keys. Opening a master label sets busy, so the LPNs that follow become its children.
     */
    private void handleMasterLabelScan(String barcode)
    {
        LoadMgrPackActivity packActivity = (LoadMgrPackActivity)this.getActivity();
        String preamble = "";
        if (!application.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getMASTER_LABEL_PREAMBLE().equalsIgnoreCase("null")) {
            preamble = barcode.substring(0, application.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getMASTER_LABEL_PREAMBLE().length());
        }
        barcode = LabelUtils.extractLabel(barcode, "Master");
        boolean CHECK_DIGIT_IGNORE_CHECK_DIGIT = false;
        if (application.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getCHECK_DIGIT_IGNORE_CHECK_DIGIT().get("Master") != null) {
            CHECK_DIGIT_IGNORE_CHECK_DIGIT = application.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getCHECK_DIGIT_IGNORE_CHECK_DIGIT().get("Master");
        }
        barcode = MobileUtils.INSTANCE.stripCheckDigit(barcode, application.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getCHECK_DIGIT().contains("Master"), CHECK_DIGIT_IGNORE_CHECK_DIGIT);
        if ((barcode.length() > application.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getMASTER_LABEL_MAX_LENGTH()) || (barcode.length() < application.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getMASTER_LABEL_MIN_LENGTH()))
        {
            DeviceUtils.INSTANCE.notifyUser(packActivity);
            AlertDialog.Builder dlgAlert = new AlertDialog.Builder(this.getActivity());
            dlgAlert.setTitle("Invalid Master Label");
            dlgAlert.setMessage("The master label you scanned doesn't appear to be a valid master label!");
            dlgAlert.setPositiveButton("Ok", null);
            dlgAlert.show();
            return;
        }
        // Closing also clears busy, so later LPNs are again treated as parents.
        if ((packActivity.getSelectedLabel() != null) && (packActivity.getPackages().size() > 0) && (packActivity.getSelectedLabel().equals(barcode)))
        {
            packActivity.setSelectedLabel(null);
            packActivity.setBusy(false);
            packActivity.getPackages().clear();
            return;
        }
        // Refused only when the open label holds children; an open label with no children is
        // replaced by this master label.
        if ((packActivity.getSelectedLabel() != null) && (packActivity.getPackages().size() > 0) && (!packActivity.getSelectedLabel().equals(barcode)))
        {
            DeviceUtils.INSTANCE.notifyUser(packActivity);
            AlertDialog.Builder dlgAlert = new AlertDialog.Builder(this.getActivity());
            dlgAlert.setTitle("Master Label Not Closed");
            dlgAlert.setMessage("You must close the previous master label (" + packActivity.getSelectedLabel() + ") with Assets / LPNs by scanning the master label again!");
            dlgAlert.setPositiveButton("Ok", null);
            dlgAlert.show();
            return;
        }
        // isLpnScanned checks all parent IDs, LPN and master alike.
        if ((isLpnScanned(barcode)) || (LabelUtils.isParentPackageDuplicate(barcode)))
        {
            DeviceUtils.INSTANCE.notifyUser(packActivity);
            AlertDialog.Builder dlgAlert = new AlertDialog.Builder(this.getActivity());
            dlgAlert.setTitle("Master Label Already Scanned");
            dlgAlert.setMessage("Master label " + barcode + " has already been scanned!");
            dlgAlert.setPositiveButton("Ok", null);
            dlgAlert.show();
            return;
        }
        // Master labels are parents like LPNs but flagged as master; busy marks one as open for
        // child LPNs.
        addParentPackage(barcode, true, preamble);
        packActivity.setSelectedLabel(barcode);
        packActivity.setBusy(true);
        rootView.findViewById(R.id.load_type_spinner).setEnabled(false);
    }

    /**
     * Parts use the "Asset" key for extraction and check-digit settings. Each part is attached to
     * the selected label, with quantity 1 when PART_QUANTITY_ASSIGNMENT is "Automatic" and a
     * user-entered quantity otherwise.
     */
    private void handlePartScan(String barcode)
    {
        LoadMgrPackActivity packActivity = (LoadMgrPackActivity)this.getActivity();
        String preamble = "";
        if (!application.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getPART_PREAMBLE().equalsIgnoreCase("null")) {
            preamble = barcode.substring(0, application.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getPART_PREAMBLE().length());
        }
        barcode = LabelUtils.extractLabel(barcode, "Asset");
        boolean CHECK_DIGIT_IGNORE_CHECK_DIGIT = false;
        if (application.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getCHECK_DIGIT_IGNORE_CHECK_DIGIT().get("Asset") != null) {
            CHECK_DIGIT_IGNORE_CHECK_DIGIT = application.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getCHECK_DIGIT_IGNORE_CHECK_DIGIT().get("Asset");
        }
        barcode = MobileUtils.INSTANCE.stripCheckDigit(barcode, application.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getCHECK_DIGIT().contains("Asset"), CHECK_DIGIT_IGNORE_CHECK_DIGIT);
        if (packActivity.getSelectedLabel() == null)
        {
            DeviceUtils.INSTANCE.notifyUser(packActivity);
            AlertDialog.Builder dlgAlert = new AlertDialog.Builder(this.getActivity());
            dlgAlert.setTitle("No LPN / Master Label");
            dlgAlert.setMessage("Parts must be assigned to an LPN or master label!");
            dlgAlert.setPositiveButton("Ok", null);
            dlgAlert.show();
            return;
        }
        // Parts get no duplicate test, so scanning the same part twice adds two separate children.
        if (application.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getPART_QUANTITY_ASSIGNMENT().equals("Automatic"))
        {
            ChildPackage childPackage = addChildPackage(packActivity.getSelectedLabel(), barcode, true, 1, false, preamble);
            packActivity.getPackages().add(childPackage);
        }
        else
        {
            // Any value other than "Automatic" asks for the quantity; the part is added only when
            // the dialog's Ok supplies one.
            showPartQuantityDialog(barcode, preamble);
        }
    }

    /**
     * The selected label is read when Ok is pressed, not when the part was scanned. Empty input
     * closes the dialog without adding anything, and a quantity of 0 or below shows an alert and
     * adds nothing. Entering "3" adds the part with quantity 3 and redraws, showing it as "ID (qty
     * 3)".
     */
    private void showPartQuantityDialog(final String partId, final String preamble)
    {
        LayoutInflater inflater = getActivity().getLayoutInflater();
        final View dialogView = inflater.inflate(R.layout.dialog_part_quantity, null);
        ((TextView)dialogView.findViewById(R.id.part_text)).setText(partId);

        AlertDialog.Builder dlgAlert = new AlertDialog.Builder(this.getActivity());
        dlgAlert.setView(dialogView);
        dlgAlert.setTitle("Part Quantity");
        dlgAlert.setPositiveButton("Ok", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialogInterface, int i)
            {
                LoadMgrPackActivity packActivity = (LoadMgrPackActivity)getActivity();
                String partQuantity = ((EditText)dialogView.findViewById(R.id.quantity_input)).getText().toString();
                if (!partQuantity.isEmpty())
                {
                    final int quantity = Integer.parseInt(partQuantity);
                    if (quantity <= 0)
                    {
                        AlertDialog.Builder dlgAlert = new AlertDialog.Builder(getActivity());
                        dlgAlert.setTitle("Invalid Quantity");
                        dlgAlert.setMessage("You must enter a valid quantity!");
                        dlgAlert.setPositiveButton("Ok", null);
                        dlgAlert.show();
                        return;
                    }
                    ChildPackage childPackage = addChildPackage(packActivity.getSelectedLabel(), partId, true, quantity, false, preamble);
                    packActivity.getPackages().add(childPackage);
                    // This redraw is needed because onBarcodeScanned already redrew before the
                    // dialog was answered.
                    showPackageTree();
                }
            }
        });
        dlgAlert.setNegativeButton("Cancel", null);
        dlgAlert.show();
    }

    /**
     * Asks the user to confirm the current dealer after a label matched the exclusion expression.
     * The action sets the input: CONFIRM prefills the text field with the alias, INPUT shows the
     * text field, and SELECT shows a spinner of pending dealers. On a match the label goes
     * straight to the master-label or LPN handler, skipping checkDealerForScan, so the expression
     * is not applied again.
     */
    private void showDealerValidationDialog(final String barcode)
    {
        // Captured when the dialog is built; INPUT compares against this alias, while SELECT
        // compares against the activity's dealer at click time.
        final Dealer dealer = ((LoadMgrPackActivity)this.getActivity()).getDealer();

        LayoutInflater inflater = getActivity().getLayoutInflater();
        final View dialogView = inflater.inflate(R.layout.dialog_select_dealer, null);
        ((TextView)dialogView.findViewById(R.id.dealer_text)).setText(dealer.getDealerAlias());
        TextView labelView = (TextView)dialogView.findViewById(R.id.dealer_input);
        Spinner spinner = (Spinner)dialogView.findViewById(R.id.load_type_spinner);
        switch (application.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getDEALER_VALIDATION_EXCLUSION_EXPRESSION_DEALER_VALIDATION_ACTION())
        {
            case "CONFIRM":
                labelView.setText(dealer.getDealerAlias());
                break;
            case "INPUT":
                // 0 is View.VISIBLE.
                labelView.setVisibility(0);
                break;
            case "SELECT":
                spinner.setVisibility(0);

                ArrayAdapter<String> dataAdapter = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_dropdown_item);
                // The placeholder sits at position 0, so spinner position p maps to pending index
                // p - 1.
                dataAdapter.add("- Not Selected -");
                for (Dealer loopingDealer : (List<Dealer>)application.getPendingItems()) {
                    dataAdapter.add(loopingDealer.getDealerAlias());
                }
                // There is no default case, so with any other action neither input is made
                // visible.
                spinner.setAdapter(dataAdapter);
        }

        AlertDialog.Builder dlgAlert = new AlertDialog.Builder(this.getActivity());
        dlgAlert.setView(dialogView);
        dlgAlert.setTitle("Dealer Validation");
        dlgAlert.setPositiveButton("Ok", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialogInterface, int i)
            {
                TextView labelView = (TextView)dialogView.findViewById(R.id.dealer_input);
                Spinner spinner = (Spinner)dialogView.findViewById(R.id.load_type_spinner);
                boolean dealerMatches;
                switch (application.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getDEALER_VALIDATION_EXCLUSION_EXPRESSION_DEALER_VALIDATION_ACTION())
                {
                    case "SELECT":
                        // Position 0 is the placeholder and never matches; otherwise the chosen
                        // dealer must be the same object as the activity's dealer.
                        dealerMatches = (spinner.getSelectedItemPosition() > 0) && (application.getPendingItems().get(spinner.getSelectedItemPosition() - 1) == ((LoadMgrPackActivity)getActivity()).getDealer());
                        break;
                    case "INPUT":
                        // Compares the typed text with the alias, ignoring case.
                        dealerMatches = labelView.getText().toString().equalsIgnoreCase(dealer.getDealerAlias());
                        break;
                    case "CONFIRM":
                        dealerMatches = true;
                        break;
                    // An unknown action always fails, so Ok only shows the mismatch alert.
                    default:
                        dealerMatches = false;
                }
                if (!dealerMatches)
                {
                    DeviceUtils.INSTANCE.notifyUser(getActivity());
                    AlertDialog.Builder dlgAlert = new AlertDialog.Builder(getActivity());
                    dlgAlert.setMessage("The dealer you entered doesn't match currently selected!");
                    dlgAlert.setTitle("Invalid Dealer");
                    dlgAlert.setPositiveButton("Ok", null);
                    dlgAlert.show();
                    return;
                }
                // The dealer is confirmed, so handle the scanned label as a master label or LPN
                if (((application.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getSCAN_HIERARCHY().contains("MLA")) ||
                        (application.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getSCAN_HIERARCHY().contains("MA")) ||
                        (application.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getSCAN_HIERARCHY().contains("ML")) ||
                        (application.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getSCAN_HIERARCHY().contains("MLLA"))) &&
                        barcode.startsWith(application.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getMASTER_LABEL_PREAMBLE()))
                {
                    // This hierarchy test also accepts MLLA, unlike onBarcodeScanned, and master
                    // labels are tried before LPNs.
                    handleMasterLabelScan(barcode);
                }
                else if (((application.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getSCAN_HIERARCHY().contains("LA")) ||
                        (application.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getSCAN_HIERARCHY().contains("MLA")) ||
                        (application.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getSCAN_HIERARCHY().contains("ML")) ||
                        (application.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getSCAN_HIERARCHY().contains("MLLA"))) &&
                        (((application.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getLPN_PREAMBLE().equalsIgnoreCase("null")) &&
                                (!application.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getUSING_PARTS().equals("Y"))) ||
                                barcode.startsWith(application.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getLPN_PREAMBLE())))
                {
                    // A label that matches neither test is not recorded, but the tree is still
                    // redrawn.
                    handleLpnScan(barcode);
                }
                showPackageTree();
            }
        });
        dlgAlert.setNegativeButton("Cancel", null);
        dlgAlert.show();
    }

    /**
     * Finds the parent by ID among the current dealer's parents and appends the new child to it.
     * The caller adds the returned child to the activity's packages list, which marks the label as
     * open with children.
     */
    private ChildPackage addChildPackage(String currentLabel, String partId, boolean isPart, int partQuantity, boolean isAsset, String preamble)
    {
        ParentPackage parentPackage = findParentPackage(((LoadMgrPackActivity)getActivity()).getDealer(), currentLabel);
        ChildPackage childPackage = new ChildPackage();
        childPackage.setChildPackageId(partId);
        childPackage.setPart(isPart);
        childPackage.setAsset(isAsset);
        childPackage.setPartQuantity(partQuantity);
        childPackage.setPreamble(preamble);
        parentPackage.getChildPackages().add(childPackage);
        return childPackage;
    }

    /**
     * Has no body; execute2 calls it before redrawing.
     */
    public void clearState() {}

    /**
     * Fills the dealer spinner from the pending list in order, so each position equals an index
     * into that list. Selecting a dealer makes it the activity's dealer, may start freight staging
     * for its stop, and redraws that dealer's tree.
     */
    private void setupDealerSpinner()
    {
        ArrayAdapter dataAdapter = new ArrayAdapter(this.getActivity(), android.R.layout.simple_spinner_dropdown_item);
        for (Dealer dealer : (List<Dealer>)application.getPendingItems()) {
            dataAdapter.add(dealer.getDealerAlias());
        }
        Spinner spinner = (Spinner)rootView.findViewById(R.id.load_type_spinner);
        spinner.setAdapter(dataAdapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id)
            {
                Dealer dealer = (Dealer)application.getPendingItems().get(pos);
                ((LoadMgrPackActivity)getActivity()).setDealer(dealer);
                // Staging runs when packing is allowed, or when auto-load is allowed and load-only
                // is not. With packing off, auto-load on and load-only on, it is skipped and the
                // buttons keep their previous state.
                if ((application.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().isALLOW_PACKING()) || ((application.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().isAllowAutoLoad()) && (!application.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().isAllowLoadOnly()))) {
                    // The stop detail instance ID travels as params[0] to requestFreightStaging.
                    new FreightStagingTask().execute(new Integer[] { Integer.valueOf(((LoadMgrPackActivity)getActivity()).getDealer().getStopDetailInstanceId()) });
                }
                showPackageTree();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {}
        });
        // Selects the first dealer during setup.
        spinner.setSelection(0);
    }

    /**
     * Appends to the current dealer's parent list; that list's order is the group order in the
     * tree.
     */
    private void addParentPackage(String labelId, boolean isMasterLabel, String preamble)
    {
        ParentPackage parentPackage = new ParentPackage();
        parentPackage.setParentPackageId(labelId);
        parentPackage.setMaster(isMasterLabel);
        parentPackage.setPreamble(preamble);
        ((LoadMgrPackActivity)this.getActivity()).getDealer().getScannedParentLPNs().add(parentPackage);
    }

    /**
     * Returns the first parent with an equal ID, or null when none matches.
     */
    private ParentPackage findParentPackage(Dealer dealer, String labelId)
    {
        for (ParentPackage parentPackage : dealer.getScannedParentLPNs()) {
            if (parentPackage.getParentPackageId().equals(labelId)) {
                return parentPackage;
            }
        }
        return null;
    }

    @Override
    public void execute2()
    {
        clearState();
        showPackageTree();
    }

    /**
     * rootView must be assigned before setupDealerSpinner, which finds the spinner through it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.fragment_load_scan, container, false);
        setupDealerSpinner();
        return rootView;
    }

    /**
     * A raw AsyncTask: doInBackground sends the request off the UI thread, and onPostExecute
     * applies the response on it. Each dealer selection starts a new task, and its result is
     * written to whatever dealer the activity holds when the task finishes.
     */
    private class FreightStagingTask
            extends AsyncTask
    {
        private FreightStagingTask() {}

        /**
         * Builds the initiate document from the session (user, business unit, customer, device ID,
         * location alias and current trip) plus the stop ID in params[0], marking each field as
         * not null. Any exception from the endpoint becomes a response with error code 1 and the
         * exception text, so a failure reaches onPostExecute as an error response.
         */
        protected FreightStagingResponse requestFreightStaging(Integer... params)
        {
            FreightStagingInitiateDoc initiateDoc = new FreightStagingInitiateDoc();

            initiateDoc.setAUTHOR(application.getUserName());
            initiateDoc.setAUTHORIsNull(false);
            initiateDoc.setBUSINESS_UNIT_ID(application.getUser().getSelectedBU().getBUSINESS_UNIT_ID());
            initiateDoc.setCUSTOMER_IDIsNull(false);
            initiateDoc.setCUSTOMER_ID(application.getCustomerId());
            initiateDoc.setHANDHELD_EQUIPMENT_IDIsNull(false);
            initiateDoc.setHANDHELD_EQUIPMENT_ID(MatrixMobileUtils.getDeviceId());
            initiateDoc.setSHIPFROM_ALIASIsNull(false);
            initiateDoc.setSHIPFROM_ALIAS(application.getLocationAlias());
            initiateDoc.setSTOP_DETAIL_INSTANCE_IDIsNull(false);
            initiateDoc.setSTOP_DETAIL_INSTANCE_ID(params[0]);
            initiateDoc.setTRIP_INSTANCE_ID(application.getCurrentTrip().getTRIP_INSTANCE_ID());
            initiateDoc.setTRIP_INSTANCE_IDIsNull(false);

            FreightStagingRequest freightStagingRequest = new FreightStagingRequest();
            freightStagingRequest.setFreightStagingInitateDoc(initiateDoc);

            FreightStagingResponse freightStagingResponse = null;
            try
            {
                freightStagingResponse = CrossdockEndpoints.INSTANCE.initiateFreightStaging(freightStagingRequest);
            }
            catch (Exception e)
            {
                e.printStackTrace();

                freightStagingResponse = new FreightStagingResponse();
                freightStagingResponse.setErrorMessage(e.toString());
                freightStagingResponse.setErrorCode(1);
            }
            return freightStagingResponse;
        }

        protected void handleFreightStagingResult(FreightStagingResponse response)
        {
            // A detached fragment has no activity, so the result is dropped.
            if (getActivity() == null) {
                return;
            }
            // An error is alerted only while the fragment is visible; when it is hidden, the
            // response goes through the else branch like a success.
            if ((!isHidden()) && (response.getErrorCode() > 0))
            {
                AlertDialog.Builder builder = new AlertDialog.Builder(LoadPackFragment.this.getActivity());

                builder.setTitle("Error");
                builder.setMessage("Error for initiateFreightStaging\n" + response.getErrorMessage());
                builder.setPositiveButton("Ok", null);
                builder.show();
            }
            else
            {
                FreightStagingInitiateResultDoc freightStagingInitateResultDoc = response.getFreightStagingInitateResultDoc();
                if (freightStagingInitateResultDoc != null)
                {
                    ((LoadMgrPackActivity)getActivity()).getDealer().setFreightStagingDeliveryId(freightStagingInitateResultDoc
                            .getFREIGHT_STAGING_DELIVERY_ID());
                    // A released delivery disables the completeButton and cardexit views, an
                    // unreleased one enables them, and a missing result document disables them.
                    if (freightStagingInitateResultDoc.isRELEASED())
                    {
                        rootView.findViewById(R.id.completeButton).setEnabled(false);
                        rootView.findViewById(R.id.cardexit).setEnabled(false);
                    }
                    else
                    {
                        rootView.findViewById(R.id.completeButton).setEnabled(true);
                        rootView.findViewById(R.id.cardexit).setEnabled(true);
                    }
                }
                else
                {
                    rootView.findViewById(R.id.completeButton).setEnabled(false);
                    rootView.findViewById(R.id.cardexit).setEnabled(false);
                }
            }
        }

        @Override
        protected Object doInBackground(Object[] objects)
        {
            // The objects arrive as the Integer[] passed to execute.
            return requestFreightStaging((Integer[])objects);
        }

        @Override
        protected void onPostExecute(Object object)
        {
            // The cast matches the FreightStagingResponse that doInBackground returned.
            handleFreightStagingResult((FreightStagingResponse)object);
        }
    }

    /**
     * Matches exactly against the current dealer's parent IDs, covering both LPNs and master
     * labels.
     */
    private boolean isLpnScanned(String labelId)
    {
        for (ParentPackage parentPackage : ((LoadMgrPackActivity)this.getActivity()).getDealer().getScannedParentLPNs()) {
            if (parentPackage.getParentPackageId().equals(labelId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Rebuilds the adapter from scratch for the current dealer. Groups and child lists are built
     * in parallel, so group i's children sit at index i, and each map's "detail" entry is bound to
     * text1. A part with ID "P7" and quantity 2 shows as "P7 (qty 2)"; other children show the
     * bare ID.
     */
    private void showPackageTree()
    {
        List<Map<String, String>> parentLPNs = new ArrayList();
        List<List<Map<String, String>>> parentChildPackages = new ArrayList();
        for (ParentPackage parentPackage : ((LoadMgrPackActivity)this.getActivity()).getDealer().getScannedParentLPNs())
        {
            Map<String, String> parentPackageLabel = new HashMap();
            parentPackageLabel.put("detail", parentPackage.getParentPackageId());

            List<Map<String, String>> childPackages = new ArrayList();
            for (ChildPackage childPackage : parentPackage.getChildPackages())
            {
                Map<String, String> childPackageLabel = new HashMap();
                if (childPackage.isPart())
                {
                    childPackageLabel.put("detail", childPackage.getChildPackageId() + " (qty " + childPackage.getPartQuantity() + ")");
                }
                else
                {
                    childPackageLabel.put("detail", childPackage.getChildPackageId());
                }
                childPackages.add(childPackageLabel);
            }
            parentLPNs.add(parentPackageLabel);
            parentChildPackages.add(childPackages);
        }
        SimpleExpandableListAdapter packageTree = new SimpleExpandableListAdapter(this
                .getActivity(), parentLPNs, android.R.layout.simple_expandable_list_item_1, new String[] { "detail" }, new int[] { android.
                R.id.text1 }, parentChildPackages, android.R.layout.simple_expandable_list_item_1, new String[] {
                "detail" }, new int[] { android.R.id.text1 });
        ExpandableListView listView = (ExpandableListView)rootView.findViewById(R.id.expandable_list);
        listView.setAdapter(packageTree);
        // Every group is expanded, so children are visible without tapping.
        for (int i = 0; i < packageTree.getGroupCount(); i++) {
            listView.expandGroup(i);
        }
    }
}
