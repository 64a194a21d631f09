/*
 * Runs the load step for one dealer. A tabbed screen collects scanned parent labels, asks the user
 * to confirm, can check the trip's conveyance number, and then posts the scanned freight as an ad
 * hoc shipment. onCreate fills the static title and fragment lists through setupTabs before the
 * pager adapter reads them, and then makes sure a current trip is set. Completing a load runs
 * completeLoadListener, then validateConveyance, then promptConveyanceNumber when validation is
 * on, then submitLoad. submitLoad turns the dealer's scanned parent packages into shipment parts
 * and packages and passes them to ShipmentLoadTask. On success the task moves the scanned packages
 * to loaded, clears the scan state and saves the trip's pending items.
 */
package corp.logistics.matrixmobilescan.LoadManager;

import android.app.Fragment;
import android.app.FragmentManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import androidx.legacy.app.FragmentPagerAdapter;

import app.core.DeviceUtils;
import app.core.ScanActivity;

import app.loadpack.LoadScanFragment;

import com.github.clans.fab.FloatingActionMenu;
import com.google.android.material.tabs.TabLayout;

import corp.logistics.matrix.domainobjects.ContainmentTypeCode;
import corp.logistics.matrix.domainobjects.MatrixMobileUtils;
import corp.logistics.matrixmobilescan.CrossdockEndpoints;
import corp.logistics.matrixmobilescan.DomainObjects.AdHocPackage;
import corp.logistics.matrixmobilescan.DomainObjects.AdHocPackageDetail;
import corp.logistics.matrixmobilescan.DomainObjects.AdHocPart;
import corp.logistics.matrixmobilescan.DomainObjects.AdHocShipment;
import corp.logistics.matrixmobilescan.DomainObjects.AdHocShipmentLoadedDoc;
import corp.logistics.matrixmobilescan.DomainObjects.AdHocShipmentReference;
import corp.logistics.matrixmobilescan.DomainObjects.ChildPackage;
import corp.logistics.matrixmobilescan.DomainObjects.Dealer;
import corp.logistics.matrixmobilescan.DomainObjects.FreightLoadingRequest;
import corp.logistics.matrixmobilescan.DomainObjects.FreightLoadingResponse;
import corp.logistics.matrixmobilescan.DomainObjects.FreightStagingDoc;
import corp.logistics.matrixmobilescan.DomainObjects.PackageTypeCode;
import corp.logistics.matrixmobilescan.DomainObjects.ParentPackage;
import corp.logistics.matrixmobilescan.MobileScanApplication;
import corp.logistics.matrixmobilescan.MobileUtils;
import corp.logistics.matrixmobilescan.R;
import corp.logistics.matrixmobilescan.Task;

