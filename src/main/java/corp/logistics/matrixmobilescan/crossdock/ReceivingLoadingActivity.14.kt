package corp.logistics.matrixmobilescan.crossdock

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.core.HttpRequests
import app.core.ScanActivity
import app.ui.CrossdockUtils
import app.ui.binding.CoordinatorScreenBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.snackbar.Snackbar
import corp.logistics.matrix.core.ConnectivityController
import corp.logistics.matrix.core.NetworkFragment
import corp.logistics.matrix.domainobjects.MBLPackageGC
import corp.logistics.matrixmobilescan.CrossdockEndpoints
import corp.logistics.matrixmobilescan.DomainObjects.CrossdockRequest
import corp.logistics.matrixmobilescan.DomainObjects.CrossdockResponse
import corp.logistics.matrixmobilescan.DomainObjects.LocationAreaFunctionType
import corp.logistics.matrixmobilescan.DomainObjects.MBLBlindReceipt
import corp.logistics.matrixmobilescan.DomainObjects.MBLXDockPkg
import corp.logistics.matrixmobilescan.MobileScanApplication
import corp.logistics.matrixmobilescan.MobileUtils
import corp.logistics.matrixmobilescan.R
import java.util.ArrayList
import java.util.HashMap

class ReceivingLoadingActivity : ScanActivity(), PackageListFragment.PackageActionListener, PkgLocationDialogFragment.OnLocationSelectedListener, ConnectivityController, ModeFragment.OnModeListener, ReviewFragment.ReviewListener, ConveyanceIdFragment.OnConveyanceListener, CloseLoadDialog.CloseLoadListener, LocationFragment.LocationListener, DirectReceivingFragment.OnDirectReceivingFragmentListener, GcListFragment.OnGCFragmentRemoveListener, AddGoodsConditionDialog.AddGoodsConditionListener {

    /** Once set, further scans are rejected  */
    private var complete = false
    private var isExiting = false
    private var networkFragment: NetworkFragment? = null
    private lateinit var mainLayout: FrameLayout

    /** Cached blind-receipt transferred via intent or savedInstanceState  */
    private var blindReceipt: MBLBlindReceipt? = null

    private var ignoreMissing = false
    private var cache: HashMap<*, *>? = null
    private var milestones: ArrayList<*>? = null
    private var currentPackage: MBLXDockPkg? = null
    private var goodsCondition: MBLPackageGC? = null

    private var label: String? = null
    private lateinit var mode: ReceivingMode

