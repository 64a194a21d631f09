/*
 * Shows a form where the user either enters a trip id or picks a crossdock location area, and
 * reports the choice to the host activity. onStart builds the area list from the application's
 * config data, filtered by function type and with duplicate ids removed. Fewer than 200 areas go
 * into a sorted spinner; 200 or more go into a type-ahead text field. The submit button checks
 * which input was filled and calls the listener. Quarantine areas first need a reason code, which
 * is stored in the activity-scoped CrossdockViewModel before the listener is called.
 */
package corp.logistics.matrixmobilescan.crossdock

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.ArrayAdapter

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import app.ui.binding.ScrollFormBinding
import app.ui.LocationAreaAdapter
import corp.logistics.matrix.domainobjects.ReasonCode
import corp.logistics.matrix.domainobjects.utils.ReasonCodeArrayAdapter
import corp.logistics.matrixmobilescan.DomainObjects.LocationAreaFunctionType
import corp.logistics.matrixmobilescan.DomainObjects.MBLXDockLocationArea
import corp.logistics.matrixmobilescan.MobileScanApplication
import corp.logistics.matrixmobilescan.MobileUtils

/**
 * The host activity must implement OnDirectReceivingFragmentListener, otherwise onAttach throws;
 * every result leaves through that listener.
 */
class DirectReceivingFragment : Fragment() {

