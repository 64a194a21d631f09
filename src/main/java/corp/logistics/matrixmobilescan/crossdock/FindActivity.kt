/*
 * A barcode lookup screen: text entered in the single input field is checked against the
 * configured master-label preamble, wrapped in a one-package FIND request, serialized with Gson
 * and handed to a retained NetworkFragment whose URL is switched per request between the
 * master-label and package-label endpoints. The JSON reply arrives in notifyStatus, which either
 * shows an error dialog or fills the RecyclerView with a PackageAdapter and a result count. The
 * searchInProgress flag is set only in sendFindRequest and cleared only in clearState, so a new
 * request starts only after clearState has run. The two menu items toggle on-screen keyboard mode,
 * persist it under "on_screen_keyboard" and mirror it in the application's isEnabled flag, which
 * onCreate and onPrepareOptionsMenu read back.
 */
package corp.logistics.matrixmobilescan.crossdock

import android.content.Context
import android.content.pm.ActivityInfo
import android.net.ConnectivityManager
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
import androidx.recyclerview.widget.LinearLayoutManager

import app.core.DeviceUtils
import app.core.ListDividerDecoration
import app.core.ScanActivity

import app.ui.CrossdockUtils
import app.ui.PackageAdapter
import app.ui.binding.ProfileFormBinding

import androidx.preference.PreferenceManager

import corp.logistics.matrix.core.ConnectivityController
import corp.logistics.matrix.core.NetworkFragment
import corp.logistics.matrixmobilescan.CrossdockEndpoints
import corp.logistics.matrixmobilescan.DomainObjects.CrossdockResponse
import corp.logistics.matrixmobilescan.DomainObjects.MBLXDockPkg
import corp.logistics.matrixmobilescan.MobileScanApplication
import corp.logistics.matrixmobilescan.MobileUtils
import corp.logistics.matrixmobilescan.R

import java.util.Date