    // Receives local "xdock" broadcasts while the screen is alive
    private val messageListener: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            updateHeader()
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CoordinatorScreenBinding.inflate(layoutInflater)
        // Restoring here, after binding exists, lets blindReceipt be known before the
        // BlindReceiving check below.
        restoreSavedState(savedInstanceState)
        mainLayout = FrameLayout(this)
        mainLayout.addView(binding.root)
        setContentView(mainLayout)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        val behavior = BottomSheetBehavior.from(binding.toolbar.bottomSheet)
        CrossdockUtils.attachPeekHeightAlt(mainLayout, binding.toolbar.container.id, behavior)
        // mode is lateinit and is read right below to pick the endpoint. It must be set before any
        // use, and the intent must carry "mode".
        mode = getSerializableExtraCompat(
            intent, "mode",
            ReceivingMode::class.java
        )
        networkFragment = NetworkFragment.getInstance(
            supportFragmentManager,
            if (mode == ReceivingMode.DirectStaging) CrossdockEndpoints.getActivePackagesForLocationAreaUrl() else CrossdockEndpoints.getPackagesForReceivingUrl()
        )
        binding.coordinatorLayout.setOnClickListener(this::onFinishClick)
        if (mode == ReceivingMode.DirectStaging) {
            viewModel.setLocationAreaFunction(LocationAreaFunctionType.Staging)
            // Flag 1 is POP_BACK_STACK_INCLUSIVE. Any earlier "Location" entry is removed with
            // everything above it, so only one stays on the stack.
            supportFragmentManager.popBackStack("Location", 1)
            supportFragmentManager.beginTransaction()
                .replace(
                    R.id.fragment_container, LocationFragment.newInstance(
                        LocationFragment.LocationType.FromTrip, "", true
                    )
                )
                .addToBackStack("Location")
                .commit()
            viewModel.getLocationArea().observe(this) { locationArea ->
                onStagingLocationChanged(locationArea)
            }
        }
        if (mode != ReceivingMode.DirectStaging) {
            // label keeps its current value when the extra is absent.
            if (intent.getStringExtra("label") != null) label =
                intent.getStringExtra("label")
            // The "isMaster" extra is stored in isExiting.
            isExiting = intent.getBooleanExtra("isMaster", false)
            val application: MobileScanApplication = bluetoothHelper as MobileScanApplication
            val response: CrossdockResponse? = MobileUtils.loadCrossdockDoc()
            viewModel.setPackages(response?.getPACKAGES())
            applyResponse(response, application)
            binding.cancel.setOnClickListener(this::onScanButtonClick)
            binding.ok.setOnClickListener(this::onOpenClicked)
            binding.save.setOnClickListener(this::onOpenClickedAlt)
            ignoreMissing = intent.getBooleanExtra("isReturnShipment", false)
        }
        installInsetsListener()
        updateHeader()
        observeScanMessages()
        observeLocationArea()
        if (mode == ReceivingMode.BlindReceiving) {
            binding.cancel.setImageResource(R.drawable.menu)
            binding.cancel.visibility = View.INVISIBLE
            // The conveyance prompt is skipped when a blind receipt was restored, so rotation does
            // not restart the flow.
            if (blindReceipt == null) {
                supportFragmentManager.beginTransaction()
                    .replace(R.id.fragment_container, ConveyanceIdFragment.newInstance())
                    .commit()
            }
            viewModel.setPackages(ArrayList<MBLXDockPkg>())
        }
        // This registration is paired with the unregister in onDestroy so the receiver does not
        // outlive the screen.
        LocalBroadcastManager.getInstance(this)
            .registerReceiver(messageListener, IntentFilter("xdock"))
        bindClickListeners()
        // This is evaluated once at creation. Plugging in later does not keep the screen on.
        if (MobileScanApplication
                .getInstance2().isActive() || CrossdockUtils.isCharging(this)
        ) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
        // Orientation is locked to portrait unless the table-support resource is true.
        if (!resources.getBoolean(R.bool.enable_table_support)
        ) {
            requestedOrientation = ActivityInfo
                .SCREEN_ORIENTATION_PORTRAIT
        }
        // Back is always routed to onFragmentsReady instead of the default finish.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                onFragmentsReady(this@ReceivingLoadingActivity)
            }
        })
    }

    override fun onDestroy() {
        LocalBroadcastManager.getInstance(this)
            .unregisterReceiver(messageListener)
        super.onDestroy()
    }

    /** Forwards ENTER to the ModeFragment and maps the function keys to their actions.  */
    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        // Only the first ENTER event is used, and it is forwarded only when a ModeFragment is
        // attached. Held keys do not confirm twice.
        if (keyCode == KeyEvent.KEYCODE_ENTER && event != null && event.repeatCount == 0) {
            if (supportFragmentManager.fragments.firstOrNull { it is ModeFragment } != null) {
                val modeFragment = supportFragmentManager.fragments.firstOrNull { it is ModeFragment }
                (modeFragment as ModeFragment).clickConfirmButton()
            }
        } else if (keyCode == 140) {
            onNotFound("")
        } else if (keyCode == 135) {
            submitPackageRequest()
        } else if (keyCode == 134) {
            confirmExit()
        } else if (keyCode == 131) {
            toggleShortcuts()
        } else if (keyCode == 138) {
            confirmContinueTrip()
        }
        return super.onKeyUp(keyCode, event)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        scheduleRunnable(100)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        restoreSavedState(savedInstanceState)
        (bluetoothHelper as MobileScanApplication).restoreState2(
            savedInstanceState
        )
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The current trip is written to the "trip" file as JSON rather than into the bundle, and
        // only when one exists.
        MobileUtils.saveSession(outState)
        val application: MobileScanApplication = bluetoothHelper as MobileScanApplication
        if (application.getCurrentTrip() != null) {
            val gson = HttpRequests.createGson()
            val dataString: String = gson.toJson(application.getCurrentTrip())
            HttpRequests.writeFileText(applicationContext, "trip", dataString)
        }
        if (blindReceipt != null) {
            // This uses the same "blind" key as the launch extra.
            outState.putSerializable("blind", blindReceipt)
        }
        (bluetoothHelper as MobileScanApplication).saveState2(outState)
        // super runs last, after all state has been written into outState.
        super.onSaveInstanceState(outState)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) scheduleRunnable(200)
    }

    override fun onUploadRequested() {
        AlertDialog.Builder(this)
            .setTitle("Upload")
            .setMessage("Are you ready to upload your scans?")
            .setPositiveButton(
                android.R.string.ok
            ) { di, i ->
                this@ReceivingLoadingActivity.submitPendingScans(
                    di, i
                )
            }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    override fun onConnectionChanged(connected: Boolean) {
        // A message appears only when the new state differs from isAlive(). Repeated reports of
        // the same state stay silent.
        if (connected != bluetoothHelper.isAlive()) {
            if (!connected) {
                postScanMessage(
                    "Connection offline",
                    true
                )
            } else {
                postScanMessage(
                    "Connection restored",
                    false,
                    Color.GREEN
                )
            }
        }
        super.onConnectionChanged(connected)
    }

    override fun processScan(data: String) {
        // An empty message is posted first so a previous error does not linger after a new scan.
        postScanMessage("", false)
        // The completion check comes before the location check, so a finished receipt or load
        // reports completion rather than a missing location.
        if (complete) {
            Snackbar.make(
                binding.contentFrame,
                (if (mode == ReceivingMode.Receiving
                ) "Receipt" else "Load") + " already Complete",
                Snackbar.LENGTH_SHORT
            ).show()
            return
        }
        // Only Receiving, Loading and BlindReceiving need a location filter before scanning. The
        // direct and gateway modes skip this check.
        if (viewModel.getFilterCode()
                .getValue() == null && mode != ReceivingMode.DirectReceiving && mode != ReceivingMode.DirectStaging && mode != ReceivingMode.GatewayLoading && mode != ReceivingMode.GatewayReceiving
        ) {
            postScanMessage(
                "No location selected",
                true
            )
            return
        }
        val response = (bluetoothHelper as MobileScanApplication)
            .getConfigDataDoc().CrossdockResponse
        Log.d("ReceivingLoading", "Begin Process Scan $data")
        val locationUndo =
            viewModel.getFilterType().getValue() === LocationAreaFunctionType.Undo
        val modeFragment = supportFragmentManager.fragments.firstOrNull { it is ModeFragment }
        if (modeFragment == null) {
            // Location-label detection runs only when the config enables it and the preamble is
            // not the literal text "null". Otherwise every scan is handled as a package scan.
            if (!response.LOCATION_AREA_LABEL || response.LOCATION_AREA_LABEL_PREAMBLE.equals(
                    "null",
                    ignoreCase = true
                )
            ) {
                handleScanResponse(response!!, data, locationUndo)
                return
            }
            val len = response.LOCATION_AREA_LABEL_PREAMBLE_LENGTH
            // The length must be positive and shorter than the scan before the substring below is
            // taken. A scan no longer than the preamble is therefore always treated as a package.
            // With length 3, "LOC" alone goes to handleScanResponse, while "LOC12345" is checked
            // as a label.
            if (len <= 0 || len >= data.length) {
                handleScanResponse(response!!, data, locationUndo)
                return
            }
            val prefix: String = response.LOCATION_AREA_LABEL_PREAMBLE
            val scanPrefix: String = data.substring(0, response.LOCATION_AREA_LABEL_PREAMBLE_LENGTH)
            // The preamble is tested to start with the scan's first characters, not the other way
            // round. So preamble "LOCA" with length 3 matches a scan beginning "loc…", case
            // ignored.
            if (!prefix.startsWith(scanPrefix, ignoreCase = true)) {
                handleScanResponse(response!!, data, locationUndo)
                return
            }
            routeLocationLabel(data, response!!)
        } else {
            routeLocationLabel(data, response!!)
        }
    }

    override fun onShowGoodsConditions(selectedPkg: MBLXDockPkg) {
        supportFragmentManager
            .beginTransaction()
            .setCustomAnimations(
                android.R.anim.slide_in_left,
                android.R.anim.slide_out_right
            )
            .replace(R.id.fragment_container, GcListFragment.newInstance(selectedPkg, true))
            .addToBackStack("GCList")
            .commit()
    }

    override fun onGoodsConditionAdded(dialog: DialogFragment, pkg: MBLXDockPkg, gcItem: MBLPackageGC) {
        // The dialog is closed before the request is sent. The request carries exactly one package
        // and one goods condition.
        dialog.dismiss()
        val request: CrossdockRequest = CrossdockUtils.buildCrossdockRequest()
        request.setPACKAGES(listOf(pkg))
        request.setGOODS_CONDITIONS(listOf(gcItem))
        sendRequest(
            request, CrossdockEndpoints.insertPackageGcUrl(),
            DownloadType.InsertPackageGC
        )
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

    companion object {
        fun start(
            context: Context,
            ids: ArrayList<Int?>?,
            ordersIds: ArrayList<Int?>?,
            mode: ReceivingMode,
            conveyance: String?,
            blindReceipt: MBLBlindReceipt? = null,
            nextLegIds: ArrayList<Int>? = null,
            goodsConditionIds: ArrayList<Int>? = null,
            bondIds: ArrayList<Int>? = null,
            isMaster: Boolean? = false,
            label: String? = null,
            isReturnShipment: Boolean? = false
        ) {
            val intent = Intent(context, ReceivingLoadingActivity::class.java)
            intent.putExtra("mode", mode)
            intent.putExtra("conveyance", conveyance)
            intent.putExtra("blind", blindReceipt)
            intent.putExtra("nextLeg", nextLegIds)
            intent.putExtra("goodsConditions", goodsConditionIds)
            intent.putExtra("freightBonds", bondIds)
            intent.putExtra("isMaster", isMaster)
            intent.putExtra("label", label)
            intent.putExtra("isReturnShipment", isReturnShipment)
            // Package and order ids travel in a saved crossdock document, not in extras. onCreate
            // reads them back through loadCrossdockDoc. The document is written only when at least
            // one list is non-null.
            if (ids != null || ordersIds != null) {
                val response = CrossdockResponse(
                    null,
                    0,
                    ids,
                    null,
                    null,
                    ordersIds,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null
                )
                MobileUtils.saveCrossdockDoc(response)
            }
            context.startActivity(intent)
        }
    }
}
