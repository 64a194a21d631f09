/*
 * Lets the user enter or scan a trip id, plus a conveyance id held in the field named emailField,
 * and downloads that trip's packages for the crossdock mode passed in the intent. A scan enters
 * through showScanError, which rewrites a configured preamble into a "[" or "|" marker. It then
 * goes to handleScannedLabel and submitTripId, which picks fetchTripDirect or fetchTripViaNetwork
 * depending on the delivery-exceptions checkbox. Both build a CrossdockRequest, set the
 * NetworkFragment URL and post the request through sendTripRequest. The fragment reports back
 * through notifyStatus and clearState, which share the tripRequestInFlight flag with
 * sendTripRequest. A successful response opens ReceivingLoadingActivity.
 */
package corp.logistics.matrixmobilescan.crossdock

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.ConnectivityManager
import android.os.Build
import android.os.Bundle
import android.text.InputType
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.ui.binding.ProfileFormBinding
import app.core.DeviceUtils
import app.core.ScanActivity
import app.ui.CrossdockUtils
import com.google.android.material.snackbar.Snackbar
import corp.logistics.matrix.core.ConnectivityController
import corp.logistics.matrix.core.NetworkFragment
import corp.logistics.matrix.domainobjects.Trip
import corp.logistics.matrixmobilescan.CrossdockEndpoints
import corp.logistics.matrixmobilescan.DomainObjects.CrossdockRequest
import corp.logistics.matrixmobilescan.DomainObjects.CrossdockResponse
import corp.logistics.matrixmobilescan.DomainObjects.MBLXDockPkg
import corp.logistics.matrixmobilescan.LoginActivity
import corp.logistics.matrixmobilescan.MobileScanApplication
import corp.logistics.matrixmobilescan.MobileUtils
import corp.logistics.matrixmobilescan.R
import corp.logistics.matrixmobilescan.crossdock.ReceivingLoadingActivity.ReceivingMode
import androidx.preference.PreferenceManager
import java.io.Serializable
import java.util.Date

class DownloadTripActivity : ScanActivity(), ConnectivityController {
    companion object {

        /**
         * Passes the mode under the "mode" key, which onCreate reads back with
         * getSerializableExtraCompat, so both sides must use the same key.
         */
        fun start(context: Context, mode: ReceivingMode) {
            val intent = Intent(context, DownloadTripActivity::class.java)
            intent.putExtra("mode", mode)
            context.startActivity(intent)
        }

        /**
         * Consumes the editor action only for a hardware enter (IME_NULL) or Done with non-blank
         * text, and then submits. Returning false lets the default IME handling run, for example
         * moving focus.
         */
        @JvmStatic
        @Suppress("UNUSED_PARAMETER")
        private fun handleEditorAction(
            activity: DownloadTripActivity,
            view: TextView,
            action: Int,
            keyEvent: KeyEvent?
        ): Boolean {
            return if (action == EditorInfo.IME_NULL || action == EditorInfo.IME_ACTION_DONE) {
                val tripId = view.text
                if (!tripId.isNullOrBlank()) {
                    activity.submitTripId()
                    true
                } else {
                    false
                }
            } else {
                false
            }
        }

        /**
         * Positive button of the pending-scans dialog: opens the stored scans in view-only mode,
         * then closes the dialog.
         */
        @JvmStatic
        private fun reviewPendingScans(
            activity: DownloadTripActivity,
            dialog: DialogInterface,
            button: Int
        ) {
            activity.openPendingScans()
            dialog.dismiss()
        }

        /**
         * Negative button of the pending-scans dialog: removes every stored package request
         * through MobileUtils.deletePackages without viewing it.
         */
        @JvmStatic
        private fun clearPendingScans(dialog: DialogInterface, button: Int) {
            MobileUtils.deletePackages()
            dialog.dismiss()
        }
    }

    private var optionsMenu: Menu? = null

    /**
     * Set by sendTripRequest and reset by clearState, so a second submit while a request is
     * running is ignored instead of starting another task.
     */
    private var tripRequestInFlight = false
    private lateinit var networkFragment: NetworkFragment
    private lateinit var mode: ReceivingMode

    lateinit var binding: ProfileFormBinding

    /**
     * Held only so the ConnectivityController getter can return it; this activity does not read it
     * itself.
     */
    private var connectivityManager: ConnectivityManager? = null

