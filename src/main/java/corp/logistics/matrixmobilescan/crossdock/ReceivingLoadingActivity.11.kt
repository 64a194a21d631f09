package corp.logistics.matrixmobilescan.crossdock

import android.view.View
import android.view.Window
import androidx.appcompat.app.AlertDialog
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.FragmentManager
import app.core.DeviceUtils
import app.core.ScanActivity
import app.ui.CrossdockUtils
import app.ui.LayoutFragment
import corp.logistics.matrix.core.ConnectivityController
import corp.logistics.matrix.core.NetworkFragment
import corp.logistics.matrix.domainobjects.MBLMilestoneInstance
import corp.logistics.matrixmobilescan.CrossdockEndpoints
import corp.logistics.matrixmobilescan.DomainObjects.CrossdockRequest
import corp.logistics.matrixmobilescan.DomainObjects.CrossdockResponse
import corp.logistics.matrixmobilescan.DomainObjects.MBLXDockPkg
import corp.logistics.matrixmobilescan.DomainObjects.MatrixMobileCrossdockResponse
import corp.logistics.matrixmobilescan.DomainObjects.ScanMessage
import corp.logistics.matrixmobilescan.DomainObjects.ShipmentRouting
import corp.logistics.matrixmobilescan.MobileUtils
import corp.logistics.matrixmobilescan.R
import java.util.Date

