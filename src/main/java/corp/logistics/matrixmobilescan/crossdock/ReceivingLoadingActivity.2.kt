package corp.logistics.matrixmobilescan.crossdock

import android.content.DialogInterface
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.appcompat.app.AlertDialog

import common.JsonUtils
import app.core.ScanActivity
import app.ui.CrossdockUtils
import corp.logistics.matrix.core.ConnectivityController
import corp.logistics.matrixmobilescan.CrossdockEndpoints
import corp.logistics.matrixmobilescan.DomainObjects.CrossdockRequest
import corp.logistics.matrixmobilescan.DomainObjects.LocationAreaFunctionType
import corp.logistics.matrixmobilescan.DomainObjects.MBLBlindReceipt
import corp.logistics.matrixmobilescan.DomainObjects.MBLFreightBond
import corp.logistics.matrixmobilescan.DomainObjects.MBLXDockLocationArea
import corp.logistics.matrixmobilescan.DomainObjects.MBLXDockPkg
import corp.logistics.matrixmobilescan.MobileUtils
import java.util.ArrayList

class ReceivingLoadingActivity : ScanActivity(),
    PackageListFragment.PackageActionListener,
    PkgLocationDialogFragment.OnLocationSelectedListener,
    ConnectivityController,
    ModeFragment.OnModeListener,
    ReviewFragment.ReviewListener,
    ConveyanceIdFragment.OnConveyanceListener,
    CloseLoadDialog.CloseLoadListener,
    LocationFragment.LocationListener,
    DirectReceivingFragment.OnDirectReceivingFragmentListener,
    GcListFragment.OnGCFragmentRemoveListener,
    AddGoodsConditionDialog.AddGoodsConditionListener {

    private val handler = Handler(Looper.getMainLooper())
    private val failureRunnable: Runnable
    private var complete = false
    private lateinit var mMode: Mode
    private var blindReceipt: MBLBlindReceipt? = null

    enum class Mode {
        Receiving,
        Loading,
        BlindReceiving,
        DirectReceiving,
        GatewayReceiving,
        GatewayLoading,
        DirectStaging
    }

    /**
     * Only a completed trip asks to continue; otherwise the load-close check runs.
     */
    private fun confirmContinueTrip() {
        if (complete) {
            AlertDialog.Builder(this)
                .setTitle(if (mMode == Mode.Receiving) "Receiving" else if (mMode==Mode.DirectReceiving) "Receiving" else "Loading")
                .setMessage("Would you like to continue ${if (mMode == Mode.Receiving) "receiving" else if (mMode == Mode.DirectReceiving) "receiving" else "loading"} this trip?")
                .setPositiveButton(android.R.string.ok) { di, i -> submitNormalRequest(this, di, i) }
                .setNegativeButton(android.R.string.cancel, null)
                .show()
        } else {
            checkLoadClose()
        }
    }

    private fun closeActivity(activity: ReceivingLoadingActivity, di: DialogInterface, i: Int) {
        di.dismiss()
        activity.finish()
    }

    private fun submitNormalRequest(activity: ReceivingLoadingActivity, di: DialogInterface, i: Int) {
        val request = CrossdockUtils.buildCrossdockRequest()
        // Continuing a trip cancels its verified state: receipt for Receiving and DirectReceiving,
        // load for every other mode.
        activity.sendRequest(
            request,
            if (activity.mMode == Mode.Receiving) CrossdockEndpoints.cancelReceiptVerifiedUrl() else if (activity.mMode==Mode.DirectReceiving) CrossdockEndpoints.cancelReceiptVerifiedUrl() else CrossdockEndpoints.cancelLoadVerifiedUrl(),
            DownloadType.Normal
        )
        di.dismiss()
    }

    private fun scheduleRunnable(delayMillis: Int) {
        // Any pending failure callback is cleared first, so each call restarts the timer and at
        // most one is pending.
        handler.removeCallbacks(failureRunnable)
        handler.postDelayed(failureRunnable, delayMillis.toLong())
    }

    private fun submitPackages(pkgs: ArrayList<MBLXDockPkg>, url: String, onTrip: Boolean) {
        val request = CrossdockUtils.buildCrossdockRequest()
        request.PACKAGES = pkgs
        request.COMMENTS = viewModel.filterCode
        addPackages(pkgs)
        Log.d("ReceivingLoading", "Package count list ${pkgs.size}")
        if (!onTrip) {
            // Throws if no location area function type has been chosen before a package is
            // submitted.
            request.LOCATION_AREA_FUNCTION_TYPE_ID = viewModel.locationAreaFunctionType.value!!.typeId
            dispatchRequest(request, url, pkgs)
        } else {
            // A url equal to "BG" marks a cancel of on-trip packages; any other value only deletes
            // the first package locally.
            if (url == "BG") {
                // Gateway modes only delete the first package locally and schedule no cancel
                // upload.
                if (mMode==Mode.GatewayReceiving || mMode == Mode.GatewayLoading) {
                    // Only pkgs[0] is handled, so an empty list throws here and on the other
                    // cancel paths.
                    MobileUtils.deletePackage(pkgs[0].EM_SHIPMENT_PACKAGE_ID)
                } else {
                    // Blind receiving needs blindReceipt and a selected location area; either
                    // being null throws before anything is uploaded.
                    if (mMode == Mode.BlindReceiving) {
                        request.BLIND_RECEIPT_ID = blindReceipt!!.BLIND_RECEIPT_ID
                        val la = viewModel.locationArea.value as MBLXDockLocationArea?
                        request.LOCATION_AREA_ID = la?.LOCATION_AREA_ID!!
                        val cancelUrl = CrossdockEndpoints.cancelBlindReceivedPackagesUrl()
                        val cancelJson = JsonUtils.createGson().toJson(request)
                        CrossdockUtils.scheduleUpload(this, cancelUrl, cancelJson)
                        // Only the blind path also drops the cancelled package from the view
                        // model's list.
                        viewModel.packages.value?.remove(request.PACKAGES[0])

                    } else {
                        // Receiving, DirectReceiving and DirectStaging cancel as received
                        // packages; every other mode cancels as loaded.
                        val cancelUrl =
                            if (mMode == Mode.Receiving) CrossdockEndpoints.cancelReceivedPackagesUrl() else if (mMode == Mode.DirectReceiving) CrossdockEndpoints.cancelReceivedPackagesUrl() else {
                                if (mMode==Mode.DirectStaging) CrossdockEndpoints.cancelReceivedPackagesUrl() else CrossdockEndpoints.cancelLoadedPackagesUrl()
                            }
                        val cancelJson = JsonUtils.createGson().toJson(request)
                        CrossdockUtils.scheduleUpload(this, cancelUrl, cancelJson)
                    }
                }
            } else {
                MobileUtils.deletePackage(pkgs[0].EM_SHIPMENT_PACKAGE_ID)
            }
        }
    }

    private enum class DownloadType {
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

    private fun showPackageDialog(pkg: MBLXDockPkg, fb: MBLFreightBond) {
        AlertDialog.Builder(this)
            .setTitle("Package " + (pkg.PACKAGE_LABEL ?: ""))
            .setAdapter(listAdapter) { di, i -> handlePackageMenuSelection(this, pkg, fb, di, i) }
            .setNegativeButton(android.R.string.cancel) { di, i -> dismissDialog2(di, i) }
            .show()
    }
}
