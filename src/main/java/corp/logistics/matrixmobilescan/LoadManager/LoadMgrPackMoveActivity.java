/*
 * Lets a handheld user regroup or detach packages on a staged delivery. Scans are sorted into one
 * parent label, shown in txtParentLabel, and a list of child labels held in labelAdapter and
 * displayed by lstPackageLabels. The move button sends the parent and all children to
 * CrossdockEndpoints.movePackages, while the remove button sends only the children to
 * removePackages. Both requests are tagged with the delivery id from the launching intent, the
 * user name and the device id. Each request runs in its own AsyncTask behind a cancelable progress
 * dialog; an error code of zero or less closes the screen, and any other code shows an error and
 * keeps the scans for another try.
 */
package corp.logistics.matrixmobilescan.LoadManager;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.core.DeviceUtils;
import app.core.ScanActivity;

import corp.logistics.matrix.domainobjects.MatrixMobileUtils;
import corp.logistics.matrixmobilescan.DomainObjects.FreightStagingMovePackageDoc;
import corp.logistics.matrixmobilescan.DomainObjects.FreightStagingRemoveMultiPackageDoc;
import corp.logistics.matrixmobilescan.DomainObjects.FreightStagingRequest;
import corp.logistics.matrixmobilescan.DomainObjects.FreightStagingResponse;
import corp.logistics.matrixmobilescan.MobileScanApplication;
import corp.logistics.matrixmobilescan.MobileUtils;
import corp.logistics.matrixmobilescan.CrossdockEndpoints;
import corp.logistics.matrixmobilescan.R;

public class LoadMgrPackMoveActivity extends ScanActivity {

    /**
     * Application-wide object that supplies the LoadManager configuration read on every scan and
     * the user name written into every request.
     */
    private MobileScanApplication mobileScanApp = MobileScanApplication.getInstance2();

