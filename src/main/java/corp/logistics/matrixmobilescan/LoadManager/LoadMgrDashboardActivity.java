/*
 * Runs the load manager dashboard, whose trip history, current trip, pending dealer list and
 * configuration live on the application singleton shared with the screens it launches. onCreate
 * reloads stored trips into that history when the stored count differs from the in-memory count.
 * onResume lists the history in the trip spinner. Selecting a trip other than the current one
 * makes it current and runs showTripInfo, which sets labels, derives the load-only and auto-load
 * flags, rebuilds and saves the pending dealers and enables the buttons. Load and pack need a
 * loaded trip, and clearing goes through a confirmation dialog handled by ClearTripListener.
 */
package corp.logistics.matrixmobilescan.LoadManager;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import corp.logistics.matrix.domainobjects.Trip;
import corp.logistics.matrix.domainobjects.TripInstanceAttribute;
import corp.logistics.matrixmobilescan.MobileScanApplication;
import corp.logistics.matrixmobilescan.MobileUtils;
import corp.logistics.matrixmobilescan.R;
import corp.logistics.matrixmobilescan.SettingsActivity;
import corp.logistics.matrixmobilescan.TripDetailsActivity;

import java.io.IOException;
import java.util.Calendar;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Objects;

public class LoadMgrDashboardActivity extends AppCompatActivity {
    /**
     * ClearTripListener reads this through getApp, so both classes change the same history and
     * current trip.
     */
    private final MobileScanApplication mobileScanApp = MobileScanApplication.getInstance();

    /**
     * Opens trip details when a trip is current, otherwise the download screen for picking one.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            openTripOrDownload(view);
        }
    };

    // Gives the clear-trip listener access to the application.
    static MobileScanApplication getApp(LoadMgrDashboardActivity activity) {
        return activity.mobileScanApp;
    }

    /**
     * onCreate calls this after setContentView, because findViewById returns null until the layout
     * is inflated.
     */
    private void bindClickListeners() {
        findViewById(R.id.btnTripSelect).setOnClickListener(clickListener);
        findViewById(R.id.btnLoad).setOnClickListener(view -> onLoadClick(view));
        findViewById(R.id.btnPack).setOnClickListener(view -> onPackClick(view));
        findViewById(R.id.btnClearTrip).setOnClickListener(view -> onClearTripClick(view));

    }

    /**
     * Passes only when the history is non-empty and a trip is current. Otherwise it shows an error
     * dialog and returns false, so the callers start no activity.
     */
    private boolean checkTripLoaded() {
        if (mobileScanApp.getHistory().size() == 0 || mobileScanApp.getCurrentTrip() == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Trip Error");
            builder.setMessage("There is no trip loaded. Please select a trip first.");
            builder.setPositiveButton("Ok", null);
            builder.show();
            return false;
        }
        return true;
    }

    private void openTripOrDownload(View view)
    {
        if(mobileScanApp.getCurrentTrip() != null) {
            Intent intent = new Intent(this, TripDetailsActivity.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, LoadMgrDownloadActivity.class);
            startActivity(intent);
        }
    }
    /**
     * The load activity receives the extra "type" with the value "load".
     */
    private  void onLoadClick(View view) {
        if(checkTripLoaded()) {
            Intent intent = new Intent(this, LoadMgrLoadActivity.class);
            intent.putExtra("type", "load");
            startActivity(intent);
        }
    }
    private void onPackClick(View view) {
        if(checkTripLoaded()) {
            startActivity(new Intent(this, LoadMgrPackActivity.class));
        }
    }
    private void onClearTripClick(View view) {

        // This is the Clear Trip button.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Clear Trip");
        // The plural message is used when the history holds more than one trip, because the
        // listener clears the whole history, not just the current trip.
        builder.setMessage(mobileScanApp.getHistory().size() > 1 ?
                "Would you like to clear all the trips?" :
                "Would you like to clear the trip?");

        // The listener runs only for Yes; No closes the dialog and changes nothing.
        builder.setPositiveButton("Yes", new ClearTripListener(this)
        );
        builder.setNegativeButton("No", null);
        builder.show();
    }

