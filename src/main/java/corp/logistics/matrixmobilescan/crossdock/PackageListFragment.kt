/*
 * Shows the crossdock packages held by an activity-scoped CrossdockViewModel as a filtered and
 * sorted RecyclerView list. onCreate reads the launch arguments and registers LiveData observers.
 * A full package-list change goes through refreshList, then applyFilters, then a new
 * PackageListAdapter built over currentList. A single package update from dockPackage is patched
 * into currentList in place by observePackages, which then notifies the adapter and recounts. The
 * sort key cycles on a button press and is kept in shared preferences and the application object.
 * The host activity must implement PackageActionListener, and barcode, refresh, options and
 * alternate-area actions are forwarded to it.
 */
package corp.logistics.matrixmobilescan.crossdock

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.util.TypedValue
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.core.DeviceUtils
import app.core.ListDividerDecoration
import app.ui.binding.SearchScreenBinding
import corp.logistics.matrix.domainobjects.MBLPackageGC
import corp.logistics.matrixmobilescan.DomainObjects.LocationAreaFunctionType
import corp.logistics.matrixmobilescan.DomainObjects.MBLFreightBond
import corp.logistics.matrixmobilescan.DomainObjects.MBLXDockLocationArea
import corp.logistics.matrixmobilescan.DomainObjects.MBLXDockPkg
import corp.logistics.matrixmobilescan.MobileScanApplication
import corp.logistics.matrixmobilescan.MobileUtils
import corp.logistics.matrixmobilescan.R

/**
 * A fragment representing a list of Items.
 * Activities containing this fragment MUST implement the
 * [PackageActionListener] interface.
 */
class PackageListFragment : Fragment() {

    /**
     * Chooses which packages applyFilters keeps and which controls setupViews shows. Master keeps
     * packages with a master label and NoMaster those without. Blind shows only a list size and
     * hides the sort and filter toggles. Scan applies no master-label filter.
     */
    enum class ScanDisplayType {
        Scan, Master, NoMaster, Blind
    }

    /**
     * Picks the subset applyFilters takes from viewModel.packages: Count keeps unscanned packages,
     * MyWork keeps packages in work, and Scanned uses the predicate described in applyFilters.
     */
    enum class FilterOption {
        Scanned, MyWork, Count
    }

    /**
     * Read from the arguments in onCreate, so it stays null if the fragment is created without
     * arguments.
     */
    private var displayType: ScanDisplayType? = null
    /**
     * Assigned only inside the arguments block of onCreate, so the fragment must be created
     * through newInstance before applyFilters reads it.
     */
    private lateinit var masterId: String
    /**
     * Shows the Work label, lets the menu toggle reach MyWork and changes which scanned packages
     * the Scanned filter keeps.
     */
    private var myWork: Boolean = false
    private var info: Boolean = false
    private var alert: Boolean = false
    private var loading: Boolean = false
    /**
     * Can be set from the arguments, setFilter, the menu toggle and setupViews, which forces Count
     * for Master, NoMaster and Blind.
     */
    var filter: FilterOption = FilterOption.Scanned    //Scanned, MyWork, or Count
        private set
    /**
     * This same instance is given to the adapter. observePackages edits it in place and only
     * notifies, so refreshList must replace the list and the adapter together.
     */
    private lateinit var currentList: MutableList<MBLXDockPkg>
    /**
     * Handed to every new adapter. It is replaced by onBondsChanged and may stay null when no
     * bonds were passed in.
     */
    private var bond: ArrayList<MBLFreightBond>? = null

    lateinit var binding: SearchScreenBinding
    private var listener: PackageActionListener? = null
    private lateinit var viewModel: CrossdockViewModel
    private lateinit var pref: SharedPreferences

    /**
     * Intermediate results of applyFilters: filteredList after the filter and master stages,
     * sortedList after sorting.
     */
    lateinit var filteredList: List<MBLXDockPkg>
    lateinit var sortedList: List<MBLXDockPkg>
    /**
     * Set by the sort button so that the next refreshList shows sortLabel once, then clears it.
     */
    private var sortToastPending = false
    private var sortLabel = "Sorting by "