class FindActivity : ScanActivity(), ConnectivityController {
    lateinit var binding: ProfileFormBinding
    private var connectivityManager: ConnectivityManager? = null
    private lateinit var networkFragment: NetworkFragment
    private var searchInProgress = false
    private var packages: ArrayList<MBLXDockPkg>? = null
    private var optionsMenu: Menu? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ProfileFormBinding.inflate(layoutInflater)
        setContentView(binding.root)
        if (!(bluetoothHelper as MobileScanApplication).isEnabled) MobileUtils.setTextInput(binding.passwordField)
        binding.titleText.text = "Results"
        binding.titleText.visibility = View.INVISIBLE
        binding.titleText.textSize = 18f
        binding.emailLayout.hint = "Enter Barcode"
        binding.emailLayout.helperText = "Enter a Master or Package label you want to find"
        binding.passwordField.inputType = InputType.TYPE_CLASS_TEXT
        binding.passwordField.setOnEditorActionListener { v, actionId, event ->
            onSearchEditorAction(this@FindActivity, v, actionId, event)
        }
        binding.passwordLayout.visibility = View.GONE
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.addItemDecoration(ListDividerDecoration(this))
        // The fragment starts on the master-label URL, but sendFindRequest calls setUrl before
        // every startTask, so this initial URL is not what decides the endpoint.
        networkFragment = NetworkFragment.getOrCreate(
            supportFragmentManager, CrossdockEndpoints.getPackagesForMasterLabelUrl()
        )
        if (MobileScanApplication.getInstance().isActive || CrossdockUtils.isCharging(this)
        ) window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        if (!resources.getBoolean(R.bool.allow_landscape)) requestedOrientation =
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_activity_profile, menu)
        optionsMenu = menu
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val imm = this.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        val sharedPref = PreferenceManager.getDefaultSharedPreferences(this)
        when (item.itemId) {
            R.id.action_keyboard_on_screen -> {
                sharedPref.edit()
                    .putBoolean("on_screen_keyboard", true).apply()
                MobileUtils.setNumericInput(binding.passwordField)
                binding.passwordField.inputType = InputType.TYPE_CLASS_TEXT
                imm.showSoftInput(binding.passwordField, InputMethodManager.SHOW_IMPLICIT)
                (bluetoothHelper as MobileScanApplication).isEnabled = true
                item.isVisible = false
                // Relies on menu_activity_profile listing the keyboard-on item at index 0 and the
                // keyboard-off item at index 1; the same positions are used in the other branch
                // and in onPrepareOptionsMenu.
                optionsMenu?.getItem(1)?.isVisible = true
            }
            R.id.action_keyboard_off_screen -> {
                sharedPref.edit()
                    .putBoolean("on_screen_keyboard", false).apply()
                MobileUtils.setTextInput(binding.passwordField)
                imm.hideSoftInputFromWindow(binding.passwordField.windowToken, 0)
                (bluetoothHelper as MobileScanApplication).isEnabled = false
                item.isVisible = false
                optionsMenu?.getItem(0)?.isVisible = true
            }
            else -> {}
        }
        // Both branches fall through to the superclass, so its result is returned even for items
        // handled here.
        return super.onOptionsItemSelected(item)
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // Reapplies the persisted mode each time the menu is prepared; when the mode is off
        // nothing is changed here, so the visibility set in the resource or by the last menu click
        // stays.
        if ((bluetoothHelper as MobileScanApplication).isEnabled) {
            menu.getItem(0).isVisible = false
            menu.getItem(1).isVisible = true
        }
        return super.onPrepareOptionsMenu(menu)
    }

    override fun updateState(progress: Int, percent: Int) {}

    override fun setConnectivityManager(cm: ConnectivityManager?) {
        connectivityManager = cm
    }

    override fun getConnectivityManager(): ConnectivityManager? = connectivityManager
    /**
     * Undoes what sendFindRequest does before a search, re-enabling searches and cross-fading back
     * with false.
     */
    override fun clearState() {
        searchInProgress = false
        val mainContent = binding.contentLayout
        val pgbLoading = binding.progressBar
        DeviceUtils.crossFadeViews(this, mainContent, pgbLoading, false)
    }

    /**
     * A non-null string is treated as a label to look up, not an error message; only null goes to
     * the base handling. Manual entry reaches this method through onSearchEditorAction.
     */
    override fun showScanError(str: String?) {
        if (str != null) {
            sendFindRequest(str)
        } else {
            super.showScanError(str)
        }
    }

    private fun sendFindRequest(str: String) {
        var bMasterLabel = false
        val cfg = (bluetoothHelper as MobileScanApplication).configDataDoc.CrossdockResponse
        // A preamble of "null" in any case turns detection off. Example: preamble "MX", length 2,
        // input "mx12345": the first two characters "mx" match the start of "MX" ignoring case, so
        // the input counts as a master label. The length check keeps substring from throwing on
        // short input.
        if (cfg.MASTER_LABEL && !cfg.MASTER_LABEL_PREAMBLE.equals("null", true)) {
            if (str.length >= cfg.MASTER_LABEL_PREAMBLE_LENGTH && cfg.MASTER_LABEL_PREAMBLE.startsWith(
                    str.substring(0, cfg.MASTER_LABEL_PREAMBLE_LENGTH),
                    true
                )
            ) {
                bMasterLabel = true
            }
        }

        // Initialize the request
        val req = CrossdockUtils.buildCrossdockRequest()
        val pkg = MBLXDockPkg()

        // Strip the preamble and any check digits from the label if we need to
        val label =
            if (bMasterLabel && cfg.MASTER_LABEL_STRIP_PREAMBLE) str.substring(cfg.MASTER_LABEL_PREAMBLE_LENGTH) else str
        pkg.MASTER_LABELIsNull = !bMasterLabel
        pkg.PACKAGE_LABELIsNull = bMasterLabel
        // Only master labels pass through check-digit stripping, driven by the configured flag.
        pkg.MASTER_LABEL =
            if (bMasterLabel) MobileUtils.stripCheckDigit(
                label,
                cfg.MASTER_LABEL_USE_CHECK_DIGIT,
                true
            ) else ""
        pkg.EVENT_DATETIME = Date()
        // The raw scanned text is sent, so neither preamble nor check-digit stripping applies to
        // package labels.
        pkg.PACKAGE_LABEL = if (bMasterLabel) "" else str

        // Send the request
        req.PACKAGES = arrayListOf(pkg)
        req.ACTION = "FIND"
        // While a search is running, the request built above is dropped, not queued.
        if (!searchInProgress) {
            searchInProgress = true
            val mainContent = binding.contentLayout
            val pgbLoading = binding.progressBar
            // Shows the progress bar over the content; clearState reverses it with false.
            DeviceUtils.crossFadeViews(this, mainContent, pgbLoading, true)
            networkFragment.setUrl(
                if (bMasterLabel) CrossdockEndpoints.getPackagesForMasterLabelUrl() else CrossdockEndpoints.getPackagesForPackageLabelUrl())
            networkFragment.startTask(DeviceUtils.createGson().toJson(req))
        }
    }

    override fun notifyStatus(msg: String) {
        try {
            val response = DeviceUtils.createGson().fromJson(msg, CrossdockResponse::class.java)
            // Both conditions are needed: a positive errorCode with an empty message falls through
            // and is shown as a normal result.
            if (response.errorCode > 0 && response.errorMessage.isNotEmpty()) {
                // An error occurred, show a dialog
                AlertDialog.Builder(this).setTitle("Error").setMessage(response.errorMessage)
                    .setPositiveButton(android.R.string.ok, null).show()
                return
            }
            binding.titleText.visibility = View.VISIBLE
            if (!response.PACKAGES.isNullOrEmpty()) {
                packages = response.PACKAGES
                binding.recyclerView.adapter = PackageAdapter(
                    response.PACKAGES,
                    response.MILESTONES,
                    response.MILESTONE_LISTITEMS
                )
                // The field is cleared only when packages were found, so a label that found
                // nothing stays in the field for editing.
                binding.passwordField.setText("")
            } else {
                // An empty or missing list is shown as one placeholder row whose PACKAGE_LABEL
                // holds the message, with no milestone data.
                binding.recyclerView.adapter = PackageAdapter(
                    arrayListOf(
                        MBLXDockPkg(
                            PACKAGE_LABEL = "Cant find any packages with that label!"
                        )
                    ), null, null
                )
            }
            // For example, three returned packages give "Results - 3"; the placeholder case gives
            // "Results - 0".
            binding.titleText.text =
                "Results - " + if (!response.PACKAGES.isNullOrEmpty()) response.PACKAGES!!.size else 0
        } catch (e: Exception) {
            e.printStackTrace()
            // Any parse or UI failure shows the raw response text, which helps when the server
            // returns something that is not a CrossdockResponse.
            AlertDialog.Builder(this).setTitle("Error").setMessage(msg)
                .setPositiveButton(android.R.string.ok, null).show()
        }
    }

    companion object {
        /**
         * Handles the Done action or IME_NULL (the Enter key) on the input field: non-blank text
         * is trimmed and passed to showScanError so it follows the same lookup path as scanned
         * input, and true consumes the event; any other action, or blank text, returns false so
         * default handling goes on.
         */
        private fun onSearchEditorAction(
            activity: FindActivity,
            v: TextView,
            actionId: Int,
            event: KeyEvent?
        ): Boolean {
            if (actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_DONE) {
                if (v.text != null && !v.text.isBlank()) {
                    // Process the barcode manually
                    activity.showScanError(v.text.trim().toString())
                    return true
                }
            }
            return false
        }
    }
}
