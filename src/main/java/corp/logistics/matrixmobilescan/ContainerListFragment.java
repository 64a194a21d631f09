/*
 * Fragment that collects scanned container barcodes into a list and submits them as a load, an
 * unload or a bulk add, picked by the type passed to newInstance. Scans enter through
 * onBarcodeScanned, which checks each barcode's preamble before addScannedContainer appends it and
 * updates the tote and cage counters. On a load, the dealer field is checked in the background by
 * LocationLookupTask, and the list is reset if the dealer changes mid-load. The submit button
 * builds one ContainerRequest, and ContainerSubmitTask sends it to the endpoint for the current
 * type. That task then either reports errors or clears the screen.
 */
package corp.logistics.matrixmobilescan;

import androidx.core.content.ContextCompat;

import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.core.DeviceUtils;
import app.core.ScanActivity;

import com.github.clans.fab.FloatingActionMenu;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import corp.logistics.matrix.domainobjects.MasterDataRequest;
import corp.logistics.matrix.domainobjects.MasterDataResponse;
import corp.logistics.matrixmobilescan.DomainObjects.ContainerBulkAdd;
import corp.logistics.matrixmobilescan.DomainObjects.ContainerRequest;
import corp.logistics.matrixmobilescan.DomainObjects.ContainerResponse;
import corp.logistics.matrixmobilescan.DomainObjects.ContainerReturnedUpload;
import corp.logistics.matrixmobilescan.DomainObjects.ContainerShipmentReference;
import corp.logistics.matrixmobilescan.DomainObjects.ContainerShipmentUpload;
import corp.logistics.matrixmobilescan.DomainObjects.ContainerUpload;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Every counter and text update below assumes the adapter holds only String items, since items are
 * cast to String wherever they are read.
 */
public class ContainerListFragment extends Fragment {
    /**
     * Chooses which fields are shown, which upload object is attached to the request and which
     * endpoint is called.
     */
    public enum ContainerType {
        Load,
        Unload,
        Bulk_Add
    }

    /**
     * Runs the verify call off the main thread and shows the outcome once it returns.
     */
    private class ContainerSubmitTask extends AsyncTask<ContainerRequest, Void, ContainerResponse> {

        /**
         * Uses the fragment's containerType as it is when the task runs, so the endpoint always
         * matches the upload object attached in submitClickListener.
         */
        @Override
        protected ContainerResponse doInBackground(ContainerRequest... params) {

            //the container type determines which endpoint the request goes to
            if (containerType == ContainerType.Load) {
                return CrossdockEndpoints.uploadContainerShipmentVerify(params[0]);
            } else if (containerType == ContainerType.Unload) {
                return CrossdockEndpoints.uploadContainerReturnsVerify(params[0]);
            } else {
                return CrossdockEndpoints.bulkContainerAddVerify(params[0]);
            }
        }

        @Override
        protected void onPostExecute(ContainerResponse containerResponse) {
            // The fragment may have been removed while the request was in flight, and
            // requireActivity below would then throw, so the result is dropped.
            if (!isAdded() || isDetached()) {
                return;
            }

            // Reverses the cross-fade started just before execute, putting the list back in view
            // whatever the outcome.
            DeviceUtils.INSTANCE.crossFadeViews(getContext(), listView, progressView, false);
            // A positive error code takes priority over any invalid-container list, and it leaves
            // the scanned entries in place so the user can retry.
            if (containerResponse.getErrorCode() > 0) {
                //error in response from webservice
                androidx.appcompat.app.AlertDialog.Builder ad = new androidx.appcompat.app.AlertDialog.Builder(requireActivity());
                ad.setTitle("Error");
                ad.setMessage(containerResponse.getErrorMessage());
                ad.setPositiveButton(android.R.string.ok, null);
                ad.show();
                if (containerResponse.getFullException() != null) {
                    FirebaseCrashlytics.getInstance().recordException(containerResponse.getFullException());
                }
            } else if (containerResponse.CONTAINER_ID_NBRS != null &&
                    containerResponse.CONTAINER_ID_NBRS.length > 0) {
                //show the containers that were not valid
                StringBuilder sb = new StringBuilder();
                // For example CONTAINER_ID_NBRS of {"T1","C2"} produces "Container(s) not
                // valid:\nT1\nC2". The list is kept so the user can remove those entries.
                sb.append("Container(s) not valid:");
                for (String container : containerResponse.CONTAINER_ID_NBRS) {
                    sb.append("\n").append(container);
                }
                androidx.appcompat.app.AlertDialog.Builder ad = new androidx.appcompat.app.AlertDialog.Builder(requireActivity());
                ad.setTitle("Verify Error");
                ad.setMessage(sb);
                ad.setPositiveButton(android.R.string.ok, null);
                ad.show();
            } else {
                if (containerType == ContainerType.Load) {
                    Snackbar.make(listView, "Load Shipment Complete!", Snackbar.LENGTH_LONG).show();
                } else if (containerType == ContainerType.Unload) {
                    Snackbar.make(listView, "Unload Shipment Complete!", Snackbar.LENGTH_LONG).show();
                } else if (containerType == ContainerType.Bulk_Add) {
                    Snackbar.make(listView, "Bulk Add Complete!", Snackbar.LENGTH_LONG).show();
                }
                // Clears entries only when there was no error and no invalid containers.
                clearEntries();
            }
        }
    }

