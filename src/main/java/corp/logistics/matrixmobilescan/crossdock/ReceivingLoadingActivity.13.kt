package corp.logistics.matrixmobilescan.crossdock

import android.content.Intent
import android.net.ConnectivityManager
import android.os.Build
import android.util.Log
import android.view.MenuItem
import android.widget.ArrayAdapter
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.core.DeviceUtils
import app.core.ScanActivity
import app.ui.CrossdockUtils
import app.ui.LayoutFragment
import app.ui.binding.CoordinatorScreenBinding
import com.google.android.material.snackbar.Snackbar
import corp.logistics.matrix.core.ConnectivityController
import corp.logistics.matrix.domainobjects.MBLPackageGC
import corp.logistics.matrix.domainobjects.MBLTripReference
import corp.logistics.matrix.domainobjects.Trip
import corp.logistics.matrixmobilescan.DomainObjects.CrossdockResponse
import corp.logistics.matrixmobilescan.DomainObjects.LocationAreaFunctionType
import corp.logistics.matrixmobilescan.DomainObjects.MBLBlindReceipt
import corp.logistics.matrixmobilescan.DomainObjects.MBLFreightBond
import corp.logistics.matrixmobilescan.DomainObjects.MBLXDockLocationArea
import corp.logistics.matrixmobilescan.DomainObjects.MBLXDockPkg
import corp.logistics.matrixmobilescan.MobileScanApplication
import corp.logistics.matrixmobilescan.MobileScanEndpoints
import corp.logistics.matrixmobilescan.R
import java.io.Serializable
import java.util.ArrayList
import kotlin.properties.Delegates