    /**
     * Assigned in onCreateView, so any code reading it must run after the view is created, as
     * onStart does.
     */
    lateinit var binding: ScrollFormBinding
    private var listener: OnDirectReceivingFragmentListener? = null
    /**
     * Assigned only by setupLocationAutoComplete; the submit lookup and the text watcher read it
     * by name, so they rely on the type-ahead path having run.
     */
    private lateinit var locations: List<MBLXDockLocationArea>
    private var mLocationToRemove=""
    private var mIsDirectStaging = false
    /**
     * Location code to auto-select and submit; selectInitialLocation clears it after a submit so a
     * later onStart does not submit again.
     */
    private var mLocation = ""
    /**
     * Kept so a repeated onStart can detach the previous watcher before adding a new one.
     */
    private var locationTextWatcher: TextWatcher? = null
    companion object {
        /**
         * The bundle keys here must match the ones read back in onCreate.
         */
        fun newInstance(mLocationToRemove:String,mIsDirectStaging:Boolean,mLocation: String) =
            DirectReceivingFragment().apply {
                arguments = Bundle().apply {
                    putString("mLocationToRemove", mLocationToRemove)
                    putBoolean("mIsDirectStaging", mIsDirectStaging)
                    putString("mLocation", mLocation)
                }
            }
    }
    /**
     * Callers send a trip id with a null area, a null id with an area, or both null from the
     * primary button.
     */
    interface OnDirectReceivingFragmentListener {
        fun onAreaSelected(tripId: Int?, selectedArea: MBLXDockLocationArea?)
    }
    /**
     * Runs on every start, so the adapters, click handlers and auto-selection are rebuilt each
     * time the fragment becomes visible.
     */
    override fun onStart() {
        super.onStart()
        val adapter = LocationAreaAdapter(context, android.R.layout.simple_spinner_item)
        // Sits at spinner position 0; the submit and reason-code checks treat position 0 as no
        // choice.
        val notSelected = MBLXDockLocationArea().apply { LOCATION_AREA_NAME = "- Not Selected -" }


       if (!MobileScanApplication.getInstance2().isEnabled) {
            MobileUtils.setTextInput(binding.thirdInput)
            MobileUtils.setTextInput(binding.dropdownInput)
        }
        adapter.add(notSelected)

        // Read fresh on each start, so any change to the config document shows up on the next
        // start.
        var options = MobileScanApplication.getInstance2().getConfigDataDoc().CrossdockResponse.LocationAreas

        // Drop every area that is not a loading or quarantine area (or staging when direct staging)
        options =  options.filterNot { option ->
            if (mIsDirectStaging) {
                   option.LOCATION_AREA_FUNCTION_TYPE_ID != LocationAreaFunctionType.Loading.typeId
                        && option.LOCATION_AREA_FUNCTION_TYPE_ID != LocationAreaFunctionType.Quarantine.typeId
                        && option.LOCATION_AREA_FUNCTION_TYPE_ID != LocationAreaFunctionType.Staging.typeId
            } else {
                option.LOCATION_AREA_FUNCTION_TYPE_ID != LocationAreaFunctionType.Loading.typeId
                        && option.LOCATION_AREA_FUNCTION_TYPE_ID != LocationAreaFunctionType.Quarantine.typeId
            }
        }
        // Match ignores case, so "dock1" also drops an area coded "DOCK1".
        if (mLocationToRemove.isNotBlank()) {
            options = options.filterNot { it.LOCATION_AREA_CODE.equals(mLocationToRemove, ignoreCase = true) }
        }
        // Keep the first area for each id
        val options1 = HashMap<Int, MBLXDockLocationArea>()
        for (t in options) {
            if (!options1.containsKey(t.LOCATION_AREA_ID)) {
                options1[t.LOCATION_AREA_ID] = t
            }
        }
        // The list follows HashMap iteration order, not config order; the spinner path sorts it,
        // but the type-ahead suggestions keep this order.
        val res = options1.values.toList()

        // -- Choose Location
        //-- Choose Dock Location Action Listener
        binding.submitButton.setOnClickListener {
            // A trip id counts as entered only when it parses above 1, so "1" is treated as empty.
            // Text that is not a decimal Int is treated as no trip id.
            if (binding.thirdInput.text!!.isNotEmpty() && (binding.thirdInput.text.toString().toIntOrNull() ?: 0) > 1 && (binding.secondSpinner.selectedItemPosition > 0 || !binding.dropdownInput.text.isNullOrBlank())
            )
            { val builder: AlertDialog.Builder = AlertDialog.Builder(requireActivity());
                // Shown when a trip id above 1 is entered together with either a spinner choice or
                // typed location text.
                builder.setMessage("You have to fill either one. You can't scan both").setTitle("Error")
                    .setPositiveButton("Ok", null)
                builder.show()
                return@setOnClickListener }

            // The trip id takes precedence over the area inputs. For example, "25" calls
            // onAreaSelected(25, null), while "1" or "abc" falls through to the area checks.
            if(binding.thirdInput.text != null &&
                binding.thirdInput.text!!.isNotEmpty() &&
                (binding.thirdInput.text.toString().toIntOrNull() ?: 0) > 1
            ){
                // Hide the keyboard
                val imm = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
                imm?.hideSoftInputFromWindow(binding.thirdInput.windowToken, 0)

                //Send the Task ID to other Fragments
                listener?.onAreaSelected(binding.thirdInput.text.toString().toInt(), null)

            }
            else if((binding.secondSpinner.selectedItemPosition > 0)){
                // Position 0 is the placeholder, so only a real area reaches chooseLocation.
                chooseLocation(binding.secondSpinner.selectedItem as MBLXDockLocationArea)

            }else if(!binding.dropdownInput.text.isNullOrBlank()
            ){
               // Check if the entered location matches any area in the list
                val matchingArea = locations.firstOrNull {
                    // Needs the whole area name, trimmed and in any case; a partial name such as
                    // "Dock" for "Dock 12" gives the not-found error.
                    it.LOCATION_AREA_NAME.equals(binding.dropdownInput.text.toString().trim(), ignoreCase = true)
                }

                if (matchingArea != null) {
                    // Proceed with selected area
                    chooseLocation(matchingArea)
                } else {
                   val builder = AlertDialog.Builder(requireActivity())
                    builder.setMessage("Location Are not found").setTitle("Error")
                        .setPositiveButton("Ok", null)
                    builder.show()
                }
            } else{
                // Reached when no input is usable, including a trip id of 1 or less; focus goes
                // back to the trip id field.
                binding.thirdInput.requestFocus()
                val builder = AlertDialog.Builder(requireActivity())
                builder.setMessage("You have to fill either one.").setTitle("Error")
                    .setPositiveButton("Ok", null)
                builder.show()
            }
        }


        // The limit is inclusive: 200 areas switch to type-ahead, 199 stay in the spinner.
        if (res.size >= 200) {
            // Setup auto-complete text view
            setupLocationAutoComplete(res)
        } else {
            // The placeholder was added first, so sorting only the real areas keeps it at position
            // 0.
            adapter.addAll(res.sortedWith(LocationNameComparator()))

            //The spinner will use this
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            binding.secondSpinner.adapter = adapter
            binding.secondSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                    // Also fires for the placeholder; its function type is not the quarantine id,
                    // so the reason-code views get hidden.
                    val selectedAreaCode =    parent.getItemAtPosition(position) as MBLXDockLocationArea?
                    val functionTypeId =    selectedAreaCode?.LOCATION_AREA_FUNCTION_TYPE_ID
                    updateQuarantineViews(functionTypeId)
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {}
            }


            // Auto-Select
            selectInitialLocation()

        }

