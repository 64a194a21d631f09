/*
 * Shows a bottom sheet when a scanned label is not found, and reports the user's decision to a
 * listener. newInstance stores the label, master flag, optional trip and receiving flag as
 * arguments, and onCreate reads them back. onCreateView then picks one of two layouts. With a trip
 * or in receiving mode it shows a yes/no message; otherwise it shows a spinner of quarantine
 * location areas. The submit button builds an MBLXDockPkg, and the other button and dismissal
 * report null, all through the OnLocationSelectedListener resolved in onAttach.
 * selectLocationByCode needs the view to exist already.
 */
package corp.logistics.matrixmobilescan.crossdock

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter

import androidx.constraintlayout.widget.ConstraintLayout

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.snackbar.Snackbar

import corp.logistics.matrixmobilescan.DomainObjects.LocationAreaFunctionType
import corp.logistics.matrixmobilescan.DomainObjects.MBLXDockLocationArea
import corp.logistics.matrixmobilescan.DomainObjects.MBLXDockPkg
import corp.logistics.matrixmobilescan.MobileScanApplication

import app.ui.LocationAreaAdapter
import app.ui.binding.DialogBinding
import app.ui.binding.SpinnerDialogBinding

import java.util.Date

class PkgNotFoundDialogFragment : BottomSheetDialogFragment() {

    private var label: String = ""
    private var isMaster: Boolean = false
    private var tripId: String? = null

    private var listener: OnLocationSelectedListener? = null
    /**
     * Set in onCreateView from whether tripId is non-null, and passed back with each button
     * callback.
     */
    private var hasTrip: Boolean = false
    private var isReceiving = false

    /**
     * Both bindings are inflated on every onCreateView, but only one of their roots is returned as
     * the view.
     */
    lateinit var binding: SpinnerDialogBinding
    lateinit var addBinding: DialogBinding

    /**
     * The Snackbar is anchored to the spinner view.
     */
    private fun showMessage(message: String) {
        Snackbar.make(binding.spinner, message, Snackbar.LENGTH_LONG).show()
    }

    /**
     * Only areas whose function type is Quarantine are listed, so a scanned code outside that set
     * cannot be selected; an empty list leaves the selection at -1, which submit rejects.
     */
    private fun populateLocationSpinner() {

        val adapter: ArrayAdapter<MBLXDockLocationArea> = LocationAreaAdapter(context, android.R.layout.simple_spinner_item)
        val areas = MobileScanApplication.getInstance().configDataDoc.CrossdockResponse.LocationAreas
        adapter.addAll(areas.filter { a -> a.LOCATION_AREA_FUNCTION_TYPE_ID == LocationAreaFunctionType.Quarantine.typeId })
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)

