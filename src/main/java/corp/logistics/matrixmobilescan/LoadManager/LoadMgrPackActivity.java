/*
 * Drives packing and upload of scanned packages for one dealer, shown as three tabs: a scan page,
 * a details page and a summary page. The dealer must be set through setDealer before either button
 * is pressed, since both listeners read the dealer's scanned parent list. Reset clears the scanned
 * state and refreshes the visible tab. Upload flattens the scanned parents into ad hoc packages
 * and sends them off the UI thread with UploadTask. A successful upload clears the same state as
 * reset.
 */
package corp.logistics.matrixmobilescan.LoadManager;

import android.app.Fragment;
import android.app.FragmentManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import app.core.DeviceUtils;
import app.core.ScanActivity;

import com.google.android.material.tabs.TabLayout;

import corp.logistics.matrix.domainobjects.ContainmentTypeCode;
import corp.logistics.matrix.domainobjects.MatrixMobileUtils;
import corp.logistics.matrixmobilescan.DomainObjects.AdHocPackage;
import corp.logistics.matrixmobilescan.DomainObjects.AdHocPackageDetail;
import corp.logistics.matrixmobilescan.DomainObjects.ChildPackage;
import corp.logistics.matrixmobilescan.DomainObjects.Dealer;
import corp.logistics.matrixmobilescan.DomainObjects.FreightStagingDoc;
import corp.logistics.matrixmobilescan.DomainObjects.FreightStagingRequest;
import corp.logistics.matrixmobilescan.DomainObjects.FreightStagingResponse;
import corp.logistics.matrixmobilescan.DomainObjects.ParentPackage;
import corp.logistics.matrixmobilescan.MobileScanApplication;
import corp.logistics.matrixmobilescan.R;
import corp.logistics.matrixmobilescan.Task;
import corp.logistics.matrixmobilescan.CrossdockEndpoints;

import app.loadpack.LoadPackFragment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LoadMgrPackActivity extends ScanActivity {
    /**
     * Created once in the constructor and emptied in place by reset and by a successful upload, so
     * callers of getPackages keep holding the same list.
     */
    private final List packages;
    private ViewPager viewPager;
    private Dealer dealer;
    /**
     * Serves as page 0 of the pager and also receives scan errors while it is visible.
     */
    private LoadPackFragment packFragment;
    private corp.logistics.matrixmobilescan.LoadManager.LoadMgrPackActivity.PackPagerAdapter pagerAdapter;
    private ProgressBar progressBar;
    private String selectedLabel;
    private boolean busy;

    //region init
    public LoadMgrPackActivity() {
        this.packages = new ArrayList<>();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_load_mgr_pack);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The adapter gets the framework FragmentManager because PackPagerAdapter extends the
        // legacy FragmentPagerAdapter, which works with android.app.Fragment pages.
        pagerAdapter = new LoadMgrPackActivity.PackPagerAdapter(getFragmentManager());
        viewPager = findViewById(R.id.container);
        viewPager.setAdapter(pagerAdapter);
        TabLayout tabLayout = findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
        findViewById(R.id.btn_reset).setOnClickListener(resetListener);
        findViewById(R.id.btn_upload).setOnClickListener(uploadListener);
        // Page 0 is served from this field, so it must be assigned before the pager first asks the
        // adapter for its items.
        packFragment = new LoadPackFragment();
        progressBar = findViewById(R.id.progress_bar);
    }
    //endregion

    //region scanning handling
    @Override
    protected void showScanError(String error){
        // While the scan page is visible, the error text goes to it through its barcode callback
        // so it appears there; otherwise the base activity shows it.
        if(packFragment.getUserVisibleHint()){
            packFragment.onBarcodeScanned(error);
            return;
        }else
            super.showScanError(error);
    }
    //endregion

    //region getters setters
    public String getSelectedLabel(){return selectedLabel;}
    public boolean getBusy(){return busy;}

    public List getPackages(){
        return packages;
    }
    public Dealer getDealer() {return dealer;}

    public void setDealer(Dealer dealer) {this.dealer = dealer;}
    public void setSelectedLabel(String selectedLabel) {this.selectedLabel = selectedLabel;}
    public void setBusy(boolean busy){this.busy=busy;}
    //endregion

    //region button listeners
    private View.OnClickListener resetListener = new View.OnClickListener() {
        public void onClick(View v) {
            // With nothing scanned there is nothing to reset, so no confirmation dialog is shown.
            if(getDealer().getScannedParentLPNs().size() == 0)
                return;
            AlertDialog.Builder adb = new AlertDialog.Builder(LoadMgrPackActivity.this);
            adb.setTitle("Reset Scans");
            adb.setMessage("Are you sure you want to reset all scans for this dealer?");
            adb.setNegativeButton("No", null);
            adb.setPositiveButton("Yes", (dialog, which) -> {
                List<ParentPackage> parentPackages = getDealer().getScannedParentLPNs();
                // The dealer's own list is cleared in place, so every holder of that list sees it
                // empty.
                parentPackages.clear();
                setSelectedLabel(null);
                getPackages().clear();
                setBusy(false);
                // refresh the page that is currently shown
                for (int i = 0; i < pagerAdapter.getCount(); i++) {
                    if (i == viewPager.getCurrentItem()) {
                        ((Task) pagerAdapter.instantiateItem(viewPager, i)).execute2();
                        pagerAdapter.finishUpdate(viewPager);
                        break;
                    }
                }
            });
            adb.show();
        }
    };
    private View.OnClickListener uploadListener = new View.OnClickListener() {
        public void onClick(View v) {
            MobileScanApplication app = MobileScanApplication.getInstance2();
            List<ParentPackage> packages = getDealer().getScannedParentLPNs();
            // The configured preamble length is used to cut the container type off the front of
            // asset labels during conversion.
            List<AdHocPackage> adHocPackages = toAdHocPackages(packages, app.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getCONTAINER_PREAMBLE_LENGTH());
            FreightStagingDoc fsdDoc = new FreightStagingDoc();
            fsdDoc.setAUTHOR(app.getUserName());
            fsdDoc.setAUTHORIsNull(false);
            fsdDoc.setFREIGHT_STAGING_DELIVERY_ID(getDealer().getFreightStagingDeliveryId());
            fsdDoc.setHANDHELD_EQUIPMENT_ID(MatrixMobileUtils.getDeviceId());
            fsdDoc.setHANDHELD_EQUIPMENT_IDIsNull(false);
            AdHocPackage[] adhocs = new AdHocPackage[adHocPackages.size()];
            adhocs = adHocPackages.toArray(adhocs);
            fsdDoc.setPackages(adhocs);
            // Hides the pager behind the progress bar and disables the buttons so no second upload
            // or reset can start while the request runs. showResult undoes both.
            DeviceUtils.INSTANCE.crossFadeViews(LoadMgrPackActivity.this, viewPager, progressBar, true);
            findViewById(R.id.btn_container).setEnabled(false);
            findViewById(R.id.btn_reset).setEnabled(false);
            findViewById(R.id.btn_upload).setEnabled(false);
            // Only the first element of this array is sent by sendDocument.
            new UploadTask().execute(new FreightStagingDoc[]{fsdDoc});
        }
    };