        // Reports both values as null, so the host cannot confuse it with a trip id or an area
        // choice.
        binding.primaryButton.setOnClickListener { listener?.onAreaSelected(null, null) }


    }

    /**
     * Public entry for the host to push a location after start; it goes through the spinner
     * adapter, so it needs the spinner path to have been set up.
     */
    fun setLocation(location:String){
        mLocation = location
        selectInitialLocation()
    }

    private fun selectInitialLocation() {
        val adapter = adapter

        val locations = adapter.items
        // Codes of one character or less are ignored, so an empty mLocation does nothing.
        if (mLocation.length > 1) {
            val index = locations.indexOfFirst {
                it.LOCATION_AREA_CODE.toString().lowercase() == mLocation.lowercase()
            }
            // Uses -1 when no code matches, ignoring case.
            binding.secondSpinner.setSelection(index)

            // This check is case-sensitive, unlike the index lookup above. Quarantine areas are
            // not auto-submitted, because they still need a reason code. A submitted location is
            // used up, so onStart does not submit it again when the screen restarts.
            for (item in locations) {
                if (item.LOCATION_AREA_CODE == mLocation &&
                    item.LOCATION_AREA_FUNCTION_TYPE_ID != LocationAreaFunctionType.Quarantine.typeId
                ) {
                    binding.submitButton.callOnClick()
                    mLocation = ""
                }
            }
        }
    }


    /**
     * Casts each time it is read, so it only works while the spinner's adapter is the
     * LocationAreaAdapter set in onStart.
     */
    private val adapter get()  = binding.secondSpinner.adapter as LocationAreaAdapter
    /**
     * Returns false only when a quarantine area has no reason code yet; otherwise it notifies the
     * listener and returns true.
     */
    private fun chooseLocation(selectedArea: MBLXDockLocationArea): Boolean {
        if (selectedArea.LOCATION_AREA_FUNCTION_TYPE_ID == LocationAreaFunctionType.Quarantine.typeId) {

            // Position 0 is the "- Not Selected -" entry that populateReasonCodes inserts, and an
            // empty spinner reports -1, so both cases are rejected here.
            if (binding.firstSpinner.selectedItemPosition <= 0) {
                binding.titleText.visibility = View.VISIBLE
                binding.titleText.setText("Please select a reason code")
                return false
            }

            // Scoped to the activity, so other fragments of the same activity can read the reason
            // and filter code set here.
            val viewModel = ViewModelProvider(requireActivity()).get(CrossdockViewModel::class.java)
            if (binding.firstSpinner.adapter != null && !binding.firstSpinner.adapter.isEmpty) {
                viewModel.setReasonCode(binding.firstSpinner.selectedItem as ReasonCode)
                // A blank or whitespace-only filter entry leaves the view model's previous filter
                // code unchanged.
                if (!binding.firstInput.text?.trim().isNullOrEmpty()) {
                    viewModel.setFilterCode(binding.firstInput.text.toString().trim())
                }
            } else {
                viewModel.setReasonCode(null)
                viewModel.setFilterCode(null)
            }
        }

        //Send the Area Code to other Fragments
        listener?.onAreaSelected(null, selectedArea)
        return true
    }

/**
 * Shows the reason-code container and filter input only for quarantine areas, and rebuilds the
 * reason list each time one is chosen.
 */
