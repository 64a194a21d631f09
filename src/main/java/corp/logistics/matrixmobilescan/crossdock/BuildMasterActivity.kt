/*
 * Runs a crossdock handheld screen where the user picks a location area, chooses a master-label
 * mode, and then scans or taps master and package labels. Raw barcodes are classified by
 * configured preambles in showScanError, matched against the view model's package list in
 * processScan, and routed by masterAction through handleMasterScan to per-mode handlers; labels
 * not found locally are looked up on the server. Server calls go through sendRequest, which
 * records a pendingAction and lets only one request run at a time; the reply arrives in
 * notifyStatus, which branches on that pendingAction, and clearState frees the slot.
 * Single-package adds and removes are queued as background uploads and applied locally at once,
 * while push broadcasts merge package and milestone changes into the shared CrossdockViewModel.
 * Screens are swapped into content_frame under the back-stack names "Mode", "PkgList", "Review"
 * and "Wait".
 */
package corp.logistics.matrixmobilescan.crossdock

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.ConnectivityManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.widget.ArrayAdapter
import android.widget.FrameLayout
import android.widget.Spinner
import android.widget.Switch
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.core.DeviceUtils
import app.core.ScanActivity
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.snackbar.Snackbar
import corp.logistics.matrix.core.ConnectivityController
import corp.logistics.matrix.core.NetworkFragment
import corp.logistics.matrix.domainobjects.MBLMilestoneInstance
import corp.logistics.matrix.domainobjects.TMSEntityTypeEnum
import corp.logistics.matrixmobilescan.CrossdockEndpoints
import corp.logistics.matrixmobilescan.DomainObjects.CrossdockRequest
import corp.logistics.matrixmobilescan.DomainObjects.CrossdockResponse
import corp.logistics.matrixmobilescan.DomainObjects.LocationAreaFunctionType
import corp.logistics.matrixmobilescan.DomainObjects.MBLFreightBond
import corp.logistics.matrixmobilescan.DomainObjects.MBLXDockLocationArea
import corp.logistics.matrixmobilescan.DomainObjects.MBLXDockPkg
import corp.logistics.matrixmobilescan.DomainObjects.MatrixMobileCrossdockResponse
import corp.logistics.matrixmobilescan.DomainObjects.ScanMessage
import corp.logistics.matrixmobilescan.MobileScanApplication
import corp.logistics.matrixmobilescan.MobileUtils
import corp.logistics.matrixmobilescan.R
import corp.logistics.matrixmobilescan.ScanMessageAdapter
import corp.logistics.matrixmobilescan.crossdock.LocationFragment.LocationType
import corp.logistics.matrixmobilescan.crossdock.MasterMenuFragment.MasterAction
import corp.logistics.matrixmobilescan.crossdock.PkgReviewFragment.DisplayType as ReviewMode
import corp.logistics.matrixmobilescan.crossdock.PackageListFragment.ScanDisplayType as DisplayType
import corp.logistics.matrixmobilescan.crossdock.PackageListFragment.FilterOption
import app.ui.binding.CoordinatorScreenBinding
import app.ui.binding.LinearListBinding
import printer.PrinterConnection
import app.ui.BluetoothDeviceAdapter
import app.ui.CrossdockUtils
import app.ui.LayoutFragment
import app.ui.ListViewModel
import java.util.ArrayList
import java.util.Date

/**
 * Implements the callbacks of the location, mode menu, package list and review fragments, and the
 * network callbacks notifyStatus, clearState and updateState, so those fragments report back here;
 * the working state is kept in the fields below and in CrossdockViewModel.
 */