//endregion

    //region Support Methods
    private List toAdHocPackages(List packages, int containerTypePreambleLength) {
        List adHocPackages = new ArrayList();
        ParentPackage parentPackage;
        Iterator iterator = packages.iterator();
        while (iterator.hasNext()) {
            parentPackage = (ParentPackage) iterator.next();
            AdHocPackage adHocPackage = new AdHocPackage();
            List adHocPackageDetails = new ArrayList();
            adHocPackage.setPACKAGE_LABEL(parentPackage.getParentPackageId());
            adHocPackage.setPACKAGE_LABELIsNull(false);
            adHocPackage.setPACKAGE_PREAMBLE(parentPackage.getPreamble());
            adHocPackage.setPACKAGE_PREAMBLEIsNull(false);
            // A master parent is sent as MASTER_LABEL; any other parent is sent as PACKAGE.
            if (parentPackage.isMaster()) {
                adHocPackage.setCONTAINMENT_TYPE_ID(ContainmentTypeCode.MASTER_LABEL.getNumericType());
                adHocPackage.setCONTAINMENT_TYPE_IDIsNull(false);
            } else {
                adHocPackage.setCONTAINMENT_TYPE_ID(ContainmentTypeCode.PACKAGE.getNumericType());
                adHocPackage.setCONTAINMENT_TYPE_IDIsNull(false);
            }
            // The parent is added before its children are read; its details are attached after the
            // child loop through the same reference.
            adHocPackages.add(adHocPackage);
            Iterator iterator2 = parentPackage.getChildPackages().iterator();
            while (iterator2.hasNext()) {
                ChildPackage childPackage = (ChildPackage) iterator2.next();

                if (childPackage.isPart()) {
                    AdHocPackageDetail adHocPackageDetail = new AdHocPackageDetail();
                    adHocPackageDetail.setPART_NUMBER(childPackage.getChildPackageId());
                    adHocPackageDetail.setQUANTITY(childPackage.getPartQuantity());
                    adHocPackageDetail.setQUANTITYIsNull(false);
                    adHocPackageDetails.add(adHocPackageDetail);
                } else {
                    AdHocPackage package2 = new AdHocPackage();
                    // Links the child to its parent by label, since the child is sent as a
                    // separate entry in the flat list.
                    package2.setPARENT_PACKAGE_LABEL(parentPackage.getParentPackageId());
                    package2.setPARENT_PACKAGE_LABELIsNull(false);
                    package2.setPACKAGE_LABEL(childPackage.getChildPackageId());
                    package2.setPACKAGE_LABELIsNull(false);
                    package2.setPACKAGE_PREAMBLE(childPackage.getPreamble());
                    package2.setPACKAGE_PREAMBLEIsNull(false);
                    if (childPackage.isAsset()) {
                        package2.setCONTAINMENT_TYPE_ID(ContainmentTypeCode.ASSET.getNumericType());
                        package2.setCONTAINMENT_TYPE_IDIsNull(false);
                        // The container type is the first containerTypePreambleLength characters
                        // of the asset label. With a length of 3, "ABC12345" gives "ABC". A label
                        // shorter than that length throws StringIndexOutOfBoundsException.
                        package2.setCONTAINER_TYPE(childPackage.getChildPackageId().substring(0, containerTypePreambleLength));
                        package2.setCONTAINER_TYPEIsNull(false);
                    } else {
                        package2.setCONTAINMENT_TYPE_ID(ContainmentTypeCode.PACKAGE.getNumericType());
                    }
                    adHocPackages.add(package2);
                }
            }
            // When a parent has no part children, its details are an empty array.
            adHocPackage.setDetails((AdHocPackageDetail[]) adHocPackageDetails.toArray(new AdHocPackageDetail[adHocPackageDetails.size()]));
        }
        return adHocPackages;
    }
    //endregion

    //region View Pager Adapter
    public class PackPagerAdapter extends androidx.legacy.app.FragmentPagerAdapter {
        public PackPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // The legacy FragmentPagerAdapter calls getItem only when no fragment exists yet for a
            // position, so pages 1 and 2 are created once and then reused. Page 0 always reuses
            // the activity's field.
            switch (position) {
                case 0:
                    return packFragment;
                case 1:
                    return PackingFragment.newInstance(PackingFragment.DisplayType.Details);
                case 2:
                    return PackingFragment.newInstance(PackingFragment.DisplayType.Summary);
            }
            // Only reached for a position outside 0–2, which getCount never offers.
            return null;
        }

        @Override
        public int getCount() {
            return 3;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return "Pack";
                case 1:
                    return "Details";
                case 2:
                    return "Summary";
            }
            return null;
        }
    }
    //endregion

    //region UploadTask
    private class UploadTask extends AsyncTask {
        @Override
        protected FreightStagingResponse doInBackground(Object[] objArr) {
            return sendDocument((FreightStagingDoc[]) objArr);
        }

        @Override
        protected void onPostExecute(Object result) {
            // Runs on the UI thread after doInBackground, so showResult may touch views.
            showResult((FreightStagingResponse) result);
        }

        protected FreightStagingResponse sendDocument(FreightStagingDoc... docs) {
            FreightStagingRequest request = new FreightStagingRequest();
            FreightStagingResponse response;
            request.setFreightStagingDoc(docs[0]);
            // A failure in the endpoint call becomes a response with error code 1 and the
            // exception text, so showResult reports it through the same error dialog as a server
            // error.
            try {
                response = CrossdockEndpoints.INSTANCE.insertFreightStaging(request);
            } catch (Exception e) {
                e.printStackTrace();
                response = new FreightStagingResponse();
                response.setErrorMessage(e.toString());
                response.setErrorCode(1);
            }
            return response;
        }

        protected void showResult(FreightStagingResponse response) {
            DeviceUtils.INSTANCE.crossFadeViews(LoadMgrPackActivity.this, viewPager, progressBar, false);
            findViewById(R.id.btn_container).setEnabled(true);
            findViewById(R.id.btn_reset).setEnabled(true);
            findViewById(R.id.btn_upload).setEnabled(true);
            // An error code above zero counts as failure. In that case the scans are kept so the
            // user can try the upload again.
            if (response.getErrorCode() > 0) {
                AlertDialog.Builder adb = new AlertDialog.Builder(LoadMgrPackActivity.this);
                adb.setTitle("Error");
                adb.setMessage("Error for insertFreightStaging\n" + response.getErrorMessage());
                adb.setPositiveButton("Ok", null);
                adb.show();
                return;
            } else {
                AlertDialog.Builder adb = new AlertDialog.Builder(LoadMgrPackActivity.this);
                adb.setTitle("Upload Success");
                adb.setMessage("Packages successfully uploaded.");
                adb.setPositiveButton("Ok", null);
                adb.show();
                // After a successful upload, the same state as reset is cleared, without asking
                // for confirmation.
                List<ParentPackage> packages = getDealer().getScannedParentLPNs();
                packages.clear();
                setSelectedLabel(null);
                getPackages().clear();
                setBusy(false);
                // refresh the page that is currently shown
                for (int i = 0; i < pagerAdapter.getCount(); i++) {
                    // The current page is refreshed in the same way as on reset, so it no longer
                    // shows the uploaded scans.
                    if (i == viewPager.getCurrentItem()) {
                        ((Task) pagerAdapter.instantiateItem(viewPager, i)).execute2();
                        pagerAdapter.finishUpdate(viewPager);
                        break;
                    }
                }
            }
        }
    }
    //endregion
}
