package corp.logistics.matrixmobilescan.crossdock

import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.ArrayAdapter
import android.widget.FrameLayout
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import app.core.DeviceUtils
import app.core.ScanActivity
import app.ui.binding.CoordinatorScreenBinding
import corp.logistics.matrix.core.ConnectivityController
import corp.logistics.matrix.core.NetworkFragment
import corp.logistics.matrix.domainobjects.MBLPackageGC
import corp.logistics.matrixmobilescan.DomainObjects.CrossdockRequest
import corp.logistics.matrixmobilescan.DomainObjects.CrossdockResponse
import corp.logistics.matrixmobilescan.DomainObjects.LocationAreaFunctionType
import corp.logistics.matrixmobilescan.DomainObjects.MBLBlindReceipt
import corp.logistics.matrixmobilescan.DomainObjects.MBLXDockLocationArea
import corp.logistics.matrixmobilescan.DomainObjects.MBLXDockPkg
import corp.logistics.matrixmobilescan.DomainObjects.MatrixMobileCrossdockResponse
import corp.logistics.matrixmobilescan.DomainObjects.ShipmentPkgScan
import corp.logistics.matrixmobilescan.MobileScanApplication
import corp.logistics.matrixmobilescan.MobileScanEndpoints
import corp.logistics.matrixmobilescan.MobileUtils
import network.RequestSender
import kotlin.properties.Delegates

