package corp.logistics.matrixmobilescan.crossdock

import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import app.core.DeviceUtils
import app.core.ScanActivity
import app.ui.CrossdockUtils
import corp.logistics.matrix.core.ConnectivityController
import corp.logistics.matrixmobilescan.CrossdockEndpoints
import corp.logistics.matrixmobilescan.MobileScanApplication
import corp.logistics.matrixmobilescan.MobileUtils
import corp.logistics.matrixmobilescan.DomainObjects.CrossdockRequest
import corp.logistics.matrixmobilescan.DomainObjects.LocationAreaFunctionType
import corp.logistics.matrixmobilescan.DomainObjects.MBLXDockPkg
import java.util.Date

class ReceivingLoadingActivity : ScanActivity(), PackageListFragment.PackageActionListener, PkgLocationDialogFragment.OnLocationSelectedListener, ConnectivityController, ModeFragment.OnModeListener,
        PkgReviewFragment.OnPkgFragmentInteractionListener, ConveyanceIdFragment.OnConveyanceListener, CloseLoadDialog.CloseLoadListener, LocationFragment.OnFragmentInteractionListener, DirectReceivingFragment.OnDirectReceivingFragmentListener, GcListFragment.OnGCFragmentRemoveListener, AddGoodsConditionDialog.AddGoodsConditionListener {


    private var finishPending = false
    private var exitAfter = false

    private var bottomFragment: PkgLocationDialogFragment? = null

    private val handler = Handler(Looper.getMainLooper())
    private val clearTask = Runnable {  supportActionBar?.hide() }

    private val failureRunnable = Runnable {
        val message = "Can't receive any packages. Please contact a CSR."
        val errorDialog = AlertDialog.Builder(this)
        errorDialog.setTitle("ERROR").setMessage(message)
        errorDialog.setPositiveButton(android.R.string.ok, null)
        // An activity that is finishing can't show a dialog, so the error is dropped in that case.
        if (!isFinishing) {
            errorDialog.show()
        }
    }


    enum class Mode {
        Receiving, Loading, BlindReceiving, DirectReceiving, GatewayReceiving, GatewayLoading, DirectStaging
    }

    /**
     * Must be assigned before canExit, attemptFinish or any mode-dependent call, or access throws.
     */
    private lateinit var mMode: Mode
    private val pendingScansTitle: String = "Pending Scans"

    private enum class DownloadType {
        Normal, CreateBlind, VerifyBlind, CancelBlind, GetBlindForReview, AddRemoveFromTrip, VASGateway, GetLocationPackages, InsertPackageGC, DeletePackageGC
    }

    /**
     * check if we can exit the screen
     * autoExit asks about pending gateway scans before leaving
     * @return true if we can exit
     */
    private fun canExit(autoExit: Boolean = false): Boolean {
        val application = app as MobileScanApplication
        val uploadMode = corp.logistics.matrixmobilescan.DomainObjects.CrossdockResponse.SCAN_MODE

        if (uploadMode == "UI") {
            val pkgPending = MobileUtils.listPackages()
            if (pkgPending.isNotEmpty()) {
                val activity = this
                AlertDialog.Builder(this).setTitle(pendingScansTitle).setMessage("You have pending scans to upload\nWould you like to upload them now?").setPositiveButton(android.R.string.ok) { dialog, which ->
                    activity.uploadPendingScans()
                    dialog.dismiss()
                }.setNegativeButton(android.R.string.cancel, null).show()

                // Exit is refused while the upload prompt is open; choosing OK uploads but does
                // not leave the screen.
                return false
            }
        }

        if (mMode == Mode.GatewayReceiving || mMode == Mode.GatewayLoading) {
            if (autoExit) {
                val pendingPackage = viewModel.getPackages().value?.firstOrNull() { it.isPending() }
                if (pendingPackage != null) {
                    val activity = this
                    // "Yes" uploads the pending gateway packages before finishing, and "No"
                    // finishes without uploading them.
                    AlertDialog.Builder(this).setTitle(pendingScansTitle).setMessage("You have pending scans to upload\nWould you like to upload them now?").setPositiveButton("Yes") { dialog, which ->
                        activity.resetBlind()
                        dialog.dismiss()
                        activity.finish()
                    }.setNegativeButton("No") { dialog, which ->
                        dialog.dismiss()
                        activity.finish()
                    }.show()
                    return false
                }
            }
            // Without autoExit, gateway modes allow exit only while at least one package is still
            // pending.
            return viewModel.getPackages().value?.any { it.isPending() } == true || autoExit
        }

        return true
    }

    private fun resetBlind() {
        val req = CrossdockUtils.buildCrossdockRequest()
        // Throws if the package list has not been loaded yet. Only pending packages are sent.
        req.getPACKAGES().addAll(viewModel.getPackages().value!!.filter { it.isPending() })
        req.setACTION(if (mMode == Mode.GatewayReceiving) "IB_VAS" else "OB_VAS")
        req.setCOMMENTS(viewModel.getFilterCode())
        val url = if (mMode == Mode.GatewayReceiving) {
            CrossdockEndpoints.vasReceivePackagesUrl()
        } else {
            CrossdockEndpoints.vasReleasePackagesUrl()
        }
        sendRequest(req, url, DownloadType.VASGateway)
        // Local pending scans are deleted as soon as the request has been passed to sendRequest.
        MobileUtils.deletePackages()
    }

    private fun updateScannedPackage(
        pkg: MBLXDockPkg,
        lclUploadMode: Boolean,
        isNoScan: Boolean,
        scanQR: Boolean,
        scanSF: Boolean
    ) {
        setScanPkg(pkg)
        applyPackageState(lclUploadMode, scanQR, scanSF)
        updateLocationFields(lclUploadMode, scanQR)
        // In local upload mode, the receiving-type modes (Receiving, GatewayReceiving,
        // DirectReceiving, DirectStaging) send the location area as null.
        getScanPkg().LOCATION_AREA_NAMEIsNull = lclUploadMode && (mMode == Mode.Receiving || mMode == Mode.GatewayReceiving || mMode == Mode.DirectReceiving || mMode == Mode.DirectStaging)
        pkg.EVENT_DATETIME = Date()
        // QR scans also null the event time and the master-scanned flag, even outside local upload
        // mode.
        pkg.EVENT_DATETIMEIsNull = (lclUploadMode && (mMode == Mode.Receiving || mMode == Mode.GatewayReceiving || mMode == Mode.DirectReceiving || mMode == Mode.DirectStaging)) || scanQR
        // isNoScan maps to "Y", so MASTER_SCANNED is set when the package was not scanned.
        pkg.MASTER_SCANNED = if (isNoScan) "Y" else "N"
        pkg.MASTER_SCANNEDIsNull = (lclUploadMode && (mMode == Mode.Receiving || mMode == Mode.GatewayReceiving || mMode == Mode.DirectReceiving || mMode == Mode.DirectStaging)) || scanQR
        updateReasonCode(scanQR, lclUploadMode)
        applyPackageScanState(lclUploadMode, scanSF, scanQR)
    }

    /**
     * finish the receiving session
     * if we have finish pending we can upload the request otherwise submit the package request first
     * if there is packages remaining display warning and abort
     * @param force schedule the upload instead of sending it now
     * @return true if upload was sent
     */
    private fun attemptFinish(force: Boolean): Boolean {

        // Packages count as remaining while they have no milestone instance (id 0 or below),
        // unless their quarantine reason is 101703 or 139; those two never block finishing.
        val remainingPkgs = viewModel.getPackages().value!!.filter {
            it.getMILESTONE_INSTANCE_ID() <= 0
                    && it.getQUARANTINE_REASON_CODE_ID() != 101703
                    && it.getQUARANTINE_REASON_CODE_ID() != 139
        }

        if (remainingPkgs.isNotEmpty()) {
            val text = if (mMode == Mode.Receiving || mMode == Mode.DirectReceiving) "Received" else "Loaded"
            val builder = AlertDialog.Builder(this).setTitle("Packages Remaining").setMessage("All Packages must be $text in order to finish").setPositiveButton(android.R.string.ok, null)
            builder.show()
            return false
        }
        // Finishing takes two calls. The first submits the package request and sets finishPending.
        // A later call sends the verify request.
        if (finishPending) {
            val url = if (mMode == Mode.Receiving || mMode == Mode.DirectReceiving) {
                CrossdockEndpoints.verifyReceiptUrl()
            } else {
                CrossdockEndpoints.verifyLoadUrl()
            }

            // The forced path queues the upload and leaves finishPending set, so a later call will
            // verify again.
            if (force) {
                val json = DeviceUtils.createGson().toJson(CrossdockUtils.buildCrossdockRequest())
                CrossdockUtils.scheduleUpload(this, url, json)
            } else {
                sendRequest(CrossdockUtils.buildCrossdockRequest(), url, DownloadType.Normal)
                finishPending = false
            }
            return true
        } else {
            // Remembers the force flag so the flow can still exit once the package request started
            // here comes back.
            this.exitAfter = force
            this.finishPending = true
            submitPackageRequest()
        }

        return false
    }

    private fun submitFinish(payload: CrossdockRequest): Boolean {

        val remainingPkgs = viewModel.getPackages().value?.filter {
            it.getMILESTONE_INSTANCE_ID() <= 0
                    && it.getQUARANTINE_REASON_CODE_ID() != 101703
                    && it.getQUARANTINE_REASON_CODE_ID() != 139
        }
        var finished = false

        if (remainingPkgs != null && remainingPkgs.isNotEmpty()) {
            val text = if (mMode == Mode.Receiving) "Received" else "Loaded"
            AlertDialog.Builder(this).setTitle("Packages Remaining").setMessage("All Packages must be $text in order to finish").setPositiveButton(android.R.string.ok, null).show()
        } else {
            try {
                // Only Receiving goes to the receipt endpoint here. Every other mode,
                // DirectReceiving included, verifies as a load.
                sendRequest(payload, if (mMode == Mode.Receiving) {
                    CrossdockEndpoints.verifyReceiptUrl()
                } else {
                    CrossdockEndpoints.verifyLoadUrl()
                }, DownloadType.Normal)
                finished = true
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
        return finished
    }

    override fun onConveyanceEntered(conveyance: String) {
        // create a blind receipt for the conveyance

        val crossdockReq = CrossdockUtils.buildCrossdockRequest()

        crossdockReq.setCONVEYANCE_ID_NUMBER(conveyance)
        sendRequest(crossdockReq, CrossdockEndpoints.createBlindReceiptUrl(), DownloadType.CreateBlind)
    }


    override fun onLocationChosen(location: MBLXDockPkg?, addToTrip: Boolean) {
        if (location != null) {
            val request = CrossdockUtils.buildCrossdockRequest()
            fillDirectRequest(addToTrip, location, request)
            request.setPACKAGES(arrayListOf(location))
            if (addToTrip) {
                sendRequest(request, CrossdockEndpoints.addShipmentsToTripUrl(), DownloadType.AddRemoveFromTrip)
            } else {
                // The cast requires the live list to be an ArrayList. It is changed in place and
                // then pushed back through setPackages.
                val packages = viewModel.getPackages().value as ArrayList<MBLXDockPkg>
                // Reason 139 is handled locally: the package is marked scanned, stamped with a
                // quarantine time and shown in "Quarantine".
                if (location.getQUARANTINE_REASON_CODE_ID() == 139) {
                    location.setScanned(true)
                    location.setQUARANTINE_EVENT_DATETIME(Date())
                    location.setQUARANTINE_EVENT_DATETIMEIsNull(false)
                    location.setLOCATION_AREA_NAME("Quarantine")
                    location.setQUARANTINE_REASON_CODE_IDIsNull(false)
                    packages.add(location)
                    viewModel.setPackages(packages)
                    showMessage(location.getPACKAGE_LABEL() + " - Moved to Quarantine", false)
                } else {

                    request.setACTION("DIRECT_RECEIVING")

                    // Throws if no location has been chosen yet.
                    location.setLOCATION_AREA_ID(viewModel.getLocation().value!!.getLOCATION_AREA_ID())
                    location.setLOCATION_AREA_IDIsNull(false)


                    showMessage(location.getPACKAGE_LABEL() + " Added", false)
                    location.setInWork(true)
                    location.setScanned(true)
                    location.setReceivedAdded(true)
                }

                // The request holds the same package object, so it is serialized here with the
                // current area id, before the reset below.
                CrossdockUtils.scheduleUpload(this, CrossdockEndpoints.scanNotFoundOnStopUrl(), DeviceUtils.createGson().toJson(request))


                // After the upload is queued, the listed copy shows no location area.
                if (location.getQUARANTINE_REASON_CODE_ID() != 139) {
                    location.setLOCATION_AREA_ID(0)
                    location.setLOCATION_AREA_IDIsNull(true)
                    packages.add(location)
                    viewModel.setPackages(packages)
                }
            }
        }
        // The location sheet is closed even when no location was chosen.
        if (bottomFragment != null) {
            supportFragmentManager.beginTransaction()
                    .remove(bottomFragment!!).commit()
            bottomFragment = null
        }
    }


    override fun isModeAllowed(newMode: LocationAreaFunctionType): Boolean {

        val oldMode = viewModel.getFunctionType().value
        // Only a switch into or out of Quarantine is checked. Other mode changes are always
        // allowed.
        if (newMode == LocationAreaFunctionType.Quarantine && oldMode != LocationAreaFunctionType.Quarantine ||
                newMode != LocationAreaFunctionType.Quarantine && oldMode == LocationAreaFunctionType.Quarantine) {
            // With no previous mode there is nothing to guard, so pending scans don't block the
            // first selection.
            if (MobileUtils.listPackages().isNotEmpty() && oldMode != null) {
                val application = app as MobileScanApplication
                val uploadMode = corp.logistics.matrixmobilescan.DomainObjects.CrossdockResponse.SCAN_MODE

                if (uploadMode == "UI") {
                    AlertDialog.Builder(this).setTitle(pendingScansTitle).setMessage("You have pending scans and cant change modes till they are uploaded").setPositiveButton(android.R.string.ok, null).show()
                    return false
                }
            }
        }
        return true
    }

    override fun onRefresh() {
        submitPackageRequest()
    }

}
