/*
 * Runs a receiving screen with three tabs and a floating button that completes the first stop of
 * the current trip. Each scan goes to whichever tab is visible. The button opens a Complete dialog
 * showing that stop's arrival and departure times. Each date or time button closes the dialog,
 * opens a picker and then rebuilds the dialog. The listeners share two pieces of state: the stop's
 * timestamp fields on the application object, and the editingArrival flag. That flag is set before
 * a picker opens and read when it returns. Confirming the dialog saves a combined arrive, depart
 * and delivery document to a file, queues ReceivingWorker to send it, and closes the activity.
 */
package corp.logistics.matrixmobilescan

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Button

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager
import androidx.work.Data

import app.core.DeviceUtils
import app.core.ScanActivity

import androidx.fragment.app.FragmentPagerAdapter
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager

import com.github.clans.fab.FloatingActionButton
import com.google.android.material.tabs.TabLayout

import corp.logistics.matrix.domainobjects.MBLAudit
import corp.logistics.matrix.domainobjects.MatrixMobileUtils
import corp.logistics.matrix.domainobjects.ShipmentDeliveryDoc
import corp.logistics.matrix.domainobjects.StopArriveDepartDoc
import corp.logistics.matrix.domainobjects.StopUpdateDoc
import corp.logistics.matrixmobilescan.dispatchers.ReceivingWorker

import java.text.DateFormat
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.UUID