class ReceivingLoadingActivity : ScanActivity(), XDockPkgFragment.OnListFragmentInteractionListener, PkgLocationDialogFragment.OnLocationSelectedListener, ConnectivityController, ModeFragment.OnModeListener, PkgReviewFragment.OnPkgFragmentInteractionListener, ConveyanceIdFragment.OnConveyanceListener, CloseLoadDialog.CloseLoadListener,
	LocationFragment.OnFragmentInteractionListener, DirectReceivingFragment.OnDirectReceivingFragmentListener, GcListFragment.OnGCFragmentRemoveListener, AddGoodsConditionDialog.AddGoodsConditionListener {
	private val handler = Handler(Looper.getMainLooper())
	private val onScanRunnable = Runnable { configureWindow() }
	private val failureRunnable = Runnable { refreshTrip() }
	private val clearPendingRunnable = Runnable { clearPending() }
	private val viewModel: CrossdockViewModel by viewModels()
	private var displayItems: MutableList<Any> = ArrayList()
	private val actionLabel = "Add Goods Condition"
	private val pendingScansTitle = "Pending Scans"
	private var goodsConditions: ArrayList<Any> = ArrayList()
	private var errorMessage = ""
	/**
	 * Reading reasonCode before it is assigned throws.
	 */
	private var reasonCode: Int by Delegates.notNull()
	private var bondMessage = ""

	// Applies package updates pushed from the server to the current list
	private val messageListener: BroadcastReceiver = object: BroadcastReceiver() {
		override fun onReceive(context: Context, intent: Intent) {
			val pushData = intent.getStringExtra("pushData")
			Log.d("receiver", "Got broadcast message")
			val resp: CrossdockResponse = DeviceUtils.createGson().fromJson(pushData, CrossdockResponse::class.java)

			// Trip counts and mode are applied before any package, even when the push carries no
			// packages.
			applyTripCounts(resp)
			applyResponseMode(resp)

			if (resp.PACKAGES != null) {
				if (resp.PACKAGES!!.size > 0) {
					for (pkg in resp.PACKAGES!!) {
						// Finds the local copy of the pushed package by EM_SHIPMENT_PACKAGE_ID; it
						// is null when the package is not in the list yet.
						scanPkg = viewModel.packages.value?.firstOrNull { it.EM_SHIPMENT_PACKAGE_ID == pkg.EM_SHIPMENT_PACKAGE_ID }
						selectedPkg = pkg
						scanPkg?.isPending = false

						val cacheValue = cache
						// When a scan cache exists, the per-shipment count is copied onto the
						// incoming package by EM_SHIPMENT_ID; an absent key sets it to null.
						if (cacheValue != null && cacheValue.isNotEmpty()) {
							pkg.pkgCountScan = cacheValue[pkg.EM_SHIPMENT_ID]
						}
						// A package already in work whose update has no milestone instance ends
						// the whole broadcast here, so later packages in the same push are not
						// applied.
						if (scanPkg != null && scanPkg!!.isInWork && pkg.MILESTONE_INSTANCE_IDIsNull) {
							return
						}

						// Only an ADD action allows processing; the flag is set before
						// applyPackageUpdate so that call sees it.
						canProcess = resp.ACTION == "ADD"
						applyPackageUpdate(resp, pkg)
						// With location areas in use, a package now in a different area is
						// appended as a separate entry, marked scanned when it carries a milestone
						// instance.
						if (hasLocationArea && scanPkg != null) {
							if (scanPkg!!.LOCATION_AREA_ID != pkg.LOCATION_AREA_ID) {
								pkg.scanned = !pkg.MILESTONE_INSTANCE_IDIsNull

								viewModel.packages.value?.add(pkg)
							}
						}

						viewModel.updatePackage(pkg)
					}
				}
			}
		}

	}

	enum class ReceivingMode {
		Receiving, Loading, BlindReceiving, DirectReceiving, GatewayReceiving, GatewayLoading, DirectStaging
	}

	private enum class DownloadType {
		Normal, CreateBlind, VerifyBlind, CancelBlind, GetBlindForReview,
		AddRemoveFromTrip, VASGateway, GetLocationPackages, InsertPackageGC, DeletePackageGC
	}

	lateinit var binding: CoordinatorScreenBinding
	private lateinit var mMode: ReceivingMode
	lateinit var adapter: ArrayAdapter<*>
	private var scanPkg: MBLXDockPkg? = null
	lateinit var selectedPkg: MBLXDockPkg
	private var canProcess: Boolean = false
	private var complete: Boolean = false
	private var blindReceipt: MBLBlindReceipt? = null

	private var nextLegs: ArrayList<Any>? = null
	private var hasLocationArea = false

	private var connectivityManager: ConnectivityManager? = null
	private var bottomFragment: PkgLocationDialogFragment? = null
	private var networkFragment: NetworkFragment? = null

	private var locationArea: MBLXDockLocationArea? = null
	private var downloadType: DownloadType? = null
	private var finishPending: Boolean = false
	private lateinit var mLabel: String

	private var bondLoaded = false
	private var milestones: ArrayList<Any>? = null
	private var freightBonds: ArrayList<Any>? = null
	private var isExiting: Boolean = false
	private var exitAfter: Boolean = false

	private var mainLayout: FrameLayout? = null
	private var goodsCondition: MBLPackageGC? = null
	private var cache: HashMap<Any, ShipmentPkgScan>? = null

	private fun onResetBlindConfirmed(dialog: DialogInterface) {
		resetBlind()
		dialog.dismiss()
	}

	private fun onLocationAreaSelected(area: MBLXDockLocationArea) {
		binding.locationAreaText.text = area.LOCATION_AREA_NAME
		setLoading(false)
		locationArea = area
	}

	private fun onExitConfirmed(dialog: DialogInterface) {
		dialog.dismiss()
		finish()
	}

	private fun onNextClicked(view: View) {
		if (mMode != ReceivingMode.BlindReceiving) {
			confirmContinueTrip()
		} else {
			reviewBlindReceipt()
		}
	}

	// In receiving, a label found in an alternate area opens that label instead of showing the message
	private fun handleLabelResponse(label: String, response: MatrixMobileCrossdockResponse) {
		// Without an XDockPkgFragment in the fragment manager, the label message is always shown.
		val fragment = supportFragmentManager.fragments.firstOrNull { it is XDockPkgFragment } as XDockPkgFragment?
		if (fragment != null && fragment.listType == XDockPkgFragment.ListType.Scanned && response.ALTERNATE_AREA) {
			// An alternate-area response in the Scanned list needs locationAreaFunction set, or
			// the !! throws.
			if (viewModel.locationAreaFunction.value!! == LocationAreaFunctionType.Receiving) {
				navigateToLabel(label)
				return
			}
		}
		showLabelMessage(label)
	}

	private fun onSearchClicked(view: View) {
		openSearch()
	}

	private fun showRelatedPackagesMessage(relatedMove: Boolean, list: List<*>) {
		if (relatedMove) {
			showMessage("${list.size} related packages needs to be moved", true)
		} else {
			// One item reads "1 item"; three read "3 items".
			showMessage("${list.size} ${if (list.size > 1) "items" else "item"} is in quarantine", true)
		}
	}

	private fun clearAndFinish() {
		(app as MobileScanApplication).activeTrip = null
		finish()
	}

	private fun onBlindReceiptConfirmed(list: List<*>?, request: CrossdockRequest) {
		// A null or empty review list cancels the blind receipt and any items verify it; the back
		// stack is popped right after sending, without waiting for the response.
		if (list != null && !list.isEmpty()) {
			sendRequest(request, MobileScanEndpoints.verifyBlindUrl(), DownloadType.VerifyBlind)
		} else {
			sendRequest(request, MobileScanEndpoints.cancelBlindUrl(), DownloadType.CancelBlind)
		}
		supportFragmentManager.popBackStack()
	}

	private fun confirmExit() {
		// Gateway modes confirm before finishing, blind receiving confirms and then resets the
		// receipt instead of finishing, and other modes leave directly, all only when
		// canExit(true) passes.
		if (canExit(true)) {
			if (mMode == ReceivingMode.GatewayReceiving || mMode == ReceivingMode.GatewayLoading) {
				AlertDialog.Builder(this)
						.setTitle(if (mMode == ReceivingMode.GatewayReceiving) "Receiving" else "Loading")
						.setMessage("Are you sure you want to exit label $mLabel?")
						.setNegativeButton(android.R.string.cancel) { di: DialogInterface, i: Int -> di.dismiss() }
						.setPositiveButton("Exit") { dialog: DialogInterface, _: Int ->
							dialog.dismiss()
							finish()
						}
						.show()
			} else {
				if (mMode == ReceivingMode.BlindReceiving) {
					AlertDialog.Builder(this)
							.setTitle("Blind Receipt")
							.setMessage("Are you sure you want to exit Blind Receiving?")
							.setNegativeButton(android.R.string.cancel) { dialog: DialogInterface, _: Int ->
								dialog.dismiss()
							}
							.setPositiveButton("Exit") { dialog: DialogInterface, _: Int ->
								resetBlind()
								dialog.dismiss()
							}
							.show()
				} else {
					leaveScreen()
				}
			}
		}
	}

	private fun onBlindReviewCancelled() {
		supportFragmentManager.popBackStack()
	}

	// Sends the scans stored while offline and clears their pending state
	private fun sendPendingScans() {
		for (id in MobileUtils.pendingScanIds()) {
			val request = MobileUtils.getPendingRequest(id)
			// Receiving and GatewayReceiving post to the receive URL; every other mode, including
			// blind and direct ones, posts to the load URL.
			val url = if (mMode != ReceivingMode.Receiving) {
				if (mMode != ReceivingMode.GatewayReceiving) {
					MobileScanEndpoints.loadScanUrl()
				} else {
					MobileScanEndpoints.receiveScanUrl()
				}
			} else {
				MobileScanEndpoints.receiveScanUrl()
			}
			val json = DeviceUtils.createGson().toJson(request)
			RequestSender.send(this, url, json)
			// Each stored scan is deleted right after send is called for it, so it is not sent
			// again on the next pass.
			MobileUtils.deletePendingScan(id.toInt())
		}
		// Pending flags are cleared for the whole list after the loop, and the view model is
		// updated once using the first package.
		val pending = viewModel.packages.value!!.filter { it.isPending }
		for (pkg in pending) {
			pkg.isPending = false
		}
		viewModel.updatePackage(viewModel.packages.value!![0])
	}

	private fun scanPackageAction(pkg: MBLXDockPkg, action: String) {
		val packageLabel = pkg.PACKAGE_LABEL
		val scanMode = (app as MobileScanApplication).crossdockSession.CrossdockResponse.SCAN_MODE
		val missing = action == "Missing"
		val undo = action == "Undo"
		// The package id is sent only for a package without a label; otherwise the label
		// identifies it.
		val packageId: Int? = if (pkg.PACKAGE_LABEL == null) pkg.EM_SHIPMENT_PACKAGE_ID else null
		val direct = mMode == ReceivingMode.DirectReceiving || mMode == ReceivingMode.DirectStaging
		// addToWork is true only in the two direct modes with the exact "Add to My Work" action.
		val addToWork = if (mMode == ReceivingMode.DirectReceiving || mMode == ReceivingMode.DirectStaging) {
			action == "Add to My Work"
		} else {
			false
		}
		handleScan(packageLabel, false, scanMode, missing, undo, packageId, direct, addToWork)
	}

}
