/*
 * Runs a three-step connectivity check when Start is pressed: first Google, then a second fixed
 * URL labelled "Store:", then the Matrix server URL passed in the launching Intent. Each request
 * goes through a retained NetworkFragment, which reports back through the ConnectivityController
 * callbacks notifyStatus, updateState and clearState. notifyStatus appends a labelled line and
 * uses currentLabel to start the next step, so currentLabel must be set before each runTest call.
 * An exception while reporting replaces the text with a failure message and marks the app as not
 * alive.
 */
package corp.logistics.matrix.core

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.core.DeviceUtils
import app.core.MobileApp
import corp.logistics.matrix.core.DomainObjects.IsAliveResponse
import databinding.ActivityConnectionTestBinding

class ConnectionTestActivity : AppCompatActivity(), ConnectivityController {

    private lateinit var binding: ActivityConnectionTestBinding
    private lateinit var mNetworkFragment: NetworkFragment
    /**
     * Comes from the required "testUrl" extra; onCreate throws if the extra is missing.
     */
    private var testUrl: String = ""
    private var running = false
    /**
     * Names the step in flight and prefixes each result line; it is empty until Start is pressed.
     */
    private var currentLabel = ""
    /**
     * When true, the message is shown verbatim instead of "OK" or the server date; onStartClicked
     * resets it.
     */
    private var rawResult = false

    companion object Launcher {
        /**
         * Builds the Intent this activity reads in onCreate, with the Matrix URL under "testUrl".
         */
        fun start(context: Context, testUrl: String) {
            val starter = Intent(context, ConnectionTestActivity::class.java)
            starter.putExtra("testUrl", testUrl)
            context.startActivity(starter)
        }
    }

    private var connectivityManager: ConnectivityManager? = null

    override fun setConnectivityManager(cm: ConnectivityManager?) {
        connectivityManager = cm
    }

    override fun getConnectivityManager(): ConnectivityManager? = connectivityManager

    /**
     * The label decides the text. For example, "Store:" with rawResult false appends "Store: OK",
     * while "Matrix:" parses the body and shows the server date.
     */
    override fun notifyStatus(result: String) {

        try {
            var output = binding.resultText.text.toString()
            val displayResult = if (rawResult) result
            else if (currentLabel == "Matrix:") {
                val serverResponse = formatServerDate(result)
                serverResponse
            }
            else "OK"
            output += "$currentLabel $displayResult\n"
            binding.resultText.text =output

            // Each successful check starts the next one: Google, then the store, then the Matrix server.
            when (currentLabel) {
                "Google:" -> {
                    currentLabel = "Store:"
                    runTest("https://deployment.example")
                }
                "Store:" -> {
                    currentLabel = "Matrix:"
                    runTest(testUrl)
                }
            }
        }
        catch (e: kotlin.Exception) {
            e.printStackTrace()

            var msg = "Connection Failed"
            // An HTML body is rendered in the web view instead of being printed as text.
            if (result.contains("html")) {
                binding.webView.visibility = View.VISIBLE
                binding.webView.loadData(result,"text/html", "utf-8")
            } else {
                msg += "\n" + result + "\n\nException Message:\n" + e.message
            }
            binding.resultText.text = msg
            MobileApp.getInstance().isAlive = false
            running = false
        }
    }

    override fun clearState() {
        binding.progressBar.visibility = View.INVISIBLE
    }

    override fun updateState(state: Int, code: Int) {
        // Only the minusOne state switches to raw display; every other state, including zero and
        // one, turns it off.
        rawResult = state == ConnectivityController.NetworkStates.VALUES.minusOne
    }

    /**
     * Matrix is the last step, so parsing its reply also clears running.
     */
    private fun formatServerDate(result: String): String {

        val response = DeviceUtils.createGson().fromJson(result, IsAliveResponse::class.java)

        val dateText =
            "Northwind Server Date/UTC Time: ${response.Date}"
        running = false
        return dateText
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityConnectionTestBinding.inflate(layoutInflater)
        setContentView(binding.root)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        testUrl = intent.getStringExtra("testUrl")!!

        // Looked up by tag so a recreated activity reuses the same fragment; the Google URL is
        // only its initial argument, because runTest sets the URL before each request.
        mNetworkFragment = NetworkFragment.Factory.getOrCreate(supportFragmentManager, "https://www.google.com")

        binding.startButton.setOnClickListener {
            onStartClicked(it)
        }
    }


    private fun onStartClicked(view: View) {

        binding.resultText.text = ""
        // Resetting the label and raw mode here restarts the chain from its first step.
        currentLabel = "Google:"
        rawResult = false
        runTest("https://www.google.com")
    }

    private fun runTest(url: String) {
        running = true
        binding.progressBar.visibility = View.VISIBLE
        binding.webView.visibility = View.INVISIBLE

        mNetworkFragment.setUrl(url)
        mNetworkFragment.startTask(null)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressedDispatcher.onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
