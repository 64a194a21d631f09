/*
 * Shows a summary of the application's current trip. It fills header text views, builds a list of
 * tracked stops and, when the intent carries them, a list of freight bonds. Each list is shown
 * through a SimpleAdapter on the two-line item layout. The matching ids are stored in the list
 * view's tag, in the same order as the rows. The activity finishes at once when no trip is loaded.
 */
package corp.logistics.matrixmobilescan;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import app.core.DeviceUtils;

import corp.logistics.matrix.domainobjects.MatrixMobileUtils;
import corp.logistics.matrix.domainobjects.Stop;
import corp.logistics.matrixmobilescan.DomainObjects.MBLFreightBond;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class TripDetailsActivity extends AppCompatActivity {

    /**
     * Taken from the application singleton when the activity is constructed, before onCreate.
     */
    MobileScanApplication app;
    /**
     * Read from the "bond" intent extra. It stays null when the extra is absent.
     */
    ArrayList bonds;

    public TripDetailsActivity()
    {
        app = MobileScanApplication.getInstance2();
    }

    /**
     * Adds one map per bond, with a multi-line "info" string, and the bond id at the same index.
     * For example, an in-transit bond shows "In Transit: Yes" and any other bond "No".
     */
    private void buildBondItems(List bondItems, List bondIDs)
    {
        for(Iterator iterator = bonds.iterator(); iterator.hasNext(); ) {
            MBLFreightBond mbf = (MBLFreightBond)iterator.next();
            String inTransit = "No";
            if(mbf.getIN_TRANSIT())
                inTransit = "Yes";
            Map bondMap = new HashMap();
            bondMap.put("info", (new StringBuilder()).append("Bonded Freight:").append(mbf.getFREIGHT_BOND_STATUS_TYPE_CODE()).append("\nBond Number: ").append(mbf.getBOND_ID_NBR()).append("\nIn Transit: ").append(inTransit).append("\nStart Date: ").append(MatrixMobileUtils.stringFromDate(mbf.getSTART_DATE())).append("\nEnd Date: ").append(MatrixMobileUtils.stringFromDate(mbf.getEND_DATE())).toString());
            bondItems.add(bondMap);
            bondIDs.add(Integer.valueOf(mbf.getFREIGHT_BOND_ID()));
        }

    }

    /**
     * Stops whose not-tracked flag equals "y" in any case are skipped. The id list therefore lines
     * up with the shown rows, not with the stop array. For example, with three stops where the
     * second is not tracked, there are two rows holding the ids of stops one and three.
     */
    private void buildStopItems(List stopItems, List stopIDs)
    {
        Stop stops[] = app.getCurrentTrip().getSTOPS();
        int stopCount = stops.length;
        for(int index = 0; index < stopCount; index++) {
            Stop stop = stops[index];
            // The not-tracked value must be non-null, or this call throws.
            if(!stop.getNOT_TRACKED().equalsIgnoreCase("y"))
            {
                String arrivalStatus = "";
                // A status of 7 shows the text for resource 138545, or "Bypassed" when it is not
                // found. Otherwise the actual time is shown if set, and an empty string if not.
                if(stop.getIMC_ARRIVE_STATUS() == 7)
                    arrivalStatus = DeviceUtils.INSTANCE.getTextOrDefault(this, 138545, "Bypassed");
                else
                if(!stop.isACTUAL_ARRV_DATETIMEIsNull())
                    arrivalStatus = MatrixMobileUtils.stringFromDate(stop.getACTUAL_ARRV_DATETIME());
                String departureStatus = "";
                if(stop.getIMC_DEPART_STATUS() == 7)
                    departureStatus = DeviceUtils.INSTANCE.getTextOrDefault(this, 138545, "Bypassed");
                else
                if(!stop.isACTUAL_DEPART_DATETIMEIsNull())
                    departureStatus = MatrixMobileUtils.stringFromDate(stop.getACTUAL_DEPART_DATETIME());
                // The "dest" key fills the first line of the two-line row and "info" the second.
                Map stopMap = new HashMap();
                stopMap.put("dest", stop.getLOCATION_ALIAS());
                stopMap.put("info", (new StringBuilder()).append("Stop Id: ").append(stop.getSTOP_DETAIL_INSTANCE_ID()).append("\nSch A: ").append(MatrixMobileUtils.stringFromDate(stop.getSCHED_ARRV_DATETIME())).append(" - Act A: ").append(arrivalStatus).append("\nSch D: ").append(MatrixMobileUtils.stringFromDate(stop.getSCHED_DEPART_DATETIME())).append(" - Act D: ").append(departureStatus).toString());
                stopIDs.add(Integer.valueOf(stop.getSTOP_DETAIL_INSTANCE_ID()));
                stopItems.add(stopMap);
            }
        }

    }

    /**
     * Expects a non-null current trip, which onCreate checks before calling this.
     */
    private void populateViews()
    {
        ((TextView)findViewById(R.id.trip_id_text)).setText(String.valueOf(app.getCurrentTrip().getTRIP_INSTANCE_ID()));
        ((TextView)findViewById(R.id.start_date_text)).setText(MatrixMobileUtils.stringFromDate(app.getCurrentTrip().getSCHED_START_DATETIME()));
        ((TextView)findViewById(R.id.end_date_text)).setText(MatrixMobileUtils.stringFromDate(app.getCurrentTrip().getSCHED_END_DATETIME()));
        ((TextView)findViewById(R.id.route_text)).setText(app.getCurrentTrip().getROUTE_ID_NUMBER());
        // The conveyance field is set only when the trip has a value, so the layout's default text
        // shows otherwise.
        if(!app.getCurrentTrip().isCONVEYANCE_ID_NUMBERIsNull())
            ((TextView)findViewById(R.id.conveyance_text)).setText(app.getCurrentTrip().getCONVEYANCE_ID_NUMBER());
        ((TextView)findViewById(R.id.driver_text)).setText(app.getCurrentTrip().getROUTE_MGR1_NAME());
        // The stop list is built only when the trip has at least one stop.
        if(app.getCurrentTrip().getSTOPS() != null && app.getCurrentTrip().getSTOPS().length > 0)
        {
            ArrayList stopIDs = new ArrayList();
            ListView lvStops = (ListView)findViewById(R.id.stop_list);
            ArrayList stopItems = new ArrayList();
            buildStopItems(stopItems, stopIDs);
            lvStops.setAdapter(new SimpleAdapter(this, stopItems, android.R.layout.two_line_list_item, new String[] {
                "dest", "info"
            }, new int[] {
                16908308, 16908309
            }));
            // The tag keeps the stop ids in row order, so row i maps to the id at index i.
            lvStops.setTag(stopIDs);
        }
        // The bond list is skipped when the extra was absent or empty.
        if(bonds != null && bonds.size() > 0)
        {
            ArrayList alBonds = new ArrayList();
            ListView listBonds = (ListView)findViewById(R.id.bond_list);
            ArrayList bondItems = new ArrayList();
            buildBondItems(bondItems, alBonds);
            listBonds.setAdapter(new SimpleAdapter(this, bondItems, android.R.layout.two_line_list_item, new String[] {
                "bond", "info"
            }, new int[] {
                16908308, 16908309
            }));
            listBonds.setTag(alBonds);
        }
    }

    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trip_details);
        ActionBar actionBar = getSupportActionBar();
        ((ActionBar)Objects.requireNonNull(actionBar)).setDisplayHomeAsUpEnabled(true);
        // Without a loaded trip the activity closes before any view reads trip data.
        if(app.getCurrentTrip() == null)
        {
            finish();
        } else
        {
            // The extra must be an ArrayList, or the cast throws.
            bonds = (ArrayList)getIntent().getSerializableExtra("bond");
            populateViews();
        }
    }

    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch(item.getItemId())
        {
        default:
            return super.onOptionsItemSelected(item);

        case android.R.id.home:
            // Up is passed to the back dispatcher, so it behaves like a back press and any
            // registered back callbacks run.
            getOnBackPressedDispatcher().onBackPressed();
            break;
        }
        return true;
    }
}
