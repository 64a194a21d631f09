/*
 * Shows a list of crossdock location areas that the user can narrow by typing, or switches to
 * entering a numeric trip id. Arguments from newInstance are read in onCreate, and onCreateView
 * then builds the area list from the application's config data and the activity-scoped
 * CrossdockViewModel's function type. Text changes rebuild the adapter from that list, and the
 * enter or done key or a scanned code turn input into a callback. Each result goes to the host
 * activity through OnFragmentInteractionListener, which onAttach requires and onDetach clears.
 */
package corp.logistics.matrixmobilescan.crossdock

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.CompoundButton
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import app.core.ListDividerDecoration

import corp.logistics.matrixmobilescan.DomainObjects.LocationAreaFunctionType
import corp.logistics.matrixmobilescan.DomainObjects.MBLXDockLocationArea
import corp.logistics.matrixmobilescan.MobileScanApplication
import corp.logistics.matrixmobilescan.MobileUtils

import app.ui.binding.SwitchFormBinding

class LocationFragment : Fragment() {

    /**
     * Inflated in onCreateView, so any method that touches it must run after the view is created.
     */
    lateinit var binding: SwitchFormBinding
    private var listener: OnFragmentInteractionListener? = null
    private lateinit var mLocationType: LocationType
    /**
     * Built once in onCreateView; the text filter reads it but never changes it, so clearing the
     * search text restores the full list.
     */
    private lateinit var mLocationList: List<MBLXDockLocationArea>

