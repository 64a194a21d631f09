/*
 * Takes a new storage location for one part and sends a put-away update for it to the server. The
 * part arrives serialized in the arguments built by newInstance and is read back in onCreate. The
 * retry button, or setLocationAndSubmit, validates the field, writes the location into the part,
 * builds the request and runs SubmitPutAwayTask off the main thread. While the task runs, the form
 * is cross-faded to a loading indicator. On success the fragment pops itself off the back stack;
 * on an error code it shows the server's message in a dialog and stays open.
 */
package corp.logistics.matrixmobilescan.FinishedGoods

import android.content.Context
import android.os.AsyncTask
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import app.ui.binding.RetryInputBinding
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.core.DeviceUtils
import corp.logistics.matrix.core.DomainObjects.ServiceErrorTypeCodeEnum
import corp.logistics.matrixmobilescan.CrossdockEndpoints
import corp.logistics.matrixmobilescan.DomainObjects.FGOMSOrderRequest
import corp.logistics.matrixmobilescan.DomainObjects.FGOMSOrderResponse
import corp.logistics.matrixmobilescan.DomainObjects.FGOMSPart
import corp.logistics.matrixmobilescan.DomainObjects.OrderUpdateType
import corp.logistics.matrixmobilescan.MobileScanApplication
import corp.logistics.matrixmobilescan.MobileUtils

class PutAwayLocationFragment : Fragment() {
    lateinit var binding: RetryInputBinding

    /**
     * Set only in onCreate when arguments exist; instances made through newInstance always carry
     * it, and onSubmitClick depends on it being set.
     */
    private lateinit var  part: FGOMSPart

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            part = requireArguments().getSerializable(ARG_PART) as FGOMSPart
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        binding = RetryInputBinding.inflate(inflater, container, false)
        return binding.getRoot()
    }

    override fun onResume() {
        super.onResume()
        binding.retryButton.setOnClickListener(clickListener)
        if (MobileScanApplication.getInstance2().isEnabled == false) {
            MobileUtils.setTextInput(binding.inputField)
        }
    }

    /**
     * Routes scanned data through the same click path as a manual submit, so it gets the same
     * blank check and request building.
     */
    fun setLocationAndSubmit(data: String) {
        binding.inputField.setText(data)
        binding.retryButton.performClick()
    }

    // *** Begin "input" Listener *** ---------------------------------------------------------------------------
    private val clickListener =
        View.OnClickListener { v -> this.onSubmitClick(v) }

    private fun onSubmitClick(v: View?) {
        // Whitespace-only input is rejected too, e.g. "  " is blank, so the error is shown and no
        // request is sent.
        if (binding.inputField.getText().toString().isBlank()) {
            binding.inputField.setError("New Location Required")
            return
        }

        val application = MobileScanApplication.getInstance2()
        val updateRequest = FGOMSOrderRequest()
        updateRequest.HANDHELD_EQUIPMENT_ID = application.buildDeviceInfo()
        updateRequest.AUTHOR = application.userName
        updateRequest.BUSINESS_UNIT_ID = application.user.selectedBU.getBUSINESS_UNIT_ID()
        // The location is written into the part before the request is sent, so the part keeps the
        // new value even if the server later rejects it.
        part.UNIT_LOCATION = binding.inputField.getText().toString() // the new location
        updateRequest.FG_OMS_PART = part
        updateRequest.FGOrderUpdateType = OrderUpdateType.PUT_AWAY.value
        val imm =
            requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(binding.inputField.windowToken, 0)

        DeviceUtils.crossFadeViews(
            activity,
            binding.contentLayout,
            binding.loadingIndicator,
            true
        )

        // Each accepted click starts a new task; the content view stays faded out until
        // onPostExecute fades it back.
        SubmitPutAwayTask().execute(updateRequest)
    }
    // *** End "input" Listener *** ---------------------------------------------------------------------------

    private inner class SubmitPutAwayTask :
        AsyncTask<FGOMSOrderRequest?, Void, FGOMSOrderResponse>() {
        override fun doInBackground(vararg params: FGOMSOrderRequest?): FGOMSOrderResponse {
            val response: FGOMSOrderResponse
            // Only the first request passed to execute is used.
            val request = params[0]
            response = CrossdockEndpoints.updateFgomsOrder(request!!)
            return response
        }

        override fun onPostExecute(pListCodeResponse: FGOMSOrderResponse) {
            // The fragment may have been removed while the request ran; its views and activity are
            // then not usable, so nothing is shown.
            if (!isAdded) return
            DeviceUtils.crossFadeViews(
                activity,
                binding.contentLayout,
                binding.loadingIndicator,
                false
            )
            // Only a positive error code counts as failure; zero or a negative code falls through
            // to the success path.
            if (pListCodeResponse.errorCode > 0) {
                val dialog = AlertDialog.Builder(requireActivity())
                dialog.setTitle("Error")
                dialog.setMessage(pListCodeResponse.errorMessage)
                dialog.setPositiveButton(android.R.string.ok, null)
                dialog.show()

                // Only system errors are recorded to Crashlytics; other error codes are just shown
                // to the user.
                if (pListCodeResponse.errorCode == ServiceErrorTypeCodeEnum.SYSTEM_ERROR.getNumericType()) {
                    FirebaseCrashlytics.getInstance().recordException(pListCodeResponse.fullException)
                }
                return
            }
            Snackbar.make(
                binding.inputField,
                "Location Updated",
                Snackbar.LENGTH_LONG
            ).show()

            val activity = requireActivity()
            if (!activity.isFinishing()) {
                // Returns to the screen that opened this one once the location is saved.
                this@PutAwayLocationFragment.parentFragmentManager.popBackStack()
            }
        }
    }

    companion object {
        /**
         * Same key is used by newInstance to write the part and by onCreate to read it.
         */
        private val ARG_PART: String = "part"

        fun newInstance(part: FGOMSPart): PutAwayLocationFragment {
            val fragment = PutAwayLocationFragment()
            val args = Bundle()
            args.putSerializable(ARG_PART, part)

            fragment.arguments = args
            return fragment
        }
    }
}
