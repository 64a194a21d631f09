/*
 * Shows the crossdock and asset-tracking dashboard: on each resume it checks the signed-in user,
 * location alias, entity id and downloaded config in the shared application object. Depending on
 * that state it sends the user to settings, asks the server to validate the location alias, or
 * builds one card per configured app and reveals the matching drawer entries. Each network call
 * goes through requestDownload, which records a DownloadType. notifyStatus then parses the reply
 * by that type and passes it to a handler, which updates application state and calls
 * refreshDashboard again. Feature launchers check readiness first and may fetch location areas
 * instead of opening a screen.
 */
package corp.logistics.matrixmobilescan

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Resources
import android.net.ConnectivityManager
import android.os.Bundle
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.View.OnClickListener
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.compose.material3.MaterialTheme
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.fragment.app.FragmentTransaction
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.DeviceUtils
import app.core.ScanActivity
import com.google.android.material.navigation.NavigationView
import corp.logistics.matrix.core.ConnectionTestActivity
import corp.logistics.matrix.core.ConnectivityController
import corp.logistics.matrix.core.NetworkFragment
import corp.logistics.matrix.domainobjects.MasterDataRequest
import corp.logistics.matrix.domainobjects.MasterDataResponse
import corp.logistics.matrixmobilescan.ContainerListFragment.ContainerType as List_Type
import corp.logistics.matrixmobilescan.DomainObjects.CrossdockRequest
import corp.logistics.matrixmobilescan.DomainObjects.CrossdockResponse
import corp.logistics.matrixmobilescan.DomainObjects.LocationAreaFunctionType
import corp.logistics.matrixmobilescan.DomainObjects.MatrixMobileScanConfigDataDoc
import corp.logistics.matrixmobilescan.FinishedGoods.FinishedGoodsActivity
import corp.logistics.matrixmobilescan.LoadManager.LoadMgrDashboardActivity
import corp.logistics.matrixmobilescan.crossdock.BlindReceivingActivity
import corp.logistics.matrixmobilescan.crossdock.BuildMasterActivity
import corp.logistics.matrixmobilescan.crossdock.CheckInOutActivity
import corp.logistics.matrixmobilescan.crossdock.DockSweepActivity
import corp.logistics.matrixmobilescan.crossdock.DownloadTripActivity
import corp.logistics.matrixmobilescan.crossdock.FindActivity
import corp.logistics.matrixmobilescan.crossdock.GatewayActivity
import corp.logistics.matrixmobilescan.crossdock.IntStagingReceivingActivity
import corp.logistics.matrixmobilescan.crossdock.ReceivingLoadingActivity
import corp.logistics.matrixmobilescan.crossdock.ReceivingLoadingActivity.ReceivingMode as Receiving_Mode
import corp.logistics.matrixmobilescan.crossdock.StagingQuarantineActivity
import app.ui.binding.DrawerMainBinding
import talmelio.DashboardScreen
import app.ui.CheckType
import app.ui.CrossdockUtils

/**
 * As a ConnectivityController, its notifyStatus parses the text it receives according to the
 * pending downloadType. As a ScanActivity, it can hand scanned barcodes to the fragment currently
 * shown.
 */
class DashboardActivity : ScanActivity(), NavigationView.OnNavigationItemSelectedListener, ConnectivityController {
    private lateinit var binding: DrawerMainBinding
    private lateinit var networkFragment: NetworkFragment

    /**
     * The overlay and spinner views are looked up in onCreate and later dereferenced with !! in
     * requestDownload and clearState, so those calls need onCreate to have run and the layout to
     * contain both ids.
     */
    private var overlayView: View? = null
    private var spinnerView: View? = null
    private lateinit var recycler: RecyclerView
    /**
     * This is set only when a request actually starts and is never cleared, so each reply is
     * parsed as the type of the most recently started request.
     */
    private var downloadType: DownloadType? = null
    private var connectivityManager: ConnectivityManager? = null
    /**
     * Starts true in onCreate and is cleared the first time buildDashboard auto-opens a single
     * app, so the auto-open happens at most once per activity instance rather than on every
     * resume.
     */
    private var autoNavigate = false
    /**
     * While true, requestDownload still shows the progress overlay but starts no new request and
     * leaves downloadType unchanged.
     */
    private var isDownloading = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DrawerMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The fragment is created with the configuration URL; requestDownload later repoints it
        // with setUrl before each request.
        networkFragment = NetworkFragment.getOrCreate(supportFragmentManager, CrossdockEndpoints.getConfigurationUrl())

        val toolBar: Toolbar = binding.navHeader.toolbar
        setSupportActionBar(toolBar)

        val drawerLayout = binding.drawerLayout
        val toggle = ActionBarDrawerToggle(this, drawerLayout, toolBar, R.string.navigation_drawer_open, R.string.navigation_drawer_close)
        binding.drawerLayout.addDrawerListener(toggle)
        // syncState makes the toolbar's drawer indicator match the drawer's current open or closed
        // state.
        toggle.syncState()

