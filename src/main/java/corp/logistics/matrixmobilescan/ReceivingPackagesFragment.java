/*
 * Lists the package labels of the current trip's first stop and lets the user receive packages or
 * undo a receipt. receiveMode picks the list: false shows packages with no scan time, true shows
 * scanned ones. Tapping a label opens an options dialog. Receiving stamps the scan time and adds
 * an audit to the host ReceivingActivity's audits list. Undoing clears the scan time and removes
 * one matching audit. Each change rebuilds the list. loadPackageList sets the shared stop field,
 * so onCreateView must run before clicks or receiveByLabel, and the host activity must be a
 * ReceivingActivity.
 */
package corp.logistics.matrixmobilescan;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import app.core.DeviceUtils;
import app.core.MobileApp;

import corp.logistics.matrix.domainobjects.MBLAudit;
import corp.logistics.matrix.domainobjects.Shipment;
import corp.logistics.matrix.domainobjects.ShipmentPackage;
import corp.logistics.matrix.domainobjects.ShipmentPackageReference;
import corp.logistics.matrix.domainobjects.Stop;
import corp.logistics.matrix.domainobjects.TMSEntityTypeEnum;

import java.util.Date;
import java.util.List;

public class ReceivingPackagesFragment extends Fragment {

    /**
     * Reassigned on every loadPackageList and null until onCreateView runs.
     */
    private Stop stop;
    private View rootView;

    /**
     * Read when the list is built, so it must be set before onCreateView. It also decides whether
     * option 0 receives a package or undoes a receipt.
     */
    private boolean receiveMode;

    public void setReceiveMode(boolean value){
        receiveMode = value;
    }

    /**
     * The order of the options matters: index 0 is Receive or Undo Receive, 1 is Package Details
     * and 2 is Shipment Details. onPackageOptionSelected maps these indexes back.
     */
    private void showPackageOptions(final ShipmentPackage shipmentPackage) {
        final ArrayAdapter arrayAdapter = new ArrayAdapter(requireActivity(), android.R.layout.simple_spinner_dropdown_item);
        if (!receiveMode) {
            arrayAdapter.add("Receive");
        }else{
            arrayAdapter.add("Undo Receive");
        }
        arrayAdapter.add("Package Details");
        arrayAdapter.add("Shipment Details");
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
        builder.setTitle("Package Options");
        builder.setNegativeButton(android.R.string.cancel, null);
        // -1 preselects no item. The dialog is dismissed before the choice is handled.
        builder.setSingleChoiceItems(arrayAdapter, -1, (di, i) -> {
            di.dismiss();
            onPackageOptionSelected(shipmentPackage, di, i);
        });
        builder.show();
    }

    private void onPackageOptionSelected(ShipmentPackage shipmentPackage, DialogInterface di, int i) {
        switch (i) {
            case 0:
                if (!receiveMode) {
                    markReceived(shipmentPackage, false);
                }else{
                    undoReceive(shipmentPackage);
                }
                return;
            case 1:
                showPackageDetails(shipmentPackage);
                return;
            default:
                // Any index past 2 does nothing.
                if (i == 2) {
                    openShipmentDetails(shipmentPackage);
                    return;
                }
                return;
        }
    }

    /**
     * Finds the package by the tapped row's text rather than its position. The first package
     * across all shipments whose label equals the text wins, so a duplicated label always opens
     * the first one.
     */
    private void onPackageLabelClicked(AdapterView adapterView, View view, int position, long id) {
        for (Shipment shipment : stop.getDELIVERY_SHIPMENTS()) {
            if (shipment.getPackages() == null) {
                continue;
            }
            for (ShipmentPackage sp : shipment.getPackages()) {
                if (sp.getPACKAGE_LABEL().equals(((TextView)view).getText().toString())) {
                    showPackageOptions(sp);
                    return;
                }
            }
        }
    }

    private View loadPackageList() {
        View view;
        ShipmentPackage[] packages;
        int pkgCount = 0;
        MobileScanApplication instance = MobileScanApplication.getInstance2();
        view = rootView;
        ListView listView = (ListView)view.findViewById(R.id.package_list);
        ArrayAdapter arrayAdapter = new ArrayAdapter(requireActivity(), android.R.layout.simple_list_item_1);

        // Lists the labels of the first stop's packages that match the receive mode
        stop = instance.getCurrentTrip().getSTOPS()[0];

        if(stop.getDELIVERY_SHIPMENTS() != null) {
            for (Shipment shipment : stop.getDELIVERY_SHIPMENTS()) {
                if (shipment.getPackages() != null) {
                    packages = shipment.getPackages();
                    for (ShipmentPackage pkg : shipment.getPackages()) {                   
                        // The scan-time null flag splits the list. A package with no scan time is
                        // listed only when receiveMode is false, and a scanned one only when it is
                        // true.
                        if (!receiveMode && pkg.isPACKAGE_SCANNED_DATETIMEIsNull()){
                            arrayAdapter.add(pkg.getPACKAGE_LABEL());
                            pkgCount++;
                        }else if (receiveMode && !pkg.isPACKAGE_SCANNED_DATETIMEIsNull()){
                            arrayAdapter.add(pkg.getPACKAGE_LABEL());
                            pkgCount++;
                        }
                    }
                }
            }
        }

        listView.setAdapter(arrayAdapter);
        listView.setOnItemClickListener((adapterView, v, i, l) -> onPackageLabelClicked(adapterView, v, i, l));

        TextView pkgCountView = ((TextView)rootView.findViewById(R.id.package_count));
        // Shows how many labels were added, which is the number of rows in the list.
        pkgCountView.setText(String.valueOf(pkgCount));

        return listView;
    }