    /**
     * Handles the Done or unspecified editor action. Non-empty input is trimmed, sent to the
     * listener as a barcode, then the field is cleared and the keyboard hidden. Both actions
     * return true even when the field is empty, so the event is consumed. Any other action returns
     * false and keeps default handling.
     */
    private fun setupBarcodeInput() {
        binding.searchInput.setOnEditorActionListener { textView, id: Int, keyEvent: KeyEvent? ->
            if (id == EditorInfo.IME_ACTION_DONE || id == EditorInfo.IME_ACTION_UNSPECIFIED) {
                if (!binding.searchInput.text.isNullOrEmpty()) {
                    listener?.onBarcodeScanned(binding.searchInput.text?.trim().toString())
                    binding.searchInput.setText("")
                    DeviceUtils.hideKeyboard(requireActivity(), binding.searchInput)
                }
                true
            }
            else
                false
        }
    }

    /**
     * In Blind mode, only the size of currentList is shown. Otherwise counts run over the whole
     * viewModel.packages list, not the filtered one. The if/else order puts each package in at
     * most one bucket. Example: with myWork true, a scanned, in-work package without code 101703
     * fails the first test and the second, then lands in myWorkCount. With myWork false, every
     * scanned package goes to the first bucket, so the Work count stays 0.
     */
    private fun updateCounts() {
        if (displayType == ScanDisplayType.Blind) {
            binding.labelTwo.text = "Count: ${currentList.size}"
        }
        else {
            var pendingCount = 0
            var myWorkCount = 0
            var nonScannedCount = 0

            // Expects the package list to be loaded. The value is dereferenced with !!.
            viewModel.packages.value!!.forEach { pkg ->
                if (pkg.isScanned && ((!pkg.QUARANTINE_REASON_CODE_IDIsNull && pkg.QUARANTINE_REASON_CODE_ID == 101703)
                                || (myWork && !pkg.isInWork)
                                || !myWork)) {
                    // Uses the same predicate as the Scanned filter in applyFilters, so this
                    // number matches what that filter lists.
                    nonScannedCount++
                }
                else if (!pkg.isScanned) {
                    pendingCount++
                }
                else if (pkg.isInWork) {
                    myWorkCount++
                }
            }
            binding.labelOne.text = "Count: ${pendingCount}"
            // The label of the active filter is highlighted in red. The same test repeats for the
            // Work and Scanned labels.
            binding.labelOne.setBackgroundColor(if (filter == FilterOption.Count) Color.RED else Color.TRANSPARENT)
            binding.labelThree.text = "Work: ${myWorkCount}"
            binding.labelThree.setBackgroundColor(if (filter == FilterOption.MyWork) Color.RED else Color.TRANSPARENT)
            binding.labelFour.text = "Scanned: ${nonScannedCount}"
            binding.labelFour.setBackgroundColor(if (filter == FilterOption.Scanned) Color.RED else Color.TRANSPARENT)
        }
    }

