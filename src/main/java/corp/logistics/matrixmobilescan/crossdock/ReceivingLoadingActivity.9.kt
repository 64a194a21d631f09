package corp.logistics.matrixmobilescan.crossdock

import android.graphics.Color
import app.core.ScanActivity
import corp.logistics.matrix.core.ConnectivityController
import corp.logistics.matrix.domainobjects.MBLMilestoneInstance
import corp.logistics.matrix.domainobjects.TMSEntityTypeEnum
import corp.logistics.matrixmobilescan.DomainObjects.CrossdockResponse
import corp.logistics.matrixmobilescan.DomainObjects.LocationAreaFunctionType
import corp.logistics.matrixmobilescan.DomainObjects.MBLFreightBond
import corp.logistics.matrixmobilescan.DomainObjects.MBLXDockLocationArea
import corp.logistics.matrixmobilescan.DomainObjects.MBLXDockPkg
import corp.logistics.matrixmobilescan.DomainObjects.MatrixMobileCrossdockResponse
import corp.logistics.matrixmobilescan.DomainObjects.ScanMessage
import corp.logistics.matrixmobilescan.MobileScanApplication
import corp.logistics.matrixmobilescan.MobileUtils
import corp.logistics.matrixmobilescan.R
import java.util.Date

class ReceivingLoadingActivity : ScanActivity()
        , PackageListFragment.PackageActionListener
        , PkgLocationDialogFragment.OnLocationSelectedListener
        , ConnectivityController
        , ModeFragment.OnModeListener
        , IconIds.ReviewListener
        , ConveyanceIdFragment.OnConveyanceListener
        , CloseLoadDialog.CloseLoadListener
        , LocationFragment.LocationListener
        , DirectReceivingFragment.OnDirectReceivingFragmentListener
        , GcListFragment.OnGCFragmentRemoveListener
        , AddGoodsConditionDialog.AddGoodsConditionListener {

    private var bondLoaded = false
    private lateinit var mMode: Mode
    private lateinit var mMilestones: ArrayList<MBLMilestoneInstance>
    private var freightBonds: ArrayList<MBLFreightBond>? = null
    private var ignoreMissing = false
    private var bondMessage: String = ""

    private enum class RequestType {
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

    // The reason code goes either to the quarantine fields or to the plain reason fields, never
    // both; the other set is cleared. A code of zero or below is sent as null.
    private fun applyPackageScanState(missing: Boolean, missingFromInstance: Boolean, present: Boolean) {
        // The code 100098 is only set for a package that is not missing while missing packages are
        // being ignored, and only in Receiving, DirectReceiving or DirectStaging.
        if (!missing && ignoreMissing) {
            if (mMode == Mode.Receiving || mMode == Mode.DirectReceiving || mMode == Mode.DirectStaging) {
                setReasonCode(100098)
            }
        }
        if ((viewModel.locationFunctionType.e() == LocationAreaFunctionType.Quarantine) ||
                (viewModel.locationFunctionType.e() == LocationAreaFunctionType.UndoQuarantine) || present) {
            scanPkg.QUARANTINE_REASON_CODE_ID = reasonCode2
            scanPkg.QUARANTINE_REASON_CODE_IDIsNull = reasonCode2 <= 0
            scanPkg.QUARANTINE_EVENT_DATETIME = Date()
            scanPkg.QUARANTINE_EVENT_DATETIMEIsNull = reasonCode2 <= 0
            scanPkg.REASON_CODE_ID = 0
            scanPkg.REASON_CODE_IDIsNull = true
        } else {
            scanPkg.REASON_CODE_ID = reasonCode2
            scanPkg.REASON_CODE_IDIsNull = reasonCode2 <= 0
            scanPkg.QUARANTINE_REASON_CODE_ID = 0
            scanPkg.QUARANTINE_REASON_CODE_IDIsNull = true
            scanPkg.QUARANTINE_EVENT_DATETIME = null
            scanPkg.QUARANTINE_EVENT_DATETIMEIsNull = true
        }

        // In DirectReceiving, a package missing from the instance that is already scanned stays
        // scanned instead of taking !missing.
        if (mMode == Mode.DirectReceiving && missingFromInstance && scanPkg.isScanned()) {
            scanPkg.setScanned(true)
        } else {
            scanPkg.setScanned(!missing)
        }
        // Direct modes mark the package pending only when it belongs to the instance; every other
        // mode always marks it pending.
        if (mMode == Mode.DirectReceiving || mMode == Mode.DirectStaging) {
            if (!missingFromInstance) scanPkg.setPending(true)
        } else {
            scanPkg.setPending(true)
        }
        clearPendingFlag(missing)
    }

    private fun handleScannedPackage(response: MatrixMobileCrossdockResponse, label: String, forced: Boolean) {
        var processedLabel = label
        // The preamble is stripped only when its length leaves at least one character. With length
        // 3 and label "ABC12345", prefix "ABC" must open the preamble (ignoring case), and "12345"
        // then goes to check-digit stripping.
        if (!response.PACKAGE_LABEL_PREAMBLE.equals("null", true)) {
            if (response.PACKAGE_LABEL_PREAMBLE_LENGTH > 0 && response.PACKAGE_LABEL_PREAMBLE_LENGTH < label.length) {
                val prefix = label.substring(0, response.PACKAGE_LABEL_PREAMBLE_LENGTH)
                if (response.PACKAGE_LABEL_PREAMBLE.startsWith(prefix, true)) {
                    processedLabel = MobileUtils.stripCheckDigit(label.substring(response.PACKAGE_LABEL_PREAMBLE_LENGTH),
                            response.PACKAGE_LABEL_USE_CHECK_DIGIT, true)
                }
            }
        }
        // Labels are matched ignoring case.
        val existing = viewModel.packages.e()?.firstOrNull {
            it.PACKAGE_LABEL.equals(processedLabel, true)
        }

        // An already scanned package with quarantine code 101703 is re-scanned with forced set.
        // The normal handleScan below still runs, so the label is handled twice.
        if (existing != null) {
            if (existing.isScanned() && ((mMode == Mode.DirectReceiving) || (mMode == Mode.Receiving))) {
                if (existing.QUARANTINE_REASON_CODE_ID == 101703) {
                    val scanMode = response.SCAN_MODE
                    val auto = mMode == Mode.DirectReceiving || mMode == Mode.DirectStaging
                    handleScan(processedLabel, false, scanMode, false, true, direct = auto)
                }
            }
        }

        val scanMode = response.SCAN_MODE
        val auto = mMode == Mode.DirectReceiving || mMode == Mode.DirectStaging
        handleScan(processedLabel, false, scanMode, false, forced, direct = auto)
    }

    private fun selectAltLocationArea(code: String) {
        // Codes are compared ignoring case. An unknown code does nothing and shows no message.
        val area = (bluetoothHelper as MobileScanApplication).configDataDoc.CrossdockResponse.LocationAreas.firstOrNull {
            it.LOCATION_AREA_CODE.equals(code, true)
        }
        if (area != null) {
            // Quarantine and Intermediate areas can not be used as an alternate area
            if (area.LOCATION_AREA_FUNCTION_TYPE_ID != LocationAreaFunctionType.Quarantine.typeId &&
                    area.LOCATION_AREA_FUNCTION_TYPE_ID != LocationAreaFunctionType.Intermediate.typeId) {
                onLocationSelected(area, LocationFragment.LocationType.To)
            } else {
                showMessage("You can not use this location for Alt Area", true)
            }
        }
    }

    private fun isLoadBlocked(pkg: MBLXDockPkg): Boolean {
        // The quarantine check runs before the milestone lookup, so a quarantined package always
        // gets the quarantine message.
        if (pkg.QUARANTINE_ID > 0) {
            viewModel.postMessage(ScanMessage("You can not load Quarantine items!", true))
            return true
        }
        // Only an open type-345 milestone for this shipment at this location blocks loading.
        val blockingMilestone = mMilestones.firstOrNull {
            it.MILESTONE_TYPE_ID == 345 && it.PROCESS_STATE_TYPE_ID != 100005 &&
                    it.TMS_ENTITY_ID == pkg.EM_SHIPMENT_ID &&
                    it.LOCATION_IDENTIFIER == (bluetoothHelper as MobileScanApplication).locationAlias
        }
        if (blockingMilestone != null) {
            viewModel.postMessage(ScanMessage("You can not load Shipment with missing packages!", true))
            return true
        }
        return false
    }

    private fun isRelatedQuarantined(pkg: MBLXDockPkg, quarantine: Boolean): Boolean {
        // Blind Receiving should NOT Quarantine Related Packages
        if (mMode == Mode.BlindReceiving) return false

        // Controlled by MISSING_PKG_WORKFLOW
        if (quarantine && (bluetoothHelper as MobileScanApplication).configDataDoc.CrossdockResponse.MISSING_PKG_WORKFLOW != "QUARANTINE") return true

        // This throws if the package list is null. The list includes every package of the
        // shipment, the scanned one too if listed.
        val relatedItems = viewModel.packages.e()!!
                .filter { it.EM_SHIPMENT_ID == pkg.EM_SHIPMENT_ID }
                .toMutableList()

        var message = if (quarantine) {
            "Related packages must be quarantined: "
        } else {
            "You can not load because related item are quarantine: "
        }

        if (relatedItems.isEmpty()) return false
        // Nothing is reported unless at least one related package already carries a quarantine
        // reason.
        if (relatedItems.any { !it.QUARANTINE_REASON_CODE_IDIsNull }) {
            // Loading lists the quarantined packages; other modes list those still to be
            // quarantined.
            val candidates: MutableList<MBLXDockPkg> =
                    if (mMode == Mode.Loading) {
                        // Quarantined Packages
                        relatedItems.filter { !it.QUARANTINE_REASON_CODE_IDIsNull }.toMutableList()
                    } else {
                        // NON-Quarantined Packages
                        relatedItems.filter { it.QUARANTINE_REASON_CODE_IDIsNull }.toMutableList()
                    }
            if (candidates.isEmpty()) return false
            // Each label is followed by ", ", including the last.
            candidates.forEach { message += "${it.PACKAGE_LABEL}, " }
            showMessage(message, true)
            showQuarantineMessage(quarantine, candidates)
            return true
        }
        return false
    }

    // The bond must not be null; the !! throws otherwise.
    private fun showFreightBond(bond: MBLFreightBond?) {
        binding.footerText.text = "Bond: ${bond!!.FREIGHT_BOND_STATUS_TYPE_CODE}"
        binding.footerText.setBackgroundColor(Color.YELLOW)
        binding.footerText.setTextColor(Color.BLACK)

        bondMessage = when (mMode) {
            Mode.Loading -> "Trip is Bonded.  Bonded Trips must be CLEARED or IN TRANSIT to a bonded facility."
            else -> "Trip bond status: ${bond.FREIGHT_BOND_STATUS_TYPE_CODE} ${if (bond.IN_TRANSIT) "(In Transit)" else ""}"
        }
        // A shipment-level bond adds a note to the message built for either mode.
        freightBonds?.let {
            if (it.any { it2 -> it2.TMS_ENTITY_TYPE_ID == TMSEntityTypeEnum.EMSHIPMENT.getNumericType() }) {
                bondMessage += "\n\nTrip contains Bonded Shipments"
            }
        }
        // bondLoaded is set only after the footer and message are filled.
        bondLoaded = true
    }

    private fun processPackageList(packages: List<MBLXDockPkg>) {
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
        binding.iconImage.setImageResource(R.drawable.ic_check_all_black_24dp)
        if (isLoadCompleted) {
            // Every mode other than Receiving reads "Load".
            val state = if (mMode == Mode.Receiving) "Receipt" else "Load"
            viewModel.postMessage(ScanMessage("$state Complete - No changes allowed", false, Date()))
        }
    }

    private fun startLoadingArea() {
        val area = MBLXDockLocationArea()
        area.LOCATION_AREA_NAME = viewModel.filterValue
        // The area exists only on the device with ID 1 and is named by the current filter value.
        area.LOCATION_AREA_ID = 1
        area.LOCATION_AREA_FUNCTION_TYPE_ID = LocationAreaFunctionType.Loading.typeId
        viewModel.selectLocationArea(area)
        viewModel.selectFunctionType(LocationAreaFunctionType.Loading)
    }

    private fun updatePackageLocations(packages: List<MBLXDockPkg>, doc: CrossdockResponse) {
        for (pkg in packages) {
            // With no PACKAGES in the response, no package is updated.
            if (doc.PACKAGES == null) continue
            // Matching is by shipment, so packages of one shipment all update the first package of
            // that shipment in the response.
            val currentPkg = doc.PACKAGES!!.firstOrNull {
                it.EM_SHIPMENT_ID == pkg.EM_SHIPMENT_ID
            } ?: continue

            if (mMode == Mode.DirectStaging ||
                    (mMode == Mode.DirectReceiving && !currentPkg.isScanned())) {
                // The area name is restored after applyPackageState so the package keeps the name
                // it had in the response.
                val originalName = currentPkg.LOCATION_AREA_NAME
                applyPackageState(currentPkg, false, false, false, true)
                currentPkg.LOCATION_AREA_NAME = originalName
            }
        }
    }

}
