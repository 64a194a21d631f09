/*
 * Lists active blind receipts and lets the user start a new blind receiving session or open an
 * existing receipt in ReceivingLoadingActivity. Every onResume and pull-to-refresh calls
 * loadReceipts, which sends a JSON request through the NetworkFragment, shows the progress bar and
 * disables the start button. The ConnectivityController overrides are where results come back:
 * notifyStatus parses the reply into the adapter, and clearState restores the list and the button.
 * The list field keeps the receipts so that a tapped row position can be mapped back to its
 * receipt.
 */
package corp.logistics.matrixmobilescan.crossdock

import adapter.ReceiptAdapter
import android.content.pm.ActivityInfo
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import corp.logistics.matrix.core.ConnectivityController
import corp.logistics.matrix.core.NetworkFragment
import corp.logistics.matrixmobilescan.CrossdockEndpoints
import corp.logistics.matrixmobilescan.DomainObjects.CrossdockResponse
import corp.logistics.matrixmobilescan.DomainObjects.MBLBlindReceipt
import corp.logistics.matrixmobilescan.MobileScanApplication
import corp.logistics.matrixmobilescan.R
import app.ui.binding.ListFragmentBinding
import app.core.DeviceUtils
import app.ui.CrossdockUtils
import app.core.ListDividerDecoration

class BlindReceivingActivity : AppCompatActivity(), ConnectivityController, ReceiptAdapter.ItemClickListener {
    private lateinit var network: NetworkFragment
    /**
     * Must be assigned by notifyStatus before onReceiptClick runs. Adapter rows are built from it
     * in the same order, so a row position indexes it directly.
     */
    private lateinit var list: List<MBLBlindReceipt>
    private var connectivityManager: ConnectivityManager? = null
    lateinit var binding: ListFragmentBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ListFragmentBinding.inflate(layoutInflater)

        val view = binding.root

        setContentView(view)

        // Every request from loadReceipts goes to the active blind receipts URL set here.
        network = NetworkFragment.getOrCreate(
            supportFragmentManager,
            CrossdockEndpoints.getActiveBlindReceiptsUrl()
        )

        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.addItemDecoration(ListDividerDecoration(this))

        binding.button.setOnClickListener(::startBlindReceiving )

        binding.refreshLayout.setOnRefreshListener(::onRefreshRequested)

        // Checked only once, at creation: the screen stays on if the app is active or the device
        // is charging at that moment.
        if (MobileScanApplication.getInstance().isActive() || CrossdockUtils.isCharging(this)) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }

        // Locks portrait unless the rotate_orientation resource allows rotation.
        if (!resources.getBoolean(R.bool.rotate_orientation))
            requestedOrientation =
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        // Back cancels a request that is still loading; otherwise it behaves as usual
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // A visible progress bar means a request is in flight: loadReceipts shows it and
                // clearState hides it.
                if (binding.progressBar.visibility == View.VISIBLE) {
                    network.cancelTask()
                } else {
                    // Disabling this callback first lets the dispatcher fall through to default
                    // back handling instead of calling back into this method. Re-enabling it keeps
                    // later presses intercepted.
                    isEnabled = false
                    onBackPressedDispatcher.onBackPressed()
                    isEnabled = true
                }
            }
        })
    }
    /**
     * Hardware keys: 0 acts like the start button and F4 like Back. super is still called, so
     * default key handling also runs.
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        when(keyCode) {
            KeyEvent.KEYCODE_0 -> {
                binding.button.performClick()
            }
            KeyEvent.KEYCODE_F4 -> {
                onBackPressedDispatcher.onBackPressed()
            }
        }

        return super.onKeyUp(keyCode, event)
    }
    /**
     * Passing no receipt starts a new blind receipt rather than opening an existing one.
     */
    private fun startBlindReceiving(view: View) {
        ReceivingLoadingActivity.start(
            this,
            null,
            null,
            ReceivingLoadingActivity.ReceivingMode.BlindReceiving,
            null
        )
    }

    /**
     * The button stays disabled until clearState, so a new session cannot start while the list is
     * loading.
     */
    private fun loadReceipts() {
        val request = CrossdockUtils.buildCrossdockRequest()
        network.startTask(DeviceUtils.createGson().toJson(request))

        DeviceUtils.crossFadeViews(this, binding.recyclerView, binding.progressBar, true)

        binding.button.isEnabled = false
    }

    /**
     * The refresh spinner is stopped in notifyStatus.
     */
    private fun onRefreshRequested() {
        loadReceipts()
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)

        MobileScanApplication.getInstance().restoreState2(savedInstanceState)
    }

    /**
     * Reloading on every resume refreshes the list after returning from a receiving screen.
     */
    override fun onResume() {
        super.onResume()

        loadReceipts()
    }

    /**
     * Throws if no response with a receipt list has arrived yet, because list is still unassigned.
     */
    override fun onReceiptClick(position: Int) {
        ReceivingLoadingActivity.start(
            this,
            null,
            null,
            ReceivingLoadingActivity.ReceivingMode.BlindReceiving,
            null,
            list[position]
        )
    }
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        MobileScanApplication.getInstance().saveState2(outState)
    }

    /**
     * Reverses the cross-fade and button disable done by loadReceipts.
     */
    override fun clearState() {
        DeviceUtils.crossFadeViews(this, binding.recyclerView, binding.progressBar, false)

        binding.button.isEnabled = true
    }

    /**
     * Progress values are ignored; only the progress bar indicates loading.
     */
    override fun updateState(progress: Int, next: Int) {

    }

    override fun setConnectivityManager(cm: ConnectivityManager?) {
        connectivityManager = cm
    }

    override fun getConnectivityManager(): ConnectivityManager? = connectivityManager
    /**
     * A positive error code shows a dialog but does not stop processing. Any receipt list in the
     * same response is still applied.
     */
    override fun notifyStatus(result: String) {
        binding.refreshLayout.isRefreshing = false
        try {
            val response =
                DeviceUtils.createGson().fromJson(result, CrossdockResponse::class.java)

            if (response.getErrorCode() > 0) {
                AlertDialog.Builder(this)
                    .setTitle("Error")
                    .setMessage(response.getErrorMessage())
                    .setPositiveButton(android.R.string.ok, null).show()
            }

            // A null receipt list leaves the previous adapter and list in place; an empty one clears them.
            if (response.BLIND_RECEIPT != null) {
                if (!response.BLIND_RECEIPT!!.isEmpty()) {
                    // This local list shadows the field and holds only display strings. For
                    // example, receipt 42 with conveyance TR7 becomes "42 - TR7".
                    val list = arrayListOf<String>()

                    this.list = response.BLIND_RECEIPT!!

                    for (receipt in response.BLIND_RECEIPT!!) {
                        list.add("${receipt.BLIND_RECEIPT_ID} - ${receipt.CONVEYANCE_ID_NBR}")
                    }

                    binding.recyclerView.setAdapter(ReceiptAdapter(list, this))
                } else {
                    this.list = response.BLIND_RECEIPT!!
                    binding.recyclerView.setAdapter(ReceiptAdapter(arrayListOf<String>(), this))
                }
            }
        } catch (e: Exception) {
            // Any failure while parsing or applying the result shows the raw result together with
            // the exception message.
            AlertDialog.Builder(this)
                .setTitle("Error")
                .setMessage("${result} - ${e.message}")
                .setPositiveButton(android.R.string.ok, null).show()
        }
    }
}