    /**
     * Keeps the view model's filter in step, rebuilds the list and, for Receiving with
     * ALTERNATE_AREA configured, shows the back button only under Count. The menu toggle and
     * onCreateView repeat the same visibility rule.
     */
    private fun setFilter(b: FilterOption) {
        filter = b
        viewModel.setFilterType(filter)
        refreshList()

        if (viewModel.functionType.value == LocationAreaFunctionType.Receiving && MobileScanApplication.getInstance().configDataDoc.CrossdockResponse.ALTERNATE_AREA) {
            binding.backButton.visibility = if (filter == FilterOption.Count) View.VISIBLE else View.INVISIBLE
        }
    }
    private fun refreshList() {
        // Restores the persisted sort key by enum name. valueOf throws IllegalArgumentException if
        // the stored name matches no FilterType entry, and an empty value leaves the view model's
        // sort unchanged.
        pref.getString("xDoc_package_sort", "")?.let {
            if (it.isNotEmpty()) {
                viewModel.setSortBy(PackageListAdapter.FilterType.valueOf(it))
            }
        }

        // Before packages arrive, only Blind mode gets an empty adapter. The other display types
        // keep whatever adapter they had.
        if (viewModel.packages.value == null) {
            if (displayType == ScanDisplayType.Blind) {
                currentList = mutableListOf()
                binding.itemList.adapter = PackageListAdapter(currentList, listener, viewModel.sortBy, true, alert, viewModel.functionType.value!!, null, false, viewModel.goodsConditions.value, bond, info, MobileScanApplication.getInstance().configDataDoc.CrossdockResponse.INCLUDE_NON_RECEIVED_PACKAGES && loading)
            }
        }
        else {
            // Fills filteredList, sortedList and sortLabel from the current filter and sort key.
            applyFilters()
            val crossdockResponse = MobileScanApplication.getInstance().configDataDoc.CrossdockResponse
            if (sortToastPending) {
                Toast.makeText(activity, sortLabel, Toast.LENGTH_SHORT).show()
                sortToastPending = false
            }
            // In UI scan mode under Count or MyWork, packages are re-sorted by isPending. Booleans
            // compare false before true, so non-pending packages come first. sortedWith is stable,
            // so each group keeps the order of the chosen sort key.
            if (crossdockResponse.SCAN_MODE == "UI" && (filter == FilterOption.Count || filter == FilterOption.MyWork)) {
                sortedList = sortedList.sortedWith(PendingComparator())
            }

            // Copies into a new list so in-place edits by observePackages never reach sortedList.
            currentList = sortedList.toMutableList()
            updateCounts()
            // A new adapter is built on every refresh. The area list is passed only for
            // Trip_Staging. The alternate-area flag is true only for Receiving with ALTERNATE_AREA
            // under the Scanned filter.
            binding.itemList.adapter = PackageListAdapter(
                currentList,
                listener,
                viewModel.sortBy,
                displayType == ScanDisplayType.Blind,
                alert,
                viewModel.functionType.value!!,
                if (viewModel.functionType.value!! == LocationAreaFunctionType.Trip_Staging) {
                    viewModel.areas.value
                } else
                    null,
                viewModel.functionType.value == LocationAreaFunctionType.Receiving && MobileScanApplication.getInstance().configDataDoc.CrossdockResponse.ALTERNATE_AREA && filter == FilterOption.Scanned,
                viewModel.goodsConditions.value,
                bond,
                info,
                crossdockResponse.INCLUDE_NON_RECEIVED_PACKAGES && loading
            )
            // Stored on the application object so that onCreateView restores the sort key into the
            // view model the next time a view is created.
            MobileScanApplication.getInstance().crossDockSelection = viewModel.sortBy
        }
    }

    /**
     * Runs in three stages: filter by FilterOption, narrow by display type and masterId, then sort
     * by viewModel.sortBy while building the toast text.
     */
    private fun applyFilters() {
        val newList = when(filter) {
            // Scanned keeps a scanned package when it has quarantine reason code 101703, or, with
            // myWork on, when it is not in work. With myWork off, every scanned package is kept.
            FilterOption.Scanned -> viewModel.packages.value!!.filter { it.isScanned && ((!it.QUARANTINE_REASON_CODE_IDIsNull && it.QUARANTINE_REASON_CODE_ID == 101703)
                    || (myWork && !it.isInWork)
                    || !myWork) }
            FilterOption.Count -> viewModel.packages.value!!.filter {!it.isScanned }
            FilterOption.MyWork-> viewModel.packages.value!!.filter { it.isInWork }
        }
        filteredList = newList

        if (displayType == ScanDisplayType.Master || displayType == ScanDisplayType.NoMaster) {
            // Example: NoMaster makes the right side true, so only packages whose
            // MASTER_LABELIsNull is true remain. Master keeps those where it is false.
            val masterLabelList = filteredList.filter { it.MASTER_LABELIsNull == (displayType == ScanDisplayType.NoMaster) }
            filteredList = masterLabelList
        }

        // masterId defaults to an empty string when newInstance got null, and then no master-id
        // filter is applied.
        if (!masterId.isBlank()) {
            val masterIdList = filteredList.filter { it.MASTER_LABEL == masterId }
            filteredList = masterIdList
        }

        // Reset on each call so that the label names only the sort key now in use.
        sortLabel = "Sorting by "
        when (viewModel.sortBy) {
            PackageListAdapter.FilterType.Package -> {
                sortedList = filteredList.sortedWith(PackageLabelComparator())
                sortLabel += "Package Label"
            }
            PackageListAdapter.FilterType.Master -> {
                sortedList = filteredList.sortedWith(MasterLabelComparator())
                sortLabel += "Master Label"
            }
            PackageListAdapter.FilterType.GO -> {
                sortedList = filteredList.sortedWith(GroundTrackingComparator())
                sortLabel += "Ground Order"
            }
            PackageListAdapter.FilterType.SID -> {
                sortedList = filteredList.sortedWith(ShipmentIdComparator())
                sortLabel += "Shipment Id"
            }
            PackageListAdapter.FilterType.Dest -> {
                sortedList = filteredList.sortedWith(UltimateDestAliasComparator())
                sortLabel += "Dest Alias"
            }
            PackageListAdapter.FilterType.SO -> {
                sortedList = filteredList.sortedWith(ShippingOrderComparator())
                sortLabel += "Shipping Order"
            }
            PackageListAdapter.FilterType.NonReceivedPackage -> {
                // No comparator is used here. Packages whose IB_STOP_DETAIL_INSTANCE_IDIsNull is
                // true come first, and each group keeps its filtered order.
                val ldPacks = filteredList.filter { it.IB_STOP_DETAIL_INSTANCE_IDIsNull }
                val nonLdPacks = filteredList.filter { !it.IB_STOP_DETAIL_INSTANCE_IDIsNull }
                sortedList = ldPacks + nonLdPacks
                sortLabel += "Non Received Packages"
            }
            PackageListAdapter.FilterType.LocationArea -> {
                sortedList = filteredList.sortedWith(LocationAreaCodeComparator())
                sortLabel += "Location Area"
            }
        }
    }

