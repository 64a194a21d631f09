/*
 * Takes a scanned or typed barcode, classifies it as a master label, a package label or neither
 * using the preamble settings in the application's crossdock config, writes the normalised value
 * into the input field and sends a crossdock request through the network fragment. The radio group
 * chooses between the inbound and outbound action. The requestInFlight flag blocks a second
 * request until clearState resets it. The server's JSON reply comes back through notifyStatus. On
 * error it shows a dialog; otherwise it marks packages as scanned and opens
 * ReceivingLoadingActivity with the results, whether the scan was a master label, and the scanned
 * text.
 */
package corp.logistics.matrixmobilescan.crossdock

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.PersistableBundle
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.RadioGroup
import app.ui.binding.RadioFormBinding
import com.google.gson.JsonSyntaxException
import app.core.DeviceUtils
import app.core.ScanActivity
import corp.logistics.matrix.core.ConnectivityController
import corp.logistics.matrix.core.NetworkFragment
import corp.logistics.matrixmobilescan.CrossdockEndpoints
import corp.logistics.matrixmobilescan.DomainObjects.CrossdockRequest
import corp.logistics.matrixmobilescan.DomainObjects.CrossdockResponse
import corp.logistics.matrixmobilescan.DomainObjects.MBLXDockPkg
import corp.logistics.matrixmobilescan.DomainObjects.MatrixMobileCrossdockResponse
import corp.logistics.matrixmobilescan.MobileScanApplication
import corp.logistics.matrixmobilescan.MobileUtils
import corp.logistics.matrixmobilescan.R
import app.ui.CrossdockUtils

class GatewayActivity : ScanActivity(), ConnectivityController {

	private lateinit var mNetworkFragment: NetworkFragment

	/**
	 * Set by processScan on every scan. sendPackageRequest reads it to fill MASTER_LABEL or
	 * PACKAGE_LABEL, and notifyStatus passes it on as isMasterBol.
	 */
	private var isMasterLabel = false
	/**
	 * Set true only in startRequest and cleared only in clearState. While it is true, further
	 * requests are silently dropped.
	 */
	private var requestInFlight = false

	lateinit var binding: RadioFormBinding

	private var connectivityManager: ConnectivityManager? = null
	/**
	 * True while the first radio button is checked, which is the starting state. It picks IB_VAS
	 * or OB_VAS and the receiving or loading mode.
	 */
	private var receiving = true

	//region Override Methods
	override fun showScanError(data: String) {
		// Scanner input goes straight into the same path as typed input.
		processScan(data)
	}