    /**
     * Checks in the background whether the dealer alias is a valid location for the user's
     * business unit, then colours the dealer field to match.
     */
    private class LocationLookupTask extends AsyncTask<MasterDataRequest, Void, MasterDataResponse> {
        protected MasterDataResponse doInBackground(MasterDataRequest... params) {
            MasterDataResponse response = new MasterDataResponse();
            // Any exception is turned into a response with error code 1, so onPostExecute always
            // gets a non-null response to inspect.
            try {
                response = CrossdockEndpoints.INSTANCE
                        .checkLocationValidForBusinessUnit(params[0]);
            } catch (Exception e) {
                e.printStackTrace();
                response.setErrorCode(1);
                String error;
                // Falls back to the full stack trace text when the exception has no message.
                // Either way the message is prefixed with "Error: ".
                if (e.getMessage() != null) {
                    error = e.getMessage();
                } else {
                    StringWriter sw = new StringWriter();
                    PrintWriter pw = new PrintWriter(sw);
                    e.printStackTrace(pw);
                    error = sw.toString(); // stack trace as a string
                }
                response.setFullException(e);
                response.setErrorMessage("Error: " + error);
            }

            return response;
        }

        protected void onPostExecute(MasterDataResponse response) {
            // Skips the update if the fragment is no longer attached, because getView would then
            // be null.
            if (!isAdded() || isDetached()) {
                return;
            }
            DeviceUtils.INSTANCE.crossFadeViews(getContext(), listView, progressView, false);
            // Error code 0 means the lookup ran, and IS_VALID_LOCATION then decides between the
            // green valid state and the "Dealer not found!" state.
            if (response.getErrorCode() == 0) {
                EditText editText = getView().findViewById(R.id.containerList_txtDealer);
                // A valid dealer moves focus to the route field, so the next scan or typed entry
                // goes there.
                if (response.IS_VALID_LOCATION()) {
                    editText.setTextColor(ContextCompat.getColor(getContext(), android.R.color.holo_green_dark));
                    //move for next input
                    getView().findViewById(R.id.containerList_txtRoute).requestFocus();
                } else {
                    editText.setTextColor(ContextCompat.getColor(getContext(), android.R.color.black));
                    editText.setError("Dealer not found!");
                    editText.requestFocus();
                }
            } else {
                androidx.appcompat.app.AlertDialog.Builder ad = new androidx.appcompat.app.AlertDialog.Builder(getContext());
                ad.setTitle("Error");
                ad.setMessage(response.getErrorMessage());
                ad.setPositiveButton(android.R.string.ok, null);
                ad.show();
                // Passes getFullException to Crashlytics even for error responses that never went
                // through the catch block above.
                FirebaseCrashlytics.getInstance().recordException(response.getFullException());
            }
        }

        /**
         * Only restores the views on cancel, with no dialog or field change.
         */
        @Override
        protected void onCancelled() {
            DeviceUtils.INSTANCE.crossFadeViews(getContext(), listView, progressView, false);
        }
    }

    /**
     * Taken once when the fragment is constructed and used for customer, location, user and config
     * data throughout.
     */
    private final MobileScanApplication app = MobileScanApplication.getInstance2();
    private ListView listView;
    private ArrayAdapter adapter;
    /**
     * Tote and cage counters mirror the adapter's contents. They are kept in step by
     * addScannedContainer, removeContainerAt and clearEntries and shown in containerList_txtCount.
     */
    private int toteCount;
    private int cageCount;
    private ContainerType containerType;
    private View progressView;
    /**
     * Dealer last sent for lookup. It is "" until the first lookup and is compared
     * case-insensitively in verifyLocation to detect a dealer change during a load.
     */
    private String currentDealer = "";