        binding.spinner.adapter = adapter
    }

    /**
     * Cleared so that callbacks after detach, including the one in onDismiss, go nowhere.
     */
    override fun onDetach() {
        listener = null
        super.onDetach()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Dismissal reports a null package with hasTrip false, whatever the trip state is.
        listener?.onLocationChosen(null, false)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A parent fragment takes priority over the host context; the cast throws
        // ClassCastException if the chosen one does not implement the interface.
        listener = (parentFragment ?: context) as OnLocationSelectedListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val arguments = arguments
        arguments?.let {
            // A missing "label" argument throws at the !!, "trip" may be null, and "receiving"
            // defaults to false.
            val label = requireArguments().getString("label")
            this.label = label!!
            isMaster = requireArguments().getBoolean("master")
            tripId = requireArguments().getString("trip")
            isReceiving = requireArguments().getBoolean("receiving", false)

        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // Touches outside the sheet do not dismiss it.
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.window?.setLayout(resources.displayMetrics.widthPixels, 130)
        val rootView: ConstraintLayout?
        hasTrip = tripId != null
        addBinding = DialogBinding.inflate(inflater, container, false)
        binding = SpinnerDialogBinding.inflate(inflater, container, false)
        // A trip or receiving mode selects the confirmation layout; only the no-trip,
        // not-receiving case uses the spinner layout.
        rootView = if (tripId != null || isReceiving) {
            addBinding.root

        } else {
            binding.root
        }
        if (tripId != null || isReceiving) {
            addBinding.titleText.text = "$label Not Found!"
            if (tripId == null && !isReceiving) {
                populateLocationSpinner()
            } else {
                // Receiving wins when both are set; for example, label "ABC" with trip "T1" and
                // not receiving gives "Add ABC to trip T1?".
                val message = if (isReceiving) {
                    "$label not found on trip. Would you still like to receive?"
                } else {
                    "Add $label to trip $tripId?"
                }
                addBinding.messageText.text = message
            }
            setSubmitClickListener(addBinding.secondButton)
            // The decline button sends a null package, but unlike dismissal it carries the real
            // hasTrip.
            addBinding.firstButton.setOnClickListener { listener?.onLocationChosen(null, hasTrip = hasTrip) }
        } else {
            binding.titleText.text = "$label Not Found!"
            if (tripId == null && !isReceiving) {
                populateLocationSpinner()
            } else {
                val message = if (isReceiving) {
                    "$label not found on trip. Would you still like to receive?"
                } else {
                    "Add $label to trip $tripId?"
                }
                addBinding.messageText.text = message
            }
            setSubmitClickListener(binding.secondButton)
            binding.firstButton.setOnClickListener { listener?.onLocationChosen(null, hasTrip = hasTrip) }
        }
        return rootView
    }

    /**
     * Requires onCreateView to have run, since binding is lateinit. The code is matched
     * case-insensitively against every configured area, then selected only if that area is in the
     * quarantine-filtered adapter; no match or an area missing from the adapter shows an error
     * instead.
     */
    fun selectLocationByCode(location: String) {
        val adapter = binding.spinner.adapter as LocationAreaAdapter
        val location = MobileScanApplication.getInstance().configDataDoc.CrossdockResponse.LocationAreas.firstOrNull {
            it.LOCATION_AREA_CODE.equals(location, ignoreCase = true)
        }

        location?.takeIf { adapter.getPosition(it) >= 0 }?.let {
            binding.spinner.setSelection(adapter.getPosition(it), true)
        } ?: showMessage("Scanned Location is invalid")
    }

    private fun setSubmitClickListener(submitButton: View) {

        submitButton.setOnClickListener {
            // Without a trip or receiving, a quarantine location must be picked; otherwise no location is sent
            val quarantineLocation = if ((tripId != null || isReceiving)) {
                0
            } else {
                // Position -1 means nothing is selected, for example when no quarantine areas
                // exist.
                if (binding.spinner.selectedItemPosition == -1) {
                    showMessage("Select a To location")
                    return@setOnClickListener
                }
                val omeh = binding.spinner.selectedItem as MBLXDockLocationArea
                omeh.LOCATION_AREA_ID
            }
            // A location of 0 marks both the location and the reason code as null, and the reason
            // code is filled only for a chosen location. For example, isMaster false and area 12
            // give MASTER_LABEL null, MASTER_SCANNED "N" and LOCATION_AREA_ID 12.
            listener!!.onLocationChosen(MBLXDockPkg( PACKAGE_LABEL = label, PACKAGE_LABELIsNull = false, MASTER_LABEL = if(isMaster) label else null, MASTER_LABELIsNull = !isMaster, EVENT_DATETIME = Date(), EVENT_DATETIMEIsNull = false, QUARANTINE_REASON_CODE_ID = if (quarantineLocation > 0) 139 else 0, QUARANTINE_REASON_CODE_IDIsNull = quarantineLocation == 0, LOCATION_AREA_ID = quarantineLocation, LOCATION_AREA_IDIsNull = quarantineLocation == 0, MASTER_SCANNED = if(isMaster) "Y" else "N", MASTER_SCANNEDIsNull = false), hasTrip)
        }
    }

    interface OnLocationSelectedListener {
        fun onLocationChosen(pkg: MBLXDockPkg?, hasTrip: Boolean)
    }

    companion object {
        /**
         * Values go into the argument Bundle so they survive fragment recreation; tripId may be
         * null.
         */
        fun newInstance(label: String, isMaster: Boolean, tripId: String?, receiving: Boolean): PkgNotFoundDialogFragment {
            val fragment = PkgNotFoundDialogFragment()
            val args = Bundle().apply {
                putString("label", label)
                putBoolean("master", isMaster)
                putString("trip", tripId)
                putBoolean("receiving", receiving)
            }
            fragment.arguments = args
            return fragment
        }
    }
}
