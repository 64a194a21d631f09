package corp.logistics.matrixmobilescan.crossdock

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import app.core.ScanActivity
import app.ui.CrossdockUtils
import app.ui.ListViewModel
import corp.logistics.matrix.core.ConnectivityController
import corp.logistics.matrix.domainobjects.MBLMilestoneInstance
import corp.logistics.matrixmobilescan.DomainObjects.CrossdockResponse
import corp.logistics.matrixmobilescan.DomainObjects.MBLXDockPkg
import corp.logistics.matrixmobilescan.DomainObjects.MatrixMobileCrossdockResponse
import corp.logistics.matrixmobilescan.DomainObjects.ScanMessage
import corp.logistics.matrixmobilescan.MobileScanApplication
import corp.logistics.matrixmobilescan.R

class ReceivingLoadingActivity : ScanActivity(), PackageListFragment.PackageActionListener, PkgLocationDialogFragment.OnLocationSelectedListener, ConnectivityController, ModeFragment.OnModeListener, PkgReviewFragment.OnPkgFragmentInteractionListener, ConveyanceIdFragment.OnConveyanceListener, CloseLoadDialog.CloseLoadListener, LocationFragment.LocationListener, DirectReceivingFragment.OnDirectReceivingFragmentListener, GcListFragment.OnGCFragmentRemoveListener, AddGoodsConditionDialog.AddGoodsConditionListener
{
  // Kinds of crossdock requests this screen sends
  private enum class RequestType
  {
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

  enum class Mode
  {
    Receiving,
    Loading,
    BlindReceiving,
    DirectReceiving,
    GatewayReceiving,
    GatewayLoading,
    DirectStaging
  }

  private lateinit var mMode: Mode
  private var currentPackage: MBLXDockPkg? = null

  private fun showFinishDialog()
  {
    // Receiving, DirectReceiving and GatewayReceiving read "Receiving"; every other mode,
    // including BlindReceiving and DirectStaging, reads "Loading".
    val title =
      if (mMode != Mode.Receiving) if (mMode != Mode.DirectReceiving) if (mMode != Mode.GatewayReceiving) "Loading" else "Receiving" else "Receiving" else "Receiving"
    val message =
      if (mMode != Mode.Receiving) if (mMode != Mode.DirectReceiving) if (mMode != Mode.GatewayReceiving) "loading" else "receiving" else "receiving" else "receiving"
    AlertDialog.Builder(this@ReceivingLoadingActivity)
        .setTitle(title)
        .setMessage("Would you like to finish $message?")
        .setPositiveButton(android.R.string.ok) { _, _ -> if (attemptFinish()) if (mMode != Mode.GatewayReceiving && mMode != Mode.GatewayLoading) attemptFinish(false) else resetBlind() }
        .setNegativeButton(android.R.string.cancel, null)
        .show()
  }

  private fun postScanMessage(text: String, error: Boolean, soundId: Int? = null)
  {
    viewModel.setScanMessage(ScanMessage(text, error, soundId = soundId))
  }

  private fun checkLoadClose()
  {
    val app = mobileApp as MobileScanApplication
    // isEmpty() is checked before [0] so an empty list never throws. An empty list, a leading -1
    // or any mode but Loading skips the close-load dialog and shows the finish dialog.
    if (corp.logistics.matrixmobilescan.DomainObjects.CrossdockResponse.REF_TYPES_TRIP_LOADING.isEmpty() || corp.logistics.matrixmobilescan.DomainObjects.CrossdockResponse.REF_TYPES_TRIP_LOADING[0] == -1 || mMode != Mode.Loading) return showFinishDialog()
    // Without reference qualifiers the close-load dialog is not opened; only an error dialog is
    // shown.
    if (app.currentTrip.REFERENCE_QUALIFIERS == null)
    {
      AlertDialog.Builder(this@ReceivingLoadingActivity)
          .setTitle("Close Load Error")
          .setMessage("Reference Qualifiers is not set up")
          .setPositiveButton(android.R.string.ok, null)
          .show()
      return
    }
    CloseLoadDialog.newInstance(app.currentTrip.REFERENCE_QUALIFIERS, corp.logistics.matrixmobilescan.DomainObjects.CrossdockResponse.REF_TYPES_TRIP_LOADING_REQUIRED)
        .show(supportFragmentManager, "Close Load")
  }

  private var canProcess = false
  private fun updateSelectedPackage(response: CrossdockResponse, pkg: MBLXDockPkg)
  {
    // The second branch applies when the selected package moved to another area and pkg is not
    // received-added. It carries the routing over to pkg, drops the old entry and sets canProcess.
    if (response.ACTION == "REMOVE") viewModel.packages.value?.remove(currentPackage)
    else if (currentPackage != null && currentPackage!!.LOCATION_AREA_ID != pkg.LOCATION_AREA_ID && !pkg.isReceivedAdded)
    {
      pkg.shipmentRouting = currentPackage!!.shipmentRouting
      viewModel.packages.value?.remove(currentPackage)
      canProcess = true
    }
    else if (currentPackage == null && pkg.isReceivedAdded && pkg.isInWork)
    {
      // The !! below throws if no listed package has the same label.
      currentPackage = viewModel.packages.value?.firstOrNull { it.PACKAGE_LABEL == pkg.PACKAGE_LABEL }
      pkg.LOCATION_AREA_ID = currentPackage!!.LOCATION_AREA_ID
      currentPackage!!.EM_SHIPMENT_PACKAGE_ID = pkg.EM_SHIPMENT_PACKAGE_ID
    }
  }