    public ContainerListFragment() {
    }

    /**
     * Requires arguments holding "container_type", as newInstance sets them, because getArguments
     * is dereferenced without a null check.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_container_list, container, false);
        Bundle bundles = getArguments();
        containerType = (ContainerType) bundles.getSerializable("container_type");
        adapter = new ArrayAdapter(requireActivity(), android.R.layout.simple_list_item_1);

        listView = rootView.findViewById(R.id.containerList_listView);
        listView.setAdapter(adapter);
        progressView = rootView.findViewById(R.id.containerList_progressBar);
        // Only loads use a dealer and route, so for the other types both fields are hidden and the
        // business unit field is shown instead.
        if (containerType != ContainerType.Load) {
            //hide dealer and route
            rootView.findViewById(R.id.containerList_txtDealer).setVisibility(View.GONE);
            rootView.findViewById(R.id.containerList_txtRoute).setVisibility(View.GONE);
            rootView.findViewById(R.id.containerList_txtBU).setVisibility(View.VISIBLE);
        } else {
            // Calls setTextInput on both fields only when app.isEnabled() is false.
            if (!app.isEnabled()) {
                MobileUtils.INSTANCE.setTextInput((EditText) rootView.findViewById(R.id.containerList_txtDealer));
                MobileUtils.INSTANCE.setTextInput((EditText) rootView.findViewById(R.id.containerList_txtRoute));
            }
            //add focus listener to dealer field
            rootView.findViewById(R.id.containerList_txtDealer)
                    .setOnFocusChangeListener((v, hasFocus) -> onDealerFocusChanged(v, hasFocus));
        }

        // add restart click listener
        rootView.findViewById(R.id.fab_container_restart_option)
                .setOnClickListener(v1 -> showRestartDialog(rootView, v1));

        // add submit button click listener
        rootView.findViewById(R.id.fab_container_submit_option)
                .setOnClickListener(submitClickListener);

        // add list item click for removing
        listView.setOnItemClickListener((parent, view, position, id) ->
                showDeleteDialog(rootView, parent, view, position, id));
        return rootView;
    }

    /**
     * Validates the form, then builds the request for the current type and starts
     * ContainerSubmitTask.
     */
    private final View.OnClickListener submitClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v1) {
            //if load validate dealer
            EditText txtDealer =  requireView().findViewById(R.id.containerList_txtDealer);
            EditText txtRoute =  requireView().findViewById(R.id.containerList_txtRoute);
            // Dealer and route must be non-blank for a load. The dealer is checked first, so only
            // one error is shown at a time.
            if (containerType == ContainerType.Load) {
                if (txtDealer.getText().toString().trim().isEmpty()) {
                    txtDealer.setError("Dealer Required!");
                    txtDealer.requestFocus();
                    return;
                }

                if (txtRoute.getText().toString().trim().isEmpty()) {
                    txtRoute.setError("Route Required!");
                    txtRoute.requestFocus();
                    return;
                }
            }

            //make sure there is a least one container
            if (adapter.getCount() == 0) {
                // Every type needs at least one scanned container before anything is sent.
                androidx.appcompat.app.AlertDialog.Builder ad = new androidx.appcompat.app.AlertDialog.Builder(requireActivity());
                ad.setPositiveButton(android.R.string.ok, null);

                ad.setTitle("No Containers");
                ad.setMessage("You have not scanned any containers!");
                ad.show();
                return;
            }

            //do upload to provider server
            DeviceUtils.INSTANCE.crossFadeViews(getContext(), listView, progressView, true);
            // Closes the floating menu once the progress view is shown.
            FloatingActionMenu fam = requireView().findViewById(R.id.menu_container_options);
            fam.close(true);
            //build request, depending on container type
            ContainerRequest cr = new ContainerRequest();
            // All three upload objects are filled in, but only the one matching containerType is
            // attached to the request further down.
            cr.setCUSTOMER_ID(app.getCustomerId());

            //load
            ContainerShipmentUpload csu = new ContainerShipmentUpload();
            csu.setOriginAlias(app.getLocationAlias());
            csu.setCustomerId(app.getCustomerId());
            csu.setDestAlias(txtDealer.getText().toString());

            //unload
            ContainerReturnedUpload cru = new ContainerReturnedUpload();
            cru.setCustomerId(app.getCustomerId());
            cru.setLocationAlias(app.getLocationAlias());

            //bulk add
            ContainerBulkAdd cba = new ContainerBulkAdd();
            cba.setCustomerId(app.getCustomerId());
            cba.setCurrentLocationAlias(app.getLocationAlias());

            //add all scanned containers
            for (int i = 0; i < adapter.getCount(); i++) {
                // The container type is the first N upper-cased characters of the label, where N
                // is the configured preamble length. With N = 3, "tot123" gives type "TOT" and
                // serial "TOT123".
                ContainerUpload containerUpload = new ContainerUpload();

                //the container type is the preamble of the serial number (length from config)
                containerUpload.setContainerType(
                        ((String) adapter.getItem(i)).toUpperCase().substring(0,
                                app.getConfigDataDoc().AssetTrackingResponse.getCONTAINER_PREAMBLE_LENGTH()));
                containerUpload.setSerialNumber(((String) adapter.getItem(i)).toUpperCase());
                if (containerType == ContainerType.Load) {
                    csu.getContainers().add(containerUpload);
                } else if (containerType == ContainerType.Unload) {
                    cru.getContainers().add(containerUpload);
                } else if (containerType == ContainerType.Bulk_Add) {
                    cba.getContainers().add(containerUpload);
                }
            }

            // add route reference for loads
            ContainerShipmentReference containerShipmentReference = new ContainerShipmentReference();
            // Adds a route reference with a fixed reference type id to the shipment upload. It is
            // only sent when the type is Load, because only then is csu attached.
            containerShipmentReference.setREFERENCE_TYPE_ID(100031);
            containerShipmentReference.setREFERENCE_NUMBER(txtRoute.getText().toString());

            csu.getReferences().add(containerShipmentReference);

            if (containerType == ContainerType.Load) {
                cr.setContainerShipmentUpload(csu);
            } else if (containerType == ContainerType.Unload) {
                cr.setContainerReturnedUpload(cru);
            } else if (containerType == ContainerType.Bulk_Add) {
                cr.setContainerBulkAdd(cba);
            }

            // A new task is needed for each submit, because an AsyncTask instance can be executed
            // only once.
            ContainerSubmitTask cst = new ContainerSubmitTask();
            cst.execute(cr);
        }
    };

    /**
     * Routes a scan either into the dealer field or into the container list.
     */
    protected void onBarcodeScanned(String barcode) {
        // hasContainerSetting tells whether the config has a "Container" entry, and checkDigits is
        // that entry's value or false when it is absent. Both are passed to stripCheckDigit.
        boolean hasContainerSetting = app.getConfigDataDoc().AssetTrackingResponse.getCHECK_DIGIT_IGNORE_CHECK_DIGIT().containsKey("Container");
        boolean checkDigits = hasContainerSetting ?
                app.getConfigDataDoc().AssetTrackingResponse.getCHECK_DIGIT_IGNORE_CHECK_DIGIT().get("Container") : false;

        //on a load without a dealer the scan sets the dealer
        EditText dealerText = requireView().findViewById(R.id.containerList_txtDealer);
        // On a load with an empty dealer field, the first scan becomes the dealer and is verified
        // instead of being added as a container. The check is not trimmed, so whitespace counts as
        // a dealer.
        if (containerType == ContainerType.Load && dealerText.getText().toString().isEmpty()) {
            dealerText.setText(barcode);
            verifyLocation(barcode);
        } else {
            // Add to list if the barcode has a known container preamble
            int preambleLength = app.getConfigDataDoc().AssetTrackingResponse.getCONTAINER_PREAMBLE_LENGTH();
            // A barcode shorter than the preamble length has no preamble and is rejected. With
            // length 3, "TO" is rejected, while "TOT001" is accepted only if "TOT" is in the
            // configured preamble list.
            String preamble = barcode.length() >= preambleLength ? barcode.substring(0, preambleLength) : null;
            if (preamble != null && app.getConfigDataDoc().AssetTrackingResponse.getCONTAINER_PREAMBLE().contains(preamble)) {
                // The preamble check runs on the raw barcode, before any check digit is stripped.
                addScannedContainer(MobileUtils.INSTANCE.stripCheckDigit(barcode, hasContainerSetting, checkDigits));
            } else {
                Snackbar.make(requireView(), "Invalid Barcode", Snackbar.LENGTH_LONG).show();
                DeviceUtils.INSTANCE.notifyUser(requireActivity());
            }
        }
    }


    /**
     * Appends a label to the list unless a load is missing its dealer or route, the label is
     * already listed, or it is empty.
     */
    private void addScannedContainer(String containerLabel) {
        EditText dealerText = getView().findViewById(R.id.containerList_txtDealer), routeText = getView().findViewById(R.id.containerList_txtRoute);
        // Nothing is added until both load fields are filled. The dealer error is shown in
        // preference to the route error.
        if (containerType == ContainerType.Load && (dealerText.getText().toString().trim().isEmpty() || routeText.getText().toString().trim().isEmpty())) {
            if (dealerText.getText().toString().trim().isEmpty()) {
                dealerText.setError("You must enter a dealer");
                dealerText.requestFocus();
            } else {
                routeText.setError("You must enter a route");
                routeText.requestFocus();
            }

        } else if (containsContainer(containerLabel)) {
            // Duplicates are matched case-insensitively, so "t100" and "T100" count as the same
            // container.
            Snackbar.make(listView, "Container Exists", Snackbar.LENGTH_LONG).show();
        } else if (!containerLabel.isEmpty()) {
            // Only the first character decides the counter: T or A counts as a tote and C as a
            // cage. Other labels are listed but counted in neither.
            String preamble = containerLabel.substring(0, 1).toUpperCase();

            if (preamble.equals("T") || preamble.equals("A")) {
                //tote
                toteCount++;
            } else if (preamble.equals("C")) {
                cageCount++;
            }

            adapter.add(containerLabel);
            adapter.notifyDataSetChanged();
            ListView listView = getView().findViewById(R.id.containerList_listView);
            // Selects the last row so the newest scan is visible.
            listView.setSelection(adapter.getCount() - 1);
            TextView txt = getView().findViewById(R.id.containerList_txtCount);
            // With two totes and one cage this shows "Totes: 2\nCages: 1".
            txt.setText(String.format("Totes: %s\nCages: %s", toteCount, cageCount));
        }
    }

    /**
     * Linear, case-insensitive scan of every adapter item, stopping at the first match.
     */
    private boolean containsContainer(String containerLabel) {
        boolean found = false;
        for (int i = 0; i < adapter.getCount(); i++) {
            if (((String) adapter.getItem(i)).equalsIgnoreCase(containerLabel)) {
                found = true;
                break;
            }
        }
        return found;
    }

    /**
     * Verifies the dealer when the field loses focus, using the trimmed text. An empty value just
     * sets an error.
     */
    private void onDealerFocusChanged(View v, boolean hasFocus) {
        if (!hasFocus) {
            verifyLocation(((EditText) v).getText().toString().trim());
        }
    }

    /**
     * Runs after the user confirms Restart. It clears the list, fields and counters, then closes
     * the floating menu found under the root view.
     */
    private void onRestartConfirmed(View view, DialogInterface dialog, int id) {
        //clear all entries
        clearEntries();
        FloatingActionMenu fam = view.findViewById(R.id.menu_container_options);
        fam.close(true);
    }

    private void showRestartDialog(View v, View v1) {
        androidx.appcompat.app.AlertDialog.Builder ad = new androidx.appcompat.app.AlertDialog.Builder(requireActivity());
        ad.setTitle("Restart");
        ad.setMessage("Are you sure you want to start over?");
        ad.setNegativeButton(android.R.string.no, null);
        ad.setPositiveButton(android.R.string.yes, (dialog, id) -> onRestartConfirmed(v, dialog, id));
        ad.show();
    }

    /**
     * Undoes the counter change that addScannedContainer made for this label's first character,
     * then removes the item and refreshes the count text.
     */
    private void removeContainerAt(int position, View view, DialogInterface dialog, int which) {
        String barcode = (String) adapter.getItem(position);
        // Matches case-insensitively, the same letters addScannedContainer uses after
        // upper-casing, so the counters return to their earlier values.
        String type = (barcode).substring(0, 1);
        if (type.equalsIgnoreCase("T") || type.equalsIgnoreCase("A")) {
            //tote
            toteCount--;
        } else if (type.equalsIgnoreCase("C")) {
            cageCount--;
        }

        adapter.remove(adapter.getItem(position));

        TextView txt = view.findViewById(R.id.containerList_txtCount);
        txt.setText(String.format("Totes: %s\nCages: %s", toteCount, cageCount));
    }

    /**
     * Confirms removal of the tapped row. The position is captured when the dialog opens and used
     * when Yes is pressed.
     */
    private void showDeleteDialog(View v, AdapterView parent, View view, int position, long id) {
        androidx.appcompat.app.AlertDialog.Builder ad = new androidx.appcompat.app.AlertDialog.Builder(requireActivity());
        ad.setTitle("Delete");
        ad.setMessage("Are you sure you want to remove this container?");
        ad.setNegativeButton(android.R.string.no, null);
        ad.setPositiveButton(android.R.string.yes, (dialog, which) -> removeContainerAt(position, v, dialog, which));
        ad.show();
    }

    /**
     * Runs when the user agrees to restart a load under a new dealer.
     */
    private void applyDealerChange(String newDealer, DialogInterface dialog, int id) {
        EditText dealerText = getView().findViewById(R.id.containerList_txtDealer);
        //clear out all entries
        clearEntries();
        // The new dealer text is set after clearEntries blanks the field and before
        // verifyLocation. The lookup reads the field's text, so it sees the new dealer, and with
        // the list now empty it goes straight to the lookup.
        dealerText.setText(newDealer);
        dealerText.setTextColor(ContextCompat.getColor(requireActivity(), android.R.color.black));
        verifyLocation(newDealer);
    }

    /**
     * Stores the type under the same "container_type" key that onCreateView reads.
     */
    public static ContainerListFragment newInstance(ContainerType type) {
        ContainerListFragment newFragment = new ContainerListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("container_type", type);
        newFragment.setArguments(bundle);
        return newFragment;
    }

    /**
     * Resets the list, both text fields and the counters. currentDealer is left as it was.
     */
    private void clearEntries() {
        adapter.clear();
        ((EditText) requireView().findViewById(R.id.containerList_txtDealer)).setText("");
        ((EditText) requireView().findViewById(R.id.containerList_txtRoute)).setText("");
        //reset tote and cage count
        toteCount = 0;
        cageCount = 0;
        TextView txt = requireView().findViewById(R.id.containerList_txtCount);
        txt.setText(String.format("Totes: %s\nCages: %s", toteCount, cageCount));
        // Returns focus to the dealer field so the next scan or entry starts a new load.
        requireView().findViewById(R.id.containerList_txtDealer).requestFocus();
    }


    /**
     * Either asks to restart when the dealer changes during a load, or starts a background lookup
     * of the dealer.
     */
    private void verifyLocation(String newDealer) {
        EditText dealerText = requireView().findViewById(R.id.containerList_txtDealer);
        // An empty dealer only shows an error; no lookup is made.
        if (newDealer.isEmpty()) {
            dealerText.setError("You must enter a dealer!");
        } else {
            // A different dealer while containers are listed needs confirmation. With an empty
            // list, or the same dealer in any case, the code goes straight to the lookup.
            if (!newDealer.trim().equalsIgnoreCase(currentDealer) && adapter.getCount() > 0) {
                //a load has already begun, so confirm the user wants to change the dealer and reset all scans
                androidx.appcompat.app.AlertDialog.Builder ad = new androidx.appcompat.app.AlertDialog.Builder(requireActivity());
                ad.setTitle("Load in Progress");
                ad.setMessage("You have already started a load, do you want to restart?");
                // No puts back the previous dealer text and keeps the scanned list.
                ad.setNegativeButton(android.R.string.no, (dialog, id) -> dealerText.setText(currentDealer));
                ad.setPositiveButton(android.R.string.yes, (dialog, id) -> applyDealerChange(newDealer, dialog, id));
                ad.show();
            } else {
                //check the dealer alias against the user's business unit
                MasterDataRequest mdr = new MasterDataRequest();
                mdr.setBUSINESS_UNIT_ID(app.getUser().getSelectedBU().getBUSINESS_UNIT_ID());
                mdr.setCUSTOMER_ID(app.getCustomerId());
                // The alias comes from the field's trimmed text rather than the parameter. Callers
                // set the field before calling, so the two match.
                mdr.setLOCATION_ALIAS(dealerText.getText().toString().trim());
                // currentDealer is updated before the lookup result arrives, so a dealer later
                // found invalid still counts as the current one for change detection.
                currentDealer = dealerText.getText().toString().trim();
                // Assumes the host is a ScanActivity. The lookup and progress view start only
                // while its screen is active, otherwise the dealer is recorded without a check.
                if (((ScanActivity) getContext()).isScreenActive()) {
                    //do location lookup and make sure its valid
                    DeviceUtils.INSTANCE.crossFadeViews(getContext(), listView, progressView, true);
                    LocationLookupTask migl = new LocationLookupTask();
                    migl.execute(mdr);
                }
            }
        }
    }
}
