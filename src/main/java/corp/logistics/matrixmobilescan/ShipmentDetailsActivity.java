/*
 * Shows one shipment of the current trip in a four-page ViewPager with info, references, services
 * and instructions pages. The shipment id comes from an intent extra. The matching Shipment and
 * ShipmentEx are found in the application's current trip and kept in fields that the page
 * fragments can read through the getters.
 */
package corp.logistics.matrixmobilescan;

import androidx.appcompat.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import corp.logistics.matrix.domainobjects.Shipment;
import corp.logistics.matrix.domainobjects.ShipmentEx;

public class ShipmentDetailsActivity extends AppCompatActivity {
    /**
     * The intent extra key for the shipment id. A missing extra gives 0.
     */
    public static String shipmentIdKey = "ShipmentId";

    private Shipment shipment;
    private ShipmentEx shipmentEx;

    public class DetailsPagerAdapter extends FragmentPagerAdapter {

        /**
         * FragmentPagerAdapter keeps the created fragments, so getItem runs once per page while
         * the manager holds them.
         */
        public DetailsPagerAdapter(FragmentManager supportFragmentManager) {
            super(supportFragmentManager);
        }

        @Override
        public int getCount() {
            return 4;
        }

        @Override
        public Fragment getItem(int position) {
            // Positions outside 0 to 3 give null; getCount keeps the pager within that range.
            Fragment itemAtPosition = null;
            switch(position){
                case 0:
                    itemAtPosition = new ShipmentInfoFragment();
                    break;
                case 1:
                    itemAtPosition = new ShipmentReferencesFragment();
                    break;
                case 2:
                    itemAtPosition = new ShipmentServicesFragment();
                    break;
                case 3:
                    itemAtPosition = new ShipmentInstructionsFragment();
                    break;
            }
            return itemAtPosition;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The titles follow the same order as the fragments in getItem.
            String pageTitle = null;
            switch(position){
                case 0:
                    pageTitle =  "Details";
                    break;
                case 1:
                    pageTitle = "References";
                    break;
                case 2:
                    pageTitle = "Services";
                    break;
                case 3:
                    pageTitle = "Instructions";
                    break;
            }

            return pageTitle;
        }
    }

    /**
     * Stays null when no delivery shipment on the first stop has the requested id.
     */
    public Shipment getShipment()
    {
        return shipment;
    }

    public ShipmentEx getShipmentEx() { return shipmentEx; }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shipment_details);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        final DetailsPagerAdapter pageAdapter = new ShipmentDetailsActivity.DetailsPagerAdapter(getSupportFragmentManager());
        ViewPager viewPager = (ViewPager)findViewById(R.id.view_pager);
        Intent intent = getIntent();
        int shipmentId = intent.getIntExtra(shipmentIdKey, 0);
        MobileScanApplication application = MobileScanApplication.getInstance2();

        // Only the first stop's delivery shipments are searched, and the first match wins. The
        // trip and its stops must be non-null, or this loop throws.
        for (Shipment shipment : application.getCurrentTrip().getSTOPS()[0].getDELIVERY_SHIPMENTS()) {
            if (shipment.getEM_SHIPMENT_ID() == shipmentId) {
                this.shipment = shipment;
                break;
            }
        }

        // Searched separately from the shipment list, so one of the two fields can be found while
        // the other stays null.
        for (ShipmentEx shipmentEx : application.getCurrentTrip().getSHIPMENT_EX()) {
            if (shipmentEx.getEM_SHIPMENT_ID() == shipmentId) {
                this.shipmentEx = shipmentEx;
                break;
            }
        }

        // The adapter is set after both lookups, so fragments that read the fields through the
        // getters see the lookup results.
        viewPager.setAdapter(pageAdapter);
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_shipment_details, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // The settings item is consumed without any action.
            return true;
        }
        if (id == android.R.id.home) {
            // Up closes this activity and returns to whatever started it.
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
