/*
 * Runs the crossdock scanning screen for receiving, loading, blind, gateway and direct modes,
 * turning barcode scans into package state changes and uploads. The companion start() puts the
 * mode and lists into intent extras and saves packages and milestones with
 * MobileUtils.saveCrossdockDoc, which onCreate reads back. A scan goes from showScanError through
 * handleScanResponse and handleScannedPackage into handleScan, which rewrites matching packages
 * with updateScannedPackage and passes them to submitPackages to upload or save locally.
 * sendRequest records mDownloadType so notifyStatus can route each reply, while CrossdockViewModel
 * holds the packages, areas and function type that most methods share.
 */
package corp.logistics.matrixmobilescan.crossdock

import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.graphics.Rect
import android.net.ConnectivityManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.KeyEvent
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.view.WindowInsets
import android.view.WindowManager
import android.widget.ArrayAdapter
import android.widget.FrameLayout
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.core.DeviceUtils
import app.core.ScanActivity
import app.ui.CrossdockUtils
import app.ui.LayoutFragment
import app.ui.ListViewModel
import app.ui.binding.CoordinatorScreenBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.snackbar.Snackbar
import corp.logistics.matrix.core.ConnectivityController
import corp.logistics.matrix.core.NetworkFragment
import corp.logistics.matrix.domainobjects.MBLMilestoneInstance
import corp.logistics.matrix.domainobjects.MBLPackageGC
import corp.logistics.matrix.domainobjects.MBLTripReference
import corp.logistics.matrix.domainobjects.TMSEntityTypeEnum
import corp.logistics.matrix.domainobjects.Trip
import corp.logistics.matrixmobilescan.CrossdockEndpoints
import corp.logistics.matrixmobilescan.DomainObjects.CrossdockRequest
import corp.logistics.matrixmobilescan.DomainObjects.CrossdockResponse
import corp.logistics.matrixmobilescan.DomainObjects.LocationAreaFunctionType
import corp.logistics.matrixmobilescan.DomainObjects.MBLBlindReceipt
import corp.logistics.matrixmobilescan.DomainObjects.MBLFreightBond
import corp.logistics.matrixmobilescan.DomainObjects.MBLXDockLocationArea
import corp.logistics.matrixmobilescan.DomainObjects.MBLXDockPkg
import corp.logistics.matrixmobilescan.DomainObjects.MatrixMobileCrossdockResponse
import corp.logistics.matrixmobilescan.DomainObjects.ScanMessage
import corp.logistics.matrixmobilescan.DomainObjects.ShipmentLegAssn
import corp.logistics.matrixmobilescan.DomainObjects.ShipmentPkgScan
import corp.logistics.matrixmobilescan.DomainObjects.ShipmentRouting
import corp.logistics.matrixmobilescan.MobileScanApplication
import corp.logistics.matrixmobilescan.MobileUtils
import corp.logistics.matrixmobilescan.R
import corp.logistics.matrixmobilescan.ScanMessageAdapter
import corp.logistics.matrixmobilescan.TripDetailsActivity
import java.io.Serializable
import java.util.ArrayList
import java.util.Date
import java.util.HashMap
import kotlin.properties.Delegates

// Mode and ReceivingMode are one enum; parts of this class use the shorter name.
private typealias Mode = ReceivingLoadingActivity.ReceivingMode

/**
 * Implements the callback interfaces of the fragments and dialogs it opens, so package menus,
 * location pickers, blind review, close-load and goods-condition dialogs all report back into this
 * one screen; those overrides sit near the end of the class.
 */
