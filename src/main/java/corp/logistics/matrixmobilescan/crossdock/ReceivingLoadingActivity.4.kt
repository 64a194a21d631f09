package corp.logistics.matrixmobilescan.crossdock

import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.appcompat.app.AlertDialog
import app.core.DeviceUtils
import app.core.ScanActivity
import app.ui.CrossdockUtils
import corp.logistics.matrix.core.ConnectivityController
import corp.logistics.matrix.domainobjects.Trip
import corp.logistics.matrixmobilescan.CrossdockEndpoints
import corp.logistics.matrixmobilescan.DomainObjects.CrossdockResponse
import corp.logistics.matrixmobilescan.DomainObjects.MBLBlindReceipt
import corp.logistics.matrixmobilescan.DomainObjects.MBLFreightBond
import corp.logistics.matrixmobilescan.DomainObjects.MBLXDockLocationArea
import corp.logistics.matrixmobilescan.DomainObjects.MBLXDockPkg
import corp.logistics.matrixmobilescan.MobileScanApplication
import corp.logistics.matrixmobilescan.MobileUtils

class ReceivingLoadingActivity : ScanActivity(), PackageListFragment.PackageActionListener,
    PkgLocationDialogFragment.OnLocationSelectedListener,
    ConnectivityController,
    ModeFragment.OnModeListener,
    IconIds.ReviewListener,
    ConveyanceIdFragment.OnConveyanceListener,
    CloseLoadDialog.CloseLoadListener,
    LocationFragment.LocationListener,
    DirectReceivingFragment.OnDirectReceivingFragmentListener,
    GcListFragment.OnGCFragmentRemoveListener,
    AddGoodsConditionDialog.AddGoodsConditionListener {

    private val handler = Handler(Looper.getMainLooper())
    private var packages :ArrayList<MBLXDockPkg>? = null
    private var blindReceipt:MBLBlindReceipt? = null
    private var locationArea: MBLXDockLocationArea? = null
    private val actionLabel: String = ""
    private var isExiting = false
    private lateinit var mMode: Mode

    private lateinit var mLabel: String
    private lateinit var mDownloadType: DownloadType
    private enum class DownloadType{
        Normal,
        CreateBlind,
        VerifyBlind,
        CancelBlind,
        GetBlindForReview,
        AddRemoveFromTrip,
        VASGateway,
        GetLocationPackages,
        InsertPackageGC,
        DeletePackageGC
    }
    enum class Mode {
        Receiving,
        Loading,
        BlindReceiving,
        DirectReceiving,
        GatewayReceiving,
        GatewayLoading,
        DirectStaging
    }
    
    private fun showPackageDetail(pkg: MBLXDockPkg){
        var evtDate: String? = ""
        val dest:String? = if (pkg.ULTIMATE_DEST_ALIASIsNull) "" else pkg.ULTIMATE_DEST_ALIAS
        val currArea  = if(pkg.LOCATION_AREA_NAMEIsNull) "" else pkg.LOCATION_AREA_NAME
        if (!pkg.EVENT_DATETIMEIsNull) {evtDate = pkg.EVENT_DATETIME?.let { DeviceUtils.formatDate(it) }}
        // A quarantine reason of 101703 shows Quarantined as "No" even when a quarantine time is
        // set, and that same code makes Missing "Yes".
        val quar = if (pkg.QUARANTINE_EVENT_DATETIMEIsNull || pkg.QUARANTINE_REASON_CODE_ID == 101703) "No" else "Yes"
        //missing if quarantined as missing, or not received yet if we're in load mode
        var missing = if ((pkg.QUARANTINE_REASON_CODE_ID == 101703) ||
            ((mMode == Mode.Loading && MobileScanApplication.getInstance().configDataDoc.CrossdockResponse.INCLUDE_NON_RECEIVED_PACKAGES && pkg.IB_RECEIVED_MILESTONE_IDIsNull))) {"Yes"} else {"No"}
        AlertDialog.Builder(this)
            .setTitle("Package Detail")
            .setMessage("Destination: $dest\nLocation Area: $currArea\nScan Date: $evtDate\nQuarantined: $quar\nMissing: $missing")
            .setPositiveButton(android.R.string.ok,null)
            .show()
    }

    private fun applyCrossdockResponse(response: CrossdockResponse) {
        CrossdockUtils.linkPackagesToRoutings(response)
        val list = response.PACKAGES
        val scanMode = mMode == Mode.Receiving || mMode == Mode.DirectReceiving
        // DirectStaging responses, and responses with no package list, skip the scan flags and the
        // per-shipment counts.
        if (mMode != Mode.DirectStaging && list != null) {
            for (pkg in list) {
                var scanned =
                    if (!pkg.MILESTONE_INSTANCE_IDIsNull) true
                    else run {
                        // Only in Receiving and DirectReceiving does a package with no milestone
                        // instance still count as scanned, and then only when its quarantine
                        // reason is 101703 or 139. In every other mode, only a milestone instance
                        // marks it scanned.
                        val quarReceived =
                            if (scanMode) pkg.QUARANTINE_REASON_CODE_ID == 101703 || pkg.QUARANTINE_REASON_CODE_ID == 139 else false
                        quarReceived
                    }
                pkg.scanned = scanned
            }
            countPackagesPerShipment(list)
        }
        if (mMode == Mode.DirectStaging || mMode == Mode.DirectReceiving) {
            val oldlist = getViewModel().getPackageList().value
            // Packages still in work take their locations from the response. This step is skipped
            // for add/remove-from-trip downloads, which go through updatePackages instead.
            if (oldlist != null && mDownloadType !== DownloadType.AddRemoveFromTrip) {
                val locationPackages = ArrayList<MBLXDockPkg>()
                for (pkg in oldlist) {
                    if (pkg.isInWork) locationPackages.add(pkg)
                }
                if (!locationPackages.isEmpty()) {
                    updatePackageLocations(locationPackages, response)
                }
            }
        }
        // A response with null PACKAGES leaves the previous list in place, and that list is still
        // pushed to the view model.
        if (mDownloadType === DownloadType.AddRemoveFromTrip) {
            updatePackages(response)
        } else if (response.PACKAGES != null) {
            packages = response.PACKAGES
        }
        getViewModel().setPackages(packages)
        resetLocationArea()
    }

    // Builds the package request for the current mode and downloads the matching packages
    private fun submitPackageRequest(){
        // Blind receiving never sends a package request from here.
        if (mMode == Mode.BlindReceiving) return
        val request = CrossdockUtils.buildCrossdockRequest()
        if (mMode == Mode.GatewayReceiving || mMode == Mode.GatewayLoading) {
            request.ACTION = if (mMode == Mode.GatewayReceiving) "IB_VAS" else "OB_VAS"
            val pkg = MBLXDockPkg()
            // When exiting a gateway mode, the label is sent as a master label marked scanned.
            // Otherwise it is sent as a package label.
            if(isExiting) {
                pkg.MASTER_LABEL = mLabel
                pkg.MASTER_SCANNED = "Y"
            } else {
                pkg.PACKAGE_LABEL = mLabel
            }
            request.PACKAGES.add(pkg)
        }
        else if (mMode == Mode.DirectStaging){
            val currArea = (getViewModel().getSelectedLocationArea().value)
            // DirectStaging requires a selected location area. If none is selected, this throws a
            // NullPointerException.
            request.LOCATION_AREA_ID = currArea!!.LOCATION_AREA_ID
            request.ACTION = "DIRECT_STAGING"
        }
        else if (mMode == Mode.DirectReceiving){
            request.ACTION = "DIRECT_RECEIVING"
        }

        val downloadUrl = when(mMode) {
            Mode.GatewayReceiving -> CrossdockEndpoints.getVasReceivePackagesUrl()
            Mode.GatewayLoading -> CrossdockEndpoints.getVasReleasePackagesUrl()
            Mode.Receiving, Mode.DirectReceiving -> CrossdockEndpoints.packagesForReceivingUrl
            Mode.DirectStaging -> CrossdockEndpoints.packagesForLocationAreaUrl
            else -> CrossdockEndpoints.packagesForLoadingUrl
        }
        // Only DirectStaging downloads are tagged GetLocationPackages. Every other mode is tagged
        // Normal.
        sendRequest(request, downloadUrl, if (mMode === Mode.DirectStaging) DownloadType.GetLocationPackages else DownloadType.Normal)
    }

    private fun leaveScreen(){
        val mode1 = if (mMode == Mode.Receiving || mMode == Mode.DirectReceiving) "Receiving" else if (mMode == Mode.DirectStaging) "Staging" else "Loading"
        // The concatenation sits inside the else branch, so DirectStaging gets an empty label and
        // the trip id is never read.
        val tripLabel = if (mMode == Mode.DirectStaging) "" else "trip" +
            (scanApplication as MobileScanApplication).currentTrip.TRIP_INSTANCE_ID

        AlertDialog.Builder(this)
                .setTitle(mode1)
                .setMessage("Are you sure you want to exit $tripLabel?")
                .setNegativeButton(android.R.string.cancel) { di, i -> dismissCancelDialog(di, i) }
                .setPositiveButton(if (mMode == Mode.DirectStaging) "Exit" else "Exit Trip") { di, i ->
                    confirmExitDialog(this, di, i) }
                .show()
    }

    private fun restoreSavedState(bundle: Bundle?) {
        MobileUtils.restoreSession(bundle)
        // The saved trip is restored only when recreating from a bundle. Read or parse failures
        // are logged and swallowed, so the blind receipt below is still restored.
        if (bundle != null) {
            try {
                val tmpTrip = DeviceUtils.readFileText(applicationContext, "trip", false)
                if (tmpTrip.length > 0) {
                    (scanApplication as MobileScanApplication).currentTrip = DeviceUtils.createGson().fromJson(tmpTrip, Trip::class.java)
                    if ((scanApplication as MobileScanApplication).currentTrip == null) Log.d("error:", "Trip is null")
                }
            } catch (e: Exception) {
                Log.d("Error", "RecievingLoading while saving selected trip" + e.message)
            }
            if (bundle.containsKey("blind")) blindReceipt = bundle.getSerializable("blind") as MBLBlindReceipt
        }
    }

    private fun reviewBlindReceipt() {
        if (blindReceipt != null) {
            val request = CrossdockUtils.buildCrossdockRequest()
            request.BLIND_RECEIPT_ID = blindReceipt!!.BLIND_RECEIPT_ID
            sendRequest(request, CrossdockEndpoints.getBlindReceiptForReviewUrl(), DownloadType.GetBlindForReview)
        } else {
            showMessage("No Blind Receipt loaded!", true)
        }
    }

    private fun addPackages(pkgs: ArrayList<MBLXDockPkg>) {
        if (locationArea == null || mMode == Mode.DirectReceiving || mMode == Mode.DirectStaging) {
            for(pkg in pkgs) getViewModel().addPackage(pkg)
        } else{
            getViewModel().addPackage(MBLXDockPkg())
        }
    }
    companion object {

        /** Callback handler for selection in the package menu.  */
        @JvmStatic
        private fun handlePackageMenuSelection(activity: ReceivingLoadingActivity, pkg: MBLXDockPkg, bond: MBLFreightBond?,
                                               di: DialogInterface, i: Int) {
            // Menu entries are matched by their displayed text. Any text not listed here is passed
            // to processScan as the action.
            val selection = activity.getListAdapter().getItem(i) as String
            Log.d("ReceivingLoading", "Dialog selection $selection")
            if (selection == "Details")
                activity.showPackageDetail(pkg)
            else if (selection == "Bond Details") CrossdockUtils.showBondDetails(bond, activity)
            else if (selection == activity.actionLabel) activity.showPackageDetails(pkg)
            else if (selection == "Remove Package") activity.addPackageToTrip(pkg)
            else if (selection == "Move to Alt Location"){
                val label = pkg.PACKAGE_LABEL
                val mode = (activity.scanApplication as MobileScanApplication).configDataDoc.CrossdockResponse.SCAN_MODE
                // Moving a package re-runs a scan of its own label, using the configured scan
                // mode.
                activity.handleScan(label, false, mode, false, false, null, false, null)
            } else{
                activity.processScan(pkg, selection)
            }
        }

        /** Dismisses the dialog.  */
        private fun dismissDialog2(di: DialogInterface, i: Int) {
            di.dismiss()
        }

        // Leave the activity
        private fun confirmExitDialog(act: ReceivingLoadingActivity, dialog: DialogInterface, i: Int) {
            // Dismiss first so the dialog does not outlive the logout.
            dialog.dismiss()
            act.logoutApp()
        }

        // Stay in the activity
        private fun dismissCancelDialog(dialog: DialogInterface, i: Int) {
            dialog.dismiss()
        }

    }

}
