/*
 * Creates a new part on the current order at a given location, with its part number chosen from a
 * spinner of configured finished-goods part codes. The spinner is filled on each resume from
 * configDataDoc.FinishedGoodsPartCodeType, so a spinner position doubles as an index into that
 * list. On confirm, the fragment builds a SPLIT update request around a fresh FGOMSPart and runs
 * SubmitSplitTask in the background. On success the task appends the part to the host activity's
 * order and pops back to the previous screen. The host must be a FinishedGoodsMainActivity.
 */
package corp.logistics.matrixmobilescan.FinishedGoods

import android.content.Context
import android.os.AsyncTask
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.ArrayAdapter
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import app.ui.binding.SpinnerInputBinding
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.core.DeviceUtils
import corp.logistics.matrix.core.DomainObjects.ServiceErrorTypeCodeEnum
import corp.logistics.matrix.domainobjects.BusinessUnitCodeTable
import corp.logistics.matrixmobilescan.CrossdockEndpoints
import corp.logistics.matrixmobilescan.DomainObjects.FGOMSOrderRequest
import corp.logistics.matrixmobilescan.DomainObjects.FGOMSOrderResponse
import corp.logistics.matrixmobilescan.DomainObjects.FGOMSPart
import corp.logistics.matrixmobilescan.DomainObjects.OrderUpdateType
import corp.logistics.matrixmobilescan.MobileScanApplication
import corp.logistics.matrixmobilescan.MobileUtils

