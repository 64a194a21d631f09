/*
 * Lets the operator check a trip in at, or out of, a crossdock door by typing or scanning a trip
 * id, and on check-in also choose a dock door and, optionally, a loading area. onCreate reads the
 * mode from the intent extra that start() sets. In check-in mode it fills both spinners from the
 * application's configuration, with a placeholder at position 0. Scans arrive through
 * showScanError, which fills the trip field or picks spinner entries, then submits once
 * validateInput passes silently. The save button sends a CrossdockRequest as JSON through the
 * NetworkFragment, and notifyStatus either shows the returned error or closes the screen.
 */
package corp.logistics.matrixmobilescan.crossdock

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.ConnectivityManager
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.RadioGroup
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import app.core.DeviceUtils
import app.core.ScanActivity

import app.ui.binding.SettingsFormBinding

import app.ui.CrossdockUtils
import app.ui.LocationAreaAdapter as LocationArrayAdapter
import app.ui.CheckType as ScreenType

import com.google.android.material.snackbar.Snackbar
import com.google.gson.JsonSyntaxException

import corp.logistics.matrix.core.ConnectivityController
import corp.logistics.matrix.core.NetworkFragment
import corp.logistics.matrix.core.DomainObjects.BaseResponse
import corp.logistics.matrixmobilescan.CrossdockEndpoints
import corp.logistics.matrixmobilescan.DomainObjects.CrossdockRequest
import corp.logistics.matrixmobilescan.DomainObjects.CrossdockResponse
import corp.logistics.matrixmobilescan.DomainObjects.LocationAreaFunctionType
import corp.logistics.matrixmobilescan.DomainObjects.MBLXDockLocationArea
import corp.logistics.matrixmobilescan.DomainObjects.MatrixMobileCrossdockResponse
import corp.logistics.matrixmobilescan.DomainObjects.ShipmentRouting
import corp.logistics.matrixmobilescan.MobileScanApplication
import corp.logistics.matrixmobilescan.MobileUtils
import corp.logistics.matrixmobilescan.R

import java.io.Serializable

/**
 * Its ConnectivityController overrides hold the connectivity manager, receive the network reply in
 * notifyStatus and restore the form in clearState.
 */
class CheckInOutActivity : ScanActivity(), ConnectivityController {
    lateinit var binding: SettingsFormBinding
    private var connectivityManager: ConnectivityManager? = null
    private lateinit var networkFragment: NetworkFragment
    /**
     * Set once in onCreate. It decides the title, whether the spinners are filled, which area ids
     * are sent and which endpoint is called.
     */
    private lateinit var screenType: ScreenType
    override fun getConnectivityManager(): ConnectivityManager? {
        return this.connectivityManager
    }

