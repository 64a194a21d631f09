/*
 * Lets the user scan or type a reference number and pick, via two radio options, whether it is a
 * serial number or a work unit number, then looks up the matching finished-goods order. The
 * confirm button builds the request from the selected business unit, user name and device info. It
 * then runs the lookup on a background task while the progress bar shows and the button is
 * disabled. On completion the task restores the controls and does one of three things: shows an
 * error dialog, marks the field as not found, or opens the detail screen with the order response.
 */
package corp.logistics.matrixmobilescan.FinishedGoods

import android.content.Intent
import android.os.AsyncTask
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import androidx.appcompat.app.AlertDialog
import app.core.ScanActivity
import app.ui.binding.DialogRadioBinding
import corp.logistics.matrix.domainobjects.ReferenceNumberQualifierCode
import corp.logistics.matrixmobilescan.DomainObjects.FGOMSOrderRequest
import corp.logistics.matrixmobilescan.DomainObjects.FGOMSOrderResponse
import corp.logistics.matrixmobilescan.MobileScanApplication
import corp.logistics.matrixmobilescan.MobileUtils
import corp.logistics.matrixmobilescan.CrossdockEndpoints

class FinishedGoodsActivity : ScanActivity() {
    lateinit var binding: DialogRadioBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogRadioBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Enter on key-up is routed through the confirm button, so a keyboard or scanner Enter
        // gets the same validation and lookup as a tap; every other key event returns false and is
        // left to default handling.
        binding.inputField.setOnKeyListener(View.OnKeyListener { v, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_UP) {
                binding.confirmButton.performClick()
                return@OnKeyListener true
            } else {
                return@OnKeyListener false
            }
        })

        val app = mobileApp as MobileScanApplication
        if (!app.isEnabled)
            MobileUtils.setTextInput(binding.inputField)

        binding.confirmButton.setOnClickListener {
            // Blank or whitespace-only input stops here with a field error, so no request is sent.
            if (binding.inputField.text.toString().isBlank()) {
                binding.inputField.error = "You must scan or enter a value"
                return@setOnClickListener
            }

            val request = FGOMSOrderRequest().apply {
                BUSINESS_UNIT_ID = mobileApp.user.selectedBU.getBUSINESS_UNIT_ID()
                AUTHOR = mobileApp.userName
                REFERENCE_NUMBER = binding.inputField.text.toString()
                // If optionOne is checked, SERIAL_NUMBER is used; otherwise WORK_UNIT_NUMBER.
                // Either way it is sent as its numeric type.
                REFERENCE_TYPE_ID =
                    (if (binding.optionOne.isChecked) ReferenceNumberQualifierCode.SERIAL_NUMBER else ReferenceNumberQualifierCode.WORK_UNIT_NUMBER)
                        .numericType
                HANDHELD_EQUIPMENT_ID = mobileApp.buildDeviceInfo()
            }
            binding.progressBar.visibility = View.VISIBLE
            // Disabling confirm keeps a second lookup from starting until onPostExecute re-enables
            // it.
            binding.confirmButton.isEnabled = false

            OrderLookupTask().execute(request)
        }
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        MobileUtils.restoreSession(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        MobileUtils.saveSession(outState)
    }

    /**
     * A scanned barcode is placed in the field and submitted through the confirm path, so it gets
     * the same blank check and lookup as typed input.
     */
    override fun showScanError(barcode: String?) {
        binding.inputField.setText(barcode)
        binding.confirmButton.performClick()
    }

    private inner class OrderLookupTask : AsyncTask<FGOMSOrderRequest, Void, FGOMSOrderResponse>() {

        override fun doInBackground(vararg params: FGOMSOrderRequest): FGOMSOrderResponse {
            return CrossdockEndpoints.getFgomsOrderByReference(params[0])
        }

        override fun onPostExecute(result: FGOMSOrderResponse) {
            binding.progressBar.visibility = View.GONE
            binding.confirmButton.isEnabled = true

            // Any positive errorCode takes precedence over the order field, and the dialog is not
            // shown once the activity is finishing.
            if (result.errorCode > 0) {
                val builder = AlertDialog.Builder(this@FinishedGoodsActivity).apply {
                    setTitle("Error")
                    setMessage(result.errorMessage)
                    setPositiveButton(android.R.string.ok, null)
                }
                if (!isFinishing)
                    builder.show()

                return
            }
            // A response with no error but a null order means the reference matched nothing.
            if (result.FG_OMS_ORDER == null)
                binding.inputField.error = "Number not found!"
            else {
                val intent = Intent(this@FinishedGoodsActivity, FinishedGoodsMainActivity::class.java).apply {
                    // The whole response travels as a Serializable extra under "fg", which
                    // FinishedGoodsMainActivity reads back in onCreate.
                    putExtra("fg", result)
                }
                startActivity(intent)
            }
        }
    }
}