        binding.navigationView.setNavigationItemSelectedListener(this)
        val header = binding.navigationView.getHeaderView(0)
        val header_text = header.findViewById<View>(R.id.headerText) as TextView

        header_text.text = "Matrix Scan " + mobileApp.getVersionName()

        overlayView = findViewById(R.id.loadingProgressOverlay)
        spinnerView = findViewById(R.id.loadingProgressMsg)

        recycler = binding.navHeader.content.recycler
        // The list's size does not depend on its contents, so RecyclerView can skip re-measuring
        // when the adapter is swapped.
        recycler.setHasFixedSize(true)
        val layoutManager = LinearLayoutManager(this)
        recycler.layoutManager = layoutManager

        autoNavigate = true
        // The FCM token string decides whether MQTTService is started: it starts only when the
        // text contains "MQTT".
        val mqttURL = mobileApp.getFCMToken()
        if (mqttURL.contains("MQTT")) {
            val mqttIntent = Intent(this, MQTTService::class.java)
            this.startService(mqttIntent)
        }

        // Keep-screen-on is decided once at creation, so plugging in a charger later does not add
        // the flag.
        if (MobileScanApplication.getInstance().isActive() || CrossdockUtils.isCharging(this)) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }

        // Layouts that are not marked landscape are pinned to portrait.
        if (!resources.getBoolean(R.bool.is_landscape)) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        // The callback is always enabled, so it replaces the default back behaviour. In order, it
        // closes an open drawer, otherwise pops one fragment, and only with an empty back stack
        // asks whether to log out.
        onBackPressedDispatcher.addCallback(this@DashboardActivity, object: OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (binding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
                    binding.drawerLayout.closeDrawer(GravityCompat.START)
                } else {
                    if (supportFragmentManager.backStackEntryCount >= 1) {
                        // The immediate pop finishes synchronously, so the container check below
                        // already sees the fragment that remains after the pop.
                        supportFragmentManager.popBackStackImmediate()
                    } else {
                        AlertDialog.Builder(this@DashboardActivity)
                            .setTitle("Log Out")
                            .setMessage("Are you sure you want to log out?")
                            .setNegativeButton("No", null)
                            .setPositiveButton("Yes") { _, _ ->
                                startActivity(Intent(applicationContext, LoginActivity::class.java))
                                // Finishing the dashboard after starting LoginActivity keeps it
                                // from staying on the back stack once the user logs out.
                                finish()
                            }
                            .show()
                    }
                }
                // Once no fragment fills the container, the dashboard list is in view again, so
                // the title is restored from whatever the last fragment set.
                if (supportFragmentManager.findFragmentById(R.id.fragment_container) == null) {
                    title = "Matrix Scan Dashboard"
                }
            }
        })
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater = menuInflater
        inflater.inflate(R.menu.dashboard_menu, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_settings -> {
                startActivity(Intent(this, SettingsActivity::class.java))
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Session data written in onSaveInstanceState is read back here, so a recreated activity keeps
     * the user's session.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        MobileUtils.restoreSession(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        // The dashboard is rebuilt on every resume, so returning from settings or a feature screen
        // reflects any changed user, alias, entity id or config.
        refreshDashboard()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        MobileUtils.saveSession(outState)
    }

    /**
     * A barcode reported as a scan error is passed to an asset-tracking fragment when one is
     * shown, which treats it as a scanned code; otherwise the base error handling runs.
     */
    override fun showScanError(barcode: String?) {
        val fragment = supportFragmentManager.findFragmentById(R.id.fragment_container)

        when (fragment) {
            is ContainerListFragment -> fragment.onBarcodeScanned(barcode)

            is ContainerReplaceFragment -> fragment.onBarcodeScanned(barcode)

            else -> super.showScanError(barcode)
        }

    }

    /**
     * Drawer entries call the same launch helpers as the dashboard buttons, so they pass the same
     * readiness checks. Ids with no branch, such as the app group entries, only close the drawer.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.nav_loading -> { launchReceivingLoading(Receiving_Mode.Loading) }

            R.id.nav_check_in -> { launchCheckInOut(CheckType.CheckIn) }

            R.id.nav_check_out -> { launchCheckInOut(CheckType.CheckOut) }

            R.id.nav_receiving -> { launchReceivingLoading(Receiving_Mode.Receiving) }

            R.id.nav_direct_receiving -> { launchReceivingLoading(Receiving_Mode.DirectReceiving) }

            R.id.nav_staging -> { launchStagingQuarantine(false) }

            R.id.nav_direct_staging -> { launchReceivingLoading(Receiving_Mode.DirectStaging) }

            R.id.nav_quarantine -> { launchStagingQuarantine(true) }

            R.id.nav_finished_goods -> { openFinishedGoods() }

            R.id.nav_gateway -> { openGateway() }

            R.id.nav_load_manager -> { openLoadManager() }

            R.id.nav_assets_unload -> { launchAssetTrackingFragment(List_Type.Unload) }

            R.id.nav_assets_load -> { launchAssetTrackingFragment(List_Type.Load) }

            R.id.nav_assets_bulk_add -> { launchAssetTrackingFragment(List_Type.Bulk_Add) }

            R.id.nav_build_master -> { launchBuildMaster() }

            R.id.nav_bc_replace -> { openBarcodeReplace() }

            R.id.nav_int_staging -> { openIntStaging() }

            R.id.nav_test_network -> {
                ConnectionTestActivity.start(this, CrossdockEndpoints.isAliveUrl())
            }
        }

        binding.drawerLayout.closeDrawer(GravityCompat.START)
        // Returning true marks the tapped entry as handled for every id, including unmatched ones.
        return true
    }

    override fun getConnectivityManager(): ConnectivityManager? {
        return connectivityManager
    }

    override fun setConnectivityManager(manager: ConnectivityManager?) {
        connectivityManager = manager
    }

    /**
     * Progress callbacks are ignored; the overlay is shown in requestDownload and hidden in
     * clearState.
     */
    override fun updateState(progressCode: Int, percentComplete: Int) {}

    /**
     * Parse errors and exceptions thrown inside the handlers both land in the catch. There the raw
     * reply text is shown, so a plain-text server error appears as-is, and OK re-runs
     * refreshDashboard. A null downloadType only logs.
     */
    override fun notifyStatus(result: String) {
        try {
            when (downloadType) {
                DownloadType.CONFIG -> {
                    val configDoc = DeviceUtils.createGson().fromJson(result, MatrixMobileScanConfigDataDoc::class.java)
                    handleConfigResponse(configDoc)
                }
                DownloadType.LOCATION_ALIAS_CHECK -> {
                    val response = DeviceUtils.createGson().fromJson(result, MasterDataResponse::class.java)
                    handleLocationResponse(response)
                }
                DownloadType.LOCATION_AREA -> {
                    val response = DeviceUtils.createGson().fromJson(result, CrossdockResponse::class.java)
                    handleCrossdockResponse(response)
                }
                else -> Log.d("DownloadType", "DownloadType else")
            }
        } catch (e: Exception) {
            e.printStackTrace()
            AlertDialog.Builder(this)
                .setTitle("Error")
                .setMessage(result)
                .setPositiveButton(android.R.string.ok) { dialog, _ ->
                    dialog.dismiss()
                    refreshDashboard()
                }
                .show()
        }
    }

    override fun clearState() {
        // Hides the overlay shown by requestDownload.
        DeviceUtils.showProgress(this, spinnerView!!, overlayView!!, false)
    }

    /**
     * is_picklist takes precedence over is_quarantine: a picklist always opens Staging with the
     * extra picklist argument. Both paths require isModeReady.
     */
    private fun launchStagingQuarantine(is_quarantine: Boolean, is_picklist: Boolean = false) {
        if (!isModeReady()) return
        if (is_picklist) StagingQuarantineActivity.start(this, LocationAreaFunctionType.Staging, true)
        else StagingQuarantineActivity.start(this, when (is_quarantine) {
            true -> LocationAreaFunctionType.Quarantine
            false -> LocationAreaFunctionType.Staging
        })
    }

    private fun launchBuildMaster() {
        if (isModeReady()) {
            startActivity(Intent(this, BuildMasterActivity::class.java))
        }
    }

    /**
     * Each of these feature helpers compares one feature string and appends a title and its click
     * handler together. buttons and buttonEvents must stay the same length, because the view
     * holder indexes both by the same position.
     */
    private fun downloadLoadingActivity(item: String, title: ArrayList<String>, handler: ArrayList<OnClickListener>, menu: Menu) {
        if (item == "LOADING") {
            title.add("Loading")
            handler.add(OnClickListener{ launchReceivingLoading(Receiving_Mode.Loading) })
            menu.findItem(R.id.nav_loading).isVisible = true
        }
        // Blind receiving adds a card button only; no drawer entry is revealed for it.
        if (item == "BLIND_RECEIVING") { title.add("Blind Receiving"); handler.add(OnClickListener{ launchReceivingLoading(Receiving_Mode.BlindReceiving) }) }
        if (item == "CHECK_IN_OUT") {
            title.add("Check In")
            handler.add(OnClickListener{ launchCheckInOut(CheckType.CheckIn) })
            // Only Check In is added here; buildCrossdockItem adds Check Out right after it for
            // the same feature string, so the pair stays adjacent.
            menu.findItem(R.id.nav_check_in).isVisible = true
        }
    }

    private fun downloadStagingActivity(item: String, title: ArrayList<String>, handler: ArrayList<OnClickListener>, menu: Menu) {
        if (item == "STAGING") {
            title.add("Staging")
            handler.add(OnClickListener{ launchStagingQuarantine(false, false) })
            menu.findItem(R.id.nav_staging).isVisible = true
        }
        if (item == "DIRECT_STAGING") {
            title.add("Direct Staging");
            handler.add(OnClickListener { launchReceivingLoading(Receiving_Mode.DirectStaging) })
            menu.findItem(R.id.nav_direct_staging).isVisible = true
        }
    }

    private fun downloadReceivingActivity(item: String, title: ArrayList<String>, handler: ArrayList<OnClickListener>, menu: Menu) {
        if (item == "RECEIVING") {
            title.add("Receiving");
            handler.add(OnClickListener { launchReceivingLoading(Receiving_Mode.Receiving) })
            menu.findItem(R.id.nav_receiving).isVisible = true
        }
        if (item == "DIRECT_RECEIVING") { title.add("Direct Receiving"); handler.add(OnClickListener{ launchReceivingLoading(Receiving_Mode.DirectReceiving) })
            menu.findItem(R.id.nav_direct_receiving).isVisible = true }
    }

    /**
     * Besides quarantine, this helper also handles the BUILD_MASTER feature string.
     */
    private fun downloadQuarantineActivity(item: String, title: ArrayList<String>, handler: ArrayList<OnClickListener>, menu: Menu) {
        if (item == "QUARANTINE") {
            title.add("Quarantine")
            handler.add(OnClickListener{ launchStagingQuarantine(true, false) })
            menu.findItem(R.id.nav_quarantine).isVisible = true
        }
        if (item == "BUILD_MASTER") { title.add("Build Master"); handler.add(OnClickListener{ launchBuildMaster() })
            menu.findItem(R.id.nav_build_master).isVisible = true }
    }

    /**
     * Check in and out open without the isModeReady gate that the other crossdock launchers use.
     */
    private fun launchCheckInOut(type: CheckType) { CheckInOutActivity.start(this, type) }

    /**
     * Blind receiving opens its own activity, and direct staging opens ReceivingLoadingActivity
     * with only the mode set. Loading, Receiving and DirectReceiving go through
     * DownloadTripActivity first.
     */
    private fun launchReceivingLoading(mode: Receiving_Mode) {
        if (!isModeReady()) return
        when (mode) {
            Receiving_Mode.BlindReceiving -> startActivity(Intent(this, BlindReceivingActivity::class.java))
            Receiving_Mode.DirectStaging -> ReceivingLoadingActivity.start(this, null, null, mode, null, null, null, null, null, null, null, null)
            else -> DownloadTripActivity.start(this, mode)
        }
    }

    /**
     * Button order follows the order of FEATURES, and each string is offered to every helper,
     * though each helper matches only its own strings. Repeated feature strings add repeated
     * buttons. Drawer entries are only ever made visible here. Example: FEATURES ["RECEIVING",
     * "CHECK_IN_OUT"] gives Receiving, Check In, Check Out, Find.
     */
    private fun buildCrossdockItem(): DashboardItem {
        // FEATURES comes from the signed-in user's configuration.
        val response = app.configDataDoc.CrossdockResponse
        val menu = binding.navigationView.getMenu()

        val buttonTitle = ArrayList<String>()
        val buttonHandler = ArrayList<OnClickListener>()
        for (item in response.FEATURES) {
            downloadReceivingActivity(item, buttonTitle, buttonHandler, menu)
            downloadStagingActivity(item, buttonTitle, buttonHandler, menu)
            downloadQuarantineActivity(item, buttonTitle, buttonHandler, menu)
            downloadLoadingActivity(item, buttonTitle, buttonHandler, menu)
            if (item == "CHECK_IN_OUT") {
                buttonTitle.add("Check Out")
                buttonHandler.add(OnClickListener{ launchCheckInOut(CheckType.CheckOut) })
                menu.findItem(R.id.nav_check_out).isVisible = true
            }
            if (item == "GATEWAY") {
                buttonTitle.add("VAS / Gateway")
                buttonHandler.add(OnClickListener{ openGateway() })
                menu.findItem(R.id.nav_gateway).isVisible = true
            }
            if (item == "PICKLIST") {
                buttonTitle.add("Picklist");
                buttonHandler.add(OnClickListener { launchStagingQuarantine(false, true) })
                // The drawer entry revealed for PICKLIST is the plain staging one, which opens
                // Staging without the picklist argument.
                menu.findItem(R.id.nav_staging).isVisible = true
            }
            if (item == "DOCK_SWEEP") {
                // The label depends on the signed-in user name. Either label opens
                // DockSweepActivity with the same boolean extra set to true.
                buttonTitle.add(if (mobileApp.getUserName() == "jsample") "Jordan's Fix" else "Dock Sweep")
                buttonHandler.add(OnClickListener{ startActivity(Intent(this, DockSweepActivity::class.java).putExtra("fix", true)) })
            }
            // This button is also labelled Staging, so a user with both this feature and STAGING
            // sees two Staging buttons that open different screens.
            if (item == "INTRTACTIVE_STAGING") {
                buttonTitle.add("Staging");
                buttonHandler.add(OnClickListener{ openIntStaging() })
                menu.findItem(R.id.nav_int_staging).isVisible = true
            }
        }
        // Find is appended unconditionally, so every crossdock card has at least one button.
        buttonTitle.add("Find")
        buttonHandler.add(OnClickListener{ startActivity(Intent(this, FindActivity::class.java)) })

        return DashboardItem("Crossdock", "Crossdock operations", R.drawable.truck, buttonTitle, buttonHandler)
    }

    /**
     * With no user, it goes to settings. With a non-zero entityId, it builds the dashboard when
     * alias and business unit are set and the app list is not a lone non-crossdock app; in the
     * lone-app case, entityId must be positive. A missing alias or business unit sends the user to
     * settings. Other cases with a business unit revalidate the alias. Example: entityId 0 and a
     * selected unit send a validation request, whose reply stores the id and calls back here.
     */
    private fun refreshDashboard() {
        val application = app
        val sessionManager = application.user ?: run {
            startActivity(Intent(this, SettingsActivity::class.java))
            return
        }

        val selectedBU = sessionManager.selectedBU
        if (application.entityId != 0 && (application.locationAlias == null || selectedBU == null ||
                application.configDataDoc.MobileScanResponse.APPS.size != 1 ||
                application.configDataDoc.MobileScanResponse.APPS[0] == "MOBILE_CROSSDOCK" || application.entityId > 0)) {
            // Within this branch entityId is already non-zero, so the final group is always true.
            // Building therefore needs only alias, business unit and the same app-list check as
            // the outer test.
            if (application.locationAlias != null && selectedBU != null &&
                (application.configDataDoc.MobileScanResponse.APPS.size != 1 ||
                        application.configDataDoc.MobileScanResponse.APPS[0] == "MOBILE_CROSSDOCK" || application.entityId > 0) &&
                (application.configDataDoc.MobileScanResponse.APPS.size != 1 ||
                        application.configDataDoc.MobileScanResponse.APPS[0] == "MOBILE_CROSSDOCK" || application.entityId != 0)) {
                buildDashboard()
            } else {
                startActivity(Intent(this, SettingsActivity::class.java))
            }
        } else if (selectedBU == null) {
            startActivity(Intent(this, SettingsActivity::class.java))
        } else {
            // Reached when entityId is 0, or when it is negative for a lone non-crossdock app. The
            // server is asked to validate the alias for the selected business unit, and the reply
            // goes to handleLocationResponse.
            val masterDataRequest = MasterDataRequest().apply {
                setBUSINESS_UNIT_ID(selectedBU.getBUSINESS_UNIT_ID())
                setLOCATION_ALIAS(application.locationAlias)
            }
            val endpoint = CrossdockEndpoints.isLocationValidUrl()
            val requestBody = DeviceUtils.createGson().toJson(masterDataRequest)
            requestDownload(endpoint, requestBody, DownloadType.LOCATION_ALIAS_CHECK)
        }
    }

    /**
     * The overlay is shown before the isDownloading check, so it appears even when no request
     * starts. downloadType and the URL change only when a request is actually sent.
     */
    private fun requestDownload(endPoint: String, requestBody: String, type: DownloadType) {
        DeviceUtils.showProgress(this, spinnerView!!, overlayView!!, true)

        if (!isDownloading) {
            downloadType = type
            networkFragment.setUrl(endPoint)
            networkFragment.startTask(requestBody)
        }
    }

    // Crossdock screens need a location alias and its location areas; missing areas are requested first.
    private fun isModeReady(): Boolean {
        // Here the settings redirect requires more than one app, unlike the size != 1 tests in
        // refreshDashboard. A lone app list never triggers it.
        if (app.configDataDoc.MobileScanResponse.APPS.size > 1 && app.configDataDoc.MobileScanResponse.APPS[0] != "MOBILE_CROSSDOCK" &&
            app.entityId == 0) {
            startActivity(Intent(this, SettingsActivity::class.java))
            return false
        }
        if (app.locationAlias == null || app.locationAlias.isEmpty()) {
            startActivity(Intent(this, SettingsActivity::class.java))
            return false
        }
        // Location areas are cached on the configuration's CrossdockResponse. When they are missing, they are fetched
        // and false is returned, so the screen does not open. After the response arrives, the
        // dashboard only refreshes, and the user has to tap again.
        if (app.configDataDoc.CrossdockResponse.LocationAreas == null || app.configDataDoc.CrossdockResponse.LocationAreas.isEmpty() ) {
            requestCrossdockAreas(app)
            return false
        }
        // The empty-area case has already returned, so this evaluates to true whenever it is
        // reached.
        return app.configDataDoc.CrossdockResponse != null && app.configDataDoc.CrossdockResponse.LocationAreas.isNotEmpty()
    }

    /**
     * Reads the selected business unit through user without null checks, so callers need a
     * signed-in user with a selected unit. The reply is parsed as LOCATION_AREA.
     */
    private fun requestCrossdockAreas(mobileScanApplication: MobileScanApplication) {
        val request = CrossdockRequest()
        request.BUSINESS_UNIT_ID = mobileScanApplication.user.selectedBU.getBUSINESS_UNIT_ID()
        request.ENTITY_ID = mobileScanApplication.entityId
        val endpoint = CrossdockEndpoints.getLocationAreaUrl()
        val requestBody = DeviceUtils.createGson().toJson(request)
        requestDownload(endpoint, requestBody, DownloadType.LOCATION_AREA)
    }

    private fun openFinishedGoods() {
        // Finished goods needs a non-zero entity id and a non-empty location alias; otherwise
        // settings opens instead.
        if (app.entityId == 0 || app.locationAlias == null || app.locationAlias.isEmpty()) {
            startActivity(Intent(this, SettingsActivity::class.java))
        } else {
            startActivity(Intent(this, FinishedGoodsActivity::class.java))
        }
    }

    private fun openGateway() { GatewayActivity.start(this) }

    private fun openIntStaging() { IntStagingReceivingActivity.start(this) }

    private fun openLoadManager() {
        if (app.entityId == 0 || app.locationAlias == null || app.locationAlias.isEmpty()) {
            startActivity(Intent(this, SettingsActivity::class.java))
        } else {
            // With alias and entity id set but no LoadManagerConfigDoc, the tap does nothing.
            if (app.configDataDoc.LoadManagerConfigDoc != null) {
                startActivity(Intent(this, LoadMgrDashboardActivity::class.java))
            }
        }
    }

    private fun openBarcodeReplace() {
        // A null CHECK_DIGIT_IGNORE_CHECK_DIGIT value is treated as asset tracking not being
        // configured, and no fragment is shown.
        if (app.configDataDoc.AssetTrackingResponse.getCHECK_DIGIT_IGNORE_CHECK_DIGIT() == null) {
            AlertDialog.Builder(this)
                .setTitle("Setup Error")
                .setMessage("Asset Tracking config is not set/active")
                .setPositiveButton(android.R.string.ok, null)
                .show()
            return
        }
        // The queued pop runs before the replace commit, so the back stack keeps only this
        // fragment and one back press returns to the dashboard list.
        if (supportFragmentManager.backStackEntryCount >= 1) {
            supportFragmentManager.popBackStack()
        }
        supportFragmentManager.beginTransaction()
            .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
            .replace(R.id.fragment_container, ContainerReplaceFragment.newInstance())
            .addToBackStack(null)
            .commit()
        title = "Replace Barcode"
    }

    /**
     * Apps are visited in config order. Three known strings add a card, MY_DOCK instead switches
     * the screen to a Compose UI, and unknown strings are ignored. A new adapter replaces the
     * previous one on every call.
     */
    private fun buildDashboard() {
        val adapterItems = arrayListOf<DashboardItem>()

        val menu = binding.navigationView.getMenu()
        for (item in app.configDataDoc.MobileScanResponse.APPS) {
            when (item) {
                "MOBILE_CROSSDOCK" -> {
                    adapterItems.add(buildCrossdockItem())
                    menu.findItem(R.id.nav_crossdock).isVisible = true
                }
                "FINISHED_GOODS" -> {
                    menu.findItem(R.id.nav_finished_goods).isVisible = true
                    val buttonText = arrayListOf<String>()
                    val buttonEvents = arrayListOf<OnClickListener>()
                    buttonText.add("Finished Goods")
                    buttonEvents.add(OnClickListener{ openFinishedGoods() })
                    adapterItems.add(DashboardItem("Finished Goods", "This function is for updating order location info for finished goods", R.drawable.team, buttonText, buttonEvents))
                }
                "ASSET_TRACKING" -> {
                    menu.findItem(R.id.nav_asset_tracking).isVisible = true
                    val buttonText = arrayListOf<String>()
                    val buttonEvents = arrayListOf<OnClickListener>()
                    buttonText.add("Unload")
                    buttonEvents.add(OnClickListener{ launchAssetTrackingFragment(List_Type.Unload) })
                    buttonText.add("Load")
                    buttonEvents.add(OnClickListener{ launchAssetTrackingFragment(List_Type.Load) })
                    buttonText.add("Bulk Add")
                    buttonEvents.add(OnClickListener{ launchAssetTrackingFragment(List_Type.Bulk_Add) })
                    buttonText.add("Barcode Replace")
                    buttonEvents.add(OnClickListener{ openBarcodeReplace() })
                    adapterItems.add(DashboardItem("Asset Tracking", "This functions is used to add and update assets in Matrix", R.drawable.warehouse, buttonText, buttonEvents))
                }
                "LOAD_MANAGER" -> {
                    menu.findItem(R.id.nav_load_manager).isVisible = true
                    val buttonText = arrayListOf<String>()
                    val buttonEvents = arrayListOf<OnClickListener>()
                    buttonText.add("Load Manager")
                    buttonEvents.add(OnClickListener{ openLoadManager() })
                    adapterItems.add(DashboardItem("Load Manager", "This function is used to load and unload a truck", R.drawable.truck_driver, buttonText, buttonEvents))
                }
                "MY_DOCK" -> {
                    // MY_DOCK hides the action bar and the fragment container and draws
                    // DashboardScreen in compose_view. The card list is still built for any other
                    // apps in the list.
                    this.supportActionBar?.hide()
                    val frameLayout = findViewById<View>(R.id.fragment_container)
                    frameLayout.visibility = View.GONE
                    val composeView = findViewById<ComposeView>(R.id.compose_view)
                    // The composition is disposed when the view tree's lifecycle is destroyed,
                    // rather than when the view is detached.
                    composeView?.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
                    composeView?.setContent {
                        MaterialTheme {
                            DashboardScreen(this@DashboardActivity)
                        }
                    }
                }
            }
        }
        val adapter = DashboardAdapter(adapterItems)
        recycler.adapter = adapter

        // Only a lone LOAD_MANAGER or FINISHED_GOODS app is auto-opened. The flag is cleared
        // first, so the refresh on returning to the dashboard does not open it again, even if the
        // launch redirected to settings.
        if (app.configDataDoc.MobileScanResponse.APPS.size == 1 && autoNavigate) {
            when (app.configDataDoc.MobileScanResponse.APPS[0]) {
                "LOAD_MANAGER" -> {
                    autoNavigate = false
                    openLoadManager()
                }
                "FINISHED_GOODS" -> {
                    autoNavigate = false
                    openFinishedGoods()
                }
            }
        }
    }

    /**
     * Uses the same config check and single-entry back stack replacement as openBarcodeReplace,
     * with the list type chosen by the caller.
     */
    private fun launchAssetTrackingFragment(lt: List_Type) {
        if (app.configDataDoc.AssetTrackingResponse.getCHECK_DIGIT_IGNORE_CHECK_DIGIT() == null) {
            AlertDialog.Builder(this)
                .setTitle("Setup Error")
                .setMessage("Asset Tracking config is not set/active")
                .setPositiveButton(android.R.string.ok, null)
                .show()
            return
        }
        if (supportFragmentManager.backStackEntryCount >= 1) {
            supportFragmentManager.popBackStack()
        }
        supportFragmentManager.beginTransaction()
            .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
            .replace(R.id.fragment_container, ContainerListFragment.newInstance(lt))
            .addToBackStack(null)
            .commit()
        // Used as an expression, this when must name every ContainerType value, so adding a value
        // requires a new title here.
        title = when(lt) {
            List_Type.Unload -> "Unload"
            List_Type.Load -> "Load"
            List_Type.Bulk_Add -> "Bulk Add"
        }
    }

    private fun handleConfigResponse(configDoc: MatrixMobileScanConfigDataDoc) {
        // The last index is reset to 0 on every config reply, whatever its content.
        app.setLastIndex(0)
        // "-1" as the first app is the marker for no config, as is an empty APPS list.
        if (configDoc.MobileScanResponse == null || configDoc.MobileScanResponse.APPS == null ||
            configDoc.MobileScanResponse.APPS.isEmpty() || configDoc.MobileScanResponse.APPS[0] == "-1") {
            configDoc.errorMessage = "No Mobile Scan Config has been set for this Business."
            configDoc.errorCode = 1
            // The card list is emptied at once, so stale cards from an earlier config are not left
            // on screen behind the error dialog.
            val adapter = DashboardAdapter(arrayListOf())
            recycler.adapter = adapter
        }
        // A config is stored only when errorCode is 0. A server-set non-zero code shows its
        // message and keeps the previous configDataDoc.
        if (configDoc.errorCode == 0) {
            app.configDataDoc = configDoc
            refreshDashboard()
        } else {
            AlertDialog.Builder(this)
                .setTitle("Error")
                .setMessage(configDoc.errorMessage)
                .setPositiveButton(android.R.string.ok, null)
                .show()
        }
    }

    private fun handleCrossdockResponse(response: CrossdockResponse) {
        // An empty area list is turned into an error, so it is never cached. isModeReady will
        // request the areas again on the next tap.
        if (response.LOCATION_AREA.isEmpty()) {
            response.errorCode = 1
            response.errorMessage = "No Location areas found. Please setup a location area to use the Crossdock features."
        }
        if (response.errorCode > 0) {
            AlertDialog.Builder(this)
                .setTitle("Error")
                .setMessage(response.errorMessage)
                .setPositiveButton(android.R.string.ok, null)
                .show()
        } else {
            // Areas are stored on the existing configDataDoc, which is the cache that isModeReady
            // checks.
            app.configDataDoc.CrossdockResponse.LocationAreas = response.LOCATION_AREA
            refreshDashboard()
        }
    }

    private fun handleLocationResponse(response: MasterDataResponse) {
        // An invalid alias sends the user to settings only after the dialog is acknowledged.
        if (!response.IS_VALID_LOCATION()) {
            AlertDialog.Builder(this)
                .setTitle("Location")
                .setMessage("Location Invalid")
                .setPositiveButton(android.R.string.ok) { dialog, _ ->
                    dialog.dismiss()
                    startActivity(Intent(this, SettingsActivity::class.java))
                }
                .show()
        } else {
            val application = app
            application.entityId = response.getENTITY_ID()
            // The entity id is persisted in default shared preferences under "entityId" as well as
            // kept on the application object.
            PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("entityId", application.entityId).apply()

            if (application.configDataDoc.MobileScanResponse.APPS.contains("MOBILE_CROSSDOCK")) {
                // The area request starts before refreshDashboard. A refresh that sends its own
                // request would then change downloadType to the newer request's type.
                requestCrossdockAreas(application)
            }
            refreshDashboard()
        }
    }

    /**
     * buttons and buttonEvents are parallel lists matched by index, and backgroundId is a drawable
     * resource for the card image.
     */
    data class DashboardItem(val header: String, val details: String, val backgroundId: Int, val buttons: List<String>, val buttonEvents: List<OnClickListener>)

    /**
     * The item list is fixed for the adapter's lifetime; buildDashboard swaps in a new adapter
     * instead of updating this one.
     */
    class DashboardAdapter(private val items: List<DashboardItem>) : RecyclerView.Adapter<DashboardAdapter.DashboardViewHolder>() {

        override fun getItemCount(): Int {
            return items.size
        }

        override fun onBindViewHolder(holder: DashboardViewHolder, position: Int) {
            holder.bind(items[position])
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DashboardViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.dashboard_items, parent, false)
            return DashboardViewHolder(view)
        }

        class DashboardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            fun bind(dashboardItem: DashboardItem) {
                itemView.findViewById<TextView>(R.id.tv_mainHeader).text = dashboardItem.header
                itemView.findViewById<TextView>(R.id.tv_details).text = dashboardItem.details
                itemView.findViewById<ImageView>(R.id.img_menuitem).setImageResource(dashboardItem.backgroundId)

                // The width is the full display width in pixels, taken from system metrics rather
                // than from this view. Since maxRowItems starts at 3, the first button always
                // opens a row. Rows hold 3 buttons when wider than 250 px and 2 when narrower.
                // Example: 1080 px and 5 buttons give rows of 3 and 2.
                var layoutWidth = Resources.getSystem().displayMetrics.widthPixels
                var maxRowItems = 3
                var layout: LinearLayout? = null
                // Holders are reused across cards, so previously added button rows must be removed
                // before new ones are added.
                itemView.findViewById<LinearLayout>(R.id.llButtons).removeAllViews()

                for (i in dashboardItem.buttons.indices) {
                    if (layoutWidth < 250 && maxRowItems > 1 || layoutWidth > 250 && maxRowItems > 2) {
                        layout = LinearLayout(itemView.context)
                        layout.orientation = LinearLayout.HORIZONTAL
                        layout.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
                        itemView.findViewById<LinearLayout>(R.id.llButtons).addView(layout)
                        maxRowItems = 0
                    }
                    val button = Button(itemView.context)
                    button.setPadding(8, 0, 8, 0)
                    button.text = dashboardItem.buttons[i]
                    button.setOnClickListener(dashboardItem.buttonEvents[i])
                    val outValue = TypedValue()
                    // Each button uses the theme's selectableItemBackground drawable instead of
                    // the default button background.
                    itemView.context.theme.resolveAttribute(android.R.attr.selectableItemBackground, outValue, true)
                    button.setBackgroundResource(outValue.resourceId)
                    // A zero width with weight 1 gives every button in a row an equal share of the
                    // row width.
                    val params = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f)
                    button.layoutParams = params
                    button.setTextColor(ContextCompat.getColor(itemView.context, R.color.common_backgroundLight))
                    layout?.addView(button)
                    maxRowItems++
                }

                // On single-button cards the image runs the same action. Otherwise its listener is
                // cleared, because a reused holder may still carry one from an earlier
                // single-button card.
                if (dashboardItem.buttons.size == 1) {
                    itemView.findViewById<ImageView>(R.id.img_menuitem).setOnClickListener(dashboardItem.buttonEvents[0])
                } else {
                    itemView.findViewById<ImageView>(R.id.img_menuitem).setOnClickListener(null)
                }
            }
        }
    }

    /**
     * Records which request is pending so notifyStatus knows which response class to parse the
     * reply into.
     */
    private enum class DownloadType {
        CONFIG, LOCATION_ALIAS_CHECK, LOCATION_AREA
    }
}
