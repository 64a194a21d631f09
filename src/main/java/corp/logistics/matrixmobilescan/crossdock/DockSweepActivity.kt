/*
 * Lets a user scan or type a barcode, sorts it into a master, package or location-area label by
 * configured preambles, and queries the crossdock service through a shared NetworkFragment. Every
 * reply arrives in notifyStatus, which branches on downloadType. A package lookup that finds
 * nothing falls back to a value-added-service lookup. A first hit there offers to receive the
 * package through a ModeFragment, whose chosen area, published by the view model, triggers
 * submitDockSweep. Scanning a location area while a package list is held stages those packages
 * there and then looks them up again by the first package label.
 */
package corp.logistics.matrixmobilescan.crossdock

import android.app.AlertDialog
import android.content.pm.ActivityInfo
import android.net.ConnectivityManager
import android.os.Bundle
import android.text.InputType
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.EditorInfo

import androidx.activity.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager

import app.core.DeviceUtils
import app.core.ListDividerDecoration
import app.core.ScanActivity

import app.ui.CrossdockUtils
import app.ui.PackageAdapter

import app.ui.binding.ProfileFormBinding

import corp.logistics.matrix.core.ConnectivityController
import corp.logistics.matrix.core.NetworkFragment
import corp.logistics.matrix.domainobjects.ReasonCode
import corp.logistics.matrixmobilescan.DomainObjects.CrossdockResponse
import corp.logistics.matrixmobilescan.DomainObjects.LocationAreaFunctionType
import corp.logistics.matrixmobilescan.DomainObjects.MBLXDockLocationArea
import corp.logistics.matrixmobilescan.DomainObjects.MBLXDockPkg
import corp.logistics.matrixmobilescan.DomainObjects.MatrixMobileCrossdockResponse
import corp.logistics.matrixmobilescan.MobileScanApplication
import corp.logistics.matrixmobilescan.MobileUtils
import corp.logistics.matrixmobilescan.CrossdockEndpoints
import corp.logistics.matrixmobilescan.R

import java.util.Date

class DockSweepActivity : ScanActivity(), ConnectivityController, ModeFragment.OnModeListener {
    lateinit var binding: ProfileFormBinding
    private val viewModel: CrossdockViewModel by viewModels()
    private var connectivityManager: ConnectivityManager? = null
    /**
     * Set just before each request so notifyStatus knows how to read the reply: GetPackages,
     * GetPackagesVAS, ValueAddedService or UpdateLocation.
     */
    private lateinit var downloadType: CrossdockTask
    /**
     * Packages from the last lookup that showed or offered results; later requests read the
     * LOCATION_AREA_ID and PACKAGE_LABEL of its first element.
     */
    private var packageList: ArrayList<MBLXDockPkg>? = null
    /**
     * True from receivePackages until the next reply, which then re-queries instead of showing
     * results; requestPackagesByLabel clears it.
     */
    private var awaitingReceive = false

    private lateinit var networkFragment: NetworkFragment

