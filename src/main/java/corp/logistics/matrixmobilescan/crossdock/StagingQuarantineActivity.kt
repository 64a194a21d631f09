/*
 * Runs the crossdock staging, quarantine and picklist screens: it picks a start fragment from the
 * intent, loads the packages of an area or trip from the server, and turns scans into work-list
 * marks or move requests. Every scan goes through showScanError, which sorts location, trip,
 * master and package labels by their configured preambles. Requests go through one
 * NetworkFragment: send sets requestPending and requestType, notifyStatus reads the answer by
 * requestType, and clearState clears the pending flag. The function type, package list, areas,
 * reason and comment are read from CrossdockViewModel, which is also what the fragments are given.
 */
package corp.logistics.matrixmobilescan.crossdock

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.ConnectivityManager
import android.os.Bundle
import android.widget.FrameLayout
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.ViewModelLazy
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import app.core.DeviceUtils
import app.core.ScanActivity
import app.ui.CrossdockUtils
import app.ui.ListViewModel
import app.ui.binding.CoordinatorScreenBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import corp.logistics.matrix.core.ConnectivityController
import corp.logistics.matrix.core.NetworkFragment
import corp.logistics.matrixmobilescan.CrossdockEndpoints
import corp.logistics.matrixmobilescan.DomainObjects.CrossdockRequest
import corp.logistics.matrixmobilescan.DomainObjects.CrossdockResponse
import corp.logistics.matrixmobilescan.DomainObjects.LocationAreaFunctionType
import corp.logistics.matrixmobilescan.DomainObjects.MBLFreightBond
import corp.logistics.matrixmobilescan.DomainObjects.MBLXDockLocationArea
import corp.logistics.matrixmobilescan.DomainObjects.MBLXDockPkg
import corp.logistics.matrixmobilescan.DomainObjects.ScanMessage
import corp.logistics.matrixmobilescan.MobileScanApplication
import corp.logistics.matrixmobilescan.MobileUtils
import corp.logistics.matrixmobilescan.R
import corp.logistics.matrixmobilescan.ScanMessageAdapter
import corp.logistics.matrixmobilescan.crossdock.LocationFragment.LocationType
import java.util.Date

/**
 * Staging, quarantine (and removal from it) and the picklist of a trip.
 * - Staging: a location area is chosen (From) and its packages listed. Scanned packages go to the
 *   work list; a location label, the To list (title) or an intermediate area (icon) takes them there.
 * - Picklist: a trip id (typed or a trip label) lists the trip's packages at the terminal, staged as above.
 * - Quarantine: the mode panel chooses Quarantine (then the area the packages are in),
 *   Remove From Quarantine or Review, with the target area and reason; each scanned package is
 *   moved at once. The subtitle goes back to the first panel.
 */
