/*
 * Lets a crossdock user pick a working mode, a location area and, where the configuration provides
 * them, a reason code and comment, then writes the choice into the CrossdockViewModel shared with
 * the hosting activity. onCreate reads the flags that newInstance stored, and onStart builds the
 * mode spinner and wires the confirm button. Each mode selection rebuilds the location picker and
 * the reason-code spinner from the application's config document. A scanned location code rebuilds
 * the spinner, picks the matching mode and location, and may press confirm by itself. The hosting
 * activity must implement OnModeListener, which decides whether a mode may be submitted.
 */
package corp.logistics.matrixmobilescan.crossdock

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.core.DeviceUtils
import app.ui.FunctionTypeAdapter
import app.ui.LocationAreaAdapter
import app.ui.binding.FormBinding
import com.google.android.material.snackbar.Snackbar
import corp.logistics.matrix.domainobjects.ReasonCode
import corp.logistics.matrix.domainobjects.utils.ReasonCodeArrayAdapter
import corp.logistics.matrixmobilescan.DomainObjects.LocationAreaFunctionType
import corp.logistics.matrixmobilescan.DomainObjects.MBLXDockLocationArea
import corp.logistics.matrixmobilescan.MobileScanApplication
import corp.logistics.matrixmobilescan.MobileUtils

class ModeFragment : Fragment() {

    /**
     * Orders areas by LOCATION_AREA_NAME through compareValues, so an area with a null name sorts
     * first; the elements themselves must not be null.
     */
    internal inner class LocationAreaNameComparator : Comparator<MBLXDockLocationArea?> {
        override fun compare(o1: MBLXDockLocationArea?, o2: MBLXDockLocationArea?): Int {
            return compareValues(o1!!.LOCATION_AREA_NAME, o2!!.LOCATION_AREA_NAME)
        }
    }

