/*
 * Runs the loading screen for one dealer stop on a trip. Each scanned label is sent to dealer,
 * asset, part, LPN or master-label handling, chosen by the configured scan hierarchy and
 * preambles. Scanned parent packages and their children are kept on the hosting activity's current
 * dealer. State is shared through that activity (current dealer, pending open label, scanned
 * items, reload flag, staging doc) and through the application singleton's config and pending
 * dealer list. Picking a dealer may fetch staged packages in the background, which can chain into
 * staging initiation and an auto-load prompt. Confirming that prompt, after an optional conveyance
 * check, posts a loaded-shipment document.
 */
package app.loadpack;

import corp.logistics.matrixmobilescan.R;
import android.app.Fragment;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Build;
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
import corp.logistics.matrixmobilescan.DomainObjects.AdHocPackage;
import corp.logistics.matrixmobilescan.DomainObjects.AdHocShipment;
import corp.logistics.matrixmobilescan.DomainObjects.AdHocShipmentLoadedDoc;
import corp.logistics.matrixmobilescan.DomainObjects.AdHocShipmentReference;
import corp.logistics.matrixmobilescan.DomainObjects.ChildPackage;
import corp.logistics.matrixmobilescan.DomainObjects.Dealer;
import corp.logistics.matrixmobilescan.DomainObjects.FreightLoadingRequest;
import corp.logistics.matrixmobilescan.DomainObjects.FreightLoadingResponse;
import corp.logistics.matrixmobilescan.DomainObjects.FreightStagingInitiateDoc;
import corp.logistics.matrixmobilescan.DomainObjects.FreightStagingRequest;
import corp.logistics.matrixmobilescan.DomainObjects.FreightStagingResponse;
import corp.logistics.matrixmobilescan.DomainObjects.ParentPackage;
import corp.logistics.matrixmobilescan.LoadManager.LoadMgrLoadActivity;
import corp.logistics.matrixmobilescan.MobileScanApplication;
import corp.logistics.matrixmobilescan.MobileUtils;
import corp.logistics.matrixmobilescan.Task;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Implements Task so the host can call execute2 to resync the dealer spinner's enabled state and
 * the package list after outside changes.
 */
public class LoadScanFragment extends Fragment implements Task
{
    /**
     * Captured once when the fragment is built. Inner classes and the static helpers reach it
     * through getApp rather than reading the field directly.
     */
    private final MobileScanApplication app = MobileScanApplication.getInstance();
    /**
     * Assigned in onCreateView and null before it. Every handler that looks up the spinner, status
     * text or list through it must run only after the view exists.
     */
    private View rootView;
    /**
     * Set by the conveyance mismatch dialog, and when a missing number is collected. When true,
     * submitShipment adds one conveyance reference to the shipment.
     */
    private boolean conveyanceOverridden = false;
    /**
     * Handles Yes on the auto-load prompt. With conveyance validation on, submission is deferred
     * to showConveyanceDialog, which submits once a number is settled. With validation off, the
     * shipment is submitted at once.
     */
    private final DialogInterface.OnClickListener autoLoadConfirmListener = new DialogInterface.OnClickListener()
    {
        @Override
        public void onClick(DialogInterface dialog, int which)
        {
            if (getApp(LoadScanFragment.this).getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().isCONVEYANCE_VALIDATION_VALIDATE_CONVEYANCE_ID_NUMBER())
            {
                // Collection is offered only when the trip has no conveyance number and collection
                // is allowed. Both this path and the validate path below open the same conveyance
                // dialog. The return stops the second dialog from opening too. With no number and
                // collection not allowed, control falls through to the validate dialog.
                if (getApp(LoadScanFragment.this).getCurrentTrip().isCONVEYANCE_ID_NUMBERIsNull() && getApp(LoadScanFragment.this).getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().isCONVEYANCE_VALIDATION_ALLOW_COLLECTION_OF_CONVEYANCE_ID_NUMBERS())
                {
                    AlertDialog.Builder collectBuilder = new AlertDialog.Builder(LoadScanFragment.this.getActivity());
                    collectBuilder.setTitle("No Conveyance ID");
                    collectBuilder.setMessage("No Conveyance ID Number is on the Trip. Please collect the Conveyance ID.");
                    collectBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            LoadScanFragment.showConveyanceDialogFor(LoadScanFragment.this);
                        }
                    });
                    collectBuilder.show();
                    return;
                }