    override fun setConnectivityManager(connectivityManager: ConnectivityManager?) {
        this.connectivityManager = connectivityManager
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = SettingsFormBinding.inflate(layoutInflater)
        val root = binding.root
        setContentView(root)

        val factory = NetworkFragment.Factory

        val supportFragmentManager = this.supportFragmentManager
        networkFragment = factory.getOrCreate(supportFragmentManager, "")
        val intent = intent
        // The extra must be present, and start() is what puts it there. Without it this line
        // throws: through the !! on API 33 and later, or through casting null to ScreenType on
        // older versions.
        screenType = getSerializableExtraCompat(
            intent,
            EXTRA_SCREEN_MODE,
            ScreenType::class.java
        ) as ScreenType

        val actionBar = supportActionBar
        if (actionBar != null)
            actionBar.setDisplayHomeAsUpEnabled(true)

        val checkOutLabel = "Check Out"
        val titleBar = supportActionBar
        if (titleBar != null) {
            val title = if (screenType === ScreenType.CheckIn) "Check In" else checkOutLabel
            titleBar.setTitle(title)
        }

        // Checked only once, at creation. The screen stays on if the application is active or the
        // device is charging at that moment.
        if (MobileScanApplication.getInstance().isActive || CrossdockUtils.isCharging(this)) {
            val window = getWindow()
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }

        // Phones are locked to portrait; devices whose isTablet resource is true keep free
        // rotation.
        if (!resources.getBoolean(R.bool.isTablet)) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        val modeLabel: TextView = binding.label1
        modeLabel.setText(if (screenType === ScreenType.CheckIn) "Check In" else checkOutLabel)

        setupSubmitButton()

        // Check-out hides the first panel and returns early. Its spinners get no adapter and the
        // mode listener is never set.
        if (screenType === ScreenType.CheckOut) {
            binding.firstPanel.visibility = View.GONE

            return
        }

        val doorAdapter = LocationArrayAdapter(
            application,
            android.R.layout.simple_spinner_item
        )
        val loadingAdapter = LocationArrayAdapter(
            application,
            android.R.layout.simple_spinner_item
        )
        // The same placeholder object sits at position 0 of both adapters. That is why "position
        // 0" or "position <= 0" means nothing has been chosen, in validateInput and elsewhere.
        val notSelected = MBLXDockLocationArea()
        notSelected.LOCATION_AREA_NAME = "- Not Selected -"
        doorAdapter.add(notSelected)
        loadingAdapter.add(notSelected)
        val checkInAreas = (app as MobileScanApplication).configDataDoc.CrossdockResponse.LocationAreas
        val filteredLocationAreas = ArrayList<MBLXDockLocationArea>()
        for (area in checkInAreas) {
            // Check-out has already returned, so only areas of the Check_In function type are kept
            // here. They go into loadingAdapter, which feeds spinnerOne, the dock-door spinner.
            val isCheckAreaMatch = if (screenType === ScreenType.CheckIn) {
                area.LOCATION_AREA_FUNCTION_TYPE_ID == LocationAreaFunctionType.Check_In.typeId
            } else {
                area.LOCATION_AREA_FUNCTION_TYPE_ID == LocationAreaFunctionType.Check_Out.typeId
            }
            if (isCheckAreaMatch) {
                filteredLocationAreas.add(area)
            }
        }
        // Sorting by LOCATION_AREA_NAME comes after the placeholder was added, so the placeholder
        // stays first.
        val c: Comparator<in MBLXDockLocationArea> = LocationNameComparator()
        loadingAdapter.addAll(ArrayList<MBLXDockLocationArea>(filteredLocationAreas.sortedWith(c)))

        val loadingAreasData = (app as MobileScanApplication).configDataDoc.CrossdockResponse.LocationAreas
        val filteredLoadingAreas = ArrayList<MBLXDockLocationArea>()
        for (area in loadingAreasData) {
            // Loading-type areas fill doorAdapter, which feeds spinnerTwo, the loading-area
            // spinner shown only when optionOne is checked.
            if (area.LOCATION_AREA_FUNCTION_TYPE_ID == LocationAreaFunctionType.Loading.typeId) {
                filteredLoadingAreas.add(area)
            }
        }
        val c1: Comparator<in MBLXDockLocationArea> = LoadingAreaNameComparator()
        doorAdapter.addAll(ArrayList<MBLXDockLocationArea>(filteredLoadingAreas.sortedWith(c1)))
        doorAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        loadingAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)

        binding.spinnerOne.setAdapter(loadingAdapter)
        binding.spinnerTwo.setAdapter(doorAdapter)

        setupModeListener()