class ReceivingLoadingActivity : ScanActivity(),
    XDockPkgFragment.OnListFragmentInteractionListener,
    PkgLocationDialogFragment.OnLocationSelectedListener,
    ConnectivityController,
    ModeFragment.OnModeListener,
    PkgReviewFragment.OnPkgFragmentInteractionListener,
    ConveyanceIdFragment.OnConveyanceListener,
    CloseLoadDialog.CloseLoadListener,
    LocationFragment.OnFragmentInteractionListener,
    DirectReceivingFragment.OnDirectReceivingFragmentListener,
    GcListFragment.OnGCFragmentRemoveListener,
    AddGoodsConditionDialog.AddGoodsConditionListener {
        private lateinit var mNetworkFragment: NetworkFragment
        private var complete = false
            lateinit private var mMode: ReceivingMode
        private var milestones: ArrayList<MBLMilestoneInstance>? = null
        private var downloadType: DownloadType? = null
        private var freightBonds: ArrayList<Long>? = null
        private lateinit var onScanRunnable: Runnable
        private lateinit var clearTask: Runnable
        private lateinit var failureRunnable: Runnable
        private lateinit var actionLabel: String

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
    enum class ReceivingMode {
        Receiving,
        Loading,
        BlindReceiving,
        DirectReceiving,
        GatewayReceiving,
        GatewayLoading,
        DirectStaging
    }
    private fun populateRequest(request: CrossdockRequest) {
        if (mMode == ReceivingMode.DirectReceiving) {
            request.ACTION = "DIRECT_RECEIVING"
            // PACKAGES must hold at least one element. Quarantine reason 101703 on the first
            // package picks q() over t(), and the chosen value must be non-null.
            val p2 = (if ((request.PACKAGES[0].QUARANTINE_REASON_CODE_ID == 101703)) viewModel.q() else viewModel.t()).value!!
            request.LOCATION_AREA_ID = p2.LOCATION_AREA_ID
        } else if (viewModel.t().value?.LOCATION_AREA_ID != 1) {
            val o1 = viewModel.q().value!!
            request.LOCATION_AREA_ID = o1.LOCATION_AREA_ID
        }

        // Location area 1 holds the trip instance id in its name.
        val p2 = viewModel.t().value
        if (p2?.LOCATION_AREA_ID == 1) {
            val routing = ShipmentRouting()
            // The area name must be a non-null decimal integer, or this line throws.
            routing.TRIP_INSTANCE_ID = viewModel.t().value?.LOCATION_AREA_NAME!!.toInt()
            routing.TRIP_INSTANCE_IDIsNull = false
            request.SHIPMENT_ROUTING = routing

            // DirectStaging also sets the trip id on the request itself, not only in the routing.
            if (mMode ==  ReceivingMode.DirectStaging) {
                request.TRIP_INSTANCE_ID = viewModel.t().value?.LOCATION_AREA_NAME!!.toInt()
            }
        }
    }
    private fun updateMilestoneFlag(list: ArrayList<MBLMilestoneInstance>?, z: Boolean) {
        // Receiving modes look for milestone type 341, the others for 342.
        var milestoneValue = 342
        if ((mMode == ReceivingMode.Receiving || mMode == ReceivingMode.DirectReceiving)) {
            milestoneValue = 341
        }

        // Milestones in process state 100005 are ignored, so they never count as complete.
        val milestone = list?.firstOrNull { m -> m.MILESTONE_TYPE_ID == milestoneValue && m.PROCESS_STATE_TYPE_ID != 100005 }
        val complete = milestone != null
        // onScanCancelled runs only when the completion state changes, not on every update.
        if (this.complete != complete) {
            this.complete = complete
            onScanCancelled(z)
        }
    }
    private fun setLoading(doUpdate: Boolean) {
        val fragments = supportFragmentManager.fragments
        val index = fragments.indexOfFirst { f -> (f is XDockPkgFragment) }
        // Builds the list only when no XDockPkgFragment is attached. Popping "PkgList" inclusively
        // first keeps at most one such entry on the back stack.
        if (index < 0) {
            supportFragmentManager.popBackStack("PkgList", FragmentManager.POP_BACK_STACK_INCLUSIVE);
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container2, XDockPkgFragment.newInstance(if (mMode == ReceivingMode.BlindReceiving) XDockPkgFragment.ScanDisplayType.Blind else XDockPkgFragment.ScanDisplayType.Scan,
                    null,
                    if (doUpdate) if (mMode == ReceivingMode.DirectStaging || mMode == ReceivingMode.DirectReceiving) viewModel.o() else XDockPkgFragment.FilterOption.Scanned else XDockPkgFragment.FilterOption.Count,
                    mMode == ReceivingMode.DirectReceiving || mMode == ReceivingMode.DirectStaging,
                    mMode == ReceivingMode.DirectReceiving || mMode == ReceivingMode.DirectStaging,
                    false,
                    freightBonds,
                    mMode == ReceivingMode.Loading)).addToBackStack("PkgList").commit()
        }
        if (mMode == ReceivingMode.BlindReceiving) {
            binding.iconImage.visibility = View.VISIBLE
        }
    }
    private fun showPackageDetails(pkg: MBLXDockPkg) {
        AddGoodsConditionDialog(pkg).show(supportFragmentManager, actionLabel)
    }
    fun scanMessageHandler(activity: ReceivingLoadingActivity, message: ScanMessage) {
        showScanMessage(activity, message)
    }
    private fun handleScanResponse(response: MatrixMobileCrossdockResponse, scannedText: String, isScan: Boolean) {
        var text = scannedText
        if (mMode == ReceivingMode.DirectReceiving || mMode == ReceivingMode.DirectStaging) {
            // Only runs when the preamble length is positive and shorter than the scan, so both
            // substrings below are non-empty. With length 3 and "TRP12345", the prefix is "TRP"
            // and "12345" is the remainder. A preamble sent as the text "null", in any case,
            // disables the check.
            if (response.TRIP_LABEL && !response.TRIP_LABEL_PREAMBLE.equals("null", true) && response.TRIP_LABEL_PREAMBLE_LENGTH > 0 && response.TRIP_LABEL_PREAMBLE_LENGTH < text.length) {
                val preamble = text.substring(0, response.TRIP_LABEL_PREAMBLE_LENGTH)
                // The configured preamble must start with the scanned prefix, ignoring case;
                // otherwise the scan falls through to the master-label check.
                if (response.TRIP_LABEL_PREAMBLE.startsWith(preamble, true)) {
                    val request = text.substring(response.TRIP_LABEL_PREAMBLE_LENGTH)
                    val tripId = MobileUtils.stripCheckDigit(request, response.TRIP_LABEL_USE_CHECK_DIGIT, true)
                    // Validates the trip id before it reaches onAreaSelected, so a non-numeric id
                    // shows a message instead of throwing.
                    try {
                        tripId.toInt()
                    } catch (e: Exception) {
                        e.printStackTrace()
                        showMessage("Trip Id can only be numeric", true)
                        return
                    }

                    // Allow scanning of trip instance.
                    onAreaSelected(tripId.toInt(), null)
                    return
                }
            }
        }

        // Uses the same length and "null" rules as the trip label. The preamble is cut only when
        // MASTER_LABEL_STRIP_PREAMBLE is set, and the check digit is stripped after that.
        if (response.MASTER_LABEL && !response.MASTER_LABEL_PREAMBLE.equals("null", true) && response.MASTER_LABEL_PREAMBLE_LENGTH > 0 && response.MASTER_LABEL_PREAMBLE_LENGTH < text.length) {
            val preamble = text.substring(0, response.MASTER_LABEL_PREAMBLE_LENGTH)
            if (response.MASTER_LABEL_PREAMBLE.startsWith(preamble, true)) {
                if (response.MASTER_LABEL_STRIP_PREAMBLE) {
                    text = text.substring(response.MASTER_LABEL_PREAMBLE_LENGTH)
                }
                val delivery = MobileUtils.stripCheckDigit(text, response.MASTER_LABEL_USE_CHECK_DIGIT, true)
                val scanMode = response.SCAN_MODE
                processScan(delivery, true, scanMode, false, isScan, isDirect = mMode == ReceivingMode.DirectReceiving || mMode == ReceivingMode.DirectStaging)
                return
            }
        }
        if (!response.PACKAGE_LABEL && response.PACKAGE_LABEL) {
            viewModel.K(ScanMessage("Cant identify barcode", true, Date()))
        } else {
            handleScannedPackage(response, scannedText, isScan)
        }
    }
    /**
     * Draws edge to edge and hides the system bars; a swipe shows them only temporarily.
     */
    private fun configureWindow(activity: ReceivingLoadingActivity) {
        val window: Window? = activity.window
        if (window != null) {
            WindowCompat.setDecorFitsSystemWindows(window, false)
        }

        val insetsController = WindowInsetsControllerCompat(activity.window, activity.window.decorView)
        insetsController.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        insetsController.hide(WindowInsetsCompat.Type.systemBars())
    }
    private fun sendRequest(o1: Any, url: String, type: DownloadType) {
        // These endpoints show a wait layout pushed under "Wait" while the request runs. Other
        // URLs leave the current screen in place.
        if (url == CrossdockEndpoints.verifyReceiptUrl()
            || url ==  CrossdockEndpoints.verifyLoadUrl()
            || url ==  CrossdockEndpoints.cancelLoadVerifiedUrl()
            || url ==  CrossdockEndpoints.cancelReceiptVerifiedUrl()
            || url ==  CrossdockEndpoints.blindReceivePackagesUrl()
            || url ==  CrossdockEndpoints.getVerifyBlindReceiptUrl()
            || url ==  CrossdockEndpoints.addShipmentsToTripUrl()
            || url ==  CrossdockEndpoints.cancelBlindReceiptUrl()
            || url ==  CrossdockEndpoints.getBlindReceiptForReviewUrl()
            || url ==  CrossdockEndpoints.removeShipmentsFromTripUrl() || url == CrossdockEndpoints.insertPackageGcUrl() || url == CrossdockEndpoints.deletePackageGcUrl()
        ) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container2, LayoutFragment())
                .addToBackStack("Wait").commit()
        }
        // Set before the task starts, so the response can be matched to the request type.
        downloadType = type
        mNetworkFragment.setUrl(url)
        val gson = DeviceUtils.createGson()
        val eventData = gson.toJson(o1)
        mNetworkFragment.startTask(eventData)
    }
    private fun applyBlindPackages(response: CrossdockResponse) {
        val packages = response.PACKAGES
        if (mMode ==  ReceivingMode.BlindReceiving && packages != null) {
            if (packages.size > 0) {
                for (pkg in packages) {
                    // Matches on PACKAGE_LABEL; the first match wins when labels repeat.
                    val pkg2 = viewModel.v().value?.firstOrNull { r -> r.PACKAGE_LABEL == pkg.PACKAGE_LABEL }
                    // An existing package has pending cleared and is passed to I() twice, first
                    // unscanned and then scanned. Labels with no match are passed as received.
                    pkg2?.let {
                        it.pending = false
                        it.isScanned = false
                        viewModel.I(it)
                        it.isScanned = true
                        viewModel.I(it)
                    } ?: run {
                        viewModel.I(pkg)
                    }
                }
            }
        }
    }
    private fun refreshTrip(activity: ReceivingLoadingActivity) {
        activity.scheduleHide()
    }
    private fun addPackageToTrip(pkg: MBLXDockPkg) {
        // A package with a master label is refused while any package with the same master is
        // already scanned, and no request is sent.
        if (!pkg.MASTER_LABELIsNull) {
            // The package list must already be loaded, or this throws.
            val packages = viewModel.v().value!!
            val pkg2 = packages.firstOrNull { m -> m.MASTER_LABEL == pkg.MASTER_LABEL && m.isScanned }
            if (pkg2 != null) {
                AlertDialog.Builder(this)
                    .setTitle("Packages Scanned")
                    .setMessage("All packages for this master must not be loaded.\nPlease undo any packages that have already been scanned for this master\n")
                    .setPositiveButton(android.R.string.ok, null).show()
                return
            }
        }

        val request = CrossdockUtils.buildCrossdockRequest()
        request.PACKAGES = arrayListOf(pkg)
        sendRequest(request, CrossdockEndpoints.removeShipmentsFromTripUrl(), DownloadType.AddRemoveFromTrip)
    }
}
