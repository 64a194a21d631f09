package corp.logistics.matrixmobilescan.crossdock

import android.graphics.Color
import android.os.Build
import android.view.View
import app.core.DeviceUtils
import app.core.ScanActivity
import util.AppHelper
import corp.logistics.matrix.core.ConnectivityController
import corp.logistics.matrix.domainobjects.MBLMilestoneInstance
import corp.logistics.matrix.domainobjects.MBLPackageGC
import corp.logistics.matrixmobilescan.DomainObjects.CrossdockRequest
import corp.logistics.matrixmobilescan.DomainObjects.CrossdockResponse
import corp.logistics.matrixmobilescan.DomainObjects.LocationAreaFunctionType
import corp.logistics.matrixmobilescan.DomainObjects.MBLBlindReceipt
import corp.logistics.matrixmobilescan.DomainObjects.MBLXDockLocationArea
import corp.logistics.matrixmobilescan.DomainObjects.MBLXDockPkg
import corp.logistics.matrixmobilescan.DomainObjects.ScanMessage
import corp.logistics.matrixmobilescan.DomainObjects.ShipmentLegAssn
import corp.logistics.matrixmobilescan.MobileScanApplication
import corp.logistics.matrixmobilescan.MobileScanEndpoints
import corp.logistics.matrixmobilescan.ScanMessageAdapter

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

    private var currentPackage: MBLXDockPkg? = null

    private lateinit var mMode: ReceivingMode
    private lateinit var mMilestones: ArrayList<MBLMilestoneInstance>
    private var blindReceipt: MBLBlindReceipt? = null
    private var locationArea: MBLXDockLocationArea? = null
    private var nextLegs: ArrayList<ShipmentLegAssn>? = null

    private var canProcess: Boolean = false
    private lateinit var cache: HashMap<Any, Any>

    private val dataHolder by lazy { CrossdockViewModel() }

    private var items: MutableList<ScanMessage> = ArrayList()

    private val viewModel
        get() = dataHolder

    private var packages: ArrayList<MBLXDockPkg> = ArrayList()

    private fun observeLocationArea() {
        viewModel.locationArea.observe(this) { area -> updateLocationLabel(area) }
    }

    /**
     * Merges the response into the view model's package list, keyed by package label
     * (case-sensitive). A "REMOVE" action drops the matching label and ignores unknown ones. Any
     * other action appends new labels and replaces existing ones. Requires viewModel.packages to
     * hold a list.
     */
    private fun checkPackagesForRemoval(response: CrossdockResponse) {
        packages = viewModel.packages.value!!
        if (response.packages != null) {
            for (pkg: MBLXDockPkg in response.packages!!) {
                val shouldRemove = response.action == "REMOVE"
                val duplicate: Int = packages.indexOfFirst { it.getPACKAGE_LABEL() == pkg.getPACKAGE_LABEL() }
                if (shouldRemove) {
                    if (duplicate != -1) {
                        packages.removeAt(duplicate)
                    }
                } else if (duplicate == -1) {
                    packages.add(pkg)
                } else {
                    // Existing labels are replaced by the incoming package, stamped with the
                    // current location area, so locationArea must be set here or this throws.
                    pkg.setLOCATION_AREA_ID(locationArea!!.getLOCATION_AREA_ID())
                    pkg.setLOCATION_AREA_CODEIsNull(false)
                    pkg.setLOCATION_AREA_CODE(locationArea!!.getLOCATION_AREA_CODE())
                    pkg.setLOCATION_AREA_NAMEIsNull(false)
                    pkg.setLOCATION_AREA_NAME(locationArea!!.getLOCATION_AREA_NAME())
                    pkg.setLOCATION_AREA_IDIsNull(false)
                    packages[duplicate] = pkg
                }
            }
        }
    }

    // Links the first package without a shipment package id and with the same label (ignoring case)
    // to the shipment of the given package.
    private fun matchPackage(pkg: MBLXDockPkg) {
        if (currentPackage == null) {
            // Only runs while no package is current. An id of 0 or less counts as not yet linked,
            // and labels match ignoring case, unlike checkPackagesForRemoval.
            currentPackage = viewModel.packages.value?.firstOrNull { it.getEM_SHIPMENT_PACKAGE_ID() <= 0 && it.getPACKAGE_LABEL().equals(pkg.getPACKAGE_LABEL(), true) }
            if (currentPackage != null) {
                currentPackage!!.setEM_SHIPMENT_ID(pkg.getEM_SHIPMENT_ID())
                currentPackage!!.setEM_SHIPMENT_PACKAGE_ID(pkg.getEM_SHIPMENT_PACKAGE_ID())
            }
        }
    }

    /**
     * Response fields are applied only when present. The intent extras are read on every call,
     * even when the response is null.
     */
    private fun applyResponse(response: CrossdockResponse?, application: MobileScanApplication) {
        if (response?.milestones != null) {
            mMilestones = response.milestones!!
            updateMilestoneFlag(mMilestones, false)
        }
        if (response != null && response.packages != null) {
            countPackagesPerShipment(response.packages!!)
        }

        if (intent.getSerializableExtra("blind") != null) {
            blindReceipt = getSerializableExtraCompat(intent, "blind", MBLBlindReceipt::class.java) as MBLBlindReceipt?
        }
        if (intent.getSerializableExtra("nextLeg") != null) {
            nextLegs = intent.getSerializableExtra("nextLeg") as ArrayList<ShipmentLegAssn>
        }
        if (intent.getSerializableExtra("goodsConditions") != null) {
            viewModel.setGoodsConditions(intent.getSerializableExtra("goodsConditions") as ArrayList<MBLPackageGC>)
        }
        // The bond check runs whenever the extra exists, so it may receive a null response.
        if (intent.getSerializableExtra("freightBonds") != null) {
            checkBondedFreight(response, application)
        }
        // A missing or empty conveyance falls back to the "Truck" filter.
        val conveyance: String? = intent.getStringExtra("conveyance")
        if (!conveyance.isNullOrEmpty()) {
            viewModel.setFilterValue(conveyance)
        } else {
            viewModel.setFilterValue("Truck")
        }
        when (mMode) {
            ReceivingMode.GatewayLoading, ReceivingMode.Loading -> {
                startLoadingArea()
                binding.subtitleText.text = "Loading"
            }
            ReceivingMode.BlindReceiving -> {
                binding.subtitleText.text = "Blind Receiving"
            }
            else -> binding.subtitleText.text = "Receiving"
        }
        // Without a location area, an empty scan is passed to onLocationScanned instead of
        // clearing the loading state.
        if (viewModel.locationArea.value == null) {
            onLocationScanned("")
        } else {
            setLoading(false)
        }
    }

    private fun refreshActionButtons(area: MBLXDockLocationArea) {
        // In the direct modes, area id 1 shows its code. Otherwise the function type name is shown
        // with underscores turned into spaces, e.g. "A_B" becomes "A B".
        if ((mMode == ReceivingMode.DirectReceiving || mMode == ReceivingMode.DirectStaging) && area.getLOCATION_AREA_ID() == 1) {
            binding.subtitleText.text = area.getLOCATION_AREA_CODE()
        } else {
            val f = viewModel.locationAreaFunctionType.value
            val title = if (f != null) f.name.replace("_", " ") else null
            binding.subtitleText.text = title
        }

        // Loading mode needs viewModel.locationArea to be set or this throws. Both direct modes
        // always count as loading. Receiving modes count only under the Undo function type.
        val loading = (mMode == ReceivingMode.Loading && (viewModel.locationArea.value!!.getLOCATION_AREA_ID()) != 1)
                || mMode == ReceivingMode.DirectStaging || mMode == ReceivingMode.DirectReceiving
                || ((mMode == ReceivingMode.Receiving || mMode == ReceivingMode.GatewayReceiving) && viewModel.locationAreaFunctionType.value == LocationAreaFunctionType.Undo)
        setLoading(loading)
    }

    private fun observeScanMessages() {
        viewModel.scanMessages.observe(this) { message -> showScanMessage(message) }
    }

    private fun addMenuAction() {
        if (locationArea != null) {
            listAdapter.insert("Move to Alt Location", 0)
        } else {
            listAdapter.insert("Undo", 0)
        }
    }

    private fun bindClickListeners() {
        // GatewayLoading leaves the title and subtitle without click handlers.
        if (mMode != ReceivingMode.GatewayLoading) {
            binding.titleText.setOnClickListener { onPrimaryClick(it) }
            binding.subtitleText.setOnClickListener { onSecondaryClick(it) }
        }
    }

    /**
     * Passes the current area's code only in DirectStaging; every other case passes an empty code.
     */
    private fun onPrimaryClick(view: View) {
        val code = if (mMode == ReceivingMode.DirectStaging && viewModel.currentLocationArea.value != null) (viewModel.currentLocationArea.value as MBLXDockLocationArea).getLOCATION_AREA_CODE()!! else ""
        onLocationScanned("", code)
    }

    private fun onSecondaryClick(view: View) {
        val code = if (mMode == ReceivingMode.DirectStaging && viewModel.currentLocationArea.value != null) (viewModel.currentLocationArea.value as MBLXDockLocationArea).getLOCATION_AREA_CODE()!! else ""
        onLocationScanned("", code)
    }

    private fun showScanMessage(message: ScanMessage) {
        if (message.isError) {
            // Only errors enter the history list, newest first. The device notification is limited
            // to API 26 and above.
            items.add(0, message)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                DeviceUtils.notifyUser(this)
            }
        }
        binding.toolbar.messageList.adapter = ScanMessageAdapter(items)
        binding.toolbar.messageText.text = message.message
        if (message.isError) {
            binding.toolbar.messageText.setBackgroundColor(Color.RED)
            binding.toolbar.messageText.setTextColor(Color.WHITE)
        } else {
            binding.toolbar.messageText.setBackgroundColor(Color.WHITE)
            binding.toolbar.messageText.setTextColor(Color.BLACK)
        }
        // Runs after the error/normal colours, so a message colour overrides the background but
        // not the text colour.
        message.color?.let { binding.toolbar.messageText.setBackgroundColor(it) }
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

    private fun updateLocationLabel(area: MBLXDockLocationArea?) {
        if (area != null) {
            // In the direct modes, the title changes only once locationArea is set. GatewayLoading
            // always shows a blank title.
            if ((mMode != ReceivingMode.DirectReceiving && mMode != ReceivingMode.DirectStaging) || locationArea != null) {
                binding.titleText.text = if (mMode == ReceivingMode.GatewayLoading) "" else area.getLOCATION_AREA_NAME()
            }
            applyLocationArea(area)
        } else {
            binding.titleText.text = "Set Location Area"
            val f = viewModel.locationAreaFunctionType.value
            val title = if (f != null) f.name.replace("_", " ") else null
            binding.subtitleText.text = title
        }
    }

    private fun sendCrossdockRequest(request: CrossdockRequest) {
        // Only the first package's flag decides the route, so the request needs at least one
        // package. Receiving and DirectReceiving post to the receive URL, every other mode to the
        // load URL, and the upload is scheduled immediately.
        if (mMode != ReceivingMode.DirectStaging && !request.packages[0].isReceivedAdded) {
            val url: String = when (mMode) {
                ReceivingMode.Receiving -> MobileScanEndpoints.Instance.receivePackagesUrl
                ReceivingMode.DirectReceiving -> MobileScanEndpoints.Instance.receivePackagesUrl
                else -> MobileScanEndpoints.Instance.loadPackagesUrl
            }
            val gson = DeviceUtils.createGson()
            val json = gson.toJson(request)
            AppHelper.scheduleUpload(this, url, json)
            return
        }
        if (request.packages[0].isReceivedAdded) {
            // Both currentLocationArea and locationArea must be set here. The request takes the
            // current area and the package takes the selected area.
            request.setLOCATION_AREA_ID((viewModel.currentLocationArea.value!! as MBLXDockLocationArea).getLOCATION_AREA_ID())
            request.packages[0].setLOCATION_AREA_ID(viewModel.locationArea.value!!.getLOCATION_AREA_ID())
        }
        // Area id 1 routes to the load URL. Any other area, or no area, goes to the stage URL.
        val url: String = if (viewModel.locationArea.value != null && viewModel.locationArea.value!!.getLOCATION_AREA_ID() == 1) MobileScanEndpoints.Instance.loadPackagesUrl else MobileScanEndpoints.Instance.stagePackagesUrl
        val gson = DeviceUtils.createGson()
        val json = gson.toJson(request)
        AppHelper.scheduleUpload(this, url, json)
    }
}