class StagingQuarantineActivity : ScanActivity(), ConnectivityController,
        LocationFragment.OnFragmentInteractionListener, ModeFragment.OnModeListener,
        PackageListFragment.PackageActionListener, PkgReviewFragment.OnPkgFragmentInteractionListener,
        LocationSelectDialog.OnFragmentInteractionListener, ReloadFragment.OnReloadListener {

    /**
     * Set in onCreate before any listener is attached, so every later method can use it.
     */
    lateinit var binding: CoordinatorScreenBinding
    /**
     * Resolved on first use. onCreate sets the function type on it only when none is held yet, so
     * a value it already holds wins over the intent.
     */
    private val viewModel: CrossdockViewModel by ViewModelLazy(CrossdockViewModel::class, StagingStoreProducer(this),
            StagingFactoryProducer(this), StagingCreationExtrasProducer(null, this))
    /**
     * One fragment serves every request; send changes its URL before each task.
     */
    private lateinit var mNetworkFragment: NetworkFragment
    /**
     * Stored and returned through the ConnectivityController methods; nothing else here reads it.
     */
    private var connectivityManager: ConnectivityManager? = null
    /** The area whose packages are listed, or the trip of the picklist (0: none). */
    private var fromArea: MBLXDockLocationArea? = null
    /**
     * Read only when fromArea is null, so a chosen area always wins over a trip.
     */
    private var tripId = 0
    /** What the answer in flight is for: "packages", "review" or "move". */
    private var requestType = "packages"
    /**
     * Set by send and cleared only by clearState; while it is true, send refuses new requests.
     */
    private var requestPending = false
    /**
     * Newest error first; messages that are not errors are shown but not kept.
     */
    private val messages = ArrayList<ScanMessage>()

    /**
     * Throws if the view model holds no function type; onCreate sets one before the first read.
     */
    private val functionType get() = viewModel.functionType.value!!
    /**
     * Both Staging and Trip_Staging count. It decides the start screen, the menu icon, whether
     * scans are only marked in work, and whether a selected location opens the mode flow.
     */
    private val staging get() = functionType == LocationAreaFunctionType.Staging || functionType == LocationAreaFunctionType.Trip_Staging

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CoordinatorScreenBinding.inflate(layoutInflater)
        val mainLayout = FrameLayout(this)
        mainLayout.addView(binding.root)
        setContentView(mainLayout)
        // The bottom sheet's peak height is tied to the outer FrameLayout and the sheet_container
        // view.
        CrossdockUtils.attachPeekHeight(mainLayout, R.id.sheet_container, BottomSheetBehavior.from(binding.toolbar.bottomSheet))
        // The first URL matters only until the first send replaces it.
        mNetworkFragment = NetworkFragment.getOrCreate(supportFragmentManager, CrossdockEndpoints.getActivePackagesForLocationAreaUrl())
        if (viewModel.functionType.value == null)
            // The cast throws when the intent has no functionType extra; start always puts one.
            viewModel.setFunctionType(intent.getSerializableExtra("functionType") as LocationAreaFunctionType)
        binding.titleText.text = "Set Location Area"
        // Underscores become spaces, so Trip_Staging shows as "Trip Staging"; confirmExit uses
        // this text as its title.
        binding.subtitleText.text = functionType.name.replace("_", " ")
        binding.logoImage.setOnClickListener { confirmExit() }
        // The title and the icon both go to chooseTarget, which ignores them outside a staging
        // package list.
        binding.titleText.setOnClickListener { chooseTarget(false) }
        binding.iconImage.setOnClickListener { chooseTarget(true) }
        if (staging) binding.iconImage.setImageResource(R.drawable.menu)
        // A null name with POP_BACK_STACK_INCLUSIVE empties the whole back stack, leaving the
        // first fragment, which was committed without addToBackStack.
        binding.subtitleText.setOnClickListener { supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE) }
        // All messages, from here or from fragments, reach showScanMessage through this observer.
        viewModel.scanMessage.observe(this, StagingQuarantineFunctionObserver { showScanMessage(it as ScanMessage) })
        // The mode panel (Quarantine) ends by setting the target area, or the facility for Review
        var redelivered = savedInstanceState != null && viewModel.selectedLocation.value != null
        viewModel.selectedLocation.observe(this) {
            if (redelivered) redelivered = false
            else if (it != null && !staging) onModeChosen(it)
        }
        // Only on first creation; after recreation the FragmentManager restores the fragments it
        // had.
        if (savedInstanceState == null) {
            val picklist = intent.getBooleanExtra("picklist", false)
            // Picklist is checked first, so a picklist opens trip entry even for staging types.
            // This start screen is not on the back stack, so back from it asks to exit.
            supportFragmentManager.beginTransaction().replace(R.id.content_frame,
                    if (picklist) LocationFragment.newInstance(LocationType.FromTrip, "", false, true)
                    else if (staging) LocationFragment.newInstance(LocationType.From, "")
                    else ModeFragment.newInstance(functionType, "", false, true, false)).commit()
        }
        // Back pops one screen at a time and asks before leaving when none is left.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (supportFragmentManager.backStackEntryCount > 0) supportFragmentManager.popBackStack() else confirmExit()
            }
        })
    }

    companion object {
        /**
         * Puts the two extras onCreate reads; picklist defaults to false.
         */
        fun start(context: Context, functionType: LocationAreaFunctionType, picklist: Boolean = false) {
            context.startActivity(Intent(context, StagingQuarantineActivity::class.java)
                    .putExtra("functionType", functionType)
                    .putExtra("picklist", picklist))
        }
    }

    /**
     * Each screen is added to the back stack under its name, so back and the popBackStack calls
     * return to the one before.
     */
    private fun show(fragment: Fragment, name: String) {
        supportFragmentManager.beginTransaction().replace(R.id.content_frame, fragment).addToBackStack(name).commit()
    }

    private fun confirmExit() {
        // finish is only called from the Exit button; cancel leaves the screen as it is.
        AlertDialog.Builder(this)
                .setTitle(binding.subtitleText.text)
                .setMessage("Are you sure you want to exit?")
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton("Exit") { _, _ -> finish() }
                .show()
    }

    private fun showMessage(text: String, error: Boolean) {
        // Goes through the view model so the observer set in onCreate does the display.
        viewModel.setScanMessage(ScanMessage(text, error))
    }

    private fun showScanMessage(message: ScanMessage) {
        // Only errors are kept in the list and trigger the device notification.
        if (message.isError) {
            messages.add(0, message)
            DeviceUtils.notifyUser(this)
        }
        // A new adapter is built over the whole list for each message.
        binding.toolbar.messageList.adapter = ScanMessageAdapter(messages)
        binding.toolbar.messageText.text = message.message
        binding.toolbar.messageText.setBackgroundColor(if (message.isError) Color.RED else Color.WHITE)
        binding.toolbar.messageText.setTextColor(if (message.isError) Color.WHITE else Color.BLACK)
    }

    /**
     * Called from the selectedLocation observer outside staging. Quarantine still needs the area
     * the packages are in, so it opens the From list with the target's code, or an empty code when
     * it has none. The other types load packages at once.
     */
    private fun onModeChosen(target: MBLXDockLocationArea) {
        binding.subtitleText.text = functionType.name.replace("_", " ")
        binding.captionText.text = target.LOCATION_AREA_NAME
        if (functionType == LocationAreaFunctionType.Quarantine)
            show(LocationFragment.newInstance(LocationType.From, target.LOCATION_AREA_CODE ?: ""), "From")
        else
            loadPackages()
    }

    /** The packages of the chosen area or trip, or those of the shipments in quarantine here. */
    private fun loadPackages() {
        // Starts from the shared base request; each branch adds only the fields its endpoint uses.
        val request = CrossdockUtils.buildCrossdockRequest()
        // Review and Remove From Quarantine send no area or trip. Review's answer opens the review
        // list, while Remove's opens the package list.
        if (functionType == LocationAreaFunctionType.Review || functionType == LocationAreaFunctionType.Remove_From_Quarantine) {
            send(CrossdockEndpoints.getPackagesForShipmentsInQuarantineUrl(), request,
                    if (functionType == LocationAreaFunctionType.Review) "review" else "packages")
            return
        }
        // The area and the trip are exclusive. After onIdEntered(42) fromArea is null, so the
        // request carries LOCATION_AREA_ID 0 and TRIP_INSTANCE_ID 42; once an area is chosen, the
        // trip goes out as 0.
        request.LOCATION_AREA_ID = fromArea?.LOCATION_AREA_ID ?: 0
        request.TRIP_INSTANCE_ID = if (fromArea == null) tripId else 0
        request.LOCATION_AREA_FUNCTION_TYPE_ID = functionType.typeId
        send(CrossdockEndpoints.getActivePackagesForLocationAreaUrl(), request, "packages")
    }

    /** One request at a time; a scan made meanwhile is refused with a message. */
    private fun send(url: String, request: CrossdockRequest, type: String) {
        // A second request is refused rather than queued, so the scan that caused it must be
        // repeated.
        if (requestPending) {
            showMessage("Waiting for the server, scan again", true)
            return
        }
        requestPending = true
        // Recorded before the task starts so notifyStatus reads the answer as the right kind.
        requestType = type
        mNetworkFragment.setUrl(url)
        mNetworkFragment.startTask(DeviceUtils.createGson().toJson(request))
    }

    override fun notifyStatus(result: String) {
        // Text that does not parse becomes an error response whose message is the raw text.
        val response = try {
            DeviceUtils.createGson().fromJson(result, CrossdockResponse::class.java)
        } catch (e: Exception) {
            CrossdockResponse().apply { errorCode = 1; errorMessage = result }
        }
        // Any positive errorCode counts as a failure. A failed load puts the Reload screen on the
        // stack; a failed move leaves the current list in place.
        if (response.errorCode > 0) {
            AlertDialog.Builder(this).setTitle("Error").setMessage(response.errorMessage)
                    .setPositiveButton(android.R.string.ok, null).show()
            if (requestType != "move") show(ReloadFragment(), "Reload")
            return
        }
        // Runs before the packages are read, on every successful answer.
        CrossdockUtils.linkPackagesToRoutings(response)
        // A null package list is treated as empty.
        val packages = response.PACKAGES ?: ArrayList()
        when (requestType) {
            "review" -> {
                // The review fragment takes its list from the activity-scoped ListViewModel.
                ViewModelProvider(this)[ListViewModel::class.java].setList(packages)
                show(PkgReviewFragment.newInstance(PkgReviewFragment.DisplayType.FacilityReview), "Review")
            }
            "packages" -> {
                // Bonds, conditions and packages are stored before the list fragment is shown. An
                // empty answer still shows the list, with an error message.
                viewModel.setFreightBonds(response.FREIGHT_BONDS)
                viewModel.setGoodsConditions(response.GOODS_CONDITIONS)
                viewModel.setPackages(packages)
                if (packages.isEmpty()) showMessage("No packages found", true)
                // The staging flag is passed to the list fragment.
                show(PackageListFragment.newInstance(PackageListFragment.ScanDisplayType.Scan, null,
                        PackageListFragment.FilterOption.Count, staging, false, false, response.FREIGHT_BONDS, false), "PkgList")
            }
            else -> {
                // The moved packages leave the work list, scanned, in their new area
                for (moved in packages) {
                    // Answer entries are matched by EM_SHIPMENT_PACKAGE_ID; an entry with no match
                    // in the list is skipped.
                    val pkg = viewModel.packages.value?.firstOrNull { it.EM_SHIPMENT_PACKAGE_ID == moved.EM_SHIPMENT_PACKAGE_ID } ?: continue
                    pkg.LOCATION_AREA_ID = moved.LOCATION_AREA_ID
                    pkg.LOCATION_AREA_NAME = moved.LOCATION_AREA_NAME
                    pkg.LOCATION_AREA_CODE = moved.LOCATION_AREA_CODE
                    pkg.QUARANTINE_ID = moved.QUARANTINE_ID
                    pkg.QUARANTINE_IDIsNull = moved.QUARANTINE_IDIsNull
                    pkg.isScanned = true
                    pkg.isInWork = false
                }
                // Setting the same list again notifies its observers of the changes made in place.
                viewModel.setPackages(viewModel.packages.value)
                // Names the area of the first moved package: three packages to "Dock A" give "3
                // package(s) moved to Dock A", and an empty answer gives "0 package(s) moved to ".
                showMessage("${packages.size} package(s) moved to ${packages.firstOrNull()?.LOCATION_AREA_NAME ?: ""}", false)
            }
        }
    }

    override fun clearState() {
        // The only place the pending flag is lifted.
        requestPending = false
    }

    override fun updateState(progress: Int, next: Int) {}

    override fun setConnectivityManager(cm: ConnectivityManager?) {
        connectivityManager = cm
    }

    override fun getConnectivityManager(): ConnectivityManager? = connectivityManager

    private fun labelAfter(data: String, on: Boolean, preamble: String?, length: Int): String? =
            if (on && preamble != null && !preamble.equals("null", true) && length > 0 && length < data.length
                    && preamble.startsWith(data.substring(0, length), true)) data.substring(length) else null

    /**
     * The label kinds are tried in order: location, then trip, then master, then package. The
     * first match decides.
     */
    override fun showScanError(data: String) {
        val config = (scanApplication as MobileScanApplication).configDataDoc.CrossdockResponse
        val fragment = supportFragmentManager.findFragmentById(R.id.content_frame)
        val location = labelAfter(data, config.LOCATION_AREA_LABEL, config.LOCATION_AREA_LABEL_PREAMBLE, config.LOCATION_AREA_LABEL_PREAMBLE_LENGTH)
        val trip = labelAfter(data, config.TRIP_LABEL, config.TRIP_LABEL_PREAMBLE, config.TRIP_LABEL_PREAMBLE_LENGTH)
        val master = labelAfter(data, config.MASTER_LABEL, config.MASTER_LABEL_PREAMBLE, config.MASTER_LABEL_PREAMBLE_LENGTH)
        if (location != null) {
            // The code is compared to the configured areas without regard to case.
            val code = MobileUtils.stripCheckDigit(location, config.LOCATION_AREA_LABEL_USE_CHECK_DIGIT, true)
            val area = config.LocationAreas.firstOrNull { it.LOCATION_AREA_CODE.equals(code, true) }
            when {
                // The location and mode screens get the code even when it is not in the
                // configuration; the checks below apply only on other screens.
                fragment is LocationFragment -> fragment.selectLocationByCode(code)
                fragment is ModeFragment -> fragment.onLocationScanned(code, this)
                area == null -> onLocationCodeNotFound(code)
                // On a staging package list, a location label moves the work list to that area.
                fragment is PackageListFragment && staging -> moveWork(area)
                else -> showMessage("Scan a package label", true)
            }
        } else if (trip != null && fragment is LocationFragment && functionType == LocationAreaFunctionType.Trip_Staging) {
            val id = MobileUtils.stripCheckDigit(trip, config.TRIP_LABEL_USE_CHECK_DIGIT, true).toIntOrNull()
            // The trip id must parse as an Int after the check digit is handled.
            if (id == null) showMessage("Trip Id can only be numeric", true) else onIdEntered(id)
        } else if (master != null) {
            // The setting chooses between the text after the preamble and the whole scan.
            val label = MobileUtils.stripCheckDigit(if (config.MASTER_LABEL_STRIP_PREAMBLE) master else data, config.MASTER_LABEL_USE_CHECK_DIGIT, true)
            // Every package with that master label, in any case, is scanned together. With no
            // packages loaded, the filter gives null.
            scanPackages(label, viewModel.packages.value?.filter { it.MASTER_LABEL.equals(label, true) })
        } else {
            val pkgLabel = labelAfter(data, config.PACKAGE_LABEL, config.PACKAGE_LABEL_PREAMBLE, config.PACKAGE_LABEL_PREAMBLE_LENGTH)
            // Data with no package preamble match is used whole as the label.
            val label = if (pkgLabel == null) data else MobileUtils.stripCheckDigit(pkgLabel, config.PACKAGE_LABEL_USE_CHECK_DIGIT, true)
            scanPackages(label, viewModel.packages.value?.filter { it.PACKAGE_LABEL.equals(label, true) })
        }
    }

    /** Staging puts the packages in work; quarantine and removal from it move them at once. */
    private fun scanPackages(label: String, pkgs: List<MBLXDockPkg>?) {
        // Scans count only while the package list is showing and packages are loaded.
        if (pkgs == null || supportFragmentManager.findFragmentById(R.id.content_frame) !is PackageListFragment) {
            showMessage("Choose a location area first", true)
        } else if (pkgs.isEmpty()) {
            showMessage("$label is not in the list", true)
        } else if (staging) {
            // Staging only marks the packages; nothing is sent until the work list is moved.
            pkgs.forEach { it.isScanned = true; it.isInWork = true }
            viewModel.setPackages(viewModel.packages.value)
            showMessage("$label added to work", false)
        } else {
            // Outside staging, the matched packages are moved at once to the view model's areas
            // value, through the quarantine or remove endpoint chosen by function type.
            move(pkgs, viewModel.areas.value!!, if (functionType == LocationAreaFunctionType.Quarantine)
                CrossdockEndpoints.quarantinePackagesUrl() else CrossdockEndpoints.removePackagesFromQuarantineUrl())
        }
    }

    private fun moveWork(area: MBLXDockLocationArea) {
        // Only packages marked in work by scanPackages are moved.
        val work = viewModel.packages.value?.filter { it.isInWork } ?: emptyList()
        when {
            work.isEmpty() -> showMessage("No packages in work", true)
            // Areas are compared by id, so moving to the area being listed is refused.
            area.LOCATION_AREA_ID == fromArea?.LOCATION_AREA_ID -> showMessage("Packages are already in ${area.LOCATION_AREA_NAME}", true)
            else -> move(work, area, CrossdockEndpoints.stagePackagesUrl())
        }
    }

    /** The packages go to the area; the request carries the area they are taken from. */
    private fun move(pkgs: List<MBLXDockPkg>, area: MBLXDockLocationArea, url: String) {
        val request = CrossdockUtils.buildCrossdockRequest()
        // No reason selected gives 0.
        val reason = viewModel.reasonCode.value?.REASON_CODE_ID ?: 0
        // The request carries the area the packages come from, which is 0 for a trip.
        request.LOCATION_AREA_ID = fromArea?.LOCATION_AREA_ID ?: 0
        request.LOCATION_AREA_FUNCTION_TYPE_ID = functionType.typeId
        request.REASON_CODE_ID = reason
        request.COMMENTS = viewModel.comment
        // Each package goes out with the target area, the user name and the current time.
        // Quarantine also sets the reason, marked null when it is 0 or less; other types keep the
        // package's own reason.
        request.PACKAGES = ArrayList(pkgs.map {
            it.copy(LOCATION_AREA_ID = area.LOCATION_AREA_ID, LOCATION_AREA_IDIsNull = false,
                    LAST_UPDATE_SOURCE = scanApplication.userName, LAST_UPDATE_SOURCEIsNull = false,
                    EVENT_DATETIME = Date(), EVENT_DATETIMEIsNull = false,
                    QUARANTINE_REASON_CODE_ID = if (functionType == LocationAreaFunctionType.Quarantine) reason else it.QUARANTINE_REASON_CODE_ID,
                    QUARANTINE_REASON_CODE_IDIsNull = if (functionType == LocationAreaFunctionType.Quarantine) reason <= 0 else it.QUARANTINE_REASON_CODE_IDIsNull)
        })
        // The "move" answer updates the list in place instead of replacing it.
        send(url, request, "move")
    }

    /** Staging: the title opens the To list (the area the packages are in left out), the icon the intermediate areas. */
    private fun chooseTarget(intermediate: Boolean) {
        // Works only on a staging package list.
        if (!staging || supportFragmentManager.findFragmentById(R.id.content_frame) !is PackageListFragment) return
        val areas = (scanApplication as MobileScanApplication).configDataDoc.CrossdockResponse.LocationAreas
        // The intermediate dialog needs at least one configured area of the Intermediate type.
        if (intermediate && areas.none { it.LOCATION_AREA_FUNCTION_TYPE_ID == LocationAreaFunctionType.Intermediate.typeId }) {
            showMessage("No intermediate location area", true)
            return
        }
        // The To list gets the source area's code, or an empty code for a trip.
        show(if (intermediate) LocationSelectDialog.newInstance()
            else LocationFragment.newInstance(LocationType.To, fromArea?.LOCATION_AREA_CODE ?: ""), "To")
    }

    override fun onLocationSelected(item: MBLXDockLocationArea?, type: LocationType) {
        // A To choice closes the list first and then moves the work list, if an area was picked.
        // From with nothing picked asks to exit.
        if (type == LocationType.To) {
            supportFragmentManager.popBackStack()
            if (item != null) moveWork(item)
        } else if (item == null) {
            confirmExit()
        } else {
            // Setting fromArea makes loadPackages ignore any trip id set earlier.
            fromArea = item
            binding.titleText.text = item.LOCATION_AREA_NAME
            loadPackages()
        }
    }

    /**
     * The dialog is closed in both cases; the packages move only on confirm.
     */
    override fun onLocationSelected(isConfirm: Boolean, area: MBLXDockLocationArea) {
        supportFragmentManager.popBackStack()
        if (isConfirm) moveWork(area)
    }

    override fun onIdEntered(id: Int) {
        // Clearing the area makes loadPackages send the trip id.
        fromArea = null
        tripId = id
        binding.titleText.text = "Trip $id"
        loadPackages()
    }

    override fun onLocationCodeNotFound(locationCode: String) {
        showMessage("Location $locationCode was not found", true)
    }

    /**
     * Every mode is offered.
     */
    override fun isModeAllowed(type: LocationAreaFunctionType): Boolean = true

    override fun onSubmit(acceptState: Boolean, pkgs: ArrayList<MBLXDockPkg>?) {
        // The arguments are not read; the review screen is simply closed.
        supportFragmentManager.popBackStack()
    }

    override fun onRefreshRequested() {
        // The current screen is popped first, so the new list from notifyStatus lands on the
        // screen below it; the same holds for onReload and onRefresh.
        supportFragmentManager.popBackStack()
        loadPackages()
    }

    override fun onReload() {
        supportFragmentManager.popBackStack()
        loadPackages()
    }

    override fun onRefresh() {
        supportFragmentManager.popBackStack()
        loadPackages()
    }

    /**
     * A plain tap shows the package dialog without a bond.
     */
    override fun onPackageSelected(item: MBLXDockPkg) {
        onPackageBondSelected(item, null)
    }

    override fun onPackageBondSelected(item: MBLXDockPkg, bond: MBLFreightBond?) {
        // With a bond, only the bond details are shown.
        if (bond != null) {
            CrossdockUtils.showBondDetails(bond, this)
            return
        }
        AlertDialog.Builder(this).setTitle("Package ${item.PACKAGE_LABEL ?: ""}")
                .setMessage("Master Label: ${item.MASTER_LABEL ?: ""}\nLocation Area: ${item.LOCATION_AREA_NAME ?: ""}\n" +
                        "Destination: ${item.ULTIMATE_DEST_ALIAS ?: ""}\nQuarantined: ${if (item.QUARANTINE_IDIsNull) "No" else "Yes"}")
                .setPositiveButton(android.R.string.ok, null).show()
    }

    /**
     * No options menu here.
     */
    override fun onShowOptions() {}

    /**
     * A barcode from the hardware scanner goes through the same parsing as other scans.
     */
    override fun onBarcodeScanned(barcode: String) {
        showScanError(barcode)
    }

    /**
     * No alternate area action here.
     */
    override fun onAlternateArea() {}
}