  // Sets the scanned package's milestone, update source, location area and in-work state
  private fun applyPackageState(scanned: Boolean, ignoreScan: Boolean, isInWork: Boolean)
  {
    // Not scanned gives milestone 1; scanned gives 0, flagged as null.
    scanPkg.MILESTONE_INSTANCE_ID = if (!scanned) 1 else 0
    scanPkg.MILESTONE_INSTANCE_IDIsNull = scanned
    scanPkg.LAST_UPDATE_SOURCE =  mobileApp.userName
    scanPkg.LAST_UPDATE_SOURCEIsNull = scanned || ignoreScan
    // In Receiving, GatewayReceiving, DirectReceiving and DirectStaging a scanned package loses
    // its area: 0 with IsNull true. Because scanned is true here, isInWork survives only if
    // scanPkg.isScanned.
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
      // Takes the selected area unless the package is in work and not yet scanned, which gives 0.
      // DirectReceiving with ignoreScan uses the direct area instead. Either !! throws if that
      // area is unset.
      scanPkg.LOCATION_AREA_ID = if (!isInWork || scanPkg.isScanned)
      {
        if (ignoreScan && mMode == Mode.DirectReceiving) viewModel.directLocationArea.value!!.LOCATION_AREA_ID
        else viewModel.locationArea.value!!.LOCATION_AREA_ID
      }
      else 0
      scanPkg.LOCATION_AREA_IDIsNull = scanPkg.LOCATION_AREA_ID <= 0
      scanPkg.isInWork = if (isInWork && !scanned || isInWork && scanPkg.isScanned) true else false
    }
  }


  private fun routeLocationLabel(label: String, response: MatrixMobileCrossdockResponse)
  {
    // This throws if the label is shorter than the preamble. With preamble length 3, "LA-DOCK1"
    // gives "DOCK1".
    val name = label.substring(response.LOCATION_AREA_LABEL_PREAMBLE_LENGTH)
    val fragment = supportFragmentManager.fragments.firstOrNull { it is LocationFragment }
    // With no LocationFragment showing, the code goes to handleAlternateArea.
    if (fragment == null) handleAlternateArea(name, response)
    else (fragment as LocationFragment).selectLocationByCode(name)
  }

  private fun showBlindReview(response: CrossdockResponse)
  {
    val list = response.PACKAGES
    if (!response.BLIND_RECEIPT_AUDIT.isNullOrEmpty())
    {
      response.BLIND_RECEIPT_AUDIT!!.forEach {
        // Audit entries with ACTION_ID 568 are appended to the review list, but only if PACKAGES
        // is non-null. The !! throws if the area ID is not in the config areas.
        if(it.ACTION_ID == 568 && list != null)
        {
          list.add(MBLXDockPkg(PACKAGE_LABEL = it.PACKAGE_LABEL, LOCATION_AREA_NAME = if (!it.LOCATION_AREA_IDIsNull) (mobileApp as MobileScanApplication).configDataDoc.CrossdockResponse.LocationAreas.firstOrNull { la -> la.LOCATION_AREA_ID == it.LOCATION_AREA_ID }!!.LOCATION_AREA_NAME else ""))
        }
      }
    }
    // The list must be set before the fragment is created, because the fragment reads it from the
    // shared ListViewModel.
    ViewModelProvider(this@ReceivingLoadingActivity)[ListViewModel::class.java].list = list
    supportFragmentManager.beginTransaction().replace(R.id.fmLive,
        PkgReviewFragment.newInstance(PkgReviewFragment.DisplayType.BlindReview)).addToBackStack("review").commit()
  }

  private var milestones: ArrayList<MBLMilestoneInstance> = ArrayList()

  private var nextLegs: ArrayList<String?>? = null

  private fun applyCrossdockData(response: CrossdockResponse)
  {
    CrossdockUtils.linkPackagesToRoutings(response)
    viewModel.setFreightBonds(response.FREIGHT_BONDS)
    nextLegs = response.NEXT_LEGS
    // A null MILESTONES or GOODS_CONDITIONS keeps the previous values.
    if(response.MILESTONES != null) milestones = response.MILESTONES!!
    if(response.GOODS_CONDITIONS != null) viewModel.setGoodsConditions(response.GOODS_CONDITIONS)
    // Routings are linked first, so the response is applied with packages already tied to
    // routings.
    applyCrossdockResponse(response)
  }

  private fun mergeGoodsConditions(response: CrossdockResponse)
  {
    if(response.GOODS_CONDITIONS != null && response.GOODS_CONDITIONS!!.size > 0)
    {
      // Incoming conditions are marked IS_MINE, then appended to the existing list, or set as the
      // list if none exists.
      response.GOODS_CONDITIONS?.forEach { it.IS_MINE = true }
      viewModel.goodsConditions.value?.apply { addAll(response.GOODS_CONDITIONS!!) } ?: viewModel.setGoodsConditions(response.GOODS_CONDITIONS)
    }
  }

}