                AlertDialog.Builder builder = new AlertDialog.Builder(LoadScanFragment.this.getActivity());
                builder.setTitle("Validate Conveyance ID");
                builder.setMessage("Please Validate Conveyance ID Number.");
                builder.setPositiveButton("Ok", new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        LoadScanFragment.showConveyanceDialogFor(LoadScanFragment.this);
                    }
                });
                builder.show();
            }
            else
            {
                // Validation is off, so no conveyance reference is added unless
                // conveyanceOverridden was already set by an earlier dialog.
                submitShipmentFor(LoadScanFragment.this);
            }

        }
    };

    /**
     * Asks the user to confirm the current dealer for a label whose dealer part matched the
     * exclusion expression. The configured action picks the widget: SELECT shows a spinner, INPUT
     * a text field, and CONFIRM prefills the field with the current alias. Any other action shows
     * neither widget, and its Ok always fails. On success the label continues to the LPN or
     * master-label handler; on failure an Invalid Dealer alert shows.
     */
    private void showDealerValidation(final String label)
    {
        // The fragment must be hosted by a LoadMgrLoadActivity; this cast, like the others in this
        // class, throws ClassCastException otherwise.
        final LoadMgrLoadActivity activity = (LoadMgrLoadActivity)this.getActivity();
        LayoutInflater inflater = this.getActivity().getLayoutInflater();
        final View dialogView = inflater.inflate(R.layout.dialog_select_dealer, null);
        TextView dealerText = (TextView)dialogView.findViewById(R.id.dealer_text);
        dealerText.setText(activity.getDealer().getDealerAlias());
        final TextView dealerInput = (TextView)dialogView.findViewById(R.id.dealer_input);
        final Spinner dealerSpinner = (Spinner)dialogView.findViewById(R.id.load_type_spinner);
        String validationAction = this.app.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getDEALER_VALIDATION_EXCLUSION_EXPRESSION_DEALER_VALIDATION_ACTION();
        switch (validationAction)
        {
            case "SELECT":
            {
                dealerSpinner.setVisibility(View.VISIBLE);
                ArrayAdapter<String> adapter = new ArrayAdapter<>(this.getActivity(), android.R.layout.simple_spinner_dropdown_item);
                // The placeholder takes position 0 and moves every dealer down by one position, so
                // the Ok handler subtracts one to get back an index into getPendingItems.
                adapter.add("- Not Selected -");
                // The pending items list is read as Dealer objects. The same list, in the same
                // order, backs the main dealer spinner.
                for (Dealer dealer : (List<Dealer>)this.app.getPendingItems())
                {
                    adapter.add(dealer.getDealerAlias());
                }

                dealerSpinner.setAdapter(adapter);
                break;
            }
            case "INPUT":
                dealerInput.setVisibility(View.VISIBLE);
                break;
            case "CONFIRM":
                dealerInput.setText(activity.getDealer().getDealerAlias());
                break;
            default:
                break;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity());
        builder.setView(dialogView);
        builder.setTitle("Dealer Validation");
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                TextView input = (TextView)dialogView.findViewById(R.id.dealer_input);
                Spinner spinner = (Spinner)dialogView.findViewById(R.id.load_type_spinner);
                // The action is read again at click time, not taken from the value used when the
                // dialog was built.
                String action = getApp(LoadScanFragment.this).getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getDEALER_VALIDATION_EXCLUSION_EXPRESSION_DEALER_VALIDATION_ACTION();
                boolean dealerConfirmed;
                switch (action)
                {
                    case "SELECT":
                        // Position 0 is the placeholder and never confirms. Otherwise the chosen
                        // dealer must be the very same object as the current dealer, since ==
                        // compares identity. Example: dealers A, B with current B; choosing
                        // position 2 maps to index 1, which is B, so the dealer is confirmed.
                        dealerConfirmed = spinner.getSelectedItemPosition() > 0 && getApp(LoadScanFragment.this).getPendingItems().get(spinner.getSelectedItemPosition() - 1) == activity.getDealer();
                        break;
                    case "INPUT":
                        // The typed alias must equal the current dealer's alias, ignoring case;
                        // surrounding spaces are not trimmed, so they make the match fail.
                        dealerConfirmed = input.getText().toString().equalsIgnoreCase(activity.getDealer().getDealerAlias());
                        break;
                    case "CONFIRM":
                        // CONFIRM needs no input; pressing Ok is the confirmation.
                        dealerConfirmed = true;
                        break;
                    default:
                        dealerConfirmed = false;
                        break;
                }

                if (dealerConfirmed)
                {
                    // the confirmed label continues as a master label or as an LPN scan
                    if (!getApp(LoadScanFragment.this).getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getSCAN_HIERARCHY().contains("MLA") && !getApp(LoadScanFragment.this).getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getSCAN_HIERARCHY().contains("MA") && !getApp(LoadScanFragment.this).getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getSCAN_HIERARCHY().contains("ML") && !getApp(LoadScanFragment.this).getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getSCAN_HIERARCHY().contains("MLLA") || !label.startsWith(getApp(LoadScanFragment.this).getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getMASTER_LABEL_PREAMBLE()))
                    {
                        // The scan is dropped with no message in two cases. The first is when the
                        // hierarchy holds none of LA, MLA, ML and MLLA. The second is when an LPN
                        // preamble is set (not the text "null") or USING_PARTS is "Y", and the
                        // label does not start with LPN_PREAMBLE. Because && binds tighter than
                        // ||, each side of the || is one whole test. Unlike handleScan, this
                        // compares with startsWith().
                        if (!getApp(LoadScanFragment.this).getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getSCAN_HIERARCHY().contains("LA") && !getApp(LoadScanFragment.this).getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getSCAN_HIERARCHY().contains("MLA") && !getApp(LoadScanFragment.this).getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getSCAN_HIERARCHY().contains("ML") && !getApp(LoadScanFragment.this).getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getSCAN_HIERARCHY().contains("MLLA") || (!getApp(LoadScanFragment.this).getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getLPN_PREAMBLE().equalsIgnoreCase("null") || getApp(LoadScanFragment.this).getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getUSING_PARTS().equals("Y")) && !label.startsWith(getApp(LoadScanFragment.this).getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getLPN_PREAMBLE()))
                        {
                            return;
                        }

                        LoadScanFragment.handleLpnScanFor(LoadScanFragment.this, label);
                        return;
                    }

                    // Reached when the hierarchy holds MLA, MA, ML or MLLA and the label starts
                    // with MASTER_LABEL_PREAMBLE.
                    LoadScanFragment.handleMasterLabelScanFor(LoadScanFragment.this, label);
                    return;
                }

                // notifyUser runs only on API level 26 and above. On older devices only the alert
                // shows. Every alert path in this class follows the same pattern.
                if (Build.VERSION.SDK_INT >= 26)
                {
                    DeviceUtils.INSTANCE.notifyUser(activity);
                }

                AlertDialog.Builder invalidBuilder = new AlertDialog.Builder(LoadScanFragment.this.getActivity());
                invalidBuilder.setMessage("The dealer you entered doesn't match currently selected!");
                invalidBuilder.setTitle("Invalid Dealer");
                invalidBuilder.setPositiveButton("Ok", null);
                invalidBuilder.show();
            }
        });
        builder.setNegativeButton("Cancel", null);
        builder.show();
    }

    /**
     * rootView is assigned before setupDealerSpinner because that method finds the spinner through
     * it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        this.rootView = inflater.inflate(R.layout.fragment_load_scan, container, false);
        this.setupDealerSpinner();
        return this.rootView;
    }

    /**
     * Collects a quantity for a part when quantity assignment is not Automatic. Ok with an empty
     * field closes without adding anything. A positive number adds a part child under the pending
     * label, records it in the activity's scanned items and refreshes the list.
     */
    private void showPartQuantityDialog(final String partId, final String preamble)
    {
        LayoutInflater inflater = this.getActivity().getLayoutInflater();
        final View dialogView = inflater.inflate(R.layout.dialog_part_quantity, null);
        TextView partText = (TextView)dialogView.findViewById(R.id.part_text);
        partText.setText(partId);
        AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity());
        builder.setView(dialogView);
        builder.setTitle("Part Quantity");
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                LoadMgrLoadActivity activity = (LoadMgrLoadActivity)LoadScanFragment.this.getActivity();
                String quantityText = ((EditText)dialogView.findViewById(R.id.quantity_input)).getText().toString();
                if (!quantityText.isEmpty())
                {
                    // The text is parsed with Integer.parseInt, so it has to be a decimal integer
                    // inside the int range.
                    int quantity = Integer.parseInt(quantityText);
                    // Zero and negative quantities are refused. The quantity dialog has already
                    // closed, so the part must be scanned again.
                    if (quantity <= 0)
                    {
                        AlertDialog.Builder invalidBuilder = new AlertDialog.Builder(LoadScanFragment.this.getActivity());
                        invalidBuilder.setTitle("Invalid Quantity");
                        invalidBuilder.setMessage("You must enter a valid quantity!");
                        invalidBuilder.setPositiveButton("Ok", null);
                        invalidBuilder.show();
                        return;
                    }

                    // Passes isPart true and isAsset false. The pending label must still name one
                    // of the dealer's scanned parents when Ok is pressed.
                    ChildPackage childPackage = LoadScanFragment.addChildPackageFor(LoadScanFragment.this, activity.getPendingLabel(), partId, true, quantity, false, preamble);
                    activity.getScannedItems().add(childPackage);
                    // This refresh is needed because the dialog answers after handleScan has
                    // already run its own refresh.
                    LoadScanFragment.refreshLoadedListFor(LoadScanFragment.this);
                }
            }
        });
        builder.setNegativeButton("Cancel", null);
        builder.show();
    }

    /**
     * Posts a loaded-shipment document off the UI thread, then applies the response on the UI
     * thread. The raw AsyncTask overrides only cast their arguments and forward them to the typed
     * methods.
     */
    private class InsertShipmentTask extends AsyncTask
    {
        @Override
        protected void onPreExecute()
        {
        }

        /**
         * Only the first document is sent. Any exception becomes a response with error code 1 and
         * the exception's toString as its message, so onShipmentInserted sees one shape for both
         * network and server errors.
         */
        protected FreightLoadingResponse insertShipment(AdHocShipmentLoadedDoc... docs)
        {
            FreightLoadingRequest request = new FreightLoadingRequest();
            request.setAdHocShipmentLoadedDoc(docs[0]);

            try
            {
                return CrossdockEndpoints.INSTANCE.insertShipment(request);
            }
            catch (Exception exception)
            {
                exception.printStackTrace();
                FreightLoadingResponse response = new FreightLoadingResponse();
                response.setErrorMessage(exception.toString());
                response.setErrorCode(1);
                return response;
            }
        }

        protected void onShipmentInserted(FreightLoadingResponse response)
        {
            LoadMgrLoadActivity activity = (LoadMgrLoadActivity)LoadScanFragment.this.getActivity();
            // The activity is null when the fragment was detached before the response arrived. The
            // response is then ignored and the dealer is left as it was.
            if (activity == null)
            {
                return;
            }
            // An error is reported only while the fragment is visible. When it is hidden, an error
            // response is dropped without a message.
            if (!LoadScanFragment.this.isHidden() && response.getErrorCode() > 0)
            {
                AlertDialog.Builder builder = new AlertDialog.Builder(LoadScanFragment.this.getActivity());
                builder.setTitle("Error");
                builder.setMessage("Error for insertShipmentTask\n" + response.getErrorMessage());
                builder.setPositiveButton("Ok", null);
                builder.show();
                return;
            }

            // This catches the hidden-fragment error case, so no error response ever reaches the
            // dealer update below.
            if (response.getErrorCode() > 0)
            {
                return;
            }

            // Each staged package with no parent label but with both a preamble and a label is
            // recorded as a loaded master parent on the dealer and counted. Example: staged
            // top-level P1 and P2 plus child C1 under P1 give two loaded parents and a count of 2.
            // This is the same filter submitShipment uses to pick the packages it sends.
            AdHocPackage[] packages = activity.getStagingDoc().getPackages();
            int shipmentCount = 0;

            for (AdHocPackage stagedPackage : packages)
            {
                if (stagedPackage.isPARENT_PACKAGE_LABELIsNull() && !stagedPackage.isPACKAGE_PREAMBLEIsNull() && !stagedPackage.isPACKAGE_LABELIsNull())
                {
                    ParentPackage parentPackage = new ParentPackage();
                    parentPackage.setParentPackageId(stagedPackage.getPACKAGE_LABEL());
                    parentPackage.setMaster(true);
                    parentPackage.setPreamble(stagedPackage.getPACKAGE_PREAMBLE());
                    activity.getDealer().getLoadedParentLPNs().add(parentPackage);
                    ++shipmentCount;
                }
            }

            // The count replaces the dealer's shipment count rather than adding to it.
            activity.getDealer().setShipmentCount(shipmentCount);
            // The refresh puts the new count into the status text.
            LoadScanFragment.refreshLoadedListFor(LoadScanFragment.this);
        }

        @Override
        protected Object doInBackground(Object[] params)
        {
            return this.insertShipment((AdHocShipmentLoadedDoc[])params);
        }

        @Override
        protected void onPostExecute(Object result)
        {
            this.onShipmentInserted((FreightLoadingResponse)result);
        }
    }

    /**
     * Fetches the staged packages for the stop id it is given. On success it stores them on the
     * activity and, under the auto-load settings, chains into InitiateStagingTask.
     */
    private class FetchStagingTask extends AsyncTask
    {
        protected FreightStagingResponse fetchStagingPackages(Integer... stopDetailInstanceIds)
        {
            FreightStagingRequest request = new FreightStagingRequest();
            // Only the first id is used. The caller always passes the current dealer's stop detail
            // instance id.
            request.setSTOP_DETAIL_INSTANCE_ID(stopDetailInstanceIds[0]);
            request.setCUSTOMER_ID(LoadScanFragment.getApp(LoadScanFragment.this).getCustomerId());
            request.setPARENT_ONLY(true);

            try
            {
                return CrossdockEndpoints.INSTANCE.getActiveFreightStagingPackagesForStop(request);
            }
            catch (Exception e)
            {
                e.printStackTrace();
                FreightStagingResponse response = new FreightStagingResponse();
                response.setErrorMessage(e.toString());
                response.setErrorCode(1);
                return response;
            }
        }

        protected void onStagingFetched(FreightStagingResponse response)
        {
            LoadMgrLoadActivity activity = (LoadMgrLoadActivity)LoadScanFragment.this.getActivity();
            if (activity == null)
            {
                return;
            }
            if (!LoadScanFragment.this.isHidden() && response.getErrorCode() > 0)
            {
                AlertDialog.Builder builder = new AlertDialog.Builder(LoadScanFragment.this.getActivity());
                builder.setTitle("Error");
                builder.setMessage("Error for getActiveFreightStagingPackagesForStop\n" + response.getErrorMessage());
                builder.setPositiveButton("Ok", null);
                builder.show();
                return;
            }

            if (response.getErrorCode() > 0)
            {
                return;
            }

            // This replaces any earlier staging doc. LPN and master-label scans match against its
            // packages, showAutoLoadPrompt lists them, and submitShipment sends the top-level
            // ones.
            activity.setStagingDoc(response.getFreightStagingDoc());
            // This is the second half of the test in setupDealerSpinner. When only ALLOW_PACKING
            // caused the fetch, staging is stored but not initiated, and no auto-load prompt
            // follows.
            if (LoadScanFragment.getApp(LoadScanFragment.this).getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().isAllowAutoLoad() && !LoadScanFragment.getApp(LoadScanFragment.this).getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().isAllowLoadOnly())
            {
                (new LoadScanFragment.InitiateStagingTask()).execute(new Integer[]{Integer.valueOf(activity.getDealer().getStopDetailInstanceId())});
            }
        }

        @Override
        protected Object doInBackground(Object[] params)
        {
            return this.fetchStagingPackages((Integer[])params);
        }

        @Override
        protected void onPostExecute(Object result)
        {
            this.onStagingFetched((FreightStagingResponse)result);
        }
    }

    /**
     * Asks the server to start freight staging for the stop, then opens the auto-load prompt once
     * a delivery id comes back.
     */
    private class InitiateStagingTask extends AsyncTask
    {
        /**
         * Fills the initiate doc from the user, business unit, customer, device id, location
         * alias, trip and the passed stop id. Most values are paired with an IsNull flag set to
         * false.
         */
        protected FreightStagingResponse initiateStaging(Integer... stopDetailInstanceIds)
        {
            FreightStagingInitiateDoc initiateDoc = new FreightStagingInitiateDoc();
            initiateDoc.setAUTHOR(LoadScanFragment.getApp(LoadScanFragment.this).getUserName());
            initiateDoc.setAUTHORIsNull(false);
            initiateDoc.setBUSINESS_UNIT_ID(LoadScanFragment.getApp(LoadScanFragment.this).getUser().getSelectedBU().getBUSINESS_UNIT_ID());
            initiateDoc.setCUSTOMER_ID(LoadScanFragment.getApp(LoadScanFragment.this).getCustomerId());
            initiateDoc.setCUSTOMER_IDIsNull(false);
            initiateDoc.setHANDHELD_EQUIPMENT_ID(MatrixMobileUtils.getDeviceId());
            initiateDoc.setHANDHELD_EQUIPMENT_IDIsNull(false);
            initiateDoc.setSHIPFROM_ALIAS(LoadScanFragment.getApp(LoadScanFragment.this).getLocationAlias());
            initiateDoc.setSHIPFROM_ALIASIsNull(false);
            initiateDoc.setSTOP_DETAIL_INSTANCE_ID(stopDetailInstanceIds[0]);
            initiateDoc.setSTOP_DETAIL_INSTANCE_IDIsNull(false);
            initiateDoc.setTRIP_INSTANCE_ID(LoadScanFragment.getApp(LoadScanFragment.this).getCurrentTrip().getTRIP_INSTANCE_ID());
            initiateDoc.setTRIP_INSTANCE_IDIsNull(false);
            FreightStagingRequest request = new FreightStagingRequest();
            request.setFreightStagingInitateDoc(initiateDoc);

            try
            {
                return CrossdockEndpoints.INSTANCE.initiateFreightStaging(request);
            }
            catch (Exception e)
            {
                e.printStackTrace();
                FreightStagingResponse response = new FreightStagingResponse();
                response.setErrorMessage(e.toString());
                response.setErrorCode(1);
                return response;
            }
        }

        protected void onStagingInitiated(FreightStagingResponse response)
        {
            // This guard has the same purpose as the one in the other tasks: a detached fragment
            // drops the response.
            if (LoadScanFragment.this.getActivity() == null)
            {
                return;
            }
            // The operands are in the reverse order from the sibling tasks, with the same outcome:
            // the error is shown only while the fragment is visible.
            if (response.getErrorCode() > 0 && !LoadScanFragment.this.isHidden())
            {
                AlertDialog.Builder builder = new AlertDialog.Builder(LoadScanFragment.this.getActivity());
                builder.setTitle("Error");
                builder.setMessage("Error for initiateFreightStaging\n" + response.getErrorMessage());
                builder.setPositiveButton("Ok", null);
                builder.show();
                return;
            }

            if (response.getErrorCode() > 0)
            {
                return;
            }

            ((LoadMgrLoadActivity)LoadScanFragment.this.getActivity()).getDealer().setFreightStagingDeliveryId(response.getFreightStagingInitateResultDoc().getFREIGHT_STAGING_DELIVERY_ID());
            // The auto-load prompt opens only after the delivery id is stored, so it never shows
            // for a failed initiation.
            LoadScanFragment.promptAutoLoad(LoadScanFragment.this);
        }

        @Override
        protected Object doInBackground(Object[] params)
        {
            return this.initiateStaging((Integer[])params);
        }

        @Override
        protected void onPostExecute(Object result)
        {
            this.onStagingInitiated((FreightStagingResponse)result);
        }
    }

    /**
     * Builds the loaded-shipment document for the current dealer's stop and hands it to
     * InsertShipmentTask. The doc's loaded time and the shipment's ship time share one Date, so
     * they are equal. The activity's staging doc must have a non-null packages array, because it
     * is iterated directly. The auto-load path ensures this, since its Yes button only appears
     * when staged packages exist.
     */
    private void submitShipment()
    {
        LoadMgrLoadActivity activity = (LoadMgrLoadActivity)this.getActivity();
        Date now = new Date();
        List<AdHocPackage> shipmentPackages = new ArrayList<>();
        AdHocShipmentLoadedDoc loadedDoc = new AdHocShipmentLoadedDoc();
        loadedDoc.setBUSINESS_UNIT_ID(this.app.getUser().getSelectedBU().getBUSINESS_UNIT_ID());
        loadedDoc.setBUSINESS_UNIT_IDIsNull(false);
        loadedDoc.setTRIP_INSTANCE_ID(this.app.getCurrentTrip().getTRIP_INSTANCE_ID());
        loadedDoc.setTRIP_INSTANCE_IDIsNull(false);
        loadedDoc.setSTOP_DETAIL_INSTANCE_ID(activity.getDealer().getStopDetailInstanceId());
        loadedDoc.setSTOP_DETAIL_INSTANCE_IDIsNull(false);
        loadedDoc.setLOADED_DATETIME(now);
        loadedDoc.setAUTHOR(this.app.getUserName());
        loadedDoc.setAUTHORIsNull(false);
        loadedDoc.setHANDHELD_EQUIPMENT_ID(MatrixMobileUtils.getDeviceId());
        loadedDoc.setHANDHELD_EQUIPMENT_IDIsNull(false);
        AdHocShipment shipment = new AdHocShipment();
        shipment.setBUSINESS_UNIT_ID(this.app.getUser().getSelectedBU().getBUSINESS_UNIT_ID());
        shipment.setBUSINESS_UNIT_IDIsNull(false);
        shipment.setCUSTOMER_ID(this.app.getCustomerId());
        shipment.setCUSTOMER_IDIsNull(false);
        shipment.setSHIP_DATETIME(now);
        shipment.setSHIP_DATETIMEIsNull(false);
        shipment.setDELIVERY_DATETIME(activity.getDealer().getDeliveryDateTime());
        shipment.setDELIVERY_DATETIMEIsNull(false);
        shipment.setSHIPFROM_ALIAS(this.app.getLocationAlias());
        shipment.setSHIPFROM_ALIASIsNull(false);
        shipment.setSHIPTO_ALIAS(activity.getDealer().getDealerAlias());
        shipment.setSHIPTO_ALIASIsNull(false);
        shipment.setAUTHOR(this.app.getUserName());
        shipment.setAUTHORIsNull(false);
        // With the flag set, the shipment carries one reference: a fixed reference type id and the
        // trip's conveyance number, which showConveyanceDialog may have just written. With the
        // flag unset, no references are set on the shipment.
        if (this.conveyanceOverridden)
        {
            AdHocShipmentReference[] references = new AdHocShipmentReference[1];
            AdHocShipmentReference reference = new AdHocShipmentReference();
            references[0] = reference;
            reference.setREFERENCE_TYPE_ID(100064);
            reference.setREFERENCE_NUMBER(this.app.getCurrentTrip().getCONVEYANCE_ID_NUMBER());
            shipment.setReferences(references);
        }

        AdHocPackage[] packages = activity.getStagingDoc().getPackages();

        // Only top-level staged packages are sent: no parent label, with both a preamble and a
        // label present. Staged children are left out.
        for (AdHocPackage stagedPackage : packages)
        {
            if (stagedPackage.isPARENT_PACKAGE_LABELIsNull() && !stagedPackage.isPACKAGE_PREAMBLEIsNull() && !stagedPackage.isPACKAGE_LABELIsNull())
            {
                shipmentPackages.add(stagedPackage);
            }
        }

        loadedDoc.setSHIPMENT(shipment);
        shipment.setPACKAGES(shipmentPackages.toArray(new AdHocPackage[shipmentPackages.size()]));
        (new InsertShipmentTask()).execute(new AdHocShipmentLoadedDoc[]{loadedDoc});
    }

    /**
     * Static forwarders like this one let the anonymous listeners and inner tasks reach private
     * members. Each one only delegates to the fragment it is given.
     */
    static MobileScanApplication getApp(LoadScanFragment fragment)
    {
        return fragment.app;
    }

    static ChildPackage addChildPackageFor(LoadScanFragment fragment, String parentId, String childId, boolean isPart, int partQuantity, boolean isAsset, String preamble)
    {
        return fragment.createChildPackage(parentId, childId, isPart, partQuantity, isAsset, preamble);
    }

    /**
     * This is the only setter for the conveyance flag, and every caller in this class passes true.
     */
    static void setConveyanceOverridden(LoadScanFragment fragment, boolean overridden)
    {
        fragment.conveyanceOverridden = overridden;
    }

    static void promptAutoLoad(LoadScanFragment fragment)
    {
        fragment.showAutoLoadPrompt();
    }

    static void handleLpnScanFor(LoadScanFragment fragment, String label)
    {
        fragment.handleLpnScan(label);
    }

    static void handleMasterLabelScanFor(LoadScanFragment fragment, String label)
    {
        fragment.handleMasterLabelScan(label);
    }

    static void refreshLoadedListFor(LoadScanFragment fragment)
    {
        fragment.refreshLoadedList();
    }

    static void showConveyanceDialogFor(LoadScanFragment fragment)
    {
        fragment.showConveyanceDialog();
    }

    static void submitShipmentFor(LoadScanFragment fragment)
    {
        fragment.submitShipment();
    }

    /**
     * Appends a new child to the current dealer's scanned parent whose id equals parentId, and
     * returns the child so callers can also add it to the activity's scanned items. The parent
     * must already be among the scanned parents. The LPN and master handlers keep this true by
     * adding the parent before they make it the pending label.
     */
    private ChildPackage createChildPackage(String parentId, String childId, boolean isPart, int partQuantity, boolean isAsset, String preamble)
    {
        ParentPackage parentPackage = this.findParentPackage(((LoadMgrLoadActivity)this.getActivity()).getDealer(), parentId);
        ChildPackage childPackage = new ChildPackage();
        childPackage.setChildPackageId(childId);
        childPackage.setPart(isPart);
        childPackage.setAsset(isAsset);
        childPackage.setPartQuantity(partQuantity);
        childPackage.setPreamble(preamble);
        parentPackage.getChildPackages().add(childPackage);
        return childPackage;
    }

    /**
     * Adds to the dealer's scanned parents, not to its loaded parents. It does not check for
     * duplicates; the scan handlers run isParentScanned and the LabelUtils duplicate check first.
     */
    private void addParentPackage(String parentId, boolean isMaster, String preamble)
    {
        ParentPackage parentPackage = new ParentPackage();
        parentPackage.setParentPackageId(parentId);
        parentPackage.setMaster(isMaster);
        parentPackage.setPreamble(preamble);
        ((LoadMgrLoadActivity)this.getActivity()).getDealer().getScannedParentLPNs().add(parentPackage);
    }

    /**
     * Lists staged package labels only when the staging doc has packages and is released. If any
     * staged label is already among the dealer's loaded parents, the list is dropped and only a
     * Loaded Packages notice shows. Example: staged A, B with B loaded: A is listed, then B
     * matches and the notice replaces the prompt. With nothing listed, a No Packages message shows
     * and there is no Yes button.
     */
    private void showAutoLoadPrompt()
    {
        LoadMgrLoadActivity activity = (LoadMgrLoadActivity)this.getActivity();
        AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity());
        builder.setTitle("These Packages will be auto loaded");
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this.getActivity(), android.R.layout.select_dialog_item);
        if (activity.getStagingDoc() != null && activity.getStagingDoc().getPackages() != null && activity.getStagingDoc().getPackages().length > 0 && activity.getStagingDoc().isRELEASED())
        {
            for (AdHocPackage stagedPackage : activity.getStagingDoc().getPackages())
            {
                for (ParentPackage loadedPackage : activity.getDealer().getLoadedParentLPNs())
                {
                    if (loadedPackage.getParentPackageId().equals(stagedPackage.getPACKAGE_LABEL()))
                    {
                        AlertDialog.Builder loadedBuilder = new AlertDialog.Builder(this.getActivity());
                        loadedBuilder.setTitle("Loaded Packages");
                        loadedBuilder.setMessage("These packages have been loaded for this dealer");
                        loadedBuilder.setPositiveButton("Ok", null);
                        loadedBuilder.show();
                        return;
                    }
                }

                // Every staged label is listed here, children included, while submitShipment sends
                // only the top-level packages.
                adapter.add(stagedPackage.getPACKAGE_LABEL());
            }
        }

        if (adapter.isEmpty())
        {
            AlertDialog.Builder emptyBuilder = new AlertDialog.Builder(this.getActivity());
            emptyBuilder.setTitle("No Packages");
            emptyBuilder.setMessage("There are no packages to be loaded for this dealer");
            emptyBuilder.setPositiveButton("Ok", null);
            emptyBuilder.show();
        }
        else
        {
            builder.setAdapter(adapter, null);
            // Yes goes through autoLoadConfirmListener, which either submits directly or first
            // runs the conveyance checks.
            builder.setPositiveButton("Yes", this.autoLoadConfirmListener);
            builder.setNegativeButton("No", null);
            builder.show();
        }
    }

    // Reads the dealer part of a scanned label and switches to that dealer; returns whether the scan may go on.
    private boolean checkDealerScan(String label, boolean isMaster)
    {
        LoadMgrLoadActivity activity = (LoadMgrLoadActivity)this.getActivity();
        // The dealer field length must be strictly less than the label length. Example: an LPN
        // dealer length of 5 refuses a 5-character LPN. LPNs and master labels are tested against
        // their own configured lengths.
        if (!isMaster && this.app.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getDEALER_SCAN_LPN_LENGTH() >= label.length())
        {
            if (Build.VERSION.SDK_INT >= 26)
            {
                DeviceUtils.INSTANCE.notifyUser(activity);
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity());
            builder.setTitle("Invalid Dealer Scan Length");
            builder.setMessage("The Dealer Scan Length is greater than the LPN you scanned!");
            builder.setPositiveButton("Ok", null);
            builder.show();
            return false;
        }
        else if (isMaster && this.app.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getDEALER_SCAN_MASTER_LABEL_LENGTH() >= label.length())
        {
            if (Build.VERSION.SDK_INT >= 26)
            {
                DeviceUtils.INSTANCE.notifyUser(activity);
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity());
            builder.setTitle("Invalid Dealer Scan Length");
            builder.setMessage("The Dealer Scan Length is greater than the Master label you scanned!");
            builder.setPositiveButton("Ok", null);
            builder.show();
            return false;
        }
        else
        {
            String dealerPart;
            // For a master label, with method M or LM and the master preamble present, the dealer
            // part starts after the preamble plus the configured start offset. Example: preamble
            // "MS", start 2, length 4 and label "MS00DL0199" give start 4 and the dealer part
            // "DL01".
            if (isMaster && (this.app.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getDEALER_SCAN_SELECTION_METHOD().equals("M") || this.app.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getDEALER_SCAN_SELECTION_METHOD().equals("LM")) && label.startsWith(this.app.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getMASTER_LABEL_PREAMBLE()))
            {
                int start = this.app.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getMASTER_LABEL_PREAMBLE().length() + this.app.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getDEALER_SCAN_MASTER_LABEL_START();
                // This bounds check keeps substring inside the label. Without it, substring would
                // throw StringIndexOutOfBoundsException.
                if (this.app.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getDEALER_SCAN_MASTER_LABEL_LENGTH() + start > label.length())
                {
                    return this.showDealerScanLengthError(activity, true);
                }
                dealerPart = label.substring(start, this.app.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getDEALER_SCAN_MASTER_LABEL_LENGTH() + start);
            }
            else if (!isMaster && (this.app.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getDEALER_SCAN_SELECTION_METHOD().equals("L") || this.app.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getDEALER_SCAN_SELECTION_METHOD().equals("LM")) && label.startsWith(this.app.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getLPN_PREAMBLE()))
            {
                int start = this.app.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getLPN_PREAMBLE().length() + this.app.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getDEALER_SCAN_LPN_START();
                if (this.app.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getDEALER_SCAN_LPN_LENGTH() + start > label.length())
                {
                    return this.showDealerScanLengthError(activity, false);
                }
                dealerPart = label.substring(start, this.app.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getDEALER_SCAN_LPN_LENGTH() + start);
            }
            else if (!isMaster && (this.app.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getDEALER_SCAN_SELECTION_METHOD().equals("L") || this.app.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getDEALER_SCAN_SELECTION_METHOD().equals("LM")) && this.app.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getLPN_PREAMBLE().equalsIgnoreCase("null"))
            {
                if (this.app.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getDEALER_SCAN_LPN_LENGTH() + this.app.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getDEALER_SCAN_LPN_START() > label.length())
                {
                    return this.showDealerScanLengthError(activity, false);
                }

                dealerPart = label.substring(this.app.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getDEALER_SCAN_LPN_START(), this.app.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getDEALER_SCAN_LPN_LENGTH() + this.app.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getDEALER_SCAN_LPN_START());
            }
            else
            {
                // When no extraction rule applies, the whole label stands in as the dealer part.
                // Unless the exclusion expression matches it, the equals test below then lets the
                // scan go on without any dealer lookup.
                dealerPart = label;
            }

            // The exclusion expression is tested before the whole-label shortcut, so even an
            // unextracted label can be sent to the validation dialog. find() matches anywhere in
            // the dealer part, not only on the whole of it.
            if (!this.app.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getDEALER_VALIDATION_EXCLUSION_EXPRESSION().equalsIgnoreCase("null") && Pattern.compile(this.app.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getDEALER_VALIDATION_EXCLUSION_EXPRESSION()).matcher(dealerPart).find())
            {
                // With action NA, a dealer part matching the exclusion expression skips all dealer
                // checks. Any other action hands the whole label to the validation dialog, which then
                // continues the scan itself.
                if (this.app.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getDEALER_VALIDATION_EXCLUSION_EXPRESSION_DEALER_VALIDATION_ACTION().equals("NA"))
                {
                    return true;
                }
                else
                {
                    this.showDealerValidation(label);
                    return false;
                }
            }
            else if (dealerPart.equals(label))
            {
                return true;
            }
            else
            {
                // An index of -1 means the dealer part is not a dealer on this trip. Any other
                // index points into getPendingItems.
                int dealerIndex = LabelUtils.findDealerIndex(dealerPart);
                if (dealerIndex == -1)
                {
                    if (Build.VERSION.SDK_INT >= 26)
                    {
                        DeviceUtils.INSTANCE.notifyUser(activity);
                    }

                    AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity());
                    builder.setTitle("Invalid Dealer");
                    builder.setMessage(String.format("The %s you scanned doesn't have a valid dealer for this trip!", isMaster ? "master label" : "LPN"));
                    builder.setPositiveButton("Ok", null);
                    builder.show();
                    return false;
                }

                // The same index is used for the pending items and for the spinner position. This
                // holds because setupDealerSpinner fills the spinner from that list in order, with
                // no placeholder.
                Dealer scannedDealer = (Dealer)this.app.getPendingItems().get(dealerIndex);
                // Taken as a whole, this tests that the current dealer is missing or is a
                // different object from the scanned dealer.
                if (activity.getDealer() == null || activity.getDealer() != null && activity.getDealer() != scannedDealer)
                {
                    // Reads the dealer at the spinner's current position, which can differ from
                    // the activity's dealer until the spinner's selection listener has run.
                    Dealer selectedDealer = (Dealer)this.app.getPendingItems().get(((Spinner)this.rootView.findViewById(R.id.load_type_spinner)).getSelectedItemPosition());
                    // Switching is allowed when no dealer is selected or the selected one is the
                    // scanned one, when there is no current dealer, or when the current dealer has
                    // no scanned parents yet. Otherwise the mismatch alert below shows and the
                    // scan stops.
                    if (selectedDealer == null || selectedDealer == scannedDealer || activity.getDealer() == null || activity.getDealer().getScannedParentLPNs().size() <= 0)
                    {
                        activity.setDealer(scannedDealer);
                        ((Spinner)this.rootView.findViewById(R.id.load_type_spinner)).setSelection(dealerIndex);
                        this.rootView.findViewById(R.id.load_type_spinner).setEnabled(false);
                        // A master label always continues. An LPN continues when the hierarchy has
                        // none of MA, ML and MLA, or has LA. Because "MLA" contains "LA", a
                        // hierarchy of "MLA" continues, while "ML" stops the LPN after the switch.
                        return isMaster || !this.app.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getSCAN_HIERARCHY().contains("MA") && !this.app.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getSCAN_HIERARCHY().contains("ML") && !this.app.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getSCAN_HIERARCHY().contains("MLA") || this.app.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getSCAN_HIERARCHY().contains("LA");
                    }

                    if (Build.VERSION.SDK_INT >= 26)
                    {
                        DeviceUtils.INSTANCE.notifyUser(activity);
                    }

                    AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity());
                    builder.setTitle("Invalid Dealer");
                    builder.setMessage(String.format("The %s you scanned doesn't have the same dealer as the one you're currently using!", isMaster ? "master label" : "LPN"));
                    builder.setPositiveButton("Ok", null);
                    builder.show();
                    return false;
                }
                else
                {
                    // The scanned dealer is already the current one, so nothing changes and the
                    // scan goes on.
                    return true;
                }
            }
        }
    }

    /**
     * Shared alert for the bounds failures in checkDealerScan. It always returns false, so callers
     * can return its result directly.
     */
    private boolean showDealerScanLengthError(LoadMgrLoadActivity activity, boolean isMaster)
    {
        if (Build.VERSION.SDK_INT >= 26)
        {
            DeviceUtils.INSTANCE.notifyUser(activity);
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity());
        builder.setTitle("Invalid Dealer Scan Length");
        builder.setMessage(isMaster ? "The Dealer Scan Length is greater than the Master label you scanned!" : "The Dealer Scan Length is greater than the LPN you scanned!");
        builder.setPositiveButton("Ok", null);
        builder.show();
        return false;
    }

    /**
     * Only warns; it neither returns a result nor throws. handleScan checks the dealer again right
     * after calling it.
     */
    private void requireDealerSelected()
    {
        if (((LoadMgrLoadActivity)this.getActivity()).getDealer() == null)
        {
            if (Build.VERSION.SDK_INT >= 26)
            {
                DeviceUtils.INSTANCE.notifyUser(this.getActivity());
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity());
            builder.setTitle("No Dealer Selected");
            builder.setMessage("You need to select a dealer first!");
            builder.setPositiveButton("Ok", null);
            builder.show();
        }

    }

    /**
     * Compares childId exactly, case included, with the children of every scanned parent of the
     * current dealer. Loaded parents are not searched, and the current dealer must be non-null.
     */
    private boolean isChildPackageScanned(String childId)
    {
        Iterator<ParentPackage> parents = ((LoadMgrLoadActivity)this.getActivity()).getDealer().getScannedParentLPNs().iterator();

        while (parents.hasNext())
        {
            for (ChildPackage childPackage : parents.next().getChildPackages())
            {
                if (childPackage.getChildPackageId().equals(childId))
                {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Returns the first scanned parent with an equal id, or null when none matches.
     */
    private ParentPackage findParentPackage(Dealer dealer, String parentId)
    {
        for (ParentPackage parentPackage : dealer.getScannedParentLPNs())
        {
            if (parentPackage.getParentPackageId().equals(parentId))
            {
                return parentPackage;
            }
        }

        return null;
    }

    /**
     * Adds a part under the open LPN or master label. While the reload flag is set, set after a
     * packed package is matched, parts are refused until that package is closed by scanning it
     * again.
     */
    private void handlePartScan(String label)
    {
        LoadMgrLoadActivity activity = (LoadMgrLoadActivity)this.getActivity();
        if (activity.getReloadNeeded())
        {
            if (Build.VERSION.SDK_INT >= 26)
            {
                DeviceUtils.INSTANCE.notifyUser(activity);
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity());
            builder.setTitle("Close Packed Package");
            builder.setMessage("You must close the packed package!");
            builder.setPositiveButton("Ok", null);
            builder.show();
            return;
        }

        String preamble;
        // The stored preamble is the label's first N characters, where N is the configured part
        // preamble length. When the setting is the text "null", an empty preamble is stored.
        if (!this.app.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getPART_PREAMBLE().equalsIgnoreCase("null"))
        {
            preamble = label.substring(0, this.app.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getPART_PREAMBLE().length());
        }
        else
        {
            preamble = "";
        }

        String extractedLabel = LabelUtils.extractLabel(label, "Asset");
        // A missing map entry counts as not ignoring the check digit.
        boolean ignoreCheckDigit = this.app.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getCHECK_DIGIT_IGNORE_CHECK_DIGIT().get("Asset") != null ? ((Boolean)this.app.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getCHECK_DIGIT_IGNORE_CHECK_DIGIT().get("Asset")).booleanValue() : false;
        String partId = MobileUtils.INSTANCE.stripCheckDigit(extractedLabel, this.app.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getCHECK_DIGIT().contains("Asset"), ignoreCheckDigit);
        // A part needs an open parent. The check digit is stripped before this check, so the strip
        // runs even for a part that is then refused.
        if (activity.getPendingLabel() == null)
        {
            if (Build.VERSION.SDK_INT >= 26)
            {
                DeviceUtils.INSTANCE.notifyUser(activity);
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity());
            builder.setTitle("No LPN / Master Label");
            builder.setMessage("Parts must be assigned to an LPN or master label!");
            builder.setPositiveButton("Ok", null);
            builder.show();
        }
        else if (this.app.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getPART_QUANTITY_ASSIGNMENT().equals("Automatic"))
        {
            ChildPackage childPackage = this.createChildPackage(activity.getPendingLabel(), partId, true, 1, false, preamble);
            activity.getScannedItems().add(childPackage);
        }
        else
        {
            this.showPartQuantityDialog(partId, preamble);
        }
    }

    /**
     * Adds an asset under the open parent. The id is the label with its check digit handled by the
     * container settings. Order matters: duplicates are tested before the open-parent test, so a
     * repeated asset reports Already Scanned even with nothing open.
     */
    private void handleAssetScan(String label)
    {
        LoadMgrLoadActivity activity = (LoadMgrLoadActivity)this.getActivity();
        if (activity.getReloadNeeded())
        {
            if (Build.VERSION.SDK_INT >= 26)
            {
                DeviceUtils.INSTANCE.notifyUser(activity);
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity());
            builder.setTitle("Close Packed Package");
            builder.setMessage("You must close the packed package!");
            builder.setPositiveButton("Ok", null);
            builder.show();
        }
        else
        {
            String assetId = MobileUtils.INSTANCE.stripCheckDigit(label
                    , this.app.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().isCONTAINER_PREAMBLE_USES_CHECK_DIGIT()
                    , this.app.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().isCONTAINER_PREAMBLE_IGNORE_CHECK_DIGIT());
            // An asset is a duplicate if it is a child of any of this dealer's scanned parents, or
            // if LabelUtils reports it as a duplicate.
            if (!this.isChildPackageScanned(assetId) && !LabelUtils.isChildPackageDuplicate(assetId))
            {
                if (activity.getPendingLabel() == null)
                {
                    if (Build.VERSION.SDK_INT >= 26)
                    {
                        DeviceUtils.INSTANCE.notifyUser(activity);
                    }

                    AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity());
                    builder.setTitle("No LPN / Master Label");
                    builder.setMessage("Assets must be assigned to an LPN / master label!");
                    builder.setPositiveButton("Ok", null);
                    builder.show();
                }
                else
                {
                    // This length check also keeps the substring below in range. Example: with a
                    // preamble length of 3, "XYZ12345" stores the preamble "XYZ", while "XY" is
                    // refused.
                    if (assetId.length() < this.app.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getCONTAINER_PREAMBLE_LENGTH())
                    {
                        if (Build.VERSION.SDK_INT >= 26)
                        {
                            DeviceUtils.INSTANCE.notifyUser(activity);
                        }

                        AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity());
                        builder.setTitle("Invalid Label");
                        builder.setMessage("The label you scanned doesn't appear to be valid!");
                        builder.setPositiveButton("Ok", null);
                        builder.show();
                        return;
                    }

                    ChildPackage childPackage = this.createChildPackage(activity.getPendingLabel(), assetId, false, 0, true, assetId.substring(0, this.app.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getCONTAINER_PREAMBLE_LENGTH()));
                    activity.getScannedItems().add(childPackage);
                }

            }
            else
            {
                if (Build.VERSION.SDK_INT >= 26)
                {
                    DeviceUtils.INSTANCE.notifyUser(activity);
                }

                AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity());
                builder.setTitle("Asset Already Scanned");
                builder.setMessage("Asset " + assetId + " has already been scanned!");
                builder.setPositiveButton("Ok", null);
                builder.show();
            }

        }
    }

    /**
     * Handles an LPN in two ways. While a master label is open (load in progress), the LPN becomes
     * a child of that master. Otherwise it becomes a parent and the new pending label. The length
     * limits are applied to the stripped id, not to the raw scan.
     */
    private void handleLpnScan(final String label)
    {
        final LoadMgrLoadActivity activity = (LoadMgrLoadActivity)this.getActivity();
        String preamble;
        if (!this.app.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getLPN_PREAMBLE().equalsIgnoreCase("null"))
        {
            preamble = label.substring(0, this.app.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getLPN_PREAMBLE().length());
        }
        else
        {
            preamble = "";
        }

        String extractedLabel = LabelUtils.extractLabel(label, "LPN");
        boolean ignoreCheckDigit = this.app.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getCHECK_DIGIT_IGNORE_CHECK_DIGIT().get("LPN") != null ? ((Boolean)this.app.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getCHECK_DIGIT_IGNORE_CHECK_DIGIT().get("LPN")).booleanValue() : false;
        final String lpn = MobileUtils.INSTANCE.stripCheckDigit(extractedLabel, this.app.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getCHECK_DIGIT().contains("LPN"), ignoreCheckDigit);
        if (lpn.length() <= this.app.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getLPN_MAX_LENGTH() && lpn.length() >= this.app.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getLPN_MIN_LENGTH())
        {
            // With a hierarchy holding MLA or ML, an LPN needs an open master label. Note that
            // "MLA" contains "ML".
            if (activity.getPendingLabel() == null && (this.app.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getSCAN_HIERARCHY().contains("MLA") || this.app.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getSCAN_HIERARCHY().contains("ML")))
            {
                if (Build.VERSION.SDK_INT >= 26)
                {
                    DeviceUtils.INSTANCE.notifyUser(activity);
                }

                AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity());
                builder.setTitle("No Master Label");
                builder.setMessage("LPN's must be assigned to a master label!");
                builder.setPositiveButton("Ok", null);
                builder.show();
                return;
            }

            // The load-in-progress flag is set only when a master label is opened and cleared when
            // it is closed. This is how an LPN knows it belongs under a master.
            if (activity.getLoadInProgress())
            {
                if (activity.getReloadNeeded())
                {
                    if (Build.VERSION.SDK_INT >= 26)
                    {
                        DeviceUtils.INSTANCE.notifyUser(activity);
                    }

                    AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity());
                    builder.setTitle("Close Packed Package");
                    builder.setMessage("You must close the packed package");
                    builder.setPositiveButton("Ok", null);
                    builder.show();
                    return;
                }

                // A child LPN is a duplicate if any scanned parent of this dealer already holds
                // it, or if LabelUtils reports it.
                if (this.isChildPackageScanned(lpn) || LabelUtils.isChildPackageDuplicate(lpn))
                {
                    if (Build.VERSION.SDK_INT >= 26)
                    {
                        DeviceUtils.INSTANCE.notifyUser(activity);
                    }

                    AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity());
                    builder.setTitle("LPN Already Scanned");
                    builder.setMessage("LPN " + lpn + " has already been scanned!");
                    builder.setPositiveButton("Ok", null);
                    builder.show();
                    return;
                }

                // The pending label here is the open master label, so the LPN is stored as its
                // child together with its preamble.
                ChildPackage childPackage = this.createChildPackage(activity.getPendingLabel(), lpn, false, 0, false, preamble);
                activity.getScannedItems().add(childPackage);
            }
            else
            {
                // scanning the open LPN again closes it
                if (activity.getPendingLabel() != null && (activity.getScannedItems().size() > 0 || activity.getReloadNeeded()) && activity.getPendingLabel().equals(lpn))
                {
                    activity.setPendingLabel(null);
                    activity.getScannedItems().clear();
                    activity.setReloadNeeded(false);
                    return;
                }

                // A different LPN is refused only while the open LPN has children. If the open LPN
                // has none, the new one simply becomes pending. Example: open A with no assets,
                // scan B: B is added and pending, and A stays in the list.
                if (activity.getPendingLabel() != null && activity.getScannedItems().size() > 0 && !activity.getPendingLabel().equals(lpn))
                {
                    if (Build.VERSION.SDK_INT >= 26)
                    {
                        DeviceUtils.INSTANCE.notifyUser(activity);
                    }

                    AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity());
                    builder.setTitle("LPN Not Closed");
                    builder.setMessage("You must close the previous LPN (" + activity.getPendingLabel() + ") with Assets by scanning the LPN again!");
                    builder.setPositiveButton("Ok", null);
                    builder.show();
                    return;
                }

                // Parents are checked against this dealer's scanned parents and the LabelUtils
                // duplicate check.
                if (this.isParentScanned(lpn) || LabelUtils.isParentPackageDuplicate(lpn))
                {
                    if (Build.VERSION.SDK_INT >= 26)
                    {
                        DeviceUtils.INSTANCE.notifyUser(activity);
                    }

                    AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity());
                    builder.setTitle("LPN Already Scanned");
                    builder.setMessage("LPN " + lpn + " has already been scanned!");
                    builder.setPositiveButton("Ok", null);
                    builder.show();
                    return;
                }

                // Staging is consulted only when the doc has packages. With no staged packages,
                // any LPN that passed the checks above is accepted as a parent.
                if (activity.getStagingDoc() != null && activity.getStagingDoc().getPackages() != null && activity.getStagingDoc().getPackages().length > 0)
                {
                    AdHocPackage[] packages = activity.getStagingDoc().getPackages();
                    boolean packed = false;

                    for (AdHocPackage stagedPackage : packages)
                    {
                        if (stagedPackage.getPACKAGE_LABEL().equals(lpn))
                        {
                            // A staged match records the label among the loaded labels and sets
                            // the reload flag. Part and asset scans are then blocked until this
                            // LPN is scanned again, which closes it.
                            activity.getLoadedPackageLabels().add(stagedPackage.getPACKAGE_LABEL());
                            activity.setReloadNeeded(true);
                            packed = true;
                            break;
                        }
                    }

                    if (!packed)
                    {
                        if (Build.VERSION.SDK_INT >= 26)
                        {
                            DeviceUtils.INSTANCE.notifyUser(activity);
                        }

                        // With unpacked packages allowed, Yes adds the parent and refreshes the
                        // list itself, because handleScan's refresh already ran before the answer.
                        // The reload flag is not set on this path.
                        if (this.app.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().isALLOW_UNPACKED_PACKAGES())
                        {
                            AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity());
                            builder.setTitle("Unpacked LPN");
                            builder.setMessage("The LPN you scanned wasn't packed. Do you want to continue manually loading?");
                            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener()
                            {
                                @Override
                                public void onClick(DialogInterface dialog, int which)
                                {
                                    LoadScanFragment.this.addParentPackage(lpn, false, preamble);
                                    activity.setPendingLabel(lpn);
                                    activity.setLoadSucceeded(false);
                                    LoadScanFragment.refreshLoadedListFor(LoadScanFragment.this);
                                }
                            });
                            builder.setNegativeButton("No", null);
                            builder.show();
                            return;
                        }

                        AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity());
                        builder.setTitle("Unpacked Package");
                        builder.setMessage("You cannot load unpacked packages!");
                        builder.setPositiveButton("Ok", null);
                        builder.show();
                        return;
                    }
                }

                // Reached for a staged match or when no staging packages exist. The parent is
                // added first, so later children can find it as the pending label.
                this.addParentPackage(lpn, false, preamble);
                activity.setPendingLabel(lpn);
            }

            // Any accepted LPN clears the load-succeeded flag, so refreshSpinnerEnabled keeps the
            // dealer spinner disabled. Early returns leave the flag unchanged.
            activity.setLoadSucceeded(false);
        }
        else
        {
            if (Build.VERSION.SDK_INT >= 26)
            {
                DeviceUtils.INSTANCE.notifyUser(activity);
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity());
            builder.setTitle("Invalid LPN Label");
            builder.setMessage("The LPN label you scanned doesn't appear to be a valid LPN label!");
            builder.setPositiveButton("Ok", null);
            builder.show();
        }

    }

    /**
     * Handles a master label as a parent in the same way handleLpnScan handles a top-level LPN.
     * Opening also sets load in progress and locks the dealer spinner, and closing clears load in
     * progress. That flag is what later turns LPN scans into children of this master.
     */
    private void handleMasterLabelScan(final String label)
    {
        LoadMgrLoadActivity activity = (LoadMgrLoadActivity)this.getActivity();
        String preamble;
        if (!this.app.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getMASTER_LABEL_PREAMBLE().equalsIgnoreCase("null"))
        {
            preamble = label.substring(0, this.app.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getMASTER_LABEL_PREAMBLE().length());
        }
        else
        {
            preamble = "";
        }

        String extractedLabel = LabelUtils.extractLabel(label, "Master");
        boolean ignoreCheckDigit = this.app.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getCHECK_DIGIT_IGNORE_CHECK_DIGIT().get("Master") != null ? ((Boolean)this.app.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getCHECK_DIGIT_IGNORE_CHECK_DIGIT().get("Master")).booleanValue() : false;
        final String masterLabel = MobileUtils.INSTANCE.stripCheckDigit(extractedLabel, this.app.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getCHECK_DIGIT().contains("Master"), ignoreCheckDigit);
        // The length limits are applied to the master label after extraction and check-digit
        // handling.
        if (masterLabel.length() <= this.app.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getMASTER_LABEL_MAX_LENGTH() && masterLabel.length() >= this.app.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getMASTER_LABEL_MIN_LENGTH())
        {
            // scanning the open master label again closes it
            if (activity.getPendingLabel() != null && (!activity.getScannedItems().isEmpty() || activity.getReloadNeeded()) && activity.getPendingLabel().equals(masterLabel))
            {
                activity.setPendingLabel(null);
                activity.setLoadInProgress(false);
                activity.getScannedItems().clear();
                activity.setReloadNeeded(false);
                return;
            }

            // A different master label is refused only while the open one has children. The
            // else-if chain makes the outcomes exclusive, so no return is needed.
            if (activity.getPendingLabel() != null && !activity.getScannedItems().isEmpty() && !activity.getPendingLabel().equals(masterLabel))
            {
                if (Build.VERSION.SDK_INT >= 26)
                {
                    DeviceUtils.INSTANCE.notifyUser(activity);
                }

                AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity());
                builder.setTitle("Master Label Not Closed");
                builder.setMessage("You must close the previous master label (" + activity.getPendingLabel() + ") with Assets / LPNs by scanning the master label again!");
                builder.setPositiveButton("Ok", null);
                builder.show();
            }
            else if (this.isParentScanned(masterLabel) || LabelUtils.isParentPackageDuplicate(masterLabel))
            {
                if (Build.VERSION.SDK_INT >= 26)
                {
                    DeviceUtils.INSTANCE.notifyUser(activity);
                }

                AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity());
                builder.setTitle("Master Label Already Scanned");
                builder.setMessage("Master label " + masterLabel + " has already been scanned!");
                builder.setPositiveButton("Ok", null);
                builder.show();
            }
            else
            {
                if (activity.getStagingDoc() != null && activity.getStagingDoc().getPackages() != null && activity.getStagingDoc().getPackages().length > 0)
                {
                    AdHocPackage[] packages = activity.getStagingDoc().getPackages();
                    boolean packed = false;

                    for (AdHocPackage stagedPackage : packages)
                    {
                        // A staged match is handled as for LPNs: the label is added to the loaded
                        // labels and the reload flag is set until the master is scanned again.
                        if (stagedPackage.getPACKAGE_LABEL().equals(masterLabel))
                        {
                            activity.getLoadedPackageLabels().add(stagedPackage.getPACKAGE_LABEL());
                            activity.setReloadNeeded(true);
                            packed = true;
                            break;
                        }
                    }

                    if (!packed)
                    {
                        if (Build.VERSION.SDK_INT >= 26)
                        {
                            DeviceUtils.INSTANCE.notifyUser(activity);
                        }

                        if (this.app.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().isALLOW_UNPACKED_PACKAGES())
                        {
                            AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity());
                            builder.setTitle("Unpacked Master Label");
                            builder.setMessage("The master label you scanned wasn't packed. Do you want to continue manually loading?");
                            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener()
                            {
                                @Override
                                public void onClick(DialogInterface dialog, int which)
                                {
                                    // The Yes path opens the master exactly like the direct path
                                    // below, including the spinner lock, and refreshes because it
                                    // runs after handleScan's refresh.
                                    LoadScanFragment.this.addParentPackage(masterLabel, true, preamble);
                                    activity.setPendingLabel(masterLabel);
                                    activity.setLoadInProgress(true);
                                    LoadScanFragment.this.rootView.findViewById(R.id.load_type_spinner).setEnabled(false);
                                    LoadScanFragment.refreshLoadedListFor(LoadScanFragment.this);
                                }
                            });
                            builder.setNegativeButton("No", null);
                            builder.show();
                            return;
                        }

                        AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity());
                        builder.setTitle("Unpacked Package");
                        builder.setMessage("You cannot load unpacked packages!");
                        builder.setPositiveButton("Ok", null);
                        builder.show();
                        return;
                    }
                }

                this.addParentPackage(masterLabel, true, preamble);
                activity.setPendingLabel(masterLabel);
                activity.setLoadInProgress(true);
                this.rootView.findViewById(R.id.load_type_spinner).setEnabled(false);
            }
        }
        else
        {
            if (Build.VERSION.SDK_INT >= 26)
            {
                DeviceUtils.INSTANCE.notifyUser(activity);
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity());
            builder.setTitle("Invalid Master Label");
            builder.setMessage("The master label you scanned doesn't appear to be a valid master label!");
            builder.setPositiveButton("Ok", null);
            builder.show();
        }

    }

    /**
     * Fills the spinner straight from the pending dealers, with no placeholder, so position i is
     * getPendingItems index i. checkDealerScan and handleScan both depend on this. setSelection(0)
     * starts on the first dealer, and the listener makes that dealer current once the spinner
     * reports its selection.
     */
    private void setupDealerSpinner()
    {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this.getActivity(), android.R.layout.simple_spinner_dropdown_item);

        for (Dealer dealer : (List<Dealer>)this.app.getPendingItems())
        {
            adapter.add(dealer.getDealerAlias());
        }

        Spinner spinner = (Spinner)this.rootView.findViewById(R.id.load_type_spinner);
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
                LoadMgrLoadActivity activity = (LoadMgrLoadActivity)LoadScanFragment.this.getActivity();
                // Identity comparison: the dealer is replaced only when a different object is
                // selected. The fetch and refresh below still run either way.
                if (activity.getDealer() != LoadScanFragment.getApp(LoadScanFragment.this).getPendingItems().get(position))
                {
                    activity.setDealer((Dealer)LoadScanFragment.getApp(LoadScanFragment.this).getPendingItems().get(position));
                }

                // Read as ALLOW_PACKING, or auto load allowed and not load-only. A fetch runs on
                // every reported selection, including selections made by dealer scans and by
                // checkDealerScan. The current dealer must be non-null by this point.
                if (LoadScanFragment.getApp(LoadScanFragment.this).getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().isALLOW_PACKING() || LoadScanFragment.getApp(LoadScanFragment.this).getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().isAllowAutoLoad() && !LoadScanFragment.getApp(LoadScanFragment.this).getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().isAllowLoadOnly())
                {
                    (new LoadScanFragment.FetchStagingTask()).execute(new Integer[]{Integer.valueOf(activity.getDealer().getStopDetailInstanceId())});
                }

                LoadScanFragment.refreshLoadedListFor(LoadScanFragment.this);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent)
            {
            }
        });
        spinner.setSelection(0);
    }

    /**
     * Rebuilds the whole list on each call. There is one group per scanned parent, labeled by its
     * id, and one row per child. Part rows show " (qty n)". The status text shows the dealer's
     * shipment count, and every group is expanded at the end. Without a current dealer nothing is
     * updated.
     */
    private void refreshLoadedList()
    {
        final LoadMgrLoadActivity activity = (LoadMgrLoadActivity)this.getActivity();
        if (activity.getDealer() == null)
        {
            return;
        }

        List<Map<String, String>> groupData = new ArrayList<>();
        List<List<Map<String, String>>> childData = new ArrayList<>();
        ((TextView)this.rootView.findViewById(R.id.load_status_text)).setText("Loaded Shipments: " + activity.getDealer().getShipmentCount());

        for (ParentPackage parentPackage : activity.getDealer().getScannedParentLPNs())
        {
            Map<String, String> groupItem = new HashMap<>();
            groupItem.put("detail", parentPackage.getParentPackageId());
            List<Map<String, String>> children = new ArrayList<>();

            for (ChildPackage childPackage : parentPackage.getChildPackages())
            {
                Map<String, String> childItem = new HashMap<>();
                if (childPackage.isPart())
                {
                    childItem.put("detail", childPackage.getChildPackageId() + " (qty " + childPackage.getPartQuantity() + ")");
                }
                else
                {
                    childItem.put("detail", childPackage.getChildPackageId());
                }

                children.add(childItem);
            }

            groupData.add(groupItem);
            childData.add(children);
        }

        SimpleExpandableListAdapter adapter = new SimpleExpandableListAdapter(this.getActivity(), groupData, android.R.layout.simple_expandable_list_item_1, new String[]{"detail"}, new int[]{android.R.id.text1}, childData, android.R.layout.simple_expandable_list_item_1, new String[]{"detail"}, new int[]{android.R.id.text1});
        ExpandableListView listView = (ExpandableListView)this.rootView.findViewById(R.id.expandable_list);
        listView.setAdapter(adapter);
        // A long press finds the row by comparing its text with every parent id and child row
        // text. When texts repeat, the last match wins. A row that matches any child is treated as
        // a child even if a parent shares that text.
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener()
        {
            @Override
            public boolean onItemLongClick(AdapterView<?> parentView, View itemView, int position, long id)
            {
                TextView itemText = (TextView)itemView.findViewById(android.R.id.text1);
                Iterator<ParentPackage> parents = activity.getDealer().getScannedParentLPNs().iterator();
                ChildPackage selectedChild = null;
                ParentPackage parentOfChild = null;
                ParentPackage selectedParent = null;

                while (parents.hasNext())
                {
                    ParentPackage parent = parents.next();
                    // a parent row shows only the parent package id
                    if (itemText.getText().toString().equals(parent.getParentPackageId()))
                    {
                        selectedParent = parent;
                    }

                    for (ChildPackage child : parent.getChildPackages())
                    {
                        if (child.isPart()
                                ? itemText.getText().toString().equals(child.getChildPackageId() + " (qty " + child.getPartQuantity() + ")")
                                : itemText.getText().toString().equals(child.getChildPackageId()))
                        {
                            selectedChild = child;
                            parentOfChild = parent;
                        }
                    }
                }

                if (selectedChild != null)
                {
                    AlertDialog.Builder builder = new AlertDialog.Builder(LoadScanFragment.this.getActivity());
                    builder.setMessage("Are you sure you want to remove this child package?");
                    builder.setTitle("Remove Child");
                    // Final copies are needed because the confirm listener is an anonymous class
                    // and cannot capture the loop variables.
                    final ParentPackage parentToRemoveFrom = parentOfChild;
                    final ChildPackage childToRemove = selectedChild;
                    builder.setPositiveButton("Yes", new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            // Only the child is removed from its parent. The activity's
                            // scanned-items list is not changed.
                            parentToRemoveFrom.getChildPackages().remove(childToRemove);
                            LoadScanFragment.refreshLoadedListFor(LoadScanFragment.this);
                        }
                    });
                    builder.setNegativeButton("No", null);
                    builder.show();
                }
                else
                {
                    AlertDialog.Builder builder = new AlertDialog.Builder(LoadScanFragment.this.getActivity());
                    builder.setMessage("Are you sure you want to remove this package?");
                    builder.setTitle("Remove Package");
                    // This is null when the pressed row's text matched nothing. The remove and the
                    // id check below then change nothing.
                    final ParentPackage parentToRemove = selectedParent;
                    builder.setPositiveButton("Yes", new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            activity.getDealer().getScannedParentLPNs().remove(parentToRemove);
                            // Removing the pending parent also clears the open-label state, so
                            // later scans are not attached to a package that is gone.
                            if (parentToRemove != null && parentToRemove.getParentPackageId().equals(activity.getPendingLabel()))
                            {
                                activity.setPendingLabel(null);
                                activity.getScannedItems().clear();
                                activity.setReloadNeeded(false);
                                activity.setLoadInProgress(false);
                            }
                            LoadScanFragment.refreshLoadedListFor(LoadScanFragment.this);
                        }
                    });
                    builder.setNegativeButton("No", null);
                    builder.show();
                }

                // Returning false leaves the long press unconsumed.
                return false;
            }
        });

        for (int group = 0; group < adapter.getGroupCount(); ++group)
        {
            listView.expandGroup(group);
        }
    }

    /**
     * Searches only the current dealer's scanned parents. Packages recorded as loaded after a
     * shipment insert are not checked.
     */
    private boolean isParentScanned(String parentId)
    {
        for (ParentPackage parentPackage : ((LoadMgrLoadActivity)this.getActivity()).getDealer().getScannedParentLPNs())
        {
            if (parentPackage.getParentPackageId().equals(parentId))
            {
                return true;
            }
        }

        return false;
    }

    /**
     * Asks for the conveyance number and submits once it is settled. Empty input shows a message
     * and submits nothing; the user must start again from the auto-load prompt. When the trip has
     * none, the trimmed input is stored, the flag is set and the shipment is submitted. Matching
     * input submits without touching the flag.
     */
    private void showConveyanceDialog()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity());
        builder.setTitle("Conveyance Number");
        final EditText conveyanceInput = new EditText(this.getActivity());
        builder.setView(conveyanceInput);
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                if (conveyanceInput.getText().toString().trim().isEmpty())
                {
                    AlertDialog.Builder emptyBuilder = new AlertDialog.Builder(LoadScanFragment.this.getActivity());
                    emptyBuilder.setTitle("No Conveyance ID");
                    emptyBuilder.setMessage("Please enter a Conveyance ID Number.");
                    emptyBuilder.setPositiveButton("Ok", null);
                    emptyBuilder.show();
                }
                else if (getApp(LoadScanFragment.this).getCurrentTrip().getCONVEYANCE_ID_NUMBER() == null)
                {
                    getApp(LoadScanFragment.this).getCurrentTrip().setCONVEYANCE_ID_NUMBER(conveyanceInput.getText().toString().trim());
                    LoadScanFragment.setConveyanceOverridden(LoadScanFragment.this, true);
                    LoadScanFragment.submitShipmentFor(LoadScanFragment.this);
                }
                else if (!getApp(LoadScanFragment.this).getCurrentTrip().getCONVEYANCE_ID_NUMBER().equals(conveyanceInput.getText().toString().trim()))
                {
                    AlertDialog.Builder confirmBuilder = new AlertDialog.Builder(LoadScanFragment.this.getActivity());
                    confirmBuilder.setTitle("Confirmation");
                    confirmBuilder.setMessage(String.format("The Conveyance you entered %s doesn't match with what is on the Trip %s. Do you want to override?", conveyanceInput.getText(), LoadScanFragment.getApp(LoadScanFragment.this).getCurrentTrip().getCONVEYANCE_ID_NUMBER()));
                    confirmBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            LoadScanFragment.getApp(LoadScanFragment.this).getCurrentTrip().setCONVEYANCE_ID_NUMBER(conveyanceInput.getText().toString());
                            LoadScanFragment.setConveyanceOverridden(LoadScanFragment.this, true);
                            LoadScanFragment.submitShipmentFor(LoadScanFragment.this);
                        }
                    });
                    confirmBuilder.setNegativeButton("No", new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            LoadScanFragment.setConveyanceOverridden(LoadScanFragment.this, true);
                            LoadScanFragment.submitShipmentFor(LoadScanFragment.this);
                        }
                    });
                    confirmBuilder.show();
                }
                else
                {
                    LoadScanFragment.submitShipmentFor(LoadScanFragment.this);
                }

            }
        });
        builder.setNegativeButton("Cancel", null);
        builder.show();
    }

    /**
     * The spinner is enabled only when the activity reports a successful load. Every accepted LPN
     * scan clears that state.
     */
    public void refreshSpinnerEnabled()
    {
        this.rootView.findViewById(R.id.load_type_spinner).setEnabled(((LoadMgrLoadActivity)this.getActivity()).getLoadSucceeded());
    }

    @Override
    public void execute2()
    {
        // The spinner state is set first, then the list is rebuilt from the current dealer. With
        // no dealer, only the spinner changes.
        this.refreshSpinnerEnabled();
        this.refreshLoadedList();
    }

    /**
     * Entry point for each scan. The trimmed label is tested against the dealer preamble first, so
     * a label with that preamble never reaches package routing. Other labels need a current dealer
     * and are routed to the asset, part, LPN or master handler. Early returns skip the final list
     * refresh.
     */
    public void handleScan(String scannedText)
    {
        LoadMgrLoadActivity activity = (LoadMgrLoadActivity)this.getActivity();
        String label = scannedText.trim();
        if (label.startsWith(this.app.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getDEALER_PREAMBLE()))
        {
            // A dealer label is acted on only while the current dealer has no scanned parents.
            // Otherwise the Complete Load message shows. A current dealer must exist, or this line
            // throws NullPointerException.
            if (activity.getDealer().getScannedParentLPNs().isEmpty())
            {
                String dealerAlias;
                // An open LPN or master label with children blocks a dealer change until it is
                // closed by scanning it again.
                if (activity.getPendingLabel() != null && !activity.getScannedItems().isEmpty())
                {
                    if (Build.VERSION.SDK_INT >= 26)
                    {
                        DeviceUtils.INSTANCE.notifyUser(activity);
                    }

                    AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity());
                    builder.setTitle("Close LPN / Master Label");
                    builder.setMessage("You must close the previous LPN / master label with assets by scanning the LPN / master label again!");
                    builder.setPositiveButton("Ok", null);
                    builder.show();
                }
                else if ((dealerAlias = LabelUtils.findDealerAlias(label)) == null)
                {
                    if (Build.VERSION.SDK_INT >= 26)
                    {
                        DeviceUtils.INSTANCE.notifyUser(activity);
                    }

                    AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity());
                    builder.setTitle("Dealer Not Found");
                    builder.setMessage("Invalid Dealer for this Trip!");
                    builder.setPositiveButton("Ok", null);
                    builder.show();
                }
                else
                {
                    // Linear search of the pending dealers. Selecting the match fires the spinner
                    // listener, which makes that dealer current and may fetch staging. The spinner
                    // is then locked. An alias not found in the list leaves everything unchanged.
                    for (int index = 0; index < this.app.getPendingItems().size(); ++index)
                    {
                        if (((Dealer)this.app.getPendingItems().get(index)).getDealerAlias().equals(dealerAlias))
                        {
                            ((Spinner)this.rootView.findViewById(R.id.load_type_spinner)).setSelection(index);
                            this.rootView.findViewById(R.id.load_type_spinner).setEnabled(false);
                            break;
                        }
                    }
                }
            }
            else
            {
                if (Build.VERSION.SDK_INT >= 26)
                {
                    DeviceUtils.INSTANCE.notifyUser(activity);
                }

                AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity());
                builder.setTitle("Complete Load");
                builder.setMessage("You must complete the load for a dealer before changing dealers!");
                builder.setPositiveButton("Ok", null);
                builder.show();
            }
        }
        else
        {
            this.requireDealerSelected();
            // requireDealerSelected only warns, so this second check is what actually stops the
            // routing.
            if (activity.getDealer() == null) {
                return;
            }
            // the label type is recognised by its preamble and the configured scan hierarchy
            if ((this.app.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getSCAN_HIERARCHY().contains("LA") || this.app.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getSCAN_HIERARCHY().contains("MA") || this.app.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getSCAN_HIERARCHY().contains("MLA")) && label.length() >= this.app.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getCONTAINER_PREAMBLE_LENGTH() && this.app.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getCONTAINER_PREAMBLE().contains(label.substring(0, this.app.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getCONTAINER_PREAMBLE_LENGTH())))
            {
                // Asset route. The hierarchy holds LA, MA or MLA, and the label's first
                // CONTAINER_PREAMBLE_LENGTH characters occur anywhere in CONTAINER_PREAMBLE.
                // Because this is contains() and not equals(), one setting can list several
                // preambles: with "ABC,XYZ" and length 3, "XYZ123" lands here.
                this.handleAssetScan(label);
            }
            else if (!this.app.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getSCAN_HIERARCHY().contains("MLA") && !this.app.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getSCAN_HIERARCHY().contains("MA") && !this.app.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getSCAN_HIERARCHY().contains("ML") || (label.length() < this.app.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getMASTER_LABEL_PREAMBLE().length() || !this.app.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getMASTER_LABEL_PREAMBLE().contains(label.substring(0, this.app.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getMASTER_LABEL_PREAMBLE().length()))))
            {
                // The label goes to the part test when the hierarchy has none of LA, MLA and ML.
                // It also goes there when an LPN preamble is set or parts are used and the label's
                // prefix is not inside the LPN preamble. Otherwise it is an LPN and passes the
                // dealer check first.
                if (!this.app.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getSCAN_HIERARCHY().contains("LA") && !this.app.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getSCAN_HIERARCHY().contains("MLA") && !this.app.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getSCAN_HIERARCHY().contains("ML") || (!this.app.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getLPN_PREAMBLE().equalsIgnoreCase("null") || this.app.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getUSING_PARTS().equals("Y")) && (label.length() < this.app.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getLPN_PREAMBLE().length() || !this.app.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getLPN_PREAMBLE().contains(label.substring(0, this.app.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getLPN_PREAMBLE().length()))))
                {
                    // The label is refused when the hierarchy has none of LA, MA and MLA, or when
                    // the part preamble is set or parts are off and the prefix is not inside the
                    // part preamble. Example: parts "Y", part preamble "null", hierarchy "LA":
                    // every clause is false, so the label becomes a part.
                    if (!this.app.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getSCAN_HIERARCHY().contains("LA") && !this.app.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getSCAN_HIERARCHY().contains("MA") && !this.app.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getSCAN_HIERARCHY().contains("MLA") || (!this.app.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getPART_PREAMBLE().equalsIgnoreCase("null") || !this.app.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getUSING_PARTS().equals("Y")) && (label.length() < this.app.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getPART_PREAMBLE().length() || !this.app.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getPART_PREAMBLE().contains(label.substring(0, this.app.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getPART_PREAMBLE().length()))))
                    {
                        if (Build.VERSION.SDK_INT >= 26)
                        {
                            DeviceUtils.INSTANCE.notifyUser(activity);
                        }

                        AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity());
                        builder.setTitle("Invalid Label");
                        builder.setMessage("The label you scanned doesn't appear to be valid!");
                        builder.setPositiveButton("Ok", null);
                        builder.show();
                        return;
                    }

                    // Parts skip checkDealerScan, so a part label never switches dealers.
                    this.handlePartScan(label);
                }
                else
                {
                    // False covers a shown error, a label handed to the validation dialog (which
                    // resumes the scan itself), and an LPN stopped after a dealer switch.
                    if (!this.checkDealerScan(label, false))
                    {
                        return;
                    }

                    this.handleLpnScan(label);
                }
            }
            else
            {
                // Master labels get the same dealer check. A master that switched dealers always
                // continues.
                if (!this.checkDealerScan(label, true))
                {
                    return;
                }

                this.handleMasterLabelScan(label);
            }

            // This refresh runs after every routed scan that gets this far, including ones that
            // only showed an alert. Dialog answers that change packages refresh on their own.
            this.refreshLoadedList();
        }
    }
}