    /**
     * Delivery id taken from the "DeliveryId" intent extra and copied into every move and remove
     * request.
     */
    private int deliveryId;
    /**
     * Child labels collected from scans. The listeners read them back through the ListView's
     * adapter, which is this same object once a scan has attached it. It is a raw type, so items
     * are cast to String on the way out.
     */
    private ArrayAdapter labelAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.activity_loadmgr_packagemove);

        // getIntExtra falls back to 0, so a launch without the extra still opens the screen and
        // sends id 0.
        deliveryId = getIntent().getIntExtra("DeliveryId", 0);

        (this.findViewById(R.id.btnMovePackages)).setOnClickListener(movePackagesListener);

        (this.findViewById(R.id.btnRemovePackages)).setOnClickListener(removePackagesListener);

        // Created once and never cleared in this class, so labels accumulate across every accepted
        // scan until the activity closes.
        labelAdapter = new ArrayAdapter(this, android.R.layout.simple_list_item_1);
    }

    /**
     * Tests four label kinds in a fixed order: container, master label, LPN, then part. The first
     * match wins, so a code that fits two preambles is treated as the earlier kind. Container and
     * part labels become children and a master label becomes the parent. An LPN becomes the parent
     * when the scan hierarchy contains "LA", and a child otherwise. Codes that match nothing raise
     * an error dialog and alert the user.
     */
    @Override
    protected void showScanError(String barCode) {

        // Classify the scanned label (container, master, LPN, part) by scan hierarchy and preamble
        if ((mobileScanApp.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getSCAN_HIERARCHY().contains("LA") || mobileScanApp.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getSCAN_HIERARCHY().contains("MA") || mobileScanApp.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getSCAN_HIERARCHY().contains("MLA"))
                && barCode.length() >= mobileScanApp.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getCONTAINER_PREAMBLE_LENGTH()
                && mobileScanApp.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getCONTAINER_PREAMBLE().equals(barCode.substring(0, mobileScanApp.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getCONTAINER_PREAMBLE_LENGTH()))){
            // Reached only after the length test in the condition passes, which runs before
            // substring, so a code shorter than CONTAINER_PREAMBLE_LENGTH falls through to the
            // later checks instead of throwing.
            String trailer;
            boolean ignoreCheckDigit = false;
            // A missing "Asset" entry leaves ignoreCheckDigit false; the null check also keeps a
            // null value from being unboxed into the boolean.
            if(mobileScanApp.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getCHECK_DIGIT_IGNORE_CHECK_DIGIT().get("Asset") != null)
                ignoreCheckDigit = mobileScanApp.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getCHECK_DIGIT_IGNORE_CHECK_DIGIT().get("Asset");
            // Whether a check digit is expected depends on CHECK_DIGIT containing "Asset". The
            // child list gets the value returned by stripCheckDigit, not the raw barcode.
            trailer = MobileUtils.INSTANCE.stripCheckDigit(barCode, mobileScanApp.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getCHECK_DIGIT().contains("Asset"), ignoreCheckDigit);
            labelAdapter.add(trailer);
        } else if ((mobileScanApp.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getSCAN_HIERARCHY().contains("MLA") || mobileScanApp.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getSCAN_HIERARCHY().contains("MA") || mobileScanApp.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getSCAN_HIERARCHY().contains("ML"))
                && barCode.startsWith(mobileScanApp.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getMASTER_LABEL_PREAMBLE())){
            String masterLabel;
            // Only the text after MASTER_LABEL_PREAMBLE is kept; for example, with preamble "M"
            // the scan "M123" becomes parent "123".
            masterLabel = barCode.substring(mobileScanApp.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getMASTER_LABEL_PREAMBLE().length());
            // Copied into a final local so the dialog's click listener can read it.
            final String parentLabel = masterLabel;
            final TextView txtParentLabel = (TextView)this.findViewById(R.id.txtParentLabel);
            // A parent already on screen is replaced only after the user confirms. "No" has a null
            // listener, so the dialog just closes and the old parent stays.
            if(!txtParentLabel.getText().toString().isEmpty()) {
                AlertDialog.Builder dialog = new AlertDialog.Builder(this);
                dialog.setTitle("Parent Label Re-Scan");
                dialog.setMessage("You already have a parent label scanned. Do you want to replace it?");
                dialog.setNegativeButton("No", null);
                dialog.setPositiveButton("Yes",new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        txtParentLabel.setText(parentLabel);
                    }
                });
                dialog.show();
            } else {
                txtParentLabel.setText(parentLabel);
            }
        } else if ((mobileScanApp.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getSCAN_HIERARCHY().contains("LA") || mobileScanApp.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getSCAN_HIERARCHY().contains("MLA") || mobileScanApp.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getSCAN_HIERARCHY().contains("ML"))
                && (barCode.startsWith(mobileScanApp.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getLPN_PREAMBLE()) || (mobileScanApp.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getLPN_PREAMBLE().equalsIgnoreCase("null") && !mobileScanApp.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getUSING_PARTS().equals("Y")))){
            // The text "null" in LPN_PREAMBLE marks a site without an LPN preamble. In that case,
            // when USING_PARTS is not "Y", this branch takes any barcode the earlier branches did
            // not claim.
            String lpn = "";
            // Strips the preamble by its length; for example, preamble "L" and scan "L55" give
            // "55".
            if(!mobileScanApp.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getLPN_PREAMBLE().equalsIgnoreCase("null"))
                lpn = barCode.substring(mobileScanApp.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getLPN_PREAMBLE().length());
            // Without "LA" in the hierarchy the LPN joins the child list. With "LA" it fills the
            // parent slot, under the same replace confirmation as a master label.
            if(!mobileScanApp.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getSCAN_HIERARCHY().contains("LA")) {
                labelAdapter.add(lpn);
            } else {
                final String finalLPN = lpn;
                final TextView txtParentLabel = (TextView)this.findViewById(R.id.txtParentLabel);
                if(!txtParentLabel.getText().toString().isEmpty()) {
                    AlertDialog.Builder dialog = new AlertDialog.Builder(this);
                    dialog.setTitle("Parent Label Re-Scan");
                    dialog.setMessage("You already have a parent label scanned. Do you want to replace it?");
                    dialog.setNegativeButton("No", null);
                    dialog.setPositiveButton("Yes",new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            txtParentLabel.setText(finalLPN);
                        }
                    });
                    dialog.show();
                } else {
                    txtParentLabel.setText(finalLPN);
                }
            }
        } else if ((mobileScanApp.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getSCAN_HIERARCHY().contains("LA") || mobileScanApp.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getSCAN_HIERARCHY().contains("MA") || mobileScanApp.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getSCAN_HIERARCHY().contains("MLA"))
                && (barCode.startsWith(mobileScanApp.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getPART_PREAMBLE()) || (mobileScanApp.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getPART_PREAMBLE().equalsIgnoreCase("null") && mobileScanApp.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getUSING_PARTS().equals("Y")))){
            // Mirrors the LPN rule, but takes unprefixed codes only when USING_PARTS is "Y". So
            // where both preambles are "null" and the hierarchy admits both branches, that flag
            // alone decides between LPN and part.
            String partLabel = "";
            if(!mobileScanApp.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getPART_PREAMBLE().equalsIgnoreCase("null"))
                partLabel = barCode.substring(mobileScanApp.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getPART_PREAMBLE().length());
            labelAdapter.add(partLabel);
        } else {
            AlertDialog.Builder dlgBox = new AlertDialog.Builder(this);
            dlgBox.setTitle("Invalid Label");
            dlgBox.setMessage("The label you scanned doesn't appear to be valid!");
            dlgBox.setPositiveButton("Ok", null);
            dlgBox.show();
            // Signals the rejection on the device in addition to the dialog.
            DeviceUtils.INSTANCE.notifyUser(this);
            // Returning skips the adapter attachment below, so a rejected first scan leaves the
            // list without an adapter.
            return;
        }
        ((ListView) this.findViewById(R.id.lstPackageLabels)).setAdapter(labelAdapter);
    }

    /**
     * Validates the form, copies the child labels into an array and starts a MovePackagesTask; the
     * task closes the screen on success.
     */
    private View.OnClickListener movePackagesListener = new View.OnClickListener() {
        @Override
        public void onClick(View arg0) {
            TextView txtParentLabel = (TextView)findViewById(R.id.txtParentLabel);
            ListView lstPackages = (ListView)findViewById(R.id.lstPackageLabels);

            // A parent label and at least one child are both required before anything is sent.
            if(txtParentLabel.getText().toString().isEmpty() || lstPackages.getAdapter().isEmpty()) {
                AlertDialog.Builder dlgBox = new AlertDialog.Builder(LoadMgrPackMoveActivity.this);
                dlgBox.setTitle("Form Invalid");
                dlgBox.setMessage("You must enter a parent label and at least one package!");
                dlgBox.setPositiveButton("Ok", null);
                dlgBox.show();
                return;
            }

            // Copies the adapter items into a String array in list order, because the request
            // document takes an array.
            ArrayAdapter packageAdapter = (ArrayAdapter)lstPackages.getAdapter();
            String[] packageLabels = new String[packageAdapter.getCount()];
            for(int i = 0; i < packageAdapter.getCount(); i++) {
                packageLabels[i] = (String)packageAdapter.getItem(i);
            }

            // The document is wrapped in a one-element array of its own type so that execute
            // receives that array directly as its varargs params. The cast in doInBackground to
            // FreightStagingMovePackageDoc[] succeeds only because the runtime array type matches;
            // passing new Object[]{doc} would throw ClassCastException.
            FreightStagingMovePackageDoc[] fsMovePackageDoc = {new FreightStagingMovePackageDoc()};
            FreightStagingMovePackageDoc freightStagingMovePackageDoc = fsMovePackageDoc[0];

            freightStagingMovePackageDoc.setAUTHOR(mobileScanApp.getUserName());
            freightStagingMovePackageDoc.setAUTHORIsNull(false);

            freightStagingMovePackageDoc.setCHILD_PACKAGE_LABEL(packageLabels);
            freightStagingMovePackageDoc.setFREIGHT_STAGING_DELIVERY_ID(deliveryId);
            freightStagingMovePackageDoc.setHANDHELD_EQUIPMENT_ID(MatrixMobileUtils.getDeviceId());
            freightStagingMovePackageDoc.setHANDHELD_EQUIPMENT_IDIsNull(false);
            freightStagingMovePackageDoc.setPARENT_PACKAGE_LABEL(txtParentLabel.getText().toString());

            new MovePackagesTask().execute(fsMovePackageDoc);
        }
    };

    /**
     * Same flow as the move listener, except that no parent label is needed and the request
     * carries only the child labels.
     */
    private View.OnClickListener removePackagesListener = new View.OnClickListener() {
        @Override
        public void onClick(View arg0) {
            ListView lstPackages = (ListView)findViewById(R.id.lstPackageLabels);

            // The adapter is only attached after the first scan
            if(lstPackages.getAdapter() == null || lstPackages.getAdapter().isEmpty()) {
                AlertDialog.Builder dlgBox = new AlertDialog.Builder(LoadMgrPackMoveActivity.this);
                dlgBox.setTitle("Form Invalid");
                dlgBox.setMessage("You must enter at least one package!");
                dlgBox.setPositiveButton("Ok", null);
                dlgBox.show();
                return;
            }

            ArrayAdapter packageAdapter = (ArrayAdapter)lstPackages.getAdapter();
            String[] packageLabels = new String[packageAdapter.getCount()];
            for(int i = 0; i < packageAdapter.getCount(); i++) {
                packageLabels[i] = (String)packageAdapter.getItem(i);
            }

            // The same one-element typed array as in the move listener, so the cast in
            // RemovePackagesTask.doInBackground holds.
            FreightStagingRemoveMultiPackageDoc[] fsRemovePackageDoc = {new FreightStagingRemoveMultiPackageDoc()};
            FreightStagingRemoveMultiPackageDoc freightStagingRemovePackageDoc = fsRemovePackageDoc[0];

            freightStagingRemovePackageDoc.setAUTHOR(mobileScanApp.getUserName());
            freightStagingRemovePackageDoc.setAUTHORIsNull(false);

            freightStagingRemovePackageDoc.setFREIGHT_STAGING_DELIVERY_ID(deliveryId);
            freightStagingRemovePackageDoc.setHANDHELD_EQUIPMENT_ID(MatrixMobileUtils.getDeviceId());
            freightStagingRemovePackageDoc.setHANDHELD_EQUIPMENT_IDIsNull(false);
            freightStagingRemovePackageDoc.setPACKAGE_LABELS(packageLabels);

            new RemovePackagesTask().execute(fsRemovePackageDoc);
        }
    };

    /**
     * Runs the move request off the UI thread. onPreExecute shows the progress dialog,
     * doInBackground calls sendMoveRequest, and onPostExecute passes the result to handleResponse
     * back on the UI thread.
     */
    private class MovePackagesTask extends AsyncTask {
        /**
         * Created in onPreExecute and dismissed in handleResponse; each task instance owns one
         * dialog.
         */
        ProgressDialog progressDialog;

        /**
         * Only params[0] is sent, matching the single document the listener passes.
         */
        protected FreightStagingResponse sendMoveRequest(FreightStagingMovePackageDoc... params) {

            FreightStagingRequest freightStagingRequest = new FreightStagingRequest();
            freightStagingRequest.setFreightStagingMovePackageDoc(params[0]);
            FreightStagingResponse freightStagingResponse;
            try {

                freightStagingResponse = CrossdockEndpoints.INSTANCE.movePackages(freightStagingRequest);

            } catch (Exception ex) {
                // Any exception becomes a response with error code 1 and the exception text, so
                // handleResponse always receives a response object and shows the error rather than
                // the task failing.
                ex.printStackTrace();
                freightStagingResponse = new FreightStagingResponse();
                freightStagingResponse.setErrorMessage(ex.toString());
                freightStagingResponse.setErrorCode(1);
            }

            return freightStagingResponse;
        }

        protected void handleResponse(FreightStagingResponse freightStagingResponse) {
            // The dismiss is skipped while the activity is finishing.
            if(!LoadMgrPackMoveActivity.this.isFinishing()) progressDialog.dismiss();

            // Error codes of zero or less count as success and close the screen, and so does an
            // activity that is already finishing. A positive code, such as the 1 set for
            // exceptions, shows the message and leaves the scans in place for a retry.
            if((freightStagingResponse.getErrorCode() <= 0) || (LoadMgrPackMoveActivity.this.isFinishing())) {
                LoadMgrPackMoveActivity.this.finish();
            } else {
                AlertDialog.Builder dlgBox = new AlertDialog.Builder(LoadMgrPackMoveActivity.this);
                dlgBox.setTitle("Error");

                dlgBox.setMessage("Error for movePackages" + "\n" + freightStagingResponse.getErrorMessage());
                dlgBox.setPositiveButton("Ok", null);
                dlgBox.show();
            }
        }
        @Override
        protected Object doInBackground(Object... params) {
            // The cast relies on movePackagesListener passing a FreightStagingMovePackageDoc[].
            return sendMoveRequest((FreightStagingMovePackageDoc[])params);
        }
        @Override
        protected void onPostExecute(Object result) {
            handleResponse((FreightStagingResponse)result);
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Built on the UI thread before the background work starts.
            progressDialog = new ProgressDialog(LoadMgrPackMoveActivity.this);
            progressDialog.setMessage("Uploading info...");
            progressDialog.setCancelable(true);
            progressDialog.setOnCancelListener(new ProgressDialog.OnCancelListener() {

                @Override
                public void onCancel(DialogInterface dialog) {
                    // cancel(true) stops AsyncTask from calling onPostExecute, so handleResponse
                    // never runs and the screen stays open with its scans.
                    MovePackagesTask.this.cancel(true);
                }
            });

            progressDialog.show();
        }
    }

    /**
     * Same structure as MovePackagesTask, but it sends a FreightStagingRemoveMultiPackageDoc to
     * removePackages.
     */
    private class RemovePackagesTask extends AsyncTask {
        ProgressDialog progressDialog;

        protected FreightStagingResponse sendRemoveRequest(FreightStagingRemoveMultiPackageDoc... params) {

            FreightStagingRequest freightStagingRequest = new FreightStagingRequest();
            freightStagingRequest.setFreightStagingRemoveMultiPackageDoc(params[0]);
            FreightStagingResponse freightStagingResponse;
            try {

                // Failures are handled as in the move task: an exception becomes a response with
                // error code 1.
                freightStagingResponse = CrossdockEndpoints.INSTANCE.removePackages(freightStagingRequest);

            } catch (Exception ex) {
                ex.printStackTrace();
                freightStagingResponse = new FreightStagingResponse();
                freightStagingResponse.setErrorMessage(ex.toString());
                freightStagingResponse.setErrorCode(1);
            }

            return freightStagingResponse;
        }

        protected void handleResponse(FreightStagingResponse freightStagingResponse) {
            if(!LoadMgrPackMoveActivity.this.isFinishing()) progressDialog.dismiss();

            // Same success rule as the move task: an error code at or below zero closes the
            // screen.
            if((freightStagingResponse.getErrorCode() <= 0) || (LoadMgrPackMoveActivity.this.isFinishing())) {
                LoadMgrPackMoveActivity.this.finish();
            } else {
                AlertDialog.Builder dlgBox = new AlertDialog.Builder(LoadMgrPackMoveActivity.this);
                dlgBox.setTitle("Error");

                dlgBox.setMessage("Error for movePackages" + "\n" + freightStagingResponse.getErrorMessage());
                dlgBox.setPositiveButton("Ok", null);
                dlgBox.show();
            }
        }
        @Override
        protected Object doInBackground(Object... params) {
            // The cast holds because removePackagesListener passes a
            // FreightStagingRemoveMultiPackageDoc[].
            return sendRemoveRequest((FreightStagingRemoveMultiPackageDoc[])params);
        }
        @Override
        protected void onPostExecute(Object result) {
            handleResponse((FreightStagingResponse)result);
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog = new ProgressDialog(LoadMgrPackMoveActivity.this);
            progressDialog.setMessage("Uploading info...");
            progressDialog.setCancelable(true);
            progressDialog.setOnCancelListener(new ProgressDialog.OnCancelListener() {

                @Override
                public void onCancel(DialogInterface dialog) {
                    // As in the move task, cancelling skips onPostExecute, so the screen stays
                    // open.
                    RemovePackagesTask.this.cancel(true);
                }
            });

            progressDialog.show();
        }
    }
}