    /**
     * Set by requestPackagesByLabel and receivePackages, which then drop further calls until
     * clearState resets it.
     */
    private var requestPending: Boolean = false
    /**
     * Set while parsing a scan in showScanError and read when building both label lookups;
     * re-queries after an update force it to false.
     */
    private var isMasterLabel = false
    /**
     * Label of the last lookup started, reused by the value-added fallback when that lookup
     * returns no packages.
     */
    private var requestedLabel = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ProfileFormBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)

        binding.titleText.text = "Results"
        binding.titleText.visibility = View.INVISIBLE
        binding.titleText.textSize = 18f
        // The profile form layout is reused here: the email layout carries the barcode hint and
        // the password field is the barcode input.
        binding.emailLayout.hint = "Enter Barcode"
        binding.emailLayout.helperText = "Enter a Master or Package label you want to find"
        binding.passwordField.inputType = InputType.TYPE_CLASS_TEXT
        // KEYCODE_UNKNOWN is 0, the same value as IME_ACTION_UNSPECIFIED, so an Enter with no
        // specific action submits too; blank text returns false and leaves the event unhandled.
        binding.passwordField.setOnEditorActionListener { textView, i, keyEvent ->
            var result = false
            //Software return
            if (i == KeyEvent.KEYCODE_UNKNOWN || i == EditorInfo.IME_ACTION_DONE) {
                if (textView.text.isNullOrBlank()) {
                    result = false
                } else {
                    showScanError(textView.text.trim().toString())
                    result = true
                }
            }
            result
        }
        binding.passwordLayout.visibility = View.GONE
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.addItemDecoration(ListDividerDecoration(this))

        // Every request below calls setUrl before startTask, so each call points the fragment at
        // its own endpoint.
        networkFragment = NetworkFragment.getOrCreate(
            supportFragmentManager,
            CrossdockEndpoints.getPackagesForMasterLabelUrl()
        )

        // Fires when the receiving ModeFragment publishes an area; popping the back stack removes
        // that fragment before the packages are moved. Null values are ignored.
        viewModel.areas.observe(this, Observer {
            if (it != null) {
                supportFragmentManager.popBackStack()
                submitDockSweep(it)
            }
        })

        // Keep the screen on while the app is active or the device is charging
        if (MobileScanApplication.getInstance().isActive || CrossdockUtils.isCharging(this)) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }

        if (!resources.getBoolean(R.bool.is_device_tablet)) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    /**
     * Clears the pending flag and cross-fades from the progress bar back to the content.
     */
    override fun clearState() {
        requestPending = false
        DeviceUtils.crossFadeViews(this, binding.contentLayout, binding.progressBar, false)
    }

    override fun updateState(state: Int, controllingState: Int) {}

    override fun setConnectivityManager(connectivityManager: ConnectivityManager?) {
        this.connectivityManager = connectivityManager
    }

    override fun getConnectivityManager(): ConnectivityManager? {
        return connectivityManager
    }

    /**
     * Parses the JSON reply, shows any server error, then acts on the request type recorded in
     * downloadType.
     */
    override fun notifyStatus(result: String) {
        try {
            val response =
                DeviceUtils.createGson().fromJson(result, CrossdockResponse::class.java)
            showResponseError(response)
            // After a location update, request the packages again by their label
            if (awaitingReceive) {
                val label = packageList!![0].PACKAGE_LABEL!!
                isMasterLabel = false
                requestPackagesByLabel(label)
                return
            }

            binding.titleText.visibility = View.VISIBLE
            // && binds tighter than ||, so this matches a non-empty GetPackages reply, or a
            // non-empty value-added reply while a non-empty list is already held.
            if (response.PACKAGES != null && response.PACKAGES!!.isNotEmpty() && downloadType == CrossdockTask.GetPackages ||
                response.PACKAGES != null && response.PACKAGES!!.isNotEmpty() && downloadType == CrossdockTask.GetPackagesVAS &&
                packageList != null && packageList!!.isNotEmpty()
            ) {
                packageList = response.PACKAGES
                val adapter = PackageAdapter(response.PACKAGES!!, response.MILESTONES, null)
                binding.recyclerView.adapter = adapter
                binding.passwordField.setText("")
            } else if (response.PACKAGES != null && response.PACKAGES!!.isEmpty() && downloadType == CrossdockTask.GetPackages) {
                requestValueAddedPackage()
            } else if (response.PACKAGES != null && response.PACKAGES!!.isEmpty() && downloadType == CrossdockTask.GetPackagesVAS) {
                val adapter = PackageAdapter(arrayListOf(MBLXDockPkg(PACKAGE_LABEL = "Cant find any packages with that label!")), null, null)
                binding.recyclerView.adapter = adapter
            } else if (response.PACKAGES != null && response.PACKAGES!!.isNotEmpty() && downloadType == CrossdockTask.GetPackagesVAS &&
                (packageList == null || packageList!!.isEmpty())
            ) {
                packageList = response.PACKAGES
                val _this = this
                androidx.appcompat.app.AlertDialog.Builder(this).setTitle("Receive Package")
                    .setMessage("Would you like to receive package?")
                    .setPositiveButton("Yes") { _, _ ->
                        _this.supportFragmentManager
                            .beginTransaction()
                            .replace(
                                _this.binding.contentLayout.id,
                                ModeFragment.newInstance(
                                    LocationAreaFunctionType.Receiving,
                                    "",
                                    false,
                                    false,
                                    false,
                                    false,
                                    true
                                ),
                                "Mode"
                            )
                            .addToBackStack("Mode")
                            .commit()
                    }.setNegativeButton("No", null).show()
            } else if (downloadType == CrossdockTask.ValueAddedService) {
                val label = packageList!![0].PACKAGE_LABEL!!
                isMasterLabel = false
                requestPackagesByLabel(label)
            }

            // Counts the reply's packages, 0 when null or empty; a reply of 3 packages gives
            // "Results - 3".
            binding.titleText.text =
                "Results - ${if (response.PACKAGES == null || response.PACKAGES!!.isEmpty()) 0 else response.PACKAGES!!.size}"

        } catch (e: Exception) {
            e.printStackTrace()
            androidx.appcompat.app.AlertDialog.Builder(this).setTitle("Error").setMessage(result)
                .setPositiveButton(android.R.string.ok, null).show()
        }
    }

    private fun showResponseError(response: CrossdockResponse) {
        // Shown only with a positive code and a non-empty message; processing of the reply goes on
        // regardless.
        if (response.getErrorCode() > 0 && response.getErrorMessage().length > 0) {
            androidx.appcompat.app.AlertDialog.Builder(this).setTitle("Error").setMessage(response.getErrorMessage())
                .setPositiveButton(android.R.string.ok, null).show()
        }
    }

    /**
     * Builds a one-package request where exactly one label is filled and the other is blank and
     * flagged null. With isMasterLabel true and label "ABC", MASTER_LABEL is "ABC" and
     * PACKAGE_LABEL is "" with PACKAGE_LABELIsNull true.
     */
    private fun requestPackagesByLabel(label: String) {
        awaitingReceive = false
        val crossdockRequest = CrossdockUtils.buildCrossdockRequest()
        val mblxDockPkg = MBLXDockPkg()
        mblxDockPkg.MASTER_LABEL = if (isMasterLabel) label else ""
        mblxDockPkg.MASTER_LABELIsNull = !isMasterLabel
        mblxDockPkg.EVENT_DATETIME = Date()
        mblxDockPkg.PACKAGE_LABEL = if (isMasterLabel) "" else label
        mblxDockPkg.PACKAGE_LABELIsNull = isMasterLabel
        crossdockRequest.PACKAGES = arrayListOf(mblxDockPkg)

        // While a request is pending, the lookup is skipped.
        if (!requestPending) {
            requestPending = true
            requestedLabel = label
            downloadType = CrossdockTask.GetPackages
            DeviceUtils.crossFadeViews(this, binding.contentLayout, binding.progressBar, true)
            networkFragment.setUrl(
                if (isMasterLabel) CrossdockEndpoints.getPackagesForMasterLabelUrl() else CrossdockEndpoints.getPackagesForPackageLabelUrl()
            )
            networkFragment.startTask(DeviceUtils.createGson().toJson(crossdockRequest))
        }
    }

    /**
     * Entry point for both scanner input and the typed field; blank data falls back to the field
     * text, and a blank field just takes focus.
     */
    override fun showScanError(data: String) {
        var scanResult: String
        if (data.trim().length > 0) scanResult =
            data else if (binding.passwordField.text?.trim().isNullOrEmpty()) {
            binding.passwordField.requestFocus()
            return
        } else scanResult = binding.passwordField.text.toString()

        val config: MatrixMobileCrossdockResponse =
            (app as MobileScanApplication).configDataDoc.CrossdockResponse

        // A label counts as master or package when the first PREAMBLE_LENGTH characters match the
        // start of the configured preamble, ignoring case. With preamble "MX", length 2 and scan
        // "mx12345", "MX".startsWith("mx", true) holds. A preamble of the text "null" disables the
        // check.
        isMasterLabel = false
        //Strip preamble if it matches
        if (config.MASTER_LABEL &&
            !config.MASTER_LABEL_PREAMBLE.equals("null", true) &&
            config.MASTER_LABEL_PREAMBLE_LENGTH > 0 &&
            config.MASTER_LABEL_PREAMBLE_LENGTH < data.length && config.MASTER_LABEL_PREAMBLE.startsWith(
                scanResult.substring(0, config.MASTER_LABEL_PREAMBLE_LENGTH),
                true
            )
        ) {
            isMasterLabel = true
            // Master labels lose their preamble only when configured to; package labels below
            // always do.
            if (config.MASTER_LABEL_STRIP_PREAMBLE) {
                scanResult = scanResult.substring(config.MASTER_LABEL_PREAMBLE_LENGTH)
            }
            scanResult = MobileUtils.stripCheckDigit(
                scanResult,
                config.MASTER_LABEL_USE_CHECK_DIGIT,
                true
            )
        } else if (config.PACKAGE_LABEL &&
            !config.PACKAGE_LABEL_PREAMBLE.equals("null", true) &&
            config.PACKAGE_LABEL_PREAMBLE_LENGTH > 0 &&
            config.PACKAGE_LABEL_PREAMBLE_LENGTH < data.length && config.PACKAGE_LABEL_PREAMBLE.startsWith(
                scanResult.substring(0, config.PACKAGE_LABEL_PREAMBLE_LENGTH),
                true
            )
        ) {
            isMasterLabel = false
            scanResult = scanResult.substring(config.PACKAGE_LABEL_PREAMBLE_LENGTH)
            scanResult =
                MobileUtils.stripCheckDigit(scanResult, config.PACKAGE_LABEL_USE_CHECK_DIGIT, true)
        }
        // Location-area scans count only while a package list is held. This check uses the raw
        // data, not the parsed result, and the first area whose code matches the text after the
        // preamble, ignoring case, wins.
        if (packageList != null &&
            config.LOCATION_AREA_LABEL &&
            !config.LOCATION_AREA_LABEL_PREAMBLE.equals("null", true) &&
            config.LOCATION_AREA_LABEL_PREAMBLE_LENGTH > 0 &&
            config.LOCATION_AREA_LABEL_PREAMBLE_LENGTH < data.length && config.LOCATION_AREA_LABEL_PREAMBLE.startsWith(
                data.substring(0, config.LOCATION_AREA_LABEL_PREAMBLE_LENGTH),
                true
            )
        ) {
            val locationAreas: List<MBLXDockLocationArea> =
                (app as MobileScanApplication).configDataDoc.CrossdockResponse.LocationAreas
            for (ds: MBLXDockLocationArea in locationAreas) {
                if (ds.LOCATION_AREA_CODE.equals(
                        data.substring(config.LOCATION_AREA_LABEL_PREAMBLE_LENGTH),
                        true
                    )
                ) {
                    receivePackages(ds)
                    return
                }
            }
        }

        // Any other scan starts a fresh lookup, so the old list and its rows are cleared first.
        packageList = null
        binding.recyclerView.adapter = null
        requestPackagesByLabel(scanResult)
    }

    override fun isModeAllowed(newMode: LocationAreaFunctionType): Boolean = true

    /**
     * Moves every held package to the chosen area with the user name, current time and, when
     * chosen, a quarantine reason. It starts the request without setting requestPending or showing
     * the progress bar.
     */
    private fun submitDockSweep(selectedLocation: MBLXDockLocationArea) {
        val request = CrossdockUtils.buildCrossdockRequest()
        // Read before the loop below overwrites each package's area, so the request carries the
        // area the packages came from.
        request.LOCATION_AREA_ID = packageList!![0].LOCATION_AREA_ID
        packageList!!.forEach {
            it.LAST_UPDATE_SOURCE =
                app.userName
            it.LAST_UPDATE_SOURCEIsNull = false
            it.LOCATION_AREA_ID = selectedLocation.LOCATION_AREA_ID
            it.LOCATION_AREA_IDIsNull = false
            it.EVENT_DATETIME = Date()
            it.EVENT_DATETIMEIsNull = false
            if (viewModel.reasonCode.value != null) {
                it.QUARANTINE_REASON_CODE_ID =
                    (viewModel.reasonCode.value!! as ReasonCode).REASON_CODE_ID
                it.QUARANTINE_REASON_CODE_IDIsNull = false
            }
        }

        request.PACKAGES = packageList!!
        request.ACTION = "DOCK_SWEEP"
        request.COMMENTS = viewModel.comment
        val endPoint: String = CrossdockEndpoints.vasReceivePackagesUrl()
        downloadType = CrossdockTask.ValueAddedService
        networkFragment.setUrl(endPoint)
        val value: String = DeviceUtils.createGson().toJson(request)
        networkFragment.startTask(value)
    }

    /**
     * Asks the value-added endpoint about the label that found nothing; master labels are also
     * marked as scanned with "Y".
     */
    private fun requestValueAddedPackage() {
        try {
            val crossdockRequest = CrossdockUtils.buildCrossdockRequest()
            crossdockRequest.ACTION = "DOCK_SWEEP"
            val mblxDockPkg = MBLXDockPkg()
            // Sends the label of the lookup that found nothing, scanned or typed. Master labels
            // are also marked as scanned.
            if (isMasterLabel) {
                mblxDockPkg.MASTER_LABEL = requestedLabel
                mblxDockPkg.MASTER_SCANNED = "Y"
            } else {
                mblxDockPkg.PACKAGE_LABEL = requestedLabel
            }
            crossdockRequest.PACKAGES.add(mblxDockPkg)
            val endPoint: String = CrossdockEndpoints.getPackagesForVasUrl()
            downloadType = CrossdockTask.GetPackagesVAS
            networkFragment.setUrl(endPoint)
            val json: String = DeviceUtils.createGson().toJson(crossdockRequest)
            networkFragment.startTask(json)
        } catch (e: java.lang.Exception) {
            // This dialog uses the framework AlertDialog, unlike the AppCompat dialogs elsewhere
            // here.
            AlertDialog.Builder(this).setTitle("Error").setMessage(
                "Error getting Package: ${e.message}"
            ).setPositiveButton(android.R.string.ok, null).show()
            e.printStackTrace()
        }
    }

    /**
     * Stages the held packages into the scanned area with a fixed "Dock Check" comment.
     * awaitingReceive is set before the pending check, so the next reply of any kind takes the
     * re-query path.
     */
    private fun receivePackages(selectedLocation: MBLXDockLocationArea) {
        awaitingReceive = true
        val value: String
        val crossdockRequest = CrossdockUtils.buildCrossdockRequest()
        // As in submitDockSweep, the request area is taken from the first package before the loop
        // reassigns it.
        crossdockRequest.LOCATION_AREA_ID = packageList!![0].LOCATION_AREA_ID
        packageList!!.forEach {
            it.LAST_UPDATE_SOURCE =
                app.userName
            it.LAST_UPDATE_SOURCEIsNull = false
            it.LOCATION_AREA_ID = selectedLocation.LOCATION_AREA_ID
            it.LOCATION_AREA_IDIsNull = false
            it.EVENT_DATETIME = Date()
            it.EVENT_DATETIMEIsNull = false
        }

        crossdockRequest.PACKAGES = packageList!!
        crossdockRequest.COMMENTS = "Dock Check"
        crossdockRequest.ACTION = "DOCK_SWEEP"
        if (!requestPending) {
            requestPending = true
            DeviceUtils.crossFadeViews(this, binding.contentLayout, binding.progressBar, true)
            downloadType = CrossdockTask.UpdateLocation
            networkFragment.setUrl(CrossdockEndpoints.stagePackagesUrl())
            value = DeviceUtils.createGson().toJson(crossdockRequest)
            networkFragment.startTask(value)
        }
    }
}