    override fun setConnectivityManager(cm: ConnectivityManager?) {
        connectivityManager = cm
    }

    override fun getConnectivityManager(): ConnectivityManager? = connectivityManager

    /**
     * Loads each stored package request and merges all their PACKAGES into one list.
     * TRIP_INSTANCE_ID is overwritten on each pass, so the trip keeps the id of the last request
     * loaded. No milestones are passed, and the conveyance text comes from the field as it stands.
     */
    private fun openPendingScans() {
        val packageIds = MobileUtils.listPackages().map { it.toString() }
        val packages = ArrayList<MBLXDockPkg>()
        val selectedTrip = Trip()
        for (id in packageIds) {
            val request = MobileUtils.loadPackage(id)
            for (pkg in request.PACKAGES) {
                packages.add(pkg)
            }
            selectedTrip.TRIP_INSTANCE_ID = request.TRIP_INSTANCE_ID
        }
        MobileScanApplication.getInstance().setCurrentTrip(selectedTrip)
        // Placeholder row shown while only pending scans are available
        val del = MBLXDockPkg()
        del.PACKAGE_LABEL = "Trip not loaded. View and upload pending only"
        del.PACKAGE_LABELIsNull = false
        del.MASTER_LABEL = "View only mode. After you upload you can download the trip"
        del.MASTER_LABELIsNull = false
        // Each field is paired with an IsNull flag, so the flags are set explicitly alongside the
        // values.
        del.MILESTONE_INSTANCE_ID = 0
        del.MILESTONE_INSTANCE_IDIsNull = true
        del.ULTIMATE_DEST_ALIAS = ""
        del.ULTIMATE_DEST_ALIASIsNull = false
        packages.add(del)
        ReceivingLoadingActivity.start(
            this,
            packages,
            null,
            mode,
            binding.emailField.text.toString().trim())
    }

    /**
     * Acts only in the two receiving modes; loading mode keeps the layout's own visibility. Hiding
     * emailField also changes later steps: handleScannedLabel treats every label as a trip, and
     * submitTripId skips the conveyance check.
     */
    private fun updateViewVisibility() {
        if (mode != ReceivingMode.Receiving && mode != ReceivingMode.DirectReceiving)
            return
        binding.emailField.visibility = View.GONE
        binding.passwordLayout.visibility = View.GONE
        val featureKey = if (mode == ReceivingMode.Receiving) "RECEIVING" else "DIRECT_RECEIVING"
        // For example, in DirectReceiving the checkbox appears only if the "DIRECT_RECEIVING"
        // entry lists "DELV_EXC_RECEIVING".
        binding.checkBox.visibility = if (hasDelvExcReceiving(featureKey)) View.VISIBLE else View.GONE
    }


    /**
     * Returns false when the config, its feature map or the key is absent. Otherwise it returns
     * true only if that key's entry contains "DELV_EXC_RECEIVING".
     */
    private fun hasDelvExcReceiving(featureKey: String): Boolean {
        val app = this.app as MobileScanApplication
        if (app.configDataDoc?.CrossdockResponse?.FEATURES_SUB_FEATURES == null)
            return false
        val features = app.configDataDoc.CrossdockResponse.FEATURES_SUB_FEATURES[featureKey]
        return features?.contains("DELV_EXC_RECEIVING") == true
    }

    /**
     * The URL must already be set on networkFragment, because this method only serialises the
     * request with Gson and starts the task. It also cross-fades the form out and the progress bar
     * in.
     */
    private fun sendTripRequest(request: Any?) {
        if (tripRequestInFlight) return
        tripRequestInFlight = true
        DeviceUtils.crossFadeViews(this, binding.contentLayout, binding.progressBar, true)
        val gson = DeviceUtils.createGson()
        networkFragment.startTask(gson.toJson(request))
    }

    private fun handleScannedLabel(label: String) {
        // "[" marks a trip label, "|" a conveyance label
        val tripIdText = if (label.startsWith("[") || binding.passwordField.hasFocus() || binding.emailField.visibility == View.GONE) {
            // Trip branch: a "[12345" scan becomes "12345". If emailField is hidden, a "|ABC"
            // label also lands here, keeps its "|" and fails the numeric check below.
            label.removePrefix("[")
        } else {
            // Conveyance branch: "|ABC" fills the field with "ABC" and submits. If the trip field
            // is still empty, submitTripId then moves focus there.
            binding.emailField.setText(label.removePrefix("|"))
            submitTripId()
            return
        }
        try {
            // Used only to validate the id. Values outside Int range are rejected here as well,
            // matching the toInt in buildTripRequest.
            Integer.parseInt(tripIdText)
        } catch (e: Exception) {
            e.printStackTrace()
            Snackbar.make(binding.passwordField, "Trip Id can only be numeric", Snackbar.LENGTH_SHORT).show()
            return
        }
        binding.passwordField.setText(tripIdText)
        submitTripId()
    }

