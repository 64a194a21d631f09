/*
 * Drives a crossdock scanning screen that stages unscanned packages to a location area or loads
 * them onto a trip, and keeps those packages' goods conditions in step with the server. Each scan
 * enters through onBarcodeScanned and showScanError, which sort it by the label preambles in the
 * application's crossdock configuration. Location and trip labels pick the target area and lead
 * through applyLocationArea to submitPackages, while master and package labels become a lookup
 * request. Requests go out one at a time through mNetworkFragment, guarded by requestPending and
 * tagged by requestType; submissions made while one is in flight wait in pendingRequests, and
 * clearState releases the flag only once that queue is empty. Server answers, and data pushed on
 * the local "xdock" broadcast, are parsed in notifyStatus, which branches on requestType to merge
 * packages, mark them scanned, or update the goods condition list held in CrossdockViewModel.
 */
package corp.logistics.matrixmobilescan.crossdock

import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.ArrayAdapter
import android.widget.FrameLayout
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.core.DeviceUtils
import app.core.ScanActivity
import app.ui.CrossdockUtils
import app.ui.LayoutFragment
import app.ui.binding.CoordinatorScreenBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import corp.logistics.matrix.core.ConnectivityController
import corp.logistics.matrix.core.NetworkFragment
import corp.logistics.matrix.domainobjects.MBLPackageGC
import corp.logistics.matrixmobilescan.DomainObjects.CrossdockRequest
import corp.logistics.matrixmobilescan.DomainObjects.CrossdockResponse
import corp.logistics.matrixmobilescan.DomainObjects.LocationAreaFunctionType
import corp.logistics.matrixmobilescan.DomainObjects.MBLFreightBond
import corp.logistics.matrixmobilescan.DomainObjects.MBLXDockLocationArea
import corp.logistics.matrixmobilescan.DomainObjects.MBLXDockPkg
import corp.logistics.matrixmobilescan.DomainObjects.MatrixMobileCrossdockResponse
import corp.logistics.matrixmobilescan.DomainObjects.ScanMessage
import corp.logistics.matrixmobilescan.DomainObjects.ShipmentLegAssn
import corp.logistics.matrixmobilescan.DomainObjects.ShipmentRouting
import corp.logistics.matrixmobilescan.MobileScanApplication
import corp.logistics.matrixmobilescan.CrossdockEndpoints
import corp.logistics.matrixmobilescan.MobileUtils
import corp.logistics.matrixmobilescan.R
import java.util.Date
import java.util.LinkedHashMap
import java.util.Stack

/**
 * Screen for the Staging and Loading function types. It also receives callbacks from the package
 * list, direct receiving, location, goods condition and GC list fragments and dialogs, and from
 * the connectivity controller.
 */
