package corp.logistics.matrixmobilescan.crossdock

import android.widget.ArrayAdapter
import app.core.ScanActivity
import corp.logistics.matrix.core.ConnectivityController
import corp.logistics.matrixmobilescan.DomainObjects.CrossdockResponse
import corp.logistics.matrixmobilescan.DomainObjects.LocationAreaFunctionType
import corp.logistics.matrixmobilescan.DomainObjects.MBLXDockLocationArea
import corp.logistics.matrixmobilescan.DomainObjects.ScanMessage
import corp.logistics.matrixmobilescan.MobileScanApplication
import corp.logistics.matrixmobilescan.R
import java.util.ArrayList
import java.util.Date

class ReceivingLoadingActivity : ScanActivity(),
    PackageListFragment.PackageActionListener,
    PkgLocationDialogFragment.OnLocationSelectedListener,
    ConnectivityController,
    ModeFragment.OnModeListener,
    IconIds.ReviewListener,
    ConveyanceIdFragment.OnConveyanceListener,
    CloseLoadDialog.CloseLoadListener,
    LocationFragment.LocationListener,
    DirectReceivingFragment.OnDirectReceivingFragmentListener,
    GcListFragment.OnGCFragmentRemoveListener,
    AddGoodsConditionDialog.AddGoodsConditionListener {

    /* ─────────────────────── state ─────────────────────── */
    private var canProcess = false
    lateinit var adapter: ArrayAdapter<Any>
    private var bottomFragment: PkgLocationDialogFragment? = null
    private var complete = false
    private lateinit var mMode: Mode
    private var milestones: ArrayList<Any>? = null

    private var locationArea: MBLXDockLocationArea? = null
    private var errorMessage = ""

    private enum class DownloadType {
        Normal, CreateBlind, VerifyBlind, CancelBlind, GetBlindForReview,
        AddRemoveFromTrip, VASGateway, GetLocationPackages,
        InsertPackageGC, DeletePackageGC
    }

    /* ─────────── helper to apply a scanned LocationArea ─────────── */
    private fun applyLocationArea(area: MBLXDockLocationArea?) {
        // With an area already held, only the direct modes refresh the buttons for the new area;
        // other modes just relabel the subtitle.
        if (locationArea != null) {
            when (mMode) {
                Mode.DirectReceiving, Mode.DirectStaging -> refreshActionButtons(area)
                else -> binding.subtitleText.text = "ALT LOCATION"
            }
        } else {
            refreshActionButtons(area)
        }

        // In direct modes the first scanned area is kept here and the view model's area is
        // cleared; later scans never replace it.
        if (mMode == Mode.DirectReceiving || mMode == Mode.DirectStaging) {
            if (locationArea == null) {
                locationArea = area
                viewModel.locationArea = null
            }
        }
    }

    private fun onLocationScanned(code: String, codeToSelect: String = "") {
        var location: LocationFragment? = null

        // Outside the direct modes, a held area turns this scan into a restore: the area goes back
        // to the view model, is no longer held, and the scanned code is ignored.
        if (locationArea != null && mMode != Mode.DirectReceiving && mMode != Mode.DirectStaging) {
            // Restore the location area that was held aside
            val oldLocation = locationArea
            locationArea = null
            viewModel.locationArea = oldLocation
            return
        }

        // A blank code clears the area and both filter fields, then still runs the lookup below.
        if (code.isBlank()) {
            viewModel.locationArea = null
            viewModel.filterValue = null
            viewModel.filterCode = null
        } else if (mMode == Mode.DirectStaging) {
            // In DirectStaging an open LocationFragment takes the code and the scan ends here.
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
        val areas = corp.logistics.matrixmobilescan.DomainObjects.CrossdockResponse.LocationAreas
        // Matching ignores case; resolvedArea is null when no area matches.
        val resolvedArea = areas.firstOrNull { it.getLOCATION_AREA_CODE().equals(code, ignoreCase = true) }

        // 2. Hand the code to the open location dialog, or show the mode fragment --------------------
        if (bottomFragment != null) {
            // An open location dialog takes the code first, so no mode check or fragment change
            // happens.
            bottomFragment?.selectLocationByCode(code)
        } else {
            resolvedArea?.run {
                val functionType = LocationAreaFunctionType.fromInt(getLOCATION_AREA_FUNCTION_TYPE_ID())
                // The area's function type is not allowed in the current mode
                if (!isModeAllowed(functionType!!)) {
                    var modeFrag: ModeFragment? = null
                    for (frag in supportFragmentManager.fragments) {
                        if (frag is ModeFragment) {
                            modeFrag = frag
                            break
                        }
                    }
                    // A disallowed area ends the scan either way; loading is cleared only when a
                    // ModeFragment is open.
                    if (modeFrag != null) {
                        setLoading(false)
                    }
                    return
                }
            }
            // A code that matches no area, including a blank one, still reaches showModeFragment,
            // which then falls back to Receiving.
            showModeFragment(resolvedArea, code, codeToSelect)
        }
    }

    /* ─────────────────── extracted helper ─────────────────── */
    private fun showModeFragment(area: MBLXDockLocationArea?, code: String, codeToSelect: String) {
        // Fragment type comes from the scanned area; Receiving when there is none
        var type: LocationAreaFunctionType? = if (area != null) {
            LocationAreaFunctionType.fromInt(area.getLOCATION_AREA_FUNCTION_TYPE_ID())
        } else {
            LocationAreaFunctionType.Receiving
        }

        // While loading, a quarantine area maps to UndoQuarantine and any other area to Undo
        if (mMode == Mode.Loading && area != null) {
            if (area.getLOCATION_AREA_FUNCTION_TYPE_ID() == LocationAreaFunctionType.Quarantine.typeId) {
                type = LocationAreaFunctionType.UndoQuarantine
            } else if (area.getLOCATION_AREA_FUNCTION_TYPE_ID() != LocationAreaFunctionType.Quarantine.typeId) {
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

        // An open ModeFragment is given the code rather than being replaced.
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
                // With no area, the fragment receives an empty code.
                direct!!.setLocation(area?.getLOCATION_AREA_CODE() ?: "")
                return
            }

            // A DirectReceivingFragment is created only while an area is held; otherwise this
            // falls through and a ModeFragment is created.
            if (locationArea != null) {
                supportFragmentManager.beginTransaction()
                    .replace(R.id.fragment_container,
                        DirectReceivingFragment.newInstance(codeToSelect, mMode == Mode.DirectStaging, code))
                    .addToBackStack("Direct")
                    .commit()
                return
            }
        }

        // Create a fresh ModeFragment for receiving or loading operations
        supportFragmentManager.beginTransaction()
            .replace(
                R.id.fragment_container,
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
        // Only a completed scan in the gateway or direct modes clears the flag.
        if (complete && (mMode == Mode.GatewayLoading || mMode == Mode.DirectReceiving
                    || mMode == Mode.DirectStaging || mMode == Mode.GatewayReceiving)) {
            scanPkg.isPending = false
        }
    }

    /* ─────────── helper: append response messages & flag packages still pending ─────────── */
    private fun appendMessages(response: CrossdockResponse) {
        // Messages are appended to errorMessage, not replacing it. A message "X" with label "L"
        // adds "\nX PKG LBL - L"; without a label it adds "\nX ". A null list throws, and an empty
        // one adds nothing.
        for (msg in response.getMESSAGES()!!) {
            errorMessage += "\n${msg.getMESSAGE()} " +
                    if (msg.getPACKAGE_LABEL() != null) "PKG LBL - ${msg.getPACKAGE_LABEL()}" else ""

            // Ids of zero or below skip the package lookup, so no "Still processing" suffix is
            // possible for them.
            if (msg.getEM_SHIPMENT_PACKAGE_ID() > 0) {
                val pkg = viewModel.packageList.value?.firstOrNull {
                    it.getEM_SHIPMENT_PACKAGE_ID() == msg.getEM_SHIPMENT_PACKAGE_ID()
                }
                if (pkg?.isPending == true) errorMessage += " - Still processing"
            }
        }
    }

    /** Updates the scanned package's location fields from the location area; on error in receiving modes they are cleared */
    private fun updateLocationFields(error: Boolean, isDeleteLoad: Boolean) {
        // Both the values and their IsNull flags are set, so the cleared fields read as explicitly
        // null.
        if (error && (mMode == Mode.Receiving || mMode == Mode.GatewayReceiving)) {
            scanPkg.setLOCATION_AREA_NAME(null)
            scanPkg.setLOCATION_AREA_NAMEIsNull(true)
            scanPkg.setLOCATION_AREA_CODE(null)
            scanPkg.setLOCATION_AREA_CODEIsNull(true)
            return
        }

        // Both guards are skipped for a delete load in DirectReceiving, so the secondary area must
        // hold a value there or the value!! below throws. Otherwise the fields stay unchanged when
        // no primary area is set, or on error in either direct mode.
        if (!(isDeleteLoad && mMode == Mode.DirectReceiving)) {
            if (viewModel.getLocationAreaLive().value == null) return
            if (error && (mMode == Mode.DirectReceiving || mMode == Mode.DirectStaging)) return
        }

        // DirectReceiving with isDeleteLoad takes the secondary location area
        scanPkg.setLOCATION_AREA_NAME(
            (if (isDeleteLoad && mMode == Mode.DirectReceiving) {
                viewModel.getSecondaryLocationAreaLive()
            } else {
                viewModel.getLocationAreaLive()
            }).value!!.getLOCATION_AREA_NAME()
        )
        scanPkg.setLOCATION_AREA_NAMEIsNull(false)
        scanPkg.setLOCATION_AREA_CODE(
            (if (isDeleteLoad && mMode == Mode.DirectReceiving) {
                viewModel.getSecondaryLocationAreaLive()
            } else {
                viewModel.getLocationAreaLive()
            }).value!!.getLOCATION_AREA_CODE()
        )
        scanPkg.setLOCATION_AREA_CODEIsNull(false)
    }

    /** Shows the complete state, or resets the icon and reports a cancelled completion */
    private fun updateLocationFieldsFromMode(error: Boolean) {
        // BlindReceiving never changes the icon or messages here.
        if (mMode == Mode.BlindReceiving) return
        if (complete) {
            showCompleteState(error)
        } else {
            binding.iconImage.setImageResource(2131230932)
            if (error) {
                // Only Receiving says "Receipt"; every other mode, GatewayReceiving included,
                // gives "Load Complete Cancelled - You can continue scanning".
                val label = if (mMode == Mode.Receiving) "Receipt" else "Load"
                viewModel.setScanMessage(
                    ScanMessage("$label Complete Cancelled - You can continue scanning", false, Date())
                )
            }
        }
    }

    /** Specifies whether we are Receiving, Loading or We have entered a blind Receiving mode  */
    enum class Mode {
        Receiving, Loading, BlindReceiving, DirectReceiving, GatewayReceiving, GatewayLoading,
        DirectStaging
    }

}
