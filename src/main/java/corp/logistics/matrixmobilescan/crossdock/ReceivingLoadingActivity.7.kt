package corp.logistics.matrixmobilescan.crossdock

import android.content.Intent
import android.graphics.Rect
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.WindowInsets
import android.widget.FrameLayout
import androidx.appcompat.app.AlertDialog
import app.core.DeviceUtils
import app.core.ScanActivity
import app.ui.CrossdockUtils
import corp.logistics.matrix.core.ConnectivityController
import corp.logistics.matrix.domainobjects.TMSEntityTypeEnum
import corp.logistics.matrixmobilescan.DomainObjects.CrossdockRequest
import corp.logistics.matrixmobilescan.DomainObjects.CrossdockResponse
import corp.logistics.matrixmobilescan.DomainObjects.LocationAreaFunctionType
import corp.logistics.matrixmobilescan.DomainObjects.MBLBlindReceipt
import corp.logistics.matrixmobilescan.DomainObjects.MBLFreightBond
import corp.logistics.matrixmobilescan.DomainObjects.MBLXDockLocationArea
import corp.logistics.matrixmobilescan.DomainObjects.MBLXDockPkg
import corp.logistics.matrixmobilescan.DomainObjects.ShipmentPkgScan
import corp.logistics.matrixmobilescan.MobileScanApplication
import corp.logistics.matrixmobilescan.MobileScanEndpoints
import corp.logistics.matrixmobilescan.MobileUtils
import corp.logistics.matrixmobilescan.TripDetailsActivity

/**
 * Hosts the crossdock receiving and loading screens and receives the callbacks of their fragments
 * and dialogs.
 */