class IntStagingReceivingActivity : ScanActivity(), PackageListFragment.PackageActionListener, DirectReceivingFragment.OnDirectReceivingFragmentListener, PkgNotFoundDialogFragment.OnLocationSelectedListener,
        AddGoodsConditionDialog.AddGoodsConditionListener,
        GoodsConditionDialog.OnStatusSelectedListener,
        GcListFragment.OnGCFragmentRemoveListener, ConnectivityController {

    /**
     * Plain container built in onCreate around fullBinding's root view and set as the content
     * view, so the screen's views are the ones in fullBinding.
     */
    private lateinit var mMainLayout: FrameLayout

    /**
     * Sends each JSON request to the URL last passed to setUrl; notifyStatus reads the answer
     * according to requestType.
     */
    private lateinit var mNetworkFragment: NetworkFragment

    /**
     * Shipment leg assignments taken from the "nextLeg" extra and extended by lookup responses.
     * applyLocationArea checks unscanned packages against them before loading a truck, and they
     * are cleared once the last queued submission has been answered.
     */
    private var nextLegs = ArrayList<ShipmentLegAssn>()
    /**
     * Tag of the request most recently started, read by notifyStatus to choose how to apply its
     * answer. "scan" marks a package lookup, "scanned" a stage or load submission, which
     * notifyStatus handles in its else branch, and the other values mark goods condition or trip
     * requests.
     */
    private var requestType = "scan"
    /**
     * Submissions made while requestPending is true. As a Stack, pop returns the most recently
     * pushed request first, so queued groups go out in reverse order of creation.
     */
    private var pendingRequests = Stack<CrossdockRequest>()
    /**
     * Packages of the stage or load submission now in flight; when its answer arrives each one is
     * marked scanned at currentLocationArea.
     */
    private var currentPackages = ArrayList<MBLXDockPkg>()
    /**
     * Text built by collectMessages for the error dialog in showResponseMessages.
     */
    private var errorMessages = ""

    /**
     * Registered in onCreate for the local "xdock" action and unregistered in onDestroy. A
     * broadcast's "pushData" string goes through notifyStatus exactly like a network answer, so it
     * is handled according to whatever requestType is current; a broadcast with no such extra is
     * ignored.
     */
    private val pushReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val pushMessage = intent.getStringExtra("pushData")
            Log.d("receiver", "Got broadcast message")
            if (pushMessage != null)
                notifyStatus(pushMessage)
        }
    }

    lateinit var binding: CoordinatorScreenBinding
    /**
     * Layout actually shown on screen; its title and subtitle carry the current area and function
     * type, and tapping either one calls selectLocation.
     */
    private lateinit var fullBinding: CoordinatorScreenBinding
    private var connectivityManager: ConnectivityManager? = null

    /**
     * Reached in this activity only from the title and subtitle taps, both of which pass a blank
     * code. Any remembered area is first handed to the view model and forgotten here; a blank code
     * then clears the area, selected location and filter. A non-blank code is handed to an open
     * LocationFragment if there is one. After that, an open pkgFragment gets the code; otherwise a
     * code that matches a configured area only shows a message, and any other code opens
     * DirectReceivingFragment with the given label under the "Direct" back stack entry.
     */
    private fun selectLocation(code: String, label: String) {
        if (currentLocationArea != null) {
            val location = currentLocationArea
            currentLocationArea = null
            viewModel.setAreas(location)
        }

        if (code.isBlank()) {
            viewModel.setAreas(null)
            viewModel.setSelectedLocation(null)
            viewModel.setFilterValue(null)
        } else {
            var locationFragment = supportFragmentManager.fragments.firstOrNull { it.javaClass == LocationFragment::class.java }
            if (locationFragment != null && !code.isBlank()) {
                locationFragment = supportFragmentManager.fragments.firstOrNull { it.javaClass == LocationFragment::class.java } as LocationFragment
                locationFragment.selectLocationByCode(code)
                return
            }
        }

        // Configured location areas come from the application's crossdock configuration, the same
        // document showScanError reads its preambles from.
        val config = (scanApplication as MobileScanApplication).configDataDoc.CrossdockResponse

        // Codes are compared without regard to case.
        var location = config.LocationAreas.firstOrNull { it.LOCATION_AREA_CODE.equals(code, true) }

        if (pkgFragment != null) {
            pkgFragment!!.selectLocationByCode(code)
        } else {
            if (location != null) {
                showMessage("You must add pkg  first", true)
                return
            }

            supportFragmentManager.beginTransaction().replace(R.id.content_frame, DirectReceivingFragment.newInstance(label, false, code))
                    .addToBackStack("Direct").commit()
        }
    }

    private val viewModel: CrossdockViewModel by viewModels()

    /**
     * Does nothing unless the response carries at least one message. errorMessages is reset before
     * collectMessages fills it, so a dialog appears only when some message has severity above
     * zero.
     */
    private fun showResponseMessages(response: CrossdockResponse) {
        if (response.MESSAGES != null && response.MESSAGES!!.isNotEmpty()) {
            errorMessages = ""
            collectMessages(response)

            // errorMessages is rebuilt for each response, and the dialog shows this response's messages.
            if (errorMessages.isNotEmpty() && !errorMessages.isBlank()) {
                AlertDialog.Builder(this)
                        .setTitle("Error")
                        .setMessage(errorMessages)
                        .setPositiveButton(android.R.string.ok, null)
                        .show()
                // Gives the unchanged package list back to the view model so its observers are
                // notified again after the error.
                viewModel.setPackages(viewModel.packages.value)
            }
        }
    }



    /**
     * Handles the answer to a "scan" lookup. Returned packages are merged into the view model's
     * list by PACKAGE_LABEL: a label already present is replaced in place, a new one is appended.
     * For example, a list [A, B] and a response [B', C] give [A, B', C]. The list is changed in
     * place and no new value is posted to the view model here.
     */
    private fun handlePackagesResponse(response: CrossdockResponse) {
        CrossdockUtils.linkPackagesToRoutings(response)

        val nextLegs = response.NEXT_LEGS
        if (nextLegs != null && nextLegs.isNotEmpty())
            this.nextLegs.addAll(nextLegs)
        // An answer with a null or empty package list means the barcode matched nothing, so no
        // merge is done.
        if (response.PACKAGES == null || response.PACKAGES!!.isEmpty())
            AlertDialog.Builder(this)
                    .setTitle("Error")
                    .setMessage("Can't identify barcode ")
                    .setPositiveButton(android.R.string.ok, null)
                    .show()
        else
            for (pkg in response.PACKAGES!!) {
                // The packages list must already exist; onCreate sets an empty one when the view
                // model has none.
                val index = viewModel.packages.value!!.indexOfFirst { it.PACKAGE_LABEL == pkg.PACKAGE_LABEL }
                if (index != -1)
                    viewModel.packages.value?.set(index, pkg)
                else
                    viewModel.packages.value?.add(pkg)
            }
    }



    /**
     * Confirmation used by both the back button and the logo tap; only the "Exit" button finishes
     * the activity.
     */
    private fun showExitDialog() {
        AlertDialog.Builder(this)
                .setTitle("Staging")
                .setMessage("Are you sure you want to exit?")
                .setNegativeButton(android.R.string.cancel) { di, which -> di.dismiss() }
                .setPositiveButton("Exit") { di, which ->
                    di.dismiss()
                    this.finish()
                }
                .show()
    }

    /**
     * Appends one line for each message with SEVERITY above zero and skips the rest. A message
     * "Damaged" with severity 2 and label P1 adds "\nDamaged PKG LBL - P1". When the message names
     * a shipment package whose list entry is still isPending, " - Still processing" is added to
     * that line. MESSAGES must be non-null; showResponseMessages checks this first.
     */
    private fun collectMessages(response: CrossdockResponse) {
        for (message in response.MESSAGES!!) {
            if (message.SEVERITY > 0) {
                errorMessages += "\n${message.MESSAGE} ${if (message.PACKAGE_LABEL != null) "PKG LBL - ${message.PACKAGE_LABEL}" else ""}"
                if (message.EM_SHIPMENT_PACKAGE_ID > 0) {
                    val pkg = viewModel.packages.value?.firstOrNull { it.EM_SHIPMENT_PACKAGE_ID == message.EM_SHIPMENT_PACKAGE_ID }
                    if (pkg != null && pkg.isPending)
                        errorMessages += " - Still processing"
                }
            }
        }
    }

    /**
     * Handles the answer to "InsertPackageGC". Each returned goods condition is marked IS_MINE and
     * then appended to the existing list in place, or becomes the list when the view model has
     * none yet.
     */
    private fun handleGoodsConditions(response: CrossdockResponse) {
        CrossdockUtils.linkPackagesToRoutings(response)

        val goodsConditions = response.GOODS_CONDITIONS
        if (goodsConditions != null && goodsConditions.size > 0) {

            for (gc in goodsConditions)
                gc.IS_MINE = true

            if (viewModel.goodsConditions.value != null)
                viewModel.goodsConditions.value!!.addAll(response.GOODS_CONDITIONS!!)
            else
                viewModel.setGoodsConditions(response.GOODS_CONDITIONS)
        }
    }

    /**
     * Does nothing while a PackageListFragment is attached. Otherwise any old "PkgList" entry is
     * popped, inclusive, before a fresh list fragment is pushed under the same name, so the back
     * stack holds one such entry.
     */
    private fun showPkgListFragment() {
        val pkgList = supportFragmentManager.fragments.firstOrNull { it is PackageListFragment }

        if (pkgList == null) {
            supportFragmentManager.popBackStack("PkgList", FragmentManager.POP_BACK_STACK_INCLUSIVE)

            this.supportFragmentManager.beginTransaction()
                    .replace(R.id.content_frame,
                            PackageListFragment.newInstance(
                                    PackageListFragment.ScanDisplayType.Scan,
                                    null,
                                    PackageListFragment.FilterOption.Count,
                                    false,
                                    false,
                                    true,
                                    null,
                                    false
                            )
                    )
                    .addToBackStack("PkgList").commit()
        }
    }

    /**
     * Writes a package's local state after a stage, load or undo. With removeFromList false the
     * milestone becomes 1, the location fields come from location, which must then be non-null,
     * and the package is marked scanned and not pending and replaces the list entry with the same
     * label. With removeFromList true the milestone is 0 and flagged null, location id 0, name and
     * code null, and the package is removed from the list. Both cases end by passing the package
     * to setDockPackage.
     */
    private fun updatePackageState(pkg: MBLXDockPkg, sendImmediately: Boolean, removeFromList: Boolean, undo: Boolean, location: MBLXDockLocationArea?) {
        pkg.MILESTONE_INSTANCE_IDIsNull = removeFromList
        pkg.MILESTONE_INSTANCE_ID = if (!removeFromList) 1 else 0
        pkg.LAST_UPDATE_SOURCEIsNull = undo
        pkg.LAST_UPDATE_SOURCE = scanApplication.userName
        pkg.LOCATION_AREA_ID = if (removeFromList) 0 else location!!.LOCATION_AREA_ID
        // A location id of zero or less is sent flagged null; the removal case always sets 0 and
        // so always sets the flag.
        pkg.LOCATION_AREA_IDIsNull = pkg.LOCATION_AREA_ID <= 0
        pkg.isInWork = false
        pkg.LOCATION_AREA_NAME = if (removeFromList || location == null) null else location.LOCATION_AREA_NAME
        pkg.LOCATION_AREA_NAMEIsNull = false
        pkg.LOCATION_AREA_CODE = if (removeFromList || location == null) null else location.LOCATION_AREA_CODE
        pkg.LOCATION_AREA_CODEIsNull = false
        pkg.LOCATION_AREA_NAMEIsNull = false
        pkg.EVENT_DATETIME = Date()
        pkg.EVENT_DATETIMEIsNull = false
        // "Y" only when sendImmediately is true; every caller in this activity passes false.
        pkg.MASTER_SCANNED = if (sendImmediately) "Y" else "N"
        pkg.MASTER_SCANNEDIsNull = false
        // An undo uses 101703, the code describePackage reports as Missing; otherwise the view
        // model's reason code is used if one is set, else 0. For example, with undo false and no
        // reason code, reason is 0 and the chosen reason field is flagged null.
        val reason = if (undo || viewModel.reasonCode.value != null) if (undo) 101703 else viewModel.reasonCode.value?.REASON_CODE_ID!! else 0

        // Quarantine, UndoQuarantine and undo store the reason in the quarantine fields and clear
        // the ordinary reason; every other function type does the reverse, so only one of the two
        // reason fields is set.
        if (viewModel.functionType.value == LocationAreaFunctionType.Quarantine || viewModel.functionType.value == LocationAreaFunctionType.UndoQuarantine || undo) {
            pkg.QUARANTINE_REASON_CODE_ID = reason
            pkg.QUARANTINE_REASON_CODE_IDIsNull = reason <= 0
            pkg.QUARANTINE_EVENT_DATETIME = Date()
            pkg.QUARANTINE_EVENT_DATETIMEIsNull = reason <= 0
            pkg.REASON_CODE_ID = 0
            pkg.REASON_CODE_IDIsNull = true
        } else {
            pkg.REASON_CODE_ID = reason
            pkg.REASON_CODE_IDIsNull = reason <= 0
            pkg.QUARANTINE_REASON_CODE_ID = 0
            pkg.QUARANTINE_REASON_CODE_IDIsNull = true
            pkg.QUARANTINE_EVENT_DATETIME = null
            pkg.QUARANTINE_EVENT_DATETIMEIsNull = true
        }

        if (!removeFromList) {
            pkg.isScanned = true
            pkg.isPending = false

            // Replacement is by label, so a different object with the same PACKAGE_LABEL is
            // swapped for this one; a package not in the list is not added.
            val inList = viewModel.packages.value!!.firstOrNull { it.PACKAGE_LABEL == pkg.PACKAGE_LABEL }
            if (inList != null) {
                val index = viewModel.packages.value!!.indexOf(inList)
                viewModel.packages.value?.set(index, pkg)
            }
        } else {
            // Removal uses the list's equality check on this object.
            viewModel.packages.value?.remove(pkg)
        }

        viewModel.setDockPackage(pkg)
    }


    private fun onExitClicked(view: View) {
        showExitDialog()
    }

    /**
     * Observer of the view model's areas. A non-null area becomes the title and
     * currentLocationArea, and the package list is brought back if it is not shown. Null resets
     * the title and shows the function type's name as subtitle with underscores turned into
     * spaces, so a name A_B reads "A B".
     */
    private fun updateLocationLabels(location: MBLXDockLocationArea?) {
        if (location != null) {
            fullBinding.titleText.text = location.LOCATION_AREA_NAME
            currentLocationArea = location
            showPkgListFragment()
        } else {
            fullBinding.titleText.text = "Set Location Area"
            fullBinding.subtitleText.text = viewModel.functionType.value?.name?.replace("_", " ")
        }
    }

    private fun onLocationCodeClicked(view: View) {
        // The code argument is blank, so selectLocation clears the area choice; the selected
        // location's code only serves as the label.
        selectLocation("", (if (viewModel.selectedLocation.value != null) (viewModel.selectedLocation.value as MBLXDockLocationArea).LOCATION_AREA_CODE!! else ""))
    }

    private fun onLocationNameClicked(view: View) {
        selectLocation("", (if (viewModel.selectedLocation.value != null) (viewModel.selectedLocation.value as MBLXDockLocationArea).LOCATION_AREA_CODE!! else ""))
    }

    /**
     * Runs the entry picked from the menu built in onPackageBondSelected. "Details" and "Add Goods
     * Condition" return early; any other entry, which there can only be "Undo", removes the
     * package from the list through updatePackageState with removeFromList true and undo false.
     */
    private fun onPackageActionSelected(adapter: ArrayAdapter<String>, activity: IntStagingReceivingActivity, pkg: MBLXDockPkg, di: DialogInterface, which: Int) {
        when (adapter.getItem(which)) {
            "Details" -> {
                AlertDialog.Builder(activity)
                        .setTitle("Package Detail")
                        .setMessage(activity.describePackage(pkg))
                        .setPositiveButton(android.R.string.ok, null)
                        .show()
                return
            }
            "Add Goods Condition" -> {
                activity.addGoodsCondition(pkg)
                return
            }
        }
        activity.updatePackageState(pkg, false, true, false, activity.currentLocationArea)
    }

    private fun dismissPackageMenu(di: DialogInterface, which: Int) {
        di.dismiss()
    }

    /**
     * Confirmation handler for the upload prompt in onShowOptions: it clears the isPending flag on
     * every pending package. Only local flags change; no request is sent here.
     */
    private fun clearPendingFlags(activity: IntStagingReceivingActivity, di: DialogInterface, which: Int) {
        for (pkg in activity.viewModel.packages.value!!.filter { it.isPending }) {
            pkg.isPending = false
        }
    }

    /**
     * Area scanned or shown most recently; notifyStatus uses it as the destination when marking a
     * submission's packages scanned.
     */
    private var currentLocationArea: MBLXDockLocationArea? = null
    /**
     * Not-found dialog; onLocationChosen removes it and sets this back to null.
     */
    private var pkgFragment: PkgNotFoundDialogFragment? = null
    /**
     * Goods condition whose delete request is in flight; set by onGcRemoved and consumed by the
     * "DeletePackageGC" branch of notifyStatus.
     */
    private var pendingGoodsCondition: MBLPackageGC? = null

    /**
     * Submits every unscanned package to the given area. Area id 1 is a truck whose name is a trip
     * id: each unscanned package must then have a next leg for its shipment on that trip, and the
     * first one without such a leg shows "Not found on trip" and cancels the whole submission. The
     * trip id is parsed from the view model's areas value, not from the location argument.
     */
    private fun applyLocationArea(location: MBLXDockLocationArea) {
        var found = true

        if (location.LOCATION_AREA_ID == 1) {
            for (pkg1 in viewModel.packages.value!!) {
                if (!pkg1.isScanned) {
                    val leg = nextLegs.firstOrNull { it.EM_SHIPMENT_ID == pkg1.EM_SHIPMENT_ID }
                    // Integer.parseInt throws unless the area name is numeric; truck areas built
                    // in onAreaSelected get their name from a numeric trip id.
                    if (leg == null || leg.TRIP_INSTANCE_ID != Integer.parseInt(viewModel.areas.value!!.LOCATION_AREA_NAME!!)) {
                        viewModel.setScanMessage(ScanMessage("Not found on trip", true))
                        found = false
                        break
                    }
                }
            }
        }

        if (found) {

            // Grouping keeps first-seen order. Unscanned P1 (area 5), P2 (area 7) and P3 (area 5)
            // give {5: [P1, P3], 7: [P2]} and two submissions: the first is sent and the second is
            // queued, because the first sets requestPending. With no unscanned packages the map is
            // empty and nothing is sent.
            val filtered = viewModel.packages.value!!.filter { !it.isScanned }

            val grouped = LinkedHashMap<Int?, ArrayList<MBLXDockPkg>>()
            for (pkg1 in filtered) {
                grouped.getOrPut(pkg1.LOCATION_AREA_ID) { ArrayList() }.add(pkg1)
            }

            // submitPackages copies the first package's current area id into the request, so each
            // request must hold packages from a single former area; a single group is sent as one
            // copy of the filtered list.
            if (grouped.size == 1)
                submitPackages(ArrayList(filtered), location.LOCATION_AREA_ID)
            else {
                for (group in grouped) {
                    val pkgs = group.value
                    submitPackages(pkgs, location.LOCATION_AREA_ID)
                }
            }
        }

    }

    /**
     * Looks up a scanned master or package label on the server. The request carries one package
     * holding the label, and its answer comes back as requestType "scan" to
     * handlePackagesResponse. A wait fragment is pushed under "Wait" while the request runs.
     */
    private fun processMasterLabel(label: String, isMaster: Boolean) {
        val request = CrossdockUtils.buildCrossdockRequest()
        val pkg = MBLXDockPkg()

        // A master label is sent as the caller prepared it and PACKAGE_LABEL flagged null. A
        // package label is sent as given, with MASTER_LABEL flagged null.
        pkg.MASTER_LABEL = if (isMaster) label else ""
        pkg.MASTER_LABELIsNull = !isMaster
        pkg.EVENT_DATETIME = Date()
        pkg.PACKAGE_LABEL = if (isMaster) "" else label
        pkg.PACKAGE_LABELIsNull = isMaster

        request.PACKAGES = arrayListOf(pkg)

        // While another request is pending, the lookup is dropped rather than queued.
        if (!requestPending) {
            requestPending = true
            supportFragmentManager.beginTransaction().replace(R.id.content_frame, LayoutFragment()).addToBackStack("Wait").commit()
            requestType = "scan"
            mNetworkFragment.setUrl(CrossdockEndpoints.getPackageForRecvOrStagingUrl())
            mNetworkFragment.startTask(DeviceUtils.createGson().toJson(request))
        }
    }

    /**
     * Removes the configured package preamble before lookup. All four checks must pass: the
     * preamble is not the text "null", its length is above zero and below the label's length, and
     * the configured preamble begins with the label's first characters of that length, ignoring
     * case. With a length of 2 and a 10-character label that passes, the last 8 characters go to
     * stripCheckDigit. A label that fails any check is sent unchanged, with no check digit
     * removed.
     */
    private fun processPackageLabel(response: MatrixMobileCrossdockResponse, label: String) {
        var lbl = label
        if (!response.PACKAGE_LABEL_PREAMBLE.equals("null", true) &&
                response.PACKAGE_LABEL_PREAMBLE_LENGTH > 0 &&
                response.PACKAGE_LABEL_PREAMBLE_LENGTH < lbl.length &&
                response.PACKAGE_LABEL_PREAMBLE.startsWith(
                        label.substring(0, response.PACKAGE_LABEL_PREAMBLE_LENGTH), true))
            lbl = MobileUtils.stripCheckDigit(label.substring(response.PACKAGE_LABEL_PREAMBLE_LENGTH),
                    response.PACKAGE_LABEL_USE_CHECK_DIGIT, true)

        processMasterLabel(lbl, false)
    }

    /**
     * The optional icon is passed to ScanMessage as its color.
     */
    private fun showMessage(text: String, success: Boolean, icon: Int? = null) {
        this.viewModel.setScanMessage(ScanMessage(text, success, color = icon))
    }

    /**
     * Builds the five-line Details text; a field flagged null shows as empty. A package counts as
     * Missing when its quarantine reason is 101703, and as Quarantined when it has a quarantine
     * date and any other reason, so for one package the two are never both Yes.
     */
    private fun describePackage(pkg: MBLXDockPkg): String {
        val des = if (pkg.ULTIMATE_DEST_ALIASIsNull) "" else pkg.ULTIMATE_DEST_ALIAS
        val location = if (pkg.LOCATION_AREA_NAMEIsNull) "" else pkg.LOCATION_AREA_NAME
        val date = if (pkg.EVENT_DATETIMEIsNull) "" else pkg.EVENT_DATETIME?.let { with(DeviceUtils) { it.formatDate() } }
        val quarantined = if (!pkg.QUARANTINE_EVENT_DATETIMEIsNull && pkg.QUARANTINE_REASON_CODE_ID != 101703) "Yes" else "No"
        val missing = if (pkg.QUARANTINE_REASON_CODE_ID == 101703) "Yes" else "No"


        return "Destination: $des\nLocation Area: $location\nScan Date: $date\nQuarantined: $quarantined\nMissing: $missing"
    }

    /**
     * The activity implements the dialog's listener, onConditionAdded.
     */
    private fun addGoodsCondition(pkg: MBLXDockPkg) {
        val dialog = AddGoodsConditionDialog(pkg)
        dialog.show(supportFragmentManager, "Add Goods Condition")
    }

    /**
     * Sends a stage or load request for one group of packages, which must not be empty because the
     * request's area id is read from the first package before the loop gives each package the new
     * area id, this user and the current time. The view model's function type must be set;
     * onCreate sets Staging. If nothing is pending the request goes out at once and its packages
     * become currentPackages; otherwise it is pushed onto pendingRequests.
     */
    private fun submitPackages(packages: ArrayList<MBLXDockPkg>, locationAreaId: Int) {
        val request = CrossdockUtils.buildCrossdockRequest()
        request.LOCATION_AREA_ID = packages[0].LOCATION_AREA_ID

        for (pkg in packages) {
            pkg.LAST_UPDATE_SOURCE = scanApplication.userName
            pkg.LAST_UPDATE_SOURCEIsNull = false
            pkg.LOCATION_AREA_ID = locationAreaId
            pkg.LOCATION_AREA_IDIsNull = false
            pkg.EVENT_DATETIME = Date()
            pkg.EVENT_DATETIMEIsNull = false
        }

        request.PACKAGES = packages
        request.COMMENTS = viewModel.comment
        request.LOCATION_AREA_FUNCTION_TYPE_ID = viewModel.functionType.value!!.typeId

        // Location area id 1 stands for a truck, its name holds the trip id
        val area = viewModel.areas.value
        // For a truck the trip id is sent twice, in a ShipmentRouting and in the request, with
        // stop detail id 0; Integer.parseInt throws unless the name is numeric.
        if (area != null && area.LOCATION_AREA_ID == 1) {
            val routing = ShipmentRouting()
            routing.TRIP_INSTANCE_ID = Integer.parseInt(viewModel.areas.value?.LOCATION_AREA_NAME!!)
            routing.TRIP_INSTANCE_IDIsNull = false
            request.SHIPMENT_ROUTING = routing
            request.TRIP_INSTANCE_ID = Integer.parseInt(viewModel.areas.value?.LOCATION_AREA_NAME!!)
            request.STOP_DETAIL_INSTANCE_ID = 0
        }

        if (!requestPending) {
            // A wait fragment may already be on screen from an earlier step, so a second one is
            // pushed only when none is attached.
            val wait = supportFragmentManager.fragments.firstOrNull { it.javaClass == LayoutFragment::class.java }
            if (wait == null)
                supportFragmentManager.beginTransaction().replace(R.id.content_frame, LayoutFragment()).addToBackStack("Wait").commit()
            requestPending = true
            requestType = "scanned"
            // Truck areas are loaded onto the trip, every other area is staged; the URL is chosen
            // from the view model's area, not from locationAreaId.
            mNetworkFragment.setUrl(if (viewModel.areas.value?.LOCATION_AREA_ID == 1) CrossdockEndpoints.loadPackagesUrl() else CrossdockEndpoints.stagePackagesUrl())
            mNetworkFragment.startTask(DeviceUtils.createGson().toJson(request))
            currentPackages = request.PACKAGES
            return
        }

        pendingRequests.push(request)
    }

    /**
     * Builds the screen, shows a package list under "PkgList", reads the next legs passed by
     * start, starts in the Staging function and wires the network fragment, the push receiver, the
     * area observer and the back button. The back callback is enabled, so back always shows the
     * exit dialog instead of popping fragments.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = CoordinatorScreenBinding.inflate(layoutInflater)

        fullBinding = CoordinatorScreenBinding.inflate(layoutInflater)
        mMainLayout = FrameLayout(this)
        mMainLayout.addView(fullBinding.root)

        setContentView(mMainLayout)

        supportFragmentManager.beginTransaction().replace(R.id.content_frame,
                PackageListFragment.newInstance(
                        PackageListFragment.ScanDisplayType.Scan,
                        null,
                        PackageListFragment.FilterOption.Count,
                        false,
                        false,
                        true,
                        viewModel.freightBonds.value,
                        false)).addToBackStack("PkgList").commit()

        val activity = this
        fullBinding.logoImage.setOnClickListener { onExitClicked(it) }

        val bottomSheet = findViewById<View>(R.id.toolbar)
        val behavior = BottomSheetBehavior.from(bottomSheet)


        // CrossdockUtils sets the bottom sheet's peek height from the sheet container inside
        // mMainLayout.
        CrossdockUtils.attachPeekHeight(mMainLayout, R.id.sheet_container, behavior)


        // The extra is written by start; when it is missing nextLegs stays an empty list.
        if (intent.getSerializableExtra("nextLeg") != null)
            nextLegs = intent.getSerializableExtra("nextLeg") as ArrayList<ShipmentLegAssn>


        viewModel.setFunctionType(LocationAreaFunctionType.Staging)

        // The lookup URL is only a starting value; each request sets its own URL before starting.
        mNetworkFragment = NetworkFragment.getOrCreate(supportFragmentManager, CrossdockEndpoints.getPackageForRecvOrStagingUrl())

        // A ViewModel from viewModels() survives configuration changes, so an existing package
        // list is kept and only a missing one is replaced by an empty list.
        if (viewModel.packages.value == null)
            this.viewModel.setPackages(ArrayList<MBLXDockPkg>())

        fullBinding.titleText.text = "Set Location Area"
        fullBinding.subtitleText.text = "Staging"
        // Registered with the activity's lifecycle; onDestroy unregisters the same receiver.
        LocalBroadcastManager.getInstance(this).registerReceiver(pushReceiver, IntentFilter("xdock"))

        // Every change to the view model's area updates the title, subtitle and
        // currentLocationArea through updateLocationLabels.
        viewModel.areas.observe(this) { given ->
            updateLocationLabels(given as MBLXDockLocationArea?)
        }

        fullBinding.titleText.setOnClickListener { onLocationCodeClicked(it) }
        fullBinding.subtitleText.setOnClickListener { onLocationNameClicked(it) }

        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true)
        {
            override fun handleOnBackPressed() {
                handleBackPress(activity)
            }
        })
    }

    private fun handleBackPress(activity: IntStagingReceivingActivity) {
        activity.showExitDialog()
    }

    override fun onDestroy() {
        // Unregisters the receiver registered in onCreate before the activity is torn down.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(pushReceiver)
        super.onDestroy()
    }

    /**
     * Saves the session and the application's state into the bundle; when a trip is current it is
     * also written as JSON to a file named "trip".
     */
    override fun onSaveInstanceState(outState: Bundle) {
        MobileUtils.saveSession(outState)
        val app = scanApplication as MobileScanApplication
        if (app.currentTrip != null) {
            DeviceUtils.writeFileText(applicationContext, "trip", DeviceUtils.createGson().toJson(app.currentTrip))
        }
        (scanApplication as MobileScanApplication).saveState2(outState)

        super.onSaveInstanceState(outState)
    }

    /**
     * True from the start of a request until clearState runs with an empty queue. While it is set,
     * lookups and goods condition actions are dropped and stage or load submissions are queued.
     */
    private var requestPending = false

    /**
     * Confirming the upload prompt only clears pending flags through clearPendingFlags; cancel
     * does nothing.
     */
    override fun onShowOptions() {
        val activity = this
        AlertDialog.Builder(this)
                .setTitle("Upload")
                .setMessage("Are you ready to upload your scans?")
                .setPositiveButton(android.R.string.ok) { di, which -> clearPendingFlags(activity, di, which) }
                .setNegativeButton(android.R.string.cancel, null)
                .show()
    }

    /**
     * Handles every scan, since onBarcodeScanned forwards here. The current message is cleared
     * first, then the scan is tried in this order: location area label, trip label, master label,
     * and, when package labels are enabled, package label. A scan that matches none of them while
     * package labels are disabled shows "Cant identify barcode".
     */
    override fun showScanError(data: String) {
        Log.d("TAG", "Begin Process Scan $data")
        showMessage("", false)

        val response = (scanApplication as MobileScanApplication).configDataDoc.CrossdockResponse

        val modeFrag = supportFragmentManager.fragments.firstOrNull { it is ModeFragment }

        // While the mode fragment is shown, every scan is read as a location area label
        if (modeFrag != null ||

                (response.LOCATION_AREA_LABEL && !response.LOCATION_AREA_LABEL_PREAMBLE.equals("null", true) &&
                response.LOCATION_AREA_LABEL_PREAMBLE_LENGTH > 0 &&
                response.LOCATION_AREA_LABEL_PREAMBLE_LENGTH < data.length &&
                response.LOCATION_AREA_LABEL_PREAMBLE.startsWith(
                        data.substring(0, response.LOCATION_AREA_LABEL_PREAMBLE_LENGTH), true))) {

            val locationAreas = (scanApplication as MobileScanApplication).configDataDoc.CrossdockResponse.LocationAreas
            // The area code is the scan with the location preamble length removed, even when the
            // mode fragment made the match; with a length of 3, "XYZA12" gives "A12", compared
            // ignoring case.
            val location = locationAreas.firstOrNull { it.LOCATION_AREA_CODE.equals(data.drop(response.LOCATION_AREA_LABEL_PREAMBLE_LENGTH), true) }
            if (location == null) {
                showMessage("Cant identify barcode", true)
                return
            }
            // Only currentLocationArea is set here; the view model's area keeps its earlier value,
            // and applyLocationArea's truck check and submitPackages' URL choice read that value.
            currentLocationArea = location
            applyLocationArea(location)
        } else if (response.TRIP_LABEL && !response.TRIP_LABEL_PREAMBLE.equals("null", true) &&
                        response.TRIP_LABEL_PREAMBLE_LENGTH > 0 &&
                        response.TRIP_LABEL_PREAMBLE_LENGTH < data.length &&
                        response.TRIP_LABEL_PREAMBLE.startsWith(
                                data.substring(0, response.TRIP_LABEL_PREAMBLE_LENGTH), true)) {

            // The trip preamble is always removed, then a check digit if configured; the rest must
            // parse as an integer before it is used as the trip id.
            var label = data.substring(response.TRIP_LABEL_PREAMBLE_LENGTH)
            label = MobileUtils.stripCheckDigit(label, response.TRIP_LABEL_USE_CHECK_DIGIT, true)

            try {
                Integer.parseInt(label)
            } catch (e: Exception) {
                e.printStackTrace()
                showMessage("Trip Id can only be numeric", true)
                return
            }

            onAreaSelected(Integer.parseInt(label), null)

        } else if (response.MASTER_LABEL && !response.MASTER_LABEL_PREAMBLE.equals("null", true) &&
                response.MASTER_LABEL_PREAMBLE_LENGTH > 0 &&
                response.MASTER_LABEL_PREAMBLE_LENGTH < data.length &&
                response.MASTER_LABEL_PREAMBLE.startsWith(
                        data.substring(0, response.MASTER_LABEL_PREAMBLE_LENGTH), true)) {

            var label = data
            // A master label keeps its preamble unless the configuration asks for it to be
            // removed.
            if (response.MASTER_LABEL_STRIP_PREAMBLE)
                label = data.substring(response.MASTER_LABEL_PREAMBLE_LENGTH)

            label = MobileUtils.stripCheckDigit(label, response.MASTER_LABEL_USE_CHECK_DIGIT, true)

            processMasterLabel(label, true)
        } else if (!response.PACKAGE_LABEL) {
            viewModel.setScanMessage(ScanMessage("Cant identify barcode", true, Date()))
        } else {
            processPackageLabel(response, data)
        }
    }

    /**
     * Sends a new goods condition for the package under requestType "InsertPackageGC", behind a
     * wait fragment; the dialog is dismissed first. If another request is pending the condition is
     * dropped.
     */
    override fun onConditionAdded(dialog: DialogFragment, pkg: MBLXDockPkg, gcItem: MBLPackageGC) {
        dialog.dismiss()

        val request = CrossdockUtils.buildCrossdockRequest()
        request.PACKAGES = arrayListOf(pkg)
        request.GOODS_CONDITIONS = arrayListOf(gcItem)

        if (!requestPending) {
            requestPending = true
            requestType = "InsertPackageGC"
            supportFragmentManager.beginTransaction().replace(R.id.content_frame, LayoutFragment()).addToBackStack("Wait").commit()
            mNetworkFragment.setUrl(CrossdockEndpoints.insertPackageGcUrl())
            mNetworkFragment.startTask(DeviceUtils.createGson().toJson(request))
        }
    }

    // The goods conditions' new status goes to the server; notifyStatus puts its answer's conditions in the list.
    override fun onStatusSelected(item: MenuItem, dialog: DialogFragment, pkg: MBLXDockPkg, values: ArrayList<MBLPackageGC>) {
        // Unlike the other goods condition requests, no wait fragment is pushed here; a status
        // change made while a request is pending is dropped.
        dialog.dismiss()
        val request = CrossdockUtils.buildCrossdockRequest()
        request.PACKAGES = arrayListOf(pkg)
        request.GOODS_CONDITIONS = values
        if (!requestPending) {
            requestPending = true
            requestType = "ClearGoodsCondition"
            mNetworkFragment.setUrl(CrossdockEndpoints.clearGoodsConditionUrl())
            mNetworkFragment.startTask(DeviceUtils.createGson().toJson(request))
        }
    }

    /**
     * Opens the goods condition list for the package with a slide animation under "GCList"; its
     * second argument is the opposite of the GC_DTQ setting.
     */
    override fun onPackageSelected(selectedPkg: MBLXDockPkg) {
        this.supportFragmentManager.beginTransaction().setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right)
                .replace(R.id.content_frame, GcListFragment.newInstance(selectedPkg, !(scanApplication as MobileScanApplication).configDataDoc.CrossdockResponse.GC_DTQ)).addToBackStack("GCList").commit()
    }

    /**
     * Parses every server answer and pushed message as a CrossdockResponse. A positive error code
     * with text shows that text and stops. Otherwise the response's messages are shown, its goods
     * conditions may replace the view model's list, and requestType picks the branch that applies
     * the rest. Any exception during parsing or handling shows the raw result text instead.
     * requestPending is not cleared here.
     */
    override fun notifyStatus(result: String) {
        try {
            val response = DeviceUtils.createGson().fromJson<CrossdockResponse>(result, CrossdockResponse::class.java)
            if (response.errorCode > 0 && response.errorMessage.isNotEmpty()) {
                AlertDialog.Builder(this)
                        .setTitle("Error")
                        .setMessage(response.errorMessage)
                        .setPositiveButton(android.R.string.ok, null)
                        .show()
                viewModel.setPackages(viewModel.packages.value)
                return
            }

            showResponseMessages(response)

            val goodsConditions = response.GOODS_CONDITIONS
            if (goodsConditions != null && goodsConditions.isNotEmpty()) {
                // With GC_DTQ off, returned conditions replace the list only when the package list
                // displays goods conditions and the request is not an insert or delete, whose
                // branches below update the list themselves; with GC_DTQ on they always replace
                // it.
                if (!(scanApplication as MobileScanApplication).configDataDoc.CrossdockResponse.GC_DTQ) {
                    if ((scanApplication as MobileScanApplication).configDataDoc.CrossdockResponse.PACKAGE_LIST_DISPLAY.contains("GOODS_CONDITIONS")) {
                        if (requestType != "InsertPackageGC" && requestType != "DeletePackageGC")
                            viewModel.setGoodsConditions(response.GOODS_CONDITIONS)
                    }
                } else {
                    viewModel.setGoodsConditions(response.GOODS_CONDITIONS)
                }
            }
            when (requestType) {
                "scan" -> handlePackagesResponse(response)
                "InsertPackageGC" -> handleGoodsConditions(response)
                "ClearGoodsCondition" -> {}
                "AddShipmentsToTrip" -> {}
                "DeletePackageGC" -> {

                    // Needs the condition recorded by onGcRemoved. If it is already null, remove
                    // finds nothing, the !! throws, and the catch below shows the raw result.
                    viewModel.goodsConditions.value!!.remove(pendingGoodsCondition)
                    viewModel.setGoodsCondition(pendingGoodsCondition!!)
                    pendingGoodsCondition = null
                }
                else -> {
                    // This branch handles "scanned", the stage and load submissions: each package
                    // just sent is marked scanned at currentLocationArea.
                    for (pkg in currentPackages)
                        updatePackageState(pkg, false, false, false, currentLocationArea)

                    // Once every package is scanned the area is cleared, which resets the title
                    // through the observer; an empty list also counts as all scanned.
                    if (viewModel.packages.value!!.all { it.isScanned })
                        viewModel.setAreas(null)

                    if (pendingRequests.isNotEmpty()) {
                        // The next queued submission is started with the URL already set and with
                        // requestType left at "scanned", and its packages become currentPackages.
                        val request = pendingRequests.pop()
                        currentPackages = request.PACKAGES
                        mNetworkFragment.startTask(DeviceUtils.createGson().toJson(request))
                    } else {
                        nextLegs.clear()
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()

            AlertDialog.Builder(this)
                    .setTitle("Error")
                    .setMessage(result)
                    .setPositiveButton(android.R.string.ok, null)
                    .show()
            viewModel.setPackages(viewModel.packages.value)
        }
    }

    override fun onRefresh() {

    }

    override fun onBarcodeScanned(data: String) {
        showScanError(data)
    }

    /**
     * Called by the not-found dialog. With canUndo the package is added to the trip named by the
     * view model's area, which must be set and numeric, and the request is dropped if another is
     * pending. Without canUndo the package is appended to the list, marked scanned and moved to
     * "Quarantine" when its quarantine reason is 139, or with its location cleared otherwise. In
     * both of these cases an upload is scheduled through CrossdockUtils instead of using
     * mNetworkFragment. A null package only closes the dialog.
     */
    override fun onLocationChosen(pkg: MBLXDockPkg?, canUndo: Boolean) {
        if (pkg != null) {
            val request = CrossdockUtils.buildCrossdockRequest()

            if (canUndo) {
                request.TRIP_INSTANCE_ID = Integer.parseInt(viewModel.areas.value!!.LOCATION_AREA_NAME!!)
                pkg.EVENT_DATETIME = Date()
            }

            request.PACKAGES = arrayListOf(pkg)
            if (canUndo) {
                if (!requestPending) {
                    requestPending = true
                    requestType = "AddShipmentsToTrip"
                    mNetworkFragment.setUrl(CrossdockEndpoints.addShipmentsToTripUrl())
                    mNetworkFragment.startTask(DeviceUtils.createGson().toJson(request))
                }
            } else {
                val list = viewModel.packages.value as ArrayList<MBLXDockPkg>

                if (pkg.QUARANTINE_REASON_CODE_ID == 139) {
                    pkg.isScanned = true
                    pkg.QUARANTINE_EVENT_DATETIME = Date()
                    pkg.QUARANTINE_EVENT_DATETIMEIsNull = false
                    pkg.LOCATION_AREA_NAME = "Quarantine"
                    pkg.QUARANTINE_REASON_CODE_IDIsNull = false
                    list.add(pkg)
                    viewModel.setPackages(list)
                    showMessage(pkg.PACKAGE_LABEL + " - Moved to Quarantine", false)
                }

                CrossdockUtils.scheduleUpload(this, CrossdockEndpoints.scanNotFoundOnStopUrl(), DeviceUtils.createGson().toJson(request))

                if (pkg.QUARANTINE_REASON_CODE_ID != 139) {
                    pkg.LOCATION_AREA_ID = 0
                    pkg.LOCATION_AREA_IDIsNull = true
                    list.add(pkg)
                    viewModel.setPackages(list)
                }
            }
        }

        if (pkgFragment != null) {
            val fm = supportFragmentManager
            val ft = fm.beginTransaction()
            // commitAllowingStateLoss lets the removal go through even after the activity's state
            // has been saved.
            ft.remove(pkgFragment!!).commitAllowingStateLoss()
            pkgFragment = null
        }
    }

    override fun updateState(preambleId: Int, length: Int) {

    }

    override fun setConnectivityManager(cm: ConnectivityManager?) {
        connectivityManager = cm
    }

    override fun getConnectivityManager(): ConnectivityManager? = connectivityManager

    // The alternate-area action is offered only in the Receiving function, never while staging.
    override fun onAlternateArea() {}

    /**
     * Runs only once no submission is queued: it clears requestPending and, if a wait fragment is
     * attached, pops the top back stack entry, which is the "Wait" entry pushed by the request
     * that just ended.
     */
    override fun clearState() {
        if (pendingRequests.isEmpty()) {
            requestPending = false
            val wait = supportFragmentManager.fragments.firstOrNull { it is LayoutFragment }
            Log.d("IntStagingReceivingActivity", "Wait fragment is $wait")
            if (wait != null)
                supportFragmentManager.popBackStack()
        }
    }

    /**
     * Both arguments null means close: the function type returns to Staging and the top back stack
     * entry is popped. A trip id builds a truck area with id 1, its name set to the id and its
     * code "Truck", and switches to Loading; a trip id of 4521 gives the name "4521", which
     * applyLocationArea and submitPackages parse back to 4521. A location alone switches to
     * Staging. In each case the area is set in the view model before applyLocationArea submits the
     * unscanned packages.
     */
    override fun onAreaSelected(tripId: Int?, location: MBLXDockLocationArea?) {
        if (tripId == null && location == null) { // Close
            viewModel.setFunctionType(LocationAreaFunctionType.Staging)
            supportFragmentManager.popBackStack()
            return
        }
        var loc = location
        if (tripId != null) {
            loc = MBLXDockLocationArea()
            loc.LOCATION_AREA_NAME = tripId.toString()
            loc.LOCATION_AREA_ID = 1
            loc.LOCATION_AREA_CODE = "Truck"
            fullBinding.subtitleText.text = loc.LOCATION_AREA_CODE
            viewModel.setFunctionType(LocationAreaFunctionType.Loading)
            viewModel.setAreas(loc)
            applyLocationArea(loc)
        } else if (loc != null)
        {
            fullBinding.subtitleText.text = "Staging"
            viewModel.setFunctionType(LocationAreaFunctionType.Staging)
            viewModel.setAreas(loc)
            applyLocationArea(loc)
        } else {
            loc = MBLXDockLocationArea()
            viewModel.setAreas(loc)
            applyLocationArea(loc)
        }
    }

    /**
     * Sends a delete for one goods condition under requestType "DeletePackageGC", behind a wait
     * fragment. The condition is remembered before the request starts so the answer can remove it
     * from the list; if another request is pending the delete is dropped.
     */
    override fun onGcRemoved(mblPackageGC: MBLPackageGC) {
        // Send to server to delete
        val request = CrossdockUtils.buildCrossdockRequest()
        request.GOODS_CONDITIONS = arrayListOf(mblPackageGC)

        if (!requestPending) {
            requestPending = true
            requestType = "DeletePackageGC"
            supportFragmentManager.beginTransaction().replace(R.id.content_frame, LayoutFragment()).addToBackStack("Wait").commit()
            mNetworkFragment.setUrl(CrossdockEndpoints.deletePackageGcUrl())
            pendingGoodsCondition = mblPackageGC
            mNetworkFragment.startTask(DeviceUtils.createGson().toJson(request))
        }
    }

    /**
     * Offers actions for a tapped package. A scanned package offers only "Details". An unscanned
     * one offers "Undo" at the top, then "Details", then "Add Goods Condition" when goods
     * conditions are enabled in the configuration. The choice is handled by
     * onPackageActionSelected.
     */
    override fun onPackageBondSelected(selectedPkg: MBLXDockPkg, pickupDoc: MBLFreightBond?) {
        val options = ArrayAdapter<String>(this, android.R.layout.simple_list_item_1)

        options.add("Details")

        if (!selectedPkg.isScanned) {
            if ((scanApplication as MobileScanApplication).configDataDoc.CrossdockResponse.GC)
                options.add("Add Goods Condition")
        }

        if (!selectedPkg.isScanned)
            options.insert("Undo", 0)

        val activity = this
        AlertDialog.Builder(this)
                .setTitle("Package " + (selectedPkg.PACKAGE_LABEL ?: ""))
                .setAdapter(options) { di, which
                    -> onPackageActionSelected(options, activity, selectedPkg, di, which) }
                .setNegativeButton(android.R.string.cancel) { di, i -> dismissPackageMenu(di, i) }
                .show()
    }

    companion object {
        /**
         * The legs, which may be null, travel as the "nextLeg" extra that onCreate reads back.
         */
        fun start(context: Context, nextLegs: ArrayList<ShipmentLegAssn>? = null) {
            context.startActivity(Intent(context, IntStagingReceivingActivity::class.java).apply {
                putExtra("nextLeg", nextLegs)
            })
        }
    }
}
