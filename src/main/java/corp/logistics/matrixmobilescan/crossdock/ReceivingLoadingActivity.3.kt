package corp.logistics.matrixmobilescan.crossdock

import android.graphics.Color
import app.core.ScanActivity
import app.ui.CrossdockUtils
import corp.logistics.matrix.core.ConnectivityController
import corp.logistics.matrix.domainobjects.MBLMilestoneInstance
import corp.logistics.matrix.domainobjects.TMSEntityTypeEnum
import corp.logistics.matrixmobilescan.DomainObjects.LocationAreaFunctionType
import corp.logistics.matrixmobilescan.DomainObjects.MBLFreightBond
import corp.logistics.matrixmobilescan.DomainObjects.MBLXDockLocationArea
import corp.logistics.matrixmobilescan.DomainObjects.MBLXDockPkg
import corp.logistics.matrixmobilescan.DomainObjects.ScanMessage
import corp.logistics.matrixmobilescan.DomainObjects.ShipmentLegAssn
import corp.logistics.matrixmobilescan.DomainObjects.ShipmentPkgScan
import corp.logistics.matrixmobilescan.MobileScanApplication
import corp.logistics.matrixmobilescan.R
import java.util.Date

class ReceivingLoadingActivity : ScanActivity(),
        PkgListFragment.OnListFragmentInteractionListener,
        PkgLocationDialogFragment.OnLocationSelectedListener,
        ConnectivityController,
        ModeFragment.OnModeListener,
        PkgReviewFragment.OnPkgFragmentInteractionListener,
        ConveyanceIdFragment.OnConveyanceListener,
        CloseLoadDialog.CloseLoadListener,
        LocationFragment.OnFragmentInteractionListener,
        DirectReceivingFragment.OnDirectReceivingFragmentListener,
        GcListFragment.OnGCFragmentRemoveListener,
        AddGoodsConditionDialog.AddGoodsConditionListener{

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

    enum class Mode {
        Receiving,
        Loading,
        BlindReceiving,
        DirectReceiving,
        GatewayReceiving,
        GatewayLoading,
        DirectStaging
    }

    /**
     * Non-null while the location dialog is added; used to avoid adding a second one.
     */
    private var bottomFragment: PkgLocationDialogFragment? =null
    private lateinit var mMode: Mode
    private lateinit var mMilestones: ArrayList<MBLMilestoneInstance>
    private var locationArea: MBLXDockLocationArea? = null
    private var nextLegs: ArrayList<ShipmentLegAssn>? = null
    private var freightBonds: ArrayList<MBLFreightBond>? = null
    /**
     * When set in receiving modes, an unknown label only produces a message and no dialog.
     */
    private var ignoreMissing: Boolean = false
    /**
     * Keyed by EM_SHIPMENT_ID; holds the per-shipment counts adjusted on each scan.
     */
    private var cache: HashMap<Int, ShipmentPkgScan>? = null

    // Matches a scanned label (or package id) against the loaded packages and applies the scan for the current mode
    private fun handleScan(code: String?, isMaster: Boolean, conveyance: String, isGateway: Boolean, isUndo: Boolean, packageId: Int?, isStrict: Boolean, canReceive: Boolean?) {
        // pkgs[0] is the package the follow-up checks and hints look at.
        val pkgs: ArrayList<MBLXDockPkg> = ArrayList()
        var changed = false
        var needsSelection = false
        val app = mBluetoothHelper as MobileScanApplication
        // Blind receiving creates its own packages, so it may proceed before the list is loaded.
        if (viewModel.packages.value == null && mMode != Mode.BlindReceiving) {
            postScanMessage("Packages not loaded yet. Wait and try again!", true)
        } else {
            var failed = false
            if (mMode == Mode.BlindReceiving && !isUndo) {
                val pkg = MBLXDockPkg()
                if (isMaster) {
                    pkg.MASTER_LABEL = code
                    pkg.MASTER_LABELIsNull = false
                } else {
                    pkg.PACKAGE_LABEL = code
                    pkg.PACKAGE_LABELIsNull = false
                }
                // Blind labels are rejected if already present; this comparison is case-sensitive,
                // unlike the ignore-case match used for loaded packages.
                failed = (isMaster && viewModel.packages.value!!.any { x -> x.MASTER_LABEL == code }) || (!isMaster && viewModel.packages.value!!.any { x -> x.PACKAGE_LABEL == code })
                if (failed) {
                    postScanMessage("$code already scanned", true)
                } else {
                    applyPackageState(pkg, isUndo, isMaster, isGateway, canReceive == true)
                    pkgs.add(pkg)
                    postScanMessage("Blind received $code", false)
                    changed = true
                }
            } else {
                for (pkg in viewModel.packages.value!!) {
                    // canReceive overrides the mode default when given; either way an already
                    // scanned package is never treated as receiving.
                    val asReceiving = (canReceive?: (mMode == Mode.DirectReceiving || mMode == Mode.DirectStaging)) && !pkg.isScanned
                    // needsSelection is overwritten on every pass, so after the loop it reflects
                    // the matched package when the loop broke, otherwise the last package in the
                    // list.
                    needsSelection = pkg.isInWork
                    // A package id takes precedence over label matching.
                    if (packageId != null) {
                        if (packageId == pkg.EM_SHIPMENT_PACKAGE_ID) {
                            applyPackageState(pkg, isUndo, isMaster, isGateway, asReceiving)
                            pkgs.add(pkg)
                            changed = true
                            break
                        }
                    } else if ((isMaster && pkg.MASTER_LABEL.equals(code, true)) || (!isMaster && (pkg.PACKAGE_LABEL.equals(code, true)))) {
                        // Loading refuses packages with no inbound received milestone, and returns
                        // before anything is submitted.
                        if (corp.logistics.matrixmobilescan.DomainObjects.CrossdockResponse.INCLUDE_NON_RECEIVED_PACKAGES) {
                            if (mMode == Mode.Loading) {
                                if (pkg.IB_RECEIVED_MILESTONE_IDIsNull) {
                                    postScanMessage("Package not yet received", true)
                                    return
                                }
                            }
                        }

                        if ((mMode == Mode.DirectReceiving || mMode == Mode.DirectStaging) && !pkg.isScanned && viewModel.location.value != null) {
                            postScanMessage("You must empty your work list first", true)
                            return
                        }
                        if (mMode == Mode.Loading || mMode == Mode.GatewayLoading) {
                            // A package with an inbound stop detail needs a milestone for it. A
                            // missing milestone, or one in process state 100005, blocks loading.
                            if (corp.logistics.matrixmobilescan.DomainObjects.CrossdockResponse.RECEIPT_VERIFIED_VALIDATION.contains("LOADING") && !pkg.IB_STOP_DETAIL_INSTANCE_IDIsNull) {
                                val milestone = mMilestones.firstOrNull { x -> x.TMS_ENTITY_TYPE_ID == TMSEntityTypeEnum.STOPDETAILINSTANCE.numericType && x.TMS_ENTITY_ID == pkg.IB_STOP_DETAIL_INSTANCE_ID }
                                if (milestone == null || milestone.PROCESS_STATE_TYPE_ID == 100005) {
                                    postScanMessage("$code: ${getString(R.string.no_receiving_milestone)}", true)
                                    return
                                }
                            }
                        }

                        // Handles a non-strict rescan of a scanned package or an undo of an
                        // unscanned one. With an alternate location area set it counts as a move;
                        // otherwise it is reported once, and failed suppresses the "not found"
                        // handling below.
                        if ( (!isStrict && (((pkg.isScanned && !isUndo) || (!pkg.isScanned && isUndo)))) ) {
                            if (locationArea != null) {
                                applyPackageState(pkg, false, isMaster, false, asReceiving)
                                postScanMessage("Moving $code to ${pkg.LOCATION_AREA_NAME}", false)
                                pkgs.add(pkg)
                                changed = true
                            } else {
                                if (!failed) {
                                    if (!isUndo) {
                                        viewModel.postMessage(ScanMessage("$code already scanned by ${pkg.LAST_UPDATE_SOURCE}", true, Date()))
                                    } else {
                                        viewModel.postMessage(ScanMessage("$code not ${if (mMode == Mode.Receiving) "received" else if (mMode == Mode.GatewayReceiving) "received" else "load"} yet. You can't undo!", true, Date()))
                                    }
                                    failed = true
                                    // For a master label the rejected package still goes into
                                    // pkgs, so it is submitted if a later package under the same
                                    // master is applied.
                                    if (isMaster) {
                                        pkgs.add(pkg)
                                    }
                                }
                            }
                        } else {

                            // A load-blocked package stops the whole scan before anything is
                            // submitted.
                            if ((mMode == Mode.Loading || mMode == Mode.GatewayLoading) && isLoadBlocked(pkg)) {
                                isRelatedQuarantined(pkg, false)
                                return
                            }

                            // Strict mode rejects a second scan of an in-work package when no
                            // location is selected, and a scanned package with an area id whose
                            // name is still flagged null.
                            if ((isStrict &&
                                    ((pkg.isInWork && !isUndo && viewModel.location.value == null) ||
                                            (pkg.isScanned && !pkg.LOCATION_AREA_IDIsNull && !isUndo && pkg.LOCATION_AREA_NAMEIsNull)))) {
                                postScanMessage("$code has already been scanned", true)
                                return
                            }

                            // With an alternate location area set, only the direct modes reach
                            // this branch; the other modes fail with "Alt area failed".
                            if (locationArea == null || mMode == Mode.DirectReceiving || mMode == Mode.DirectStaging) {
                                if (pkg.isInWork || isUndo || !pkg.isScanned) {

                                    var validated = false
                                    if (mMode == Mode.BlindReceiving && isUndo) {
                                        postScanMessage("Blind Undone $code", false)
                                    } else {
                                        // Under GC_DTQ, a goods-condition record for the shipment
                                        // forces quarantine unless this is a gateway or undo scan,
                                        // or the function type is already Quarantine.
                                        if ((!isGateway && !isUndo) && (viewModel.functionType.value != LocationAreaFunctionType.Quarantine) && viewModel.location.value != null && corp.logistics.matrixmobilescan.DomainObjects.CrossdockResponse.GC_DTQ && viewModel.gcs.value != null && !viewModel.gcs.value!!.isEmpty()) {
                                            for (gc in viewModel.gcs.value!!) {
                                                if (gc.EM_SHIPMENT_ID == pkg.EM_SHIPMENT_ID) {
                                                    postScanMessage("$code  must be quarantined", true)
                                                    return
                                                }
                                            }
                                        }

                                        // In direct modes, when the selected location has id 1,
                                        // its LOCATION_AREA_NAME must hold a number, since it is
                                        // compared with the TRIP_INSTANCE_ID of the shipment's
                                        // next leg.
                                        if (!isUndo && pkg.isScanned && (mMode == Mode.DirectReceiving || mMode == Mode.DirectStaging) && viewModel.location.value as MBLXDockLocationArea? != null && (viewModel.location.value as MBLXDockLocationArea?)!!.LOCATION_AREA_ID == 1) {
                                            val leg = if (nextLegs != null) nextLegs!!.firstOrNull { x -> x.EM_SHIPMENT_ID == pkg.EM_SHIPMENT_ID } else null
                                            if (nextLegs == null || leg == null || leg.TRIP_INSTANCE_ID != viewModel.location.value!!.LOCATION_AREA_NAME!!.toInt()) {
                                                val application = mBluetoothHelper as MobileScanApplication
                                                viewModel.postMessage(ScanMessage("$code not found on trip", true))
                                                // The dialog is added only when none is already
                                                // open.
                                                if (bottomFragment == null && corp.logistics.matrixmobilescan.DomainObjects.CrossdockResponse.DYNAMIC_LOADING) {
                                                    bottomFragment = PkgLocationDialogFragment.newInstance(code!!, isMaster, viewModel.location.value!!.LOCATION_AREA_NAME!!,false)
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

                                        // Only applies to a strict undo of a package carrying the
                                        // "T#" marker.
                                        if (isStrict && isUndo && pkg.LOCATION_AREA_NAMEIsNull && pkg.LOCATION_AREA_NAME?.startsWith("T#") == true) {
                                            postScanMessage("You can only undo from Loading Function", true)
                                        } else if (!validated) {
                                            postScanMessage("Scanned $code - Dest: ${pkg.ULTIMATE_DEST_ALIAS ?: ""}", false)
                                        }
                                    }

                                    applyPackageState(pkg, isUndo, isMaster, isGateway, asReceiving)

                                    // Marks a package validated against the trip: the routing's
                                    // loading area is used, and the name gets a "T#" prefix while
                                    // LOCATION_AREA_NAMEIsNull stays true, e.g. "1234" becomes
                                    // "T#1234". The checks before this test for that same
                                    // combination.
                                    if (validated) {
                                        if (pkg.shipmentRouting != null) {
                                            pkg.LOCATION_AREA_ID = pkg.shipmentRouting?.LOADING_LOCATION_AREA_ID!!
                                            pkg.LOCATION_AREA_IDIsNull = false
                                            pkg.LOCATION_AREA_CODE = pkg.shipmentRouting?.LOADING_LOCATION_AREA_CODE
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
                                    // A master label can match several packages, so the loop keeps
                                    // going to collect every package under that master; a single
                                    // package label stops at the first match.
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
            // If a single-label scan touches a related quarantined package that has no reason code
            // and is not in work, the QUARANTINE workflow reverts the scan with an undo and
            // returns. Nothing is submitted, and the hints and the direct-mode reset below are
            // skipped.
            if (changed && !isMaster && !isUndo && isRelatedQuarantined(pkgs[0], true) && pkgs[0].QUARANTINE_REASON_CODE_IDIsNull && !pkgs[0].isInWork) {
                if (corp.logistics.matrixmobilescan.DomainObjects.CrossdockResponse.MISSING_PKG_WORKFLOW == "QUARANTINE") {
                    applyPackageState(pkgs[0], true, isMaster, isGateway, true)
                    return
                }
            }
            if (changed) {
                // Direct modes without a location only update the in-memory list. A
                // DirectReceiving undo of an unscanned package that does not need selection falls
                // through and is submitted.
                if ((mMode == Mode.DirectReceiving || mMode == Mode.DirectStaging) && pkgs[0].LOCATION_AREA_IDIsNull
                        && (mMode != Mode.DirectReceiving || !isUndo || pkgs[0].isScanned || needsSelection)) {
                    // No location yet: only refresh the packages in the work list
                    if (pkgs[0].isInWork || isUndo) {
                        for (x in pkgs) {
                            x.isPending = false
                            viewModel.updatePackage(x)

                        }
                    }
                } else {
                    // Per-shipment scan counts move by one for each package, down on undo. cache
                    // must hold an entry for every scanned shipment id.
                    if (corp.logistics.matrixmobilescan.DomainObjects.CrossdockResponse.PACKAGE_LIST_DISPLAY.contains("PACKAGE_COUNT") && pkgs[0].pkgCountScan != null) {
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
                    submitPackages(pkgs, conveyance, isUndo)
                }
            }

            // An unknown label with no earlier failure is reported. The location dialog is offered
            // in receiving modes, or in loading modes under DYNAMIC_LOADING, unless ignoreMissing
            // applies.
            if (!changed && !failed) {
                if ((ignoreMissing && (mMode == Mode.DirectReceiving || mMode == Mode.DirectStaging || mMode == Mode.Receiving))) {
                    viewModel.postMessage(ScanMessage("$code was not found", true))

                } else {
                    viewModel.postMessage(ScanMessage("$code was not found", true))
                    val app = mBluetoothHelper as MobileScanApplication
                    if (bottomFragment == null && ((mMode == Mode.Receiving || mMode == Mode.GatewayReceiving || mMode == Mode.DirectReceiving) || ((mMode == Mode.Loading ||  mMode == Mode.GatewayLoading)&& corp.logistics.matrixmobilescan.DomainObjects.CrossdockResponse.DYNAMIC_LOADING))) {
                        // Loading passes the current trip id; force receive is only set in
                        // Receiving and DirectReceiving when FORCE_RECEIVE is "RECEIVE".
                        bottomFragment = PkgLocationDialogFragment.newInstance(code!!, isMaster, if (corp.logistics.matrixmobilescan.DomainObjects.CrossdockResponse.DYNAMIC_LOADING && (mMode == Mode.Loading || mMode == Mode.GatewayLoading)) { app.currentTrip.TRIP_INSTANCE_ID.toString() } else null, if (mMode == Mode.Receiving || mMode == Mode.DirectReceiving) corp.logistics.matrixmobilescan.DomainObjects.CrossdockResponse.FORCE_RECEIVE == "RECEIVE" else false)
                        supportFragmentManager
                                .beginTransaction()
                                .add(bottomFragment!!, "Bottom")
                                .commit()
                    }
                }
            }

            if (changed && corp.logistics.matrixmobilescan.DomainObjects.CrossdockResponse.GC_DTQ) {
                val gcs = viewModel.gcs.value
                val gc = if (gcs != null) gcs.firstOrNull { x -> x.EM_SHIPMENT_ID == pkgs[0].EM_SHIPMENT_ID } else null
                // The routing hint is shown only in receiving modes, for a shipment with routing
                // and no goods-condition record.
                if (gc == null && pkgs[0].shipmentRouting != null && !isUndo ) {
                    if (mMode == Mode.Receiving || mMode == Mode.GatewayReceiving ) {
                        postScanMessage("Take to ${CrossdockUtils.describeLocation(pkgs[0])}", false, Color.YELLOW)
                    }
                }
            }
            if (changed && !isUndo && (mMode != Mode.Loading  && mMode != Mode.DirectStaging)) {
                // The bonded-area hint applies only to DirectReceiving packages without a location
                // whose shipment has a freight bond.
                if ((pkgs[0].LOCATION_AREA_IDIsNull && (mMode == Mode.DirectReceiving))) {
                    val bond = if (freightBonds != null) freightBonds!!.firstOrNull { bond -> bond.TMS_ENTITY_ID == pkgs[0].EM_SHIPMENT_ID && bond.TMS_ENTITY_TYPE_ID == TMSEntityTypeEnum.EMSHIPMENT.getNumericType() } else null
                    if (bond != null)
                        postScanMessage("Take to bonded area", false, Color.YELLOW)
                }
            }
            // Once no package is in work, direct modes return to the Receiving function and clear
            // the selection and filter. This also runs after failures that did not return early.
            if (mMode == Mode.DirectReceiving || mMode == Mode.DirectStaging) {
                val pkg = if (viewModel.packages.value != null) viewModel.packages.value!!.firstOrNull {x -> x.isInWork} else null
                if (pkg == null) {
                    viewModel.setFunctionType(LocationAreaFunctionType.Receiving)
                    viewModel.setSelectedLocation(null)
                    viewModel.setSelectedPackage(null)
                    viewModel.filterCode = null
                }
            }
        }
    }
}