import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public class LoadMgrLoadActivity extends ScanActivity {

    /**
     * Kept as a field because the load is shown by cross-fading between this pager and the
     * progress bar, both when the shipment is sent and when the reply arrives.
     */
    private ViewPager viewPager;

    /**
     * Feeds the tab layout straight from the static pageTitles and pageFragments lists, so
     * position n of one list always matches position n of the other.
     */
    public class TabPagerAdapter extends FragmentPagerAdapter {
        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int ndx) {
            // The list is raw, so the cast is needed. It relies on setupTabs adding only Fragment
            // instances.
            return (Fragment) pageFragments.get(ndx);
        }

        @Override
        public CharSequence getPageTitle(int ndx) {
            return (CharSequence) pageTitles.get(ndx);
        }

        // Every added tab is paged
        @Override
        public int getCount() {
            return pageFragments.size();
        }
    }

    /**
     * Static lists that every instance shares. onCreate replaces them with new lists before
     * setupTabs fills them, so they hold the pages of the most recently created screen.
     */
    private static List pageTitles;
    private static List pageFragments;

    private final MobileScanApplication app = MobileScanApplication.getInstance();
    /**
     * Cleared whenever the scans are reset or a load succeeds, together with pendingLabel,
     * loadInProgress and reloadNeeded.
     */
    private final List scannedItems = new ArrayList();
    /**
     * Checked by package label in two places: completeLoadListener compares it with the packed
     * packages in stagingDoc, and toAdHocPackages uses it to decide whether a parent gets
     * MANUAL_ENTRY "Y".
     */
    private final List loadedPackageLabels = new ArrayList();
    private Dealer dealer;
    private String pendingLabel;

    private boolean loadSucceeded, loadInProgress, reloadNeeded;

    /**
     * Once true, submitLoad attaches the trip's conveyance number as a shipment reference. It is
     * only set after the user passes the conveyance prompt.
     */
    private boolean conveyanceConfirmed = false;

    private ProgressBar progressBar;
    private FreightStagingDoc stagingDoc;

    /**
     * Public accessors that expose this activity's scan state and load flags to code outside the
     * class.
     */
    public List getScannedItems() {
        return scannedItems;
    }

    public Dealer getDealer() {
        return dealer;
    }

    public String getPendingLabel() {
        return pendingLabel;
    }

    public List getLoadedPackageLabels() {
        return loadedPackageLabels;
    }

    public FreightStagingDoc getStagingDoc() {
        return stagingDoc;
    }

    public boolean getLoadSucceeded() {
        return loadSucceeded;
    }

    public boolean getLoadInProgress() {
        return loadInProgress;
    }

    public boolean getReloadNeeded() {
        return reloadNeeded;
    }

    public void setDealer(Dealer d) {
        dealer = d;
    }

    public void setPendingLabel(String s) {
        pendingLabel = s;
    }

    public void setLoadSucceeded(boolean b) {
        loadSucceeded = b;
    }

    public void setLoadInProgress(boolean b) {
        loadInProgress = b;
    }

    public void setReloadNeeded(boolean b) {
        reloadNeeded = b;
    }

    public void setStagingDoc(FreightStagingDoc doc) {
        stagingDoc = doc;
    }

    /**
     * Scan errors go to the Load page when it is showing. Otherwise the base class handles them.
     */
    @Override
    protected void showScanError(String message){

        Fragment page0 = (Fragment) pageFragments.get(0);
        // Page 0 is always the LoadScanFragment added first in setupTabs, so this cast cannot
        // fail.
        if(page0.getUserVisibleHint()) {
            ((LoadScanFragment) page0).handleScan(message);
            // A second page exists only when auto-load is off. In that case it is the Assets
            // display, which is refreshed after the scan is handled.
            if (pageFragments.size() > 1) ((Task) pageFragments.get(1)).execute2();
        } else {
            super.showScanError(message);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loadmgr_load_activity);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        Objects.requireNonNull(actionBar);
        actionBar.setDisplayHomeAsUpEnabled(true);

        // The adapter is built before the lists exist. This works because it reads the static
        // fields only when it is asked for pages, after setViewPager.
        final TabPagerAdapter pagerAdapter = new TabPagerAdapter(getFragmentManager());

        // These must be recreated before setupTabs and before the adapter is attached. Otherwise
        // tabs from an earlier instance would add up in the shared lists.
        pageTitles = new ArrayList();
        pageFragments = new ArrayList();

        setupTabs();

        viewPager = (ViewPager) findViewById(R.id.viewPager);
        viewPager.setAdapter(pagerAdapter);

        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        tabLayout.setupWithViewPager(viewPager);

        findViewById(R.id.reset_scans_btn).setOnClickListener(resetScansListener);
        findViewById(R.id.complete_load_btn).setOnClickListener(completeLoadListener);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        // Restores a trip only when none is in memory. If the history size already equals the
        // stored trip count, nothing changes and the current trip stays null.
        if(app.getCurrentTrip() == null) {
            MobileUtils mu = MobileUtils.INSTANCE;
            List tripIds = mu.listTripIds();
            if(app.getHistory().size() != tripIds.size()) {
                app.getHistory().clear();
                // Exactly one stored trip id is parsed and loaded as the current trip. With zero
                // or several ids there is no single trip to pick, so the screen closes.
                if(tripIds.size() == 1) {
                    int tripId = Integer.parseInt((String) tripIds.get(0));
                    app.setCurrentTrip(mu.loadTrip(tripId));
                } else {
                    finish();
                }
            }
        }

    }

    /**
     * Decides which pages the screen shows from the load manager config. Load is always first. For
     * example, with auto-load on and load-only off, only Load appears. With auto-load off, Assets,
     * Packages and Load Status follow, and Pack Status is added only when packing is allowed and
     * load-only is off, giving five tabs.
     */
    private void setupTabs() {

        boolean allowPacking = app.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().isALLOW_PACKING();
        boolean showPackStatus = allowPacking && !app.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().isAllowLoadOnly();
        boolean showLoadStatus = false;
        // Load-only mode turns off auto-load even when auto-load is allowed, so the status tabs
        // still show.
        boolean autoLoad = app.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().isAllowAutoLoad() && !app.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().isAllowLoadOnly();
        // With auto-load on, both status groups are hidden, so Pack Status never appears next to
        // auto-load.
        if (autoLoad) {
            showPackStatus = false;
        }
        else {
            showLoadStatus = true;
        }

        pageTitles.add("Load");
        pageFragments.add(new LoadScanFragment());

        if (showLoadStatus) {
            pageTitles.add("Assets");
            pageFragments.add(DisplayFragment.newInstance(DisplayFragment.DisplayType.Asset));
        }

        if (showLoadStatus) {
            pageTitles.add("Packages");
            pageFragments.add(DisplayFragment.newInstance(DisplayFragment.DisplayType.Package));
        }

        if (showLoadStatus) {
            pageTitles.add("Load Status");
            pageFragments.add(LoadListFragment.newInstance(LoadListFragment.LoadViewMode.Load));
        }

        if (showPackStatus) {
            pageTitles.add("Pack Status");
            pageFragments.add(LoadListFragment.newInstance(LoadListFragment.LoadViewMode.Pack));
        }

    }

    /**
     * Asks for confirmation and then discards every scan made for the current dealer. It does
     * nothing when there are no scans.
     */
    private final View.OnClickListener resetScansListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            if(dealer.getScannedParentLPNs().isEmpty())
                return;

            AlertDialog.Builder au = new AlertDialog.Builder(LoadMgrLoadActivity.this);
            au.setTitle("Reset Scans");
            au.setMessage("Are you sure you want to reset all scans for this dealer?");
            au.setNegativeButton("No", null);
            au.setPositiveButton("Yes", (dialog, which) -> {
                dealer.getScannedParentLPNs().clear();
                pendingLabel = null;
                scannedItems.clear();
                loadInProgress = false;
                reloadNeeded = false;
                // Only the visible page is refreshed, and only when it is a Task (the status
                // lists are not).
                for (Fragment f : (List<Fragment>) pageFragments) {
                    if (f.getUserVisibleHint()) {
                        if (f instanceof Task) ((Task) f).execute2();
                        break;
                    }
                }
                // Scanning is cleared, so the load type spinner can be changed again.
                findViewById(R.id.load_type_spinner).setEnabled(true);
                FloatingActionMenu fab = (FloatingActionMenu) findViewById(R.id.floating_action_menu);
                fab.close(true);
            });
            au.show();
        }
    };


    /**
     * Asks for confirmation before completing the load. A load needs at least one scanned parent
     * LPN or master label.
     */
    private final View.OnClickListener completeLoadListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            if(dealer.getScannedParentLPNs().isEmpty()) {
                // Show error - need at least one LPN or master label
                AlertDialog.Builder au = new AlertDialog.Builder(LoadMgrLoadActivity.this);
                au.setTitle("LPN / Master Label Required");
                au.setMessage("At least one LPN or master label is required!");
                au.setPositiveButton("Ok", null);
                au.show();
            }
            else {

                if(stagingDoc != null && stagingDoc.getPackages() != null && stagingDoc.getPackages() != null) {
                    // Stops at the first packed package whose label has not been loaded, shows one
                    // warning dialog and returns. The generic confirmation below is therefore
                    // never shown as well.
                    for(AdHocPackage ahp : stagingDoc.getPackages()) {
                        if(!loadedPackageLabels.contains(ahp.getPACKAGE_LABEL())) {
                            AlertDialog.Builder au = new AlertDialog.Builder(LoadMgrLoadActivity.this);
                            au.setTitle("Complete Load");
                            au.setMessage("Some packages that were packed are not loaded. Are you sure you want to complete the load for this dealer?");
                            au.setPositiveButton("Yes", (dialog1, which1) -> validateConveyance());
                            au.setNegativeButton("No", null);
                            au.show();
                            return;
                        }
                    }
                }

                AlertDialog.Builder au = new AlertDialog.Builder(LoadMgrLoadActivity.this);
                au.setTitle("Complete Load");
                au.setMessage("Are you sure you want to complete the load for this dealer?");
                au.setPositiveButton("Yes", (dialog, which) -> validateConveyance());
                au.setNegativeButton("No", null);
                au.show();

                FloatingActionMenu fab = (FloatingActionMenu) findViewById(R.id.floating_action_menu);
                fab.close(true);
            }
        }
    };

    /**
     * Chooses between sending the load directly and asking for a conveyance number. When
     * validation is on, both branches differ only in the dialog text and lead to
     * promptConveyanceNumber. When it is off, the load is sent with conveyanceConfirmed unchanged.
     */
    private void validateConveyance() {
        if (app.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().isCONVEYANCE_VALIDATION_VALIDATE_CONVEYANCE_ID_NUMBER()) {
            // The "collect" message is shown only when the trip has no number and the config
            // allows numbers to be collected. Every other validated case asks the user to confirm
            // the number instead.
            if (app.getCurrentTrip().isCONVEYANCE_ID_NUMBERIsNull() && app.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse()
                    .isCONVEYANCE_VALIDATION_ALLOW_COLLECTION_OF_CONVEYANCE_ID_NUMBERS()) {
                AlertDialog.Builder au = new AlertDialog.Builder(this);
                au.setTitle("No Conveyance ID");
                au.setMessage("No Conveyance ID Number is on the Trip. Please collect the Conveyance ID.");
                au.setPositiveButton("Ok", (dialog, which) -> promptConveyanceNumber());
                au.show();
            } else {
                AlertDialog.Builder au = new AlertDialog.Builder(this);
                au.setTitle("Validate Conveyance ID");
                au.setMessage("Please Validate Conveyance ID Number.");
                au.setPositiveButton("Ok", (dialog, which) -> promptConveyanceNumber());
                au.show();
            }
        } else {
            submitLoad();
        }
    }

    /**
     * Takes the entry as trimmed text and handles four cases. Blank input shows an error and sends
     * nothing. If the trip has no number, the entry is stored. A different entry asks whether to
     * override. A matching entry sends the load directly.
     */
    private void promptConveyanceNumber() {
        AlertDialog.Builder au = new AlertDialog.Builder(this);
        au.setTitle("Conveyance Number");
        final EditText et = new EditText(this);
        au.setView(et);
        au.setPositiveButton("Ok", (dialog, which) -> {
            String carr = et.getText().toString().trim();
            if (carr.isEmpty()) {
                AlertDialog.Builder eau = new AlertDialog.Builder(this);
                eau.setTitle("No Conveyance ID");
                eau.setMessage("Please enter a Conveyance ID Number.");
                eau.setPositiveButton("Ok", null);
                eau.show();
            } else if (app.getCurrentTrip().getCONVEYANCE_ID_NUMBER() == null) {
                app.getCurrentTrip().setCONVEYANCE_ID_NUMBER(carr);
                conveyanceConfirmed = true;
                submitLoad();
            } else if (!app.getCurrentTrip().getCONVEYANCE_ID_NUMBER().equals(et.getText().toString().trim())) {
                AlertDialog.Builder eau = new AlertDialog.Builder(this);
                eau.setTitle("Confirmation");
                eau.setMessage(String.format("The Conveyance you entered %s doesn't match with what is on the Trip %s. Do you want to override?",
                        et.getText(), app.getCurrentTrip().getCONVEYANCE_ID_NUMBER()));
                eau.setPositiveButton("Yes", (dialog1, which1) -> {
                    app.getCurrentTrip().setCONVEYANCE_ID_NUMBER(et.getText().toString());
                    conveyanceConfirmed = true;
                    submitLoad();
                });
                // Choosing not to override still sends the load, with the number already on the
                // trip as the reference.
                eau.setNegativeButton("No", (dialog1, which1) -> {
                    conveyanceConfirmed = true;
                    submitLoad();
                });
                eau.show();
            } else {
                conveyanceConfirmed = true;
                submitLoad();
            }
        });
        au.setNegativeButton("Cancel", null);
        au.show();
    }

    /**
     * Builds the loaded-shipment document from the current trip, the selected business unit, the
     * dealer and the current device, and sends it in the background. The same timestamp is used
     * for the loaded time and the ship time.
     */
    private void submitLoad() {

        Date now = new Date();

        AdHocShipmentLoadedDoc ashld = new AdHocShipmentLoadedDoc();
        ashld.setBUSINESS_UNIT_ID(app.getUser().getSelectedBU().getBUSINESS_UNIT_ID());
        ashld.setTRIP_INSTANCE_ID(app.getCurrentTrip().getTRIP_INSTANCE_ID());
        ashld.setSTOP_DETAIL_INSTANCE_ID(dealer.getStopDetailInstanceId());
        ashld.setSTOP_DETAIL_INSTANCE_IDIsNull(false);
        ashld.setLOADED_DATETIME(now);
        ashld.setAUTHOR(app.getUserName());
        ashld.setAUTHORIsNull(false);
        ashld.setHANDHELD_EQUIPMENT_ID(MatrixMobileUtils.getDeviceId());
        ashld.setHANDHELD_EQUIPMENT_IDIsNull(false);

        AdHocShipment ahs = new AdHocShipment();
        ahs.setBUSINESS_UNIT_ID(app.getUser().getSelectedBU().getBUSINESS_UNIT_ID());
        ahs.setBUSINESS_UNIT_IDIsNull(false);
        ahs.setCUSTOMER_ID(app.getCustomerId());
        ahs.setCUSTOMER_IDIsNull(false);
        ahs.setSHIP_DATETIME(now);
        ahs.setSHIP_DATETIMEIsNull(false);
        ahs.setDELIVERY_DATETIME(dealer.getDeliveryDateTime());
        ahs.setDELIVERY_DATETIMEIsNull(false);
        ahs.setSHIPFROM_ALIAS(app.getLocationAlias());
        ahs.setSHIPFROM_ALIASIsNull(false);
        // Only the text before the first hyphen is used as the ship-to alias, for example
        // "D100-North" becomes "D100". An alias without a hyphen is used whole.
        ahs.setSHIPTO_ALIAS(dealer.getDealerAlias().split("-")[0]);
        ahs.setSHIPTO_ALIASIsNull(false);
        ahs.setAUTHOR(app.getUserName());
        ahs.setAUTHORIsNull(false);
        if (conveyanceConfirmed) {
            // A single reference with a fixed type id carries the confirmed conveyance number.
            AdHocShipmentReference[] ahsrList = new AdHocShipmentReference[1];
            AdHocShipmentReference ahsr = new AdHocShipmentReference();
            ahsrList[0] = ahsr;
            ahsr.setREFERENCE_TYPE_ID(100064);
            ahsr.setREFERENCE_NUMBER(app.getCurrentTrip().getCONVEYANCE_ID_NUMBER());
            ahs.setReferences(ahsrList);
        }

        // Sum part quantities across all scanned child packages
        Hashtable partHash = new Hashtable();
        // Adds up the quantities of each part number across every scanned parent. For example, P1
        // with quantity 2 under one parent and quantity 3 under another gives one entry, P1 = 5.
        // Child packages that are not parts are skipped here.
        List list = dealer.getScannedParentLPNs();
        Iterator it = list.iterator();
        while (it.hasNext()) {
            ParentPackage pp = (ParentPackage) it.next();
            List childPackageList = pp.getChildPackages();
            Iterator itc = childPackageList.iterator();
            while (itc.hasNext()) {
                ChildPackage cp = (ChildPackage) itc.next();
                if (cp.isPart()) {
                    if (partHash.containsKey(cp.getChildPackageId()) && partHash.get(cp
                            .getChildPackageId()) != null) {
                        int a = (Integer) partHash.get(cp.getChildPackageId());
                        int b = (Integer) (cp.getPartQuantity());
                        partHash.put(cp.getChildPackageId(), a + b);
                    } else {
                        partHash.put(cp.getChildPackageId(), cp.getPartQuantity());
                    }
                }
            }
        }

        // Hashtable iteration order is not defined, so the parts array does not keep the order of
        // the scans.
        Set set3 = partHash.entrySet();
        List ahsp = new ArrayList();
        Iterator i3 = set3.iterator();
        while (i3.hasNext()) {
            Map.Entry<String, Integer> me = (Map.Entry) i3.next();
            AdHocPart part = new AdHocPart();
            part.setPART_NUMBER(me.getKey());
            part.setQUANTITY(me.getValue());
            ahsp.add(part);
        }
        ahs.setParts((AdHocPart[]) ahsp.toArray(new AdHocPart[0]));

        List ahpList = toAdHocPackages(dealer.getScannedParentLPNs(), app.getConfigDataDoc()
                .LoadManagerConfigDoc.getConfigResponse().getCONTAINER_PREAMBLE_LENGTH());

        ashld.setSHIPMENT(ahs);

        ahs.setPACKAGES((AdHocPackage[]) ahpList.toArray(new AdHocPackage[ahpList.size()]));
        // Swaps the pager for the progress bar while the request runs. onInsertFinished swaps them
        // back.
        DeviceUtils.INSTANCE.crossFadeViews(this, viewPager, progressBar, true);

        ShipmentLoadTask loadTask = new ShipmentLoadTask();
        loadTask.execute(new AdHocShipmentLoadedDoc[]{ashld});
    }

    /**
     * Flattens each parent into one package entry followed by its non-part children as separate
     * entries, and attaches the parent's parts as details. For example, master M with an asset
     * child A and a part P becomes the list [M, A], with M holding a single detail for P.
     */
    private List toAdHocPackages(List parentPackageList, int preambleLength) {
        List ahpList = new ArrayList();

        Iterator it = parentPackageList.iterator();
        while (it.hasNext()) {
            ParentPackage pp = (ParentPackage) it.next();
            AdHocPackage ahp1 = new AdHocPackage();
            List<AdHocPackageDetail> ahpd = new ArrayList();

            ahp1.setPACKAGE_LABEL(pp.getParentPackageId());
            ahp1.setPACKAGE_LABELIsNull(false);
            ahp1.setPACKAGE_PREAMBLE(pp.getPreamble());
            ahp1.setPACKAGE_PREAMBLEIsNull(false);

            // A parent is flagged as a manual entry only when its label is not among the loaded
            // package labels. Child packages are always flagged.
            if (!loadedPackageLabels.contains(pp.getParentPackageId())) {
                ahp1.setMANUAL_ENTRY("Y");
                ahp1.setMANUAL_ENTRYIsNull(false);
            }

            if(pp.isMaster()) {
                ahp1.setCONTAINMENT_TYPE_ID(ContainmentTypeCode.MASTER_LABEL.getNumericType());
                ahp1.setPACKAGE_TYPE_ID(PackageTypeCode.Master.getNumericType());
            }
            else {
                ahp1.setCONTAINMENT_TYPE_ID(ContainmentTypeCode.PACKAGE.getNumericType());
                ahp1.setPACKAGE_TYPE_ID(PackageTypeCode.Package.getNumericType());
            }

            ahpList.add(ahp1);

            Iterator itc = pp.getChildPackages().iterator();
            while (itc.hasNext()) {
                ChildPackage cp = (ChildPackage) itc.next();
                if(cp.isPart()) {
                    AdHocPackageDetail ahpDetail = new AdHocPackageDetail();
                    ahpDetail.setPART_NUMBER(cp.getChildPackageId());
                    ahpDetail.setQUANTITY(cp.getPartQuantity());
                    ahpDetail.setQUANTITYIsNull(false);
                    ahpd.add(ahpDetail);
                }
                else {
                    AdHocPackage ahp2 = new AdHocPackage();
                    ahp2.setPARENT_PACKAGE_LABEL(pp.getParentPackageId());
                    ahp2.setPARENT_PACKAGE_LABELIsNull(false);
                    ahp2.setPACKAGE_LABEL(cp.getChildPackageId());
                    ahp2.setPACKAGE_LABELIsNull(false);
                    ahp2.setPACKAGE_PREAMBLE(cp.getPreamble());
                    ahp2.setPACKAGE_PREAMBLEIsNull(false);
                    ahp2.setMANUAL_ENTRY("Y");
                    ahp2.setMANUAL_ENTRYIsNull(false);
                    if(cp.isAsset()) {
                        ahp2.setCONTAINMENT_TYPE_ID(ContainmentTypeCode.ASSET.getNumericType());
                        ahp2.setCONTAINMENT_TYPE_IDIsNull(false);
                        // The container type is the first preambleLength characters of the asset
                        // label. The label must be at least that long, or substring throws.
                        ahp2.setCONTAINER_TYPE(cp.getChildPackageId().substring(0,preambleLength));
                        ahp2.setCONTAINER_TYPEIsNull(false);
                        ahp2.setPACKAGE_TYPE_ID(PackageTypeCode.Asset.getNumericType());
                        ahp2.setPACKAGE_TYPE_IDIsNull(false);
                    }
                    else {
                        ahp2.setCONTAINMENT_TYPE_ID(ContainmentTypeCode.PACKAGE.getNumericType());
                        ahp2.setCONTAINMENT_TYPE_IDIsNull(false);
                        ahp2.setPACKAGE_TYPE_ID(PackageTypeCode.Package.getNumericType());
                        ahp2.setPACKAGE_TYPE_IDIsNull(false);
                    }

                    ahpList.add(ahp2);
                }
            }

            // Set after the children are visited, so the parent's details hold every part found
            // under it, or an empty array when there are none.
            ahp1.setDetails(ahpd.toArray(new AdHocPackageDetail[ahpd.size()]));
        }

        return ahpList;
    }

    // Inserts shipment via endpoint, returns success or error to user
    private class ShipmentLoadTask extends AsyncTask {

        @Override
        protected Object doInBackground(Object[] values) {
            return insertShipment((AdHocShipmentLoadedDoc[]) values);
        }

        @Override
        protected void onPostExecute(Object value) {
            onInsertFinished((FreightLoadingResponse) value);
        }

        protected FreightLoadingResponse insertShipment(AdHocShipmentLoadedDoc... doc) {
            FreightLoadingRequest flr = new FreightLoadingRequest();
            flr.setAdHocShipmentLoadedDoc(doc[0]);
            FreightLoadingResponse response;
            // Any exception becomes a response with error code 1 and the exception text. This way
            // onInsertFinished always gets a response, and a failure shows as an error dialog.
            try {
                response = CrossdockEndpoints.INSTANCE.insertShipment(flr);
            } catch (Exception e) {
                e.printStackTrace();
                response = new FreightLoadingResponse();
                response.setErrorMessage(e.toString());
                response.setErrorCode(1);
            }

            return response;
        }

        protected void onInsertFinished(FreightLoadingResponse fr) {

            DeviceUtils.INSTANCE.crossFadeViews(LoadMgrLoadActivity.this, viewPager, progressBar, false);

            // Any positive error code counts as a failure. The dialog is skipped if the activity
            // is already finishing, because it could not be shown then.
            if(fr.getErrorCode() > 0) {
                if(!isFinishing()) {
                    AlertDialog.Builder au = new AlertDialog.Builder(LoadMgrLoadActivity.this);
                    au.setTitle("Error");
                    au.setMessage("Error for insertShipmentTask\n" + fr.getErrorMessage());
                    au.setPositiveButton("Ok", null);
                    au.show();
                }
            }
            else {
                // Increment the dealer's shipment count
                dealer.setShipmentCount(dealer.getShipmentCount()+1);

                // Set packages as loaded
                for(ParentPackage pp : dealer.getScannedParentLPNs())
                    pp.setLoaded(true);

                // Add scanned items to loaded items
                dealer.getLoadedParentLPNs().addAll(dealer.getScannedParentLPNs());

                // Clear scanned items
                dealer.getScannedParentLPNs().clear();

                pendingLabel = null;
                loadInProgress = false;
                scannedItems.clear();
                reloadNeeded = false;

                // Refreshes only the page that is currently visible, and only if it is a Task, in
                // the same way as the reset handler.
                for(Fragment f : (List<Fragment>) pageFragments){
                    if(f.getUserVisibleHint()) {
                        if (f instanceof Task) ((Task)f).execute2();
                        break;
                    }
                }

                loadSucceeded = true;
                // The spinner on the Load page is refreshed only when that page is on screen.
                if(((Fragment)pageFragments.get(0)).isVisible())
                    ((LoadScanFragment)pageFragments.get(0)).refreshSpinnerEnabled();

                AlertDialog.Builder au = new AlertDialog.Builder(LoadMgrLoadActivity.this);
                au.setTitle("Load Successful");
                au.setMessage("The shipment & containers were loaded successfully!");
                au.setPositiveButton("Ok", null);
                au.show();

                // Saves the trip's pending items after the success dialog. A save failure is only
                // logged and does not undo the load that was already reported.
                try {
                    MobileUtils mu = MobileUtils.INSTANCE;
                    mu.saveDealers(app.getCurrentTrip().getTRIP_INSTANCE_ID(), app.getPendingItems());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Session state is restored before the base class restores its views, so the data those
        // views depend on is already loaded.
        MobileUtils mu = MobileUtils.INSTANCE;
        mu.restoreSession(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The session is written into the same bundle that the base class saves, so
        // onRestoreInstanceState can read it back.
        MobileUtils mu = MobileUtils.INSTANCE;
        mu.saveSession(outState);
        super.onSaveInstanceState(outState);
    }
}