    /**
     * Stamps the current time on the package. An audit is added only for a manual receive
     * (isScanReceive false), so packages received by receiveByLabel get no audit here.
     */
    private void markReceived(ShipmentPackage sp, boolean isScanReceive) {
        MobileApp instance = MobileScanApplication.getInstance2();
        sp.setPACKAGE_SCANNED_DATETIME(new Date());
        if(!isScanReceive) {
            MBLAudit aud = new MBLAudit();
            // Produces, for example, "Label:PKG1, Stop Id:42, Author:jdoe".
            aud.setCOMMENTS("Label:" + sp.getPACKAGE_LABEL() + ", Stop Id:" + stop.getSTOP_DETAIL_INSTANCE_ID() + ", Author:" + instance.getUserName());
            aud.setCOMMENTSIsNull(false);
            aud.setTMS_ENTITY_ID(sp.getEM_SHIPMENT_PACKAGE_ID());
            aud.setTMS_ENTITY_IDIsNull(false);
            aud.setTMS_ENTITY_TYPE_ID(TMSEntityTypeEnum.EMSHIPMENT_PACKAGE.getNumericType());
            aud.setTMS_ENTITY_TYPE_IDIsNull(false);
            aud.setACTION_ID(470);
            aud.setACTION_IDIsNull(false);
            ((ReceivingActivity) requireActivity()).audits.add(aud);
        }
        loadPackageList();
    }

    private void undoReceive(ShipmentPackage sp){
        // Only the null flag is set; the stored date is left as it was. That flag alone moves the
        // package back to the pending list.
        sp.setPACKAGE_SCANNED_DATETIMEIsNull(true);
        List<MBLAudit> auds = ((ReceivingActivity) requireActivity()).audits;
        // Removes just the first audit whose entity id equals the package id. The break stops the
        // loop, so the shifted indexes after remove are never read.
        for (int i = 0; i < auds.size(); ++i) {
            MBLAudit aud = auds.get(i);
            if (aud.getTMS_ENTITY_ID() == sp.getEM_SHIPMENT_PACKAGE_ID()) {
                auds.remove(i);
                break;
            }
        }
        loadPackageList();
    }

    private void showPackageDetails(final ShipmentPackage sp) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
        builder.setTitle("Package Detail");

        StringBuilder details = new StringBuilder();
        // getTextOrDefault supplies the two labels, with the given English fallbacks. Each
        // reference number then goes on its own line after a blank line.
        details.append(DeviceUtils.INSTANCE.getTextOrDefault(getContext(), 138387, "Shipment Tracking Id"))
                .append(": ")
                .append(sp.getEM_SHIPMENT_ID())
                .append("\n")
                .append(DeviceUtils.INSTANCE.getTextOrDefault(getContext(), 138611, "Package Id"))
                .append(": ")
                .append(sp.getEM_SHIPMENT_PACKAGE_ID())
                .append("\n")
                .append("\n");

        if(sp.getReferences() != null){
            for(ShipmentPackageReference ref : sp.getReferences()){
                details.append(ref.getREFERENCE_NUMBER()).append("\n");
            }
        }

        builder.setMessage(details.toString());
        builder.setPositiveButton(android.R.string.ok, null);
        builder.show();
    }

    /**
     * The activity starts only if the package id is found among the first stop's delivery
     * shipments. The intent carries the shipment's id.
     */
    private void openShipmentDetails(final ShipmentPackage sp) {
        // The break leaves only the inner loop, so the scan goes on through the rest of the
        // shipments.
        for (Shipment s : stop.getDELIVERY_SHIPMENTS()) {
            if (s.getPackages() == null) {
                continue;
            }
            for (ShipmentPackage pk : s.getPackages()) {
                if (pk.getEM_SHIPMENT_PACKAGE_ID() != sp.getEM_SHIPMENT_PACKAGE_ID()) {
                    continue;
                }
                startActivity(new Intent(getContext(), ShipmentDetailsActivity.class).putExtra(ShipmentDetailsActivity.shipmentIdKey, s.getEM_SHIPMENT_ID()));
                break;
            }

        }
    }

    /**
     * The pager keeps the neighbouring tab alive, so a list shown again is rebuilt: the other tab
     * may have received or undone packages since.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Skipped until onCreateView has created rootView, because a visibility hint can arrive
        // before the view exists.
        if (isVisibleToUser && rootView != null) {
            loadPackageList();
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates first, since loadPackageList reads rootView; loadPackageList then fills the
        // list and sets stop.
        rootView = layoutInflater.inflate(R.layout.package_list_tablet, container, false);
        loadPackageList();
        return rootView;
    }

    /**
     * Works only in pending mode; in receive mode a scanned label is ignored with no message. The
     * error dialog is shown only when no shipment has the label.
     */
    public void receiveByLabel(String packageLabel) {
        if (!receiveMode) {
            boolean foundMatch = false;
            if (stop.getDELIVERY_SHIPMENTS() != null) {
                for (Shipment s : stop.getDELIVERY_SHIPMENTS()) {
                    if (s.getPackages() == null) {
                        continue;
                    }
                    for (ShipmentPackage pk : s.getPackages()) {
                        // The match is exact and case-sensitive. The break ends only this
                        // shipment's loop, so packages with the same label in later shipments are
                        // received too.
                        if (!pk.getPACKAGE_LABEL().equals(packageLabel)) {
                            continue;
                        }

                        foundMatch = true;

                        markReceived(pk, true);
                        break;
                    }
                }
            }

            if(!foundMatch){
                AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
                builder.setTitle("Package Error");
                builder.setMessage( packageLabel + " label not found!");
                builder.setPositiveButton(android.R.string.ok, null);
                builder.show();
            }
        }
    }
}
