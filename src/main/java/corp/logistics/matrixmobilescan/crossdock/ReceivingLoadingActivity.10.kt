package corp.logistics.matrixmobilescan.crossdock

import android.view.View
import app.core.ScanActivity
import corp.logistics.matrix.core.ConnectivityController
import corp.logistics.matrix.domainobjects.MBLMilestoneInstance
import corp.logistics.matrixmobilescan.DomainObjects.CrossdockRequest
import corp.logistics.matrixmobilescan.DomainObjects.CrossdockResponse
import corp.logistics.matrixmobilescan.DomainObjects.LocationAreaFunctionType
import corp.logistics.matrixmobilescan.DomainObjects.MBLBlindReceipt
import corp.logistics.matrixmobilescan.DomainObjects.MBLFreightBond
import corp.logistics.matrixmobilescan.DomainObjects.MBLXDockPkg
import corp.logistics.matrixmobilescan.MobileScanApplication
import java.util.Date

class ReceivingLoadingActivity : ScanActivity(), XDockPkgFragment.OnListFragmentInteractionListener,
    PkgLocationDialogFragment.OnLocationSelectedListener, ConnectivityController,
    ModeFragment.OnModeListener, PkgReviewFragment.OnPkgFragmentInteractionListener,
    ConveyanceIdFragment.OnConveyanceListener, CloseLoadDialog.CloseLoadListener,
    LocationFragment.OnFragmentInteractionListener,
    DirectReceivingFragment.OnDirectReceivingFragmentListener,
    GcListFragment.OnGCFragmentRemoveListener,
    AddGoodsConditionDialog.AddGoodsConditionListener {
    private var isExiting: Boolean = false
    private lateinit var mLabel: String
    private lateinit var mMode: Mode
    private lateinit var mMilestones: ArrayList<MBLMilestoneInstance>
    private var blindReceipt: MBLBlindReceipt? = null
    private var ignoreMissing: Boolean = false
    private val gcOption: String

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
     * Move, Load or Quarantine is inserted at position 0, and at most one of them.
     * addPackageMenuActions runs afterwards and may insert Undo at position 0 too, so Undo ends up
     * above it.
     */
    private fun buildPackageMenu(isQuarantine: Boolean, pkg: MBLXDockPkg, bond: MBLFreightBond?) {
        if (!isQuarantine && mMode == Mode.DirectStaging && pkg.isInWork && viewModel.locationArea.value != null &&
            viewModel.locationArea.value?.LOCATION_AREA_ID != 1
        ) {
            listAdapter.insert("Move", 0)
        } else if (!isQuarantine && viewModel.locationArea.value?.LOCATION_AREA_ID == 1 &&
            (mMode == Mode.Loading || mMode == Mode.GatewayLoading) && !pkg.isScanned &&
            (app as MobileScanApplication).configDataDoc.CrossdockResponse.INCLUDE_NON_RECEIVED_PACKAGES &&
            !pkg.IB_RECEIVED_MILESTONE_IDIsNull
        ) {
            listAdapter.insert("Load", 0)
        } else if (!isQuarantine && viewModel.locationArea.value?.LOCATION_AREA_ID == 1 &&
            (mMode == Mode.DirectReceiving || mMode == Mode.DirectStaging) && pkg.isInWork
        ) {
            listAdapter.insert("Load", 0)
        } else if (isQuarantine) {
            listAdapter.insert("Quarantine", 0)
        }
        addPackageMenuActions(isQuarantine, pkg, bond)
        if (!pkg.isScanned && (app as MobileScanApplication).configDataDoc.CrossdockResponse.GC) {
            // This covers every mode except BlindReceiving.
            if (mMode == Mode.Receiving || mMode == Mode.DirectReceiving || mMode == Mode.GatewayReceiving ||
                mMode == Mode.Loading || mMode == Mode.GatewayLoading || mMode == Mode.DirectStaging
            ) {
                // Appended after all other options, so the goods condition entry is always last.
                listAdapter.add(gcOption)
            }
        }
    }

    private fun checkDirectReceiving() {
        if (!(app as MobileScanApplication).configDataDoc.CrossdockResponse.DIRECT_RECV_CONFIRMATION_SCAN &&
            mMode == Mode.DirectReceiving
        ) {
            val isQuarantine = viewModel.areaFunction.value == LocationAreaFunctionType.Quarantine
            // Runs only when direct receiving needs no confirmation scan. Packages must already be
            // loaded. Only in-work packages are sent on.
            val list = viewModel.packages.value!!.filter { it.isInWork }
            if (!isQuarantine && list.isNotEmpty() && list[0].isInWork && viewModel.locationArea.value != null &&
                viewModel.locationArea.value?.LOCATION_AREA_ID != 1
            ) {
                processPackageList(list)
            } else if (!isQuarantine && viewModel.locationArea.value?.LOCATION_AREA_ID == 1 &&
                ((list.isNotEmpty() && list[0].isScanned &&
                        (app as MobileScanApplication).configDataDoc.CrossdockResponse.INCLUDE_NON_RECEIVED_PACKAGES &&
                        list.isNotEmpty() && list[0].IB_RECEIVED_MILESTONE_IDIsNull) ||
                        (list.isNotEmpty() && list[0].isInWork))
            ) {
                processPackageList(list)
            }
        }
    }

    /**
     * Fills the request only for direct work in DirectReceiving or DirectStaging mode; any other
     * case leaves the request and package untouched. pkg must be non-null whenever this runs in
     * either mode.
     */
    private fun prepareDirectRequest(isDirect: Boolean, pkg: MBLXDockPkg?, request: CrossdockRequest) {
        if (isDirect) {
            if (mMode != Mode.DirectReceiving && mMode != Mode.DirectStaging) {
                return
            }
            // The location area name holds the trip instance id
            request.TRIP_INSTANCE_ID = viewModel.locationArea.value!!.LOCATION_AREA_NAME!!.toInt()
            if (mMode == Mode.DirectReceiving) {
                pkg!!.LOCATION_AREA_ID = viewModel.selectedArea.value!!.LOCATION_AREA_ID
                // The package id is copied from the loaded entry with the same label, so the label
                // must exist in the package list or this throws.
                val match = viewModel.packages.value?.firstOrNull { it.PACKAGE_LABEL == pkg.PACKAGE_LABEL }
                pkg.EM_SHIPMENT_PACKAGE_ID = match!!.EM_SHIPMENT_PACKAGE_ID
                request.ACTION = "DIRECT_RECEIVING"
            } else {
                // Staging sends a stop detail id of 0 rather than a real stop.
                request.STOP_DETAIL_INSTANCE_ID = 0
                request.ACTION = "DIRECT_STAGING"
            }
            pkg!!.EVENT_DATETIME = Date()
        }
    }

    private fun addPackageMenuActions(isQuarantine: Boolean, pkg: MBLXDockPkg, bond: MBLFreightBond?) {
        if ((mMode == Mode.DirectReceiving || mMode == Mode.DirectStaging) && pkg.isInWork) {
            listAdapter.insert("Undo", 0)
        } else if (mMode == Mode.GatewayLoading && pkg.isScanned) {
            listAdapter.insert("Undo", 0)
        } else if (mMode == Mode.DirectReceiving && pkg.isScanned && pkg.LOCATION_AREA_ID != 1) {
            listAdapter.insert("Undo", 0)
        }
        if (!isQuarantine && mMode == Mode.Loading && !pkg.isScanned &&
            (app as MobileScanApplication).configDataDoc.CrossdockResponse.DYNAMIC_LOADING
        ) {
            listAdapter.add("Remove Package")
        }
        if (!isQuarantine && !pkg.isScanned && pkg.QUARANTINE_REASON_CODE_ID != 101703 &&
            (mMode == Mode.Receiving || mMode == Mode.DirectReceiving)
        ) {
            // When ignoreMissing is set, unscanned packages cannot be marked Missing from this
            // menu.
            if (!ignoreMissing) {
                listAdapter.add("Missing")
            }
        }
        if (!pkg.isScanned && (mMode == Mode.DirectReceiving || mMode == Mode.DirectStaging)) {
            listAdapter.add("Add to My Work")
        }
        if (bond != null) {
            listAdapter.add("Bond Details")
        }
    }

    /**
     * All returned milestones are applied, but only those whose entity id matches a package's
     * inbound stop detail are kept locally.
     */
    private fun updateMilestones(response: CrossdockResponse) {
        if (response.MILESTONES != null) {
            applyMilestones(response.MILESTONES, true)
            for (milestoneInstance in response.MILESTONES!!) {
                val pkg = viewModel.packages.value?.firstOrNull {
                    it.IB_STOP_DETAIL_INSTANCE_ID == milestoneInstance.TMS_ENTITY_ID
                }
                if (pkg != null) {
                    // An entry with the same instance id is replaced rather than added again, so
                    // repeated responses do not duplicate milestones.
                    val p = mMilestones.firstOrNull { it.MILESTONE_INSTANCE_ID == milestoneInstance.MILESTONE_INSTANCE_ID }
                    if (p != null) {
                        mMilestones.remove(p)
                    }
                    mMilestones.add(milestoneInstance)
                }
            }
        }
    }

    private fun updateHeader() {
        val application = app as MobileScanApplication
        when (mMode) {
            Mode.GatewayLoading, Mode.GatewayReceiving -> {
                // The footer names what the next scan is expected to be: a master once exiting, a
                // package otherwise.
                binding.footerText.text = if (isExiting) "Master" else "Package"
                binding.iconImage.setImageResource(2131230901)
                binding.iconImage.visibility = View.VISIBLE
                binding.captionText.text = mLabel
            }

            Mode.DirectStaging -> {
                binding.footerText.text = "Location Area"
                binding.iconImage.visibility = View.INVISIBLE
                binding.captionText.text = "Area"
                binding.titleText.text = "Set Location Area"
                binding.subtitleText.text = "Staging"
            }

            Mode.BlindReceiving -> {
                binding.footerText.text = "Blind Id"
                // An empty caption is shown until a blind receipt exists.
                if (blindReceipt == null) binding.captionText.text =
                    "" else binding.captionText.text = blindReceipt!!.BLIND_RECEIPT_ID.toString()
            }

            else -> binding.captionText.text = application.currentTrip.TRIP_INSTANCE_ID.toString()
        }
    }
}