private fun updateQuarantineViews(functionTypeId: Int?) {
    val mobileScanApplication = MobileScanApplication.getInstance2()
    if ( functionTypeId == LocationAreaFunctionType.Quarantine.typeId) {
        binding.secondContainer.visibility = View.VISIBLE
        binding.firstInputLayout.visibility = View.VISIBLE
        populateReasonCodes(functionTypeId, mobileScanApplication)

    } else {
        binding.secondContainer.visibility = View.GONE
        binding.firstInputLayout.visibility = View.GONE
    }
}

    /**
     * compareValues puts a null name before any non-null name and compares the rest as strings, so
     * "Dock 10" sorts before "Dock 9".
     */
    class LocationNameComparator : java.util.Comparator<MBLXDockLocationArea> { override fun compare(a: MBLXDockLocationArea, b: MBLXDockLocationArea) = compareValues(a.LOCATION_AREA_NAME, b.LOCATION_AREA_NAME); }

    /**
     * Used instead of the spinner when the list is long; it hides the spinner and shows the
     * typed-entry layout.
     */
    private fun setupLocationAutoComplete(locations: List<MBLXDockLocationArea>) {
        binding.thirdInputLayout.visibility=View.VISIBLE
        binding.secondSpinner.visibility = View.GONE
        this.locations = locations

        // Every area must have a name here; a null name throws.
        val locationNames = locations.map { it.LOCATION_AREA_NAME!! }
        val adapter = ArrayAdapter(requireActivity(), android.R.layout.simple_list_item_1, locationNames)
        binding.dropdownInput.setAdapter(adapter)
        binding.firstContainer.minimumHeight=150
        addLocationTextWatcher()

        // IME_NULL covers a hardware Enter key and IME_ACTION_DONE the keyboard's Done action;
        // blank text returns false so the key is not consumed.
        binding.dropdownInput.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_DONE) {
                if(v.text!=null && v.text.isNotBlank()) {
                    binding.submitButton.callOnClick()
                    return@setOnEditorActionListener true
                }
            }
            false
        }
    }

    /**
     * Builds a fresh adapter on each call, so earlier choices in the reason spinner are discarded.
     */
    private fun populateReasonCodes(functionTypeId: Int?,mobileScanApplication: MobileScanApplication) {

        val reasonCodeAdapter = ReasonCodeArrayAdapter(requireActivity(), android.R.layout.simple_spinner_item)
        reasonCodeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)

        // A null or empty list, or one whose first element is -1, adds no reason codes, leaving
        // only the placeholder.
        if (functionTypeId ==  LocationAreaFunctionType.Quarantine.typeId &&
            mobileScanApplication.configDataDoc.CrossdockResponse.REASON_CODE_QUARANTINE_REASON_CODE != null &&
            mobileScanApplication.configDataDoc.CrossdockResponse.REASON_CODE_QUARANTINE_REASON_CODE.isNotEmpty() &&
            (mobileScanApplication.configDataDoc.CrossdockResponse.REASON_CODE_QUARANTINE_REASON_CODE[0] != -1)) {

            val quarantine = mobileScanApplication.configDataDoc.CrossdockResponse.REASON_CODE_QUARANTINE_REASON_CODE

            for (reasonCodeId in quarantine) {
                // The order follows the config id list and ids with no match are skipped. For
                // example, [5, 9, 12] with 9 missing gives: placeholder, 5, 12.
                val  result = mobileScanApplication.configDataDoc.ReasonCodes.find { x -> x.REASON_CODE_ID == reasonCodeId }
                if (null != result) reasonCodeAdapter.add(result)

            }
        }else {
            if (mobileScanApplication.configDataDoc.CrossdockResponse.REASON_CODE_ENTRY_REASON_CODE != null &&
                mobileScanApplication.configDataDoc.CrossdockResponse.REASON_CODE_ENTRY_REASON_CODE.isNotEmpty() &&
                mobileScanApplication.configDataDoc.CrossdockResponse.REASON_CODE_ENTRY_REASON_CODE[0] != -1) {

                val quarantine = mobileScanApplication.configDataDoc.CrossdockResponse.REASON_CODE_ENTRY_REASON_CODE

                for (reasonCodeId in quarantine) {
                    val  result = mobileScanApplication.configDataDoc.ReasonCodes.find { x -> x.REASON_CODE_ID == reasonCodeId }
                    if (null != result) reasonCodeAdapter.add(result)

                }
            }
        }

        val reasonCodeNotSelected = ReasonCode()
        reasonCodeNotSelected.REASON_CODE_ID = 1
        reasonCodeNotSelected.REASON_CODE_DESCRIPTION = "- Not Selected -"
        // Inserted after the lookups so it always ends up at index 0, whichever branch filled the
        // adapter.
        reasonCodeAdapter.insert(reasonCodeNotSelected, 0)
        binding.firstSpinner.adapter = reasonCodeAdapter
    }


    /**
     * Removing the old watcher first keeps repeated onStart calls from stacking watchers that
     * would each update the views.
     */
    private fun addLocationTextWatcher() {
        // Add Text Change Listener to detect when the user types
        locationTextWatcher?.let { binding.dropdownInput.removeTextChangedListener(it) }
        val watcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Triggered when the user types something in the AutoCompleteTextView

                val selectedArea = locations.firstOrNull {
                    it.LOCATION_AREA_NAME.equals(binding.dropdownInput.text.toString().trim(), ignoreCase = true)
                }

                // Text that matches no area name leaves the quarantine views as they were.
                if (selectedArea != null) {
                    updateQuarantineViews(selectedArea.LOCATION_AREA_FUNCTION_TYPE_ID)
                }

            }

            override fun afterTextChanged(s: Editable) {}
        }
        locationTextWatcher = watcher
        binding.dropdownInput.addTextChangedListener(watcher)


    }

    /**
     * Fails fast when the host does not implement the listener, so later listener calls only go
     * silent after onDetach.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is OnDirectReceivingFragmentListener) {
            listener = context
        } else {
            throw RuntimeException("$context must implement OnDirectReceivingFragmentListener")
        }
    }

    /**
     * Cleared so that clicks arriving after detach do not reach the old activity.
     */
    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    /**
     * Reads the values written by newInstance; without arguments the field defaults stay in place.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            mLocationToRemove = requireArguments().getString("mLocationToRemove")!!
            mIsDirectStaging = requireArguments().getBoolean("mIsDirectStaging", false)
            // toString turns a missing value into the text "null" instead of failing.
            mLocation = requireArguments().getString("mLocation").toString()

        }
    }

    /**
     * Inflates without attaching to the container, because the fragment manager adds the returned
     * root itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        return ScrollFormBinding.inflate(inflater, container, false)
            .apply { binding = this }.root
    }
}