class ReceivingLoadingActivity : ScanActivity(),
    PackageListFragment.PackageActionListener, PkgLocationDialogFragment.OnLocationSelectedListener,
    ConnectivityController, ModeFragment.OnModeListener, PkgReviewFragment.OnPkgFragmentInteractionListener,
    ConveyanceIdFragment.OnConveyanceListener, CloseLoadDialog.CloseLoadListener, LocationFragment.OnFragmentInteractionListener,
    DirectReceivingFragment.OnDirectReceivingFragmentListener,
    GcListFragment.OnGCFragmentRemoveListener, AddGoodsConditionDialog.AddGoodsConditionListener {

    enum class ReceivingMode {
        Receiving, Loading, BlindReceiving,
        DirectReceiving, GatewayReceiving, GatewayLoading, DirectStaging
    }

    /**
     * Records which kind of request was last made; resetLocationArea checks it for
     * AddRemoveFromTrip.
     */
    private enum class DownloadType {
        Normal, CreateBlind, VerifyBlind,
        CancelBlind, GetBlindForReview, AddRemoveFromTrip, VASGateway,
        GetLocationPackages, InsertPackageGC, DeletePackageGC
    }

    private var bondLoaded = false
    private lateinit var mMode: ReceivingMode
    private var locationArea: MBLXDockLocationArea? = null
    private lateinit var mDownloadType: DownloadType
    private var blindReceipt: MBLBlindReceipt? = null
    private var bondMessage: String? = null
    private var freightBonds: ArrayList<MBLFreightBond>? = null
    private lateinit var mMainLayout: FrameLayout
    private val handler = Handler(Looper.getMainLooper())
    private val clearTask: Runnable
    private var cache: HashMap<Any, ShipmentPkgScan>? = null
    private val onScanRunnable: Runnable

    private fun handleWindowInsets(activity: ReceivingLoadingActivity, v: View, insets: WindowInsets): WindowInsets {
        with(insets) {
            if (isVisible(WindowInsets.Type.systemBars())) {
                activity.scheduleRunnable(100)
                Log.d("ReceivingLoading", "Hiding again")
            }
            return insets
        }
    }

    private fun installInsetsListener() {
        // WindowInsets.Type exists only from API 30 (R), so older versions use the visible display
        // frame instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val activity = this
            window.decorView.setOnApplyWindowInsetsListener { v, insets ->
                activity.handleWindowInsets(activity, v, insets);
            }
        } else {
            // Below R this checks once when called rather than installing a listener; a nonzero
            // top means the system bar takes space at the top.
            val r = Rect()
            window.decorView.getWindowVisibleDisplayFrame(r);
            if (r.top != 0) {
                scheduleRunnable(100);
                Log.d("ReceivingLoading", "Hiding again");
            }
        }
    }

    private fun scheduleHide() {
        supportActionBar?.hide();
        // A pending clearTask is dropped before onScanRunnable is queued for 300 ms later.
        handler.removeCallbacks(clearTask);
        handler.postDelayed(onScanRunnable, 300);
    }

    private fun checkBondedFreight(pkgResponse: CrossdockResponse?, app: MobileScanApplication) {
        // The intent is expected to carry "freightBonds"; the cast to a non-null list throws when
        // it is absent.
        freightBonds = intent.getSerializableExtra("freightBonds") as ArrayList<MBLFreightBond>
        var bond: MBLFreightBond? = freightBonds
                ?.firstOrNull {
                    it.getTMS_ENTITY_TYPE_ID() == TMSEntityTypeEnum.TRIP_INSTANCE.numericType &&
                        it.getTMS_ENTITY_ID() == app.currentTrip.getTRIP_INSTANCE_ID()
                };
        // A bond on the current trip instance takes precedence; shipment-level bonds are checked
        // only when there is none.
        if (bond != null)
            showFreightBond(bond);
        else if (!freightBonds.isNullOrEmpty()) {
            // A shipment-level bond matches when its entity ID equals a returned package's
            // EM_SHIPMENT_ID and its type is EMSHIPMENT.
            bond = freightBonds?.firstOrNull { bond ->
                pkgResponse?.PACKAGES?.firstOrNull { pkg ->
                    bond.getTMS_ENTITY_ID() == pkg.EM_SHIPMENT_ID &&
                        bond.getTMS_ENTITY_TYPE_ID() == TMSEntityTypeEnum.EMSHIPMENT.numericType
                } != null;
            };
            if (bond != null) {
                val msg: String = when (mMode) {
                    ReceivingMode.Loading -> "Trip contains Bonded Shipments. Bonded Shipments must be CLEARED or IN TRANSIT " +
                        "to a bonded facility.";
                    ReceivingMode.GatewayLoading -> "Bonded Shipments must be CLEARED or IN TRANSIT to a bonded facility.";
                    ReceivingMode.GatewayReceiving -> "Bonded Shipments must be taken to a bonded area.";
                    else -> "Trip contains Bonded Shipments. Bonded Shipments must be taken to a bonded area.";
                }
                bondMessage = msg;
                bondLoaded = true;
            }
        }
        // bondLoaded is not reset here, so once set the dialog shows on every later call.
        if (bondLoaded)
            AlertDialog.Builder(this)
                .setTitle("BONDED FREIGHT")
                .setMessage(bondMessage)
                .setPositiveButton(android.R.string.ok, null).show();
    }

    // Sends the request right away for "BG" outside the gateway modes;
    // otherwise saves it for later and marks the packages pending.
    private fun dispatchRequest(request: CrossdockRequest, errMsg: String, updList: ArrayList<MBLXDockPkg>) {

        when {
            errMsg == "BG" && mMode != ReceivingMode.GatewayReceiving && mMode != ReceivingMode.GatewayLoading -> {
                if (mMode == ReceivingMode.BlindReceiving) {
                    // Blind receiving requires a blind receipt and a selected location area; the
                    // !! throws if either is missing.
                    request.setBLIND_RECEIPT_ID(blindReceipt!!.getBLIND_RECEIPT_ID());
                    request.setLOCATION_AREA_ID(viewModel.getSelectedLocationArea().getValue()?.getLOCATION_AREA_ID()!!);

                    val blindReq = MobileScanEndpoints.blindReceivePackagesUrl();
                    val body = DeviceUtils.createGson().toJson(request);

                    CrossdockUtils.scheduleUpload(this, blindReq, body);

                    // Update view model here
                    viewModel.getPackages().value?.add(request.PACKAGES[0]);
                } else {
                    sendCrossdockRequest2(request);
                }
            }
            else -> {
                with(request) {
                    MobileUtils.savePackage(this);
                    updList.forEach { it.pending = true; };
                }
            }
        }
    }

    /*
     * With a location area selected outside the direct modes, the packages are staged
     * there. Otherwise the request is completed for the direct modes and then sent.
     */
    private fun sendCrossdockRequest2(request: CrossdockRequest) {
        when {
            // The direct modes never stage at locationArea, even when one is set.
            locationArea != null && mMode != ReceivingMode.DirectReceiving && mMode != ReceivingMode.DirectStaging -> {
                request.setLOCATION_AREA_ID(locationArea!!.getLOCATION_AREA_ID());

                // Stage the packages at the selected location area
                val req = MobileScanEndpoints.stagePackagesUrl()
                val body = DeviceUtils.createGson().toJson(request)

                CrossdockUtils.scheduleUpload(this, req, body);
            }
            mMode == ReceivingMode.DirectReceiving -> {
                populateRequest(request);
                sendCrossdockRequest(request);
            }
            mMode == ReceivingMode.DirectStaging -> {
                populateRequest(request);
                sendCrossdockRequest(request);
            }
            else -> sendCrossdockRequest(request);
        }
    }

    // Process the change of reason code according to the flags.
    private fun updateReasonCode(notFound: Boolean, undo: Boolean) {
        val rc = viewModel.getSelectedReasonCode().value;
        // notFound wins over any selected reason code. On undo, the selected code is kept only in
        // Loading, BlindReceiving and GatewayLoading; otherwise the code becomes 0.
        val code = when {
            notFound -> 101703;
            rc != null && (!undo || mMode == ReceivingMode.Loading ||
                mMode == ReceivingMode.BlindReceiving || mMode == ReceivingMode.GatewayLoading) ->
                    rc.getREASON_CODE_ID()!!;
            else -> 0;
        }
        this.reasonCode = code;
        Log.d("ReceivingLoading", "Reason code ${this.reasonCode} and not found is $notFound " +
            "and undo is $undo");
    }

    // Shows or hides the function key labels.
    private fun toggleShortcuts() {
        Log.d("ReceivingLoading", "Layout count before " + mMainLayout.childCount);
        // Two children means the function key labels were added as the second child, so index 1 is
        // removed to hide them.
        if (mMainLayout.childCount == 2) {
            mMainLayout.removeViewAt(1);
            showHint("(F1) to display shortcuts", false);
        } else {
            val pkgFrag = supportFragmentManager.fragments
                .firstOrNull { it is PackageListFragment };

            CrossdockUtils.addFunctionKeyLabels(
                this, mMainLayout, binding.logoImage, binding.iconImage,
                binding.subtitleText, if (pkgFrag != null) binding.contentFrame else null,
            )

            Log.d("ReceivingLoading", "Layout count after " + mMainLayout.childCount);
            showHint("(F1) to hide shortcuts", false);
        }
    }

    // Opens the trip details with the freight bonds of the current trip.
    private fun openSearch() {
        val app = bluetoothHelper as MobileScanApplication;
        // Only bonds on the current trip instance are passed; bonds is null when freightBonds was
        // never loaded.
        val bonds = freightBonds?.filter {
            it.getTMS_ENTITY_ID() == app.currentTrip.getTRIP_INSTANCE_ID() &&
                it.getTMS_ENTITY_TYPE_ID() == TMSEntityTypeEnum.TRIP_INSTANCE.numericType
        }

        with(Intent(this, TripDetailsActivity::class.java)) {
            putExtra("bond", bonds as ArrayList<MBLFreightBond>?);
            startActivity(this);
        }
    }

    // In the direct modes, resets the location area selection to the mode's function type.
    private fun resetLocationArea() {
        val addRemoveWithoutWork = viewModel.getPackages().value?.firstOrNull {
            it.isInWork()
        } == null && mDownloadType == DownloadType.AddRemoveFromTrip &&
            (mMode == ReceivingMode.DirectReceiving || mMode == ReceivingMode.DirectStaging)
        // addRemoveWithoutWork already requires a direct mode, so the reset happens in both direct
        // modes whatever the download type or work state.
        if (addRemoveWithoutWork || (mMode == ReceivingMode.DirectReceiving || mMode == ReceivingMode.DirectStaging)) {
            viewModel.setFunctionType(
                if (mMode == ReceivingMode.DirectReceiving) LocationAreaFunctionType.Receiving else
                    LocationAreaFunctionType.Staging);
            viewModel.setLocationArea(null);
            viewModel.setLocationAreaFilter(null);
            viewModel.setFilterCode(null);
        }
    }

    // Compute package counts per shipment, only when the package list display
    // includes PACKAGE_COUNT.
    private fun countPackagesPerShipment(list: ArrayList<MBLXDockPkg>) {
        val app = bluetoothHelper as MobileScanApplication
        if (corp.logistics.matrixmobilescan.DomainObjects.CrossdockResponse.PACKAGE_LIST_DISPLAY.contains("PACKAGE_COUNT")) {
            cache = HashMap();
            var scan = ShipmentPkgScan()

            // Sort the list by Shipment ID
            list.sortedBy { it.EM_SHIPMENT_ID }.forEach {
                // The cache holds one entry per shipment ID, so each shipment's counts are
                // computed once.
                if (!cache!!.containsKey(it.EM_SHIPMENT_ID)) {
                    scan = ShipmentPkgScan();
                    scan.pkgCount = list.filter { pkg -> pkg.EM_SHIPMENT_ID == it.EM_SHIPMENT_ID }.count();
                    scan.pkgScnCount = list.filter { pkg -> pkg.EM_SHIPMENT_ID == it.EM_SHIPMENT_ID }.filter {
                        it.isScanned
                    }.size;
                    cache!![it.EM_SHIPMENT_ID] = scan;
                }
                it.pkgCountScan = scan;
            }
        }
    }
}
