/*
 * Looks up shipments waiting to be received by package label and date range, then opens a single
 * found trip for receiving. onCreate fills the two date buttons with 15 days ago and today and
 * wires the listeners. dateClickListener records the tapped button in selectedDateButton, and
 * dateSetListener writes the picked date back into it. The download button, the Enter key and
 * showScanError all start a ReceiptTask, which calls CrossdockEndpoints off the main thread.
 * showReceipt then opens receiving for one trip, lists several trips, or reports none or an error,
 * and tapping a listed trip reruns the task with that trip's TRIP_INSTANCE_ID.
 */
package corp.logistics.matrixmobilescan;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.core.DeviceUtils;
import app.core.ScanActivity;

import com.google.android.material.snackbar.Snackbar;

import corp.logistics.matrix.domainobjects.Shipment;
import corp.logistics.matrix.domainobjects.ShipmentPackage;
import corp.logistics.matrix.domainobjects.Trip;
import corp.logistics.matrixmobilescan.DomainObjects.ShipmentReceiptRequest;
import corp.logistics.matrixmobilescan.DomainObjects.ShipmentReceiptResponse;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DownloadActivity extends ScanActivity {


  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_download);

    //Set the default Date to the last 15 days
    Calendar cal = new GregorianCalendar();
    // Example: on the 20th of a month the start button shows the 5th of that month. Later parsing
    // uses the same SHORT format, so the text round-trips.
    cal.add(Calendar.DATE, -15);

    Button txtStartDate = findViewById(R.id.txtStartDate);
    Button txtEndDate = findViewById(R.id.txtEndDate);

    txtStartDate.setText(DateFormat.getDateInstance(DateFormat.SHORT).format(cal.getTime()));
    txtEndDate.setText(DateFormat.getDateInstance(DateFormat.SHORT).format(new Date()));

    // Both buttons share one listener, and selectedDateButton tells the date callback which one to
    // update.
    txtStartDate.setOnClickListener(dateClickListener);
    txtEndDate.setOnClickListener(dateClickListener);

    ((EditText) findViewById(R.id.txtTrackingNumber)).setOnKeyListener(this::onKeyEntered);

    // contentView holds the progress bar. progressView is set later to the form in use when a
    // request starts, and the pair goes to crossFadeViews with true on start and false on finish
    // or cancel.
    contentView = findViewById(R.id.download_progess_bar);
    findViewById(R.id.btn_download).setOnClickListener(submitListener);
    findViewById(R.id.listButton).setOnClickListener(this::onShowListClicked);

  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // Inflate the menu; this adds items to the action bar if it is present.
    getMenuInflater().inflate(R.menu.current_tasks, menu);
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    int id = item.getItemId();

    //noinspection SimplifiableIfStatement
    if (id == R.id.action_settings) {
      startActivity(new Intent(this, SettingsActivity.class));
      return true;
    }

    return super.onOptionsItemSelected(item);
  }

  private final View.OnClickListener dateClickListener = new View.OnClickListener() {
    public void onClick(View view) {
      Calendar dateCal = new GregorianCalendar();
      // Stored before parsing, so a parse failure leaves it set but opens no dialog.
      selectedDateButton = (Button) view;
      try {
        // The button's own text is parsed back, so the picker opens on the date already shown.
        dateCal.setTime(DateFormat.getDateInstance(DateFormat.SHORT).parse(((Button) view).getText().toString()));
        new DatePickerDialog(DownloadActivity.this, dateSetListener,
            dateCal.get(Calendar.YEAR), dateCal.get(Calendar.MONTH),
            dateCal.get(Calendar.DAY_OF_MONTH)).show();
      } catch (ParseException e) {
        e.printStackTrace();
      }
    }
  };

  private Button selectedDateButton;

  private final DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
    public void onDateSet(DatePicker view, int year, int month, int day) {
      Calendar newDate = new GregorianCalendar();
      // Calendar and DatePicker both count months from zero, so month passes straight through.
      // Hour and minute keep the current time, which the SHORT format does not show.
      newDate.set(year, month, day);
      if (selectedDateButton != null) {
        selectedDateButton.setText(DateFormat.getDateInstance(DateFormat.SHORT).format(newDate.getTime()));
        // Cleared so that a date set with no tapped button changes nothing.
        selectedDateButton = null;
      }
    }
  };

  @Override
  protected void showScanError(String errorMsg) {
    ((EditText) findViewById(R.id.txtTrackingNumber)).setText(errorMsg);
    // The text passed in becomes the package label, and the lookup runs by the same path as a tap
    // on the download button.
    findViewById(R.id.btn_download).performClick();
  }

  private View contentView;
  private View progressView;

  private final View.OnClickListener submitListener = new View.OnClickListener() {
    public void onClick(View view) {
      EditText txt = (EditText) findViewById(R.id.txtTrackingNumber);

      // Whitespace-only input fails this check, but the label sent on is not trimmed.
      if (txt.getText().toString().trim().isEmpty()) {
        txt.setError(getString(R.string.validation_required));
      } else {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

        ShipmentReceiptRequest request = new ShipmentReceiptRequest();
        request.BUSINESS_UNIT_ID = getBluetoothHelper().getUser().getSelectedBU().getBUSINESS_UNIT_ID();
        request.LOCATION_ALIAS = getBluetoothHelper().getLocationAlias();
        request.PACKAGE_LABEL = txt.getText().toString();


        // If either date fails to parse, only the stack trace is printed and the request is still
        // sent without that date being set.
        try {
          request.DATE_BEGIN = DateFormat.getDateInstance(DateFormat.SHORT).parse(((Button) findViewById(R.id.txtStartDate)).getText().toString());
          request.DATE_END = DateFormat.getDateInstance(DateFormat.SHORT).parse(((Button) findViewById(R.id.txtEndDate)).getText().toString());
        } catch (ParseException e) {
          e.printStackTrace();
        }

        // The download form is used here and the list form in onTripItemClicked, so the finishing
        // cross-fade acts on whichever form started the request.
        progressView = findViewById(R.id.download_form);
        DeviceUtils.INSTANCE.crossFadeViews(DownloadActivity.this, progressView, contentView, true);

        receiptTask = new ReceiptTask();
        receiptTask.execute(request);
      }
    }
  };

  private ReceiptTask receiptTask;

  public class ReceiptTask extends AsyncTask<ShipmentReceiptRequest, Void, ShipmentReceiptResponse> {

    @Override
    protected ShipmentReceiptResponse doInBackground(ShipmentReceiptRequest... params) {
      return retrieveReceipts(params);
    }

    @Override
    protected void onPostExecute(ShipmentReceiptResponse shipmentReceiptResponse) {
      showReceipt(shipmentReceiptResponse);
    }

    @Override
    protected void onCancelled() {
      receiptTask = null;
      DeviceUtils.INSTANCE.crossFadeViews(DownloadActivity.this, progressView, contentView, false);
    }

    /**
     * Any exception becomes a response with error code 1 and the text "Error: " plus the exception
     * message, or the full stack trace when there is no message. showReceipt therefore always
     * receives a response it can branch on.
     */
    protected ShipmentReceiptResponse retrieveReceipts(ShipmentReceiptRequest... params) {
      ShipmentReceiptResponse response = new ShipmentReceiptResponse();

      try {
        response = CrossdockEndpoints.INSTANCE.getShipmentsToBeReceivedForStop(params[0]);
      } catch (Exception ex) {
        ex.printStackTrace();
        response.setErrorCode(1);
        String msg;
        if (ex.getMessage() != null) {
          msg = ex.getMessage();
        } else {
          StringWriter sw = new StringWriter();
          PrintWriter pw = new PrintWriter(sw);
          ex.printStackTrace(pw);
          msg = sw.toString();
        }
        response.setErrorMessage("Error: " + msg);
      }

      return response;
    }

    protected void showReceipt(ShipmentReceiptResponse response) {
      receiptTask = null;
      DeviceUtils.INSTANCE.crossFadeViews(DownloadActivity.this, progressView, contentView, false);

      if (response.getErrorCode() == 0) {
        // Zero trips shows a snackbar, exactly one opens receiving, and two or more fill the trip
        // list.
        if (response.Trips.length > 0) {
          if (response.Trips.length == 1) {
            // Only the first stop of the single trip is read.
            Shipment[] receipts = response.Trips[0].getSTOPS()[0].getDELIVERY_SHIPMENTS();
            if (receipts.length > 0) {
              for (Shipment shipment : response.Trips[0].getSTOPS()[0].getDELIVERY_SHIPMENTS()) {
                for (ShipmentPackage pkg : shipment.getPackages()) {
                  // Labels are compared exactly against the untrimmed field text. The break leaves
                  // only the package loop, so a label found in several shipments is marked in each
                  // of them.
                  if (pkg.getPACKAGE_LABEL().equals(((EditText) findViewById(R.id.txtTrackingNumber)).getText().toString())) {
                    pkg.setPACKAGE_SCANNED_DATETIME(new Date());
                    pkg.setPACKAGE_SCANNED_DATETIMEIsNull(false);
                    break;
                  }
                }
              }

              // The stop's arrival is stamped with the current time, and the trip is stored as
              // current before ReceivingActivity starts.
              response.Trips[0].getSTOPS()[0].setACTUAL_ARRV_DATETIME(new Date());
              response.Trips[0].getSTOPS()[0].setACTUAL_ARRV_DATETIMEIsNull(false);

              getBluetoothHelper().setCurrentTrip(response.Trips[0]);

              startActivity(new Intent(DownloadActivity.this, ReceivingActivity.class));
            } else {
              Snackbar.make(progressView, "Trip has no Packages to Receive!", Snackbar.LENGTH_LONG)
                  .setAction(android.R.string.ok, null).show();
            }

          } else {
            ((View) findViewById(R.id.download_form)).setVisibility(View.GONE);
            ((View) findViewById(R.id.list_form)).setVisibility(View.VISIBLE);
            populateTripList(response.Trips);
          }
        } else {
          Snackbar.make(progressView, "No Trips Found!", Snackbar.LENGTH_SHORT).show();
        }
      } else {
        AlertDialog.Builder builder =
            new AlertDialog.Builder(DownloadActivity.this);
        builder.setTitle("Error");
        builder.setMessage(response.getErrorMessage())
            .setPositiveButton(android.R.string.ok, null);
        builder.show();

      }
    }
  }

  /**
   * Uses the first route manager name, then the second, and falls back to the fixed text when both
   * are null or empty.
   */
  private String getDriverName(Trip trip) {
    String driver = "Matrix Mobile";
    if (!trip.isROUTE_MGR1_NAMEIsNull() && trip.getROUTE_MGR1_NAME().length() > 0) {
      driver = trip.getROUTE_MGR1_NAME();
    } else if (!trip.isROUTE_MGR2_NAMEIsNull() && trip.getROUTE_MGR2_NAME().length() > 0) {
      driver = trip.getROUTE_MGR2_NAME();
    }

    return driver;
  }

  private void onTripItemClicked(AdapterView<?> adapter, View view, int position, long id) {
    // The trip id is read back from the row header that populateTripList filled with
    // TRIP_INSTANCE_ID. parseInt throws if that text is not a whole number.
    TextView txtStopId = (TextView) view.findViewById(R.id.txtHeader);

    ShipmentReceiptRequest request = new ShipmentReceiptRequest();
    request.BUSINESS_UNIT_ID = getBluetoothHelper().getUser().getSelectedBU().getBUSINESS_UNIT_ID();
    request.LOCATION_ALIAS = getBluetoothHelper().getLocationAlias();
    request.TRIP_INSTANCE_ID = Integer.parseInt(txtStopId.getText().toString());

    try {
      request.DATE_BEGIN = DateFormat.getDateInstance(DateFormat.SHORT).parse(((Button) findViewById(R.id.txtStartDate)).getText().toString());
      request.DATE_END = DateFormat.getDateInstance(DateFormat.SHORT).parse(((Button) findViewById(R.id.txtEndDate)).getText().toString());
    } catch (ParseException e) {
      e.printStackTrace();
    }

    progressView = findViewById(R.id.list_form);
    findViewById(R.id.download_form).setVisibility(View.GONE);
    DeviceUtils.INSTANCE.crossFadeViews(DownloadActivity.this, progressView, contentView, true);

    receiptTask = new ReceiptTask();
    receiptTask.execute(request);

  }

  /**
   * Both down and up Enter events are consumed, so the field gets no newline. Only the up event
   * submits, so one key press sends one request.
   */
  private boolean onKeyEntered(View view, int keyCode, KeyEvent keyEvent) {
    if (keyCode == KeyEvent.KEYCODE_ENTER) {
      if (keyEvent.getAction() == KeyEvent.ACTION_UP) {
        findViewById(R.id.btn_download).performClick();
      }
      return true;
    }

    return false;
  }

  private void onShowListClicked(View v) {
    findViewById(R.id.download_form).setVisibility(View.VISIBLE);
    findViewById(R.id.list_form).setVisibility(View.GONE);
  }

  private void populateTripList(Trip[] trips) {
    List<Map<String, String>> maps = new ArrayList<>();

    for (Trip trp : trips) {
      Map<String, String> map = new HashMap<>();
      map.put("header", String.valueOf(trp.getTRIP_INSTANCE_ID()));
      // The detail line reads "Date: ", then the short date, five spaces, and "Driver: " with the
      // name from getDriverName.
      String date = "Date: " + DateFormat.getDateInstance(DateFormat.SHORT).format(trp.getSCHED_START_DATETIME());
      date += "     Driver: " + getDriverName(trp);
      map.put("detail", date);
      maps.add(map);
    }

    // set up the simple adapter
    SimpleAdapter adapter = new SimpleAdapter(this, maps, R.layout.crossdock_list_item,
        new String[]{"header", "detail"}, new int[]{R.id.txtHeader, R.id.txtDetail});
    // Each result replaces the adapter and the click listener, so rows always refer to the latest
    // trips.
    ListView lstTrips = (ListView) findViewById(R.id.listview);
    lstTrips.setAdapter(adapter);
    lstTrips.setOnItemClickListener((adapter1, view, position, id) -> onTripItemClicked(adapter1, view, position, id));
  }
}