class BuildMasterActivity : ScanActivity(), LocationFragment.OnFragmentInteractionListener, ConnectivityController, MasterMenuFragment.OnMasterActionListener,
    PackageListFragment.PackageActionListener, PkgReviewFragment.OnPkgFragmentInteractionListener {

    /**
     * Only stored and handed back through the connectivity getter and setter overrides.
     */
    private var connectivityManager: ConnectivityManager? = null
    /**
     * Created in onCreate and reused across recreation; every server call in sendRequest goes
     * through its setUrl and startTask, so no request can be sent before onCreate.
     */
    private lateinit var mNetworkFragment: NetworkFragment
    /**
     * Stays null until onLocationSelected; processScan refuses scans while it is null, and the
     * request builders read LOCATION_AREA_ID from it with !!.
     */
    private var locationArea: MBLXDockLocationArea? = null
    /**
     * Assigned in onPostCreate, not onCreate, so the push receiver and scan handlers depend on
     * onPostCreate having run first.
     */
    private lateinit var mCrossdockViewModel: CrossdockViewModel

    /**
     * Label of the master being built or reviewed; null means none is chosen yet, which changes
     * the branches taken in handlePackageScan, scanPackageFirst, handleCombine, onPackageTapped
     * and requestMasterOrPackage. buildRequest stamps it onto every package it sends.
     */
    private var masterLabel: String? = null
    /**
     * Label of the last master sent to the server for lookup; handleStatusResponse uses it in the
     * not-found message and to retry it as a new master.
     */
    private var pendingMasterLabel: String? = null
    /**
     * Package record of the current master; the destination, service-level and related-master
     * checks compare against it and pass when it is null.
     */
    private var masterPkg: MBLXDockPkg? = null
    /**
     * Main coordinator screen, holding the caption, title, subtitle, icon and the content frame.
     */
    lateinit var binding: CoordinatorScreenBinding
    /**
     * Scan message list and title, inflated separately and placed inside the toolbar sheet in
     * onCreate.
     */
    lateinit var fbinding: LinearListBinding

    /**
     * Root of the content view; child 0 is the main screen, and child 1, when present, is the
     * shortcut overlay that F1 toggles.
     */
    private lateinit var mMainLayout: FrameLayout
    /**
     * Set by sendRequest and cleared only by clearState; while true, further sendRequest calls are
     * dropped, not queued.
     */
    private var requestInFlight = false
    /**
     * Package held while the related-master lookup runs; the RelatedMaster branch of notifyStatus
     * adds it to the master and clears it.
     */
    private var relatedPkg: MBLXDockPkg? = null
    /**
     * Bluetooth address chosen in the print dialog; printInBackground does nothing while it is
     * null or empty.
     */
    private var printerAddress: String? = null
    /**
     * Whether label text returned by a generate or reprint request is sent to the printer.
     */
    private var printRequested = false
    /**
     * Set when a location is picked so that the first Refresh reply returns the screen to the mode
     * menu.
     */
    private var resetOnRefresh = false
    /**
     * Replaced whole on each Refresh reply and merged by instance id from pushes; canAddPackage
     * looks up receipt milestones here.
     */
    private var mMilestones: ArrayList<MBLMilestoneInstance> = ArrayList()


    /**
     * Error flag for statusMessage; both are filled while a reply is handled and shown once at the
     * end of notifyStatus.
     */
    private var statusIsError = false
    /**
     * Empty means there is nothing to show; notifyStatus clears it after posting it.
     */
    private var statusMessage = ""
    /**
     * Bound to the main looper so the posted runnables touch the window and action bar on the UI
     * thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    private val immersiveRunnable = Runnable { applyImmersive() }
    private val showActionBarRunnable = Runnable { showActionBar() }
    private val hideUiRunnable = Runnable { hideUi() }

    /**
     * History shown in the message list, newest first; only error messages are added.
     */
    private val scanMessages: MutableList<ScanMessage> = mutableListOf()
    /**
     * Which reply notifyStatus is waiting for; sendRequest sets it and it keeps its value after
     * the reply.
     */
    private var pendingAction: PendingAction = PendingAction.Refresh
    /**
     * Current mode; every scan and tap handler branches on it, and it starts as Review.
     */
    private var masterAction: MasterAction = MasterAction.Review
    private val WaitingForMaster = "Waiting for Master"
    private val MustSelectMaster = "Must Select a Master"

    /**
     * Kinds of server request; MasterNotFound and PackageNotFound are lookups of labels missing
     * from the local list, and they fall through to handleStatusResponse in notifyStatus.
     */
    private enum class PendingAction {
        MasterNotFound,
        PackageNotFound,
        Refresh,
        RemovePackages,
        GenerateLabel,
        ReprintLabel,
        Review,
        AddPackages,
        RelatedMaster
    }

    /**
     * Receives the local "xdock" broadcasts registered in onCreate and merges the JSON in
     * "pushData" into the package list and milestones.
     */
    private val pushReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val pushData = intent.getStringExtra("pushData")
            val notes: CrossdockResponse = DeviceUtils.createGson().fromJson(pushData, CrossdockResponse::class.java)
            updateMilestones(notes)
            // For each pushed package, a copy with the same EM_SHIPMENT_PACKAGE_ID is found in the
            // current list; the list object is edited in place rather than set anew.
            if (notes.PACKAGES != null && notes.PACKAGES!!.isNotEmpty()) {
                for (p in notes.PACKAGES!!) {
                    var existingPkg: MBLXDockPkg? = null
                    if (mCrossdockViewModel.packages.value != null) {
                        for (pkg in mCrossdockViewModel.packages.value as ArrayList<MBLXDockPkg>) {
                            if (pkg.EM_SHIPMENT_PACKAGE_ID == p.EM_SHIPMENT_PACKAGE_ID) {
                                existingPkg = pkg
                                break
                            }
                        }
                    }
                    // A known package is always taken out of the list; if its location code
                    // changed (compared ignoring case, e.g. "A1" to "b2"), it is not put back and
                    // only reported through setDockPackage.
                    if (existingPkg != null) {
                        (mCrossdockViewModel.packages.value as ArrayList<MBLXDockPkg>?)?.remove(existingPkg)
                        if (!existingPkg.LOCATION_AREA_CODE.equals(
                                p.LOCATION_AREA_CODE,
                                true
                            )
                        ) {
                            mCrossdockViewModel.setDockPackage(p)
                        } else {
                            // Same location: the old copy is dropped and handled as new, so the
                            // pushed copy is appended below.
                            existingPkg = null
                        }
                    }
                    // New packages, and known ones that stayed in place, are appended and
                    // reported.
                    if (existingPkg == null) {
                        (mCrossdockViewModel.packages.value as ArrayList<MBLXDockPkg>?)?.add(p)
                        mCrossdockViewModel.setDockPackage(p)
                    }
                }
            }
        }
    }

    /**
     * Forces Review mode for the loaded master, which asks the server for its packages and opens
     * the review screen from the reply.
     */
    private fun onIconClick() {
        if (masterPkg == null) {
            Snackbar.make(binding.captionText, "No Master loaded", Snackbar.LENGTH_SHORT).show()
        } else {
            masterAction = MasterAction.Review
            handleMasterScan(arrayListOf(masterPkg!!), true)
            binding.iconImage.visibility = View.INVISIBLE
        }
    }

    /**
     * Observer for the view model's scan message; the adapter is rebuilt on each message and the
     * title shows the latest text, white on red with a device alert for errors, black on white
     * otherwise.
     */
    private fun onScanMessage(scanMessage: ScanMessage) {

        if (scanMessage.isError) {
            scanMessages.add(0, scanMessage)
        }
        fbinding.itemList.adapter = ScanMessageAdapter(scanMessages)

        fbinding.titleText.text = scanMessage.message
        if (scanMessage.isError) {
            fbinding.titleText.setBackgroundColor(Color.RED)
            fbinding.titleText.setTextColor(Color.WHITE)
            DeviceUtils.notifyUser(this)
        } else {
            fbinding.titleText.setBackgroundColor(Color.WHITE)
            fbinding.titleText.setTextColor(Color.BLACK)
        }
    }

    /**
     * Re-runs the master label as a master scan; in Break mode handleMasterScan then collects that
     * master's packages from the local list and opens the review.
     */
    private fun onBreakConfirmed(pkg: MBLXDockPkg, dialog: DialogInterface, id: Int) {
        processScan(pkg.MASTER_LABEL!!, true)
        dialog.dismiss()
    }


    private fun dismissDialog(dialog: DialogInterface, id: Int) {
        dialog.dismiss()
    }

    /**
     * The menu positions matter: 0 is Details, 1 is Add or Remove by mode, and 2 is Bond Details,
     * present only when a bond exists; onPackageActionSelected acts on those positions.
     */
    private fun updatePackageOnMaster(bond: MBLFreightBond?,pkg: MBLXDockPkg) {
        val list = ArrayAdapter<String>(this, android.R.layout.simple_list_item_1)
        list.add("Details")
        if (masterAction == MasterAction.Add)
            list.add("Add")
        else
            list.add("Remove")
        if (bond != null)
            list.add("Bond Details")
        AlertDialog.Builder(this).setTitle("Package")
            .setAdapter(list) { dialog, id -> onPackageActionSelected(pkg, bond, dialog, id) }
            .setNegativeButton(android.R.string.cancel, null).show()
    }

    /**
     * id is the position chosen in the menu built by updatePackageOnMaster.
     */
    private fun onPackageActionSelected(pkg: MBLXDockPkg,  bond: MBLFreightBond?,dialog: DialogInterface, id: Int) {
        if (id == 0) {
            AlertDialog.Builder(this).setTitle("Package Detail").setMessage(
                "Scan Date: ${if (pkg.EVENT_DATETIMEIsNull) "" else with(DeviceUtils) { pkg.EVENT_DATETIME!!.formatDate() }}"
            ).setPositiveButton(android.R.string.ok, ::dismissPackageDetail).show()
        } else if (id == 1) {
            // The package label is run through processScan as a package scan, so the same mode
            // checks apply as for a scanned barcode.
            processScan(pkg.PACKAGE_LABEL!!, false)
        } else if (id == 2) {
            CrossdockUtils.showBondDetails(bond, this)
        }
        dialog.dismiss()
    }

    private fun dismissPackageDetail(dialog: DialogInterface, id: Int) {
        dialog.dismiss()
    }

    /**
     * Reads the mode from the subtitle text, not from masterAction. It returns true only for a
     * scan while the subtitle is Add, Remove or Create; for example subtitle "Create" with isScan
     * true sets masterAction to Add, shows the icon and returns true.
     */
    private fun updateModeFromInput(isScan: Boolean, handleReplace: Boolean): Boolean {
        val mode = binding.subtitleText.text.toString()
        if (mode == "Add" || mode == "Remove" || mode == "Create") {
            if (isScan) {
                masterAction =
                    if (mode == "Add" || mode == "Create") MasterAction.Add else MasterAction.Remove
                if (handleReplace) {
                    // Pops one back-stack entry when the caller asks for it.
                    supportFragmentManager.popBackStack()
                    Log.d("BuildMaster", "Popping back stack to go back to add/remove")
                }
                binding.iconImage.visibility = View.VISIBLE
                return true
            }
        }
        return false
    }

    /**
     * Restores the last printer choice from the default shared preferences under "printNetwork"
     * and "btPrinter", then opens the print options.
     */
    private fun showPrintDialog(isShippingMaster: Boolean) {
        // inflate the layout for the dialog. layout includes a spinner
        val dialogLayout: View = layoutInflater.inflate(R.layout.print_label_dialog, null)
        val sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this)
        val printNetwork = sharedPrefs.getBoolean("printNetwork", false)
        val lastPrinterSelected = sharedPrefs.getString("btPrinter", "")
        val printerSwitch = dialogLayout.findViewById<Switch>(R.id.printNetwork)
        printerSwitch.isChecked = printNetwork
        val manager = getSystemService(BLUETOOTH_SERVICE) as BluetoothManager
        // Return if needed permission has not been granted
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ) {
            // Without BLUETOOTH_CONNECT on Android 12 or later the method returns and no dialog
            // appears.
            if (ContextCompat.checkSelfPermission(this, "android.permission.BLUETOOTH_CONNECT") != PackageManager.PERMISSION_GRANTED)
                return
        }
        val devices = manager.adapter?.bondedDevices
        val dropDown = dialogLayout.findViewById<Spinner>(R.id.bt_spinner)
        // When network printing was last chosen, the device list is left empty and disabled.
        if (printNetwork)
            dropDown.isEnabled = false
        else {
            val adapter = BluetoothDeviceAdapter(this, android.R.layout.simple_spinner_item)
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            dropDown.adapter = adapter
            if (devices != null) {
                adapter.addAll(devices)
                // The stored printer is matched by device name; with no match the first paired
                // device, position 0, is selected.
                val lastPrinter: BluetoothDevice? = devices.firstOrNull { it.name == lastPrinterSelected }
                val pos = if (lastPrinter != null) adapter.getPosition(lastPrinter) else 0
                dropDown.setSelection(pos)
            }
        }
        showPrintOptions(dialogLayout, isShippingMaster, sharedPrefs)
    }

    /**
     * isFacilityMaster picks the FACILITY or SHIPPING label type, and useAlternate ("Y" or "N")
     * goes out as PRINT_LABEL. A null or blank label asks the server for a new master
     * (GenerateLabel); otherwise the existing label is reprinted through a one-package request
     * (ReprintLabel).
     */
    private fun printLabel(masterLabel: String?, useAlternate: String, isFacilityMaster: Boolean) {
        val MasterType = if (isFacilityMaster) "FACILITY" else "SHIPPING"
        Log.d("BuildMaster", "Printing type $MasterType - print label $useAlternate - Master Label $masterLabel")
        // Nothing is sent until a location area is chosen.
        if (locationArea?.LOCATION_AREA_ID == null) {
            Snackbar.make(binding.titleText, "Error: Location not set!", Snackbar.LENGTH_SHORT)
                .show()
            return
        }

        val request = CrossdockUtils.buildCrossdockRequest()
        request.PRINTED_LABEL_TYPE = MasterType
        request.PRINT_LABEL = useAlternate
        request.LOCATION_AREA_ID = locationArea?.LOCATION_AREA_ID!!
        Log.d("BuildMaster", "Location area Id: ${locationArea?.LOCATION_AREA_ID!!}")
        if (masterLabel == null || masterLabel.isBlank()) {
            sendRequest(CrossdockEndpoints.getGenerateMasterLabelUrl(), request, PendingAction.GenerateLabel, true)
        } else {
            request.PACKAGES = arrayListOf(
                MBLXDockPkg(
                    MASTER_LABEL = masterLabel,
                    MASTER_LABELIsNull = false,
                    LOCATION_AREA_ID = locationArea?.LOCATION_AREA_ID!!,
                    LOCATION_AREA_IDIsNull = false
                )
            )
            sendRequest(CrossdockEndpoints.printMasterLabelUrl(), request, PendingAction.ReprintLabel, true)
        }
    }


    /**
     * Routes a local match by mode. With masterOnly the list holds every package carrying the
     * scanned master label, otherwise the single package matched by package label.
     */
    private fun handleMasterScan(pkgs: ArrayList<MBLXDockPkg>, masterOnly: Boolean) {
        when (masterAction) {

            // Review records the master, then fetches its packages from the server; the Review
            // reply opens the review list.
            MasterAction.Review -> {
                if (!masterOnly) {
                    mCrossdockViewModel.setScanMessage(ScanMessage("You can only scan Master Labels", true))
                } else {
                    onMasterScanned(pkgs[0])
                    sendRequest(CrossdockEndpoints.getPackagesForMasterLabelUrl(), buildRequest(pkgs[0]), PendingAction.Review, true
                    )
                }
            }
            // Break shows the locally matched packages at once, without a server call.
            MasterAction.Break -> {
                if (!masterOnly) {
                    mCrossdockViewModel.setScanMessage(ScanMessage("Please scan a Master to Break", true))
                } else {
                    binding.titleText.text = pkgs[0].MASTER_LABEL
                    showReview(pkgs)
                }
            }

            // Add and Remove share one path; handlePackageScan separates choosing the master from
            // scanning packages.
            MasterAction.Add, MasterAction.Remove -> {
                handlePackageScan(pkgs, masterOnly)
            }
            MasterAction.Combine -> {
                handleCombine(masterOnly, pkgs)
            }

            else -> {
                Log.d("else case", masterAction.toString())
            }
        }
    }

    /**
     * Bulk removal of packages picked in a review; it runs under the wait screen and the
     * RemovePackages branch of notifyStatus handles the reply.
     */
    private fun removePackagesFromMaster(pkgs: ArrayList<MBLXDockPkg>) {

        val request = CrossdockUtils.buildCrossdockRequest().apply {
            PACKAGES = pkgs
            LOCATION_AREA_ID = locationArea?.LOCATION_AREA_ID!!
        }
        sendRequest(CrossdockEndpoints.removePackagesFromMasterUrl(), request, PendingAction.RemovePackages, true)
    }

    /**
     * Reloads every active package of the chosen area; it requires locationArea, and the Refresh
     * reply replaces the package list and the milestones.
     */
    private fun refreshLocationArea(showWait: Boolean) {

        val request = CrossdockUtils.buildCrossdockRequest().apply {
            LOCATION_AREA_ID = locationArea!!.LOCATION_AREA_ID
        }
        sendRequest(CrossdockEndpoints.getActivePackagesForLocationAreaUrl(), request, PendingAction.Refresh, showWait)
    }

    /**
     * Adds the package only when canAddPackage passes; it never removes.
     */
    private fun addOrRemovePackage(pkg: MBLXDockPkg) {
        if (canAddPackage(pkg)) {
            addPackageToMaster(pkg)
        }
    }

    /**
     * For business units other than 452 and 438 the destination, service-level and related-master
     * checks are skipped. For those two they run in order and stop at the first failure;
     * checkRelatedMaster may start a server lookup and return false, leaving the add to the
     * RelatedMaster reply.
     */
    private fun canAddPackage(pkg: MBLXDockPkg): Boolean {
        val passedChecks =
            (app.user.selectedBU.getBUSINESS_UNIT_ID() != 452 && app.user.selectedBU.getBUSINESS_UNIT_ID() != 438)
                    || (checkDestination(pkg) && checkServiceLevel(pkg) && checkRelatedMaster(pkg))
        val application = app as MobileScanApplication
        // A further receipt check applies when the configured list contains "BUILD_MASTER" and the
        // package has an inbound stop.
        if (passedChecks && app.configDataDoc.CrossdockResponse.RECEIPT_VERIFIED_VALIDATION.contains("BUILD_MASTER")
            && !pkg.IB_STOP_DETAIL_INSTANCE_IDIsNull) {
            // the package's inbound stop must have a verified receipt milestone
            val milestone = mMilestones.firstOrNull {
                // The milestone must belong to a stop detail instance equal to the package's
                // inbound stop, and the package passes only if that milestone's
                // PROCESS_STATE_TYPE_ID is 100001.
                it.TMS_ENTITY_TYPE_ID == TMSEntityTypeEnum.STOPDETAILINSTANCE.numericType
                        && it.TMS_ENTITY_ID == pkg.IB_STOP_DETAIL_INSTANCE_ID
            }
            val receiptVerified = milestone != null && milestone.PROCESS_STATE_TYPE_ID == 100001
            if (!receiptVerified) {
                showMessage("${pkg.PACKAGE_LABEL}: ${getString(R.string.receipt_not_verified)}", true)
            }
            return receiptVerified
        }
        return passedChecks
    }

    /**
     * Queued as a background upload rather than through sendRequest, so neither the in-flight flag
     * nor the wait screen applies. buildRequest stamps the current master onto the package before
     * it is serialized, which is why the message names that master; only afterwards is the local
     * record cleared and published.
     */
    private fun removePackageFromMaster(pkg: MBLXDockPkg) {
        CrossdockUtils.scheduleUpload(this@BuildMasterActivity,
            CrossdockEndpoints.removePackagesFromMasterUrl(),
            DeviceUtils.createGson().toJson(buildRequest(pkg)))
        showMessage(
            "Package ${pkg.PACKAGE_LABEL} removed from ${pkg.MASTER_LABEL}",
            false
        )
        pkg.MASTER_LABEL = ""
        pkg.MASTER_LABELIsNull = true
        mCrossdockViewModel.setDockPackage(pkg)
    }

    /**
     * Also queued as an upload; buildRequest has already set the current master on pkg, so the
     * message and the published record both show it.
     */
    private fun addPackageToMaster(pkg: MBLXDockPkg) {
        CrossdockUtils.scheduleUpload(
            this@BuildMasterActivity,
            CrossdockEndpoints.addPackagesToMasterUrl(),
            DeviceUtils.createGson().toJson(buildRequest(pkg))
        )
        showMessage(
            "Package ${pkg.PACKAGE_LABEL} added to ${pkg.MASTER_LABEL}",
            false
        )
        mCrossdockViewModel.setDockPackage(pkg)
    }

    /**
     * In Remove mode the package is not on this master; in other modes it already carries a
     * master, named in the message.
     */
    private fun showPackageNotOnMaster(pkgs: ArrayList<MBLXDockPkg>) {
        val msg = if (masterAction == MasterAction.Remove)
            "Package ${pkgs[0].PACKAGE_LABEL} is not on this master."
        else
            "Package ${pkgs[0].PACKAGE_LABEL} is already on ${pkgs[0].MASTER_LABEL}"
        mCrossdockViewModel.setScanMessage(ScanMessage(msg, true))
    }

    /**
     * Changes the passed package in place: it gets the current master, MASTER_SCANNED "N" and the
     * current time, so the object held in the local list carries the new master at once. The
     * Combine submit uses "Y" instead.
     */
    private fun buildRequest(pkg: MBLXDockPkg): CrossdockRequest {
        pkg.apply {
            MASTER_LABELIsNull = false
            MASTER_LABEL = masterLabel
            MASTER_SCANNED = "N"
            MASTER_SCANNEDIsNull = false
            EVENT_DATETIME = Date()
            EVENT_DATETIMEIsNull = false
        }
        Log.d("BuildMaster", "Master on package: ${pkg.MASTER_LABEL}")
        val request = CrossdockUtils.buildCrossdockRequest().apply {
            PACKAGES = arrayListOf(pkg)
            LOCATION_AREA_ID = locationArea?.LOCATION_AREA_ID!!
        }
        return request
    }

    private fun showMessage(msg: String, isError: Boolean) {
        mCrossdockViewModel.setScanMessage(ScanMessage(msg, isError))
    }

    /**
     * Drops the current master and returns to the mode menu. Entries above the last "Mode" entry
     * are popped while that entry is kept, then a fresh menu is pushed under "Mode" again.
     */
    private fun resetToReview() {
        binding.iconImage.visibility = View.INVISIBLE
        masterLabel = null
        masterPkg = null
        binding.titleText.text = "Master Label"
        binding.subtitleText.text = "Mode"
        masterAction = MasterAction.Review
        supportFragmentManager.popBackStack("Mode", 0)
        supportFragmentManager.beginTransaction().replace(
            R.id.content_frame,
            MasterMenuFragment.FACTORY.create()
        ).addToBackStack("Mode").commit()
    }

    /**
     * The printer write runs on a new thread so the connection work stays off the UI thread;
     * nothing happens without a chosen address.
     */
    private fun printInBackground(masterZLP: String) {
        if (!printerAddress.isNullOrEmpty()) {
            Thread { printToPrinter(masterZLP) }.start()
        }
    }

    /**
     * The reference destination is the master's when one is loaded, else the first package's,
     * compared ignoring case; for example master "ATL" with packages "atl" and "ORD" returns false
     * at the second.
     */
    private fun allSameDestination(pkgs: ArrayList<MBLXDockPkg>): Boolean {
        val dest =
            if (masterPkg != null) masterPkg!!.ULTIMATE_DEST_ALIAS else pkgs[0].ULTIMATE_DEST_ALIAS
        pkgs.forEach {
            if (!it.ULTIMATE_DEST_ALIAS.equals(dest, true)) {
                return false
            }
        }
        return true
    }

    /**
     * Runs on the worker thread from printInBackground; the label text is sent as UTF-8 bytes, the
     * connection stays open 500 ms after the write and is then closed, and any failure is only
     * logged.
     */
    private fun printToPrinter(masterZLP: String) {
        try {
            Log.d("BuildMaster", "Sending to printer: $masterZLP")
            val connection = PrinterConnection(printerAddress)
            try {
                // Gives this worker thread a Looper, which is quit after a successful send.
                Looper.prepare()
                connection.open()
                val out = masterZLP.toByteArray(Charsets.UTF_8)
                connection.write(out)
                Thread.sleep(500)
            } finally {
                connection.close()
            }
            Log.d("BuildMaster", "Sent to printer")
            Looper.myLooper()?.quit()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Passes when no master record is loaded; otherwise the final destinations must match ignoring
     * case, and a mismatch is shown with both values.
     */
    private fun checkDestination(pkg: MBLXDockPkg): Boolean {
        Log.d("BuildMaster", "Master Dest: ${masterPkg?.ULTIMATE_DEST_ALIAS}, Ult Dest: ${pkg.ULTIMATE_DEST_ALIAS}")
        if (masterPkg != null && !pkg.ULTIMATE_DEST_ALIAS.equals(masterPkg!!.ULTIMATE_DEST_ALIAS,
                true
            )) {
            showMessage("Wrong dest. Master:${masterPkg?.ULTIMATE_DEST_ALIAS} - Pkg:${pkg.ULTIMATE_DEST_ALIAS}",
                true)
            return false
        }
        return true
    }

    /**
     * Same rule for the service level; a null package code is shown as an empty string.
     */
    private fun checkServiceLevel(pkg: MBLXDockPkg): Boolean {
        Log.d("BuildMaster", "Master SL: ${masterPkg?.SERVICE_LEVEL_CODE} PKG: ${pkg.SERVICE_LEVEL_CODE}")
        if (masterPkg != null && !masterPkg!!.SERVICE_LEVEL_CODE.equals(pkg.SERVICE_LEVEL_CODE, true)) {
            showMessage("Wrong Service Level. Master: ${masterPkg?.SERVICE_LEVEL_CODE} - Pkg: ${if (pkg.SERVICE_LEVEL_CODE == null) "" else pkg.SERVICE_LEVEL_CODE}",
                true)
            return false
        }
        return true
    }

    /**
     * A different shipping order number, compared ignoring case, sends the package to the server
     * with the current master and returns false, so canAddPackage stops; the RelatedMaster branch
     * of notifyStatus then adds relatedPkg.
     */
    private fun checkRelatedMaster(pkg: MBLXDockPkg): Boolean {
        if (masterPkg != null && !masterPkg!!.SHIPPING_ORDER_NUMBER.equals(
                pkg.SHIPPING_ORDER_NUMBER, true)) {
            pkg.MASTER_LABEL = masterLabel
            val request = CrossdockUtils.buildCrossdockRequest().apply { PACKAGES = arrayListOf(pkg) }
            relatedPkg = pkg
            sendRequest(CrossdockEndpoints.getRelatedMasterAndSoUrl(), request, PendingAction.RelatedMaster, true)
            return false
        }
        return true
    }

    /**
     * Makes the package's master the current one and shows it in the title.
     */
    private fun onMasterScanned(pkg: MBLXDockPkg) {
        masterLabel = pkg.MASTER_LABEL
        masterPkg = pkg
        binding.titleText.text = masterLabel
    }

    /**
     * The dialog title is the current mode, or "Build Master" while the subtitle still reads
     * "Mode".
     */
    private fun confirmExit() {
        val title =
            if (binding.subtitleText.text == "Mode") "Build Master" else binding.subtitleText.text
        AlertDialog.Builder(this).setTitle(title).setMessage("Are you sure you want to exit?")
            .setPositiveButton(android.R.string.ok) { dialog, id -> finish() }
            .setNegativeButton(android.R.string.cancel) { dialog, id -> dismissExit(dialog, id) }
            .show()
    }

    /**
     * Header defaults shown before a location and a mode are picked.
     */
    private fun resetLabels() {
        binding.captionText.text = "Location Area"
        binding.footerText.text = "Location Area"
        binding.titleText.text = "Master Label"
        binding.subtitleText.text = "Mode"
        binding.iconImage.setImageResource(R.drawable.matrix_red)
        binding.iconImage.visibility = View.INVISIBLE
    }


    private fun dismissExit(dialog: DialogInterface, id: Int) {
        dialog.dismiss()
    }

    /**
     * An empty list gets a dialog, and updateModeFromInput may switch into Add or Remove by the
     * subtitle. Otherwise the list is published through ListViewModel, scoped to this activity;
     * Review mode opens the Review display and every other mode the Break display. When a
     * PkgReviewFragment is already attached, only the shared list is updated.
     */
    private fun showReview(pkgs: ArrayList<MBLXDockPkg>) {
        if (pkgs.isEmpty()) {
            AlertDialog.Builder(this).setTitle("Review")
                .setMessage("There are no packages to review")
                .setPositiveButton(android.R.string.ok, null).show()
            updateModeFromInput(true, false)
            return
        }
        val reviewMode =
            if (masterAction == MasterAction.Review) ReviewMode.Review else ReviewMode.Break
        ListViewModel::class.java.let { ViewModelProvider(this).get(it).setList(pkgs) }
        var fragment: Fragment? = null
        for (item in supportFragmentManager.fragments) {
            if (item.javaClass == PkgReviewFragment::class.java) {
                fragment = item
                break
            }
        }
        if (fragment == null)
            supportFragmentManager.beginTransaction().setCustomAnimations(
                android.R.anim.slide_in_left,
                android.R.anim.slide_out_right
            ).replace(
                R.id.content_frame,
                PkgReviewFragment.newInstance(reviewMode)
            ).addToBackStack("Review").commit()

    }


    /**
     * Allows one request at a time. The action is recorded before the call so notifyStatus knows
     * how to read the reply; showWait pushes a LayoutFragment under "Wait", which clearState pops,
     * and the payload is sent as Gson JSON.
     */
    private fun sendRequest(url: String, payload: Any, action: PendingAction, showWait: Boolean) {
        if (requestInFlight)
            return
        pendingAction = action
        requestInFlight = true
        if (showWait) {
            supportFragmentManager.beginTransaction().replace(
                R.id.content_frame,
                LayoutFragment()
            ).addToBackStack("Wait").commit()
        }
        mNetworkFragment.setUrl(url)
        mNetworkFragment.startTask(DeviceUtils.createGson().toJson(payload))
    }


    /**
     * Cancels any pending hide first, so repeated calls restart the delay instead of stacking.
     */
    private fun scheduleHide(delay: Int) {
        handler.removeCallbacks(hideUiRunnable)
        handler.postDelayed(hideUiRunnable, delay.toLong())
    }

    /**
     * Button meanings depend on shipping. With shipping true (reprint), "Shipping" and "Facility"
     * both reprint the current master as the SHIPPING or FACILITY type. With shipping false
     * (Create), "Yes" generates a FACILITY-type master and prints it, while "No" generates a
     * SHIPPING-type master with printing off and PRINT_LABEL "N".
     */
    private fun showPrintOptions(dialogLayout: View, shipping: Boolean, sharedPrefs: SharedPreferences) {
        // pass the inflated layout to the dialog builder
        val alertDialog = AlertDialog.Builder(this).setTitle("Print Label")
            .setView(dialogLayout)
        // "No" option is only displayed when creating a new master
        alertDialog.setPositiveButton(if (shipping) "Shipping" else "Yes") { dialog, which ->
            val dlg: AlertDialog = dialog as AlertDialog
            // get the switch view
            val sw: Switch? = dlg.findViewById(R.id.printNetwork)
            // Switch and spinner values are read from the dialog's own view when the button is
            // pressed.
            val printOverNetwork: Boolean? = sw?.isChecked
            // get the spinner view
            val spinner: Spinner? = dlg.findViewById(R.id.bt_spinner)
            val selDevice: BluetoothDevice? = spinner?.selectedItem as BluetoothDevice?
            val editor = sharedPrefs.edit()
            // The choice is saved for the next dialog, and the address is kept for
            // printInBackground.
            editor.putBoolean("printNetwork", printOverNetwork!!).putString("btPrinter", selDevice?.name).apply()
            this.printerAddress = selDevice?.address
            this.printRequested = true
            printLabel(if (shipping) masterLabel else null,
                if (printOverNetwork) "Y" else "N",
                !shipping
            )
            dlg.dismiss()
        }.setNegativeButton(if (shipping) "Facility" else "No") { dialog, which ->
            val dlg: AlertDialog = dialog as AlertDialog
            // In Create mode this is false, so the null label makes printLabel generate a new
            // master.
            val printFacility = shipping
            val sw: Switch? = dlg.findViewById(R.id.printNetwork)
            val printOverNetwork: Boolean? = sw?.isChecked
            val spinner: Spinner? = dlg.findViewById(R.id.bt_spinner)
            val selDevice: BluetoothDevice? = spinner?.selectedItem as BluetoothDevice?
            val editor = sharedPrefs.edit()
            editor.putBoolean("printNetwork", printOverNetwork!!).putString("btPrinter", selDevice?.name).apply()
            this.printerAddress = selDevice?.address
            this.printRequested = printFacility
            printLabel(if (printFacility) masterLabel else null,
                if (printOverNetwork && printFacility) "Y" else "N",
                printFacility
            )
            dlg.dismiss()
        }.setNeutralButton(android.R.string.cancel) { dialog, id ->
            dialog.dismiss()
            // Cancel returns to the menu only when the mode menu fragment is among the attached
            // fragments.
            val fragment: Fragment? = supportFragmentManager.fragments.firstOrNull { it is MasterMenuFragment }
            if (fragment != null) {
                resetToReview()
            }
        }.show()
    }

    /**
     * Acts only when errorCode is above 0 and a message is present; notifyStatus carries on with
     * the reply afterwards.
     */
    private fun handleErrorResponse(notes: CrossdockResponse) {
        if (notes.errorCode > 0 && notes.errorMessage.isNotEmpty()) {
            AlertDialog.Builder(this).setTitle("Error").setMessage(notes.errorMessage)
                .setPositiveButton(android.R.string.ok, ::dismissErrorDialog).show()
            // Re-posts the current package list so observers redraw it; this needs the list to be
            // loaded.
            mCrossdockViewModel.setPackages(mCrossdockViewModel.packages.value!! as ArrayList<MBLXDockPkg>)
            // A failed generate returns to the mode menu.
            if (pendingAction == PendingAction.GenerateLabel) {
                resetToReview()
            }
        }
    }

    private fun dismissErrorDialog(dialog: DialogInterface, id: Int) {
        dialog.dismiss()
    }

    /**
     * Looks up a label missing from the local list. The wait screen appears only while combining
     * with no master chosen; the reply comes back as MasterNotFound or PackageNotFound and is read
     * by handleStatusResponse.
     */
    private fun requestMasterOrPackage(isMaster: Boolean, label: String) {
        val request = CrossdockUtils.buildCrossdockRequest().apply {
            PACKAGES = arrayListOf(MBLXDockPkg().apply {
                MASTER_LABEL = if (isMaster) label else ""
                MASTER_LABELIsNull = !isMaster
                EVENT_DATETIME = Date()
                LOCATION_AREA_ID = locationArea?.LOCATION_AREA_ID!!
                LOCATION_AREA_NAME = locationArea?.LOCATION_AREA_NAME!!
                PACKAGE_LABEL = if (isMaster) "" else label
                PACKAGE_LABELIsNull = isMaster
            })
            LOCATION_AREA_ID = locationArea?.LOCATION_AREA_ID!!
        }
        sendRequest(
            if (isMaster) CrossdockEndpoints.getPackagesForMasterLabelUrl() else CrossdockEndpoints.getPackagesForPackageLabelUrl(), request,
            if (isMaster) PendingAction.MasterNotFound else PendingAction.PackageNotFound,
            masterLabel == null && masterAction == MasterAction.Combine
        )
        if (isMaster)
            // Recorded for the not-found message and for the retry as a new master.
            pendingMasterLabel = label
    }


    /**
     * Master scans collect every package whose master label matches, ignoring case; package scans
     * stop at the first package-label match. For example, "m1" with three packages on master "M1"
     * gives a list of three for handleMasterScan, and no match sends the label to the server.
     */
    private fun processScan(scannedBarcode: String, masterOnly: Boolean) {
        val pkgs = ArrayList<MBLXDockPkg>()
        val barcode = scannedBarcode.trim().toString()
        // Scans are refused until the first Refresh reply has filled the list, then until a
        // location is chosen.
        if (mCrossdockViewModel.packages.value == null) {
            showMessage("Packages not loaded yet. Try again!", true)
            return
        }
        showMessage("Processing $barcode", false)
        if (locationArea == null) {
            mCrossdockViewModel.setScanMessage(ScanMessage("Select a location!", true))
            return
        }

        for (pkg in mCrossdockViewModel.packages.value!!) {
            if (masterOnly && pkg.MASTER_LABEL.equals(barcode, true) || !masterOnly && pkg.PACKAGE_LABEL.equals(barcode, true)) {
                pkgs.add(pkg)
                if (!masterOnly) {
                    break
                }
            }
        }

        if (pkgs.isNotEmpty()) {
            handleMasterScan(pkgs, masterOnly)
        } else {
            requestMasterOrPackage(masterOnly, barcode)
        }
    }

    /**
     * After a generate, the screen moves to Add mode with the no-master package list, and the new
     * label is taken from the first returned package when it has one. After a reprint, it returns
     * to the menu only if the subtitle reads Add or Remove while the mode is Review.
     */
    private fun handleReprintResponse(notes: CrossdockResponse) {
        if (pendingAction == PendingAction.GenerateLabel) {
            masterAction = MasterAction.Add
            showPkgList(DisplayType.NoMaster, null)
            if (notes.PACKAGES != null && notes.PACKAGES!!.isNotEmpty()) {
                if (!notes.PACKAGES!![0].MASTER_LABELIsNull) {
                    binding.titleText.text = notes.PACKAGES!![0].MASTER_LABEL
                    masterLabel = notes.PACKAGES!![0].MASTER_LABEL
                    binding.iconImage.visibility = View.VISIBLE
                }
            }
        } else {
            val title = binding.subtitleText.text.toString()
            Log.d("BuildMaster", "In Reprint mode and current mode is $title with Build mode set as ${masterAction.name}")
            if ((title == "Add" || title == "Remove") && masterAction == MasterAction.Review) {
                resetToReview()
                Log.d("BuildMaster", "Move to change mode")
            }
        }
        // Prints only when label text came back and printing was chosen in the dialog.
        if (notes.MASTER_LABEL_ZPL != null && notes.MASTER_LABEL_ZPL!!.isNotEmpty() && printRequested) {
            printInBackground(notes.MASTER_LABEL_ZPL!!)
        }
    }

    /**
     * A child count of 2 means the overlay is showing and index 1 is removed; otherwise labels are
     * added, with the content frame passed only while a package list fragment is attached.
     */
    private fun toggleShortcuts() {
        Log.d("BuildMaster", "Layout count before " + mMainLayout.childCount)
        if (mMainLayout.childCount != 2) {
            val pkgList: Fragment? = supportFragmentManager.fragments.firstOrNull { it is PackageListFragment }
            CrossdockUtils.addFunctionKeyLabels(
                this, mMainLayout, binding.logoImage, null, binding.subtitleText,
                if (pkgList != null) binding.contentFrame else null
            )
            Log.d("BuildMaster", "Layout count after " + mMainLayout.childCount)
            showMessage("(F1) to hide shortcuts", false)
            return
        }
        mMainLayout.removeViewAt(1)
        showMessage("(F1) to display shortcuts", false)
    }

    /**
     * Hides the action bar, cancels any pending show, and turns on immersive mode 300 ms later.
     */
    private fun hideUi() {
        supportActionBar?.hide()
        handler.removeCallbacks(showActionBarRunnable)
        handler.postDelayed(immersiveRunnable, 300)
    }

    /**
     * Lets content draw under the system bars, hides them, and lets a swipe show them for a while.
     */
    private fun applyImmersive() {
        window?.let { WindowCompat.setDecorFitsSystemWindows(it, false) }
        val controller = WindowInsetsControllerCompat(window, window.decorView)
        controller.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE)
        controller.hide(WindowInsetsCompat.Type.systemBars())
    }

    private fun showActionBar() {
        supportActionBar?.show()
    }

    /**
     * A master scan in Add or Remove mode chooses the master. A package scan needs a chosen
     * master; a package without a master is added unless the mode is Remove, a package on the
     * current master is removed only in Remove mode, and every other case is reported. For
     * example, in Add mode a package on "M2" while the master is "M1" gives "already on M2".
     */
    private fun handlePackageScan(pkgs: ArrayList<MBLXDockPkg>, masterOnly: Boolean) {
        if (masterOnly) {
            scanPackageFirst(pkgs)
            return
        }
        if (masterLabel == null) {
            mCrossdockViewModel.setScanMessage(ScanMessage("You must select a master first", true))
            return
        }
        if (pkgs[0].MASTER_LABELIsNull && masterAction != MasterAction.Remove) {
            if (masterPkg == null) {
                // With no master record yet, the first free package becomes the reference for
                // later destination and service-level checks.
                masterPkg = pkgs[0]
            }
            addOrRemovePackage(pkgs[0])
        } else if (!pkgs[0].MASTER_LABELIsNull && pkgs[0].MASTER_LABEL == masterLabel
            && masterAction == MasterAction.Remove) {
            removePackageFromMaster(pkgs[0])
        } else {
            showPackageNotOnMaster(pkgs)
        }
    }

    /**
     * With no master chosen, tapping a package that has a master opens that master; with a master
     * chosen it opens the package action menu.
     */
    private fun onPackageTapped(pkg: MBLXDockPkg, bond:MBLFreightBond?) {
        if (masterLabel == null) {
            if (pkg.MASTER_LABELIsNull) {
                showMessage(MustSelectMaster, true)
            } else {
                processScan(pkg.MASTER_LABEL!!, true)
            }
        } else {
            updatePackageOnMaster(bond, pkg)
        }
    }

    /**
     * For business units 452 and 438 every package must share one destination, and the message
     * shows the first and last packages. The first master scanned becomes the target, the same
     * master again is refused, and any other master opens its packages for review.
     */
    private fun handleCombine(masterOnly: Boolean, pkgs: ArrayList<MBLXDockPkg>) {
        if ((app.user.selectedBU.getBUSINESS_UNIT_ID() == 452 || app.user.selectedBU.getBUSINESS_UNIT_ID() == 438 )
            && ! allSameDestination(pkgs)) {
            val pkg:MBLXDockPkg = pkgs[0]
            val lastPkg:MBLXDockPkg = pkgs.lastOrNull {true}!!
            showMessage(
                "Wrong dest. Master:${pkg.ULTIMATE_DEST_ALIAS} - Pkg:${lastPkg.ULTIMATE_DEST_ALIAS}",
                true)
            return
        }
        if (masterOnly) {
            if (masterLabel == null) {
                onMasterScanned(pkgs[0])
                showMessage("Waiting for master to combine", false)
            } else if (masterLabel == pkgs[0].MASTER_LABEL!!) {
                showMessage("Cant combine same master", true)
                return
            } else {
                // review master labels to combine
                showMessage("Review the combined masters", false)
                showReview(pkgs)
            }
        } else {
            showMessage("You can only scan Master Labels", true)
        }
    }

    /**
     * Picks the master for Add or Remove; Add then lists packages without a master, and Remove
     * lists packages on this master.
     */
    private fun scanPackageFirst(pkgs: ArrayList<MBLXDockPkg>) {
        if (masterLabel == null) {
            onMasterScanned(pkgs[0])
            if (masterAction == MasterAction.Add) {
                showPkgList(DisplayType.NoMaster, null)
            } else {
                showPkgList(DisplayType.Master, masterLabel)
            }
        } else {
            mCrossdockViewModel.setScanMessage(ScanMessage("You can only scan packages", true))
        }
    }

    /**
     * Any earlier "PkgList" entry and everything above it is popped first, so only one package
     * list is on the stack; the current freight bonds are passed in.
     */
    private fun showPkgList(disp: DisplayType, label: String?) {
        supportFragmentManager.popBackStack("PkgList", FragmentManager.POP_BACK_STACK_INCLUSIVE)
        supportFragmentManager.beginTransaction()
            .replace(R.id.content_frame, PackageListFragment.newInstance(
                disp, label, FilterOption.Count, false, false, false,
                mCrossdockViewModel.freightBonds.value, false)).addToBackStack("PkgList").commit()
        Log.d("BuildMaster", "Fragments after pkg add: " + supportFragmentManager.fragments)
    }

    /**
     * Keeps only milestones whose entity id equals some package's inbound stop id, replacing an
     * entry with the same instance id or appending it.
     */
    private fun updateMilestones(notes: CrossdockResponse) {
        if (notes.MILESTONES == null)
            return
        for (mi in notes.MILESTONES!!) {
            var pkg: MBLXDockPkg? = null
            if (mCrossdockViewModel.packages.value != null) {
                for (item in mCrossdockViewModel.packages.value as ArrayList<MBLXDockPkg>) {
                    if (item.IB_STOP_DETAIL_INSTANCE_ID == mi.TMS_ENTITY_ID) {
                        pkg = item
                        break
                    }
                }
            }
            if (pkg == null)
                continue
            var oldMi: MBLMilestoneInstance? = null
            for (cur in mMilestones) {
                if (cur.MILESTONE_INSTANCE_ID == mi.MILESTONE_INSTANCE_ID) {
                    oldMi = cur
                    break
                }
            }
            if (oldMi != null)
                mMilestones.remove(oldMi)
            mMilestones.add(mi)
        }
    }

    /**
     * Pull-to-refresh reloads the area without the wait screen.
     */
    override fun onRefresh() {
        refreshLocationArea(false)
    }

    /**
     * Every scanned barcode goes through the label classifier in showScanError.
     */
    override fun onBarcodeScanned(data: String) {
        showScanError(data)
    }

    /**
     * A null area means no location was picked and the activity closes; otherwise the area is
     * loaded under the wait screen and the first reply returns to the menu.
     */
    override fun onLocationSelected(locationArea: MBLXDockLocationArea?, locationType: LocationType) {
        if (locationArea != null) {
            this.locationArea = locationArea
            binding.captionText.text = locationArea.LOCATION_AREA_NAME
            refreshLocationArea(true)
            resetOnRefresh = true
        } else {
            finish()
        }
    }

    /**
     * Parses the reply, shows any server error, always updates freight bonds, branches on
     * pendingAction and finally shows statusMessage. If parsing fails, the raw reply is shown and
     * the package list re-posted.
     */
    override fun notifyStatus(result: String) {
        try {
            val notes: CrossdockResponse = DeviceUtils.createGson().fromJson(result, CrossdockResponse::class.java)!!
            handleErrorResponse(notes)
            mCrossdockViewModel.setFreightBonds(notes.FREIGHT_BONDS)
            when (pendingAction) {
                PendingAction.Refresh -> {

                    if (notes.MILESTONES != null) {
                        // The milestones are replaced only when the reply includes them.
                        mMilestones = notes.MILESTONES!!
                    }
                    mCrossdockViewModel.setPackages(notes.PACKAGES)
                    if (resetOnRefresh) {
                        resetToReview()
                        resetOnRefresh = false
                    }
                }

                // After a bulk removal the area is reloaded quietly, the title is cleared and one
                // back-stack entry is popped.
                PendingAction.RemovePackages -> {
                    statusMessage = "Packages removed from Master"
                    statusIsError = false
                    refreshLocationArea(false)
                    binding.titleText.text = ""
                    supportFragmentManager.popBackStack()
                }
                PendingAction.GenerateLabel, PendingAction.ReprintLabel -> {
                    handleReprintResponse(notes)
                }
                PendingAction.Review -> {
                    showReview(notes.PACKAGES ?: arrayListOf())
                }
                PendingAction.AddPackages -> refreshLocationArea(false)
                // The add delayed by checkRelatedMaster runs here.
                PendingAction.RelatedMaster -> {addPackageToMaster(relatedPkg!!)
                    relatedPkg = null}

                else -> handleStatusResponse(notes)
            }

            // A master found elsewhere in Add, Combine or Remove mode is dropped as the current
            // master. A master that was not found at all and was retried as new leaves
            // statusMessage empty, so the master set by that retry is kept.
            if (!statusMessage.isBlank()) {
                mCrossdockViewModel.setScanMessage(ScanMessage(statusMessage, statusIsError, Date()))
                if (masterAction == MasterAction.Add || masterAction == MasterAction.Combine || masterAction == MasterAction.Remove) {
                    // a master that was not found is forgotten
                    if (pendingAction == PendingAction.MasterNotFound) {
                        masterLabel = null
                    }
                }
                statusMessage = ""
            }
        } catch (e: Exception) {
            e.printStackTrace()
            AlertDialog.Builder(this).setTitle("Error").setMessage(result)
                .setPositiveButton(android.R.string.ok,::dismissScanError).show()
            if (mCrossdockViewModel.packages.value != null) {
                mCrossdockViewModel.setPackages(mCrossdockViewModel.packages.value!!)
            }

            // As in handleErrorResponse, a failed generate returns to the mode menu.
            if (pendingAction == PendingAction.GenerateLabel) {
                resetToReview()
            }
        }
    }

    /**
     * Builds the lookup message and always marks it as an error. For example, an empty reply to a
     * master lookup in Add mode first sets "Master X not found", then retries X as a new master,
     * which replaces the message with an empty one.
     */
    private fun handleStatusResponse(notes: CrossdockResponse) {
        statusMessage = if (notes.PACKAGES.isNullOrEmpty() && pendingAction == PendingAction.PackageNotFound) {
            "No package found!"
        } else if (notes.PACKAGES.isNullOrEmpty() && pendingAction == PendingAction.MasterNotFound) {
            "Master $pendingMasterLabel not found"
        } else if (pendingAction == PendingAction.PackageNotFound) {
            "Package ${notes.PACKAGES!![0].PACKAGE_LABEL} found at ${notes.PACKAGES!![0].LOCATION_AREA_NAME}"
        } else if (pendingAction == PendingAction.MasterNotFound) {
            // A master without a location code is reported as found at "another Location".
            val lastSeenIn = if (notes.PACKAGES!![0].LOCATION_AREA_CODEIsNull) "another Location" else notes.PACKAGES!![0].LOCATION_AREA_NAME
            "Master ${notes.PACKAGES!![0].MASTER_LABEL} found at $lastSeenIn"
        } else {
            ""
        }
        statusIsError = true
        if (notes.PACKAGES != null && notes.PACKAGES!!.isNotEmpty()) {
            Log.d("BuildMaster", notes.PACKAGES!![0].toString())
        } else {
            if (masterAction == MasterAction.Add || masterAction == MasterAction.Combine) {
                if (pendingAction == PendingAction.MasterNotFound) {
                    var msg = ""
                    // While combining, an unknown master is accepted only as the first one
                    // scanned.
                    if (masterAction == MasterAction.Combine && masterLabel != null && masterLabel != pendingMasterLabel) {
                        msg = "This master can only be scanned first"
                    } else {
                        val pkg = MBLXDockPkg(MASTER_LABEL = pendingMasterLabel, MASTER_LABELIsNull = false)
                        handleMasterScan(arrayListOf(pkg), true)
                    }
                    statusMessage = msg
                }
            }
        }
    }

    private fun dismissScanError(dialog: DialogInterface, id: Int) {
        dialog.dismiss()
    }



    /**
     * Asks for the master's packages with a blank package stamped with the current master by
     * buildRequest, without the wait screen; buildRequest needs a location.
     */
    override fun onRefreshRequested() {
        sendRequest(CrossdockEndpoints.getPackagesForMasterLabelUrl(), buildRequest(MBLXDockPkg()), PendingAction.Review, false)
    }

    /**
     * Frees the slot for the next request and pops the top back-stack entry only while a wait
     * fragment is attached.
     */
    override fun clearState() {
        requestInFlight = false
        var wait: Fragment? = null
        for (item in supportFragmentManager.fragments) {
            if (item is LayoutFragment) {
                wait = item
                break
            }
        }
        Log.d("BuildMaster", "Wait fragment is $wait")
        if (wait != null) {
            supportFragmentManager.popBackStack()
        }
    }

    /**
     * Progress updates are ignored.
     */
    override fun updateState(progressCode: Int, percentComplete: Int) {}

    override fun setConnectivityManager(connectivityManager: ConnectivityManager?) {
        this.connectivityManager = connectivityManager
    }


    override fun getConnectivityManager(): ConnectivityManager? {
        return this.connectivityManager
    }

    override fun onLocationCodeNotFound(locationData: String) {
        mCrossdockViewModel.setScanMessage(ScanMessage("Location $locationData was not found", true, Date()))
    }

    /**
     * In Review and Combine a tapped package acts as a scan of its master, Break asks for
     * confirmation before breaking, and Add and Remove use onPackageTapped.
     */
    override fun onPackageBondSelected(selectedPkg: MBLXDockPkg, bond: MBLFreightBond?) {
        when (masterAction) {
            MasterAction.Review, MasterAction.Combine -> {
                if (selectedPkg.MASTER_LABELIsNull) {
                    showMessage(MustSelectMaster, true)
                } else {
                    processScan(selectedPkg.MASTER_LABEL!!, true)
                }
            }
            MasterAction.Break -> {
                if (selectedPkg.MASTER_LABELIsNull) {
                    showMessage(MustSelectMaster, true)
                } else {
                    AlertDialog.Builder(this).setTitle("Break")
                        .setMessage("Break Master ${selectedPkg.MASTER_LABEL}?")
                        .setPositiveButton("Yes") { dialog, i -> onBreakConfirmed(selectedPkg, dialog, i) }
                        .setNegativeButton("No") { dialog, i -> dismissDialog(dialog, i) }.show()
                }
            }
            MasterAction.Add, MasterAction.Remove -> {
                onPackageTapped(selectedPkg, bond)
            }

            else -> {
                Log.d("else case", masterAction.toString())
            }
        }
    }

    /**
     * Combine: every submitted package gets the target master, MASTER_SCANNED "Y" and the current
     * time, and they are sent in one add request for the first package's location, with "Masters
     * combined" shown before the reply. Review: submitting packages opens the reprint dialog.
     * Other modes send the submitted packages for bulk removal.
     */
    override fun onSubmit(masterOnly: Boolean, pkgs: ArrayList<MBLXDockPkg>?) {
        if (masterAction == MasterAction.Combine) {
            if (!masterOnly && pkgs != null) {
                val crossdockRequest = CrossdockUtils.buildCrossdockRequest()

                pkgs.forEach {
                    it.MASTER_LABEL = masterLabel
                    it.MASTER_LABELIsNull = false
                    it.MASTER_SCANNED = "Y"
                    it.MASTER_SCANNEDIsNull = false
                    it.EVENT_DATETIME = Date()
                    it.EVENT_DATETIMEIsNull = false}
                crossdockRequest.PACKAGES = pkgs
                crossdockRequest.LOCATION_AREA_ID = pkgs[0].LOCATION_AREA_ID
                showMessage("Masters combined", false)
                sendRequest(CrossdockEndpoints.addPackagesToMasterUrl(), crossdockRequest, PendingAction.AddPackages, true)

                showPkgList(DisplayType.Master, null)
            }
        } else if (masterAction == MasterAction.Review) {
            if (!masterOnly) {
                showPrintDialog(true)
            }
        } else if (!masterOnly && pkgs != null) {
            removePackagesFromMaster(pkgs)
        } else if (masterOnly) {
            if (masterAction == MasterAction.Break) {
                binding.titleText.text = WaitingForMaster
            }
        }

        // A master submit returns to the master list unless the subtitle is Add, Remove or Create,
        // in which case updateModeFromInput pops back and switches mode.
        if (!updateModeFromInput(masterOnly, true)) {
            if (masterOnly) {
                showPkgList(DisplayType.Master, null)
            }
        }
    }

    /**
     * The mode name is written to the subtitle, where updateModeFromInput and confirmExit read it,
     * and the current master is cleared. Create opens the generate dialog, Review and Break list
     * masters, and the other modes list scans, showing the icon only for Add and Remove.
     */
    override fun onActionSelected(modeSelected: MasterAction) {
        binding.subtitleText.text = modeSelected.name
        binding.titleText.text = WaitingForMaster
        masterLabel = null
        masterAction = modeSelected
        when (modeSelected) {
            MasterAction.Create -> {
                showPrintDialog(false)
            }

            MasterAction.Review, MasterAction.Break -> {
                showPkgList(DisplayType.Master, null)
            }

            else -> {
                if (modeSelected == MasterAction.Add || modeSelected == MasterAction.Remove) {
                    binding.iconImage.visibility = View.VISIBLE
                }
                showPkgList(DisplayType.Scan, null)
            }
        }
    }

    // The package list's goods-condition, upload and alternate-area actions, and the location
    // list's trip id entry, are not offered while building masters.
    override fun onPackageSelected(item: MBLXDockPkg) {}

    override fun onShowOptions() {}

    override fun onAlternateArea() {}

    override fun onIdEntered(id: Int) {}

    /**
     * The bound screen is wrapped in a FrameLayout so the shortcut overlay can be added at index
     * 1. The toolbar acts as a bottom sheet that holds the message list, the push receiver is
     * registered, the screen stays on while the app is active or charging, and small layouts are
     * locked to portrait.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CoordinatorScreenBinding.inflate(layoutInflater)
        fbinding = LinearListBinding.inflate(layoutInflater)
        mMainLayout = FrameLayout(this)
        mMainLayout.addView(binding.root)
        setContentView(mMainLayout)
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        }
        val sheet = findViewById<View>(R.id.toolbar)
        val behavior = BottomSheetBehavior.from<View>(sheet)
        CrossdockUtils.attachPeekHeight(mMainLayout, R.id.sheet_container, behavior)
        resetLabels()
        mNetworkFragment = NetworkFragment.getOrCreate(
            supportFragmentManager, CrossdockEndpoints.getActivePackagesForLocationAreaUrl()
        )

        fbinding.itemList.layoutManager = LinearLayoutManager(this)
        binding.toolbar.container.addView(fbinding.listContainer)

        LocalBroadcastManager.getInstance(this).registerReceiver(pushReceiver, IntentFilter("xdock"))

        if (MobileScanApplication.getInstance().isActive || CrossdockUtils.isCharging(this)) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
        if (!resources.getBoolean(R.bool.large_layout)) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    /**
     * Unregisters the receiver registered in onCreate.
     */
    override fun onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(pushReceiver)
        super.onDestroy()
    }

    /**
     * Digits 1 to 6 pick Create, Break, Add, Remove, Combine and Review, but only while the mode
     * menu is attached, and that key is consumed. F1, F10, F4 and F5 toggle shortcuts, reset to
     * the menu, ask to exit and reload the area, and still pass to the superclass.
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {


        // handles the number keys to select mode and overrides the default function of numbers
        val fragment =
            supportFragmentManager.fragments.firstOrNull { it is MasterMenuFragment }
        var action: MasterAction? = null
        if (fragment != null) {
            action =  when(keyCode) {
                KeyEvent.KEYCODE_1 -> MasterAction.Create
                KeyEvent.KEYCODE_2 -> MasterAction.Break
                KeyEvent.KEYCODE_3 -> MasterAction.Add
                KeyEvent.KEYCODE_4 -> MasterAction.Remove
                KeyEvent.KEYCODE_5 -> MasterAction.Combine
                KeyEvent.KEYCODE_6 -> MasterAction.Review
                else -> null
            }
            if (action != null) {
                onActionSelected(action)
                return true
            }
        }

        if (keyCode == KeyEvent.KEYCODE_F1) {
            toggleShortcuts()
        } else if (keyCode == KeyEvent.KEYCODE_F10) {
            resetToReview()
        } else if (keyCode == KeyEvent.KEYCODE_F4) {
            confirmExit()
        } else if (keyCode == KeyEvent.KEYCODE_F5) {
            refreshLocationArea(false)
        }
        return super.onKeyUp(keyCode, event)
    }

    /**
     * The view model is created here, after onCreate, and the first screen is the location picker,
     * added without a back-stack entry. Tapping the title or subtitle returns to the menu, the
     * logo asks to exit, and the icon reopens review.
     */
    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        scheduleHide(100)

        mCrossdockViewModel = ViewModelProvider(this)[CrossdockViewModel::class.java]
        mCrossdockViewModel.setFunctionType(LocationAreaFunctionType.Staging)
        supportFragmentManager.beginTransaction().replace(
            R.id.content_frame,
            LocationFragment.newInstance(LocationType.All, "")
        ).commit()

        binding.logoImage.setOnClickListener{confirmExit()}
        binding.titleText.setOnClickListener{resetToReview()}
        binding.subtitleText.setOnClickListener{resetToReview()}
        binding.iconImage.setOnClickListener{onIconClick()}

        mCrossdockViewModel.scanMessage.observe(this, ::onScanMessage)
    }

    /**
     * Restoring and saving extra state is handed to the application object.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        MobileScanApplication.getInstance().restoreState2(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        MobileScanApplication.getInstance().saveState2(outState)
    }

    /**
     * Each time the window regains focus, the bars are hidden again after 200 ms.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            scheduleHide(200)
        }
    }


    /**
     * Classifies a raw barcode, trying location labels first, then master labels, then package
     * labels. A preamble rule applies when enabled, its text is not "null" ignoring case, and its
     * length is above 0 and below the barcode length. The barcode's first N characters must then
     * begin the configured preamble, ignoring case; for example preamble "XY" with length 2
     * matches "xy123".
     */
    override fun showScanError(data: String) {
        showMessage("", false)
        val savedClauses: MatrixMobileCrossdockResponse = (app as MobileScanApplication).configDataDoc.CrossdockResponse
        Log.d("BuildMaster", "Begin Process Scan $data")
        val menu = supportFragmentManager.fragments.firstOrNull { it is MasterMenuFragment }
        if (menu != null) {
            // While the mode menu is showing, the subtitle is set to the current mode.
            binding.subtitleText.text = masterAction.name
        }

        if (savedClauses.LOCATION_AREA_LABEL &&
            !savedClauses.LOCATION_AREA_LABEL_PREAMBLE.equals("null", true) &&
            savedClauses.LOCATION_AREA_LABEL_PREAMBLE_LENGTH > 0 &&
            savedClauses.LOCATION_AREA_LABEL_PREAMBLE_LENGTH < data.length
        ) {
            val preamble = savedClauses.LOCATION_AREA_LABEL_PREAMBLE
            val testPreamble: String =
                data.substring(0, savedClauses.LOCATION_AREA_LABEL_PREAMBLE_LENGTH)
            if (preamble.startsWith(testPreamble, true)) {
                var locFrag: Fragment? = null
                for (item in supportFragmentManager.fragments) {
                    if (item.javaClass == LocationFragment::class.java) {
                        locFrag = item
                        break
                    }
                }

                // A location code is accepted only while a LocationFragment is attached and the
                // rest of the barcode equals a configured area code; otherwise the scan falls
                // through to the master rule.
                if (locFrag != null) {
                    (((app as MobileScanApplication).configDataDoc).CrossdockResponse).LocationAreas.forEach {
                        if (it.LOCATION_AREA_CODE.equals(data.substring( savedClauses.LOCATION_AREA_LABEL_PREAMBLE_LENGTH), true)) {
                            (locFrag as LocationFragment).selectLocationByCode(
                                data.substring(
                                    savedClauses.LOCATION_AREA_LABEL_PREAMBLE_LENGTH
                                )
                            )
                            return
                        }
                    }
                }
            }
        }

        if (savedClauses.MASTER_LABEL &&
            !savedClauses.MASTER_LABEL_PREAMBLE.equals("null", true) &&
            savedClauses.MASTER_LABEL_PREAMBLE_LENGTH > 0 &&
            savedClauses.MASTER_LABEL_PREAMBLE_LENGTH < data.length
        ) {
            val preamble = savedClauses.MASTER_LABEL_PREAMBLE
            val testPreamble: String =
                data.substring(0, savedClauses.MASTER_LABEL_PREAMBLE_LENGTH)
            if (preamble.startsWith(
                    testPreamble,
                    true
                )
            ) {
                // This local hides the field of the same name; the field is set later only through
                // processScan.
                var masterLabel: String = data
                if (savedClauses.MASTER_LABEL_STRIP_PREAMBLE) {
                    masterLabel = data.substring(savedClauses.MASTER_LABEL_PREAMBLE_LENGTH)

                }
                // The preamble is removed only when configured, then the check digit is handled by
                // the configured rule before the master lookup.
                masterLabel = MobileUtils.stripCheckDigit(
                    masterLabel,
                    savedClauses.MASTER_LABEL_USE_CHECK_DIGIT,
                    true
                )
                processScan(masterLabel, true)
                return
            }
        }
        // With package labels disabled, any barcode not matched above is rejected.
        val isPkgLabel: Boolean = savedClauses.PACKAGE_LABEL
        if (!isPkgLabel) {
            mCrossdockViewModel.setScanMessage(ScanMessage("Cant identify barcode", true, Date()))
        } else {


            // Without a matching package preamble the raw barcode is used as is, with no
            // check-digit handling.
            var pkgLabel: String = data
            if (!savedClauses.PACKAGE_LABEL_PREAMBLE.equals("null", true) &&
                savedClauses.PACKAGE_LABEL_PREAMBLE_LENGTH > 0 &&
                savedClauses.PACKAGE_LABEL_PREAMBLE_LENGTH < data.length
            ) {
                val preamble = savedClauses.PACKAGE_LABEL_PREAMBLE
                val testPreamble: String =
                    data.substring(0, savedClauses.PACKAGE_LABEL_PREAMBLE_LENGTH)
                if (preamble.startsWith(
                        testPreamble,
                        true
                    )
                ) {
                    pkgLabel = data.substring(savedClauses.PACKAGE_LABEL_PREAMBLE_LENGTH)
                    pkgLabel = MobileUtils.stripCheckDigit(
                        pkgLabel,
                        savedClauses.PACKAGE_LABEL_USE_CHECK_DIGIT,
                        true
                    )
                }
            }
            processScan(pkgLabel, false)
        }
    }

    companion object
}
