package corp.logistics.matrixmobilescan

import android.content.Intent
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.preference.PreferenceManager
import app.core.DeviceUtils
import app.ui.binding.PageDetailBinding
import app.update.UpdateCallback
import app.update.UpdateFragment
import corp.logistics.matrix.core.ConnectivityController
import corp.logistics.matrix.core.DomainObjects.MatrixMobileUserDoc
import corp.logistics.matrix.core.NetworkFragment
import corp.logistics.matrixmobilescan.DomainObjects.MatrixMobileScanConfigDataDoc
import io.reactivex.rxjava3.disposables.Disposable
import login.LoginViewModel
import login.LoginViewModel.LoginAction

/**
 * The launcher: the sign-in screen. LoginViewModel checks the fields and asks the server through
 * the network fragment; this screen shows its events and hands each server answer back to it by
 * the kind of request that is pending. As the screen comes up, the update fragment checks for a
 * new version; the user updates (it is downloaded and handed to the installer, its progress shown
 * under the sign-in button) or declines an optional one. A required one blocks signing in: an
 * attempt offers it again, and the Dashboard is not opened.
 */
class LoginActivity : AppCompatActivity(), ConnectivityController, UpdateCallback {

    private val viewModel: LoginViewModel by viewModels()
    private lateinit var binding: PageDetailBinding
    private var events: Disposable? = null
    private var connectivityManager: ConnectivityManager? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_login)
        binding.setViewModel(viewModel)
        binding.lifecycleOwner = this
        binding.footerText.text = getString(R.string.version_label, MobileScanApplication.getInstance().versionName)
        viewModel.setPrefs(PreferenceManager.getDefaultSharedPreferences(this))
        // the on-screen keyboard choice the scan screens' menus saved on this device
        MobileScanApplication.getInstance().isEnabled = viewModel.prefs.getBoolean(viewModel.keyboardPrefKey, false)
        viewModel.setNetworkFragment(NetworkFragment.getOrCreate(supportFragmentManager, CrossdockEndpoints.authenticateUserUrl()))
        viewModel.setNavigator(UpdateFragment.getInstance(supportFragmentManager))
        events = viewModel.dispatcher.subscribe { onAction(it as LoginAction) }
        if (savedInstanceState == null) {
            supportFragmentManager.executePendingTransactions()
            checkForUpdates()
        }
    }

    private fun checkForUpdates() {
        viewModel.navigator.checkForUpdates(APP_NAME, packageManager.getPackageInfo(packageName, 0).versionCode)
    }

    override fun onDestroy() {
        events?.dispose()
        super.onDestroy()
    }

    private fun onAction(action: LoginAction) {
        when (action) {
            is LoginAction.ResetError -> {
                binding.secondInput.error = null
                binding.firstInput.error = null
            }
            is LoginAction.ShowUsernameError -> binding.secondInput.error = getString(R.string.error_field_required)
            is LoginAction.ShowPasswordError -> binding.firstInput.error = getString(R.string.error_invalid_password)
            is LoginAction.RequestFocusPassword -> binding.firstInput.requestFocus()
            is LoginAction.HideKeyBoard -> DeviceUtils.hideKeyboard(this, binding.firstInput)
            is LoginAction.ShowProgress -> binding.loadingBar.visibility = View.VISIBLE
            is LoginAction.RemoveFromDisk -> DeviceUtils.deleteFile(this, "ConfigDataDoc", false)
            is LoginAction.StartDashboardActivity -> if (!viewModel.isUpdateRequired) {
                startActivity(Intent(this, DashboardActivity::class.java))
                finish()
            }
            is LoginAction.UserSetupError -> showMessage(getString(R.string.error_user_setup))
            is LoginAction.NoBUDialog -> showMessage(getString(R.string.error_no_business_unit))
            is LoginAction.ShowConfigError -> showMessage(action.configDataDoc.errorMessage)
            is LoginAction.BUSelectAlert -> chooseBusinessUnit(action)
            is LoginAction.ShowUpdateRequired -> checkForUpdates()
        }
    }

    /** More than one business unit and none saved: the user picks one, then its configuration is asked for. */
    private fun chooseBusinessUnit(action: LoginAction.BUSelectAlert) {
        val units = action.userDoc.MobileUser.securityContext
        AlertDialog.Builder(this)
            .setTitle(R.string.setting_business_unit)
            .setCancelable(false)
            .setItems(units.map { it.businesS_UNIT_NAME }.toTypedArray()) { _, which ->
                action.userDoc.MobileUser.selectedBU = units[which]
                viewModel.prefs.edit().putString(viewModel.businessUnitIdKey, units[which].businesS_UNIT_ID.toString()).apply()
                viewModel.requestUserConfig(action.oldBU, action.oldCustId)
            }
            .show()
    }

    private fun showMessage(message: String?) {
        AlertDialog.Builder(this)
            .setTitle(R.string.app_name)
            .setMessage(message)
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }

    /** The server's answer (or the network fragment's error text) to the pending request. */
    override fun notifyStatus(s: String) {
        viewModel.setRequestInFlight(false)
        try {
            val gson = DeviceUtils.createGson()
            when (viewModel.pendingRequestType) {
                LoginViewModel.DownloadType.LOG_IN -> {
                    val userDoc = gson.fromJson(s, MatrixMobileUserDoc::class.java)
                    if (userDoc.errorCode != 0) showMessage(userDoc.errorMessage) else viewModel.onUserDocLoaded(userDoc)
                }
                LoginViewModel.DownloadType.CONFIG -> viewModel.onConfigLoaded(gson.fromJson(s, MatrixMobileScanConfigDataDoc::class.java))
                null -> Unit
            }
        } catch (e: Exception) {
            showMessage(s)
        }
    }

    override fun dismiss() {
        viewModel.loadingState.value = false
    }

    override fun showError(message: String) {
        viewModel.loadingState.value = false
        showMessage(message)
    }

    /** A required update leaves no retry: signing in waits for the new version. */
    override fun setRetryEnabled(enabled: Boolean) {
        binding.submitButton.isEnabled = enabled
        viewModel.setUpdateRequired(!enabled)
    }

    override fun updateProgress(stage: Int, percent: Int) {
        viewModel.loadingState.value = true
        viewModel.progressVisible.set(getString(R.string.update_progress, percent) + viewModel.ratioSuffix)
    }

    override fun onConnectivityManager(connectivityManager: ConnectivityManager) {
        this.connectivityManager = connectivityManager
    }

    override fun setConnectivityManager(cm: ConnectivityManager?) {
        connectivityManager = cm
    }

    override fun getConnectivityManager(): ConnectivityManager? = connectivityManager

    override fun clearState() {
        binding.loadingBar.visibility = View.GONE
    }

    override fun updateState(minusOne: Int, nw: Int) {
    }

    companion object {
        /** The app's name in the deployment server's versions.txt. */
        private const val APP_NAME = "MatrixMobileScan"
    }
}