	private fun processScan(data: String) {

		// Non-blank data is used as given, without trimming. Blank data falls back to the input
		// field's text. If that is blank too, the field gets focus and no request is sent.
		val barcode = when {
			data.trim().isNotEmpty() -> data
			binding.inputField.text?.trim().isNullOrEmpty() -> {
				binding.inputField.requestFocus()
				return
			}
			else -> binding.inputField.text.toString()
		}

		// The preamble settings used below come from the application's config document.
		val app: MobileScanApplication = bluetoothHelper as MobileScanApplication
		val response: MatrixMobileCrossdockResponse = app.configDataDoc.CrossdockResponse

		// Master match: the flag is on, the preamble is not the text "null", its length is
		// positive and shorter than barcode, and the first that-many barcode characters are a
		// case-insensitive start of the preamble. With preamble "MB" of length 2, "mb12345"
		// matches.
		val barcodeIsMaster = (response.MASTER_LABEL
			&& !response.MASTER_LABEL_PREAMBLE.equals("null", true)
			&& response.MASTER_LABEL_PREAMBLE_LENGTH > 0
			&& response.MASTER_LABEL_PREAMBLE_LENGTH < barcode.length
			&& response.MASTER_LABEL_PREAMBLE.startsWith(barcode.substring(0, response.MASTER_LABEL_PREAMBLE_LENGTH), true))

		// This is the same test applied to the package fields. When both tests match, the master
		// branch wins because it is checked first.
		val barcodeIsPackage = (response.PACKAGE_LABEL
			&& !response.PACKAGE_LABEL_PREAMBLE.equals("null", true)
			&& response.PACKAGE_LABEL_PREAMBLE_LENGTH > 0
			&& response.PACKAGE_LABEL_PREAMBLE_LENGTH < barcode.length
			&& response.PACKAGE_LABEL_PREAMBLE.startsWith(barcode.substring(0, response.PACKAGE_LABEL_PREAMBLE_LENGTH), true))

		if (barcodeIsMaster) {
			isMasterLabel = true
			var mData: String = barcode

			// With preamble length 2, "MB12345" becomes "12345" before the check-digit step.
			if (response.MASTER_LABEL_STRIP_PREAMBLE) {
				mData = mData.substring(response.MASTER_LABEL_PREAMBLE_LENGTH)
			}

			val stripped = MobileUtils.stripCheckDigit(mData, response.MASTER_LABEL_USE_CHECK_DIGIT, true)
			// The field text is the value that sendPackageRequest reads and sends.
			binding.inputField.setText(stripped)

			sendPackageRequest()

		} else if (barcodeIsPackage) {
			isMasterLabel = false
			// The package preamble is removed whenever it matches; no strip flag is consulted.
			// With length 3, "PKG998" becomes "998".
			val pData: String = barcode.substring(response.PACKAGE_LABEL_PREAMBLE_LENGTH)
			val stripped = MobileUtils.stripCheckDigit(pData, response.PACKAGE_LABEL_USE_CHECK_DIGIT, true)
			binding.inputField.setText(stripped)

			sendPackageRequest()

		} else {
			// A barcode that matches neither preamble is sent unchanged as a package label.
			isMasterLabel = false
			binding.inputField.setText(barcode)
			sendPackageRequest()
		}
	}

	override fun clearState() {
		// Hides the progress bar and allows the next request to go out.
		DeviceUtils.crossFadeViews(this, binding.contentLayout, binding.progressBar, false)
		requestInFlight = false
	}

	override fun updateState(progress: Int, requests: Int) {
	}

	override fun setConnectivityManager(cm: ConnectivityManager?) {
		connectivityManager = cm
	}

	override fun getConnectivityManager(): ConnectivityManager? = connectivityManager

	public override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		binding = RadioFormBinding.inflate(this.layoutInflater)
		val mainView: View = binding.root
		setContentView(mainView)

		// startRequest sends its JSON through this fragment to the packages-for-VAS endpoint.
		mNetworkFragment = NetworkFragment.getOrCreate(supportFragmentManager, CrossdockEndpoints.getPackagesForVasUrl())

		val rg = findViewById<RadioGroup>(R.id.radio_group)
		rg.setOnCheckedChangeListener { _, checkedId ->
			receiving = checkedId == R.id.first_radio_button
		}

		// Done, or IME_NULL from a hardware Enter, with non-blank text calls processScan(""), so
		// the typed field text is used. Returning true consumes the event.
		binding.inputField.setOnEditorActionListener { view, actionId, _ ->
			if ((actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_DONE) && !view.text.isNullOrBlank()) {
				processScan("")
				true
			} else false
		}

		// The screen stays on while the application is active or the device is charging.
		if (MobileScanApplication.getInstance().isActive || CrossdockUtils.isCharging(this)) {
			window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
		}