/**
 * A simple [Fragment] subclass. Use the [SplitPartFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class SplitPartFragment : Fragment() {
    lateinit var binding: SpinnerInputBinding

    override fun onDetach() {
        super.onDetach()
    }

    override fun onResume() {
        super.onResume()
        // A new adapter is built on every resume, so the spinner always mirrors the configuration
        // list at that moment.
        val partAdapter = ArrayAdapter<String>(requireActivity(), android.R.layout.simple_spinner_dropdown_item)
        // the local cached array is of same index value as the spinner. This will
        // allow us to quickly find the part code by the selected list item
        for (code: BusinessUnitCodeTable in MobileScanApplication.getInstance2()
            .configDataDoc.FinishedGoodsPartCodeType) {
            partAdapter.add(code.CODE_DESCRIPTION)
        }

        binding.spinner.setAdapter(partAdapter)
        binding.confirmButton.setOnClickListener(clickListener)

        if (MobileScanApplication.getInstance2().isEnabled == false) {
            MobileUtils.setTextInput(binding.inputField)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = SpinnerInputBinding.inflate(inflater, container, false)
        return binding.getRoot()
    }

    /**
     * Only fills the field; unlike the put-away screen, it does not submit, because a part must
     * still be picked.
     */
    fun setLocationText(data: String) {
        binding.inputField.setText(data)
    }

    // *** Begin "input" Listener *** ---------------------------------------------------------------------------
    private val clickListener =
        View.OnClickListener { v -> this.onSubmitClick(v) }

    private fun onSubmitClick(view: View?) {
        if (binding.inputField.getText().toString().isBlank()) {
            binding.inputField.setError("Value Required!")
            return
        }
        // The spinner reports -1 when nothing is selected, for example when the configured code
        // list is empty.
        val indx: Int = binding.spinner.getSelectedItemPosition()
        if (indx < 0) {
            Snackbar.make(binding.inputField, "Select a part", Snackbar.LENGTH_LONG).show()
            return
        }

        val application = MobileScanApplication.getInstance2()
        val updateRequest = FGOMSOrderRequest()
        updateRequest.HANDHELD_EQUIPMENT_ID = application.buildDeviceInfo()
        updateRequest.AUTHOR = application.userName
        updateRequest.BUSINESS_UNIT_ID = application.user.selectedBU.getBUSINESS_UNIT_ID()
        updateRequest.FGOrderUpdateType = OrderUpdateType.SPLIT.value
        val part = FGOMSPart()
        part.AUTHOR = application.userName
        part.AUTHORIsNull = false
        part.UNIT_LOCATION = binding.inputField.getText().toString()
        val mainActivity: FinishedGoodsMainActivity = activity as FinishedGoodsMainActivity
        part.OMS_ORDER_ID = mainActivity.order.FG_OMS_ORDER_ID
        // The position indexes the same list the adapter was filled from in onResume, e.g.
        // position 2 yields the third code's CODE_ID.
        part.PART_NUMBER = application.configDataDoc.FinishedGoodsPartCodeType.get(binding.spinner.getSelectedItemPosition()).CODE_ID
        part.CUSTOMER_ID = application.customerId
        updateRequest.FG_OMS_PART = part
        // The field is cleared before the request is sent, so after a server error the location
        // must be entered again.
        binding.inputField.setText("")
        DeviceUtils.crossFadeViews(
            activity,
            binding.contentLayout,
            binding.loadingIndicator,
            true
        )

        // The content view stays faded out until onPostExecute fades it back.
        SubmitSplitTask().execute(updateRequest)
    }
    // *** End "input" Listener *** ---------------------------------------------------------------------------

    private inner class SubmitSplitTask : AsyncTask<FGOMSOrderRequest?, Void?, FGOMSOrderResponse>() {
        /**
         * The activity is captured when the task is created on the main thread, so onPostExecute
         * can still update the order after the fragment is detached.
         */
        private val mainActivity: FinishedGoodsMainActivity = activity as FinishedGoodsMainActivity
        override fun doInBackground(vararg params: FGOMSOrderRequest?): FGOMSOrderResponse {
            var response: FGOMSOrderResponse
            val request = params[0]
            response = CrossdockEndpoints.updateFgomsOrder(request!!)
            // On success, the response is given a list holding exactly the part that was sent,
            // which onPostExecute then reads at index 0.
            if (response.errorCode == 0) {
                response.FG_OMS_PARTS = ArrayList()
                response.FG_OMS_PARTS.add(params[0]?.FG_OMS_PART!!)
            }
            return response
        }

        override fun onPostExecute(pListCodeResponse: FGOMSOrderResponse) {
            // Views are only touched while the fragment is still added; the rest of this method
            // still runs when it is not.
            if (isAdded) DeviceUtils.crossFadeViews(
                activity,
                binding.contentLayout,
                binding.loadingIndicator,
                false
            )
            if (pListCodeResponse.errorCode > 0) {
                if (isAdded) {
                    val dialog = AlertDialog.Builder(requireActivity())
                    dialog.setTitle("Error")
                    dialog.setMessage(pListCodeResponse.errorMessage)
                    dialog.setPositiveButton(android.R.string.ok, null)
                    dialog.show()
                }

                // The Crashlytics report is sent whether or not the fragment is still added.
                if (pListCodeResponse.errorCode == ServiceErrorTypeCodeEnum.SYSTEM_ERROR.getNumericType()) {
                    FirebaseCrashlytics.getInstance().recordException(pListCodeResponse.fullException)
                }
                return
            }
            // The new part takes the response's FG_OMS_ORDER_ID as its OMS_PART_ID before it joins
            // the order.
            pListCodeResponse.FG_OMS_PARTS[0].OMS_PART_ID = pListCodeResponse.FG_OMS_ORDER_ID
            // The order is updated before the isAdded check, so a successful split is kept even if
            // the user left this screen. PutAwayListFragment then shows it when it resumes.
            mainActivity.order.FG_OMS_PARTS.add(pListCodeResponse.FG_OMS_PARTS[0])
            if (!isAdded) return
            Snackbar.make(
                binding.inputField,
                "Split Saved",
                Snackbar.LENGTH_LONG
            ).show()
            val imm: InputMethodManager =
                requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(
                view?.getWindowToken(),
                0
            )
            // Goes back to the screen that opened this one, normally the put-away list.
            this@SplitPartFragment.parentFragmentManager.popBackStack()
        }
    }

    companion object {

        /**
         * Use this factory method to create a new instance of
         * this fragment.
         *
         * @return A new instance of fragment SplitPartFragment.
         */
        fun newInstance(): SplitPartFragment {
            val fragment = SplitPartFragment()
            return fragment
        }
    }
}