        binding.spinnerOne.setOnItemSelectedListener(object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                // Picking a real entry clears the "Dock Door Required" message that
                // validateInput(true) may have set; the placeholder leaves it in place.
                if (position > 0) binding.label3.setText("")
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        })

        binding.spinnerTwo.setOnItemSelectedListener(object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                // Clears the "Loading Area Required" message in the same way for spinnerTwo.
                if (position > 0) binding.label5.setText("")
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        })
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.getItemId()) {
            android.R.id.home -> {
                finish()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    private fun setupSubmitButton() {
        // The submit steps run in order: validation with visible errors, the trip-id check, the
        // dock-door check, then building and sending the request. Any failed step returns
        // silently.
        binding.saveButton.setOnClickListener { view: View? ->
            if (!validateInput(true)) return@setOnClickListener


            // The trip id must parse as an Int greater than 1. For example, "1" and "abc" (which
            // becomes 0) stop here, while "2" goes on. This also makes the toInt() below unable to
            // throw.
            if (binding.inputField.getText() == null || binding.inputField.getText()!!.length <= 0 || (binding.inputField.getText().toString()
                    .toIntOrNull() ?: 0) <= 1
            ) return@setOnClickListener

            // Check-in needs a selected dock door; check-out can always proceed
            if ((screenType !== ScreenType.CheckIn || binding.spinnerOne.getSelectedItemPosition() <= 0)
                && screenType !== ScreenType.CheckOut
            ) return@setOnClickListener

            val routing = ShipmentRouting()
            // Only the trip id and, for check-in, the area ids are set here. The rest of the
            // request comes from CrossdockUtils.buildCrossdockRequest.
            routing.TRIP_INSTANCE_ID = binding.inputField.getText().toString().toInt()

            applyAreaIds(routing)

            val request = CrossdockUtils.buildCrossdockRequest()
            request.SHIPMENT_ROUTING = routing

            // The function type follows the radio group: optionOne sends Loading, anything else
            // sends Receiving.
            request.LOCATION_AREA_FUNCTION_TYPE_ID =
                (if (binding.optionOne.isChecked()) LocationAreaFunctionType.Loading else LocationAreaFunctionType.Receiving)
                    .typeId
            sendCheckRequest(
                if (screenType === ScreenType.CheckIn) CrossdockEndpoints.doorCheckInUrl() else CrossdockEndpoints.doorCheckOutUrl(),
                request
            )
        }
    }

    /**
     * Only check-in sends area ids. The dock door id is always taken from spinnerOne, whose
     * earlier checks ensure a real entry. The loading area id is added only if its panel is
     * visible and something other than the placeholder is chosen.
     */
    private fun applyAreaIds(routing: ShipmentRouting) {
        if (screenType === ScreenType.CheckIn) {
            var locationArea = binding.spinnerOne.getSelectedItem() as MBLXDockLocationArea
            routing.DOOR_LOCATION_AREA_ID = locationArea.LOCATION_AREA_ID

            if (binding.secondPanel.getVisibility() == View.VISIBLE) {
                if (binding.spinnerTwo.getSelectedItemPosition() > 0) {
                    locationArea = binding.spinnerTwo.getSelectedItem() as MBLXDockLocationArea
                    routing.LOADING_LOCATION_AREA_ID = locationArea.LOCATION_AREA_ID
                }
            }
        }
    }

    private fun setupModeListener() {
        // Only check-in with option_one checked shows the loading-area panel and its error label.
        // Any other choice hides both, so applyAreaIds and validateInput then ignore spinnerTwo.
        binding.optionGroup.setOnCheckedChangeListener { group: RadioGroup?, checkedId: Int ->
            if (checkedId == R.id.option_one) {
                if (screenType === ScreenType.CheckIn) {
                    binding.secondPanel.visibility = View.VISIBLE
                    binding.label5.visibility = View.VISIBLE
                    return@setOnCheckedChangeListener
                }
            }

            binding.secondPanel.visibility = View.GONE
            binding.label5.visibility = View.GONE
        }
    }

    private fun sendCheckRequest(url: String, request: CrossdockRequest) {
        // The progress bar replaces the form until clearState fades it back.
        DeviceUtils.crossFadeViews(this, binding.contentLayout, binding.progressBar, true)

        networkFragment.setUrl(url)
        // The URL must be set before startTask, since the task posts the JSON body to whatever URL
        // the fragment holds.
        networkFragment.startTask(DeviceUtils.createGson().toJson(request))
    }

    /**
     * On a success the screen closes; on an error it stays open so the user can correct the entry
     * and resend.
     */
    override fun notifyStatus(json: String) {
        var response: BaseResponse

        try {
            response = DeviceUtils.createGson()
                .fromJson<CrossdockResponse>(json, CrossdockResponse::class.java)
        } catch (e: JsonSyntaxException) {
            // A reply that is not valid JSON becomes a synthetic response with errorCode 1. Its
            // message carries the parser error plus the raw reply, so it is shown like any server
            // error.
            response = CrossdockResponse()

            response.errorMessage = e.message + "\n" + json
            response.errorCode = 1
        }

        // Any errorCode above 0 counts as a failure, and 0 or below counts as success.
        if (response.errorCode > 0) {
            val builder = AlertDialog.Builder(this)
            builder.setMessage(response.errorMessage).setTitle("Error")
                .setPositiveButton("Ok", null)

            builder.show()
        } else
            finish()
    }

    override fun clearState() {
        DeviceUtils.crossFadeViews(this, binding.contentLayout, binding.progressBar, false)
    }

    override fun updateState(progressCode: Int, percentComplete: Int) {
    }

    // A scan is matched against the trip label preamble first, then the location area preamble
    override fun showScanError(scanValue: String?) {
        // Only non-empty scans are examined here; an empty one goes to the base class handling.
        if (scanValue == null || scanValue.length == 0) {
            super.showScanError(scanValue)

            return
        }

        val mobileResponse = (app as MobileScanApplication).configDataDoc.CrossdockResponse

        // A preamble holding the text "null" (in any case) means the configuration cannot classify
        // scans. The user gets a dialog and nothing is filled.
        if (mobileResponse.TRIP_LABEL_PREAMBLE.equals(
                "null",
                true
            ) || mobileResponse.LOCATION_AREA_LABEL_PREAMBLE.equals("null", true)
        ) {
            val builder = AlertDialog.Builder(this)
            builder.setMessage("Unable to determine scan").setTitle("Error")
                .setPositiveButton("ok", null)

            builder.show()

            return
        }

        var handled = false

        // The preamble length must be positive and shorter than the scan, so some value remains
        // after the prefix.
        if (mobileResponse.TRIP_LABEL && !mobileResponse.TRIP_LABEL_PREAMBLE.equals(
                "null",
                true
            )
            && mobileResponse.TRIP_LABEL_PREAMBLE_LENGTH > 0 && mobileResponse.TRIP_LABEL_PREAMBLE_LENGTH < scanValue.length
        ) {
            // The scan's first PREAMBLE_LENGTH characters are compared, ignoring case, with the
            // start of the configured preamble. For example, with preamble "TR" and length 2, the
            // scan "TR12345" matches, and "12345" (minus any check digit) becomes the trip id.
            if (mobileResponse.TRIP_LABEL_PREAMBLE.startsWith(
                    scanValue.substring(0, mobileResponse.TRIP_LABEL_PREAMBLE_LENGTH),
                    true
                )
            ) {
                parseTripLabel(scanValue, mobileResponse)
                handled = true
            }
        }

        // The location-area rule is tried only when the scan was not taken as a trip label, so
        // trip labels win when both prefixes match.
        if (!handled && mobileResponse.LOCATION_AREA_LABEL && !mobileResponse.LOCATION_AREA_LABEL_PREAMBLE.equals(
                "null",
                true
            )
            && mobileResponse.LOCATION_AREA_LABEL_PREAMBLE_LENGTH > 0 && mobileResponse.LOCATION_AREA_LABEL_PREAMBLE_LENGTH < scanValue.length
        ) {
            if (mobileResponse.LOCATION_AREA_LABEL_PREAMBLE.startsWith(
                    scanValue.substring(0, mobileResponse.LOCATION_AREA_LABEL_PREAMBLE_LENGTH),
                    true
                )
            ) {
                // The location code is whatever follows the preamble, with the check digit removed
                // when the configuration says one is used.
                var locEnd = scanValue.substring(mobileResponse.LOCATION_AREA_LABEL_PREAMBLE_LENGTH)
                locEnd = MobileUtils.stripCheckDigit(
                    locEnd,
                    mobileResponse.LOCATION_AREA_LABEL_USE_CHECK_DIGIT,
                    true
                )

                selectAreasByCode(locEnd)

                handled = true
            }
        }

        // Neither prefix matched, so the user is alerted through DeviceUtils.notifyUser.
        if (!handled) {
            DeviceUtils.notifyUser(this)
        }

        // This runs whether or not the scan was recognised. Once the trip id and required spinners
        // are all filled, the form submits itself without showing error messages.
        if (validateInput(false)) {
            binding.saveButton.callOnClick()
        }
    }

    /**
     * Fills the trip field only if the part after the preamble, without its check digit, parses as
     * an Int. Otherwise a snackbar is shown and the field keeps its old value.
     */
    private fun parseTripLabel(scanValue: String, mobileResponse: MatrixMobileCrossdockResponse) {
        val `val` = MobileUtils.stripCheckDigit(
            scanValue.substring(mobileResponse.TRIP_LABEL_PREAMBLE_LENGTH),
            mobileResponse.TRIP_LABEL_USE_CHECK_DIGIT, true
        )

        try {
            Integer.parseInt(`val`)
        } catch (e: Exception) {
            e.printStackTrace()
            Snackbar.make(binding.inputField, "Trip Id can only be numeric", Snackbar.LENGTH_SHORT)
                .show()
            return
        }

        binding.inputField.setText(`val`)
    }

    /**
     * Every check runs, so all missing fields are flagged at once. With showErrors false the
     * result is computed without changing any message.
     */
    private fun validateInput(showErrors: Boolean): Boolean {
        var valid = true

        if (binding.inputField.getText().isNullOrEmpty()) {
            if (showErrors) binding.inputField.setError("Trip Id Required")

            valid = false
        }

        // In check-out spinnerOne has no items, so its selected position is not 0 and this check
        // does not block.
        if (binding.spinnerOne.getSelectedItemPosition() == 0) {
            if (showErrors) binding.label3.setText("Dock Door Required")

            valid = false
        }

        // A loading area is required only while its panel is visible.
        if (binding.secondPanel.getVisibility() == View.VISIBLE && binding.spinnerTwo.getSelectedItemPosition() == 0) {
            valid = false

            if (showErrors) binding.label5.setText("Loading Area Required")
        }

        return valid
    }

    /**
     * Looks for the scanned code, ignoring case, among the items of both spinners. The first match
     * found in each becomes a candidate.
     */
    private fun selectAreasByCode(code: String) {
        val adapter1 = binding.spinnerOne.getAdapter() as? LocationArrayAdapter
        val dock: MBLXDockLocationArea? =
            adapter1?.getItems()?.firstOrNull() { it.LOCATION_AREA_CODE.equals(code, true) }
        val adapter2 = binding.spinnerTwo.getAdapter() as? LocationArrayAdapter
        val loading: MBLXDockLocationArea? =
            adapter2?.getItems()?.firstOrNull { it.LOCATION_AREA_CODE.equals(code, true) }
        // The code matches no area in either spinner, so the user is alerted and nothing changes.
        if (dock == null && loading == null) {
            DeviceUtils.notifyUser(this)

            return
        }

        val dockPos: Int =
            if (dock == null) -1 else (binding.spinnerOne.getAdapter() as LocationArrayAdapter).getPosition(
                dock
            )
        val loadingPos: Int =
            if (loading == null) -1 else (binding.spinnerTwo.getAdapter() as LocationArrayAdapter).getPosition(
                loading
            )

        // The dock door spinner takes the match when it is still on the placeholder, or when the
        // loading panel is hidden. For example, with a door already chosen and the panel visible,
        // a code found in both spinners goes to spinnerTwo instead.
        if (dockPos > -1) {
            if (binding.spinnerOne.getSelectedItemPosition() == 0) {
                binding.spinnerOne.setSelection(dockPos, true)

                return
            } else if (binding.secondPanel.getVisibility() != View.VISIBLE) {
                binding.spinnerOne.setSelection(dockPos, true)

                return
            }
        }

        // Setting the selection fires spinnerTwo's listener, which clears its error label.
        if (loadingPos > -1 && binding.secondPanel.getVisibility() == View.VISIBLE)
            binding.spinnerTwo.setSelection(loadingPos, true)
    }

    /**
     * Reads a Serializable extra using the typed overload on API 33 and later, and the untyped one
     * on older versions.
     */
    fun getSerializableExtraCompat(
        intent: Intent,
        key: String,
        clazz: Class<*>
    ): Serializable? {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) intent.getSerializableExtra(
            key,
            clazz as Class<Serializable>
        )!! else intent.getSerializableExtra(key)
    }

    /**
     * Orders areas by LOCATION_AREA_NAME. compareValues places a null name before any non-null
     * name.
     */
    class LoadingAreaNameComparator : java.util.Comparator<MBLXDockLocationArea> {
        override fun compare(l: MBLXDockLocationArea, r: MBLXDockLocationArea): Int {
            return compareValues(
                l.LOCATION_AREA_NAME,
                r.LOCATION_AREA_NAME
            )
        }
    }

    /**
     * Same ordering by LOCATION_AREA_NAME, used for the dock-door spinner.
     */
    class LocationNameComparator : java.util.Comparator<MBLXDockLocationArea> {
        override fun compare(l: MBLXDockLocationArea, r: MBLXDockLocationArea): Int {
            return compareValues(
                l.LOCATION_AREA_NAME,
                r.LOCATION_AREA_NAME
            )
        }
    }

    companion object {
        const val EXTRA_SCREEN_MODE: String = "mode"

        /**
         * Opens the screen with the mode stored under EXTRA_SCREEN_MODE, the key onCreate reads,
         * so this is the expected way to launch it.
         */
        fun start(context: Context, mode: ScreenType) {
            val intent = Intent(context, CheckInOutActivity::class.java)
            intent.putExtra(EXTRA_SCREEN_MODE, mode)
            context.startActivity(intent)
        }
    }
}