		// The activity is locked to portrait unless the landscape resource flag is set.
		if (!resources.getBoolean(R.bool.landscape_orientation)) {
			requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
		}
	}

	public override fun onRestoreInstanceState(savedInstanceState: Bundle?, persistentState: PersistableBundle?) {
		super.onRestoreInstanceState(savedInstanceState, persistentState)
		MobileUtils.saveSession(savedInstanceState)
	}

	override fun onSaveInstanceState(outState: Bundle, outPersistentState: PersistableBundle) {
		super.onSaveInstanceState(outState, outPersistentState)
		MobileUtils.saveSession(outState)
	}

	override fun notifyStatus(result: String) {

		// Malformed JSON becomes an error response with errorCode 1 and a message holding the
		// parser message plus the raw body, so it falls into the dialog branch.
		val response = try {
			DeviceUtils.createGson().fromJson(result, CrossdockResponse::class.java)
		} catch (ex: JsonSyntaxException) {
			CrossdockResponse().apply {
				errorMessage = ex.message + "\n" + result
				errorCode = 1
			}
		}

		// Any positive errorCode shows the dialog and leaves the input field as it was.
		if (response.errorCode > 0) {
			androidx.appcompat.app.AlertDialog.Builder(this)
				.setMessage(response.errorMessage)
				.setTitle("Error")
				.setPositiveButton("Ok", null)
				.show()

		} else {
			// The scanned text is sent on as masterId, and the field is emptied for the next scan.
			val originalScan = binding.inputField.text
			binding.inputField.setText("")
			CrossdockUtils.linkPackagesToRoutings(response)

			response.PACKAGES?.let { listPackages ->
				for (mDockPkg in listPackages) {
					// A package counts as already scanned when its milestone instance id is not
					// null.
					mDockPkg.isScanned = !mDockPkg.MILESTONE_INSTANCE_IDIsNull
				}
			}
			// The receiving radio choice decides between the GatewayReceiving and GatewayLoading
			// modes.
			ReceivingLoadingActivity.start(
				context = this,
				packages = response.PACKAGES,
				milestones = response.MILESTONES,
				receivingMode = if (receiving) ReceivingLoadingActivity.ReceivingMode.GatewayReceiving else ReceivingLoadingActivity.ReceivingMode.GatewayLoading,
				conveyance = null,
				goodsConditions = response.GOODS_CONDITIONS,
				isMasterBol = isMasterLabel,
				masterId = originalScan.toString())

		}
	}
	//endregion

	//region Send Data
	private fun sendPackageRequest() {
		// Any exception while building or starting the request is shown in a dialog and printed.
		// The input field is left unchanged.
		try {
			val request = CrossdockUtils.buildCrossdockRequest()

			request.ACTION = if (receiving) "IB_VAS" else "OB_VAS"

			val pkg = MBLXDockPkg().apply {
				// A master label sets MASTER_LABEL and marks MASTER_SCANNED "Y"; otherwise only
				// PACKAGE_LABEL is set. Both take the trimmed field text.
				when (isMasterLabel) {
					true -> {
						MASTER_LABEL = binding.inputField.text?.trim().toString()
						MASTER_SCANNED = "Y"
					}
					false -> PACKAGE_LABEL = binding.inputField.text?.trim().toString()
				}
			}
			request.PACKAGES.add(pkg)

			startRequest(request)
		} catch (ex: Exception) {
			AlertDialog.Builder(this)
				.setTitle("Error")
				.setMessage("Error getting Package: " + ex.message)
				.setPositiveButton(android.R.string.ok, null)
				.show()
			ex.printStackTrace()
		}
	}

	private fun startRequest(request: CrossdockRequest) {
		// A request that arrives while one is already pending is ignored, not queued.
		if (!requestInFlight) {
			requestInFlight = true
			// The progress view is shown before the JSON is handed to the network task.
			DeviceUtils.crossFadeViews(this, binding.contentLayout, binding.progressBar, true)
			val json = DeviceUtils.createGson().toJson(request)
			mNetworkFragment.startTask(json)
		}
	}

	//endregion

	companion object {
		fun start(context: Context) {
			// The activity is launched with no extras.
			val starter = Intent(context, GatewayActivity::class.java)
			context.startActivity(starter)
		}
	}
}