class ReceivingLoadingActivity : ScanActivity(),
    XDockPkgFragment.OnListFragmentInteractionListener, PkgLocationDialogFragment.OnLocationSelectedListener,
    ConnectivityController, ModeFragment.OnModeListener,
    PkgReviewFragment.OnPkgFragmentInteractionListener, ConveyanceIdFragment.OnConveyanceListener,
    CloseLoadDialog.CloseLoadListener,
    LocationFragment.OnFragmentInteractionListener,
    DirectReceivingFragment.OnDirectReceivingFragmentListener, GcListFragment.OnGCFragmentRemoveListener, AddGoodsConditionDialog.AddGoodsConditionListener {
    private var errorMessage: String? = null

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
     * Reading reasonCode before it is assigned throws IllegalStateException.
     */
    var reasonCode: Int by Delegates.notNull()
    private enum class DownloadType {
        Normal, CreateBlind, VerifyBlind, CancelBlind, GetBlindForReview, AddRemoveFromTrip, VASGateway, GetLocationPackages, InsertPackageGC, DeletePackageGC}
    private var goodsCondition: MBLPackageGC? = null
    override fun onLocationSelected (area: MBLXDockLocationArea?, locationType: LocationFragment.LocationType) {
        // In DirectStaging a null area ends the activity. In other modes a null area leaves the
        // stored area unchanged.
        if (area == null && mMode == Mode.DirectStaging) {
            finish()
        } else {
            if (area != null) {
                // The first non-null selection caches the view model's existing area into
                // locationArea. onAreaSelected uses that field to decide whether a work list is
                // required.
                if (locationArea == null && viewModel.locationAreaData.value != null) {
                    locationArea = viewModel.locationAreaData.value!!
                }
                if (mMode == Mode.DirectStaging) {
                    viewModel.setDirectArea(area)
                    submitPackageRequest()
                } else
                    viewModel.setLocationArea(area)
            }
            if (mMode != Mode.DirectStaging)
                supportFragmentManager.Z0("Location", 1)
        }
    }

    override fun notifyStatus (result: String) {
        try {
            val response = DeviceUtils.createGson().fromJson(result, CrossdockResponse::class.java)
            // A response counts as an error only when it has both a positive errorCode and a
            // non-empty errorMessage; anything else is handled as a success for the pending
            // request type.
            if (response.errorCode > 0 && response.errorMessage.isNotEmpty()) {
                errorMessage = response.errorMessage
                if (response.MESSAGES != null && !response.MESSAGES!!.isEmpty()) {
                    appendMessages(response)
                }
                AlertDialog.Builder(this)
                    .r("Error")
                    .h(errorMessage)
                    .m(android.R.string.ok, null)
                    .t()
                viewModel.refreshPackages(viewModel.packagesData.value as ArrayList<MBLXDockPkg>?)
            } else {
                // This branches on the type recorded for the request in flight, so each response
                // must arrive before the next request changes mDownloadType. Reading it before any
                // request has set it throws, because it is lateinit.
                when (mDownloadType) {
                    DownloadType.GetLocationPackages -> {
                        applyCrossdockData(response)
                    }

                    DownloadType.Normal -> {
                        nextLegs = response.NEXT_LEGS
                        CrossdockUtils.linkPackagesToRoutings(response)
                        // A finish requested while this download was in flight runs now; exitAfter
                        // additionally logs out.
                        if (finishPending) {
                            attemptFinish(exitAfter)
                            if (exitAfter) {
                                logoutApp()
                            }
                        } else {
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
                        showMessage("Shipments Added/Removed from Trip", false)
                        applyCrossdockResponse(response)
                    }

                    DownloadType.VASGateway -> {
                        if (exitAfter) {
                            logoutApp()
                        }
                        finish()
                    }

                    DownloadType.CreateBlind -> {
                        // Only the first returned blind receipt is kept. An empty array throws and
                        // falls into the catch.
                        blindReceipt = response.BLIND_RECEIPT!![0]
                        updateHeader()
                        showTitledMessage("")
                    }

                    DownloadType.VerifyBlind -> {
                        showMessage("Blind Verified", false)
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

                    // Depends on onGcRemoved having stored goodsCondition before sending. It is
                    // cleared afterwards, so each delete response consumes exactly one stored
                    // item.
                    DownloadType.DeletePackageGC -> {
                        (viewModel.goodsConditionsData.value!! as MutableCollection<MBLPackageGC?>).remove(goodsCondition)
                        viewModel.removeGoodsCondition(goodsCondition!!)
                        goodsCondition = null
                    }
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
            AlertDialog.Builder(this)
                .r("Error")
                .h(result)
                .m(android.R.string.ok, null)
                .t()
            viewModel.refreshPackages(viewModel.packagesData.value as ArrayList<MBLXDockPkg>?)
        }

    }

    override fun onRefreshRequested() {
    }

    override fun clearState() {
        val fragment = supportFragmentManager.fragments.firstOrNull { it is LayoutFragment }
        Log.d("ReceivingLoading", "Wait fragment is $fragment")
        if (fragment != null) {
            supportFragmentManager.X0()
        }
    }

    override fun onGcRemoved(mblPackageGC: MBLPackageGC) {
        val request = CrossdockUtils.buildCrossdockRequest()
        request.GOODS_CONDITIONS = arrayListOf(mblPackageGC)
        // Kept until the DeletePackageGC response arrives, so the handler knows which goods
        // condition to drop from the view model.
        goodsCondition = mblPackageGC
        sendRequest(request, MobileScanEndpoints.deletePackageGcUrl(), DownloadType.DeletePackageGC)
    }

    override fun onBarcodeScanned(data: String) {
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

    private var nextLegs: ArrayList<*>? = null
    override fun onPackageBondSelected (selectedPkg: MBLXDockPkg, bond: MBLFreightBond?) {
        // Once the receipt or load is complete, no package menu is shown at all.
        if (complete) {
            Snackbar.l0(binding.contentFrame, "${if (mMode == Mode.Receiving) "Receipt" else  "Load"} already Complete", Snackbar.LENGTH_SHORT)
                    .W()
            return
        }
        // The menu is rebuilt on every selection. "Details" is always present, and "Receive" is
        // inserted ahead of it when offered.
        list = ArrayAdapter(this, android.R.layout.simple_list_item_1)
        list.add("Details")

        val quarantine = viewModel.functionTypeData.value == LocationAreaFunctionType.Quarantine
        // Already-scanned packages in the receiving modes get the menu without "Receive".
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
                val area = viewModel.locationAreaData.value
                // A LOCATION_AREA_ID of 1 marks the truck pseudo-area built in onAreaSelected. A
                // scanned package gets the reduced menu only when no area is set or the area is
                // not a truck.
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
            if (mMode == Mode.Receiving || mMode == Mode.GatewayReceiving)
                list.insert("Receive", 0)
            else if (mMode != Mode.DirectReceiving || !selectedPkg.isInWork || viewModel.locationAreaData.value == null) {
                addLoadQuarantineOptions(quarantine, selectedPkg, bond)
            } else {
                val area = viewModel.locationAreaData.value
                // In DirectReceiving with an in-work package, a truck area (id 1) gets the
                // load/quarantine options and any real area gets "Receive".
                if (area != null && area.LOCATION_AREA_ID == 1) {
                    addLoadQuarantineOptions(quarantine, selectedPkg, bond)
                } else
                    list.insert("Receive", 0)
            }
        } else {
            addLoadQuarantineOptions(quarantine, selectedPkg, bond)
        }
        showPackageDialog(selectedPkg, bond)
    }

    override fun onSubmit (b: Boolean, pkgs: ArrayList<MBLXDockPkg>?) {
        if (b) {
            supportFragmentManager.X0()
        } else {
            val request = CrossdockUtils.buildCrossdockRequest()
            // This throws when no blind receipt has been created yet.
            request.BLIND_RECEIPT_ID = blindReceipt?.BLIND_RECEIPT_ID!!

            // If no package has a null QUARANTINE_ID, the dialog asks to cancel the blind receipt.
            // Otherwise it asks to confirm it.
            val quarantines = pkgs?.filter { it.QUARANTINE_IDIsNull }
            AlertDialog.Builder(this)
                    .r("Confirm")
                    .h(if (quarantines.isNullOrEmpty()) "Would you like to cancel this blind receipt?"
                            else "Confirm blind receipt?")
                    .n("Yes") {
                            dialog, which -> verifyBlind(quarantines, this, request, dialog, which)
                    }
                    .j("No") {
                            dialog, which -> cancelVerify(this, dialog, which)
                    }
                    .t()
        }
    }

    override fun onCloseLoadConfirmed(item: MenuItem, dialog: DialogFragment, tripRef: ArrayList<MBLTripReference>) {
        // Only the "Save" action submits. The dialog call below runs for every action.
        if (item.title.toString() == "Save") {
            val request = CrossdockUtils.buildCrossdockRequest()
            // A trip is attached only when references were entered. It carries the current trip's
            // TRIP_INSTANCE_ID together with those references.
            if (!tripRef.isEmpty()) {
                val trip = Trip()
                request.TRIP = Trip()
                trip.TRIP_INSTANCE_ID = (mobileApp as MobileScanApplication).currentTrip.TRIP_INSTANCE_ID
                trip.TRIP_REFERENCES = tripRef.toTypedArray()
                request.TRIP = trip
            }
            if (canSubmit()) {
                submitFinish(request)
            }
        }
        dialog.R1()
    }



    override fun onAreaSelected (integer: Int?, area: MBLXDockLocationArea?) {
        // Both values null means reset: the function type returns to Receiving.
        if (integer == null && area == null) {
            viewModel.setFunctionType(LocationAreaFunctionType.Receiving)
            supportFragmentManager.X0()
        } else {
            if (mMode == Mode.DirectReceiving || mMode == Mode.DirectStaging) {
                // In the direct modes, choosing a new area while one is already held requires at
                // least one in-work package.
                if (locationArea != null) {
                    val workList = viewModel.packagesData.value?.find { it.isInWork }
                    if (workList == null) {
                        showMessage("You must add to your work list first", true)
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
                    // An area whose function type id has no LocationAreaFunctionType throws here.
                    viewModel.setFunctionType(LocationAreaFunctionType.fromInt(area.LOCATION_AREA_FUNCTION_TYPE_ID)!!)
                    area
                }
                else {
                    MBLXDockLocationArea()
                }
            viewModel.setLocationArea(locationArea)
            checkDirectReceiveScan()
        }
    }

    private lateinit var mDownloadType: DownloadType
    private var locationArea: MBLXDockLocationArea? = null

    private var complete: Boolean = false
    lateinit var binding: CoordinatorScreenBinding

    lateinit var list: ArrayAdapter<String>

    private var blindReceipt: MBLBlindReceipt? = null

    override fun onIdEntered(id: Int) {
        TODO("Not yet implemented")
    }

    override fun onAlternateArea() {
        supportFragmentManager.Z0("Location", 1)
        val transaction = supportFragmentManager.n()
        transaction.q(R.id.content_frame, LocationFragment.newInstance(LocationFragment.LocationType.To, viewModel.locationAreaData.value!!.LOCATION_AREA_CODE!!))
                .g("Location").i()
    }

    override fun onLocationCodeNotFound(locationData: String) {
        showMessage("$locationData location was not found", true)
    }

    @Suppress("UNCHECKED_CAST")
    fun <T : Serializable> getSerializableExtraCompat(intent: Intent, key: String, m_class: Class<T>): T =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getSerializableExtra(key, m_class)!!
            } else {
                @Suppress("DEPRECATION")
                intent.getSerializableExtra(key) as T
            }

    lateinit var scanPkg : MBLXDockPkg

    private var exitAfter = false
    private var finishPending = false

    private lateinit var mMode: Mode
}
