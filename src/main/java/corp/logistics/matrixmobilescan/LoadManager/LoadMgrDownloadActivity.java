/*
 * Lets a user look up trips by one of five criteria, typed or scanned, and download the chosen
 * ones into the app's history before closing. A search builds a GetTripRequest in onSearchClick
 * and runs TripSearchTask, which calls the endpoint matching the filled field and fills the trip
 * list. Tapping a row either toggles it in selectedTripIds (master route mode) or saves a trip
 * that already has stops. For a trip without stops, or for every selected trip when the floating
 * button is pressed, a TripFetchTask is started. pendingFetches counts started fetches so the
 * activity closes only when the last one has come back with a trip.
 */
package corp.logistics.matrixmobilescan.LoadManager;

import android.app.DatePickerDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import app.core.DeviceUtils;
import app.core.ScanActivity;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import corp.logistics.matrix.domainobjects.GetTripRequest;
import corp.logistics.matrix.domainobjects.GetTripResponse;
import corp.logistics.matrix.domainobjects.Trip;
import corp.logistics.matrixmobilescan.CrossdockEndpoints;
import corp.logistics.matrixmobilescan.MobileScanApplication;
import corp.logistics.matrixmobilescan.MobileUtils;
import corp.logistics.matrixmobilescan.R;
import androidx.core.content.ContextCompat;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class LoadMgrDownloadActivity extends ScanActivity {
    /**
     * Application singleton, taken in the constructor; it supplies business unit, customer id,
     * locale, trip history and config for every request built here.
     */
    MobileScanApplication app;
    /**
     * Trip ids kept as the digit text cut from the row label, toggled only in master route mode;
     * the adapter reads it to highlight rows and onFindTripsClick fetches each entry.
     */
    private final ArrayList<String> selectedTripIds;
    /**
     * Fetches started and not yet delivered; raised on the UI thread before each execute and
     * lowered in onPostExecute, also on the UI thread.
     */
    private int pendingFetches;

    /*
     * searches trips by the selected criterion and lists the results
     * */
    private class TripSearchTask extends AsyncTask {

        /**
         * Picks the endpoint from the first non-empty field in a fixed order: location alias,
         * route, conveyance, trip id above zero, master route. onSearchClick fills only one of
         * them, matching the spinner position. No field set yields null, which showTrips shows as
         * "no trips".
         */
        protected GetTripResponse queryTrips(GetTripRequest... params) {
            GetTripResponse response;
            try {
                GetTripRequest request = params[0];

                if (request.getLOCATION_ALIAS() != null && !request.getLOCATION_ALIAS().isEmpty()) {
                    response = CrossdockEndpoints.INSTANCE.getTripsByLocationAndDate(request);
                } else if (request.getROUTE_ID_NUMBER() != null && !request.getROUTE_ID_NUMBER().isEmpty()) {
                    response = CrossdockEndpoints.INSTANCE.getTripsByRouteAndDate(request);
                } else if (request.getCONVEYANCE_ID_NUMBER() != null && !request.getCONVEYANCE_ID_NUMBER().isEmpty()) {
                    response = CrossdockEndpoints.INSTANCE.getTripsByConveyanceIdAndDate(request);
                } else if (request.getTRIP_INSTANCE_ID() > 0) {
                    response = CrossdockEndpoints.INSTANCE.getTripById(request);
                } else if (request.getMASTER_ROUTE_ID_NBR() != null && !request.getMASTER_ROUTE_ID_NBR().isEmpty()) {
                    response = CrossdockEndpoints.INSTANCE.getTripsByMasterRouteAndDate(request);
                } else
                    response = null;
            } catch (Exception ex) {
                ex.printStackTrace();
                // Any endpoint exception becomes a response with error code 1 and the exception
                // text, so showTrips shows it as an error dialog.
                response = new GetTripResponse();
                response.setErrorMessage(ex.toString());
                response.setErrorCode(1);
            }
            return response;
        }

        /**
         * Runs on the UI thread after the search and hides the progress bar in every case: null
         * means no trips, a positive error code opens a dialog, otherwise rows are built or the
         * no-trips text is shown.
         */
        protected void showTrips(GetTripResponse response) {
            ListView lv = (ListView) findViewById(R.id.tripList);
            findViewById(R.id.progressTripsBar).setVisibility(View.INVISIBLE);
            if (response == null) {
                findViewById(R.id.noTripsText).setVisibility(View.VISIBLE);
            } else if (response.getErrorCode() > 0) {
                // A dialog is not shown if the activity is already closing, since its window would
                // be gone.
                if (!isFinishing()) {
                    androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(LoadMgrDownloadActivity.this);
                    builder.setTitle("Error");
                    builder.setMessage(response.getErrorMessage());
                    builder.setPositiveButton("Ok", null);
                    builder.show();
                }
            } else {
                final Trip[] trips = response.getTrips();
                // An array whose first element is null is treated like an empty result.
                if (trips != null && response.getTrips().length > 0 && response.getTrips()[0] != null) {
                    List<Map<String, String>> tripsFmt = new ArrayList<>();
                    for (Trip trip : response.getTrips()) {
                        Map<String, String> item = new HashMap<>();
                        // The "Trip Id: " prefix matters: the click handler and the adapter
                        // recover the id by cutting two characters past the colon, so "Trip Id:
                        // 4711" becomes "4711".
                        item.put("tripId", "Trip Id: " + String.valueOf(trip.getTRIP_INSTANCE_ID()));
                        item.put("detail", String.format("Route: %s\nBegin: %s\nEnd: %s", trip.getROUTE_ID_NUMBER(), trip.getSCHED_START_DATETIME(), trip.getSCHED_END_DATETIME()));
                        tripsFmt.add(item);
                    }

                    TripListAdapter adapter = new TripListAdapter(LoadMgrDownloadActivity.this, R.layout.selection_list_item, tripsFmt);

                    lv.setAdapter(adapter);

                    lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            //get the trip associated with this position
                            String tripIdTxt = ((TextView) view.findViewById(R.id.tripId)).getText().toString();
                            // Reads the id back from the row label rather than from position, e.g.
                            // "Trip Id: 4711" gives "4711" and then 4711.
                            tripIdTxt = tripIdTxt.substring(tripIdTxt.indexOf(":") + 2);
                            int tripId = Integer.parseInt(tripIdTxt);
                            Spinner mSearchSelect = (Spinner) findViewById(R.id.searchSelect);
                            // master route search allows selecting several trips
                            if (mSearchSelect.getSelectedItemPosition() == 4) {
                                // Toggle: remove returns false when the id is absent, so a first
                                // tap adds it and a second tap on the same row removes it; the
                                // list is redrawn to update highlighting.
                                if (!selectedTripIds.remove(tripIdTxt))
                                    selectedTripIds.add(tripIdTxt);
                                ((TripListAdapter) ((ListView) parent).getAdapter()).notifyDataSetChanged();
                            } else {

                                // The Trip array stored as the list's tag maps the tapped id back
                                // to its Trip object.
                                Trip[] trips1 = (Trip[]) ((ListView) parent).getTag();
                                for (Trip trip : trips1) {
                                    if (trip.getTRIP_INSTANCE_ID() == tripId) {
                                        // A trip without stops is fetched again by id;
                                        // TripFetchTask then stores it and closes the activity.
                                        if (trip.getSTOPS() == null) {
                                            GetTripRequest request = new GetTripRequest();
                                            request.setBUSINESS_UNIT_ID(app.getUser().getSelectedBU().getBUSINESS_UNIT_ID());
                                            request.setCUSTOMER_ID(app.getCustomerId());
                                            request.setLCID(app.getUser().getLocale());
                                            request.setTRIP_INSTANCE_ID(trip.getTRIP_INSTANCE_ID());

                                            // Counted before execute so that onTripFetched sees a
                                            // non-zero count until its own decrement.
                                            pendingFetches++;
                                            new TripFetchTask().execute(new GetTripRequest[]{request});
                                        } else {
                                            // A trip that already has stops is stored at once:
                                            // added to history, saved under its id, and the
                                            // activity is closed without a network call.
                                            app.getHistory().add(trip);
                                            app.setCurrentTrip(null);
                                            try {
                                                MobileUtils.INSTANCE.saveTrip(trip.getTRIP_INSTANCE_ID(), trip);
                                            } catch (Exception ex) {
                                                ex.printStackTrace();
                                            }

                                            finish();
                                        }
                                        break;
                                    }
                                }
                            }
                        }

                    });

                    // Set after the listener is attached, which is fine because the listener reads
                    // the tag only when a row is tapped.
                    lv.setTag(response.getTrips());

                    findViewById(R.id.noTripsText).setVisibility(View.INVISIBLE);
                } else {
                    findViewById(R.id.noTripsText).setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        protected Object doInBackground(Object[] args) {
            // execute receives a single GetTripRequest array, which the varargs call passes
            // through unchanged, so this cast holds.
            return queryTrips((GetTripRequest[]) args);
        }

        @Override
        protected void onPostExecute(Object response) {
            showTrips((GetTripResponse) response);
        }

        @Override
        protected void onPreExecute() {
            findViewById(R.id.progressTripsBar).setVisibility(View.VISIBLE);
        }
    }

    private class TripFetchTask extends AsyncTask {
        /**
         * Always asks the by-id endpoint; failures become an error response with code 1 and the
         * exception text, as in the search task.
         */
        protected GetTripResponse fetchTrip(GetTripRequest... params) {
            GetTripResponse response;
            try {
                GetTripRequest request = params[0];

                response = CrossdockEndpoints.INSTANCE.getTripById(request);
            } catch (Exception ex) {
                ex.printStackTrace();
                response = new GetTripResponse();
                response.setErrorMessage(ex.toString());
                response.setErrorCode(1);
            }
            return response;
        }

        /**
         * Decrements first, so every delivered fetch, failed or not, is taken off the count; only
         * a successful result with a trip reaches the finishing check below.
         */
        protected void onTripFetched(GetTripResponse response) {
            pendingFetches--;
            if (response.getErrorCode() > 0) {
                if (!isFinishing()) {
                    androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(LoadMgrDownloadActivity.this);
                    builder.setTitle("Error");
                    builder.setMessage(response.getErrorMessage());
                    builder.setPositiveButton("Ok", null);
                    builder.show();
                }
            } else {
                if (response.getTrips().length > 0 && response.getTrips()[0] != null) {
                    app.getHistory().add(response.getTrips()[0]);
                    try {
                        // Saving failures are printed and ignored; the trip is already in history
                        // at this point.
                        MobileUtils.INSTANCE.saveTrip(response.getTrips()[0].getTRIP_INSTANCE_ID(), response.getTrips()[0]);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    // Reached once per fetched trip. The activity closes once no other started
                    // fetch is still outstanding.
                    if (pendingFetches == 0) {
                        app.setCurrentTrip(null);
                        finish();
                    }
                }
            }
        }

        @Override
        protected Object doInBackground(Object[] args) {
            return fetchTrip((GetTripRequest[]) args);
        }

        @Override
        protected void onPostExecute(Object response) {
            onTripFetched((GetTripResponse) response);
        }

    }

    /**
     * Renders each row from the two strings built in showTrips and highlights rows whose id is in
     * selectedTripIds.
     */
    private class TripListAdapter extends ArrayAdapter<Map<String, String>> {
        private int _layoutResId;
        private LayoutInflater _inflater;

        public TripListAdapter(Context context, int resource, List objects) {
            super(context, resource, objects);
            _layoutResId = resource;
            _inflater = LayoutInflater.from(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Map<String, String> item = getItem(position);

            View listViewRow = convertView;
            // Inflates only when no recycled row is offered; a recycled row keeps its old colors,
            // which is why both branches below set background and text colors.
            if (listViewRow == null)
                listViewRow = _inflater.inflate(_layoutResId, null);
            TextView tripIdTxt = (TextView) listViewRow.findViewById(R.id.tripId);
            TextView detailTxt = (TextView) listViewRow.findViewById(R.id.detail);
            tripIdTxt.setText(item.get("tripId"));
            detailTxt.setText(item.get("detail"));

            String tripIdTxtTemp = item.get("tripId");
            tripIdTxtTemp = tripIdTxtTemp.substring(tripIdTxtTemp.indexOf(":") + 2);
            int tripId = Integer.parseInt(tripIdTxtTemp);
            for (String storedTripId : selectedTripIds) {
                // Ids are compared as integers, so stored text and row text match even if their
                // digit strings differ only in leading zeros.
                if (Integer.parseInt(storedTripId) == tripId) {
                    listViewRow.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.background_holo_blue_light));
                    tripIdTxt.setTextColor(Color.WHITE);
                    detailTxt.setTextColor(Color.WHITE);
                    return listViewRow;
                }
            }
            // Unselected rows are reset explicitly so a recycled, previously highlighted view does
            // not stay blue.
            listViewRow.setBackgroundColor(Color.TRANSPARENT);
            tripIdTxt.setTextColor(Color.BLACK);
            detailTxt.setTextColor(Color.BLACK);
            return listViewRow;
        }
    }

    public LoadMgrDownloadActivity() {
        app = MobileScanApplication.getInstance2();
        selectedTripIds = new ArrayList<>();
    }

    /**
     * Forwards the picked date to onDateSet, which writes it onto the date button.
     */
    private DatePickerDialog.OnDateSetListener dateSetListener = (view, year, month, day) -> onDateSet(view, year, month, day);

    /**
     * Enter on the search field clicks the search button on key down only, so one press starts one
     * search; both down and up are consumed so the field gets no newline.
     */
    private boolean onSearchKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                View searchButton = findViewById(R.id.btnSearch);
                searchButton.performClick();
            }
            return true;
        }

        return false;
    }

    private void onDateButtonClick(View v) {
        // Starts from now, so if the button text cannot be parsed in the short date format the
        // picker opens on today.
        Calendar c = new GregorianCalendar();

        try {
            Date d = java.text.DateFormat.getDateInstance(DateFormat.SHORT).parse(((Button) v).getText().toString());
            c.setTime(d);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        DatePickerDialog tripDateDialog = new DatePickerDialog(LoadMgrDownloadActivity.this, dateSetListener, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));

        tripDateDialog.show();
    }


    /**
     * Starts one fetch per selected trip. The activity finishes once all started fetches have
     * completed.
     */
    private void onFindTripsClick(View v) {
        // With nothing selected no fetch starts and the activity stays open. Three selected ids
        // raise the count to 3, and the activity closes when a successful fetch brings it back to
        // 0.
        for (String tripId : selectedTripIds) {
            GetTripRequest request = new GetTripRequest();
            request.setBUSINESS_UNIT_ID(app.getUser().getSelectedBU().getBUSINESS_UNIT_ID());
            request.setCUSTOMER_ID(app.getCustomerId());
            request.setLCID(app.getUser().getLocale());
            request.setTRIP_INSTANCE_ID(Integer.parseInt(tripId));

            pendingFetches++;
            new TripFetchTask().execute(new GetTripRequest[]{request});
        }
    }

    private void setupSpinner() {
        // The order of these entries fixes the positions used elsewhere: 0 dealer, 1 route, 2
        // conveyance, 3 trip id, 4 master route, in onSearchClick, the row click handler and
        // showScanError.
        ArrayAdapter<CharSequence> spinnerAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item);
        spinnerAdapter.add("Dealer #");
        spinnerAdapter.add("Route #");
        spinnerAdapter.add("Conveyance #");
        spinnerAdapter.add("Trip Id");
        spinnerAdapter.add("Master Route #");
        Spinner searchSelectSpinner = (Spinner) findViewById(R.id.searchSelect);
        searchSelectSpinner.setAdapter(spinnerAdapter);
        searchSelectSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                EditText mSearchInput = (EditText) findViewById(R.id.searchInput);
                Button mDateSelect = (Button) findViewById(R.id.tripDateSelect);
                FloatingActionButton mFindTrip = (FloatingActionButton) findViewById(R.id.floatingActionButton);
                // Trip id searches need no date, so the date button is disabled; onSearchClick
                // uses its enabled state to decide whether to send a date.
                if (position == 3) {
                    mDateSelect.setEnabled(false);
                    mSearchInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                } else {
                    mDateSelect.setEnabled(true);
                    mSearchInput.setInputType(InputType.TYPE_CLASS_TEXT);
                }
                // The floating button that fetches all selected trips appears only in master route
                // mode, the one mode that allows selection.
                if (position == 4) {
                    mFindTrip.setVisibility(View.VISIBLE);
                } else
                    mFindTrip.setVisibility(View.INVISIBLE);
            }

            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
    }

    private void setupClickListeners() {
        findViewById(R.id.btnSearch).setOnClickListener(searchClickListener);
        findViewById(R.id.tripDateSelect).setOnClickListener(v -> onDateButtonClick(v));
        findViewById(R.id.floatingActionButton).setOnClickListener(v -> onFindTripsClick(v));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.load_manager_download_activity);

        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Load Manager");

        setupSpinner();
        setupClickListeners();

        ((Button) findViewById(R.id.tripDateSelect)).setText(java.text.DateFormat.getDateInstance(DateFormat.SHORT).format(new Date()));

        if (!app.isEnabled())
            MobileUtils.INSTANCE.setTextInput((EditText) findViewById(R.id.searchInput));

        findViewById(R.id.searchInput).setOnKeyListener((v, keyCode, event) -> onSearchKey(v, keyCode, event));
    }

    private View.OnClickListener searchClickListener = v -> onSearchClick(v);

    private void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        Calendar tripDate = new GregorianCalendar();
        // DatePicker months start at zero like Calendar's, so the values pass straight through.
        tripDate.set(year, monthOfYear, dayOfMonth);

        Button tripDateButton = (Button) findViewById(R.id.tripDateSelect);

        tripDateButton.setText(DateFormat.getDateInstance(DateFormat.SHORT).format(tripDate.getTime()));
    }

    private void onSearchClick(View v) {
        EditText tripSearchInput = (EditText) findViewById(R.id.searchInput);

        String trimmedTripSearchInputValue = tripSearchInput.getText().toString();

        // Only the empty check is done here; the text is used as typed.
        if (trimmedTripSearchInputValue.isEmpty()) {
            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(LoadMgrDownloadActivity.this);
            builder.setTitle("Error");
            builder.setMessage("You must enter a value to search on");
            builder.setPositiveButton("Ok", null);
            builder.show();
        } else {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(LoadMgrDownloadActivity.this.getCurrentFocus().getWindowToken(), 0);

            GetTripRequest request = new GetTripRequest();
            request.setBUSINESS_UNIT_ID(app.getUser().getSelectedBU().getBUSINESS_UNIT_ID());
            request.setCUSTOMER_ID(app.getCustomerId());
            request.setLCID(app.getUser().getLocale());

            // The date is sent as both range ends, so the search covers that single day; if
            // parsing fails both ends are null.
            if (findViewById(R.id.tripDateSelect).isEnabled()) {
                Date tripDate = null;
                try {
                    tripDate = DateFormat.getDateInstance(DateFormat.SHORT).parse(((Button) findViewById(R.id.tripDateSelect)).getText().toString());
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                request.setROUTE_START_DATE_1(tripDate);
                request.setROUTE_START_DATE_2(tripDate);
            }

            Spinner mSearchSelect = (Spinner) findViewById(R.id.searchSelect);
            switch (mSearchSelect.getSelectedItemPosition()) {
                case 0:
                    request.setLOCATION_ALIAS(tripSearchInput.getText().toString());
                    break;
                case 1:
                    request.setROUTE_ID_NUMBER(tripSearchInput.getText().toString());
                    break;
                case 2:
                    request.setCONVEYANCE_ID_NUMBER(tripSearchInput.getText().toString());
                    break;
                case 3:
                    // Non-numeric trip ids are rejected with a dialog and no search runs.
                    try {
                        request.setTRIP_INSTANCE_ID(Integer.parseInt(tripSearchInput.getText().toString()));
                    } catch (NumberFormatException e) {
                        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(LoadMgrDownloadActivity.this);
                        builder.setTitle("Error");
                        builder.setMessage("Trip Id must be a number");
                        builder.setPositiveButton("Ok", null);
                        builder.show();
                        return;
                    }
                    break;
                case 4:
                    request.setMASTER_ROUTE_ID_NBR(tripSearchInput.getText().toString());
            }

            // The request carries exactly one search field, matching the spinner position, so
            // queryTrips picks the endpoint for that criterion.
            new TripSearchTask().execute(new GetTripRequest[]{request});
        }
    }

    @Override
    protected void showScanError(String msg){
        int mPrefLength = app.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getTRIP_PREAMBLE().length();
        final String scan = msg.trim();
        if (scan.startsWith(app.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getTRIP_PREAMBLE())) {
            // Everything after the trip preamble is taken as the trip id, e.g. preamble P with
            // scan "P12345" searches 12345.
            String tripNumber = scan.substring(mPrefLength);
            final EditText tripSearchInput = (EditText) findViewById(R.id.searchInput);
            tripSearchInput.setText(tripNumber);
            Spinner spinner = (Spinner) findViewById(R.id.searchSelect);
            spinner.setSelection(3);
            final View searchButton = findViewById(R.id.btnSearch);
            // Selecting the spinner position first lets the search click read the matching
            // criterion.
            searchButton.performClick();
        } else {
            if(scan.startsWith(app.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getDEALER_PREAMBLE())){
                String dealerNumber = scan.substring(app.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getDEALER_PREAMBLE().length());
                // A seven-character dealer number keeps only its first six, e.g. "1234567" becomes
                // "123456"; other lengths are used as scanned.
                if(dealerNumber.length() == 7)
                    dealerNumber = dealerNumber.substring(0, 6);
                final EditText tripSearchInput = (EditText) findViewById(R.id.searchInput);
                tripSearchInput.setText(dealerNumber);
                Spinner spinner = (Spinner) findViewById(R.id.searchSelect);
                spinner.setSelection(0);
                final View searchButton = findViewById(R.id.btnSearch);
                searchButton.performClick();
            } else {
                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
                builder.setTitle("Scan Error");
                builder.setMessage("Barcode scanned is not a valid barcode.\nYou can only scan trip or dealer barcode.");
                builder.setPositiveButton("Ok", null);
                builder.show();

                // The device notification is attempted only on API level 26 (Oreo) and above.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                    DeviceUtils.INSTANCE.notifyUser(this);
            }
        }
    }
}
