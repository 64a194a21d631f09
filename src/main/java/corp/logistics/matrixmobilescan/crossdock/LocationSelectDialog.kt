/*
 * Lets the user pick an intermediate location area from the app's cross-dock configuration and
 * reports it to the host activity, with a flag for confirm or cancel. onCreateView filters the
 * configured areas, fills the spinner and wires both buttons to notifySelection. The host must
 * implement OnFragmentInteractionListener, which onAttach checks and onDetach clears.
 */
package corp.logistics.matrixmobilescan.crossdock

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.ui.binding.SpinnerActionBinding
import com.google.android.material.snackbar.Snackbar
import corp.logistics.matrixmobilescan.DomainObjects.LocationAreaFunctionType
import corp.logistics.matrixmobilescan.DomainObjects.MBLXDockLocationArea
import corp.logistics.matrixmobilescan.MobileScanApplication
import app.ui.LocationAreaAdapter

class LocationSelectDialog : Fragment() {
    private var listener: OnFragmentInteractionListener? = null
    lateinit var binding: SpinnerActionBinding

    private fun notifySelection(isConfirm: Boolean) {
        // The check runs only while the spinner is shown. With exactly one area the spinner is
        // hidden but still holds that area at position 0, so it is sent without asking. With no
        // areas the spinner stays visible and empty, so both buttons only show the snackbar.
        if (binding.spinner.visibility == View.VISIBLE) {
            if (binding.spinner.selectedItemPosition < 0) {
                Snackbar.make(binding.spinner, "Location selection is required", Snackbar.LENGTH_SHORT).show()
                return
            }
        }
        // The local copy gives one stable read of the field for the safe call below.
        val listener = listener
        // Cancel also sends the current selection; only the flag tells the host which button was
        // pressed.
        listener?.onLocationSelected(isConfirm, binding.spinner.selectedItem as MBLXDockLocationArea)
    }

    private fun onConfirmClick(view: View) {
        notifySelection(true)
    }

    private fun onCancelClick(view: View) {
        notifySelection(false)
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context !is OnFragmentInteractionListener) {
            throw RuntimeException("$context must implement OnFragmentInteractionListener")
        }
        listener = context
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = SpinnerActionBinding.inflate(inflater, container, false)
        val rootView = binding.root

        binding.firstButton.setOnClickListener { onConfirmClick(it) }
        binding.secondButton.setOnClickListener { onCancelClick(it) }

        val items = MobileScanApplication.getInstance().getConfigDataDoc().CrossdockResponse.LocationAreas
            .filter {
                // Only areas whose function type id equals the Intermediate type id are offered.
                it.LOCATION_AREA_FUNCTION_TYPE_ID == LocationAreaFunctionType.Intermediate.getTypeId()
            }

        // With a single intermediate area there is nothing to choose
        if (items.size == 1) {
            binding.titleText.visibility = View.INVISIBLE
            binding.spinner.visibility = View.INVISIBLE
        }

        val adapter = LocationAreaAdapter(context, android.R.layout.simple_spinner_item)
        adapter.addAll(items)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        binding.spinner.adapter = adapter

        return rootView
    }

    interface OnFragmentInteractionListener {
        fun onLocationSelected(isConfirm: Boolean, area: MBLXDockLocationArea)
    }

    companion object {

        fun newInstance(): LocationSelectDialog {
            return LocationSelectDialog()
        }
    }
}