    /**
     * Each comparator here orders by one field through compareValues, which ranks null before any
     * non-null value.
     */
    private class PackageLabelComparator : Comparator<MBLXDockPkg> {
        override fun compare(p0: MBLXDockPkg, p1: MBLXDockPkg): Int {
            return compareValues(p0.PACKAGE_LABEL, p1.PACKAGE_LABEL)
        }
    }

    private class MasterLabelComparator : Comparator<MBLXDockPkg> {
        override fun compare(p0: MBLXDockPkg, p1: MBLXDockPkg): Int {
            return compareValues(p0.MASTER_LABEL, p1.MASTER_LABEL)
        }
    }

    private class ShippingOrderComparator : Comparator<MBLXDockPkg> {
        override fun compare(p0: MBLXDockPkg, p1: MBLXDockPkg): Int {
            return compareValues(p0.SHIPPING_ORDER_NUMBER, p1.SHIPPING_ORDER_NUMBER)
        }
    }

    private class GroundTrackingComparator : Comparator<MBLXDockPkg> {
        override fun compare(o1: MBLXDockPkg, o2: MBLXDockPkg): Int {
            return compareValues(o1.GROUND_TRACKING_ID, o2.GROUND_TRACKING_ID)
        }
    }

    private class ShipmentIdComparator : Comparator<MBLXDockPkg> {
        override fun compare(o1: MBLXDockPkg, o2: MBLXDockPkg): Int {
            return compareValues(o1.EM_SHIPMENT_ID, o2.EM_SHIPMENT_ID)
        }
    }

    private class UltimateDestAliasComparator : Comparator<MBLXDockPkg> {
        override fun compare(p0: MBLXDockPkg, p1: MBLXDockPkg): Int {
            return compareValues(p0.ULTIMATE_DEST_ALIAS, p1.ULTIMATE_DEST_ALIAS)
        }
    }

    private class LocationAreaCodeComparator : Comparator<MBLXDockPkg> {
        override fun compare(p0: MBLXDockPkg, p1: MBLXDockPkg): Int {
            return compareValues(p0.LOCATION_AREA_CODE, p1.LOCATION_AREA_CODE)
        }
    }

    /**
     * Used only by refreshList. Booleans compare false before true, so packages whose isPending is
     * false sort first.
     */
    private class PendingComparator : Comparator<MBLXDockPkg> {
        override fun compare(p0: MBLXDockPkg, p1: MBLXDockPkg): Int {
            return compareValues(p0.isPending, p1.isPending)
        }
    }

