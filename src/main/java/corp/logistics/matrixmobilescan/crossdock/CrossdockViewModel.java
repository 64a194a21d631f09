package corp.logistics.matrixmobilescan.crossdock;

import G6.E_2;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import corp.logistics.matrix.domainobjects.MBLPackageGC;
import corp.logistics.matrix.domainobjects.ReasonCode;
import corp.logistics.matrixmobilescan.DomainObjects.LocationAreaFunctionType;
import corp.logistics.matrixmobilescan.DomainObjects.MBLXDockLocationArea;
import corp.logistics.matrixmobilescan.DomainObjects.MBLXDockPkg;
import corp.logistics.matrixmobilescan.DomainObjects.ScanMessage;

import java.util.ArrayList;

/**
 * Shared state for the cross-dock screens. Filter code, filter value, filter type and sort order
 * are plain fields. Changing them notifies no observer, so screens must read them again
 * themselves.
 */
public final class CrossdockViewModel extends ViewModel {
   private MutableLiveData functionType = new MutableLiveData();
   private MutableLiveData reasonCode = new MutableLiveData();
   private MutableLiveData areas = new MutableLiveData();
   private MutableLiveData scanMessage = new MutableLiveData();
   private MutableLiveData freightBonds = new MutableLiveData();
   private MutableLiveData packages = new MutableLiveData();
   private MutableLiveData goodsConditions = new MutableLiveData();
   private MutableLiveData dockPackage = new MutableLiveData();
   private MutableLiveData goodsCondition = new MutableLiveData();
   private String filterCode;
   private String filterValue;
   private PackageListFragment.PackageListType filterType;
   private PackageListAdapter.FilterType sortBy;
   private MutableLiveData selectedLocation;

   public CrossdockViewModel() {
      this.sortBy = PackageListAdapter.FilterType.Package;
      this.selectedLocation = new MutableLiveData();
      this.filterType = PackageListFragment.PackageListType.Count;
   }

   /**
    * True only when the area is not a quarantine area and the mode is not Remove_From_Quarantine.
    * A null area counts as not quarantine. Example: a quarantine area gives false in any mode.
    * Another area gives false with Remove_From_Quarantine, and true with any other mode or a null
    * mode.
    */
   private static final boolean isEligibleForQuarantine(MBLXDockLocationArea areas, LocationAreaFunctionType functionType) {
      boolean isQuarantine;
      if (areas != null && areas.getLOCATION_AREA_FUNCTION_TYPE_ID() == LocationAreaFunctionType.Quarantine.getTypeId()) {
         isQuarantine = true;
      } else {
         isQuarantine = false;
      }

      boolean eligible;
      check: {
         if (!isQuarantine) {
            eligible = true;
            if (functionType != LocationAreaFunctionType.Remove_From_Quarantine) {
               break check;
            }
         }

         eligible = false;
      }

      return eligible;
   }

   // Emits the combined value of both sources whenever either of them changes.
   private final LiveData combineLiveData(final LiveData first, final LiveData second, final S6.p_2 combine) {
      final MediatorLiveData result = new MediatorLiveData();
      // The changed value itself is ignored and the current values of both sources are read, so a
      // source that was never set reads as null.
      S6.l_2 function = value -> onFirstChanged(result, combine, first, second, value);
      result.addSource(first, new ObserverFunctionWrapper(function));
      function = value -> onSecondChanged(result, combine, first, second, value);
      result.addSource(second, new ObserverFunctionWrapper(function));
      return result;
   }

   private static final E_2 onFirstChanged(MediatorLiveData result, S6.p_2 combine, LiveData first, LiveData second, Object value) {
      result.n(combine.invoke(first.getValue(), second.getValue()));
      return E_2.a;
   }

   private static final E_2 onSecondChanged(MediatorLiveData result, S6.p_2 combine, LiveData first, LiveData second, Object value) {
      result.n(combine.invoke(first.getValue(), second.getValue()));
      return E_2.a;
   }

   /**
    * Emits nothing until areas or function type gets a value. Each call builds a new mediator with
    * its own two sources, so observers should keep the returned instance.
    */
   public final LiveData getFilteredAreas() {
      return this.combineLiveData(this.areas, this.functionType,
            (area, type) -> isEligibleForQuarantine((MBLXDockLocationArea) area, (LocationAreaFunctionType) type));
   }

   public final void setFilterCode(String filterCode) {
      this.filterCode = filterCode;
   }

   public final void setFilterValue(String filterValue) {
      this.filterValue = filterValue;
   }

   public final void setFilterType(PackageListFragment.PackageListType filterType) {
      T6.t_2.g(filterType, "filterType");
      this.filterType = filterType;
   }

   public final void setSelectedLocation(MBLXDockLocationArea locationArea) {
      T6.t_2.g(locationArea, "locationArea");
      MutableLiveData selectedLocation = this.selectedLocation;
      selectedLocation.n(locationArea);
   }

   public final void setGoodsCondition(MBLPackageGC pkg) {
      T6.t_2.g(pkg, "pkg");
      MutableLiveData goodsCondition = this.goodsCondition;
      goodsCondition.n(pkg);
   }

   /**
    * Accepts null, which the quarantine filter treats as a non-quarantine area.
    */
   public final void setAreas(MBLXDockLocationArea areas) {
      this.areas.n(areas);
   }

   public final void setFunctionType(LocationAreaFunctionType modeType) {
      T6.t_2.g(modeType, "modeType");
      MutableLiveData functionType = this.functionType;
      functionType.n(modeType);
   }

   public final void setDockPackage(MBLXDockPkg pkg) {
      T6.t_2.g(pkg, "pkg");
      MutableLiveData dockPackage = this.dockPackage;
      dockPackage.n(pkg);
   }

   public final void setReasonCode(ReasonCode reasonCode) {
      this.reasonCode.n(reasonCode);
   }

   public final void setScanMessage(ScanMessage scanMessage) {
      T6.t_2.g(scanMessage, "scanMessage");
      MutableLiveData scanMessageData = this.scanMessage;
      scanMessageData.n(scanMessage);
   }

   public final void setSortBy(PackageListAdapter.FilterType sortBy) {
      T6.t_2.g(sortBy, "sortBy");
      this.sortBy = sortBy;
   }

   public final void setGoodsConditions(ArrayList goodsConditions) {
      this.goodsConditions.n(goodsConditions);
   }

   public final void setPackages(ArrayList packages) {
      this.packages.n(packages);
   }

   public final void setFreightBonds(ArrayList freightBonds) {
      this.freightBonds.n(freightBonds);
   }

   public final String getFilterCode() {
      return this.filterCode;
   }

   public final String getFilterValue() {
      return this.filterValue;
   }

   public final PackageListFragment.PackageListType getFilterType() {
      return this.filterType;
   }

   public final MutableLiveData getGoodsConditions() {
      return this.goodsConditions;
   }

   public final LiveData getSelectedLocation() {
      return this.selectedLocation;
   }

   public final LiveData getGoodsCondition() {
      return this.goodsCondition;
   }

   public final MutableLiveData getPackages() {
      return this.packages;
   }

   public final MutableLiveData getAreas() {
      return this.areas;
   }

   public final LiveData getFunctionType() {
      return this.functionType;
   }

   public final MutableLiveData getFreightBonds() {
      return this.freightBonds;
   }

   public final LiveData getDockPackage() {
      return this.dockPackage;
   }

   public final LiveData getReasonCode() {
      return this.reasonCode;
   }

   public final LiveData getScanMessage() {
      return this.scanMessage;
   }

   public final PackageListAdapter.FilterType getSortBy() {
      return this.sortBy;
   }
}
