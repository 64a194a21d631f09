/*
 * Holds crossdock screen state in a ViewModel, so it survives configuration changes. Areas,
 * function type, reason code, scan message, packages, freight bonds, goods conditions and the
 * selected location sit in LiveData holders, while the filter, sort and comment settings are plain
 * fields that observers cannot watch. Setters call setValue, so they must run on the main thread.
 * getFilteredAreas derives a Boolean stream from the current area and function type through
 * combineLiveData and ObserverFunctionWrapper, and recomputes it whenever either source changes.
 */
package corp.logistics.matrixmobilescan.crossdock;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import corp.logistics.matrix.domainobjects.MBLPackageGC;
import corp.logistics.matrix.domainobjects.ReasonCode;
import corp.logistics.matrixmobilescan.DomainObjects.LocationAreaFunctionType;
import corp.logistics.matrixmobilescan.DomainObjects.MBLFreightBond;
import corp.logistics.matrixmobilescan.DomainObjects.MBLXDockLocationArea;
import corp.logistics.matrixmobilescan.DomainObjects.MBLXDockPkg;
import corp.logistics.matrixmobilescan.DomainObjects.ScanMessage;

import java.util.ArrayList;

public final class CrossdockViewModel extends ViewModel {
   private MutableLiveData<LocationAreaFunctionType> functionType = new MutableLiveData<>();
   private MutableLiveData<ReasonCode> reasonCode = new MutableLiveData<>();
   private MutableLiveData<MBLXDockLocationArea> areas = new MutableLiveData<>();
   private MutableLiveData<ScanMessage> scanMessage = new MutableLiveData<>();
   private MutableLiveData<ArrayList<MBLFreightBond>> freightBonds = new MutableLiveData<>();
   private MutableLiveData<ArrayList<MBLXDockPkg>> packages = new MutableLiveData<>();
   private MutableLiveData<ArrayList<MBLPackageGC>> goodsConditions = new MutableLiveData<>();
   private MutableLiveData<MBLXDockPkg> dockPackage = new MutableLiveData<>();
   private MutableLiveData<MBLPackageGC> goodsCondition = new MutableLiveData<>();
   private String filterCode;
   private String filterValue;
   private PackageListFragment.FilterOption filterType;
   private PackageListAdapter.FilterType sortBy;
   /**
    * Created in the constructor and exposed read-only through getSelectedLocation.
    */
   private MutableLiveData<MBLXDockLocationArea> selectedLocation;
   private String comment;

   /**
    * Default settings: sort by Package and filter option Count. filterCode, filterValue and
    * comment start null.
    */
   public CrossdockViewModel() {
      this.sortBy = PackageListAdapter.FilterType.Package;
      this.selectedLocation = new MutableLiveData();
      this.filterType = PackageListFragment.FilterOption.Count;
   }