    private void showTripInfo(Trip trip)
    {
        ((TextView)findViewById(R.id.lblRoute)).setText(trip.getROUTE_ID_NUMBER());
        ((TextView)findViewById(R.id.lblTrailer)).setText(trip.getCONVEYANCE_ID_NUMBER());
        ((TextView)findViewById(R.id.lblDriver)).setText(trip.getROUTE_MGR1_NAME());

        // With packing allowed, load-only is reset for each trip shown and then turned on only by
        // its attribute type 100015 with code value "Y". Auto-load is reset the same way and
        // turned on only by its attribute type 100016 with code value "Y".
        if( mobileScanApp.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().isALLOW_PACKING() ) {

            // These flags are stored on the shared config response, so they stay set for other
            // screens until the next trip is shown. For example, an attribute of type 100015 with
            // "Y" and none of type 100016 gives load-only true and auto-load false. When packing
            // is not allowed, both flags keep their earlier values.
            mobileScanApp.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().setAllowLoadOnly(false);
            mobileScanApp.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().setAllowAutoLoad(false);

           for(TripInstanceAttribute t : trip.getATTRIBUTES()) {
                if (t.getTRIP_ATTRIBUTE_TYPE_ID() == 100015 ) {
                    if(t.getCODE_VALUE().equals("Y")) {
                        mobileScanApp.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().setAllowLoadOnly(true);
                    }

                }
                if(t.getTRIP_ATTRIBUTE_TYPE_ID() == 100016 ) {
                    if(t.getCODE_VALUE().equals("Y")) {
                        mobileScanApp.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().setAllowAutoLoad(true);
                    }
                }
            }

        }

        // If both flags are true, only a warning is shown and the rest of the method still runs.
        if( mobileScanApp.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().isAllowAutoLoad() &&
            mobileScanApp.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().isAllowLoadOnly()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Invalid Setup");
            builder.setMessage("This route has an invalid setup. (AutoLoad and Load only have been set). Please verify this is correct!");
            builder.setPositiveButton("Ok", null);
            builder.show();
        }

        if(mobileScanApp.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().isAllowLoadOnly()) {
            findViewById(R.id.btnPack).setEnabled(false);
        }

        // The pending list is rebuilt from scratch each time a trip is shown, so dealers from an
        // earlier selection never remain.
        mobileScanApp.getPendingItems().clear();

        // Add the dealers to the pending list. If we have 1 or less trips
        // we will not want to show multiple trips
        boolean showMultipleTrips = mobileScanApp.getHistory().size() > 1;
           // Loops over every trip in the history, not only the one shown, so the pending list
           // holds dealer stops from all loaded trips. With two trips, a stop aliased "D1" on
           // route "R7" becomes "D1 - R7"; with one trip it stays "D1". Only stops of entity type
           // 100016 are kept.
           for(Trip t : mobileScanApp.getHistory()) {
               for (corp.logistics.matrix.domainobjects.Stop s : t.getSTOPS()) {
                   if (s.getENTITY_TYPE_ID() == 100016) { // Dealer Type Code
                       corp.logistics.matrixmobilescan.DomainObjects.Dealer dealer = new corp.logistics.matrixmobilescan.DomainObjects.Dealer();

                       if(showMultipleTrips) {
                           dealer.setDealerAlias(s.getLOCATION_ALIAS() + " - " + t.getROUTE_ID_NUMBER());
                       } else {
                           dealer.setDealerAlias(s.getLOCATION_ALIAS());
                       }

                       dealer.setStopDetailInstanceId(s.getSTOP_DETAIL_INSTANCE_ID());
                       dealer.setDeliveryDateTime(s.getSCHED_ARRV_DATETIME());
                       mobileScanApp.getPendingItems().add(dealer);
                   }
               }
           }

        // With no dealers, packing and loading are disabled, but clearing stays enabled so the
        // trip can still be removed.
        if(mobileScanApp.getPendingItems().size() == 0) {
            findViewById(R.id.btnClearTrip).setEnabled(true);
            findViewById(R.id.btnPack).setEnabled(false);
            findViewById(R.id.btnLoad).setEnabled(false);

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("No Dealers Found");
            builder.setMessage("No valid dealers found on this trip!  You will not be able to load or complete!");
            builder.setPositiveButton("Ok", null);
            builder.show();

        } else {
            findViewById(R.id.btnClearTrip).setEnabled(true);
            findViewById(R.id.btnPack).setEnabled(!mobileScanApp.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().isAllowLoadOnly());
            findViewById(R.id.btnLoad).setEnabled(true);


            // All saved dealers are cleared and the pending list is stored under the current
            // trip's instance id. Any failure is printed and ignored, and the buttons stay
            // enabled.
            try {
                MobileUtils.INSTANCE.clearDealers();
                MobileUtils.INSTANCE.saveDealers(mobileScanApp.getCurrentTrip().getTRIP_INSTANCE_ID(), mobileScanApp.getPendingItems());
            } catch (Exception ex) {
                ex.printStackTrace();
            }

                // The reverse happens after saving, so the stored list keeps the built order and
                // only the in-memory list is reversed.
                if (mobileScanApp.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().isREVERSE_DEALERS()) {
                    Collections.reverse(mobileScanApp.getPendingItems());
                }

            // Check the Date Times

            java.util.Calendar futureCal = new GregorianCalendar();
            java.util.Calendar pastCal = new GregorianCalendar();

            // We initialize both with a current date.
            futureCal.setTime(new java.util.Date());
            pastCal.setTime(new java.util.Date());

            // Builds a window from three months before to three months after the current device
            // time, for comparison with the trip's scheduled start. Calendar.add clamps the day
            // when the target month is shorter.
            futureCal.add(Calendar.MONTH, 3);
            pastCal.add(Calendar.MONTH, -3);

            // Warn when the trip start is more than 3 months away from the device date.
            if(trip.getSCHED_START_DATETIME().after(futureCal.getTime()) ||
                    trip.getSCHED_START_DATETIME().before(pastCal.getTime()) ) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Date/Time Error");
                builder.setMessage("The date/time difference between your device and this trip is greater than 3 months.  Verify the date/time on your device.");
                builder.setPositiveButton("Ok", null);
                builder.show();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_load_mgr_dashboard);

        Objects.requireNonNull(getSupportActionBar()).setTitle( "Load Manager" );

        bindClickListeners();

        // Any load or parse error is printed, and the screen opens with whatever history was built
        // up to that point.
        try {

            // Reload the saved trips when they differ from the ones in memory.
            List<String> dealers = MobileUtils.INSTANCE.listTripIds();
            int tripId = 0;
            // Only the counts are compared, so a stored set of the same size but with different
            // ids does not trigger a reload.
            if (mobileScanApp.getHistory().size() != dealers.size()) {

                mobileScanApp.getHistory().clear();

                // With a single stored trip, its saved dealers are added to the pending list and
                // the trip to the history. The current trip is then set to null, so the spinner
                // listener treats whichever trip is selected as new and shows it. Each id goes
                // through Integer.parseInt, and a non-numeric id throws into the catch below.
                if (dealers.size() == 1) {
                    tripId = Integer.parseInt(dealers.get(0));
                    mobileScanApp.getPendingItems().addAll(corp.logistics.matrixmobilescan.MobileUtils.INSTANCE.loadDealers(tripId));
                    mobileScanApp.getHistory().add(corp.logistics.matrixmobilescan.MobileUtils.INSTANCE.loadTrip(tripId));
                    mobileScanApp.setCurrentTrip(null);
                } else {
                    // With several stored trips, only the trips are loaded; no saved dealers are
                    // added here.
                    for (String s : dealers) {
                        mobileScanApp.getHistory().add(corp.logistics.matrixmobilescan.MobileUtils.INSTANCE.loadTrip(Integer.parseInt(s)));
                    }
                }
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.options_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_settings) {
            Intent settingsIntent = new Intent(this, SettingsActivity.class);
            startActivity(settingsIntent);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedState) {
        // The session is restored before the superclass restores the saved view state.
        MobileUtils.INSTANCE.restoreSession(savedState);
        super.onRestoreInstanceState( savedState );
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        //Add Items to Trip Spinner
        if(mobileScanApp.getHistory().size() > 0) {

        int historyindex = 0;

        // The spinner lists trip instance ids in history order. historyindex finds the current
        // trip by reference, not by id, and stays 0 when none matches.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item);

        for (int i = 0; i < mobileScanApp.getHistory().size(); i++) {
            Trip trip = mobileScanApp.getHistory().get(i);
            adapter.add(String.valueOf(trip.getTRIP_INSTANCE_ID()));
            if(mobileScanApp.getHistory().get(i) == mobileScanApp.getCurrentTrip()) {
                historyindex = i;
            }
        }

            Spinner spinner = findViewById(R.id.spinnerTripHist);

            spinner.setAdapter(adapter);
            spinner.setSelection(historyindex);

            // A new listener and adapter are set on each resume, so the spinner always reflects
            // the history as it stands then.
            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view,
                                       int position, long id) {

                // Compares by trip instance id, so selecting the trip that is already current does
                // not rerun showTripInfo, which would rebuild the pending list and save the
                // dealers again.
                if (mobileScanApp.getCurrentTrip() == null || mobileScanApp.getCurrentTrip().getTRIP_INSTANCE_ID() != mobileScanApp.getHistory().get(position).getTRIP_INSTANCE_ID()) {
                        mobileScanApp.setCurrentTrip(mobileScanApp.getHistory().get(position));
                        showTripInfo(mobileScanApp.getCurrentTrip());
                    }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        ((Button)findViewById(R.id.btnTripSelect)).setText("Trip Details");
        } else if(mobileScanApp.getHistory().size() == 0) {
            // With an empty history, the action buttons are disabled and the spinner and select
            // button text are left as they are.
            findViewById(R.id.btnClearTrip).setEnabled(false);
            findViewById(R.id.btnPack).setEnabled(false);
            findViewById(R.id.btnLoad).setEnabled(false);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle savedState) {
        // The session is saved before the superclass writes its own state into the same bundle.
        MobileUtils.INSTANCE.saveSession(savedState);
        super.onSaveInstanceState(savedState);
    }
}