    /**
     * Checks the fields in order, conveyance first and only when visible, then trip, and focuses
     * the first empty one. Once both are filled, the checkbox decides between the
     * delivery-exceptions endpoint and the mode's normal endpoint.
     */
    private fun submitTripId() {
        if (binding.emailField.visibility == View.VISIBLE) {
            val email = binding.emailField.text?.trim()
            if (email.isNullOrEmpty()) {
                binding.emailField.requestFocus()
                return
            }
        }
        val tripId = binding.passwordField.text?.trim()
        if (tripId.isNullOrEmpty()) {
            binding.passwordField.requestFocus()
            return
        }
        if (binding.checkBox.isChecked)
            fetchTripViaNetwork()
        else
            fetchTripDirect()
    }

    private fun buildTripRequest(): CrossdockRequest {
        val request = CrossdockRequest()
        request.BUSINESS_UNIT_ID = app.getUser().getSelectedBU().getBUSINESS_UNIT_ID()
        // A typed non-numeric id throws NumberFormatException here. Both callers catch it and show
        // it as "Error getting trip".
        request.TRIP_INSTANCE_ID = binding.passwordField.getText().toString().trim().toInt()
        request.ENTITY_ID = (app as MobileScanApplication).getEntityId()
        request.LOCATION_ALIAS = (app as MobileScanApplication).getLocationAlias()
        request.EVENT_DATETIME = Date()
        request.AUTHOR = app.getUserName()
        request.HANDHELD_EQUIPMENT_ID = app.getClientInfo()
        return request
    }

    private fun fetchTripDirect() {
        try {
            val request = buildTripRequest()
            // The conveyance id is sent only when the field has text, so a hidden, empty field
            // leaves CONVEYANCE_ID_NUMBER unset.
            if (!binding.emailField.text.isNullOrEmpty())
                request.CONVEYANCE_ID_NUMBER = binding.emailField.text.toString().trim()

            if (mode == ReceivingMode.DirectReceiving)
                request.ACTION = "DIRECT_RECEIVING"

            // The URL is set again on every call because fetchTripViaNetwork may have switched the
            // shared fragment to the delivery-exceptions URL. The choice matches the one made in
            // onCreate.
            networkFragment.setUrl(
                when (mode) {
                    ReceivingMode.Receiving -> CrossdockEndpoints.getPackagesForReceivingUrl()
                    ReceivingMode.DirectReceiving -> CrossdockEndpoints.getPackagesForReceivingUrl()
                    else -> CrossdockEndpoints.getPackagesForLoadingUrl()
                }
            )

            sendTripRequest(request)
        } catch (e: Exception) {
            AlertDialog.Builder(this).setTitle("Error").setMessage("Error getting trip: " + e.message)
                .setPositiveButton(android.R.string.ok, null).show()
            e.printStackTrace()
        }
    }

    /**
     * Sends the same base request without a conveyance id or ACTION, to the delivery-exceptions
     * endpoint.
     */
    private fun fetchTripViaNetwork() {
        try {
            val request = buildTripRequest()
            networkFragment.setUrl(CrossdockEndpoints.getPackagesForReceivingDeliveryExceptionsUrl())
            sendTripRequest(request)
        } catch (e: Exception) {
            AlertDialog.Builder(this).setTitle("Error").setMessage("Error getting trip: " + e.message)
                .setPositiveButton(android.R.string.ok, null).show()
            e.printStackTrace()
        }
    }

