/*
 * A screen that replaces one container barcode with another on the server. Scans arrive through
 * onBarcodeScanned, which checks the configured preamble and fills the old or new field. The
 * replace button checks both fields and builds a ContainerRequest, then runs ReplaceContainerTask,
 * which calls CrossdockEndpoints.updateSerialNumber on a worker thread and shows the result in a
 * dialog. The listener, the scan handler and the task all use the views that onCreateView
 * captures, so onCreateView must run before any click or scan. The loading overlay is faded in
 * before the request and faded out when the result arrives.
 */
package corp.logistics.matrixmobilescan;

import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import app.core.DeviceUtils;

import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import corp.logistics.matrixmobilescan.DomainObjects.ContainerRequest;
import corp.logistics.matrixmobilescan.DomainObjects.ContainerResponse;

public class ContainerReplaceFragment extends Fragment {
    /**
     * Captured when the fragment is constructed; it supplies the config document with the preamble
     * and check-digit settings, the customer id and the enabled flag.
     */
    private final MobileScanApplication application = MobileScanApplication.getInstance2();
    private View rootView;
    private View loadingOverlay;
    private View submitButton;

    /**
     * The checks run in order: old field blank, new field blank, same barcode, different preamble.
     * Only the first failing check sets an error, and only input that passes all four sends a
     * request.
     */
    private final View.OnClickListener replaceClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            EditText newContainerEditText = (EditText) rootView.findViewById(R.id.et_newstring); 
            EditText oldContainerEditText = (EditText) rootView.findViewById(R.id.et_oldstring);
            EditText etx_comments = (EditText) rootView.findViewById(R.id.etx_comments);
            AlertDialog.Builder prompt = new AlertDialog.Builder(requireActivity());
            prompt.setPositiveButton(android.R.string.ok, null);
            if (oldContainerEditText.getText().toString().trim().isEmpty()) {
                oldContainerEditText.setError("You must enter the old barcode!");
            } else if (newContainerEditText.getText().toString().trim().isEmpty()) {
                newContainerEditText.setError("You must enter the new barcode!");
            } else if (!newContainerEditText.getText().toString().equalsIgnoreCase(oldContainerEditText.getText().toString())) {
                // The first CONTAINER_PREAMBLE_LENGTH characters are compared without regard to
                // case. With a length of 3, "ABC123" and "abc999" pass, while "ABC123" and
                // "ABD123" fall through to the type error. regionMatches also returns false when
                // either string is shorter than that length.
                if (oldContainerEditText.getText().toString().regionMatches(true, 0, newContainerEditText.getText().toString(), 0, ContainerReplaceFragment.this.application.getConfigDataDoc().AssetTrackingResponse.getCONTAINER_PREAMBLE_LENGTH())) {
                    ContainerRequest containerRequest = new ContainerRequest();
                    containerRequest.setOLD_SERIAL_NBR(oldContainerEditText.getText().toString().trim());
                    containerRequest.setNEW_SERIAL_NBR(newContainerEditText.getText().toString().trim());
                    containerRequest.setCUSTOMER_ID(ContainerReplaceFragment.this.application.getCustomerId());
                    // A blank comment leaves COMMENTS unset on the request instead of sending an
                    // empty string.
                    if (!etx_comments.getText().toString().trim().isEmpty()) {
                        containerRequest.setCOMMENTS(etx_comments.getText().toString().trim());
                    }
                    // Hides the submit panel behind the loading overlay. onReplaceComplete
                    // reverses this with false.
                    DeviceUtils.INSTANCE.crossFadeViews(ContainerReplaceFragment.this.getContext(), submitButton, loadingOverlay, true);
                    new ReplaceContainerTask().execute(new ContainerRequest[]{containerRequest});
                    // Returning here skips the type-mismatch error set just below.
                    return;
                }
                newContainerEditText.setError("You cannot replace a barcode with a different type than the original!");
            } else {
                newContainerEditText.setError("You cannot use the same barcode for both old and new!");
            }
        }
    };

    private void onBackClicked(View v) {
        getParentFragmentManager().popBackStack();
    }

    public static ContainerReplaceFragment newInstance() {
        return new ContainerReplaceFragment();
    }

    /**
     * Accepts a scan only when its first CONTAINER_PREAMBLE_LENGTH characters are in the
     * configured preamble list. It strips the check digit according to config and writes the
     * result into an empty field, so a filled field is never overwritten.
     */
    protected void onBarcodeScanned(String barcode) {
       
        EditText newContainerEditText = rootView.findViewById(R.id.et_newstring);
        EditText et_oldstring = rootView.findViewById(R.id.et_oldstring);
        
        boolean shouldStripCheckDigit = false;
        boolean shouldIgnoreCheckDigitWhenScanning = false;
        // With no "Container" key in the map, both flags stay false. When the key is present,
        // stripping is turned on and the map's value decides whether the check digit is ignored.
        if (this.application.getConfigDataDoc().AssetTrackingResponse.getCHECK_DIGIT_IGNORE_CHECK_DIGIT().containsKey("Container")) {
            shouldStripCheckDigit = true;
            shouldIgnoreCheckDigitWhenScanning = ((Boolean)this.application.getConfigDataDoc().AssetTrackingResponse.getCHECK_DIGIT_IGNORE_CHECK_DIGIT().get("Container")).booleanValue();
        }
        // The length test runs first so that substring cannot run past the end of a short scan.
        // With a length of 3, "XYZ4567" is accepted only if "XYZ" is in CONTAINER_PREAMBLE.
        if (barcode.length() >= this.application.getConfigDataDoc().AssetTrackingResponse.getCONTAINER_PREAMBLE_LENGTH() && this.application.getConfigDataDoc().AssetTrackingResponse.getCONTAINER_PREAMBLE().contains(barcode.substring(0, this.application.getConfigDataDoc().AssetTrackingResponse.getCONTAINER_PREAMBLE_LENGTH()))) {
            String strippedBarcode = MobileUtils.INSTANCE.stripCheckDigit(barcode, shouldStripCheckDigit, shouldIgnoreCheckDigitWhenScanning);
            // Fill priority: a focused empty new field, then a focused empty old field, then the
            // empty old field, then the empty new field. When both fields are filled, the snackbar
            // below is shown instead.
            if (newContainerEditText.hasFocus() && newContainerEditText.getText().toString().isEmpty()) {
                newContainerEditText.setText(strippedBarcode);
            } else if (et_oldstring.hasFocus() && et_oldstring.getText().toString().isEmpty()) {
                et_oldstring.setText(strippedBarcode);
            } else if (et_oldstring.getText().toString().isEmpty()) {
                et_oldstring.setText(strippedBarcode);
            } else if (newContainerEditText.getText().toString().isEmpty()) {
                newContainerEditText.setText(strippedBarcode);
            } else {
                Snackbar.make(newContainerEditText, "Barcode already filled in for Old and New", 0).show();
            }
        } else {
            Snackbar.make(newContainerEditText, "Invalid barcode", 0).show();
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the layout and wires the back and replace buttons. It keeps the root, overlay
        // and button panel, which later clicks, scans and the task rely on.
        rootView = layoutInflater.inflate(R.layout.container_replace, container, false);
        View backButton = rootView.findViewById(R.id.backBtn);
        backButton.setOnClickListener(v -> onBackClicked(v));
        rootView.findViewById(R.id.replaceBtn).setOnClickListener(this.replaceClickListener);
        this.loadingOverlay = rootView.findViewById(R.id.layout_loadingoverlay);
        this.submitButton = rootView.findViewById(R.id.buttonPanel);
        // When the application reports it is not enabled, both barcode fields are passed to
        // setTextInput.
        if (!this.application.isEnabled()) {
            MobileUtils.INSTANCE.setTextInput((EditText) rootView.findViewById(R.id.et_newstring));
            MobileUtils.INSTANCE.setTextInput((EditText) rootView.findViewById(R.id.et_oldstring));
        }
        return rootView;
    }

    /**
     * Declared with raw types, so doInBackground and onPostExecute cast the Object arguments.
     * doInBackground runs on a worker thread, and onPostExecute runs back on the main thread.
     */
    private class ReplaceContainerTask extends AsyncTask {

        protected ContainerResponse runReplaceRequest(ContainerRequest... args) {
            // Only the first request is sent; the caller always passes exactly one.
            return CrossdockEndpoints.updateSerialNumber(args[0]);
        }

        protected void onReplaceComplete(ContainerResponse response) {
            DeviceUtils.INSTANCE.crossFadeViews(getContext(), submitButton, loadingOverlay, false);
            AlertDialog.Builder builder;
            // An errorCode above zero means the update failed. The error dialog is skipped if the
            // activity is finishing, but the exception is recorded in Crashlytics either way.
            if (response.getErrorCode() > 0) {
                if (!requireActivity().isFinishing()) {
                    builder = new AlertDialog.Builder(requireActivity());
                    builder.setTitle("Error");
                    builder.setMessage("Error:\n" + response.getErrorMessage());
                    builder.setPositiveButton("Ok", null);
                    builder.show();
                }
                FirebaseCrashlytics.getInstance().recordException(response.getFullException());
                return;
            }
            // On success the dialog is skipped if the activity is finishing. Otherwise its OK
            // button leaves this screen through dismissAndGoBack.
            if (requireActivity().isFinishing()) {
                return;
            }
            builder = new AlertDialog.Builder(requireActivity());
            builder.setTitle("Complete");
            builder.setMessage("Barcode replacement complete!");
            builder.setPositiveButton("Ok", (dialog, which) -> dismissAndGoBack(dialog, which));
            builder.show();
        }

        /**
         * Closes the dialog, then pops this fragment off the parent back stack to return to the
         * previous screen.
         */
        private void dismissAndGoBack(DialogInterface dialog, int which) {
            dialog.dismiss();
            getParentFragmentManager().popBackStack();
        }

        @Override
        protected Object doInBackground(Object[]  objects) {
            return runReplaceRequest((ContainerRequest[]) objects);
        }

        @Override
        protected void onPostExecute(Object re) {
            onReplaceComplete((ContainerResponse) re);
        }
    }
}