    /**
     * Applies one updated package from dockPackage to currentList without rebuilding the adapter,
     * then notifies the adapter and refreshes the counts. addedToList records whether any branch
     * changed the list, which later decides the MyWork removal fallback.
     */
    private fun observePackages() {
        viewModel.dockPackage.observe(this) {
            Log.d("XDOCKPkgFragment", "Package update received")
            var addedToList = false
            // For Loading with non-received packages included, a package already listed under
            // Count has its isScanned overwritten on the received object. It becomes true when its
            // LOCATION_AREA_ID is not among the configured LocationAreas. Example: an update whose
            // area id is missing from the config becomes scanned and is removed. A matching area
            // id makes it unscanned, and it replaces the old entry in place.
            if (viewModel.functionType.value == LocationAreaFunctionType.Loading && MobileScanApplication.getInstance().configDataDoc.CrossdockResponse.INCLUDE_NON_RECEIVED_PACKAGES) {
                val existingIndex = currentList.indexOfFirst { p -> p.PACKAGE_LABEL == it.PACKAGE_LABEL }
                if (existingIndex != -1 && filter == FilterOption.Count) {
                    val configArea = MobileScanApplication.getInstance().configDataDoc.CrossdockResponse.LocationAreas.indexOfFirst {area -> area.LOCATION_AREA_ID == it.LOCATION_AREA_ID }
                    val allLocationAreaIds = configArea == -1
                    it.isScanned = allLocationAreaIds

                    if (it.isScanned) {
                        currentList.removeAt(existingIndex)
                    }
                    else {
                        currentList[existingIndex] = it!!
                    }
                    addedToList = true
                }
            }

            if (!addedToList) {
                // The outer test passes when the package's scanned state fits the filter: Count
                // needs it unscanned, Scanned needs it scanned, and MyWork accepts either. When
                // the test fails, a listed copy is removed. Example: under MyWork, a scanned
                // update passes the outer test but none of the add conditions. It is therefore not
                // added, and the MyWork fallback below removes it.
                if (viewModel.functionType.value == LocationAreaFunctionType.Loading || viewModel.functionType.value == LocationAreaFunctionType.Undo || viewModel.functionType.value == LocationAreaFunctionType.UndoQuarantine) {
                    val existingPackage = currentList.firstOrNull { p -> p.PACKAGE_LABEL == it.PACKAGE_LABEL }
                    if ((filter != FilterOption.Count || !it.isScanned) && (filter != FilterOption.Scanned || it.isScanned)) {
                        if ((existingPackage == null && filter == FilterOption.Scanned && it.isScanned) || filter == FilterOption.Count || !it.isScanned) {
                            currentList.add(it!!)
                            addedToList = true
                        }
                    }
                    else {
                        if (existingPackage != null) {
                            currentList.remove(existingPackage)
                            addedToList = true
                        }
                    }
                }
                else if ((displayType != ScanDisplayType.Blind || !it.isScanned)
                    && (filter != FilterOption.MyWork || !it.isInWork)
                    ) {
                    // A scanned package not yet listed under the Scanned filter is added, otherwise it is removed
                    if (filter != FilterOption.Scanned || !it.isScanned || it.isInWork
                        || currentList.firstOrNull { p -> p.PACKAGE_LABEL == it.PACKAGE_LABEL } != null) {
                        val existingPackage = currentList.firstOrNull { p -> p.PACKAGE_LABEL == it.PACKAGE_LABEL }
                        if (existingPackage != null) {
                            currentList.remove(existingPackage)
                            addedToList = true
                        }
                    }
                    else {
                        currentList.add(it!!)
                        addedToList = true
                    }
                }
                else {
                    currentList.add(it!!)
                    addedToList = true
                }

                // Under MyWork, any update that changed nothing above is dropped from the list by
                // label.
                if (!addedToList && filter == FilterOption.MyWork) {
                    val existingPackage = currentList.firstOrNull { p -> p.PACKAGE_LABEL == it.PACKAGE_LABEL }
                    if (existingPackage != null) {
                        currentList.remove(existingPackage)
                    }
                }
            }

            // The list was edited in place, so the whole adapter is rebound and the counts are
            // recomputed from the full package list.
            binding.itemList.adapter?.notifyDataSetChanged()
            Log.d("XDOCKPkgFragment", "List notified")
            updateCounts()
        }
    }