    /**
     * Parses the JSON reply. A positive error code with a non-empty message is shown and stops
     * processing. A reply without TRIP and without an error does nothing, and a reply that fails
     * to parse is shown as raw text.
     */
    override fun notifyStatus(result: String) {
        try {
            val gson = DeviceUtils.createGson()
            val response = gson.fromJson(result, CrossdockResponse::class.java)
            if (response.getErrorCode() > 0 && response.getErrorMessage().length > 0) {
                AlertDialog.Builder(this).setTitle("Error").setMessage(response.getErrorMessage())
                    .setPositiveButton(android.R.string.ok, null).show()
                return
            }
            if (response.TRIP != null) {
                (app as MobileScanApplication).setCurrentTrip(response.TRIP)
                // Clears both fields so that returning to this screen starts a fresh entry.
                binding.passwordField.setText("")
                binding.emailField.setText("")
                CrossdockUtils.linkPackagesToRoutings(response)
                if (response.PACKAGES != null) {
                    for (pkg1 in response.PACKAGES!!) {
                        // For example, a package with MILESTONE_INSTANCE_IDIsNull false counts as
                        // scanned in every mode. One with a null milestone counts as scanned only
                        // in receiving modes, and only when its quarantine reason code is one of
                        // the two listed.
                        var scanned = !pkg1.MILESTONE_INSTANCE_IDIsNull
                        if (!scanned && (mode == ReceivingMode.Receiving || mode == ReceivingMode.DirectReceiving))
                            scanned = pkg1.QUARANTINE_REASON_CODE_ID == 101703
                                    || pkg1.QUARANTINE_REASON_CODE_ID == 139
                        pkg1.isScanned = scanned
                    }
                }
                ReceivingLoadingActivity.start(
                    this,
                    response.PACKAGES,
                    response.MILESTONES,
                    mode,
                    response.TRIP!!.getCONVEYANCE_ID_NUMBER(),
                    null,
                    response.NEXT_LEGS,
                    response.GOODS_CONDITIONS,
                    response.FREIGHT_BONDS,
                    deliveryExceptions = binding.checkBox.isChecked
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
            AlertDialog.Builder(this).setTitle("Error").setMessage(result)
                .setPositiveButton(android.R.string.ok, null).show()
        }
    }

    /**
     * Reverses the cross-fade and releases the in-flight guard so a new trip can be requested.
     */
    override fun clearState() {
        DeviceUtils.crossFadeViews(this, binding.contentLayout, binding.progressBar, false)
        tripRequestInFlight = false
    }

    override fun updateState(progress: Int, percentComplete: Int) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ProfileFormBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Redirects to login only when both username and password are empty; the rest of onCreate
        // still runs after finish().
        if (app.getUserName().isNullOrEmpty() && app.getPassword().isNullOrEmpty()) {
            startActivity(Intent(this, LoginActivity::class.java))
            finish()
        }
        // The mode must be read before the fragment is created, because the initial URL depends on
        // it.
        mode = getSerializableExtraCompat(intent, "mode", ReceivingMode::class.java)
        networkFragment = NetworkFragment.getOrCreate(
            supportFragmentManager,
            when (mode) {
                ReceivingMode.Receiving -> CrossdockEndpoints.getPackagesForReceivingUrl()
                ReceivingMode.DirectReceiving -> CrossdockEndpoints.getPackagesForReceivingUrl()
                else -> CrossdockEndpoints.getPackagesForLoadingUrl()
            }
        )
        binding.titleText.visibility = View.INVISIBLE
        binding.passwordField.setRawInputType(InputType.TYPE_CLASS_NUMBER)
        binding.passwordField.setOnEditorActionListener { v, actionId, event ->
            handleEditorAction(this, v, actionId, event)
        }
        // When the on-screen keyboard setting is off, the trip field is switched to text input for
        // hardware entry.
        if (!(app as MobileScanApplication).isEnabled()) {
            MobileUtils.setTextInput(binding.passwordField)
        }
        // Any stored, unsent package requests trigger the choice between reviewing them and
        // clearing them.
        if (MobileUtils.listPackages().size > 0) {
            AlertDialog.Builder(this).setTitle("Pending Scans")
                .setMessage("You have pending scans not uploaded.\nWould you like to review them?")
                .setPositiveButton(android.R.string.ok, DialogInterface.OnClickListener { dialog, button ->
                    reviewPendingScans(this, dialog, button)
                })
                .setNegativeButton("Clear Pending", DialogInterface.OnClickListener { dialog, button ->
                    clearPendingScans(dialog, button)
                }).show()
        }
        // For example, Receiving gives the title "Crossdock - Receiving".
        title = "Crossdock - " + mode.name.replace("_", " ")
        updateViewVisibility()
        if (MobileScanApplication.getInstance().isActive() || CrossdockUtils.isCharging(this)) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
        if (!resources.getBoolean(R.bool.landscape_enabled)) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    /**
     * Keeps the menu so onOptionsItemSelected can toggle the other keyboard item by index. After
     * action_login is removed, positions 0 and 1 are the two keyboard actions, so reordering the
     * menu resource changes which item is toggled.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_username_pwd, menu)
        optionsMenu = menu
        menu.removeItem(R.id.action_login)
        return true
    }

    /**
     * The two keyboard actions switch input mode, persist the choice in "on_screen_keyboard",
     * update the application flag, then hide the chosen item and show the other one.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        val pref = PreferenceManager.getDefaultSharedPreferences(this)
        when (item.itemId) {
            R.id.action_hard_keyboard -> {
                pref.edit().putBoolean("on_screen_keyboard", false).apply()
                MobileUtils.setTextInput(binding.passwordField)
                imm.hideSoftInputFromWindow(binding.passwordField.windowToken, 0)
                (app as MobileScanApplication).setEnabled(false)
                item.isVisible = false
                optionsMenu?.getItem(0)?.isVisible = true
            }
            R.id.action_on_screen_keyboard -> {
                pref.edit().putBoolean("on_screen_keyboard", true).apply()
                MobileUtils.setNumericInput(binding.passwordField)
                imm.showSoftInput(binding.passwordField, InputMethodManager.SHOW_IMPLICIT)
                (app as MobileScanApplication).setEnabled(true)
                item.isVisible = false
                optionsMenu?.getItem(1)?.isVisible = true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * When the on-screen keyboard is enabled, item 0 is hidden and item 1 shown; otherwise the
     * menu resource's defaults apply.
     */
    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        if ((app as MobileScanApplication).isEnabled()) {
            menu.getItem(0).isVisible = false
            menu.getItem(1).isVisible = true
        }
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        CrossdockUtils.restoreState(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        CrossdockUtils.saveState(outState)
    }

    /**
     * Treats a scan as a label rather than an error; an empty scan falls back to the base
     * behaviour. With a trip preamble of length 3 matching "TRP", the scan "TRP12345" becomes
     * "[12345". The scan must be longer than the preamble, and a preamble of "null" disables the
     * rewrite. Conveyance preambles work the same way but produce "|".
     */
    override fun showScanError(_scan: String?) {
        var scan = _scan
        if (scan.isNullOrEmpty()) {
            super.showScanError(scan)
            return
        }
        val conf = (app as MobileScanApplication).getConfigDataDoc().CrossdockResponse
        // Replace a configured label preamble with "[" for trips or "|" for conveyances
        if (conf.TRIP_LABEL && !conf.TRIP_LABEL_PREAMBLE
                .equals("null", ignoreCase = true) && conf.TRIP_LABEL_PREAMBLE_LENGTH > 0
            && conf.TRIP_LABEL_PREAMBLE_LENGTH < scan.length && conf.TRIP_LABEL_PREAMBLE
                .startsWith(
                    scan.substring(0, conf.TRIP_LABEL_PREAMBLE_LENGTH),
                    ignoreCase = true
                )
        ) {
            scan = "[" + scan.substring(conf.TRIP_LABEL_PREAMBLE_LENGTH)
        } else if (conf.CONVEYANCE_LABEL && !conf.CONVEYANCE_LABEL_PREAMBLE
                .equals("null", ignoreCase = true) && conf.CONVEYANCE_LABEL_PREAMBLE_LENGTH > 0
            && conf.CONVEYANCE_LABEL_PREAMBLE_LENGTH < scan.length && conf.CONVEYANCE_LABEL_PREAMBLE
                .startsWith(
                    scan.substring(0, conf.CONVEYANCE_LABEL_PREAMBLE_LENGTH),
                    ignoreCase = true
                )
        ) {
            scan = "|" + scan.substring(conf.CONVEYANCE_LABEL_PREAMBLE_LENGTH)
        }
        handleScannedLabel(scan)
    }

    /**
     * Uses the typed getSerializableExtra from API 33 and the untyped call with a cast below that.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T : Serializable> getSerializableExtraCompat(intent: Intent, key: String, m_class: Class<T>): T =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) intent.getSerializableExtra(key, m_class)!!
        else intent.getSerializableExtra(key) as T
}