class ReceivingActivity : ScanActivity() {
    private var pagerAdapter: TabPagerAdapter? = null
    /**
     * Set by buttonClickListener just before a picker opens, then read by dateSetListener and
     * timeSetListener to choose which timestamp of the first stop they overwrite.
     */
    private var editingArrival = false
    /**
     * The Complete dialog currently on screen. buttonClickListener dismisses it with !!, which
     * works because its buttons exist only inside a dialog that showCompleteDialog has already
     * stored here.
     */
    private var dialog: AlertDialog? = null
    private var viewPager: ViewPager? = null
    /**
     * List order fixes the tab positions. Index 0 is the packages fragment with receive mode
     * false, index 1 is the one with receive mode true, and index 2 is TripInfoFragment. getItem
     * and getPageTitle both rely on this order.
     */
    private var fragments = ArrayList<Any>()
    /**
     * Whatever this list holds when OK is pressed is copied into delivery.AUDITS.
     */
    @JvmField var audits = ArrayList<MBLAudit>()
    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_scanning)

        //Toolbar
        val toolbar = findViewById(R.id.toolbar) as Toolbar
        this.setSupportActionBar(toolbar)
        val actionBar = this.supportActionBar
        actionBar!!.setDisplayHomeAsUpEnabled(true)
        // getItem reads fragments only when the pager asks for a page, so the list filled at the
        // end of onCreate must be complete before the first page is requested.
        pagerAdapter = TabPagerAdapter(supportFragmentManager)
        viewPager = findViewById(R.id.tab_pager) as ViewPager
        viewPager!!.adapter = pagerAdapter

        //Tabs
        val tabLayout = findViewById(R.id.tabs) as TabLayout
        tabLayout.setupWithViewPager(viewPager)


        val fab = findViewById(R.id.fab) as FloatingActionButton

        // Opens the dialog with the default resetDeparture = true, so every fresh open puts the
        // current time into the stop's departure.
        fab.setOnClickListener { view -> showCompleteDialog() }

        // Two instances of the same fragment type differ only by receive mode. The first, with
        // false, is titled "Receiving" and the second, with true, is titled "Complete".
        var stopsFragment: ReceivingPackagesFragment = ReceivingPackagesFragment()
        stopsFragment.setReceiveMode(false)
        fragments.add(stopsFragment)
        stopsFragment = ReceivingPackagesFragment()
        stopsFragment.setReceiveMode(true)
        fragments.add(stopsFragment)
        fragments.add(TripInfoFragment())
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        this.menuInflater.inflate(R.menu.menu_scanning, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId

        // The settings item is consumed here and does nothing else.
        if (id == R.id.action_settings) {
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * Only the first fragment whose userVisibleHint is true gets the scan. If none matches, the scan is
     * ignored.
     */
    override fun showScanError(data: String) {
        for (item in fragments) {
            val fragment = item as Fragment
            if (!fragment.userVisibleHint) {
                continue
            }
            // After the first visible fragment, the loop breaks even if that fragment was not a
            // packages fragment and the scan went to the base handler instead.
            if (fragment is ReceivingPackagesFragment) {
                fragment.receiveByLabel(data)
            } else {
                super.showScanError(data)
            }
            break
        }
    }

    /**
     * An inner class, so that getItem can read the activity's fragments list. A null manager fails
     * at fm!!.
     */
    inner class TabPagerAdapter(fm: FragmentManager?) : FragmentPagerAdapter(fm!!) {

        override fun getItem(i: Int): Fragment {
            return fragments[i] as Fragment
        }

        override fun getCount(): Int {
            // Fixed at 3 and must equal fragments.size, or getItem(i) indexes past the list.
            return 3
        }

        override fun getPageTitle(position: Int): CharSequence? {
            // Positions outside 0..2 fall through to a null title.
            when (position) {
                0 -> return "Receiving"
                1 -> return "Complete"
                2 -> return "Trip Details"
                else -> {
                }
            }
            return null
        }
    }

    // Departure defaults to now only when the dialog is first opened, not after a picker edit
    private fun showCompleteDialog(resetDeparture: Boolean = true) {
        val factory = this.layoutInflater
        val alertView = factory.inflate(R.layout.full_trip_update, null)

        val btnArriveDate = alertView.findViewById<View>(R.id.btnArriveDate) as Button
        val btnArriveTime = alertView.findViewById<View>(R.id.btnArriveTime) as Button
        val btnDepartDate = alertView.findViewById<View>(R.id.btnDepartDate) as Button
        val btnDepartTime = alertView.findViewById<View>(R.id.btnDepartTime) as Button

        val arrivalDate = (this.bluetoothHelper as MobileScanApplication).currentTrip.STOPS[0].ACTUAL_ARRV_DATETIME
        // On a fresh open, the current time is written back to the stop. Pressing OK without edits
        // therefore submits the moment the dialog opened as the departure. On a rebuild after a
        // picker, the stored, edited value is kept.
        val departDate = if (resetDeparture) Date() else (this.bluetoothHelper as MobileScanApplication).currentTrip.STOPS[0].ACTUAL_DEPART_DATETIME
        (this.bluetoothHelper as MobileScanApplication).currentTrip.STOPS[0].ACTUAL_DEPART_DATETIME = departDate


        // Uses short, locale-dependent formats for both the date and time buttons.
        val dateFormat: DateFormat = DateFormat.getDateInstance(DateFormat.SHORT)
        val timeFormat: DateFormat = DateFormat.getTimeInstance(DateFormat.SHORT)
        btnArriveDate.text=dateFormat.format(arrivalDate)
        btnArriveTime.text=timeFormat.format(arrivalDate)
        btnDepartDate.text=dateFormat.format(departDate)
        btnDepartTime.text=timeFormat.format(departDate)

        // All four buttons share one listener, which tells them apart by view id.
        btnArriveDate.setOnClickListener(buttonClickListener)
        btnArriveTime.setOnClickListener(buttonClickListener)
        btnDepartDate.setOnClickListener(buttonClickListener)
        btnDepartTime.setOnClickListener(buttonClickListener)


        val alert = AlertDialog.Builder(this)

        alert.setTitle("Complete")
        alert.setView(alertView)
        alert.setPositiveButton(android.R.string.ok
        ) { di, i -> submitStopUpdate() }
        alert.setNegativeButton(android.R.string.cancel,null)


        // Kept so that buttonClickListener can dismiss this instance before a picker takes over.
        dialog = alert.show()
    }

    /**
     * Opens a date or time picker seeded from the stored timestamp being edited, then closes the
     * Complete dialog. The picker's set or cancel callback later shows the dialog again.
     */
    private val buttonClickListener = View.OnClickListener { v ->
        val btn = v as Button
        val currentDateTime = GregorianCalendar()
        val currentValue: Date?
        when (btn.id) {
            R.id.btnArriveDate, R.id.btnArriveTime -> {
                editingArrival = true
                currentValue = (bluetoothHelper as MobileScanApplication).currentTrip.STOPS[0].ACTUAL_ARRV_DATETIME
            }
            R.id.btnDepartDate, R.id.btnDepartTime -> {
                editingArrival = false
                currentValue = (bluetoothHelper as MobileScanApplication).currentTrip.STOPS[0].ACTUAL_DEPART_DATETIME
            }
            else -> currentValue = null
        }

        // If the stored value is null or the id is unknown, the picker starts at the current date
        // and time.
        if (currentValue != null)
            currentDateTime.time = currentValue

        // The two date buttons open a DatePickerDialog. Both time buttons fall to the else branch.
        if (btn.id == R.id.btnArriveDate || btn.id == R.id.btnDepartDate) {
            DatePickerDialog(this@ReceivingActivity, dateSetListener,
                    currentDateTime.get(Calendar.YEAR),currentDateTime.get(Calendar.MONTH),currentDateTime.get(Calendar.DAY_OF_MONTH)
            ).apply { setOnCancelListener { showCompleteDialog(false) } }.show()
        }
        else {
            // The false argument selects a 12-hour clock with AM/PM rather than 24-hour input.
            TimePickerDialog(this@ReceivingActivity, timeSetListener,
                    currentDateTime.get(Calendar.HOUR_OF_DAY),currentDateTime.get(Calendar.MINUTE),false)
                    .apply { setOnCancelListener { showCompleteDialog(false) } }.show()
        }

        // The picker callbacks, and cancelling a picker, rebuild the dialog with resetDeparture
        // false, so an edited departure is not replaced by now.
        dialog!!.dismiss()
    }

    /**
     * Starts from the stored timestamp so the time of day survives, then replaces only the year,
     * month and day. The month is zero-based, as Calendar expects. For example, a stored value of
     * 3 May 14:30 with 5 June picked becomes 5 June 14:30.
     */
    private val dateSetListener = DatePickerDialog.OnDateSetListener { view, year, month, dayOfMonth ->
        val currentDateTime = GregorianCalendar()
        if (editingArrival)
            currentDateTime.time = (bluetoothHelper as MobileScanApplication).currentTrip.STOPS[0].ACTUAL_ARRV_DATETIME
        else
            currentDateTime.time = (bluetoothHelper as MobileScanApplication).currentTrip.STOPS[0].ACTUAL_DEPART_DATETIME

        // Only the date fields change here; hour, minute, second and millisecond come from the
        // stored value.
        currentDateTime.set(year,month,dayOfMonth)

        if (editingArrival) {
            (bluetoothHelper as MobileScanApplication).currentTrip.STOPS[0].ACTUAL_ARRV_DATETIME = currentDateTime.time
        }
        else {
            (bluetoothHelper as MobileScanApplication).currentTrip.STOPS[0].ACTUAL_DEPART_DATETIME = currentDateTime.time
        }
        // Rebuilds the dialog with resetDeparture false so the value just set is shown rather than
        // replaced by now.
        showCompleteDialog(false)
    }

    /**
     * Keeps the stored date and replaces only the hour and minute, leaving seconds and
     * milliseconds as they were. For example, 5 June 14:30:12 with 09:05 picked becomes 5 June
     * 09:05:12.
     */
    private val timeSetListener = TimePickerDialog.OnTimeSetListener { view, hourOfDay, minute ->
        val currentDateTime = GregorianCalendar()
        if (editingArrival)
            currentDateTime.time = (bluetoothHelper as MobileScanApplication).currentTrip.STOPS[0].ACTUAL_ARRV_DATETIME
        else
            currentDateTime.time = (bluetoothHelper as MobileScanApplication).currentTrip.STOPS[0].ACTUAL_DEPART_DATETIME

        currentDateTime.set(Calendar.HOUR_OF_DAY,hourOfDay)
        currentDateTime.set(Calendar.MINUTE,minute)

        if (editingArrival) {
            (bluetoothHelper as MobileScanApplication).currentTrip.STOPS[0].ACTUAL_ARRV_DATETIME = currentDateTime.time
        }
        else {
            (bluetoothHelper as MobileScanApplication).currentTrip.STOPS[0].ACTUAL_DEPART_DATETIME = currentDateTime.time
        }
        // Rebuilds the dialog without resetting the departure, same as after a date pick.
        showCompleteDialog(false)
    }

    /**
     * Builds the submission from the first stop only and hands it to a background job. The
     * activity closes without waiting for the upload.
     */
    private fun submitStopUpdate() {
        val currentTrip = (this.bluetoothHelper as MobileScanApplication).currentTrip
        val arriveDepartDoc = StopArriveDepartDoc()
        val stopUpdate = StopUpdateDoc()
        // One StopUpdateDoc carries both timestamps, with their IsNull flags cleared. The same
        // object is used as both arriveDoc and departDoc.
        stopUpdate.BUSINESS_UNIT_ID = this.bluetoothHelper.user.selectedBU.BUSINESS_UNIT_ID
        stopUpdate.HANDHELD_EQUIPMENT_ID = MatrixMobileUtils.getDeviceId()
        stopUpdate.STOP_DETAIL_INSTANCE_ID = currentTrip.STOPS[0].STOP_DETAIL_INSTANCE_ID
        stopUpdate.ACTUAL_ARRIVAL_DATETIME = currentTrip.STOPS[0].ACTUAL_ARRV_DATETIME
        stopUpdate.ACTUAL_ARRIVAL_DATETIMEIsNull=false
        stopUpdate.ACTUAL_DEPARTURE_DATETIME = currentTrip.STOPS[0].ACTUAL_DEPART_DATETIME
        stopUpdate.ACTUAL_DEPARTURE_DATETIMEIsNull=false
        arriveDepartDoc.arriveDoc = stopUpdate
        arriveDepartDoc.departDoc = stopUpdate
        val currentStop = currentTrip.STOPS[0]
        val delivery = ShipmentDeliveryDoc()
        delivery.SHIPMENTS = currentStop.DELIVERY_SHIPMENTS
        // The delivery time is taken from the stop's departure time, so editing the departure also
        // moves the delivery time.
        delivery.DELIVERY_DATETIME = currentStop.ACTUAL_DEPART_DATETIME
        delivery.AUTHOR=MatrixMobileUtils.getTripDriverName(currentTrip)
        delivery.BUSINESS_UNIT_ID = this.bluetoothHelper.user.selectedBU.BUSINESS_UNIT_ID
        delivery.HANDHELD_EQUIPMENT_ID=MatrixMobileUtils.getDeviceId()
        delivery.STOP_DETAIL_INSTANCE_ID=currentStop.STOP_DETAIL_INSTANCE_ID
        delivery.TRIP_INSTANCE_ID=currentStop.TRIP_INSTANCE_ID
        // Copies the audits list into an array as it stands when OK is pressed.
        delivery.AUDITS = this.audits.toTypedArray()

        arriveDepartDoc.deliveryDoc=delivery

        // The document goes to the worker as JSON in a file, since work input has a size limit;
        // the input holds the file name under the key "fileName". The job runs under a CONNECTED
        // constraint.
        val workManager = WorkManager.getInstance(this)
        // A random UUID name keeps files from separate submissions from overwriting each other
        // while their jobs are still pending.
        val fileName = UUID.randomUUID().toString() + ".dat"
        DeviceUtils.writeFileText(this, fileName, DeviceUtils.createGson().toJson(arriveDepartDoc))
        val inputData = Data.Builder()
                .put("fileName", fileName)
                .build()
        val constraints = Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()
        val delivUpdater = OneTimeWorkRequest.Builder(ReceivingWorker::class.java)
                .setConstraints(constraints)
                .setInputData(inputData)
                .build()

        // WorkManager keeps the request outside the activity, so calling finish right after
        // enqueue does not cancel it. The upload runs once a network connection is available.
        workManager.enqueue( delivUpdater )
        finish()
    }
}