    /**
     * The filter cycles: Scanned goes to Count, MyWork goes to Scanned, and Count goes to MyWork
     * when myWork is on, otherwise to Scanned. Example with myWork on: Scanned → Count → MyWork →
     * Scanned.
     */
    private fun setupDisplayToggle() {
        binding.menuButton.setOnClickListener {
            filter = if (filter == FilterOption.Count && myWork)
                FilterOption.MyWork
            else if (filter == FilterOption.MyWork || filter == FilterOption.Count)
                FilterOption.Scanned
            else
                FilterOption.Count
            viewModel.setFilterType(filter)
            refreshList()
            if (viewModel.functionType.value == LocationAreaFunctionType.Receiving && MobileScanApplication.getInstance().configDataDoc.CrossdockResponse.ALTERNATE_AREA) {
                binding.backButton.visibility = if (filter == FilterOption.Count) View.VISIBLE else View.INVISIBLE
            }
        }
    }

    /**
     * The sort key cycles Package → Master → GO → SID → Dest. After Dest comes NonReceivedPackage
     * for Loading with non-received packages configured; otherwise SO if the first package has a
     * shipping order number, else Package. NonReceivedPackage also goes to SO or Package, SO goes
     * to LocationArea only in Trip_Staging, and LocationArea goes back to Package. The non-empty
     * check guarantees that index 0 exists.
     */
    private fun setupSortButton() {
        binding.searchButton.setOnClickListener {
            if (!viewModel.packages.value.isNullOrEmpty()) {
                val nextFilter = when (viewModel.sortBy) {
                    PackageListAdapter.FilterType.Package -> PackageListAdapter.FilterType.Master
                    PackageListAdapter.FilterType.Master -> PackageListAdapter.FilterType.GO
                    PackageListAdapter.FilterType.GO -> PackageListAdapter.FilterType.SID
                    PackageListAdapter.FilterType.SID -> PackageListAdapter.FilterType.Dest
                    PackageListAdapter.FilterType.Dest -> {
                        if (MobileScanApplication.getInstance().configDataDoc.CrossdockResponse.INCLUDE_NON_RECEIVED_PACKAGES && viewModel.functionType.value!! == LocationAreaFunctionType.Loading) {
                            PackageListAdapter.FilterType.NonReceivedPackage
                        }
                        else {
                            if (!viewModel.packages.value!![0].SHIPPING_ORDER_NUMBER.isNullOrEmpty()) {
                                PackageListAdapter.FilterType.SO
                            }
                            else {
                                PackageListAdapter.FilterType.Package
                            }
                        }
                    }
                    PackageListAdapter.FilterType.SO -> {
                        if (viewModel.functionType.value!! == LocationAreaFunctionType.Trip_Staging) {
                            PackageListAdapter.FilterType.LocationArea
                        }
                        else {
                            PackageListAdapter.FilterType.Package
                        }
                    }
                    PackageListAdapter.FilterType.NonReceivedPackage -> {
                        if (!viewModel.packages.value!![0].SHIPPING_ORDER_NUMBER.isNullOrEmpty()) {
                            PackageListAdapter.FilterType.SO
                        }
                        else {
                            PackageListAdapter.FilterType.Package
                        }
                    }
                    PackageListAdapter.FilterType.LocationArea -> PackageListAdapter.FilterType.Package
                }
                viewModel.setSortBy(nextFilter)
                sortToastPending = true
                // Saved by enum name so that refreshList can restore it through valueOf. apply
                // writes asynchronously.
                pref.edit().putString("xDoc_package_sort", nextFilter.name).apply()
                refreshList()
            } else {
                Toast.makeText(activity, "No packages to sort", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * The list is rebuilt from viewModel.packages rather than from the emitted value, and the
     * pull-to-refresh spinner is stopped first.
     */
    private fun onListRefreshed(packages: ArrayList<MBLXDockPkg>) {
        binding.refreshLayout.isRefreshing = false
        refreshList()
    }

    private fun onBondsChanged(bonds: ArrayList<MBLFreightBond>) {
        bond = bonds
        refreshList()
    }

    /**
     * Only rebinds the existing rows. The adapter keeps the goods-condition value it was built
     * with.
     */
    private fun onPackageGcChanged(gc: MBLPackageGC) {
        binding.itemList.adapter?.notifyDataSetChanged()
    }

    private fun onLocationAreaChanged(area: MBLXDockLocationArea) {
        refreshList()
    }

    /**
     * A true value resets the background to the theme's colorBackground resource, replacing any
     * quarantine background set in setupViews. A false value leaves the background as it is.
     */
    private fun onAlertChanged(value: Boolean) {
        if (value) {
            val outValue = TypedValue()
            activity?.theme?.resolveAttribute(android.R.attr.colorBackground, outValue, true)
            binding.contentLayout.background = ContextCompat.getDrawable(requireActivity(), outValue.resourceId)
        }
    }

    /**
     * Wires every control, so it needs the binding from onCreateView and the view model from
     * onCreate. It also forces filter to Count for Master, NoMaster and Blind before the first
     * refreshList in onResume. This forced value is assigned directly, and setFilterType is not
     * called here.
     */
    private fun setupViews() {
        binding.refreshLayout.setOnRefreshListener { onRefreshLayout() }

        setupBarcodeInput()
        if (MobileScanApplication.getInstance().configDataDoc.CrossdockResponse.SCAN_MODE == "UI")
            binding.closeButton.visibility = View.VISIBLE

        setupDisplayToggle()
        binding.labelOne.setOnClickListener {onCountClick(it)}
        binding.labelThree.setOnClickListener {onMyWorkClick(it)}
        binding.labelThree.visibility = if (myWork) View.VISIBLE else View.GONE

        binding.labelFour.setOnClickListener {onScannedClick(it)}
        // The Scanned label is hidden for Master and NoMaster, which start on Count.
        binding.labelFour.visibility = if (displayType == ScanDisplayType.Master || displayType == ScanDisplayType.NoMaster) View.GONE else View.VISIBLE

        setupSortButton()

        // A selected area with the Quarantine type id gets the quarantine background. Otherwise
        // Remove_From_Quarantine gets its own background, and every other case gets the theme
        // background.
        val area = viewModel.selectedLocation.value as MBLXDockLocationArea?
        if (area != null && area.LOCATION_AREA_FUNCTION_TYPE_ID == LocationAreaFunctionType.Quarantine.getTypeId()) {
            binding.contentLayout.background = ContextCompat.getDrawable(requireActivity(), R.drawable.quarantine_background)
        }
        else if (viewModel.functionType.value == LocationAreaFunctionType.Remove_From_Quarantine) {
            binding.contentLayout.background = ContextCompat.getDrawable(requireActivity(), R.drawable.remove_quarantine_background)
        }
        else {
            val outValue = TypedValue()
            activity?.theme?.resolveAttribute(android.R.attr.colorBackground, outValue, true)
            binding.contentLayout.background = ContextCompat.getDrawable(requireActivity(), outValue.resourceId)
        }

        binding.closeButton.setOnClickListener { onOptionsClick(it) }

        if (displayType == ScanDisplayType.Master || displayType == ScanDisplayType.NoMaster || displayType == ScanDisplayType.Blind) {
            filter = FilterOption.Count
            // With the toggle hidden in BG mode or Blind, the filter can change only through the
            // count labels.
            if (MobileScanApplication.getInstance().configDataDoc.CrossdockResponse.SCAN_MODE == "BG" || displayType == ScanDisplayType.Blind) {
                binding.menuButton.visibility = View.INVISIBLE
            }
        }

        if (displayType == ScanDisplayType.Blind) {
            binding.searchButton.visibility = View.INVISIBLE
        }

        binding.backButton.setOnClickListener {onAlternateAreaClick(it)}
    }

    private fun onRefreshLayout() {
        listener?.onRefresh()
    }

    private fun onCountClick(view: View) {
        setFilter(FilterOption.Count)
    }

    private fun onMyWorkClick(view: View) {
        setFilter(FilterOption.MyWork)
    }

    private fun onScannedClick(view: View) {
        setFilter(FilterOption.Scanned)
    }

    private fun onAlternateAreaClick(view: View) {
        listener?.onAlternateArea()
    }

    private fun onOptionsClick(view: View) {
        listener?.onShowOptions()
    }

    /**
     * Cleared so that later callbacks, which all use safe calls, do nothing after detach.
     */
    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    /**
     * Rebuilds the list on every resume, picking up the persisted sort key and any data that
     * changed while paused.
     */
    override fun onResume() {
        super.onResume()
        refreshList()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    /**
     * The host must implement PackageActionListener. Otherwise attaching throws RuntimeException.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is PackageActionListener) {
            listener = context
        } else {
            throw RuntimeException("$context must implement PackageActionListener")
        }
    }

    /**
     * Reads the arguments written by newInstance, then gets the view model scoped to the activity
     * so that its state is shared with the host. Observers are tied to the fragment lifecycle. The
     * areas observer is registered only if functionType is already Trip_Staging at this point.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.apply {
            // API 33 added the class-typed getSerializable and getParcelableArrayList. Older
            // versions use the untyped getters and casts.
            if (Build.VERSION.SDK_INT >= 33) {
                displayType = getSerializable("displayType", ScanDisplayType::class.java)
                // Throws if no filter argument is present, as does the cast on the older path.
                filter = getSerializable("filter", FilterOption::class.java)!!
                if (getParcelableArrayList("bond", MBLFreightBond::class.java) != null) {
                    this@PackageListFragment.bond = getParcelableArrayList("bond", MBLFreightBond::class.java)
                }
            }
            else {
                displayType = getSerializable("displayType") as ScanDisplayType
                filter = getSerializable("filter") as FilterOption
                if (getSerializable("bond") != null) {
                    this@PackageListFragment.bond = getSerializable("bond")!! as ArrayList<MBLFreightBond>
                }
            }

            masterId = getString("masterId", "")
            myWork = getBoolean("myWork", false)
            alert = getBoolean("alert", false)
            info = getBoolean("info", false)
            loading = getBoolean("loading", false)
        }

        pref = PreferenceManager.getDefaultSharedPreferences(requireContext())

        // Must be set before onCreateView, which calls setSortBy and reads functionType. The
        // lifecycle order guarantees this.
        viewModel = ViewModelProvider(requireActivity()).get(CrossdockViewModel::class.java)
        viewModel.packages.observe(this) { onListRefreshed(it) }
        viewModel.freightBonds.observe(this) { onBondsChanged(it) }
        viewModel.goodsCondition.observe(this) { onPackageGcChanged(it) }
        observePackages()
        if (viewModel.functionType.value == LocationAreaFunctionType.Trip_Staging) {
            viewModel.areas.observe(this) { onLocationAreaChanged(it) }
        }
        viewModel.filteredAreas.observe(this) { onAlertChanged(it) }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = SearchScreenBinding.inflate(inflater, container, false)
        binding.itemList.layoutManager = LinearLayoutManager(activity)
        binding.itemList.addItemDecoration(ListDividerDecoration(requireActivity()))

        if (!MobileScanApplication.getInstance().isEnabled)
            MobileUtils.setTextInput(binding.searchInput)

        // Restores the last sort key from the application object. A non-empty preference value
        // loaded by refreshList takes precedence later.
        MobileScanApplication.getInstance().crossDockSelection?.let { viewModel.setSortBy(it) }

        if (viewModel.functionType.value == LocationAreaFunctionType.Receiving && MobileScanApplication.getInstance().configDataDoc.CrossdockResponse.ALTERNATE_AREA) {
            binding.backButton.visibility = if (filter == FilterOption.Count) View.VISIBLE else View.INVISIBLE
        }

        return binding.root
    }

    /**
     * The fragment calls onBarcodeScanned, onRefresh, onAlternateArea and onShowOptions itself.
     * The listener is also passed to each PackageListAdapter.
     */
    interface PackageActionListener {
        fun onPackageSelected(item: MBLXDockPkg)
        fun onPackageBondSelected(item: MBLXDockPkg, bond: MBLFreightBond?)
        fun onShowOptions()
        fun onBarcodeScanned(barcode: String)
        fun onAlternateArea()
        fun onRefresh()
    }

    companion object {

        /**
         * Packs the arguments that onCreate reads back. A null masterId is left out, so it falls
         * back to an empty string and no master-id filter applies. A null bonds list leaves bond
         * null.
         */
        fun newInstance(scanDisplayType: ScanDisplayType, masterId: String?, filter: FilterOption, myWork: Boolean, info: Boolean, alert: Boolean, bonds: ArrayList<MBLFreightBond>?, loading: Boolean) =
                PackageListFragment().apply {
                    arguments = Bundle().apply {
                        putSerializable("displayType", scanDisplayType)
                        putBoolean("myWork", myWork)
                        putBoolean("info", info)
                        putBoolean("alert", alert)
                        masterId?.let { putString("masterId", it) }
                        putSerializable("filter", filter)
                        putParcelableArrayList("bond", bonds)
                        putBoolean("loading", loading)
                    }
                }
    }
}