    private fun setupSearchFilter() {
        binding.inputField.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {}
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // A blank query shows every area; otherwise it matches the area name ignoring
                // case, so typing "dock" keeps both "Dock 4" and "NORTH DOCK".
                val filtered = if (binding.inputField.text != null && !binding.inputField.text!!.isBlank()) {
                    mLocationList.filter { location ->
                        location.LOCATION_AREA_NAME!!.contains(binding.inputField.text.toString(), true)
                    }
                } else {
                    mLocationList
                }
                val sorted = filtered.sortedBy { it.LOCATION_AREA_NAME }
                // Each keystroke swaps in a fresh adapter, so selectLocationByCode and
                // notifyLocationSelected only see the currently filtered items.
                binding.itemList.adapter = LocationAdapter(sorted, listener, mLocationType)
            }
        })
    }

    // Every list leaves out intermediate areas and the function types 100009 and 100008.
    private fun loadLocationAreas(viewModel: CrossdockViewModel, instance: MobileScanApplication) {
        // The areas come from the application's config document, and the function type is read
        // from the shared ViewModel when the view is created.
        val settings = instance.configDataDoc
        val crossdockData = settings.CrossdockResponse
        val functionType = viewModel.functionType.value
        val areas = crossdockData.LocationAreas

        // Quarantine work sending to an area, or picking an intermediate source, offers only
        // Quarantine-typed areas.
        if (functionType == LocationAreaFunctionType.Quarantine &&
            (mLocationType == LocationType.To || mLocationType == LocationType.IntermediateFrom)
        ) {
            mLocationList = areas.filter { location ->
                location.LOCATION_AREA_FUNCTION_TYPE_ID == LocationAreaFunctionType.Quarantine.typeId &&
                            location.LOCATION_AREA_FUNCTION_TYPE_ID != LocationAreaFunctionType.Intermediate.getTypeId() &&
                            location.LOCATION_AREA_FUNCTION_TYPE_ID != 100009 &&
                            location.LOCATION_AREA_FUNCTION_TYPE_ID != 100008
            }
        } else if (functionType == LocationAreaFunctionType.Quarantine &&
                   mLocationType == LocationType.From ||
                   mLocationType == LocationType.All
        ) {
            mLocationList = areas.filter { location ->
                location.LOCATION_AREA_FUNCTION_TYPE_ID != LocationAreaFunctionType.Intermediate.getTypeId() &&
                            location.LOCATION_AREA_FUNCTION_TYPE_ID != 100009 &&
                            location.LOCATION_AREA_FUNCTION_TYPE_ID != 100008
            }
        } else if (functionType != LocationAreaFunctionType.Quarantine &&
            (mLocationType == LocationType.From || mLocationType == LocationType.FromTrip)
        ) {
            mLocationList = areas.filter { location ->
                location.LOCATION_AREA_FUNCTION_TYPE_ID != LocationAreaFunctionType.Quarantine.typeId &&
                            location.LOCATION_AREA_FUNCTION_TYPE_ID != LocationAreaFunctionType.Intermediate.getTypeId() &&
                            location.LOCATION_AREA_FUNCTION_TYPE_ID != 100009 &&
                            location.LOCATION_AREA_FUNCTION_TYPE_ID != 100008
            }
        } else {
            mLocationList = areas.filter { location ->
                location.LOCATION_AREA_FUNCTION_TYPE_ID == LocationAreaFunctionType.Staging.getTypeId() &&
                            location.LOCATION_AREA_FUNCTION_TYPE_ID != LocationAreaFunctionType.Intermediate.getTypeId() &&
                            location.LOCATION_AREA_FUNCTION_TYPE_ID != 100009 &&
                            location.LOCATION_AREA_FUNCTION_TYPE_ID != 100008
            }
        }
    }

    private fun confirmSelection(v: View) {
        // Reports that no area was chosen, passing a null item along with this fragment's location
        // type.
        listener?.onLocationSelected(null, mLocationType)
    }

    private fun setupEditorActionListener() {
        binding.inputField.setOnEditorActionListener { view, actionId, event ->
            handleEditorAction(view, actionId, event)
        }
    }

    private fun handleEditorAction(view: TextView, actionId: Int, event: KeyEvent?): Boolean {
        // Only the plain enter key (IME_NULL, as hardware keys and scanners send) or the Done
        // action are handled; returning false lets the system process other actions normally.
        if (actionId != EditorInfo.IME_NULL && actionId != EditorInfo.IME_ACTION_DONE) return false
        // Blank input is not consumed, so pressing enter on an empty field does nothing here.
        if (view.text == null || view.text!!.isBlank()) return false

        val imm = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(binding.inputField.windowToken, 0)
        // The keyboard is hidden before the callback, so it is not left open over whatever the
        // host shows next.
        notifyLocationSelected(view)
        return true
    }

    /**
     * Trip mode hides the list and asks for digits only, and the shared ViewModel's function type
     * is switched too. The already loaded area list is not reloaded.
     */
    private fun updateInputMode(tripMode: Boolean, viewModel: CrossdockViewModel) {
        if (tripMode) {
            binding.itemList.visibility = View.INVISIBLE
            binding.inputField.inputType = InputType.TYPE_CLASS_NUMBER
            viewModel.setFunctionType(LocationAreaFunctionType.Trip_Staging)
        } else {
            binding.itemList.visibility = View.VISIBLE
            binding.inputField.inputType = InputType.TYPE_CLASS_TEXT
            viewModel.setFunctionType(LocationAreaFunctionType.Staging)
        }
    }

    private fun configureFilterControls(viewModel: CrossdockViewModel) {
        // The trip controls appear only for FromTrip, and even then stay hidden for Receiving, or
        // for Staging when only a location pick is allowed. The !! calls require the ViewModel to
        // already hold a function type.
        val shouldHideFilter = mLocationType != LocationType.FromTrip ||
                               viewModel.functionType.value!! == LocationAreaFunctionType.Receiving ||
                               viewModel.functionType.value!! == LocationAreaFunctionType.Staging && allowOnlyLocationPick

        if (shouldHideFilter) {
            binding.subtitleText.visibility = View.INVISIBLE
            binding.enableSwitch.visibility = View.GONE
        } else if (allowPicklist) {
            binding.enableSwitch.visibility = View.GONE
            binding.subtitleText.visibility = View.GONE
            binding.titleText.text = "Enter/Scan Trip Id"
            binding.itemList.visibility = View.INVISIBLE
            binding.inputField.inputType = InputType.TYPE_CLASS_NUMBER
            binding.inputLayout.hint = "Trip Id"
            viewModel.setFunctionType(LocationAreaFunctionType.Trip_Staging)
            // No change listener is attached in this branch, so checking the switch here does not
            // run onTripCheckedChanged. It only makes notifyLocationSelected treat the input as an
            // id.
            binding.enableSwitch.isChecked = true
        } else {
            // Only in this branch can the user toggle between choosing an area and entering a trip
            // id.
            binding.enableSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
                onTripCheckedChanged(viewModel, buttonView, isChecked)
            }
        }
    }

    private fun onTripCheckedChanged(viewModel: CrossdockViewModel, buttonView: CompoundButton, isChecked: Boolean) {
        updateInputMode(isChecked, viewModel)
        binding.inputLayout.hint = if (isChecked) "Trip Id" else "Location Area"
    }

    private fun notifyLocationSelected(view: TextView) {
        // The switch state decides how the typed text is read: as a trip id or as an area query.
        if (binding.enableSwitch.isChecked) {
            try {
                // Text that is not an integer, such as "12A", throws NumberFormatException, which
                // is printed and ignored, so no id is reported.
                listener?.onIdEntered(view.text.toString().toInt())
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        } else {
            val adapter = binding.itemList.adapter as LocationAdapter
            // An area is chosen only when the filter leaves exactly one match. With zero or
            // several matches, pressing enter does nothing.
            if (adapter.itemCount == 1) {
                val area = adapter.items[0] as MBLXDockLocationArea
                listener?.onLocationSelected(area, mLocationType)
            }
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    /**
     * Looks for the code among the adapter's current, filtered items, ignoring case, and takes the
     * first match. If no match is found, the host is given the raw code.
     */
    fun selectLocationByCode(locationCode: String) {
        val adapter = binding.itemList.adapter as LocationAdapter
        adapter.items.firstOrNull {
            (it.LOCATION_AREA_CODE).equals(locationCode, true)
        }.let {
            if (it != null) {
                listener?.onLocationSelected(it, mLocationType)
            } else {
                listener?.onLocationCodeNotFound(locationCode)
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement the callback interface, or attaching fails at once with
        // a RuntimeException.
        if (context is OnFragmentInteractionListener) {
            listener = context
        } else {
            throw RuntimeException("$context must implement OnFragmentInteractionListener")
        }
    }

    enum class LocationType {
        To,
        From,
        All,
        IntermediateFrom,
        FromTrip
    }

    /**
     * An area code to leave out of the list. A blank value leaves out nothing.
     */
    private lateinit var mLocationToRemove: String
    private var allowOnlyLocationPick = false
    private var allowPicklist = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments, mLocationType stays uninitialized and onCreateView throws when it
        // reads it, so the fragment must be created through newInstance.
        arguments?.let {
            mLocationType = it.getSerializable(ARG_TYPE) as LocationType
            mLocationToRemove = it.getString(ARG_LOCATION)!!
            allowOnlyLocationPick = it.getBoolean(ARG_ALLOW_ONLY_LOCATION_PICK)
            // This literal key must match the one written in newInstance, since it has no
            // constant.
            allowPicklist = it.getBoolean("allowPicklist")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = SwitchFormBinding.inflate(inflater, container, false)
        val view = binding.root
        with (binding.itemList) {
            layoutManager = LinearLayoutManager(activity)
            addItemDecoration(ListDividerDecoration(requireActivity()))
            // Only To and From get their own titles; All, IntermediateFrom and FromTrip share the
            // generic one.
            binding.titleText.text = when (mLocationType) {
                LocationType.To -> "To Location Area"
                LocationType.From -> "From Location Area"
                else -> "Choose Location Area"
            }
            // The ViewModel is scoped to the activity, so its function type is shared with other
            // fragments of that activity.
            val viewModel = ViewModelProvider(requireActivity()).get(CrossdockViewModel::class.java)
            val instance = MobileScanApplication.getInstance2()!!
            loadLocationAreas(viewModel, instance)
            // The excluded area is removed before duplicates are dropped, so every entry with that
            // code is removed.
            if (!mLocationToRemove.isBlank()) {
                mLocationList = mLocationList.filter { location -> !location.LOCATION_AREA_CODE.equals(mLocationToRemove, true) }
            }
            // distinctBy keeps the first area seen for each code, so for two entries with code
            // "A1" the earlier one in the config survives.
            mLocationList = mLocationList.distinctBy { it.LOCATION_AREA_CODE }
            adapter = LocationAdapter(mLocationList.sortedBy { it.LOCATION_AREA_NAME }, listener, mLocationType)
            binding.actionButton.setOnClickListener { v -> confirmSelection(v) }
            binding.inputLayout.hint = "Location Area"
            // Runs after the adapter is set and before the listeners, because the allowPicklist
            // branch rewrites the hint set just above.
            configureFilterControls(viewModel)
            setupEditorActionListener()
            setupSearchFilter()
            if (!MobileScanApplication.getInstance2().isEnabled) MobileUtils.setTextInput(binding.inputField)
        }
        return view
    }

    /**
     * The host activity implements this to receive the results: a chosen area (null from the
     * action button), a numeric trip id, or a code that matched no listed area.
     */
    interface OnFragmentInteractionListener {
        fun onLocationSelected(item: MBLXDockLocationArea?, type: LocationType)
        fun onIdEntered(id: Int)
        fun onLocationCodeNotFound(locationCode: String)
    }

    companion object {
        private const val ARG_TYPE = "locationType"
        private const val ARG_LOCATION = "locationToRemove"
        private const val ARG_ALLOW_ONLY_LOCATION_PICK = "allowOnlyLocationPick"

        /**
         * Every value is stored in the arguments Bundle, so it survives the fragment being
         * recreated and is read again in onCreate.
         */
        fun newInstance(locationType: LocationType, locationToRemoveCode: String, allowOnlyLocationPick: Boolean = false, allowPicklist: Boolean = false) = LocationFragment().apply {
            arguments = Bundle().apply {
                putSerializable(ARG_TYPE, locationType)
                putString(ARG_LOCATION, locationToRemoveCode)
                putBoolean(ARG_ALLOW_ONLY_LOCATION_PICK, allowOnlyLocationPick)
                putBoolean("allowPicklist", allowPicklist)
            }
        }
    }
}