class ReceivingLoadingActivity : ScanActivity(),
    PackageListFragment.PackageActionListener,
    PkgNotFoundDialogFragment.OnLocationSelectedListener,
    ConnectivityController,
    ModeFragment.OnModeListener,
    PkgReviewFragment.OnPkgFragmentInteractionListener,
    ConveyanceIdFragment.OnConveyanceListener,
    CloseLoadDialog.CloseLoadListener,
    LocationFragment.OnFragmentInteractionListener,
    DirectReceivingFragment.OnDirectReceivingFragmentListener,
    GcListFragment.OnGCFragmentRemoveListener,
    AddGoodsConditionDialog.AddGoodsConditionListener {
	/**
	 * Main-looper handler that runs the delayed window-hiding runnables below; scheduleRunnable
	 * removes a queued failureRunnable before posting, so repeated calls leave one pending run.
	 */
	private val handler = Handler(Looper.getMainLooper())
	/**
	 * Second step of the hiding chain: scheduleHide posts this 300 ms after hiding the action bar,
	 * and configureWindow then hides the system bars.
	 */
	private val onScanRunnable = Runnable { configureWindow(this) }
	/**
	 * First step of the hiding chain: refreshTrip calls scheduleHide, so a scheduleRunnable(100)
	 * call ends with the system bars hidden about 400 ms later.
	 */
	private val failureRunnable = Runnable { refreshTrip(this) }
	/**
	 * Activity-scoped view model holding the package list, areas, selected location, function
	 * type, filters, goods conditions, reason code and scan messages that nearly every method
	 * reads or writes.
	 */
	private val viewModel: CrossdockViewModel by viewModels()
	private var displayItems: MutableList<Any> = ArrayList()
	/**
	 * Menu entry text for adding a goods condition; also the dialog tag in showPackageDetails and
	 * the value handlePackageMenuSelection compares against.
	 */
	private val actionLabel = "Add Goods Condition"
	/**
	 * Title shared by the pending-upload dialogs in canExit and isModeAllowed.
	 */
	private val pendingScansTitle = "Pending Scans"
	private var goodsConditions: ArrayList<Any> = ArrayList()
	/**
	 * Error text taken from a failed reply in notifyStatus and extended by appendMessages before
	 * it is shown.
	 */
	private var errorMessage = ""
	/**
	 * Set only by updateReasonCode; reading it earlier throws IllegalStateException, which is why
	 * updateScannedPackage calls updateReasonCode before applyPackageScanState reads it.
	 */
	private var reasonCode: Int by Delegates.notNull()
	/**
	 * Text for the bonded-freight dialog, written by showFreightBond or checkBondedFreight and
	 * shown by checkBondedFreight when bondLoaded is set.
	 */
	private var bondMessage = ""

	// Applies package updates pushed from the server to the current list
	private val messageListener: BroadcastReceiver = object: BroadcastReceiver() {
		// Receives the "xdock" local broadcasts registered in onCreate; the "pushData" extra
		// carries a CrossdockResponse as JSON.
		override fun onReceive(context: Context, intent: Intent) {
			val pushData = intent.getStringExtra("pushData")
			Log.d("receiver", "Got broadcast message")
			val resp: CrossdockResponse = DeviceUtils.createGson().fromJson(pushData, CrossdockResponse::class.java)

			// Milestones and blind packages are applied before the mode check, so every mode gets
			// the completion flag update and blind mode gets its list refresh.
			updateMilestones(resp)
			applyBlindPackages(resp)
			// Blind receiving lists the pushed packages through applyBlindPackages alone.
			if (mMode == ReceivingMode.BlindReceiving) return

			if (resp.PACKAGES != null) {
				if (resp.PACKAGES!!.size > 0) {
					for (pkg in resp.PACKAGES!!) {
						// Local copy with the same EM_SHIPMENT_PACKAGE_ID, or null when the pushed
						// package is not in the list yet.
						val scanPkg = viewModel.packages.value?.firstOrNull { it.EM_SHIPMENT_PACKAGE_ID == pkg.EM_SHIPMENT_PACKAGE_ID }
						// Each pushed package in turn becomes selectedPkg, so after the loop it
						// holds the last one processed.
						selectedPkg = pkg
						// The server has answered for this package, so the local copy is no longer
						// marked pending.
						scanPkg?.isPending = false

						// Copies the shipment's count entry from cache, keyed by EM_SHIPMENT_ID,
						// so the pushed package shares the counters that handleScan increments and
						// decrements.
						val cacheValue = cache
						if (cacheValue != null && cacheValue.isNotEmpty()) {
							pkg.pkgCountScan = cacheValue[pkg.EM_SHIPMENT_ID]
						}
						// Returning here leaves onReceive, so the remaining packages of the same
						// push are not processed either.
						if (scanPkg != null && scanPkg!!.isInWork && pkg.MILESTONE_INSTANCE_IDIsNull) {
							return
						}

						// Only an "ADD" action sets canProcess here; updateSelectedPackage can set
						// it again when the area changed.
						canProcess = resp.ACTION == "ADD"
						// updateSelectedPackage works from currentPackage, so it is pointed at
						// this push's local match first, which may be null.
						currentPackage = scanPkg
						updateSelectedPackage(resp, pkg)
						// Without hasLocationArea nothing is appended; with it, a local copy in a
						// different area leads to the pushed package being appended as a separate
						// entry, marked scanned when it carries a milestone.
						if (hasLocationArea && scanPkg != null) {
							if (scanPkg!!.LOCATION_AREA_ID != pkg.LOCATION_AREA_ID) {
								pkg.isScanned = !pkg.MILESTONE_INSTANCE_IDIsNull

								viewModel.packages.value?.add(pkg)
							}
						}

						// Hands every pushed package that got this far to the view model, whether
						// or not a local copy existed.
						viewModel.setDockPackage(pkg)
					}
				}
			}
		}

	}

	/**
	 * Screen mode read once in onCreate from the "mode" extra; almost every branch in the class
	 * tests it, and Kotlin enums are Serializable, so start() can pass it as an extra.
	 */
	enum class ReceivingMode {
		Receiving,
		Loading,
		BlindReceiving,
		DirectReceiving,
		GatewayReceiving,
		GatewayLoading,
		DirectStaging
	}

	/**
	 * Kind of the request in flight; sendRequest stores it in mDownloadType and notifyStatus
	 * switches on it, so only the most recent request's kind is remembered.
	 */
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

	lateinit var binding: CoordinatorScreenBinding
	/**
	 * Assigned in onCreate right after restoreSavedState, which does not read it; everything later
	 * depends on it being set.
	 */
	private lateinit var mMode: Mode
	/**
	 * Rebuilt for each package tap in onPackageBondSelected; entries inserted at index 0 end up
	 * above "Details", added ones below, and the tapped index is read back from it.
	 */
	lateinit var listAdapter: ArrayAdapter<String>
	lateinit var selectedPkg: MBLXDockPkg
	private var canProcess: Boolean = false
	/**
	 * True while the receipt or load milestone is complete; updateMilestoneFlag changes it, and
	 * showScanError and onPackageBondSelected refuse work while it is set.
	 */
	private var complete = false
	/**
	 * Comes from the "blind" extra, saved state, or a CreateBlind reply; blind requests read
	 * BLIND_RECEIPT_ID from it with !!, so they need one loaded.
	 */
	private var blindReceipt: MBLBlindReceipt? = null

	private var hasLocationArea = false

	/**
	 * The package-not-found sheet; at most one is added at a time because handleScan checks for
	 * null first, and onLocationChosen removes it and clears this field.
	 */
	private var bottomFragment: PkgNotFoundDialogFragment? = null

	/**
	 * Area set aside beside viewModel.areas. Outside the direct modes onLocationSelected stores
	 * the primary area here while an alternate is active and onLocationScanned restores it; in the
	 * direct modes applyLocationArea keeps the first area here and clears viewModel.areas.
	 */
	private var locationArea: MBLXDockLocationArea? = null
	/**
	 * Two-step finish flag: attemptFinish sets it and reloads packages, and the Normal reply calls
	 * attemptFinish again to send the verification.
	 */
	private var finishPending = false
	/**
	 * Label from the "label" extra, assigned only when the extra is present; the gateway request,
	 * header and exit dialog read it.
	 */
	private lateinit var mLabel: String

	private var bondLoaded = false
	/**
	 * Value of the "isMaster" extra; it decides whether the gateway request sends mLabel as
	 * MASTER_LABEL or PACKAGE_LABEL and whether the footer reads "Master" or "Package".
	 */
	private var isExiting: Boolean = false
	/**
	 * Whether the pending finish should also leave the screen; attemptFinish stores its force
	 * argument here for the Normal and VASGateway replies.
	 */
	private var exitAfter = false

	/**
	 * Goods condition awaiting its DeletePackageGC reply, which removes it from the view model
	 * list and clears this field.
	 */
	private var goodsCondition: MBLPackageGC? = null

	private fun onResetBlindConfirmed(dialog: DialogInterface) {
		resetBlind()
		dialog.dismiss()
	}

	/**
	 * Observer target for selectedLocation in DirectStaging: shows the area name, and
	 * setLoading(false) builds the package list with the Count filter if none is attached.
	 */
	private fun onLocationAreaSelected(area: MBLXDockLocationArea) {
		binding.titleText.text = area.LOCATION_AREA_NAME
		setLoading(false)
		locationArea = area
	}

	private fun onExitConfirmed(dialog: DialogInterface) {
		dialog.dismiss()
		finish()
	}

	/**
	 * Icon click: blind mode opens the receipt review, every other mode goes through
	 * confirmContinueTrip to either reopen or finish the trip.
	 */
	private fun onNextClicked(view: View) {
		if (mMode != ReceivingMode.BlindReceiving) {
			confirmContinueTrip()
		} else {
			reviewBlindReceipt()
		}
	}

	private fun onSearchClicked(view: View) {
		openSearch()
	}

	/**
	 * relatedMove true gives the move message; false gives the quarantine one, so a list of 1
	 * reads "1 item is in quarantine" and a list of 3 reads "3 items is in quarantine".
	 */
	private fun showRelatedPackagesMessage(relatedMove: Boolean, list: List<*>) {
		if (relatedMove) {
			postScanMessage("${list.size} related packages needs to be moved", true)
		} else {
			postScanMessage("${list.size} ${if (list.size > 1) "items" else "item"} is in quarantine", true)
		}
	}

	/**
	 * Clears the application's current trip before finishing; used on the exit-trip path and after
	 * a finish that should also exit.
	 */
	private fun clearAndFinish() {
		(app as MobileScanApplication).currentTrip = null
		finish()
	}

	/**
	 * A non-empty list verifies the blind receipt and a null or empty one cancels it; either way
	 * the review fragment is popped at once, before the reply arrives.
	 */
	private fun onBlindReceiptConfirmed(list: List<*>?, request: CrossdockRequest) {
		if (list != null && !list.isEmpty()) {
			sendRequest(request, CrossdockEndpoints.getVerifyBlindReceiptUrl(), DownloadType.VerifyBlind)
		} else {
			sendRequest(request, CrossdockEndpoints.cancelBlindReceiptUrl(), DownloadType.CancelBlind)
		}
		supportFragmentManager.popBackStack()
	}

	/**
	 * Back press and key 134 land here. canExit(true) may show its own pending-scan dialog and
	 * return false, which stops this method. Gateway modes confirm leaving the label; blind mode's
	 * Exit calls resetBlind, whose VASGateway reply finishes the screen; other modes go to
	 * leaveScreen.
	 */
	private fun confirmExit() {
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
		// Each stored request is uploaded and deleted in turn; Receiving and GatewayReceiving use
		// the receive URL and every other mode the load URL.
		for (id in MobileUtils.listPackages().map { it.toString() }) {
			val request = MobileUtils.loadPackage(id)
			val url = if (mMode != ReceivingMode.Receiving) {
				if (mMode != ReceivingMode.GatewayReceiving) {
					CrossdockEndpoints.loadPackagesUrl()
				} else {
					CrossdockEndpoints.receivePackagesUrl()
				}
			} else {
				CrossdockEndpoints.receivePackagesUrl()
			}
			val json = DeviceUtils.createGson().toJson(request)
			CrossdockUtils.scheduleUpload(this, url, json)
			MobileUtils.deletePackage(id.toInt())
		}
		// Local pending flags are cleared without waiting for the uploads; packages.value must be
		// non-null and non-empty because index 0 is passed to setDockPackage again.
		val pending = viewModel.packages.value!!.filter { it.isPending }
		for (pkg in pending) {
			pkg.isPending = false
		}
		viewModel.setDockPackage(viewModel.packages.value!![0])
	}

	/**
	 * Handles menu choices the companion does not special-case. Arguments map by position to
	 * handleScan: "Missing" goes in as the fourth flag, "Undo" as isUndo, the direct modes as
	 * isStrict and "Add to My Work" as canReceive. An unlabelled package is matched by
	 * EM_SHIPMENT_PACKAGE_ID. Example: DirectReceiving with "Add to My Work" gives isStrict true
	 * and canReceive true; Loading with "Load" gives both false.
	 */
	private fun scanPackageAction(pkg: MBLXDockPkg, action: String) {
		val packageLabel = pkg.PACKAGE_LABEL
		val scanMode = (app as MobileScanApplication).configDataDoc.CrossdockResponse.SCAN_MODE
		val missing = action == "Missing"
		val undo = action == "Undo"
		val packageId: Int? = if (pkg.PACKAGE_LABEL == null) pkg.EM_SHIPMENT_PACKAGE_ID else null
		val direct = mMode == ReceivingMode.DirectReceiving || mMode == ReceivingMode.DirectStaging
		val addToWork = if (mMode == ReceivingMode.DirectReceiving || mMode == ReceivingMode.DirectStaging) {
			action == "Add to My Work"
		} else {
			false
		}
		handleScan(packageLabel, false, scanMode, missing, undo, packageId, direct, addToWork)
	}

    /**
     * With the milestone complete, OK reopens the trip through submitNormalRequest; otherwise
     * checkLoadClose leads toward finishing. Receiving and DirectReceiving read "receiving", every
     * other mode "loading".
     */
    private fun confirmContinueTrip() {
        if (complete) {
            AlertDialog.Builder(this)
                .setTitle(if (mMode == Mode.Receiving) "Receiving" else if (mMode==Mode.DirectReceiving) "Receiving" else "Loading")
                .setMessage("Would you like to continue ${if (mMode == Mode.Receiving) "receiving" else if (mMode == Mode.DirectReceiving) "receiving" else "loading"} this trip?")
                .setPositiveButton(android.R.string.ok) { di, i -> submitNormalRequest(this, di, i) }
                .setNegativeButton(android.R.string.cancel, null)
                .show()
        } else {
            checkLoadClose()
        }
    }

    private fun closeActivity(activity: ReceivingLoadingActivity, di: DialogInterface, i: Int) {
        di.dismiss()
        activity.finish()
    }

    /**
     * Posts the cancel-verified URL for the mode with the Normal type, so notifyStatus treats the
     * reply as a package load; the dialog is dismissed right after sending.
     */
    private fun submitNormalRequest(activity: ReceivingLoadingActivity, di: DialogInterface, i: Int) {
        val request = CrossdockUtils.buildCrossdockRequest()
        activity.sendRequest(
            request,
            if (activity.mMode == Mode.Receiving) CrossdockEndpoints.cancelReceiptVerifiedUrl() else if (activity.mMode==Mode.DirectReceiving) CrossdockEndpoints.cancelReceiptVerifiedUrl() else CrossdockEndpoints.cancelLoadVerifiedUrl(),
            DownloadType.Normal
        )
        di.dismiss()
    }

    /**
     * Removing first keeps a single pending failureRunnable, so focus changes and inset events
     * arriving together still hide the bars once.
     */
    private fun scheduleRunnable(delayMillis: Int) {
        handler.removeCallbacks(failureRunnable)
        handler.postDelayed(failureRunnable, delayMillis.toLong())
    }

    /**
     * Called by handleScan with the configured scan mode as url and the undo flag as onTrip. A
     * normal scan goes through dispatchRequest; an undo with scan mode "BG" cancels on the server
     * for the mode, and any other undo only deletes the saved request for the first package.
     */
    private fun submitPackages(pkgs: ArrayList<MBLXDockPkg>, url: String, onTrip: Boolean) {
        val request = CrossdockUtils.buildCrossdockRequest()
        request.PACKAGES = pkgs
        // The conveyance filter code goes along as the request comment.
        request.COMMENTS = viewModel.filterCode
        // The view model is updated before anything is sent, so the list reflects the scan even
        // when the upload is saved for later.
        addPackages(pkgs)
        Log.d("ReceivingLoading", "Package count list ${pkgs.size}")
        if (!onTrip) {
            // functionType must be set here; the !! throws otherwise.
            request.LOCATION_AREA_FUNCTION_TYPE_ID = viewModel.functionType.value!!.typeId
            dispatchRequest(request, url, pkgs)
        } else {
            if (url == "BG") {
                if (mMode==Mode.GatewayReceiving || mMode == Mode.GatewayLoading) {
                    // Gateway undos only drop the saved request, keyed by the first package's
                    // EM_SHIPMENT_PACKAGE_ID.
                    MobileUtils.deletePackage(pkgs[0].EM_SHIPMENT_PACKAGE_ID)
                } else {
                    if (mMode == Mode.BlindReceiving) {
                        // Blind undo needs a loaded blindReceipt and an area in viewModel.areas;
                        // after scheduling the cancel, the first package is taken out of the local
                        // list.
                        request.BLIND_RECEIPT_ID = blindReceipt!!.BLIND_RECEIPT_ID
                        val la = viewModel.areas.value as MBLXDockLocationArea?
                        request.LOCATION_AREA_ID = la?.LOCATION_AREA_ID!!
                        val cancelUrl = CrossdockEndpoints.cancelBlindReceivedPackagesUrl()
                        val cancelJson = DeviceUtils.createGson().toJson(request)
                        CrossdockUtils.scheduleUpload(this, cancelUrl, cancelJson)
                        viewModel.packages.value?.remove(request.PACKAGES[0])

                    } else {
                        // Receiving, DirectReceiving and DirectStaging cancel a receipt; the one
                        // remaining mode here, Loading, cancels a load.
                        val cancelUrl =
                            if (mMode == Mode.Receiving) CrossdockEndpoints.cancelReceivedPackagesUrl() else if (mMode == Mode.DirectReceiving) CrossdockEndpoints.cancelReceivedPackagesUrl() else {
                                if (mMode==Mode.DirectStaging) CrossdockEndpoints.cancelReceivedPackagesUrl() else CrossdockEndpoints.cancelLoadedPackagesUrl()
                            }
                        val cancelJson = DeviceUtils.createGson().toJson(request)
                        CrossdockUtils.scheduleUpload(this, cancelUrl, cancelJson)
                    }
                }
            } else {
                MobileUtils.deletePackage(pkgs[0].EM_SHIPMENT_PACKAGE_ID)
            }
        }
    }

    /**
     * Shows listAdapter as the package menu; a tap calls handlePackageMenuSelection with the
     * tapped index, and a package without label gets the title "Package ".
     */
    private fun showPackageDialog(pkg: MBLXDockPkg, fb: MBLFreightBond?) {
        AlertDialog.Builder(this)
            .setTitle("Package " + (pkg.PACKAGE_LABEL ?: ""))
            .setAdapter(listAdapter) { di, i -> handlePackageMenuSelection(this, pkg, fb, di, i) }
            .setNegativeButton(android.R.string.cancel) { di, i -> dismissDialog2(di, i) }
            .show()
    }

    /**
     * Next shipment legs from the "nextLeg" extra, a Normal reply or applyCrossdockData;
     * handleScan checks them in the direct modes to confirm a package belongs to the scanned trip.
     */
    private var nextLegs: ArrayList<ShipmentLegAssn>? = null
    /**
     * Freight bonds from the "freightBonds" extra, read in checkBondedFreight; handleScan,
     * openSearch and the package list use them.
     */
    private var freightBonds: ArrayList<MBLFreightBond>? = null
    /**
     * Value of the "isReturnShipment" extra: hides the "Missing" menu entry, lets
     * applyPackageScanState substitute reason code 100098, and keeps handleScan from opening the
     * not-found sheet in Receiving and the direct modes.
     */
    private var ignoreMissing: Boolean = false
    /**
     * Per-shipment counters keyed by EM_SHIPMENT_ID, rebuilt by countPackagesPerShipment; null
     * until that runs with PACKAGE_COUNT in the display setting.
     */
    private var cache: HashMap<Any, ShipmentPkgScan>? = null

    // Matches a scanned label (or package id) against the loaded packages and applies the scan for the current mode
    private fun handleScan(code: String?, isMaster: Boolean, conveyance: String, isGateway: Boolean, isUndo: Boolean, packageId: Int? = null, isStrict: Boolean = false, canReceive: Boolean? = null) {
        // Packages changed by this scan; whenever changed is true this holds at least one entry,
        // so the later pkgs[0] reads have something to read.
        val pkgs: ArrayList<MBLXDockPkg> = ArrayList()
        var changed = false
        // Overwritten on every loop pass, so after the loop it holds isInWork of the matched
        // package when the loop broke, or of the last package examined.
        var needsSelection = false
        val app = mBluetoothHelper as MobileScanApplication
        // Blind mode is exempt because onCreate gives it an empty list to add to.
        if (viewModel.packages.value == null && mMode != Mode.BlindReceiving) {
            postScanMessage("Packages not loaded yet. Wait and try again!", true)
        } else {
            var failed = false
            // Blind scans build a new package from the code. The duplicate test compares labels
            // exactly, unlike the case-insensitive match used for the loaded list below.
            if (mMode == Mode.BlindReceiving && !isUndo) {
                val pkg = MBLXDockPkg()
                if (isMaster) {
                    pkg.MASTER_LABEL = code
                    pkg.MASTER_LABELIsNull = false
                } else {
                    pkg.PACKAGE_LABEL = code
                    pkg.PACKAGE_LABELIsNull = false
                }
                failed = (isMaster && viewModel.packages.value!!.any { x -> x.MASTER_LABEL == code }) || (!isMaster && viewModel.packages.value!!.any { x -> x.PACKAGE_LABEL == code })
                if (failed) {
                    postScanMessage("$code already scanned", true)
                } else {
                    // The in-work flag is true only when canReceive is true.
                    updateScannedPackage(pkg, isUndo, isMaster, isGateway, canReceive == true)
                    pkgs.add(pkg)
                    postScanMessage("Blind received $code", false)
                    changed = true
                }
            } else {
                for (pkg in viewModel.packages.value!!) {
                    // canReceive wins when given; otherwise only the direct modes receive. An
                    // already scanned package never does. Example: DirectStaging with canReceive
                    // null and an unscanned package gives true; processPackageList passes false,
                    // giving false.
                    val asReceiving = (canReceive?: (mMode == Mode.DirectReceiving || mMode == Mode.DirectStaging)) && !pkg.isScanned
                    needsSelection = pkg.isInWork
                    // An id match takes the first package with that EM_SHIPMENT_PACKAGE_ID and
                    // skips every label check below.
                    if (packageId != null) {
                        if (packageId == pkg.EM_SHIPMENT_PACKAGE_ID) {
                            updateScannedPackage(pkg, isUndo, isMaster, isGateway, asReceiving)
                            pkgs.add(pkg)
                            changed = true
                            break
                        }
                    } else if ((isMaster && pkg.MASTER_LABEL.equals(code, true)) || (!isMaster && (pkg.PACKAGE_LABEL.equals(code, true)))) {
                        // Labels compare ignoring case, and a master label may match many
                        // packages. With non-received packages included, Loading refuses a package
                        // that has no inbound received milestone; the return ends the whole scan.
                        if (app.configDataDoc.CrossdockResponse.INCLUDE_NON_RECEIVED_PACKAGES) {
                            if (mMode == Mode.Loading) {
                                if (pkg.IB_RECEIVED_MILESTONE_IDIsNull) {
                                    postScanMessage("Package not yet received", true)
                                    return
                                }
                            }
                        }

                        // In the direct modes an unscanned package cannot be scanned while an area
                        // is set; the work list has to be emptied first.
                        if ((mMode == Mode.DirectReceiving || mMode == Mode.DirectStaging) && !pkg.isScanned && viewModel.areas.value != null) {
                            postScanMessage("You must empty your work list first", true)
                            return
                        }
                        if (mMode == Mode.Loading || mMode == Mode.GatewayLoading) {
                            // When RECEIPT_VERIFIED_VALIDATION contains "LOADING", a package with
                            // an inbound stop detail needs a stored milestone for that stop detail
                            // whose PROCESS_STATE_TYPE_ID is not 100005 before it can be loaded.
                            if (app.configDataDoc.CrossdockResponse.RECEIPT_VERIFIED_VALIDATION.contains("LOADING") && !pkg.IB_STOP_DETAIL_INSTANCE_IDIsNull) {
                                val milestone = mMilestones.firstOrNull { x -> x.TMS_ENTITY_TYPE_ID == TMSEntityTypeEnum.STOPDETAILINSTANCE.numericType && x.TMS_ENTITY_ID == pkg.IB_STOP_DETAIL_INSTANCE_ID }
                                if (milestone == null || milestone.PROCESS_STATE_TYPE_ID == 100005) {
                                    postScanMessage("$code: ${getString(R.string.no_receiving_milestone)}", true)
                                    return
                                }
                            }
                        }

                        // Outside strict mode this catches scanning a package that is already
                        // scanned, or undoing one that is not. Example: isScanned true with isUndo
                        // false qualifies; isScanned false with isUndo true qualifies too.
                        if ( (!isStrict && (((pkg.isScanned && !isUndo) || (!pkg.isScanned && isUndo)))) ) {
                            // With an area held aside, the repeat scan becomes a move:
                            // updateLocationFields copies viewModel.areas, when set, into the
                            // package, and that name appears in the message.
                            if (locationArea != null) {
                                updateScannedPackage(pkg, false, isMaster, false, asReceiving)
                                postScanMessage("Moving $code to ${pkg.LOCATION_AREA_NAME}", false)
                                pkgs.add(pkg)
                                changed = true
                            } else {
                                // failed stops later duplicates in the same master scan from
                                // posting again; it also keeps the not-found branch below from
                                // firing.
                                if (!failed) {
                                    if (!isUndo) {
                                        viewModel.setScanMessage(ScanMessage("$code already scanned by ${pkg.LAST_UPDATE_SOURCE}", true, Date()))
                                    } else {
                                        viewModel.setScanMessage(ScanMessage("$code not ${if (mMode == Mode.Receiving) "received" else if (mMode == Mode.GatewayReceiving) "received" else "load"} yet. You can't undo!", true, Date()))
                                    }
                                    failed = true
                                    if (isMaster) {
                                        pkgs.add(pkg)
                                    }
                                }
                            }
                        } else {

                            // isLoadBlocked posts its own message; isRelatedQuarantined may add
                            // more before the scan is abandoned.
                            if ((mMode == Mode.Loading || mMode == Mode.GatewayLoading) && isLoadBlocked(pkg)) {
                                isRelatedQuarantined(pkg, false)
                                return
                            }

                            // Strict scans reject an in-work package while no area is set, and a
                            // scanned package that has a location area id but whose
                            // LOCATION_AREA_NAMEIsNull flag is set.
                            if ((isStrict &&
                                    ((pkg.isInWork && !isUndo && viewModel.areas.value == null) ||
                                            (pkg.isScanned && !pkg.LOCATION_AREA_IDIsNull && !isUndo && pkg.LOCATION_AREA_NAMEIsNull)))) {
                                postScanMessage("$code has already been scanned", true)
                                return
                            }

                            // Outside the direct modes, with an alternate area active, only the
                            // repeat-scan move above is allowed; other scans fail below.
                            if (locationArea == null || mMode == Mode.DirectReceiving || mMode == Mode.DirectStaging) {
                                // Work continues for in-work packages, undos, and unscanned
                                // packages; anything else counts as already scanned.
                                if (pkg.isInWork || isUndo || !pkg.isScanned) {

                                    var validated = false
                                    if (mMode == Mode.BlindReceiving && isUndo) {
                                        postScanMessage("Blind Undone $code", false)
                                    } else {
                                        // With GC_DTQ on, a normal scan into a non-Quarantine area
                                        // is refused when any goods condition is recorded for the
                                        // package's shipment.
                                        if ((!isGateway && !isUndo) && (viewModel.functionType.value != LocationAreaFunctionType.Quarantine) && viewModel.areas.value != null && app.configDataDoc.CrossdockResponse.GC_DTQ && viewModel.goodsConditions.value != null && !viewModel.goodsConditions.value!!.isEmpty()) {
                                            for (gc in viewModel.goodsConditions.value!!) {
                                                if (gc.EM_SHIPMENT_ID == pkg.EM_SHIPMENT_ID) {
                                                    postScanMessage("$code  must be quarantined", true)
                                                    return
                                                }
                                            }
                                        }

                                        // Direct modes on the trip pseudo-area (LOCATION_AREA_ID
                                        // 1, whose name holds the trip id) check that the
                                        // shipment's next leg is on that trip. Example: area name
                                        // "4521" and a leg with TRIP_INSTANCE_ID 4521 sets
                                        // validated; no leg, or a leg on another trip, reports not
                                        // found and, with DYNAMIC_LOADING, opens the sheet for
                                        // that trip.
                                        if (!isUndo && pkg.isScanned && (mMode == Mode.DirectReceiving || mMode == Mode.DirectStaging) && viewModel.areas.value as MBLXDockLocationArea? != null && (viewModel.areas.value as MBLXDockLocationArea?)!!.LOCATION_AREA_ID == 1) {
                                            val leg = if (nextLegs != null) nextLegs!!.firstOrNull { x -> x.EM_SHIPMENT_ID == pkg.EM_SHIPMENT_ID } else null
                                            if (nextLegs == null || leg == null || leg.TRIP_INSTANCE_ID != viewModel.areas.value!!.LOCATION_AREA_NAME!!.toInt()) {
                                                val application = mBluetoothHelper as MobileScanApplication
                                                viewModel.setScanMessage(ScanMessage("$code not found on trip", true))
                                                if (bottomFragment == null && app.configDataDoc.CrossdockResponse.DYNAMIC_LOADING) {
                                                    bottomFragment = PkgNotFoundDialogFragment.newInstance(code!!, isMaster, viewModel.areas.value!!.LOCATION_AREA_NAME!!,false)
                                                    supportFragmentManager
                                                            .beginTransaction()
                                                            .add(bottomFragment!!, "Bottom")
                                                            .commit()
                                                }
                                                return
                                            } else {
                                                validated = true
                                            }
                                        }

                                        // Packages validated onto a trip below get a "T#" name
                                        // with the IsNull flag set, so a strict undo of one posts
                                        // this message; the update on the next step still runs.
                                        if (isStrict && isUndo && pkg.LOCATION_AREA_NAMEIsNull && pkg.LOCATION_AREA_NAME?.startsWith("T#") == true) {
                                            postScanMessage("You can only undo from Loading Function", true)
                                        } else if (!validated) {
                                            postScanMessage("Scanned $code - Dest: ${pkg.ULTIMATE_DEST_ALIAS ?: ""}", false)
                                        }
                                    }

                                    // Runs after the messages and for every path that reached this
                                    // point, including blind undos.
                                    updateScannedPackage(pkg, isUndo, isMaster, isGateway, asReceiving)

                                    // Validated packages take their loading area from routing when
                                    // there is one, with the current name prefixed, so "B12"
                                    // becomes "T#B12"; otherwise the held locationArea is copied,
                                    // which must then be non-null.
                                    if (validated) {
                                        if (pkg.ShipmentRouting != null) {
                                            pkg.LOCATION_AREA_ID = pkg.ShipmentRouting?.LOADING_LOCATION_AREA_ID!!
                                            pkg.LOCATION_AREA_IDIsNull = false
                                            pkg.LOCATION_AREA_CODE = pkg.ShipmentRouting?.LOADING_LOCATION_AREA_CODE
                                            pkg.LOCATION_AREA_CODEIsNull = false
                                            pkg.LOCATION_AREA_NAMEIsNull = true
                                            pkg.LOCATION_AREA_NAME = "T#${pkg.LOCATION_AREA_NAME}"
                                        } else {
                                            pkg.LOCATION_AREA_ID = locationArea?.LOCATION_AREA_ID!!
                                            pkg.LOCATION_AREA_IDIsNull = false
                                            pkg.LOCATION_AREA_CODE = locationArea?.LOCATION_AREA_CODE
                                            pkg.LOCATION_AREA_CODEIsNull = false
                                            pkg.LOCATION_AREA_NAME = locationArea?.LOCATION_AREA_NAME
                                            pkg.LOCATION_AREA_NAMEIsNull = false
                                        }
                                    }

                                    pkgs.add(pkg)
                                    changed = true
                                    // A single label stops at its first match; a master label
                                    // keeps collecting every package carrying it.
                                    if (!isMaster) break
                                } else {
                                    postScanMessage("$code has already been scanned", true)
                                    return
                                }
                            } else {
                                postScanMessage("$code not received yet. Alt area failed", true)
                                return
                            }
                        }
                    }
                }
            }
            // After a single-label scan, related packages are checked. isRelatedQuarantined
            // returns true at once unless MISSING_PKG_WORKFLOW is "QUARANTINE", so the inner test
            // below then fails. Under that workflow, a package without quarantine reason and not
            // in work is undone locally and nothing is submitted.
            if (changed && !isMaster && !isUndo && isRelatedQuarantined(pkgs[0], true) && pkgs[0].QUARANTINE_REASON_CODE_IDIsNull && !pkgs[0].isInWork) {
                if (app.configDataDoc.CrossdockResponse.MISSING_PKG_WORKFLOW == "QUARANTINE") {
                    updateScannedPackage(pkgs[0], true, isMaster, isGateway, true)
                    return
                }
            }
            if (changed) {
                // Direct modes with no location id on the first package send nothing here: only
                // in-work packages or undos are handed back to the view model with pending
                // cleared. The last clause fails only for a DirectReceiving undo that left the
                // package unscanned with needsSelection false, which goes to submitPackages
                // instead.
                if ((mMode == Mode.DirectReceiving || mMode == Mode.DirectStaging) && pkgs[0].LOCATION_AREA_IDIsNull
                        && (mMode != Mode.DirectReceiving || !isUndo || pkgs[0].isScanned || needsSelection)) {
                    // No location yet: only refresh the packages in the work list
                    if (pkgs[0].isInWork || isUndo) {
                        for (x in pkgs) {
                            x.isPending = false
                            viewModel.setDockPackage(x)

                        }
                    }
                } else {
                    // When counts are shown, each package moves its shipment counter by one.
                    // Example: a shipment at pkgScnCount 2 of 4 reads 3 after a scan, or 1 after
                    // an undo. cache is non-null here because pkgCountScan is only set by
                    // countPackagesPerShipment or copied from cache.
                    if (app.configDataDoc.CrossdockResponse.PACKAGE_LIST_DISPLAY.contains("PACKAGE_COUNT") && pkgs[0].pkgCountScan != null) {
                      if (isUndo) { for (x in pkgs) {
                          val cachePkg = cache!![x.EM_SHIPMENT_ID]
                          cachePkg!!.pkgScnCount = cachePkg.pkgScnCount - 1
                      }
                      } else {
                          for (x in pkgs) {
                              val cachePkg = cache!![x.EM_SHIPMENT_ID]
                              cachePkg!!.pkgScnCount = cachePkg.pkgScnCount + 1
                          }
                      }
                    }
                    // conveyance is the scan mode string from the callers, used by submitPackages
                    // and dispatchRequest to choose between sending now ("BG") and saving.
                    submitPackages(pkgs, conveyance, isUndo)
                }
            }

            if (!changed && !failed) {
                // Return shipments in Receiving and the direct modes only get the message; other
                // cases may also open the not-found sheet.
                if ((ignoreMissing && (mMode == Mode.DirectReceiving || mMode == Mode.DirectStaging || mMode == Mode.Receiving))) {
                    viewModel.setScanMessage(ScanMessage("$code was not found", true))

                } else {
                    viewModel.setScanMessage(ScanMessage("$code was not found", true))
                    val app = mBluetoothHelper as MobileScanApplication
                    // The sheet opens for the receiving modes always and for the loading modes
                    // only with DYNAMIC_LOADING. It gets the current trip id only in that dynamic
                    // loading case, and the force-receive flag only in Receiving and
                    // DirectReceiving when FORCE_RECEIVE is "RECEIVE".
                    if (bottomFragment == null && ((mMode == Mode.Receiving || mMode == Mode.GatewayReceiving || mMode == Mode.DirectReceiving) || ((mMode == Mode.Loading ||  mMode == Mode.GatewayLoading)&& app.configDataDoc.CrossdockResponse.DYNAMIC_LOADING))) {
                        bottomFragment = PkgNotFoundDialogFragment.newInstance(code!!, isMaster, if (app.configDataDoc.CrossdockResponse.DYNAMIC_LOADING && (mMode == Mode.Loading || mMode == Mode.GatewayLoading)) { app.currentTrip.TRIP_INSTANCE_ID.toString() } else null, if (mMode == Mode.Receiving || mMode == Mode.DirectReceiving) app.configDataDoc.CrossdockResponse.FORCE_RECEIVE == "RECEIVE" else false)
                        supportFragmentManager
                                .beginTransaction()
                                .add(bottomFragment!!, "Bottom")
                                .commit()
                    }
                }
            }

            // Receiving scans with GC_DTQ on, routing present and no goods condition for the
            // shipment get a yellow hint naming the routed location.
            if (changed && app.configDataDoc.CrossdockResponse.GC_DTQ) {
                val gcs = viewModel.goodsConditions.value
                val gc = if (gcs != null) gcs.firstOrNull { x -> x.EM_SHIPMENT_ID == pkgs[0].EM_SHIPMENT_ID } else null
                if (gc == null && pkgs[0].ShipmentRouting != null && !isUndo ) {
                    if (mMode == Mode.Receiving || mMode == Mode.GatewayReceiving ) {
                        postScanMessage("Take to ${CrossdockUtils.describeLocation(pkgs[0])}", false, Color.YELLOW)
                    }
                }
            }
            // Only DirectReceiving reaches the inner check: a package without location whose
            // shipment has a bond gets the bonded-area hint.
            if (changed && !isUndo && (mMode != Mode.Loading  && mMode != Mode.DirectStaging)) {
                if ((pkgs[0].LOCATION_AREA_IDIsNull && (mMode == Mode.DirectReceiving))) {
                    val bond = if (freightBonds != null) freightBonds!!.firstOrNull { bond -> bond.TMS_ENTITY_ID == pkgs[0].EM_SHIPMENT_ID && bond.TMS_ENTITY_TYPE_ID == TMSEntityTypeEnum.EMSHIPMENT.getNumericType() } else null
                    if (bond != null)
                        postScanMessage("Take to bonded area", false, Color.YELLOW)
                }
            }
            // Once no package is in work in a direct mode, the function type returns to Receiving
            // and the area, selected location and filter code are cleared, so the next scan starts
            // from scratch.
            if (mMode == Mode.DirectReceiving || mMode == Mode.DirectStaging) {
                val pkg = if (viewModel.packages.value != null) viewModel.packages.value!!.firstOrNull {x -> x.isInWork} else null
                if (pkg == null) {
                    viewModel.setFunctionType(LocationAreaFunctionType.Receiving)
                    viewModel.setSelectedLocation(null)
                    viewModel.setAreas(null)
                    viewModel.filterCode = null
                }
            }
        }
    }

    /**
     * Set by sendRequest; applyCrossdockResponse and resetLocationArea read it, so they rely on a
     * request having been sent before the reply they process.
     */
    private lateinit var mDownloadType: DownloadType
    /**
     * Builds the detail dialog from the null flags rather than the values: a flagged field shows
     * as empty. Quarantined is "No" without a quarantine date or with reason 101703.
     */
    private fun showPackageDetail(pkg: MBLXDockPkg){
        var evtDate: String? = ""
        val dest:String? = if (pkg.ULTIMATE_DEST_ALIASIsNull) "" else pkg.ULTIMATE_DEST_ALIAS
        val currArea  = if(pkg.LOCATION_AREA_NAMEIsNull) "" else pkg.LOCATION_AREA_NAME
        if (!pkg.EVENT_DATETIMEIsNull) {evtDate = pkg.EVENT_DATETIME?.let { with(DeviceUtils) { it.formatDate() } }}
        val quar = if (pkg.QUARANTINE_EVENT_DATETIMEIsNull || pkg.QUARANTINE_REASON_CODE_ID == 101703) "No" else "Yes"
        //missing if quarantined as missing, or not received yet if we're in load mode
        var missing = if ((pkg.QUARANTINE_REASON_CODE_ID == 101703) ||
            ((mMode == Mode.Loading && MobileScanApplication.getInstance().configDataDoc.CrossdockResponse.INCLUDE_NON_RECEIVED_PACKAGES && pkg.IB_RECEIVED_MILESTONE_IDIsNull))) {"Yes"} else {"No"}
        AlertDialog.Builder(this)
            .setTitle("Package Detail")
            .setMessage("Destination: $dest\nLocation Area: $currArea\nScan Date: $evtDate\nQuarantined: $quar\nMissing: $missing")
            .setPositiveButton(android.R.string.ok,null)
            .show()
    }

    /**
     * Applies a package download. Outside DirectStaging each package counts as scanned when it has
     * a milestone, or in Receiving and DirectReceiving when its quarantine reason is 101703 or
     * 139; then shipment counts are rebuilt. The list is merged for AddRemoveFromTrip and replaced
     * otherwise, and a reply without packages keeps the previous list.
     */
    private fun applyCrossdockResponse(response: CrossdockResponse) {
        CrossdockUtils.linkPackagesToRoutings(response)
        val list = response.PACKAGES
        val scanMode = mMode == Mode.Receiving || mMode == Mode.DirectReceiving
        if (mMode != Mode.DirectStaging && list != null) {
            for (pkg in list) {
                var scanned =
                    if (!pkg.MILESTONE_INSTANCE_IDIsNull) true
                    else run {
                        val quarReceived =
                            if (scanMode) pkg.QUARANTINE_REASON_CODE_ID == 101703 || pkg.QUARANTINE_REASON_CODE_ID == 139 else false
                        quarReceived
                    }
                pkg.isScanned = scanned
            }
            countPackagesPerShipment(list)
        }
        // In the direct modes, in-work packages from the old list are re-applied to the matching
        // reply packages, except after an add or remove from trip.
        if (mMode == Mode.DirectStaging || mMode == Mode.DirectReceiving) {
            val oldlist = viewModel.packages.value
            if (oldlist != null && mDownloadType !== DownloadType.AddRemoveFromTrip) {
                val locationPackages = ArrayList<MBLXDockPkg>()
                for (pkg in oldlist) {
                    if (pkg.isInWork) locationPackages.add(pkg)
                }
                if (!locationPackages.isEmpty()) {
                    updatePackageLocations(locationPackages, response)
                }
            }
        }
        if (mDownloadType === DownloadType.AddRemoveFromTrip) {
            checkPackagesForRemoval(response)
        } else if (response.PACKAGES != null) {
            packages = response.PACKAGES!!
        }
        // The list is set after the merge, and resetLocationArea then clears areas and filters in
        // the direct modes.
        viewModel.setPackages(packages)
        resetLocationArea()
    }

    // Builds the package request for the current mode and downloads the matching packages
    private fun submitPackageRequest(){
        // Blind mode has no package list to download; its packages arrive through scans and
        // pushes.
        if (mMode == Mode.BlindReceiving) return
        val request = CrossdockUtils.buildCrossdockRequest()
        // Gateway modes send one package built from mLabel, as master label when isExiting is set,
        // and tag the request IB_VAS or OB_VAS.
        if (mMode == Mode.GatewayReceiving || mMode == Mode.GatewayLoading) {
            request.ACTION = if (mMode == Mode.GatewayReceiving) "IB_VAS" else "OB_VAS"
            val pkg = MBLXDockPkg()
            if(isExiting) {
                pkg.MASTER_LABEL = mLabel
                pkg.MASTER_SCANNED = "Y"
            } else {
                pkg.PACKAGE_LABEL = mLabel
            }
            request.PACKAGES.add(pkg)
        }
        else if (mMode == Mode.DirectStaging){
            val currArea = (viewModel.selectedLocation.value)
            // DirectStaging needs a selected location; the !! throws without one.
            request.LOCATION_AREA_ID = currArea!!.LOCATION_AREA_ID
            request.ACTION = "DIRECT_STAGING"
        }
        else if (mMode == Mode.DirectReceiving){
            request.ACTION = "DIRECT_RECEIVING"
        }

        // Loading, the only mode left for the else branch, uses the loading download.
        val downloadUrl = when(mMode) {
            Mode.GatewayReceiving -> CrossdockEndpoints.vasReceivePackagesUrl()
            Mode.GatewayLoading -> CrossdockEndpoints.vasReleasePackagesUrl()
            Mode.Receiving, Mode.DirectReceiving -> CrossdockEndpoints.getPackagesForReceivingUrl()
            Mode.DirectStaging -> CrossdockEndpoints.getActivePackagesForLocationAreaUrl()
            else -> CrossdockEndpoints.getPackagesForLoadingUrl()
        }
        sendRequest(request, downloadUrl, if (mMode === Mode.DirectStaging) DownloadType.GetLocationPackages else DownloadType.Normal)
    }

    /**
     * Exit prompt for the non-gateway, non-blind modes. The message reads like "trip4521" with no
     * space, or nothing in DirectStaging; confirming clears the trip and finishes.
     */
    private fun leaveScreen(){
        val mode1 = if (mMode == Mode.Receiving || mMode == Mode.DirectReceiving) "Receiving" else if (mMode == Mode.DirectStaging) "Staging" else "Loading"
        val tripLabel = if (mMode == Mode.DirectStaging) "" else "trip" +
            (scanApplication as MobileScanApplication).currentTrip.TRIP_INSTANCE_ID

        AlertDialog.Builder(this)
                .setTitle(mode1)
                .setMessage("Are you sure you want to exit $tripLabel?")
                .setNegativeButton(android.R.string.cancel) { di, i -> dismissCancelDialog(di, i) }
                .setPositiveButton(if (mMode == Mode.DirectStaging) "Exit" else "Exit Trip") { di, i ->
                    confirmExitDialog(this, di, i) }
                .show()
    }

    /**
     * Restores the MobileUtils session, then, on recreation only, reads the trip JSON written by
     * onSaveInstanceState and the saved blind receipt; read errors are logged and skipped.
     * onCreate and onRestoreInstanceState both call it, so it runs twice on recreation.
     */
    private fun restoreSavedState(bundle: Bundle?) {
        MobileUtils.restoreSession(bundle)
        if (bundle != null) {
            try {
                val tmpTrip = DeviceUtils.readFileText(applicationContext, "trip", false)
                if (tmpTrip.length > 0) {
                    (scanApplication as MobileScanApplication).currentTrip = DeviceUtils.createGson().fromJson(tmpTrip, Trip::class.java)
                    if ((scanApplication as MobileScanApplication).currentTrip == null) Log.d("error:", "Trip is null")
                }
            } catch (e: Exception) {
                Log.d("Error", "RecievingLoading while saving selected trip" + e.message)
            }
            if (bundle.containsKey("blind")) blindReceipt = bundle.getSerializable("blind") as MBLBlindReceipt
        }
    }

    /**
     * Asks the server for the current blind receipt; the GetBlindForReview reply goes to
     * showBlindReview.
     */
    private fun reviewBlindReceipt() {
        if (blindReceipt != null) {
            val request = CrossdockUtils.buildCrossdockRequest()
            request.BLIND_RECEIPT_ID = blindReceipt!!.BLIND_RECEIPT_ID
            sendRequest(request, CrossdockEndpoints.getBlindReceiptForReviewUrl(), DownloadType.GetBlindForReview)
        } else {
            postScanMessage("No Blind Receipt loaded!", true)
        }
    }

    /**
     * With an area held aside outside the direct modes, an empty package is passed to
     * setDockPackage instead of the scanned ones.
     */
    private fun addPackages(pkgs: ArrayList<MBLXDockPkg>) {
        if (locationArea == null || mMode == Mode.DirectReceiving || mMode == Mode.DirectStaging) {
            for(pkg in pkgs) viewModel.setDockPackage(pkg)
        } else{
            viewModel.setDockPackage(MBLXDockPkg())
        }
    }

  /**
   * Local package matched to the latest push, set in messageListener and read by
   * updateSelectedPackage.
   */
  private var currentPackage: MBLXDockPkg? = null

  /**
   * Receiving, DirectReceiving and GatewayReceiving read as receiving, the rest as loading. OK
   * first needs canExit(); then gateway modes send their pending scans through resetBlind and the
   * others start attemptFinish(false).
   */
  private fun showFinishDialog()
  {
    val title =
      if (mMode != Mode.Receiving) if (mMode != Mode.DirectReceiving) if (mMode != Mode.GatewayReceiving) "Loading" else "Receiving" else "Receiving" else "Receiving"
    val message =
      if (mMode != Mode.Receiving) if (mMode != Mode.DirectReceiving) if (mMode != Mode.GatewayReceiving) "loading" else "receiving" else "receiving" else "receiving"
    AlertDialog.Builder(this@ReceivingLoadingActivity)
        .setTitle(title)
        .setMessage("Would you like to finish $message?")
        .setPositiveButton(android.R.string.ok) { _, _ -> if (canExit()) if (mMode != Mode.GatewayReceiving && mMode != Mode.GatewayLoading) attemptFinish(false) else resetBlind() }
        .setNegativeButton(android.R.string.cancel, null)
        .show()
  }

  /**
   * The third argument, named soundId, becomes the message color, which showScanMessage applies as
   * the background; Color.YELLOW and Color.GREEN are passed this way.
   */
  private fun postScanMessage(text: String, error: Boolean, soundId: Int? = null)
  {
    viewModel.setScanMessage(ScanMessage(text, error, color = soundId))
  }

  /**
   * The finish dialog appears directly unless the mode is Loading and REF_TYPES_TRIP_LOADING holds
   * a first entry other than -1. Then the trip needs reference qualifiers, and CloseLoadDialog
   * collects references whose Save reaches onCloseLoadConfirmed.
   */
  private fun checkLoadClose()
  {
    val app = mobileApp as MobileScanApplication
    if (app.configDataDoc.CrossdockResponse.REF_TYPES_TRIP_LOADING.isEmpty() || app.configDataDoc.CrossdockResponse.REF_TYPES_TRIP_LOADING[0] == -1 || mMode != Mode.Loading) return showFinishDialog()
    if (app.currentTrip.REFERENCE_QUALIFIERS == null)
    {
      AlertDialog.Builder(this@ReceivingLoadingActivity)
          .setTitle("Close Load Error")
          .setMessage("Reference Qualifiers is not set up")
          .setPositiveButton(android.R.string.ok, null)
          .show()
      return
    }
    CloseLoadDialog.newInstance(app.currentTrip.REFERENCE_QUALIFIERS, app.configDataDoc.CrossdockResponse.REF_TYPES_TRIP_LOADING_REQUIRED)
        .show(supportFragmentManager, "Close Load")
  }

  /**
   * A REMOVE push drops the local copy. A local copy in another area, unless the push is a
   * received-added package, gives its routing to the pushed package and is removed. With no local
   * copy, a received-added in-work push looks up a package by label and swaps ids; that lookup
   * must succeed.
   */
  private fun updateSelectedPackage(response: CrossdockResponse, pkg: MBLXDockPkg)
  {
    if (response.ACTION == "REMOVE") viewModel.packages.value?.remove(currentPackage)
    else if (currentPackage != null && currentPackage!!.LOCATION_AREA_ID != pkg.LOCATION_AREA_ID && !pkg.isReceivedAdded)
    {
      pkg.ShipmentRouting = currentPackage!!.ShipmentRouting
      viewModel.packages.value?.remove(currentPackage)
      canProcess = true
    }
    else if (currentPackage == null && pkg.isReceivedAdded && pkg.isInWork)
    {
      currentPackage = viewModel.packages.value?.firstOrNull { it.PACKAGE_LABEL == pkg.PACKAGE_LABEL }
      pkg.LOCATION_AREA_ID = currentPackage!!.LOCATION_AREA_ID
      currentPackage!!.EM_SHIPMENT_PACKAGE_ID = pkg.EM_SHIPMENT_PACKAGE_ID
    }
  }

  // Sets the scanned package's milestone, update source, location area and in-work state
  private fun applyPackageState(scanned: Boolean, ignoreScan: Boolean, isInWork: Boolean)
  {
    // The scanned argument is the undo flag from updateScannedPackage: a normal scan stores
    // milestone id 1 with the null flag off, an undo stores 0 with the null flag on.
    scanPkg.MILESTONE_INSTANCE_ID = if (!scanned) 1 else 0
    scanPkg.MILESTONE_INSTANCE_IDIsNull = scanned
    scanPkg.LAST_UPDATE_SOURCE =  mobileApp.userName
    // The update source counts as null on undo and when ignoreScan, the gateway or missing flag,
    // is set.
    scanPkg.LAST_UPDATE_SOURCEIsNull = scanned || ignoreScan
    // An undo in a receiving or direct mode clears the location. Since scanned is true here, the
    // new isInWork is the in-work argument only while the package is still marked scanned.
    if (scanned && mMode == Mode.Receiving)
    {
      scanPkg.LOCATION_AREA_ID = 0
      scanPkg.LOCATION_AREA_IDIsNull = scanPkg.LOCATION_AREA_ID <= 0
      scanPkg.isInWork = if (isInWork && !scanned || isInWork && scanPkg.isScanned) true else false
    }
    else if (scanned && mMode == Mode.GatewayReceiving)
    {
      scanPkg.LOCATION_AREA_ID = 0
      scanPkg.LOCATION_AREA_IDIsNull = scanPkg.LOCATION_AREA_ID <= 0
      scanPkg.isInWork = if (isInWork && !scanned || isInWork && scanPkg.isScanned) true else false
    }
    else if (scanned && mMode == Mode.DirectReceiving)
    {
      scanPkg.LOCATION_AREA_ID = 0
      scanPkg.LOCATION_AREA_IDIsNull = scanPkg.LOCATION_AREA_ID <= 0
      scanPkg.isInWork = if (isInWork && !scanned || isInWork && scanPkg.isScanned) true else false
    }
    else if (scanned && mMode == Mode.DirectStaging)
    {
      scanPkg.LOCATION_AREA_ID = 0
      scanPkg.LOCATION_AREA_IDIsNull = scanPkg.LOCATION_AREA_ID <= 0
      scanPkg.isInWork = if (isInWork && !scanned || isInWork && scanPkg.isScanned) true else false
    }
    else
    {
      // Normal scans, and undos in the other modes, take the area: the selected location for
      // DirectReceiving with ignoreScan, viewModel.areas otherwise, which must then be set. An
      // in-work package not yet scanned stays at 0. Example: DirectStaging, unscanned, isInWork
      // true gives id 0, null flag on and isInWork true.
      scanPkg.LOCATION_AREA_ID = if (!isInWork || scanPkg.isScanned)
      {
        if (ignoreScan && mMode == Mode.DirectReceiving) viewModel.selectedLocation.value!!.LOCATION_AREA_ID
        else viewModel.areas.value!!.LOCATION_AREA_ID
      }
      else 0
      scanPkg.LOCATION_AREA_IDIsNull = scanPkg.LOCATION_AREA_ID <= 0
      scanPkg.isInWork = if (isInWork && !scanned || isInWork && scanPkg.isScanned) true else false
    }
  }


  /**
   * Drops the configured preamble; with a preamble length of 2, "LA0042" becomes "0042". An open
   * LocationFragment gets the code, otherwise it is treated as a location scan.
   */
  private fun routeLocationLabel(label: String, response: MatrixMobileCrossdockResponse)
  {
    val name = label.substring(response.LOCATION_AREA_LABEL_PREAMBLE_LENGTH)
    val fragment = supportFragmentManager.fragments.firstOrNull { it is LocationFragment }
    if (fragment == null) onLocationScanned(name)
    else (fragment as LocationFragment).selectLocationByCode(name)
  }

  /**
   * Audit entries with ACTION_ID 568 are appended to the reply's packages, with the area name
   * looked up in the configured areas, where the area must exist. The list goes to ListViewModel
   * and the review fragment is pushed under "review"; its result arrives in onSubmit.
   */
  private fun showBlindReview(response: CrossdockResponse)
  {
    val list = response.PACKAGES
    if (!response.BLIND_RECEIPT_AUDIT.isNullOrEmpty())
    {
      response.BLIND_RECEIPT_AUDIT!!.forEach {
        if(it.ACTION_ID == 568 && list != null)
        {
          list.add(MBLXDockPkg(PACKAGE_LABEL = it.PACKAGE_LABEL, LOCATION_AREA_NAME = if (!it.LOCATION_AREA_IDIsNull) (mobileApp as MobileScanApplication).configDataDoc.CrossdockResponse.LocationAreas.firstOrNull { la -> la.LOCATION_AREA_ID == it.LOCATION_AREA_ID }!!.LOCATION_AREA_NAME else ""))
        }
      }
    }
    ViewModelProvider(this@ReceivingLoadingActivity)[ListViewModel::class.java].setList(list)
    supportFragmentManager.beginTransaction().replace(R.id.content_frame,
        PkgReviewFragment.newInstance(PkgReviewFragment.DisplayType.BlindReview)).addToBackStack("review").commit()
  }

  /**
   * Milestones used by the loading checks in handleScan and isLoadBlocked; replaced by
   * applyResponse and applyCrossdockData, merged by pushes in updateMilestones.
   */
  private var mMilestones: ArrayList<MBLMilestoneInstance> = ArrayList()

  /**
   * Handles the GetLocationPackages reply: each optional section only overwrites when present, and
   * applyCrossdockResponse then applies the packages.
   */
  private fun applyCrossdockData(response: CrossdockResponse)
  {
    CrossdockUtils.linkPackagesToRoutings(response)
    viewModel.setFreightBonds(response.FREIGHT_BONDS)
    nextLegs = response.NEXT_LEGS
    if(response.MILESTONES != null) mMilestones = response.MILESTONES!!
    if(response.GOODS_CONDITIONS != null) viewModel.setGoodsConditions(response.GOODS_CONDITIONS)
    applyCrossdockResponse(response)
  }

  /**
   * New conditions are marked IS_MINE and appended to the existing list, or become the list when
   * there is none; a null or empty reply changes nothing.
   */
  private fun mergeGoodsConditions(response: CrossdockResponse)
  {
    if(response.GOODS_CONDITIONS != null && response.GOODS_CONDITIONS!!.size > 0)
    {
      response.GOODS_CONDITIONS?.forEach { it.IS_MINE = true }
      viewModel.goodsConditions.value?.apply { addAll(response.GOODS_CONDITIONS!!) } ?: viewModel.setGoodsConditions(response.GOODS_CONDITIONS)
    }
  }

    /**
     * Error message history for the toolbar list, newest first.
     */
    private var items: MutableList<ScanMessage> = ArrayList()
    /**
     * Working list passed to setPackages; replaced by a reply or merged by
     * checkPackagesForRemoval.
     */
    private var packages: ArrayList<MBLXDockPkg> = ArrayList()

    private fun observeLocationArea() {
        viewModel.areas.observe(this) { area -> updateLocationLabel(area) }
    }

    /**
     * Starts from the view model's current list and applies each reply package by label. REMOVE
     * drops the first match. Otherwise a new label is appended and a known one is replaced by the
     * reply copy stamped with the held locationArea, which must be set. Example: adding labels A
     * and B when only A is listed replaces A and appends B.
     */
    private fun checkPackagesForRemoval(response: CrossdockResponse) {
        packages = viewModel.packages.value!!
        if (response.PACKAGES != null) {
            for (pkg: MBLXDockPkg in response.PACKAGES!!) {
                val shouldRemove = response.ACTION == "REMOVE"
                val duplicate: Int = packages.indexOfFirst { it.PACKAGE_LABEL == pkg.PACKAGE_LABEL }
                if (shouldRemove) {
                    if (duplicate != -1) {
                        packages.removeAt(duplicate)
                    }
                } else if (duplicate == -1) {
                    packages.add(pkg)
                } else {
                    pkg.LOCATION_AREA_ID = locationArea!!.LOCATION_AREA_ID
                    pkg.LOCATION_AREA_CODEIsNull = false
                    pkg.LOCATION_AREA_CODE = locationArea!!.LOCATION_AREA_CODE
                    pkg.LOCATION_AREA_NAMEIsNull = false
                    pkg.LOCATION_AREA_NAME = locationArea!!.LOCATION_AREA_NAME
                    pkg.LOCATION_AREA_IDIsNull = false
                    packages[duplicate] = pkg
                }
            }
        }
    }

    // Links the first package without a shipment package id and with the same label (ignoring case)
    // to the shipment of the given package.
    private fun matchPackage(pkg: MBLXDockPkg) {
        if (currentPackage == null) {
            currentPackage = viewModel.packages.value?.firstOrNull { it.EM_SHIPMENT_PACKAGE_ID <= 0 && it.PACKAGE_LABEL.equals(pkg.PACKAGE_LABEL, true) }
            if (currentPackage != null) {
                currentPackage!!.EM_SHIPMENT_ID = pkg.EM_SHIPMENT_ID
                currentPackage!!.EM_SHIPMENT_PACKAGE_ID = pkg.EM_SHIPMENT_PACKAGE_ID
            }
        }
    }

    /**
     * Startup setup for every mode except DirectStaging, using the saved document. Milestones set
     * the completion flag without a message, extras fill legs, conditions and bonds, and the
     * conveyance becomes the filter, "Truck" by default. Loading modes create the trip
     * pseudo-area; without an area the location prompt opens, else the package list is built.
     */
    private fun applyResponse(response: CrossdockResponse?, application: MobileScanApplication) {
        if (response?.MILESTONES != null) {
            mMilestones = response.MILESTONES!!
            updateMilestoneFlag(mMilestones, false)
        }
        if (response != null && response.PACKAGES != null) {
            countPackagesPerShipment(response.PACKAGES!!)
        }

        // The null check on the plain getter comes first because getSerializableExtraCompat uses
        // !! on API 33 and later.
        if (intent.getSerializableExtra("blind") != null) {
            blindReceipt = getSerializableExtraCompat(intent, "blind", MBLBlindReceipt::class.java) as MBLBlindReceipt?
        }
        if (intent.getSerializableExtra("nextLeg") != null) {
            nextLegs = intent.getSerializableExtra("nextLeg") as ArrayList<ShipmentLegAssn>
        }
        if (intent.getSerializableExtra("goodsConditions") != null) {
            viewModel.setGoodsConditions(intent.getSerializableExtra("goodsConditions") as ArrayList<MBLPackageGC>)
        }
        if (intent.getSerializableExtra("freightBonds") != null) {
            checkBondedFreight(response, application)
        }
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
        // In the loading modes startLoadingArea has just set an area, so they go straight to the
        // package list.
        if (viewModel.areas.value == null) {
            onLocationScanned("")
        } else {
            setLoading(false)
        }
    }

    /**
     * Updates the subtitle for an area and rebuilds the package list with a filter chosen by mode;
     * the direct modes on the trip pseudo-area show its code instead of the function type name.
     */
    private fun refreshActionButtons(area: MBLXDockLocationArea) {
        if ((mMode == ReceivingMode.DirectReceiving || mMode == ReceivingMode.DirectStaging) && area.LOCATION_AREA_ID == 1) {
            binding.subtitleText.text = area.LOCATION_AREA_CODE
        } else {
            val f = viewModel.functionType.value
            val title = if (f != null) f.name.replace("_", " ") else null
            binding.subtitleText.text = title
        }

        // Loading mode needs viewModel.areas to be set or this throws. Both direct modes
        // always count as loading. Receiving modes count only under the Undo function type.
        val loading = (mMode == ReceivingMode.Loading && (viewModel.areas.value!!.LOCATION_AREA_ID) != 1)
                || mMode == ReceivingMode.DirectStaging || mMode == ReceivingMode.DirectReceiving
                || ((mMode == ReceivingMode.Receiving || mMode == ReceivingMode.GatewayReceiving) && viewModel.functionType.value == LocationAreaFunctionType.Undo)
        setLoading(loading)
    }

    private fun observeScanMessages() {
        viewModel.scanMessage.observe(this) { message -> showScanMessage(message) }
    }

    /**
     * A scanned package's first action is a move when an area is held aside, and an undo
     * otherwise.
     */
    private fun addMenuAction() {
        if (locationArea != null) {
            listAdapter.insert("Move to Alt Location", 0)
        } else {
            listAdapter.insert("Undo", 0)
        }
    }

    /**
     * GatewayLoading gets no title or subtitle clicks.
     */
    private fun bindClickListeners() {
        if (mMode != ReceivingMode.GatewayLoading) {
            binding.titleText.setOnClickListener { onPrimaryClick(it) }
            binding.subtitleText.setOnClickListener { onSecondaryClick(it) }
        }
    }

    /**
     * Title and subtitle clicks both reopen location selection with an empty code; DirectStaging
     * passes its selected area code along for preselection.
     */
    private fun onPrimaryClick(view: View) {
        val code = if (mMode == ReceivingMode.DirectStaging && viewModel.selectedLocation.value != null) (viewModel.selectedLocation.value as MBLXDockLocationArea).LOCATION_AREA_CODE!! else ""
        onLocationScanned("", code)
    }

    private fun onSecondaryClick(view: View) {
        val code = if (mMode == ReceivingMode.DirectStaging && viewModel.selectedLocation.value != null) (viewModel.selectedLocation.value as MBLXDockLocationArea).LOCATION_AREA_CODE!! else ""
        onLocationScanned("", code)
    }

    /**
     * Errors are prepended to the history and, on API 26 and later, trigger
     * DeviceUtils.notifyUser. The adapter is rebuilt on every message. The optional color is
     * applied last, so it overrides the error or plain background.
     */
    private fun showScanMessage(message: ScanMessage) {
        if (message.isError) {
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
        message.color?.let { binding.toolbar.messageText.setBackgroundColor(it) }
    }

    /**
     * The title shows the area name except in the direct modes before an area is held, and stays
     * blank in GatewayLoading; applyLocationArea then updates the subtitle and list. A null area
     * shows the prompt and the function type.
     */
    private fun updateLocationLabel(area: MBLXDockLocationArea?) {
        if (area != null) {
            if ((mMode != ReceivingMode.DirectReceiving && mMode != ReceivingMode.DirectStaging) || locationArea != null) {
                binding.titleText.text = if (mMode == ReceivingMode.GatewayLoading) "" else area.LOCATION_AREA_NAME
            }
            applyLocationArea(area)
        } else {
            binding.titleText.text = "Set Location Area"
            val f = viewModel.functionType.value
            val title = if (f != null) f.name.replace("_", " ") else null
            binding.subtitleText.text = title
        }
    }

    /**
     * Receiving and DirectReceiving send to the receive URL and the other modes to load, unless
     * the mode is DirectStaging or the first package was added as received. Those cases stage, or
     * load when viewModel.areas is the trip pseudo-area; a received-added package also takes the
     * selected location for the request and the area for itself.
     */
    private fun sendCrossdockRequest(request: CrossdockRequest) {
        if (mMode != ReceivingMode.DirectStaging && !request.PACKAGES[0].isReceivedAdded) {
            val url: String = when (mMode) {
                ReceivingMode.Receiving -> CrossdockEndpoints.receivePackagesUrl()
                ReceivingMode.DirectReceiving -> CrossdockEndpoints.receivePackagesUrl()
                else -> CrossdockEndpoints.loadPackagesUrl()
            }
            val gson = DeviceUtils.createGson()
            val json = gson.toJson(request)
            CrossdockUtils.scheduleUpload(this, url, json)
            return
        }
        if (request.PACKAGES[0].isReceivedAdded) {
            request.LOCATION_AREA_ID = (viewModel.selectedLocation.value!! as MBLXDockLocationArea).LOCATION_AREA_ID
            request.PACKAGES[0].LOCATION_AREA_ID = viewModel.areas.value!!.LOCATION_AREA_ID
        }
        val url: String = if (viewModel.areas.value != null && viewModel.areas.value!!.LOCATION_AREA_ID == 1) CrossdockEndpoints.loadPackagesUrl() else CrossdockEndpoints.stagePackagesUrl()
        val gson = DeviceUtils.createGson()
        val json = gson.toJson(request)
        CrossdockUtils.scheduleUpload(this, url, json)
    }

    /**
     * Wrapper around the binding root; toggleShortcuts reads its child count, where 2 means the
     * function key labels are shown.
     */
    private lateinit var mMainLayout: FrameLayout

    /**
     * On API 30 and later, whenever system bars become visible, for example after a swipe, hiding
     * is scheduled again in 100 ms.
     */
    private fun handleWindowInsets(activity: ReceivingLoadingActivity, v: View, insets: WindowInsets): WindowInsets {
        with(insets) {
            if (isVisible(WindowInsets.Type.systemBars())) {
                activity.scheduleRunnable(100)
                Log.d("ReceivingLoading", "Hiding again")
            }
            return insets
        }
    }

    /**
     * Older versions get a single check at install time: a visible frame with a non-zero top
     * schedules one hide.
     */
    private fun installInsetsListener() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val activity = this
            window.decorView.setOnApplyWindowInsetsListener { v, insets ->
                activity.handleWindowInsets(activity, v, insets);
            }
        } else {
            val r = Rect()
            window.decorView.getWindowVisibleDisplayFrame(r);
            if (r.top != 0) {
                scheduleRunnable(100);
                Log.d("ReceivingLoading", "Hiding again");
            }
        }
    }

    /**
     * Removing clearTask leaves only onScanRunnable queued, which hides the system bars 300 ms
     * later.
     */
    private fun scheduleHide() {
        supportActionBar?.hide();
        handler.removeCallbacks(clearTask);
        handler.postDelayed(onScanRunnable, 300);
    }

    /**
     * A bond on the current trip wins and goes through showFreightBond. Otherwise the first
     * shipment bond whose shipment appears in the reply's packages sets a mode-specific message.
     * The dialog shows whenever either path set bondLoaded.
     */
    private fun checkBondedFreight(pkgResponse: CrossdockResponse?, app: MobileScanApplication) {
        freightBonds = intent.getSerializableExtra("freightBonds") as ArrayList<MBLFreightBond>
        var bond: MBLFreightBond? = freightBonds
                ?.firstOrNull {
                    it.TMS_ENTITY_TYPE_ID == TMSEntityTypeEnum.TRIP_INSTANCE.numericType &&
                        it.TMS_ENTITY_ID == app.currentTrip.TRIP_INSTANCE_ID
                };
        if (bond != null)
            showFreightBond(bond);
        else if (!freightBonds.isNullOrEmpty()) {
            bond = freightBonds?.firstOrNull { bond ->
                pkgResponse?.PACKAGES?.firstOrNull { pkg ->
                    bond.TMS_ENTITY_ID == pkg.EM_SHIPMENT_ID &&
                        bond.TMS_ENTITY_TYPE_ID == TMSEntityTypeEnum.EMSHIPMENT.numericType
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
            // Only scan mode "BG" outside the gateway modes uploads right away; every other
            // combination saves the request locally and marks the packages pending for
            // sendPendingScans.
            errMsg == "BG" && mMode != ReceivingMode.GatewayReceiving && mMode != ReceivingMode.GatewayLoading -> {
                if (mMode == ReceivingMode.BlindReceiving) {
                    // Blind scans need a loaded blindReceipt and a selected location; the first
                    // package is appended to the list once the upload is scheduled.
                    request.BLIND_RECEIPT_ID = blindReceipt!!.BLIND_RECEIPT_ID;
                    request.LOCATION_AREA_ID = viewModel.selectedLocation.getValue()?.LOCATION_AREA_ID!!;

                    val blindReq = CrossdockEndpoints.blindReceivePackagesUrl();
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
                    updList.forEach { it.isPending = true; };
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
            locationArea != null && mMode != ReceivingMode.DirectReceiving && mMode != ReceivingMode.DirectStaging -> {
                request.LOCATION_AREA_ID = locationArea!!.LOCATION_AREA_ID;

                // Stage the packages at the selected location area
                val req = CrossdockEndpoints.stagePackagesUrl()
                val body = DeviceUtils.createGson().toJson(request)

                CrossdockUtils.scheduleUpload(this, req, body);
            }
            mMode == ReceivingMode.DirectReceiving -> {
                // populateRequest fills the action, location and trip routing that
                // sendCrossdockRequest then uses to pick the URL.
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
        // notFound, the gateway or missing flag, forces 101703. Otherwise the view model's reason
        // code applies to normal scans and to undos in Loading, BlindReceiving and GatewayLoading;
        // other undos get 0. Example: a Receiving undo with a reason selected stores 0, a Loading
        // undo stores that reason's id.
        val rc = viewModel.reasonCode.value;
        val code = when {
            notFound -> 101703;
            rc != null && (!undo || mMode == ReceivingMode.Loading ||
                mMode == ReceivingMode.BlindReceiving || mMode == ReceivingMode.GatewayLoading) ->
                    rc.REASON_CODE_ID!!;
            else -> 0;
        }
        this.reasonCode = code;
        Log.d("ReceivingLoading", "Reason code ${this.reasonCode} and not found is $notFound " +
            "and undo is $undo");
    }

    // Shows or hides the function key labels.
    private fun toggleShortcuts() {
        Log.d("ReceivingLoading", "Layout count before " + mMainLayout.childCount);
        // The labels are the second child of mMainLayout, so removing index 1 hides them; when
        // shown they include the content frame only while a PackageListFragment is attached.
        if (mMainLayout.childCount == 2) {
            mMainLayout.removeViewAt(1);
            postScanMessage("(F1) to display shortcuts", false);
        } else {
            val pkgFrag = supportFragmentManager.fragments
                .firstOrNull { it is PackageListFragment };

            CrossdockUtils.addFunctionKeyLabels(
                this, mMainLayout, binding.logoImage, binding.iconImage,
                binding.subtitleText, if (pkgFrag != null) binding.contentFrame else null,
            )

            Log.d("ReceivingLoading", "Layout count after " + mMainLayout.childCount);
            postScanMessage("(F1) to hide shortcuts", false);
        }
    }

    // Opens the trip details with the freight bonds of the current trip.
    private fun openSearch() {
        // Only trip-type bonds for the current trip are passed under "bond"; a null freightBonds
        // passes null.
        val app = bluetoothHelper as MobileScanApplication;
        val bonds = freightBonds?.filter {
            it.TMS_ENTITY_ID == app.currentTrip.TRIP_INSTANCE_ID &&
                it.TMS_ENTITY_TYPE_ID == TMSEntityTypeEnum.TRIP_INSTANCE.numericType
        }

        with(Intent(this, TripDetailsActivity::class.java)) {
            putExtra("bond", bonds as ArrayList<MBLFreightBond>?);
            startActivity(this);
        }
    }

    // In the direct modes, resets the location area selection to the mode's function type.
    private fun resetLocationArea() {
        // Runs after every package reply, so in the direct modes each download clears the area and
        // both filters and resets the function type.
        val addRemoveWithoutWork = viewModel.getPackages().value?.firstOrNull {
            it.isInWork
        } == null && mDownloadType == DownloadType.AddRemoveFromTrip &&
            (mMode == ReceivingMode.DirectReceiving || mMode == ReceivingMode.DirectStaging)
        if (addRemoveWithoutWork || (mMode == ReceivingMode.DirectReceiving || mMode == ReceivingMode.DirectStaging)) {
            viewModel.setFunctionType(
                if (mMode == ReceivingMode.DirectReceiving) LocationAreaFunctionType.Receiving else
                    LocationAreaFunctionType.Staging);
            viewModel.setAreas(null);
            viewModel.setFilterValue(null);
            viewModel.setFilterCode(null);
        }
    }

    // Compute package counts per shipment, only when the package list display
    // includes PACKAGE_COUNT.
    private fun countPackagesPerShipment(list: ArrayList<MBLXDockPkg>) {
        // Each shipment's counters are computed once, on first sight of its id. Sorting groups
        // equal ids, so the reused scan object is the one for the current shipment. Example:
        // shipments [7, 3, 7] sort to [3, 7, 7]; shipment 3 gets count 1 and both 7s share one
        // object with count 2.
        val app = bluetoothHelper as MobileScanApplication
        if (app.configDataDoc.CrossdockResponse.PACKAGE_LIST_DISPLAY.contains("PACKAGE_COUNT")) {
            cache = HashMap();
            var scan = ShipmentPkgScan()

            // Sort the list by Shipment ID
            list.sortedBy { it.EM_SHIPMENT_ID }.forEach {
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

    /* ─────────── helper to apply a scanned LocationArea ─────────── */
    private fun applyLocationArea(area: MBLXDockLocationArea) {
        // Outside the direct modes a held area means an alternate is active, shown as "ALT
        // LOCATION".
        if (locationArea != null) {
            when (mMode) {
                Mode.DirectReceiving, Mode.DirectStaging -> refreshActionButtons(area)
                else -> binding.subtitleText.text = "ALT LOCATION"
            }
        } else {
            refreshActionButtons(area)
        }

        // In the direct modes the first area is kept aside and viewModel.areas is cleared, which
        // runs updateLocationLabel again with null.
        if (mMode == Mode.DirectReceiving || mMode == Mode.DirectStaging) {
            if (locationArea == null) {
                locationArea = area
                viewModel.setAreas(null)
            }
        }
    }

    /**
     * Handles a location code from scans, title clicks and key 140; an empty code means choose the
     * location again.
     */
    private fun onLocationScanned(code: String, codeToSelect: String = "") {
        var location: LocationFragment? = null

        // While an alternate area is active outside the direct modes, any location scan just
        // switches back to the held area.
        if (locationArea != null && mMode != Mode.DirectReceiving && mMode != Mode.DirectStaging) {
            // Restore the location area that was held aside
            val oldLocation = locationArea
            locationArea = null
            viewModel.setAreas(oldLocation)
            return
        }

        // A blank code clears the area and filters before the mode fragment opens.
        if (code.isBlank()) {
            viewModel.setAreas(null)
            viewModel.filterValue = null
            viewModel.filterCode = null
        } else if (mMode == Mode.DirectStaging) {
            // In DirectStaging an open LocationFragment takes the code and nothing else happens.
            for (frag in supportFragmentManager.fragments) {
                if (frag.javaClass == LocationFragment::class.java && !code.isBlank()) {
                    for (frag in supportFragmentManager.fragments) {
                        if (frag.javaClass == LocationFragment::class.java) {
                            location = frag as LocationFragment
                            break
                        }
                    }
                    location!!.selectLocationByCode(code)
                    return
                }
            }
        }

        // 1. Resolve locationArea object (may be null) from the dock configuration ------------------
        val app = baseApp as MobileScanApplication
        val areas = app.configDataDoc.CrossdockResponse.LocationAreas
        // Unknown codes leave resolvedArea null, which skips the mode check and opens the
        // Receiving mode fragment.
        val resolvedArea = areas.firstOrNull { it.LOCATION_AREA_CODE.equals(code, ignoreCase = true) }

        // 2. Hand the code to the open location dialog, or show the mode fragment --------------------
        if (bottomFragment != null) {
            // An open not-found sheet takes the code instead of the mode fragment.
            bottomFragment?.selectLocationByCode(code)
        } else {
            resolvedArea?.run {
                val functionType = LocationAreaFunctionType.fromInt(LOCATION_AREA_FUNCTION_TYPE_ID)
                // The area's function type is not allowed in the current mode
                if (!isModeAllowed(functionType!!)) {
                    var modeFrag: ModeFragment? = null
                    for (frag in supportFragmentManager.fragments) {
                        if (frag is ModeFragment) {
                            modeFrag = frag
                            break
                        }
                    }
                    // A refused change rebuilds the package list only when a ModeFragment is open.
                    if (modeFrag != null) {
                        setLoading(false)
                    }
                    return
                }
            }
            showModeFragment(resolvedArea, code, codeToSelect)
        }
    }

    /* ─────────────────── extracted helper ─────────────────── */
    private fun showModeFragment(area: MBLXDockLocationArea?, code: String, codeToSelect: String) {
        // Fragment type comes from the scanned area; Receiving when there is none
        var type: LocationAreaFunctionType? = if (area != null) {
            LocationAreaFunctionType.fromInt(area.LOCATION_AREA_FUNCTION_TYPE_ID)
        } else {
            LocationAreaFunctionType.Receiving
        }

        // While loading, a quarantine area maps to UndoQuarantine and any other area to Undo
        if (mMode == Mode.Loading && area != null) {
            // Example: in Loading a Quarantine area becomes UndoQuarantine and a Staging area
            // becomes Undo; without an area the type stays Receiving.
            if (area.LOCATION_AREA_FUNCTION_TYPE_ID == LocationAreaFunctionType.Quarantine.typeId) {
                type = LocationAreaFunctionType.UndoQuarantine
            } else if (area.LOCATION_AREA_FUNCTION_TYPE_ID != LocationAreaFunctionType.Quarantine.typeId) {
                type = LocationAreaFunctionType.Undo
            }
        }

        var modeFrag: ModeFragment? = null
        for (frag in supportFragmentManager.fragments) {
            if (frag is ModeFragment) {
                modeFrag = frag
                break
            }
        }

        // An open ModeFragment receives the code itself and no new fragment is added.
        if (modeFrag != null) {
            var modeFrag: ModeFragment? = null
            for (frag in supportFragmentManager.fragments) {
                if (frag is ModeFragment) {
                    modeFrag = frag
                    break
                }
            }
            modeFrag!!.onLocationScanned(code, this)
            return
        } else if (mMode == Mode.DirectReceiving || mMode == Mode.DirectStaging) {
            // An existing DirectReceivingFragment gets the new location;
            // otherwise one is created while a location area is held.
            var direct: DirectReceivingFragment? = null
            for (frag in supportFragmentManager.fragments) {
                if (frag is DirectReceivingFragment) {
                    direct = frag
                    break
                }
            }

            if (direct != null) {
                var direct: DirectReceivingFragment? = null
                for (frag in supportFragmentManager.fragments) {
                    if (frag is DirectReceivingFragment) {
                        direct = frag
                        break
                    }
                }
                // Code of the resolved area, or empty when the scan matched none.
                direct!!.setLocation(area?.LOCATION_AREA_CODE ?: "")
                return
            }

            // A new DirectReceivingFragment opens only while an area is held aside; otherwise the
            // direct modes fall through to a ModeFragment.
            if (locationArea != null) {
                supportFragmentManager.beginTransaction()
                    .replace(R.id.content_frame,
                        DirectReceivingFragment.newInstance(codeToSelect, mMode == Mode.DirectStaging, code))
                    .addToBackStack("Direct")
                    .commit()
                return
            }
        }

        // Create a fresh ModeFragment for receiving or loading operations
        supportFragmentManager.beginTransaction()
            .replace(
                R.id.content_frame,
                ModeFragment.newInstance(
                    type!!,
                    code,
                    false,
                    false,
                    mMode == Mode.Loading,
                    mMode == Mode.DirectReceiving
                ),
                "Mode"
            )
            .addToBackStack("Mode")
            .commit()
    }

    /** Clears the scanned package's pending flag in the gateway and direct modes */
    private fun clearPendingFlag(complete: Boolean) {
        // Called by applyPackageScanState with the undo flag, so in these modes an undo is not
        // left pending while a normal scan is.
        if (complete && (mMode == Mode.GatewayLoading || mMode == Mode.DirectReceiving
                    || mMode == Mode.DirectStaging || mMode == Mode.GatewayReceiving)) {
            scanPkg.isPending = false
        }
    }

    /* ─────────── helper: append response messages & flag packages still pending ─────────── */
    private fun appendMessages(response: CrossdockResponse) {
        // Each message adds a line with its text and package label. Example: "Not allowed" for
        // label L1 adds "\nNot allowed PKG LBL - L1", plus " - Still processing" when the local
        // package is still pending.
        for (msg in response.MESSAGES!!) {
            errorMessage += "\n${msg.MESSAGE} " +
                    if (msg.PACKAGE_LABEL != null) "PKG LBL - ${msg.PACKAGE_LABEL}" else ""

            if (msg.EM_SHIPMENT_PACKAGE_ID > 0) {
                val pkg = viewModel.packages.value?.firstOrNull {
                    it.EM_SHIPMENT_PACKAGE_ID == msg.EM_SHIPMENT_PACKAGE_ID
                }
                if (pkg?.isPending == true) errorMessage += " - Still processing"
            }
        }
    }

    /** Updates the scanned package's location fields from the location area; on error in receiving modes they are cleared */
    private fun updateLocationFields(error: Boolean, isDeleteLoad: Boolean) {
        // Called with the undo flag as error and the gateway or missing flag as isDeleteLoad; an
        // undo in Receiving or GatewayReceiving clears the name and code.
        if (error && (mMode == Mode.Receiving || mMode == Mode.GatewayReceiving)) {
            scanPkg.LOCATION_AREA_NAME = null
            scanPkg.LOCATION_AREA_NAMEIsNull = true
            scanPkg.LOCATION_AREA_CODE = null
            scanPkg.LOCATION_AREA_CODEIsNull = true
            return
        }

        // Apart from DirectReceiving with isDeleteLoad, nothing is copied without an area, nor for
        // an undo in the direct modes.
        if (!(isDeleteLoad && mMode == Mode.DirectReceiving)) {
            if (viewModel.areas.value == null) return
            if (error && (mMode == Mode.DirectReceiving || mMode == Mode.DirectStaging)) return
        }

        // DirectReceiving with isDeleteLoad takes the secondary location area
        scanPkg.LOCATION_AREA_NAME = (
            (if (isDeleteLoad && mMode == Mode.DirectReceiving) {
                viewModel.selectedLocation
            } else {
                viewModel.areas
            }).value!!.LOCATION_AREA_NAME
        )
        scanPkg.LOCATION_AREA_NAMEIsNull = false
        scanPkg.LOCATION_AREA_CODE = (
            (if (isDeleteLoad && mMode == Mode.DirectReceiving) {
                viewModel.selectedLocation
            } else {
                viewModel.areas
            }).value!!.LOCATION_AREA_CODE
        )
        scanPkg.LOCATION_AREA_CODEIsNull = false
    }

    /** Shows the complete state, or resets the icon and reports a cancelled completion */
    private fun updateLocationFieldsFromMode(error: Boolean) {
        // Called by updateMilestoneFlag on each change of complete, with error carrying its z
        // flag. Example: at startup z is false, so only the icon changes; a push that clears
        // completion with z true also posts "Receipt Complete Cancelled" or "Load Complete
        // Cancelled".
        if (mMode == Mode.BlindReceiving) return
        if (complete) {
            showCompleteState(error)
        } else {
            binding.iconImage.setImageResource(R.drawable.ic_package_label)
            if (error) {
                val label = if (mMode == Mode.Receiving) "Receipt" else "Load"
                viewModel.setScanMessage(
                    ScanMessage("$label Complete Cancelled - You can continue scanning", false, Date())
                )
            }
        }
    }

    private fun applyPackageScanState(missing: Boolean, missingFromInstance: Boolean, present: Boolean) {
        // The parameters arrive as the undo flag, the in-work flag and the gateway or missing
        // flag. For a return shipment, a normal scan in Receiving or the direct modes replaces the
        // reason code with 100098.
        if (!missing && ignoreMissing) {
            if (mMode == Mode.Receiving || mMode == Mode.DirectReceiving || mMode == Mode.DirectStaging) {
                reasonCode = 100098
            }
        }
        // Quarantine function types, or the present flag, file the reason as a quarantine reason
        // with the current time; other scans file it as a plain reason. A reason of 0 or less
        // leaves the stored fields flagged null.
        if ((viewModel.functionType.value == LocationAreaFunctionType.Quarantine) ||
                (viewModel.functionType.value == LocationAreaFunctionType.UndoQuarantine) || present) {
            scanPkg.QUARANTINE_REASON_CODE_ID = reasonCode
            scanPkg.QUARANTINE_REASON_CODE_IDIsNull = reasonCode <= 0
            scanPkg.QUARANTINE_EVENT_DATETIME = Date()
            scanPkg.QUARANTINE_EVENT_DATETIMEIsNull = reasonCode <= 0
            scanPkg.REASON_CODE_ID = 0
            scanPkg.REASON_CODE_IDIsNull = true
        } else {
            scanPkg.REASON_CODE_ID = reasonCode
            scanPkg.REASON_CODE_IDIsNull = reasonCode <= 0
            scanPkg.QUARANTINE_REASON_CODE_ID = 0
            scanPkg.QUARANTINE_REASON_CODE_IDIsNull = true
            scanPkg.QUARANTINE_EVENT_DATETIME = null
            scanPkg.QUARANTINE_EVENT_DATETIMEIsNull = true
        }

        // In DirectReceiving a package already scanned stays scanned when the in-work flag is set;
        // otherwise an undo unscans and a normal scan marks scanned.
        if (mMode == Mode.DirectReceiving && missingFromInstance && scanPkg.isScanned) {
            scanPkg.isScanned = true
        } else {
            scanPkg.isScanned = !missing
        }
        // Direct modes mark the package pending only when the in-work flag is off; every other
        // mode marks every change pending, before clearPendingFlag clears undos in the gateway and
        // direct modes.
        if (mMode == Mode.DirectReceiving || mMode == Mode.DirectStaging) {
            if (!missingFromInstance) scanPkg.isPending = true
        } else {
            scanPkg.isPending = true
        }
        clearPendingFlag(missing)
    }

    /**
     * forced comes from showScanError's Undo function type check and becomes handleScan's isUndo.
     */
    private fun handleScannedPackage(response: MatrixMobileCrossdockResponse, label: String, forced: Boolean) {
        var processedLabel = label
        if (!response.PACKAGE_LABEL_PREAMBLE.equals("null", true)) {
            // A preamble is stripped only when its length is positive, shorter than the label, and
            // the label's leading characters begin the configured preamble ignoring case; the
            // check digit is then handled by MobileUtils.stripCheckDigit.
            if (response.PACKAGE_LABEL_PREAMBLE_LENGTH > 0 && response.PACKAGE_LABEL_PREAMBLE_LENGTH < label.length) {
                val prefix = label.substring(0, response.PACKAGE_LABEL_PREAMBLE_LENGTH)
                if (response.PACKAGE_LABEL_PREAMBLE.startsWith(prefix, true)) {
                    processedLabel = MobileUtils.stripCheckDigit(label.substring(response.PACKAGE_LABEL_PREAMBLE_LENGTH),
                            response.PACKAGE_LABEL_USE_CHECK_DIGIT, true)
                }
            }
        }
        val existing = viewModel.packages.value?.firstOrNull {
            it.PACKAGE_LABEL.equals(processedLabel, true)
        }

        if (existing != null) {
            // A package already scanned with reason 101703 in Receiving or DirectReceiving is
            // first undone, then scanned again by the call below.
            if (existing.isScanned && ((mMode == Mode.DirectReceiving) || (mMode == Mode.Receiving))) {
                if (existing.QUARANTINE_REASON_CODE_ID == 101703) {
                    val scanMode = response.SCAN_MODE
                    val auto = mMode == Mode.DirectReceiving || mMode == Mode.DirectStaging
                    handleScan(processedLabel, false, scanMode, false, true, isStrict = auto)
                }
            }
        }

        val scanMode = response.SCAN_MODE
        val auto = mMode == Mode.DirectReceiving || mMode == Mode.DirectStaging
        handleScan(processedLabel, false, scanMode, false, forced, isStrict = auto)
    }

    private fun selectAltLocationArea(code: String) {
        // Looks up the configured area by code ignoring case; an unknown code does nothing.
        val area = (bluetoothHelper as MobileScanApplication).configDataDoc.CrossdockResponse.LocationAreas.firstOrNull {
            it.LOCATION_AREA_CODE.equals(code, true)
        }
        if (area != null) {
            // Quarantine and Intermediate areas can not be used as an alternate area
            if (area.LOCATION_AREA_FUNCTION_TYPE_ID != LocationAreaFunctionType.Quarantine.typeId &&
                    area.LOCATION_AREA_FUNCTION_TYPE_ID != LocationAreaFunctionType.Intermediate.typeId) {
                onLocationSelected(area, LocationFragment.LocationType.To)
            } else {
                postScanMessage("You can not use this location for Alt Area", true)
            }
        }
    }

    private fun isLoadBlocked(pkg: MBLXDockPkg): Boolean {
        // A package with any positive QUARANTINE_ID cannot be loaded.
        if (pkg.QUARANTINE_ID > 0) {
            viewModel.setScanMessage(ScanMessage("You can not load Quarantine items!", true))
            return true
        }
        // A stored milestone of type 345 for the package's shipment at the current location alias,
        // in any process state other than 100005, also blocks loading.
        val blockingMilestone = mMilestones.firstOrNull {
            it.MILESTONE_TYPE_ID == 345 && it.PROCESS_STATE_TYPE_ID != 100005 &&
                    it.TMS_ENTITY_ID == pkg.EM_SHIPMENT_ID &&
                    it.LOCATION_IDENTIFIER == (bluetoothHelper as MobileScanApplication).locationAlias
        }
        if (blockingMilestone != null) {
            viewModel.setScanMessage(ScanMessage("You can not load Shipment with missing packages!", true))
            return true
        }
        return false
    }

    private fun isRelatedQuarantined(pkg: MBLXDockPkg, quarantine: Boolean): Boolean {
        // Blind Receiving should NOT Quarantine Related Packages
        if (mMode == Mode.BlindReceiving) return false

        // Controlled by MISSING_PKG_WORKFLOW
        if (quarantine && (bluetoothHelper as MobileScanApplication).configDataDoc.CrossdockResponse.MISSING_PKG_WORKFLOW != "QUARANTINE") return true

        // Related means same EM_SHIPMENT_ID, and the scanned package itself is included.
        val relatedItems = viewModel.packages.value!!
                .filter { it.EM_SHIPMENT_ID == pkg.EM_SHIPMENT_ID }
                .toMutableList()

        var message = if (quarantine) {
            "Related packages must be quarantined: "
        } else {
            "You can not load because related item are quarantine: "
        }

        if (relatedItems.isEmpty()) return false
        // Only shipments with at least one quarantined package qualify. Loading lists the
        // quarantined ones, other modes the ones not yet quarantined. Example: in Loading, a
        // shipment with P1, P2 and P3 where only P2 is quarantined posts "...: P2, " then "1 item
        // is in quarantine" and returns true.
        if (relatedItems.any { !it.QUARANTINE_REASON_CODE_IDIsNull }) {
            val candidates: MutableList<MBLXDockPkg> =
                    if (mMode == Mode.Loading) {
                        // Quarantined Packages
                        relatedItems.filter { !it.QUARANTINE_REASON_CODE_IDIsNull }.toMutableList()
                    } else {
                        // NON-Quarantined Packages
                        relatedItems.filter { it.QUARANTINE_REASON_CODE_IDIsNull }.toMutableList()
                    }
            if (candidates.isEmpty()) return false
            candidates.forEach { message += "${it.PACKAGE_LABEL}, " }
            postScanMessage(message, true)
            showRelatedPackagesMessage(quarantine, candidates)
            return true
        }
        return false
    }

    private fun showFreightBond(bond: MBLFreightBond?) {
        // The footer shows the trip bond status in black on yellow. Loading gets a fixed message,
        // other modes the status plus "(In Transit)" when set; any shipment bond adds a note, and
        // bondLoaded makes checkBondedFreight show it.
        binding.footerText.text = "Bond: ${bond!!.FREIGHT_BOND_STATUS_TYPE_CODE}"
        binding.footerText.setBackgroundColor(Color.YELLOW)
        binding.footerText.setTextColor(Color.BLACK)

        bondMessage = when (mMode) {
            Mode.Loading -> "Trip is Bonded.  Bonded Trips must be CLEARED or IN TRANSIT to a bonded facility."
            else -> "Trip bond status: ${bond.FREIGHT_BOND_STATUS_TYPE_CODE} ${if (bond.IN_TRANSIT) "(In Transit)" else ""}"
        }
        freightBonds?.let {
            if (it.any { it2 -> it2.TMS_ENTITY_TYPE_ID == TMSEntityTypeEnum.EMSHIPMENT.getNumericType() }) {
                bondMessage += "\n\nTrip contains Bonded Shipments"
            }
        }
        bondLoaded = true
    }

    private fun processPackageList(packages: List<MBLXDockPkg>) {
        // Rescans each listed package, non-strict except in the direct modes, with canReceive
        // false so handleScan never treats them as received.
        for (pkg in packages) {
            // Packages without a label are scanned by their EM_SHIPMENT_PACKAGE_ID
            handleScan(pkg.PACKAGE_LABEL, false,
                    (this.bluetoothHelper as MobileScanApplication).configDataDoc.CrossdockResponse.SCAN_MODE,
                    false, false,
                    if (pkg.PACKAGE_LABEL == null) pkg.EM_SHIPMENT_PACKAGE_ID else null,
                    mMode == Mode.DirectReceiving || mMode == Mode.DirectStaging,
                    false
            )
        }
    }

    private fun showCompleteState(isLoadCompleted: Boolean) {
        // The check icon replaces the package label icon; the message appears only when
        // isLoadCompleted is true.
        binding.iconImage.setImageResource(R.drawable.ic_check_all_black_24dp)
        if (isLoadCompleted) {
            val state = if (mMode == Mode.Receiving) "Receipt" else "Load"
            viewModel.setScanMessage(ScanMessage("$state Complete - No changes allowed", false, Date()))
        }
    }

    private fun startLoadingArea() {
        // Builds the trip pseudo-area: id 1, named after the conveyance filter value set in
        // applyResponse, with the Loading function. Setting it runs updateLocationLabel through
        // the observer.
        val area = MBLXDockLocationArea()
        area.LOCATION_AREA_NAME = viewModel.filterValue
        area.LOCATION_AREA_ID = 1
        area.LOCATION_AREA_FUNCTION_TYPE_ID = LocationAreaFunctionType.Loading.typeId
        viewModel.setAreas(area)
        viewModel.setFunctionType(LocationAreaFunctionType.Loading)
    }

    private fun updatePackageLocations(packages: List<MBLXDockPkg>, doc: CrossdockResponse) {
        // Reply packages are matched by EM_SHIPMENT_ID, not package id, so every in-work package
        // of a shipment updates that shipment's first reply package. The reply's area name is kept
        // over what updateScannedPackage writes.
        for (pkg in packages) {
            if (doc.PACKAGES == null) continue
            val currentPkg = doc.PACKAGES!!.firstOrNull {
                it.EM_SHIPMENT_ID == pkg.EM_SHIPMENT_ID
            } ?: continue

            if (mMode == Mode.DirectStaging ||
                    (mMode == Mode.DirectReceiving && !currentPkg.isScanned)) {
                val originalName = currentPkg.LOCATION_AREA_NAME
                updateScannedPackage(currentPkg, false, false, false, true)
                currentPkg.LOCATION_AREA_NAME = originalName
            }
        }
    }

    private fun buildPackageMenu(isQuarantine: Boolean, pkg: MBLXDockPkg, bond: MBLFreightBond?) {
        // One positional action is inserted above "Details": Move for in-work packages in
        // DirectStaging on a real area, Load on the trip pseudo-area, or Quarantine.
        // addPackageMenuActions adds more, and with GC enabled an unscanned package gets the
        // goods-condition entry last.
        if (!isQuarantine && mMode == Mode.DirectStaging && pkg.isInWork && viewModel.areas.value != null &&
            viewModel.areas.value?.LOCATION_AREA_ID != 1
        ) {
            listAdapter.insert("Move", 0)
        } else if (!isQuarantine && viewModel.areas.value?.LOCATION_AREA_ID == 1 &&
            (mMode == Mode.Loading || mMode == Mode.GatewayLoading) && !pkg.isScanned &&
            (app as MobileScanApplication).configDataDoc.CrossdockResponse.INCLUDE_NON_RECEIVED_PACKAGES &&
            !pkg.IB_RECEIVED_MILESTONE_IDIsNull
        ) {
            listAdapter.insert("Load", 0)
        } else if (!isQuarantine && viewModel.areas.value?.LOCATION_AREA_ID == 1 &&
            (mMode == Mode.DirectReceiving || mMode == Mode.DirectStaging) && pkg.isInWork
        ) {
            listAdapter.insert("Load", 0)
        } else if (isQuarantine) {
            listAdapter.insert("Quarantine", 0)
        }
        addPackageMenuActions(isQuarantine, pkg, bond)
        if (!pkg.isScanned && (app as MobileScanApplication).configDataDoc.CrossdockResponse.GC) {
            if (mMode == Mode.Receiving || mMode == Mode.DirectReceiving || mMode == Mode.GatewayReceiving ||
                mMode == Mode.Loading || mMode == Mode.GatewayLoading || mMode == Mode.DirectStaging
            ) {
                listAdapter.add(actionLabel)
            }
        }
    }

    private fun checkDirectReceiving() {
        // Only in DirectReceiving without DIRECT_RECV_CONFIRMATION_SCAN. Because list holds only
        // in-work packages, list[0].isInWork is true whenever the list is non-empty, so any
        // non-empty work list with an area set and no Quarantine function is rescanned.
        if (!(app as MobileScanApplication).configDataDoc.CrossdockResponse.DIRECT_RECV_CONFIRMATION_SCAN &&
            mMode == Mode.DirectReceiving
        ) {
            val isQuarantine = viewModel.functionType.value == LocationAreaFunctionType.Quarantine
            val list = viewModel.packages.value!!.filter { it.isInWork }
            if (!isQuarantine && list.isNotEmpty() && list[0].isInWork && viewModel.areas.value != null &&
                viewModel.areas.value?.LOCATION_AREA_ID != 1
            ) {
                processPackageList(list)
            } else if (!isQuarantine && viewModel.areas.value?.LOCATION_AREA_ID == 1 &&
                ((list.isNotEmpty() && list[0].isScanned &&
                        (app as MobileScanApplication).configDataDoc.CrossdockResponse.INCLUDE_NON_RECEIVED_PACKAGES &&
                        list.isNotEmpty() && list[0].IB_RECEIVED_MILESTONE_IDIsNull) ||
                        (list.isNotEmpty() && list[0].isInWork))
            ) {
                processPackageList(list)
            }
        }
    }

    private fun prepareDirectRequest(isDirect: Boolean, pkg: MBLXDockPkg?, request: CrossdockRequest) {
        // Used only for add-to-trip in the direct modes. The trip id is parsed from the trip
        // pseudo-area's name, so that name must be numeric. DirectReceiving takes the selected
        // location for the package and the package id of the first listed package with the same
        // label, which must exist.
        if (isDirect) {
            if (mMode != Mode.DirectReceiving && mMode != Mode.DirectStaging) {
                return
            }
            // The location area name holds the trip instance id
            request.TRIP_INSTANCE_ID = viewModel.areas.value!!.LOCATION_AREA_NAME!!.toInt()
            if (mMode == Mode.DirectReceiving) {
                pkg!!.LOCATION_AREA_ID = viewModel.selectedLocation.value!!.LOCATION_AREA_ID
                val match = viewModel.packages.value?.firstOrNull { it.PACKAGE_LABEL == pkg.PACKAGE_LABEL }
                pkg.EM_SHIPMENT_PACKAGE_ID = match!!.EM_SHIPMENT_PACKAGE_ID
                request.ACTION = "DIRECT_RECEIVING"
            } else {
                request.STOP_DETAIL_INSTANCE_ID = 0
                request.ACTION = "DIRECT_STAGING"
            }
            pkg!!.EVENT_DATETIME = Date()
        }
    }

    private fun addPackageMenuActions(isQuarantine: Boolean, pkg: MBLXDockPkg, bond: MBLFreightBond?) {
        // Undo goes above the other entries; the later entries are appended below in the order
        // shown.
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
        // Missing is offered only for unscanned packages not already under reason 101703 in
        // Receiving and DirectReceiving, and never for return shipments.
        if (!isQuarantine && !pkg.isScanned && pkg.QUARANTINE_REASON_CODE_ID != 101703 &&
            (mMode == Mode.Receiving || mMode == Mode.DirectReceiving)
        ) {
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

    private fun updateMilestones(response: CrossdockResponse) {
        // The completion flag is checked first, with messages on change. A pushed milestone is
        // merged only when its TMS_ENTITY_ID matches some package's inbound stop detail; it
        // replaces an entry with the same MILESTONE_INSTANCE_ID or is appended.
        if (response.MILESTONES != null) {
            updateMilestoneFlag(response.MILESTONES, true)
            for (milestoneInstance in response.MILESTONES!!) {
                val pkg = viewModel.packages.value?.firstOrNull {
                    it.IB_STOP_DETAIL_INSTANCE_ID == milestoneInstance.TMS_ENTITY_ID
                }
                if (pkg != null) {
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
        // Gateway modes show the label with the master icon, DirectStaging asks for a location
        // area, blind mode shows the receipt id or blank, and the rest show the trip id.
        when (mMode) {
            Mode.GatewayLoading, Mode.GatewayReceiving -> {
                binding.footerText.text = if (isExiting) "Master" else "Package"
                binding.iconImage.setImageResource(R.drawable.ic_master_label)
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
                if (blindReceipt == null) binding.captionText.text =
                    "" else binding.captionText.text = blindReceipt!!.BLIND_RECEIPT_ID.toString()
            }

            else -> binding.captionText.text = application.currentTrip.TRIP_INSTANCE_ID.toString()
        }
    }

        /**
         * Obtained in onCreate with a mode-based default URL; sendRequest replaces the URL before
         * each task.
         */
        private lateinit var mNetworkFragment: NetworkFragment
    private fun populateRequest(request: CrossdockRequest) {
        // DirectReceiving takes its location from the selected location when the first package has
        // reason 101703, and from viewModel.areas otherwise. Other modes use the selected location
        // unless the area is the trip pseudo-area.
        if (mMode == ReceivingMode.DirectReceiving) {
            request.ACTION = "DIRECT_RECEIVING"
            val p2 = (if ((request.PACKAGES[0].QUARANTINE_REASON_CODE_ID == 101703)) viewModel.selectedLocation else viewModel.areas).value!!
            request.LOCATION_AREA_ID = p2.LOCATION_AREA_ID
        } else if (viewModel.areas.value?.LOCATION_AREA_ID != 1) {
            val o1 = viewModel.selectedLocation.value!!
            request.LOCATION_AREA_ID = o1.LOCATION_AREA_ID
        }

        // Location area 1 holds the trip instance id in its name.
        val p2 = viewModel.areas.value
        // On the trip pseudo-area a routing carries the trip id parsed from the area name;
        // DirectStaging also sets it on the request.
        if (p2?.LOCATION_AREA_ID == 1) {
            val routing = ShipmentRouting()
            routing.TRIP_INSTANCE_ID = viewModel.areas.value?.LOCATION_AREA_NAME!!.toInt()
            routing.TRIP_INSTANCE_IDIsNull = false
            request.SHIPMENT_ROUTING = routing

            if (mMode ==  ReceivingMode.DirectStaging) {
                request.TRIP_INSTANCE_ID = viewModel.areas.value?.LOCATION_AREA_NAME!!.toInt()
            }
        }
    }
    private fun updateMilestoneFlag(list: ArrayList<MBLMilestoneInstance>?, z: Boolean) {
        // Receiving modes look for milestone type 341, the others for 342.
        var milestoneValue = 342
        if ((mMode == ReceivingMode.Receiving || mMode == ReceivingMode.DirectReceiving)) {
            milestoneValue = 341
        }

        // A qualifying milestone is one of that type whose process state is not 100005; a null
        // list or none found means not complete.
        val milestone = list?.firstOrNull { m -> m.MILESTONE_TYPE_ID == milestoneValue && m.PROCESS_STATE_TYPE_ID != 100005 }
        val complete = milestone != null
        // Only a change in completion updates the icon and messages, so repeated replies with the
        // same state stay quiet.
        if (this.complete != complete) {
            this.complete = complete
            updateLocationFieldsFromMode(z)
        }
    }
    private fun setLoading(doUpdate: Boolean) {
        val fragments = supportFragmentManager.fragments
        // doUpdate chooses the filter: false gives Count; true gives Scanned, or the view model's
        // filter type in the direct modes.
        val index = fragments.indexOfFirst { f -> (f is PackageListFragment) }
        // Builds the list only when no PackageListFragment is attached. Popping "PkgList" inclusively
        // first keeps at most one such entry on the back stack.
        if (index < 0) {
            supportFragmentManager.popBackStack("PkgList", FragmentManager.POP_BACK_STACK_INCLUSIVE);
            supportFragmentManager.beginTransaction()
                .replace(R.id.content_frame, PackageListFragment.newInstance(if (mMode == ReceivingMode.BlindReceiving) PackageListFragment.ScanDisplayType.Blind else PackageListFragment.ScanDisplayType.Scan,
                    null,
                    if (doUpdate) if (mMode == ReceivingMode.DirectStaging || mMode == ReceivingMode.DirectReceiving) viewModel.filterType else PackageListFragment.FilterOption.Scanned else PackageListFragment.FilterOption.Count,
                    mMode == ReceivingMode.DirectReceiving || mMode == ReceivingMode.DirectStaging,
                    mMode == ReceivingMode.DirectReceiving || mMode == ReceivingMode.DirectStaging,
                    false,
                    freightBonds,
                    mMode == ReceivingMode.Loading)).addToBackStack("PkgList").commit()
        }
        if (mMode == ReceivingMode.BlindReceiving) {
            binding.iconImage.visibility = View.VISIBLE
        }
    }
    private fun showPackageDetails(pkg: MBLXDockPkg) {
        // The dialog's OK goes to onConditionAdded.
        AddGoodsConditionDialog(pkg).show(supportFragmentManager, actionLabel)
    }
    /**
     * Shows a message directly, without going through the view model observer.
     */
    fun scanMessageHandler(activity: ReceivingLoadingActivity, message: ScanMessage) {
        showScanMessage(message)
    }
    private fun handleScanResponse(response: MatrixMobileCrossdockResponse, scannedText: String, isScan: Boolean) {
        var text = scannedText
        // In the direct modes a trip label, detected by its preamble, selects the trip: a
        // non-numeric id is refused, a numeric one becomes the trip pseudo-area through
        // onAreaSelected.
        if (mMode == ReceivingMode.DirectReceiving || mMode == ReceivingMode.DirectStaging) {
            if (response.TRIP_LABEL && !response.TRIP_LABEL_PREAMBLE.equals("null", true) && response.TRIP_LABEL_PREAMBLE_LENGTH > 0 && response.TRIP_LABEL_PREAMBLE_LENGTH < text.length) {
                val preamble = text.substring(0, response.TRIP_LABEL_PREAMBLE_LENGTH)
                if (response.TRIP_LABEL_PREAMBLE.startsWith(preamble, true)) {
                    val request = text.substring(response.TRIP_LABEL_PREAMBLE_LENGTH)
                    val tripId = MobileUtils.stripCheckDigit(request, response.TRIP_LABEL_USE_CHECK_DIGIT, true)
                    try {
                        tripId.toInt()
                    } catch (e: Exception) {
                        e.printStackTrace()
                        postScanMessage("Trip Id can only be numeric", true)
                        return
                    }

                    // Allow scanning of trip instance.
                    onAreaSelected(tripId.toInt(), null)
                    return
                }
            }
        }

        // A master label may keep its preamble when MASTER_LABEL_STRIP_PREAMBLE is off; after the
        // check digit step, every package with that master label is scanned.
        if (response.MASTER_LABEL && !response.MASTER_LABEL_PREAMBLE.equals("null", true) && response.MASTER_LABEL_PREAMBLE_LENGTH > 0 && response.MASTER_LABEL_PREAMBLE_LENGTH < text.length) {
            val preamble = text.substring(0, response.MASTER_LABEL_PREAMBLE_LENGTH)
            if (response.MASTER_LABEL_PREAMBLE.startsWith(preamble, true)) {
                if (response.MASTER_LABEL_STRIP_PREAMBLE) {
                    text = text.substring(response.MASTER_LABEL_PREAMBLE_LENGTH)
                }
                val delivery = MobileUtils.stripCheckDigit(text, response.MASTER_LABEL_USE_CHECK_DIGIT, true)
                val scanMode = response.SCAN_MODE
                handleScan(delivery, true, scanMode, false, isScan, isStrict = mMode == ReceivingMode.DirectReceiving || mMode == ReceivingMode.DirectStaging)
                return
            }
        }
        // With package labels disabled in config, any barcode that is neither trip nor master is
        // rejected.
        if (!response.PACKAGE_LABEL) {
            viewModel.setScanMessage(ScanMessage("Cant identify barcode", true, Date()))
        } else {
            // The original text is passed, since handleScannedPackage strips its own preamble.
            handleScannedPackage(response, scannedText, isScan)
        }
    }
    private fun configureWindow(activity: ReceivingLoadingActivity) {
        // Goes edge to edge and hides the system bars; a swipe shows them briefly, which the inset
        // listener answers by scheduling another hide.
        val window: Window? = activity.window
        if (window != null) {
            WindowCompat.setDecorFitsSystemWindows(window, false)
        }

        val insetsController = WindowInsetsControllerCompat(activity.window, activity.window.decorView)
        insetsController.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        insetsController.hide(WindowInsetsCompat.Type.systemBars())
    }
    private fun sendRequest(o1: Any, url: String, type: DownloadType) {
        // These URLs get the wait screen pushed under "Wait", which clearState pops; plain package
        // downloads do not.
        if (url == CrossdockEndpoints.verifyReceiptUrl()
            || url ==  CrossdockEndpoints.verifyLoadUrl()
            || url ==  CrossdockEndpoints.cancelLoadVerifiedUrl()
            || url ==  CrossdockEndpoints.cancelReceiptVerifiedUrl()
            || url ==  CrossdockEndpoints.blindReceivePackagesUrl()
            || url ==  CrossdockEndpoints.getVerifyBlindReceiptUrl()
            || url ==  CrossdockEndpoints.addShipmentsToTripUrl()
            || url ==  CrossdockEndpoints.cancelBlindReceiptUrl()
            || url ==  CrossdockEndpoints.getBlindReceiptForReviewUrl()
            || url ==  CrossdockEndpoints.removeShipmentsFromTripUrl() || url == CrossdockEndpoints.insertPackageGcUrl() || url == CrossdockEndpoints.deletePackageGcUrl()
        ) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.content_frame, LayoutFragment())
                .addToBackStack("Wait").commit()
        }
        // A second request before the first reply overwrites mDownloadType, so replies are routed
        // by the latest kind.
        mDownloadType = type
        mNetworkFragment.setUrl(url)
        val gson = DeviceUtils.createGson()
        val eventData = gson.toJson(o1)
        mNetworkFragment.startTask(eventData)
    }
    private fun applyBlindPackages(response: CrossdockResponse) {
        val packages = response.PACKAGES
        // Blind pushes: a known label is marked not pending and passed to setDockPackage twice,
        // first unscanned then scanned; an unknown one is passed as it came.
        if (mMode ==  ReceivingMode.BlindReceiving && packages != null) {
            if (packages.size > 0) {
                for (pkg in packages) {
                    val pkg2 = viewModel.packages.value?.firstOrNull { r -> r.PACKAGE_LABEL == pkg.PACKAGE_LABEL }
                    pkg2?.let {
                        it.isPending = false
                        it.isScanned = false
                        viewModel.setDockPackage(it)
                        it.isScanned = true
                        viewModel.setDockPackage(it)
                    } ?: run {
                        viewModel.setDockPackage(pkg)
                    }
                }
            }
        }
    }
    private fun refreshTrip(activity: ReceivingLoadingActivity) {
        activity.scheduleHide()
    }
    private fun addPackageToTrip(pkg: MBLXDockPkg) {
        // A master package cannot be removed while any package of that master is scanned; the
        // reply merges through checkPackagesForRemoval.
        if (!pkg.MASTER_LABELIsNull) {
            val packages = viewModel.packages.value!!
            val pkg2 = packages.firstOrNull { m -> m.MASTER_LABEL == pkg.MASTER_LABEL && m.isScanned }
            if (pkg2 != null) {
                AlertDialog.Builder(this)
                    .setTitle("Packages Scanned")
                    .setMessage("All packages for this master must not be loaded.\nPlease undo any packages that have already been scanned for this master\n")
                    .setPositiveButton(android.R.string.ok, null).show()
                return
            }
        }

        val request = CrossdockUtils.buildCrossdockRequest()
        request.PACKAGES = arrayListOf(pkg)
        sendRequest(request, CrossdockEndpoints.removeShipmentsFromTripUrl(), DownloadType.AddRemoveFromTrip)
    }

    /**
     * Hides only the action bar; scheduleHide removes it from the handler.
     */
    private val clearTask = Runnable {  supportActionBar?.hide() }




    /**
     * check if we can exit the screen
     * autoExit asks about pending gateway scans before leaving
     * @return true if we can exit
     */
    private fun canExit(autoExit: Boolean = false): Boolean {
        val application = app as MobileScanApplication
        // In "UI" scan mode any locally saved scan blocks leaving and offers an upload first.
        val uploadMode = app.configDataDoc.CrossdockResponse.SCAN_MODE

        if (uploadMode == "UI") {
            val pkgPending = MobileUtils.listPackages()
            if (pkgPending.isNotEmpty()) {
                val activity = this
                AlertDialog.Builder(this).setTitle(pendingScansTitle).setMessage("You have pending scans to upload\nWould you like to upload them now?").setPositiveButton(android.R.string.ok) { dialog, which ->
                    activity.sendPendingScans()
                    dialog.dismiss()
                }.setNegativeButton(android.R.string.cancel, null).show()

                return false
            }
        }

        // Gateway modes: with autoExit and pending packages, Yes sends them and No just leaves;
        // either way the screen finishes. Otherwise the result is true only when something is
        // pending or autoExit is set, so a gateway finish with nothing pending does nothing.
        if (mMode == Mode.GatewayReceiving || mMode == Mode.GatewayLoading) {
            if (autoExit) {
                val pendingPackage = viewModel.getPackages().value?.firstOrNull() { it.isPending }
                if (pendingPackage != null) {
                    val activity = this
                    AlertDialog.Builder(this).setTitle(pendingScansTitle).setMessage("You have pending scans to upload\nWould you like to upload them now?").setPositiveButton("Yes") { dialog, which ->
                        activity.resetBlind()
                        dialog.dismiss()
                        activity.finish()
                    }.setNegativeButton("No") { dialog, which ->
                        dialog.dismiss()
                        activity.finish()
                    }.show()
                    return false
                }
            }
            return viewModel.getPackages().value?.any { it.isPending } == true || autoExit
        }

        return true
    }

    private fun resetBlind() {
        // Sends every pending package as one VAS request, IB_VAS for GatewayReceiving and OB_VAS
        // for any other mode, then deletes all saved requests without waiting for the reply; the
        // VASGateway reply finishes the screen.
        val req = CrossdockUtils.buildCrossdockRequest()
        req.PACKAGES.addAll(viewModel.getPackages().value!!.filter { it.isPending })
        req.ACTION = if (mMode == Mode.GatewayReceiving) "IB_VAS" else "OB_VAS"
        req.COMMENTS = viewModel.getFilterCode()
        val url = if (mMode == Mode.GatewayReceiving) {
            CrossdockEndpoints.vasReceivePackagesUrl()
        } else {
            CrossdockEndpoints.vasReleasePackagesUrl()
        }
        sendRequest(req, url, DownloadType.VASGateway)
        MobileUtils.deletePackages()
    }

    private fun updateScannedPackage(
        pkg: MBLXDockPkg,
        lclUploadMode: Boolean,
        isNoScan: Boolean,
        scanQR: Boolean,
        scanSF: Boolean
    ) {
        // Helpers read scanPkg, so it is set first. The arguments reach them as undo flag, master
        // flag, gateway or missing flag and in-work flag. updateReasonCode must run before
        // applyPackageScanState, which reads reasonCode. Example: an undo in Receiving flags the
        // name, event date and MASTER_SCANNED as null.
        scanPkg = pkg
        applyPackageState(lclUploadMode, scanQR, scanSF)
        updateLocationFields(lclUploadMode, scanQR)
        scanPkg.LOCATION_AREA_NAMEIsNull = lclUploadMode && (mMode == Mode.Receiving || mMode == Mode.GatewayReceiving || mMode == Mode.DirectReceiving || mMode == Mode.DirectStaging)
        pkg.EVENT_DATETIME = Date()
        pkg.EVENT_DATETIMEIsNull = (lclUploadMode && (mMode == Mode.Receiving || mMode == Mode.GatewayReceiving || mMode == Mode.DirectReceiving || mMode == Mode.DirectStaging)) || scanQR
        pkg.MASTER_SCANNED = if (isNoScan) "Y" else "N"
        pkg.MASTER_SCANNEDIsNull = (lclUploadMode && (mMode == Mode.Receiving || mMode == Mode.GatewayReceiving || mMode == Mode.DirectReceiving || mMode == Mode.DirectStaging)) || scanQR
        updateReasonCode(scanQR, lclUploadMode)
        applyPackageScanState(lclUploadMode, scanSF, scanQR)
    }

    /**
     * finish the receiving session
     * if we have finish pending we can upload the request otherwise submit the package request first
     * if there is packages remaining display warning and abort
     * @param force schedule the upload instead of sending it now
     * @return true if upload was sent
     */
    private fun attemptFinish(force: Boolean): Boolean {

        // A package remains when it has no milestone id and its quarantine reason is neither
        // 101703 nor 139.
        val remainingPkgs = viewModel.getPackages().value!!.filter {
            it.MILESTONE_INSTANCE_ID <= 0
                    && it.QUARANTINE_REASON_CODE_ID != 101703
                    && it.QUARANTINE_REASON_CODE_ID != 139
        }

        if (remainingPkgs.isNotEmpty()) {
            val text = if (mMode == Mode.Receiving || mMode == Mode.DirectReceiving) "Received" else "Loaded"
            val builder = AlertDialog.Builder(this).setTitle("Packages Remaining").setMessage("All Packages must be $text in order to finish").setPositiveButton(android.R.string.ok, null)
            builder.show()
            return false
        }
        // Second pass, reached from the Normal reply: force schedules the verification upload,
        // otherwise it is sent and finishPending cleared. The first pass sets the flags and
        // reloads packages so the check runs on fresh data. Example: attemptFinish(false) reloads,
        // the reply calls attemptFinish(false) again and, with nothing remaining, sends the verify
        // URL.
        if (finishPending) {
            val url = if (mMode == Mode.Receiving || mMode == Mode.DirectReceiving) {
                CrossdockEndpoints.verifyReceiptUrl()
            } else {
                CrossdockEndpoints.verifyLoadUrl()
            }

            if (force) {
                val json = DeviceUtils.createGson().toJson(CrossdockUtils.buildCrossdockRequest())
                CrossdockUtils.scheduleUpload(this, url, json)
            } else {
                sendRequest(CrossdockUtils.buildCrossdockRequest(), url, DownloadType.Normal)
                finishPending = false
            }
            return true
        } else {
            this.exitAfter = force
            this.finishPending = true
            submitPackageRequest()
        }

        return false
    }

    private fun submitFinish(payload: CrossdockRequest): Boolean {

        // Same remaining-package rule as attemptFinish; Receiving posts to receipt verification
        // and every other mode to load verification. Any exception from sendRequest is printed and
        // reported as false.
        val remainingPkgs = viewModel.getPackages().value?.filter {
            it.MILESTONE_INSTANCE_ID <= 0
                    && it.QUARANTINE_REASON_CODE_ID != 101703
                    && it.QUARANTINE_REASON_CODE_ID != 139
        }
        var finished = false

        if (remainingPkgs != null && remainingPkgs.isNotEmpty()) {
            val text = if (mMode == Mode.Receiving) "Received" else "Loaded"
            AlertDialog.Builder(this).setTitle("Packages Remaining").setMessage("All Packages must be $text in order to finish").setPositiveButton(android.R.string.ok, null).show()
        } else {
            try {
                sendRequest(payload, if (mMode == Mode.Receiving) {
                    CrossdockEndpoints.verifyReceiptUrl()
                } else {
                    CrossdockEndpoints.verifyLoadUrl()
                }, DownloadType.Normal)
                finished = true
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
        return finished
    }

    /**
     * Creates a blind receipt for the conveyance; the CreateBlind reply stores it and updates the
     * header.
     */
    override fun onConveyanceEntered(conveyance: String) {
        // create a blind receipt for the conveyance

        val crossdockReq = CrossdockUtils.buildCrossdockRequest()

        crossdockReq.CONVEYANCE_ID_NUMBER = conveyance
        sendRequest(crossdockReq, CrossdockEndpoints.createBlindReceiptUrl(), DownloadType.CreateBlind)
    }


    override fun onLocationChosen(location: MBLXDockPkg?, addToTrip: Boolean) {
        // Add-to-trip goes to the server with the AddRemoveFromTrip type. Otherwise reason 139
        // adds the package locally as a scanned Quarantine item, and any other package is marked
        // received-added in the current area. The upload is serialized before the area is reset,
        // so the request carries the area id while the local copy keeps none.
        if (location != null) {
            val request = CrossdockUtils.buildCrossdockRequest()
            prepareDirectRequest(addToTrip, location, request)
            request.PACKAGES = arrayListOf(location)
            if (addToTrip) {
                sendRequest(request, CrossdockEndpoints.addShipmentsToTripUrl(), DownloadType.AddRemoveFromTrip)
            } else {
                val packages = viewModel.getPackages().value as ArrayList<MBLXDockPkg>
                if (location.QUARANTINE_REASON_CODE_ID == 139) {
                    location.isScanned = true
                    location.QUARANTINE_EVENT_DATETIME = Date()
                    location.QUARANTINE_EVENT_DATETIMEIsNull = false
                    location.LOCATION_AREA_NAME = "Quarantine"
                    location.QUARANTINE_REASON_CODE_IDIsNull = false
                    packages.add(location)
                    viewModel.setPackages(packages)
                    postScanMessage(location.PACKAGE_LABEL + " - Moved to Quarantine", false)
                } else {

                    request.ACTION = "DIRECT_RECEIVING"

                    location.LOCATION_AREA_ID = viewModel.areas.value!!.LOCATION_AREA_ID
                    location.LOCATION_AREA_IDIsNull = false


                    postScanMessage(location.PACKAGE_LABEL + " Added", false)
                    location.isInWork = true
                    location.isScanned = true
                    location.isReceivedAdded = true
                }

                CrossdockUtils.scheduleUpload(this, CrossdockEndpoints.scanNotFoundOnStopUrl(), DeviceUtils.createGson().toJson(request))


                if (location.QUARANTINE_REASON_CODE_ID != 139) {
                    location.LOCATION_AREA_ID = 0
                    location.LOCATION_AREA_IDIsNull = true
                    packages.add(location)
                    viewModel.setPackages(packages)
                }
            }
        }
        // The sheet is always removed and the field cleared, so the next miss can open a new one.
        if (bottomFragment != null) {
            supportFragmentManager.beginTransaction()
                    .remove(bottomFragment!!).commit()
            bottomFragment = null
        }
    }


    override fun isModeAllowed(newMode: LocationAreaFunctionType): Boolean {

        // Switching into or out of Quarantine is refused in "UI" scan mode while scans are saved
        // locally and a previous function type exists. Example: Receiving to Quarantine with two
        // saved scans returns false; Receiving to Staging is always allowed.
        val oldMode = viewModel.getFunctionType().value
        if (newMode == LocationAreaFunctionType.Quarantine && oldMode != LocationAreaFunctionType.Quarantine ||
                newMode != LocationAreaFunctionType.Quarantine && oldMode == LocationAreaFunctionType.Quarantine) {
            if (MobileUtils.listPackages().isNotEmpty() && oldMode != null) {
                val application = app as MobileScanApplication
                val uploadMode = app.configDataDoc.CrossdockResponse.SCAN_MODE

                if (uploadMode == "UI") {
                    AlertDialog.Builder(this).setTitle(pendingScansTitle).setMessage("You have pending scans and cant change modes till they are uploaded").setPositiveButton(android.R.string.ok, null).show()
                    return false
                }
            }
        }
        return true
    }

    override fun onRefresh() {
        submitPackageRequest()
    }

    override fun onLocationSelected (area: MBLXDockLocationArea?, locationType: LocationFragment.LocationType) {
        // Cancelling the picker in DirectStaging leaves the screen. A picked area first moves the
        // current viewModel.areas into locationArea when none is held; DirectStaging then reloads
        // packages for the chosen location, other modes make it the new area.
        if (area == null && mMode == Mode.DirectStaging) {
            finish()
        } else {
            if (area != null) {
                if (locationArea == null && viewModel.areas.value != null) {
                    locationArea = viewModel.areas.value!!
                }
                if (mMode == Mode.DirectStaging) {
                    viewModel.setSelectedLocation(area)
                    submitPackageRequest()
                } else
                    viewModel.setAreas(area)
            }
            if (mMode != Mode.DirectStaging)
                // Flag 1 is FragmentManager.POP_BACK_STACK_INCLUSIVE, so the picker entry itself
                // is popped.
                supportFragmentManager.popBackStack("Location", 1)
        }
    }

    override fun notifyStatus (result: String) {
        try {
            val response = DeviceUtils.createGson().fromJson(result, CrossdockResponse::class.java)
            // A positive errorCode with text shows an error and passes the current list to
            // setPackages again; otherwise the reply is handled by the kind stored in
            // mDownloadType.
            if (response.errorCode > 0 && response.errorMessage.isNotEmpty()) {
                errorMessage = response.errorMessage
                if (response.MESSAGES != null && !response.MESSAGES!!.isEmpty()) {
                    appendMessages(response)
                }
                AlertDialog.Builder(this)
                    .setTitle("Error")
                    .setMessage(errorMessage)
                    .setPositiveButton(android.R.string.ok, null)
                    .show()
                viewModel.setPackages(viewModel.packages.value as ArrayList<MBLXDockPkg>?)
            } else {
                when (mDownloadType) {
                    DownloadType.GetLocationPackages -> {
                        applyCrossdockData(response)
                    }

                    DownloadType.Normal -> {
                        nextLegs = response.NEXT_LEGS
                        CrossdockUtils.linkPackagesToRoutings(response)
                        // A reply that arrives while a finish is pending continues attemptFinish
                        // instead of applying packages.
                        if (finishPending) {
                            attemptFinish(exitAfter)
                            if (exitAfter) {
                                clearAndFinish()
                            }
                        } else {
                            // Replies with a trip apply packages; replies without one only update
                            // completion when they carry messages.
                            if (response.TRIP != null) {
                                applyCrossdockResponse(response)
                            } else {
                                if (response.MESSAGES!!.isNotEmpty()) {
                                    updateMilestoneFlag(response.MILESTONES, true)
                                }
                            }
                        }
                    }

                    DownloadType.AddRemoveFromTrip -> {
                        postScanMessage("Shipments Added/Removed from Trip", false)
                        applyCrossdockResponse(response)
                    }

                    DownloadType.VASGateway -> {
                        // Both calls finish; exitAfter additionally clears the current trip.
                        if (exitAfter) {
                            clearAndFinish()
                        }
                        finish()
                    }

                    DownloadType.CreateBlind -> {
                        blindReceipt = response.BLIND_RECEIPT!![0]
                        updateHeader()
                        postScanMessage("", false)
                    }

                    DownloadType.VerifyBlind -> {
                        postScanMessage("Blind Verified", false)
                        finish()
                    }

                    DownloadType.CancelBlind -> {
                        finish()
                    }

                    DownloadType.GetBlindForReview -> {
                        showBlindReview(response)
                    }

                    DownloadType.InsertPackageGC -> {
                        mergeGoodsConditions(response)
                    }

                    // Removes the condition whose delete was requested, then passes it to
                    // setGoodsCondition.
                    DownloadType.DeletePackageGC -> {
                        (viewModel.goodsConditions.value!! as MutableCollection<MBLPackageGC?>).remove(goodsCondition)
                        viewModel.setGoodsCondition(goodsCondition!!)
                        goodsCondition = null
                    }
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
            // Any exception, including a reply that fails to parse, shows the raw result and
            // passes the current list to setPackages again.
            AlertDialog.Builder(this)
                .setTitle("Error")
                .setMessage(result)
                .setPositiveButton(android.R.string.ok, null)
                .show()
            viewModel.setPackages(viewModel.packages.value as ArrayList<MBLXDockPkg>?)
        }

    }

    override fun onRefreshRequested() {
    }

    override fun clearState() {
        // Pops the wait screen pushed by sendRequest when it is showing.
        val fragment = supportFragmentManager.fragments.firstOrNull { it is LayoutFragment }
        Log.d("ReceivingLoading", "Wait fragment is $fragment")
        if (fragment != null) {
            supportFragmentManager.popBackStack()
        }
    }

    override fun onGcRemoved(mblPackageGC: MBLPackageGC) {
        // The condition is kept in goodsCondition until the DeletePackageGC reply removes it.
        val request = CrossdockUtils.buildCrossdockRequest()
        request.GOODS_CONDITIONS = arrayListOf(mblPackageGC)
        goodsCondition = mblPackageGC
        sendRequest(request, CrossdockEndpoints.deletePackageGcUrl(), DownloadType.DeletePackageGC)
    }

    override fun onBarcodeScanned(data: String) {
        // Every barcode goes through showScanError, the scan entry point.
        showScanError(data)
    }
    override fun updateState (state: Int, flags: Int) {
    }

    private var connectivityManager: ConnectivityManager? = null
    override fun setConnectivityManager(manager: ConnectivityManager?) {
        connectivityManager = manager
    }

    override fun getConnectivityManager(): ConnectivityManager? {
        return connectivityManager
    }

    override fun onPackageBondSelected (selectedPkg: MBLXDockPkg, bond: MBLFreightBond?) {
        // Completed receipts or loads get a snackbar instead of a menu. Otherwise "Details" always
        // comes first and later entries are inserted above it or appended.
        if (complete) {
            Snackbar.make(binding.contentFrame, "${if (mMode == Mode.Receiving) "Receipt" else  "Load"} already Complete", Snackbar.LENGTH_SHORT)
                    .show()
            return
        }
        listAdapter = ArrayAdapter(this, android.R.layout.simple_list_item_1)
        listAdapter.add("Details")

        val quarantine = viewModel.functionType.value == LocationAreaFunctionType.Quarantine
        // Scanned packages in the receiving modes, and in the loading modes off the trip
        // pseudo-area, only get the move or undo action.
        if (selectedPkg.isScanned) {
            if (mMode == Mode.Receiving) {
                addMenuAction()
                showPackageDialog(selectedPkg, bond)
                return
            } else if (mMode == Mode.GatewayReceiving) {
                addMenuAction()
                showPackageDialog(selectedPkg, bond)
                return
            }
        }
        if (mMode == Mode.Loading || mMode == Mode.GatewayLoading) {
            if (selectedPkg.isScanned) {
                val area = viewModel.areas.value
                if (area == null || area.LOCATION_AREA_ID != 1) {
                    addMenuAction()
                    showPackageDialog(selectedPkg, bond)
                    return
                }
            }
        }

        if (mMode == Mode.BlindReceiving) {
            addMenuAction()
        } else if (!quarantine) {
            // Outside Quarantine, receiving modes offer Receive; DirectReceiving offers Receive
            // for in-work packages on a real area; other cases build the full menu.
            if (mMode == Mode.Receiving || mMode == Mode.GatewayReceiving)
                listAdapter.insert("Receive", 0)
            else if (mMode != Mode.DirectReceiving || !selectedPkg.isInWork || viewModel.areas.value == null) {
                buildPackageMenu(quarantine, selectedPkg, bond)
            } else {
                val area = viewModel.areas.value
                if (area != null && area.LOCATION_AREA_ID == 1) {
                    buildPackageMenu(quarantine, selectedPkg, bond)
                } else
                    listAdapter.insert("Receive", 0)
            }
        } else {
            buildPackageMenu(quarantine, selectedPkg, bond)
        }
        showPackageDialog(selectedPkg, bond)
    }

    override fun onSubmit (b: Boolean, pkgs: ArrayList<MBLXDockPkg>?) {
        // b true leaves the review. Otherwise the packages with QUARANTINE_IDIsNull set decide:
        // none prompts to cancel the receipt, some prompt to confirm it, and
        // onBlindReceiptConfirmed acts on that list.
        if (b) {
            supportFragmentManager.popBackStack()
        } else {
            val request = CrossdockUtils.buildCrossdockRequest()
            request.BLIND_RECEIPT_ID = blindReceipt?.BLIND_RECEIPT_ID!!

            val quarantines = pkgs?.filter { it.QUARANTINE_IDIsNull }
            AlertDialog.Builder(this)
                    .setTitle("Confirm")
                    .setMessage(if (quarantines.isNullOrEmpty()) "Would you like to cancel this blind receipt?"
                            else "Confirm blind receipt?")
                    .setPositiveButton("Yes") {
                            dialog, which -> onBlindReceiptConfirmed(quarantines, request)
                    }
                    .setNegativeButton("No") {
                            dialog, which -> onBlindReviewCancelled()
                    }
                    .show()
        }
    }

    override fun onCloseLoadConfirmed(item: MenuItem, dialog: DialogFragment, tripRef: ArrayList<MBLTripReference>) {
        // Only the Save item acts: references go onto a Trip for the current trip when given, and
        // canExit must pass before submitFinish. The dialog is dismissed in every case.
        if (item.title.toString() == "Save") {
            val request = CrossdockUtils.buildCrossdockRequest()
            if (!tripRef.isEmpty()) {
                val trip = Trip()
                request.TRIP = Trip()
                trip.TRIP_INSTANCE_ID = (mobileApp as MobileScanApplication).currentTrip.TRIP_INSTANCE_ID
                trip.TRIP_REFERENCES = tripRef.toTypedArray()
                request.TRIP = trip
            }
            if (canExit()) {
                submitFinish(request)
            }
        }
        dialog.dismiss()
    }



    override fun onAreaSelected (integer: Int?, area: MBLXDockLocationArea?) {
        // Both null means the picker was cancelled: the function type returns to Receiving and the
        // picker is popped.
        if (integer == null && area == null) {
            viewModel.setFunctionType(LocationAreaFunctionType.Receiving)
            supportFragmentManager.popBackStack()
        } else {
            if (mMode == Mode.DirectReceiving || mMode == Mode.DirectStaging) {
                // In the direct modes with an area held aside, a new area needs something in the
                // work list.
                if (locationArea != null) {
                    val workList = viewModel.packages.value?.find { it.isInWork }
                    if (workList == null) {
                        postScanMessage("You must add to your work list first", true)
                        return
                    }
                }
            }
            // A truck number becomes a pseudo location area with id 1
            val locationArea = if (integer != null) MBLXDockLocationArea().apply {
                    LOCATION_AREA_NAME = integer.toString()
                    LOCATION_AREA_ID = 1
                    LOCATION_AREA_CODE = "Truck"
                }
                else if (area != null) {
                    // A real area sets the function type from its id, which must map to a known
                    // type.
                    viewModel.setFunctionType(LocationAreaFunctionType.fromInt(area.LOCATION_AREA_FUNCTION_TYPE_ID)!!)
                    area
                }
                else {
                    MBLXDockLocationArea()
                }
            viewModel.setAreas(locationArea)
            // With the area set, DirectReceiving may rescan the work list right away.
            checkDirectReceiving()
        }
    }





    override fun onIdEntered(id: Int) {
        TODO("Not yet implemented")
    }

    override fun onAlternateArea() {
        // Replaces the current picker with one for an alternate "To" area, seeded with the current
        // area code; viewModel.areas and its code must be set.
        supportFragmentManager.popBackStack("Location", 1)
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.content_frame, LocationFragment.newInstance(LocationFragment.LocationType.To, viewModel.areas.value!!.LOCATION_AREA_CODE!!))
                .addToBackStack("Location").commit()
    }

    override fun onLocationCodeNotFound(locationData: String) {
        postScanMessage("$locationData location was not found", true)
    }

    /**
     * API 33 and later use the typed getter and throw through !! when the extra is missing; older
     * versions cast the untyped result, which may be null.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T : Serializable> getSerializableExtraCompat(intent: Intent, key: String, m_class: Class<T>): T =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getSerializableExtra(key, m_class)!!
            } else {
                @Suppress("DEPRECATION")
                intent.getSerializableExtra(key) as T
            }

    /**
     * Package being updated by updateScannedPackage; applyPackageState, updateLocationFields,
     * applyPackageScanState and clearPendingFlag all write through it.
     */
    lateinit var scanPkg : MBLXDockPkg

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CoordinatorScreenBinding.inflate(layoutInflater)
        // Restores the session and trip before anything reads the application's current trip.
        restoreSavedState(savedInstanceState)
        mMainLayout = FrameLayout(this)
        mMainLayout.addView(binding.root)
        setContentView(mMainLayout)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        val behavior = BottomSheetBehavior.from(binding.toolbar.bottomSheet)
        CrossdockUtils.attachPeekHeightAlt(mMainLayout, binding.toolbar.container.id, behavior)
        // The "mode" extra is required; start() always sets it.
        mMode = getSerializableExtraCompat(
            intent, "mode",
            ReceivingMode::class.java
        )
        // The default URL depends on the mode; sendRequest replaces it per request.
        mNetworkFragment = NetworkFragment.getOrCreate(
            supportFragmentManager,
            if (mMode == ReceivingMode.DirectStaging) CrossdockEndpoints.getActivePackagesForLocationAreaUrl() else CrossdockEndpoints.getPackagesForReceivingUrl()
        )
        // DirectStaging starts on a location picker and loads packages only after a location is
        // chosen.
        if (mMode == ReceivingMode.DirectStaging) {
            viewModel.setFunctionType(LocationAreaFunctionType.Staging)
            supportFragmentManager.popBackStack("Location", 1)
            supportFragmentManager.beginTransaction()
                .replace(
                    R.id.content_frame, LocationFragment.newInstance(
                        LocationFragment.LocationType.FromTrip, "", true
                    )
                )
                .addToBackStack("Location")
                .commit()
            viewModel.selectedLocation.observe(this) { locationArea ->
                if (locationArea != null) onLocationAreaSelected(locationArea)
            }
        }
        if (mMode != ReceivingMode.DirectStaging) {
            if (intent.getStringExtra("label") != null) mLabel =
                intent.getStringExtra("label")
            isExiting = intent.getBooleanExtra("isMaster", false)
            val application: MobileScanApplication = bluetoothHelper as MobileScanApplication
            // Loads the document saved by start(); its packages are set before applyResponse reads
            // the intent extras.
            val response: CrossdockResponse? = MobileUtils.loadCrossdockDoc()
            viewModel.setPackages(response?.PACKAGES)
            applyResponse(response, application)
            binding.iconImage.setOnClickListener(this::onNextClicked)
            binding.captionText.setOnClickListener(this::onSearchClicked)
            binding.footerText.setOnClickListener(this::onSearchClicked)
            ignoreMissing = intent.getBooleanExtra("isReturnShipment", false)
        }
        installInsetsListener()
        updateHeader()
        observeScanMessages()
        observeLocationArea()
        if (mMode == ReceivingMode.BlindReceiving) {
            binding.iconImage.setImageResource(R.drawable.menu)
            binding.iconImage.visibility = View.INVISIBLE
            if (blindReceipt == null) {
                supportFragmentManager.beginTransaction()
                    .replace(R.id.content_frame, ConveyanceIdFragment.FACTORY.create())
                    .commit()
            }
            // Blind mode always starts with an empty list, replacing anything from the saved
            // document; without a receipt it first opens ConveyanceIdFragment, whose
            // onConveyanceEntered callback creates one.
            viewModel.setPackages(ArrayList<MBLXDockPkg>())
        }
        // Registered here and unregistered in onDestroy, so pushes only arrive while the activity
        // exists.
        LocalBroadcastManager.getInstance(this)
            .registerReceiver(messageListener, IntentFilter("xdock"))
        bindClickListeners()
        // The screen stays on when the application reports active or the device is charging.
        if (MobileScanApplication
                .getInstance2().isActive() || CrossdockUtils.isCharging(this)
        ) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
        if (!resources.getBoolean(R.bool.enable_table_support)
        ) {
            requestedOrientation = ActivityInfo
                .SCREEN_ORIENTATION_PORTRAIT
        }
        // Back goes through confirmExit instead of finishing directly.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                confirmExit()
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
        // ENTER without auto-repeat presses the confirm button of an open ModeFragment. Keys 140,
        // 135, 134, 131 and 138 open location selection, reload packages, confirm exit, toggle
        // shortcuts and continue or finish the trip. Every key is still passed to super.
        if (keyCode == KeyEvent.KEYCODE_ENTER && event != null && event.repeatCount == 0) {
            if (supportFragmentManager.fragments.firstOrNull { it is ModeFragment } != null) {
                val modeFragment = supportFragmentManager.fragments.firstOrNull { it is ModeFragment }
                (modeFragment as ModeFragment).clickConfirmButton()
            }
        } else if (keyCode == 140) {
            onLocationScanned("")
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
        // First hide of the system bars once the window is set up.
        scheduleRunnable(100)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // Runs restoreSavedState a second time, after onCreate already did.
        restoreSavedState(savedInstanceState)
        (bluetoothHelper as MobileScanApplication).restoreState2(
            savedInstanceState
        )
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The trip goes to the "trip" file read back in restoreSavedState; the blind receipt goes
        // into the bundle.
        MobileUtils.saveSession(outState)
        val application: MobileScanApplication = bluetoothHelper as MobileScanApplication
        if (application.getCurrentTrip() != null) {
            val gson = DeviceUtils.createGson()
            val dataString: String = gson.toJson(application.getCurrentTrip())
            DeviceUtils.writeFileText(applicationContext, "trip", dataString)
        }
        if (blindReceipt != null) {
            outState.putSerializable("blind", blindReceipt)
        }
        (bluetoothHelper as MobileScanApplication).saveState2(outState)
        super.onSaveInstanceState(outState)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Regaining focus, for example after a dialog, hides the bars again in 200 ms.
        if (hasFocus) scheduleRunnable(200)
    }

    override fun onShowOptions() {
        // Offers to upload the locally saved scans through sendPendingScans.
        AlertDialog.Builder(this)
            .setTitle("Upload")
            .setMessage("Are you ready to upload your scans?")
            .setPositiveButton(
                android.R.string.ok
            ) { di, i ->
                this@ReceivingLoadingActivity.sendPendingScans()
            }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    override fun onAliveChanged(connected: Boolean) {
        // Compared before super.onAliveChanged runs, so a message appears only when the new value
        // differs from what isAlive() still reports.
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
        super.onAliveChanged(connected)
    }

    override fun showScanError(data: String) {
        // Clears the message line before each scan; completed work is refused with a snackbar.
        postScanMessage("", false)
        if (complete) {
            Snackbar.make(
                binding.contentFrame,
                (if (mMode == ReceivingMode.Receiving
                ) "Receipt" else "Load") + " already Complete",
                Snackbar.LENGTH_SHORT
            ).show()
            return
        }
        // Receiving, Loading and BlindReceiving need an area before scanning; direct and gateway
        // modes do not.
        if (viewModel.areas.value == null && mMode != ReceivingMode.DirectReceiving && mMode != ReceivingMode.DirectStaging && mMode != ReceivingMode.GatewayLoading && mMode != ReceivingMode.GatewayReceiving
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
        // Under the Undo function type every scan is passed on as an undo.
        val locationUndo =
            viewModel.functionType.value === LocationAreaFunctionType.Undo
        val modeFragment = supportFragmentManager.fragments.firstOrNull { it is ModeFragment }
        // Without a ModeFragment, a scan is a location label only if location labels are enabled
        // with a real preamble, the length is positive and shorter than the scan, and the scan's
        // leading characters begin the preamble. Example: preamble "LA" of length 2 and scan
        // "LA17" is a location; "PK17" goes to handleScanResponse.
        if (modeFragment == null) {
            if (!response.LOCATION_AREA_LABEL || response.LOCATION_AREA_LABEL_PREAMBLE.equals(
                    "null",
                    ignoreCase = true
                )
            ) {
                handleScanResponse(response!!, data, locationUndo)
                return
            }
            val len = response.LOCATION_AREA_LABEL_PREAMBLE_LENGTH
            if (len <= 0 || len >= data.length) {
                handleScanResponse(response!!, data, locationUndo)
                return
            }
            val prefix: String = response.LOCATION_AREA_LABEL_PREAMBLE
            val scanPrefix: String = data.substring(0, response.LOCATION_AREA_LABEL_PREAMBLE_LENGTH)
            if (!prefix.startsWith(scanPrefix, ignoreCase = true)) {
                handleScanResponse(response!!, data, locationUndo)
                return
            }
            routeLocationLabel(data, response!!)
        } else {
            // With a ModeFragment open, every scan is treated as a location label.
            routeLocationLabel(data, response!!)
        }
    }

    override fun onPackageSelected(selectedPkg: MBLXDockPkg) {
        // Opens the package's goods-condition list; a removal there comes back through
        // onGcRemoved.
        supportFragmentManager
            .beginTransaction()
            .setCustomAnimations(
                android.R.anim.slide_in_left,
                android.R.anim.slide_out_right
            )
            .replace(R.id.content_frame, GcListFragment.newInstance(selectedPkg, true))
            .addToBackStack("GCList")
            .commit()
    }

    override fun onConditionAdded(dialog: DialogFragment, pkg: MBLXDockPkg, gcItem: MBLPackageGC) {
        // Sends one package and one condition; the InsertPackageGC reply goes to
        // mergeGoodsConditions.
        dialog.dismiss()
        val request: CrossdockRequest = CrossdockUtils.buildCrossdockRequest()
        request.PACKAGES = arrayListOf(pkg)
        request.GOODS_CONDITIONS = arrayListOf(gcItem)
        sendRequest(
            request, CrossdockEndpoints.insertPackageGcUrl(),
            DownloadType.InsertPackageGC
        )
    }

    /**
     * Static dialog callbacks and the start() launcher.
     */
    companion object {

        /** Callback handler for selection in the package menu.  */
        @JvmStatic
        private fun handlePackageMenuSelection(activity: ReceivingLoadingActivity, pkg: MBLXDockPkg, bond: MBLFreightBond?,
                                               di: DialogInterface, i: Int) {
            // Reads the entry text at the tapped index, so the adapter must be the one built for
            // this dialog. Labels not matched here, such as "Receive", "Load", "Undo", "Missing",
            // "Move", "Quarantine" and "Add to My Work", go to scanPackageAction.
            val selection = activity.listAdapter.getItem(i) as String
            Log.d("ReceivingLoading", "Dialog selection $selection")
            if (selection == "Details")
                activity.showPackageDetail(pkg)
            else if (selection == "Bond Details") CrossdockUtils.showBondDetails(bond, activity)
            else if (selection == activity.actionLabel) activity.showPackageDetails(pkg)
            else if (selection == "Remove Package") activity.addPackageToTrip(pkg)
            else if (selection == "Move to Alt Location"){
                // Repeats the scan by label with no id, non-strict and canReceive null; with an
                // area held, handleScan turns this into a move.
                val label = pkg.PACKAGE_LABEL
                val mode = (activity.scanApplication as MobileScanApplication).configDataDoc.CrossdockResponse.SCAN_MODE
                activity.handleScan(label, false, mode, false, false, null, false, null)
            } else{
                activity.scanPackageAction(pkg, selection)
            }
        }

        /** Dismisses the dialog.  */
        private fun dismissDialog2(di: DialogInterface, i: Int) {
            di.dismiss()
        }

        // Leave the activity
        private fun confirmExitDialog(act: ReceivingLoadingActivity, dialog: DialogInterface, i: Int) {
            dialog.dismiss()
            act.clearAndFinish()
        }

        // Stay in the activity
        private fun dismissCancelDialog(dialog: DialogInterface, i: Int) {
            dialog.dismiss()
        }

        fun start(
            context: Context,
            packages: ArrayList<MBLXDockPkg>?,
            milestones: ArrayList<MBLMilestoneInstance>?,
            receivingMode: ReceivingMode,
            conveyance: String?,
            blindReceipt: MBLBlindReceipt? = null,
            nextLegs: ArrayList<ShipmentLegAssn>? = null,
            goodsConditions: ArrayList<MBLPackageGC>? = null,
            freightBonds: ArrayList<MBLFreightBond>? = null,
            isMasterBol: Boolean? = false,
            masterId: String? = null,
            deliveryExceptions: Boolean? = false
        ) {
            // Lists travel as Serializable extras; null values are stored as null extras.
            val intent = Intent(context, ReceivingLoadingActivity::class.java)
            intent.putExtra("mode", receivingMode)
            intent.putExtra("conveyance", conveyance)
            intent.putExtra("blind", blindReceipt)
            intent.putExtra("nextLeg", nextLegs)
            intent.putExtra("goodsConditions", goodsConditions)
            intent.putExtra("freightBonds", freightBonds)
            intent.putExtra("isMaster", isMasterBol)
            intent.putExtra("label", masterId)
            intent.putExtra("isReturnShipment", deliveryExceptions)
            // The document is saved only when packages or milestones are given; onCreate loads it
            // with MobileUtils.loadCrossdockDoc.
            if (packages != null || milestones != null) {
                val response = CrossdockResponse(PACKAGES = packages, MILESTONES = milestones)
                MobileUtils.saveCrossdockDoc(response)
            }
            context.startActivity(intent)
        }
    }
}