    /**
     * Set in onAttach; submitLocationMode asks it whether the chosen mode may be submitted.
     */
    private var listener: OnModeListener? = null
    /**
     * Mode taken from the arguments, used only to preselect the first spinner when it is built.
     */
    private var functionType: LocationAreaFunctionType? = null
    /**
     * Location code from the arguments or the latest scan, matched case-insensitively against
     * LOCATION_AREA_CODE; cleared in onDestroyView.
     */
    private var locationCode: String? = null
    private var quarantineMode = false
    private var loadingMode = false
    /**
     * When set, the mode spinner is disabled, scanned codes no longer change the mode, and scans
     * only trigger the device notification.
     */
    private var lockMode = false
    /**
     * Assigned only when the location list has 200 or more entries; saveSelectedLocation reads it
     * only while the auto-complete input is visible, which that same branch turns on.
     */
    private lateinit var mLocations: List<MBLXDockLocationArea>
    private var directReceiving = false
    private var dockSweep = false
    /**
     * Index in the location spinner of the first scanned area found there, or -1 when none
     * matched.
     */
    private var selectedLocationIndex = -1
    lateinit var binding: FormBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FormBinding.inflate(inflater, container, false)
        val view = binding.root
        return view
    }

    /**
     * The Snackbar is anchored on the reason-code spinner's view.
     */
    private fun showMessage(message: String) {
        Snackbar.make(binding.secondSpinner, message, Snackbar.LENGTH_LONG).show()
    }

    /**
     * Builds the one synthetic area offered in loading mode, named after the view model's
     * filterValue, with id 1 and the Loading type.
     */
    private fun createLoadingArea(): MBLXDockLocationArea {

        val viewModel = ViewModelProvider(requireActivity()).get(CrossdockViewModel::class.java)

        val area = MBLXDockLocationArea()
        area.LOCATION_AREA_NAME = viewModel.filterValue
        area.LOCATION_AREA_ID = 1
        area.LOCATION_AREA_FUNCTION_TYPE_ID = LocationAreaFunctionType.Loading.typeId
        return area

    }
    /**
     * Runs from onStart and on every scan, each time replacing the adapter and listener, so the
     * option list always reflects the current flags.
     */
    private fun setupModeSpinner() {
        val modeAdapter = FunctionTypeAdapter(activity, android.R.layout.simple_spinner_item)
        modeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)

        addModeOptions(modeAdapter)

        binding.firstSpinner!!.adapter = modeAdapter
        if (functionType != null) {
            binding.firstSpinner!!.setSelection(modeAdapter.getPosition(functionType!!))
        }
        binding.firstSpinner!!.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, selectedItemView: View?, position: Int, id: Long) {
                // Holds the type id used to fetch locations and reason codes, which can differ
                // from the selected mode; for example Undo is swapped for Receiving, so Receiving
                // areas are listed.
                var functionType = (parent?.getItemAtPosition(position) as LocationAreaFunctionType).typeId

                // A previous Review selection disables these inputs, so every selection turns them
                // back on first.
                binding.thirdSpinner!!.isEnabled = true
                binding.secondAutoComplete!!.isEnabled = true
                binding.secondSpinner!!.isEnabled = true
                // Undo modes list the locations of the mode they reverse
                if (functionType == LocationAreaFunctionType.Undo.typeId) {
                    functionType = LocationAreaFunctionType.Receiving.typeId
                } else if (functionType == LocationAreaFunctionType.Remove_From_Quarantine.typeId) {
                    functionType = LocationAreaFunctionType.Staging.typeId
                } else if (functionType == LocationAreaFunctionType.UndoQuarantine.typeId) {
                    functionType = LocationAreaFunctionType.Quarantine.typeId
                } else if (functionType == LocationAreaFunctionType.Review.typeId) {
                    // Review has no location list: the location spinner is emptied and hidden, and
                    // no reason codes are loaded, so the reason widgets are hidden below.
                    binding.thirdSpinner!!.isEnabled = false
                    binding.secondAutoComplete!!.isEnabled = false
                    binding.thirdSpinner!!.adapter = null
                    binding.thirdSpinner!!.visibility = View.INVISIBLE
                    binding.hintText!!.visibility = View.INVISIBLE
                }

                // A fresh adapter on each selection, so codes from the previous mode never carry
                // over.
                val reasonCodeAdapter = ReasonCodeArrayAdapter(activity!!, android.R.layout.simple_spinner_item)
                reasonCodeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                var currentLocation: MBLXDockLocationArea? = null

                if (functionType != LocationAreaFunctionType.Review.typeId) {
                    val locationAdapter = LocationAreaAdapter(activity, android.R.layout.simple_spinner_item)
                    // Loading mode with the Loading type shows only the synthetic area, and
                    // currentLocation stays null, so nothing is preselected.
                    if (loadingMode && functionType == LocationAreaFunctionType.Loading.typeId) {
                        locationAdapter.add(createLoadingArea())
                    } else {
                        val allLocations = MobileScanApplication.getInstance2().configDataDoc.CrossdockResponse.LocationAreas
                        // Filters on the remapped id, so choosing UndoQuarantine lists Quarantine
                        // areas.
                        val availableLocations = allLocations.filter { area -> area.LOCATION_AREA_FUNCTION_TYPE_ID == functionType }
                        locationAdapter.addAll(availableLocations.sortedWith(LocationAreaNameComparator()))
                        // Null when locationCode is null or no listed area has that code.
                        currentLocation = locationAdapter.items.find { area -> area.LOCATION_AREA_CODE.equals(locationCode, ignoreCase = true) }
                    }
                    locationAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                    setupLocationPicker(locationAdapter, currentLocation)

                    // Also uses the remapped id, so UndoQuarantine gets the quarantine reason
                    // list.
                    addReasonCodes(functionType, MobileScanApplication.getInstance2(), reasonCodeAdapter)

                }

                // The placeholder is put at position 0, which the confirm check treats as no
                // reason chosen; for example codes A and B become Not Selected, A, B.
                if (!reasonCodeAdapter.isEmpty) {
                    val noneCode = ReasonCode()
                    noneCode.REASON_CODE_ID = 1
                    noneCode.REASON_CODE_DESCRIPTION = "- Not Selected -"
                    reasonCodeAdapter.insert(noneCode, 0)

                    binding.secondSpinner!!.adapter = reasonCodeAdapter
                    binding.statusText!!.visibility = View.VISIBLE
                    binding.secondSpinner!!.visibility = View.VISIBLE
                    binding.titleText!!.visibility = View.VISIBLE
                    binding.editText!!.visibility = View.VISIBLE
                } else {
                    // With no reason codes, the reason and comment widgets are hidden, and
                    // submitLocationMode then clears both in the view model.
                    binding.secondSpinner!!.adapter = null
                    binding.statusText!!.visibility = View.GONE
                    binding.secondSpinner!!.visibility = View.GONE
                    binding.titleText!!.visibility = View.GONE
                    binding.editText!!.visibility = View.GONE
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {

            }
        }

        Log.d("Mode Fragment", "Is lock down $lockMode for location change")

        // Called after the listener is installed, so a mode it selects also refreshes the location
        // and reason lists.
        selectModeForLocation()
    }

    /**
     * Writes nothing unless the listener allows the mode. Review stores a placeholder area with id
     * 0 and the application's location alias; every other mode stores the chosen location and then
     * the reason code and comment.
     */
    private fun submitLocationMode(functionType: LocationAreaFunctionType) {
        if (listener!!.isModeAllowed(functionType!!)) {

            val viewModel = ViewModelProvider(requireActivity()).get(CrossdockViewModel::class.java)

            viewModel.setFunctionType(functionType)

            if (functionType == LocationAreaFunctionType.Review) {
                val alias = MobileScanApplication.getInstance2().locationAlias
                viewModel.setSelectedLocation(MBLXDockLocationArea(0, null, alias, LocationAreaFunctionType.Review.typeId))
            } else {
                saveSelectedLocation(viewModel)

                // Reason data is read only while the reason spinner holds a non-empty adapter,
                // which the mode listener sets up.
                if (binding.secondSpinner!!.adapter != null && !binding.secondSpinner!!.adapter.isEmpty) {
                    val selectedCode = binding.secondSpinner!!.selectedItem as ReasonCode

                    viewModel.setReasonCode(selectedCode)

                    // A blank comment field leaves whatever comment the view model already held.
                    if (binding.editText!!.text.trim().isNotEmpty()) {
                        viewModel.comment = binding.editText!!.text.toString().trim()
                    }
                } else {
                    viewModel.setReasonCode(null)
                    viewModel.comment = null
                }
            }
        }
    }

    /**
     * Skipped when lockMode is set or no code is known. The first area whose code matches picks
     * the mode; when that area's type is not offered, Remove_From_Quarantine is chosen instead.
     * For example, in quarantine mode a scanned Staging area selects Remove_From_Quarantine, which
     * in turn lists Staging areas.
     */
    private fun selectModeForLocation() {
        if (locationCode != null && locationCode!!.isNotEmpty() && !lockMode) {
            val locationList = MobileScanApplication.getInstance2().configDataDoc.CrossdockResponse.LocationAreas
            val location = locationList.find { area -> area.LOCATION_AREA_CODE != null && area.LOCATION_AREA_CODE.equals(locationCode, ignoreCase = true) }

            if (location != null) {

                val modeAdapter = binding.firstSpinner!!.adapter as FunctionTypeAdapter
                var typeIndex = modeAdapter.getPosition(LocationAreaFunctionType.fromInt(location.LOCATION_AREA_FUNCTION_TYPE_ID))
                if (typeIndex == -1) {
                    val modeAdapter1 = binding.firstSpinner!!.adapter as FunctionTypeAdapter
                    typeIndex = modeAdapter1.getPosition(LocationAreaFunctionType.Remove_From_Quarantine)
                }
                binding.firstSpinner!!.setSelection(typeIndex, true)

            }
        }
    }

    /**
     * quarantineMode is checked first, so it wins over loadingMode. Without quarantine or dock
     * sweep, Undo is added last; the default case gives Receiving, Quarantine, Undo.
     */
    private fun addModeOptions(modeAdapter: FunctionTypeAdapter) {
        if (quarantineMode) {

            modeAdapter.add(LocationAreaFunctionType.Quarantine)
            modeAdapter.add(LocationAreaFunctionType.Remove_From_Quarantine)
            modeAdapter.add(LocationAreaFunctionType.Review)
        } else if (loadingMode) {
            modeAdapter.add(LocationAreaFunctionType.Loading)
            modeAdapter.add(LocationAreaFunctionType.UndoQuarantine)
        } else {
            modeAdapter.add(LocationAreaFunctionType.Receiving)
            modeAdapter.add(LocationAreaFunctionType.Quarantine)
        }

        if (!quarantineMode && !dockSweep) {
            modeAdapter.add(LocationAreaFunctionType.Undo)
        }
    }

    // A first entry of -1 in a reason code list means that list is not used
    private fun addReasonCodes(functionType: Int, instance2: MobileScanApplication, reasonCodeAdapter: ReasonCodeArrayAdapter) {
        var reasonCodeId: Int?
        if (functionType == LocationAreaFunctionType.Quarantine.typeId) {
            reasonCodeId = instance2.configDataDoc.CrossdockResponse.REASON_CODE_QUARANTINE_REASON_CODE[0]
            // A null first id also counts as a list that is used.
            if (reasonCodeId == null || reasonCodeId != -1) {
                instance2.configDataDoc.CrossdockResponse.REASON_CODE_QUARANTINE_REASON_CODE.forEach {
                    instance2.configDataDoc.ReasonCodes.find { reasonCode -> reasonCode.REASON_CODE_ID == it }?.let { it1 -> reasonCodeAdapter.add(it1) }
                }
                return
            }
        }
        reasonCodeId = instance2.configDataDoc.CrossdockResponse.REASON_CODE_ENTRY_REASON_CODE[0]
        if (reasonCodeId == null || reasonCodeId != -1) {
            instance2.configDataDoc.CrossdockResponse.REASON_CODE_ENTRY_REASON_CODE.forEach {
                instance2.configDataDoc.ReasonCodes.find { reasonCode -> reasonCode.REASON_CODE_ID == it }?.let { it1 -> reasonCodeAdapter.add(it1) }

            }
        }
    }

    /**
     * Stops at the first scanned area that the spinner's adapter holds, leaving
     * selectedLocationIndex at its index, or at -1 when none is found.
     */
    private fun selectLocationFromList(locations: List<MBLXDockLocationArea>) {

        for (area in locations) {
            val index = (binding.thirdSpinner!!.adapter as LocationAreaAdapter).getPosition(area)
            selectedLocationIndex = index
            if (index != -1) {
                break
            }
        }

        if (selectedLocationIndex > -1) {
            val item = (binding.thirdSpinner!!.adapter as LocationAreaAdapter).getItem(selectedLocationIndex) as MBLXDockLocationArea?
            binding.thirdSpinner!!.setSelection(selectedLocationIndex)
            // A Quarantine area stops at selection so the required reason code can be picked; any
            // other area is confirmed straight away.
            if (item == null || item.LOCATION_AREA_FUNCTION_TYPE_ID != LocationAreaFunctionType.Quarantine.typeId) {
                binding.primaryButton.performClick()
            }
        }
    }

    /**
     * In auto-complete mode the typed text is matched against area names, ignoring case and
     * surrounding spaces; with no match only a message is shown and the view model keeps its
     * previous location.
     */
    private fun saveSelectedLocation(viewModel: CrossdockViewModel) {
        if (binding.inputLayout!!.visibility == View.VISIBLE) {
            val area = mLocations.find { it.LOCATION_AREA_NAME.equals(binding.secondAutoComplete!!.text.toString().trim(), ignoreCase = true) }
            if (area != null) {
                viewModel.setSelectedLocation(area)
                viewModel.setAreas(area)
            } else {
                showMessage("Location Area not found")
            }
        } else {
            viewModel.setSelectedLocation(binding.thirdSpinner!!.selectedItem as MBLXDockLocationArea)
            viewModel.setAreas(binding.thirdSpinner!!.selectedItem as MBLXDockLocationArea)
        }
    }

    private fun setupLocationPicker(locationAdapter: LocationAreaAdapter, selectedLocation: MBLXDockLocationArea?) {

        // Long location lists are entered through an auto-complete field instead of the spinner
        if (locationAdapter.items.size >= 200) {
            mLocations = locationAdapter.items
            val data: MutableList<String> = mutableListOf()
            for (area in mLocations) {
                data.add(area.LOCATION_AREA_NAME!!)
            }

            val listAdapter = ArrayAdapter<String>(requireActivity(), android.R.layout.simple_list_item_1, data)
            binding.secondAutoComplete!!.setAdapter(listAdapter)
            binding.thirdSpinner!!.visibility = View.GONE
            binding.inputLayout!!.visibility = View.VISIBLE
            // View.setMinimumHeight takes pixels.
            binding.container!!.minimumHeight = 150

            if (!MobileScanApplication.getInstance2().isEnabled) {
                MobileUtils.setTextInput(binding.secondAutoComplete!!)
            }

            // Enter or Done with non-blank text presses confirm and consumes the event; any other
            // action, or blank text, falls back to default handling.
            binding.secondAutoComplete!!.setOnEditorActionListener(TextView.OnEditorActionListener { v, actionId, event ->
                if (actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_DONE) {
                    if (!v.text.isNullOrBlank()) {
                        clickConfirmButton()
                        return@OnEditorActionListener true
                    }
                }
                false
            })

        } else {
            binding.thirdSpinner!!.visibility = View.VISIBLE
            binding.inputLayout!!.visibility = View.GONE
            binding.thirdSpinner!!.adapter = locationAdapter
            if (selectedLocation != null) {
                // Preselects the area whose code matched locationCode.
                val index = locationAdapter.getPosition(selectedLocation)
                binding.thirdSpinner!!.setSelection(index, true)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the code so that a rebuilt view does not reuse a stale location when it selects a
        // mode.
        locationCode = null
    }

    /**
     * The spinner is rebuilt on each start. The confirm handler checks, in order: a mode is
     * selected; a visible location spinner has a selection, except in Review; Quarantine and
     * UndoQuarantine have a reason other than the placeholder at position 0; only then does it
     * submit.
     */
    override fun onStart() {
        super.onStart()
        setupModeSpinner()

        if (directReceiving) {
            binding.hintText!!.text = "From:"
        }

        binding.primaryButton.setOnClickListener {

            val functionType = binding.firstSpinner!!.selectedItem as LocationAreaFunctionType
            if (binding.firstSpinner!!.selectedItemPosition == -1) {
                showMessage("Select a Mode")
            } else if (binding.thirdSpinner!!.visibility == View.VISIBLE && binding.thirdSpinner!!.selectedItemPosition == -1 && functionType != LocationAreaFunctionType.Review) {
                showMessage("Select a To location")
            } else if ((functionType == LocationAreaFunctionType.Quarantine || functionType == LocationAreaFunctionType.UndoQuarantine) && binding.secondSpinner!!.selectedItemPosition == 0) {
                showMessage("Reason Code is required")
            } else {
                submitLocationMode(functionType)
            }
        }

        // Disabled after setup, so the preselected mode remains but cannot be changed.
        if (lockMode) {
            binding.firstSpinner!!.isEnabled = false
        }
    }

    /**
     * Stores the code and rebuilds the mode spinner so the scanned area's mode is chosen. An
     * unknown code, or lockMode, only notifies the user. Otherwise the location is chosen in the
     * spinner, or the first match's name is written into the auto-complete field.
     */
    fun onLocationScanned(locationData: String, context: Context) {

        Log.d("Mode Fragment", "Location from scan $locationData")

        locationCode = locationData
        setupModeSpinner()
        val list = MobileScanApplication.getInstance2().configDataDoc.CrossdockResponse.LocationAreas
        val areas = list.filter { item -> item.LOCATION_AREA_CODE.equals(locationData, ignoreCase = true) }
        if (areas.isEmpty() || lockMode) {
            DeviceUtils.notifyUser(context)
        } else {
            if (binding.thirdSpinner!!.visibility == View.VISIBLE) {
                selectLocationFromList(areas)
            } else {
                binding.secondAutoComplete!!.setText(areas[0].LOCATION_AREA_NAME)
            }
        }
    }

    /**
     * Shared by the editor action and any caller that needs to confirm from outside.
     */
    fun clickConfirmButton() {
        binding.primaryButton.performClick()
    }

    /**
     * Throws when the host does not implement OnModeListener, so listener is set before any later
     * lifecycle step uses it.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is OnModeListener) {
            listener = context

        } else {
            throw RuntimeException("${requireContext()} must implement OnModeListener")
        }
    }

    /**
     * Flags missing from the arguments read as false, and a missing mode or code reads as null.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            functionType = requireArguments().getSerializable(ARG_PARAM1) as LocationAreaFunctionType?
            locationCode = requireArguments().getString(ARG_PARAM2)
            quarantineMode = requireArguments().getBoolean(ARG_PARAM3)
            loadingMode = requireArguments().getBoolean(ARG_PARAM4)
            lockMode = requireArguments().getBoolean(ARG_PARAM5)
            directReceiving = requireArguments().getBoolean(ARG_PARAM6)
            dockSweep = requireArguments().getBoolean(ARG_PARAM7)
        }

        Log.d("Mode Fragment", "OnCreate lock mode $lockMode")
    }

    /**
     * Implemented by the host to veto modes at submit time.
     */
    interface OnModeListener {
        fun isModeAllowed(type: LocationAreaFunctionType): Boolean
    }

    companion object {
        private const val ARG_PARAM1 = "param1"
        private const val ARG_PARAM2 = "param2"
        private const val ARG_PARAM3 = "isQuarantine"
        private const val ARG_PARAM4 = "isLoading"
        private const val ARG_PARAM5 = "lockMode"
        private const val ARG_PARAM6 = "directReceiving"
        private const val ARG_PARAM7 = "dockSweep"

        /**
         * Packs every option into the arguments bundle so onCreate can restore them;
         * directReceiving and isDockSweep default to false.
         */
        fun newInstance(locationAreaFunctionType: LocationAreaFunctionType, location: String, lockMode: Boolean, isQuarantineEvent: Boolean, isLoading: Boolean, directReceiving: Boolean = false, isDockSweep: Boolean = false): ModeFragment {
            val fragment = ModeFragment()
            val args = Bundle()
            args.putSerializable(ARG_PARAM1, locationAreaFunctionType)
            args.putString(ARG_PARAM2, location)
            args.putBoolean(ARG_PARAM3, isQuarantineEvent)
            args.putBoolean(ARG_PARAM4, isLoading)
            args.putBoolean(ARG_PARAM5, lockMode)
            args.putBoolean(ARG_PARAM6, directReceiving)
            args.putBoolean(ARG_PARAM7, isDockSweep)
            fragment.arguments = args
            return fragment
        }
    }
}