   /**
    * Returns true only when the area is not a quarantine area and the function type is not
    * Remove_From_Quarantine. A quarantine area gives false whatever the type. A non-quarantine or
    * null area with Remove_From_Quarantine gives false. A non-quarantine area with any other type,
    * including null, gives true.
    */
   private static final boolean isEligibleForQuarantine(MBLXDockLocationArea areas, LocationAreaFunctionType functionType) {
      boolean isQuarantine;
      // A null area counts as non-quarantine.
      if (areas != null && areas.getLOCATION_AREA_FUNCTION_TYPE_ID() == LocationAreaFunctionType.Quarantine.getTypeId()) {
         isQuarantine = true;
      } else {
         isQuarantine = false;
      }

      boolean eligible;
      // Breaking out of the labeled block keeps true; falling through to its end sets false.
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
   private final LiveData combineLiveData(final LiveData first, final LiveData second, final Function2 combine) {
      // A MediatorLiveData observes its sources only while it has an active observer, so nothing
      // is computed until the result is observed.
      final MediatorLiveData result = new MediatorLiveData();
      // Each handler ignores the emitted value and re-reads both sources, so a source that has
      // never been set is passed to combine as null.
      Function1 function = value -> onFirstChanged(result, combine, first, second, value);
      // addSource rejects a source that is already registered with a different observer, so first
      // and second must be different LiveData objects.
      result.addSource(first, new ObserverFunctionWrapper(function));
      function = value -> onSecondChanged(result, combine, first, second, value);
      result.addSource(second, new ObserverFunctionWrapper(function));
      return result;
   }

   /**
    * Identical to onSecondChanged; either source's change yields the same recomputation from both
    * current values.
    */
   private static final Unit onFirstChanged(MediatorLiveData result, Function2 combine, LiveData first, LiveData second, Object value) {
      result.setValue(combine.invoke(first.getValue(), second.getValue()));
      return Unit.INSTANCE;
   }

   private static final Unit onSecondChanged(MediatorLiveData result, Function2 combine, LiveData first, LiveData second, Object value) {
      result.setValue(combine.invoke(first.getValue(), second.getValue()));
      return Unit.INSTANCE;
   }

   /**
    * Each call builds a new mediator, so every caller gets its own stream. If only areas has been
    * set, with a non-quarantine area, the first emission is true because the type is read as null.
    */
   public final LiveData<Boolean> getFilteredAreas() {
      return this.combineLiveData(this.areas, this.functionType,
            (area, type) -> isEligibleForQuarantine((MBLXDockLocationArea) area, (LocationAreaFunctionType) type));
   }

   public final void setFilterCode(String filterCode) {
      this.filterCode = filterCode;
   }

   public final void setFilterValue(String filterValue) {
      this.filterValue = filterValue;
   }

   public final void setFilterType(PackageListFragment.FilterOption filterType) {
      Intrinsics.checkNotNullParameter(filterType, "filterType");
      this.filterType = filterType;
   }

   /**
    * setValue requires the main thread; background callers would need postValue instead.
    */
   public final void setSelectedLocation(MBLXDockLocationArea locationArea) {
      MutableLiveData<MBLXDockLocationArea> selectedLocation = this.selectedLocation;
      selectedLocation.setValue(locationArea);
   }

   public final void setGoodsCondition(MBLPackageGC pkg) {
      // setGoodsCondition, setFunctionType, setDockPackage and setScanMessage reject null, while
      // setAreas, setReasonCode, setSelectedLocation and the list setters accept it.
      Intrinsics.checkNotNullParameter(pkg, "pkg");
      MutableLiveData<MBLPackageGC> goodsCondition = this.goodsCondition;
      goodsCondition.setValue(pkg);
   }

   public final void setAreas(MBLXDockLocationArea areas) {
      this.areas.setValue(areas);
   }

   public final void setFunctionType(LocationAreaFunctionType modeType) {
      Intrinsics.checkNotNullParameter(modeType, "modeType");
      MutableLiveData<LocationAreaFunctionType> functionType = this.functionType;
      functionType.setValue(modeType);
   }

   public final void setDockPackage(MBLXDockPkg pkg) {
      Intrinsics.checkNotNullParameter(pkg, "pkg");
      MutableLiveData<MBLXDockPkg> dockPackage = this.dockPackage;
      dockPackage.setValue(pkg);
   }

   public final void setReasonCode(ReasonCode reasonCode) {
      this.reasonCode.setValue(reasonCode);
   }

   public final void setScanMessage(ScanMessage scanMessage) {
      Intrinsics.checkNotNullParameter(scanMessage, "scanMessage");
      MutableLiveData<ScanMessage> scanMessageData = this.scanMessage;
      scanMessageData.setValue(scanMessage);
   }

   public final void setSortBy(PackageListAdapter.FilterType sortBy) {
      Intrinsics.checkNotNullParameter(sortBy, "sortBy");
      this.sortBy = sortBy;
   }

   /**
    * The list is stored by reference; changing its contents later does not notify observers until
    * setValue is called again.
    */
   public final void setGoodsConditions(ArrayList<MBLPackageGC> goodsConditions) {
      this.goodsConditions.setValue(goodsConditions);
   }

   public final void setPackages(ArrayList<MBLXDockPkg> packages) {
      this.packages.setValue(packages);
   }

   public final void setFreightBonds(ArrayList<MBLFreightBond> freightBonds) {
      this.freightBonds.setValue(freightBonds);
   }

   public final String getComment() {
      return this.comment;
   }

   public final void setComment(String comment) {
      this.comment = comment;
   }

   public final String getFilterCode() {
      return this.filterCode;
   }

   public final String getFilterValue() {
      return this.filterValue;
   }

   public final PackageListFragment.FilterOption getFilterType() {
      return this.filterType;
   }

   /**
    * goodsConditions, packages, areas and freightBonds are returned as mutable holders that
    * callers can set directly, bypassing these setters; the other holders are exposed read-only.
    */
   public final MutableLiveData<ArrayList<MBLPackageGC>> getGoodsConditions() {
      return this.goodsConditions;
   }

   public final LiveData<MBLXDockLocationArea> getSelectedLocation() {
      return this.selectedLocation;
   }

   public final LiveData<MBLPackageGC> getGoodsCondition() {
      return this.goodsCondition;
   }

   public final MutableLiveData<ArrayList<MBLXDockPkg>> getPackages() {
      return this.packages;
   }

   public final MutableLiveData<MBLXDockLocationArea> getAreas() {
      return this.areas;
   }

   public final LiveData<LocationAreaFunctionType> getFunctionType() {
      return this.functionType;
   }

   public final MutableLiveData<ArrayList<MBLFreightBond>> getFreightBonds() {
      return this.freightBonds;
   }

   public final LiveData<MBLXDockPkg> getDockPackage() {
      return this.dockPackage;
   }

   public final LiveData<ReasonCode> getReasonCode() {
      return this.reasonCode;
   }

   public final LiveData<ScanMessage> getScanMessage() {
      return this.scanMessage;
   }

   public final PackageListAdapter.FilterType getSortBy() {
      return this.sortBy;
   }
}
