/*
 * Runs one HTTP or HTTPS request at a time on a background task and reports the outcome to the
 * hosting activity through ConnectivityController. The host calls setUrl and then startTask.
 * startTask cancels any earlier task and creates a ConnectTask, which registers a default-network
 * callback before it runs, fetches the URL in the background and hands a Result holding either the
 * body or the exception to deliver. The fragment has no view and is found by tag through
 * getOrCreate. onAttach and onDetach swap the listener held by the running task, so results reach
 * the current activity or are dropped while no activity is attached.
 */
package corp.logistics.matrix.core

import android.content.Context
import android.net.ConnectivityManager
import android.net.LinkProperties
import android.net.Network
import android.net.NetworkCapabilities
import android.os.Bundle
import android.util.Log
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import app.core.BackgroundTask
import app.core.MobileApp
import app.core.TlsSocketFactory
import app.core.WebServiceUtil
import java.io.BufferedOutputStream
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.net.Authenticator
import java.net.HttpURLConnection
import java.net.PasswordAuthentication
import java.net.URL
import java.security.KeyManagementException
import java.security.NoSuchAlgorithmException
import javax.net.ssl.HttpsURLConnection

class NetworkFragment : Fragment() {

    private var listener: ConnectivityController? = null
    private var url: String? = null
    private var task: ConnectTask? = null

    /**
     * Cancels the task and unregisters its network callback so an old task cannot report a lost
     * network. It does nothing when no task exists.
     */
    fun cancelTask() {
        task?.cancel()
        task?.let { t ->
            t.networkCallback?.let { t.callbackManager?.unregisterNetworkCallback(it) }
            t.networkCallback = null
        }
    }

    fun setUrl(url: String) {
        this.url = url
    }

    /**
     * The url and query become the task's two parameters; a null or blank query means GET, and a
     * non-blank one is posted as JSON.
     */
    fun startTask(query: String?) {
        cancelTask()
        task = ConnectTask(listener)
        task!!.execute(url, query)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws if the host does not implement ConnectivityController.
        this.listener = context as ConnectivityController
        task?.setListener(listener)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restores the URL stored by getOrCreate; setUrl overwrites it later.
        url = arguments?.getString(URL_KEY)
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
        task?.setListener(null)
    }

    override fun onDestroy() {
        cancelTask()
        super.onDestroy()
    }

    companion object Factory {
        val TAG = "NetworkFragment"
        private val URL_KEY = "UrlKey"

        /**
         * The url argument is used only when a new fragment is created; an existing fragment keeps
         * its own URL.
         */
        fun getOrCreate(fragmentManager: FragmentManager, url: String): NetworkFragment {
            var networkFragment = fragmentManager.findFragmentByTag(TAG) as NetworkFragment?
            if (networkFragment == null) {
                networkFragment = NetworkFragment()
                val args = Bundle()
                args.putString(URL_KEY, url)
                networkFragment.arguments = args
                // Added with a tag but no container, so the fragment holds no view.
                fragmentManager.beginTransaction().add(networkFragment, TAG).commit()
            }
            return networkFragment
        }
    }

    private inner class ConnectTask : BackgroundTask {
        private var listener: ConnectivityController? = null
        /**
         * Both fields are kept so cancelTask can unregister the callback from the same manager.
         */
        var networkCallback: ConnectivityManager.NetworkCallback? = null
        var callbackManager: ConnectivityManager? = null

        constructor(listener: ConnectivityController?) : super() {
            setListener(listener)
        }

        public fun setListener(listener: ConnectivityController?) {
            this.listener = listener
        }

        override fun onPreExecute() {
            val controller = listener
            if (controller != null) {
                // The controller receives the system ConnectivityManager first, and the callback
                // is registered on that manager. requireContext throws if the fragment is detached
                // at this point.
                controller.connectivityManager = requireContext()
                    .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

                val callback = object : ConnectivityManager.NetworkCallback() {

                    override fun onAvailable(network: Network) {
                        Log.e(
                            TAG,
                            "The default network is now: " + network
                        )

                    }

                    // updateState with minusOne comes first so the activity shows "No Connection"
                    // verbatim. The task is then cancelled, the app is marked not alive and the
                    // progress display is cleared.
                    override fun onLost(network: Network) {
                        Log.e(
                            TAG, ("The application no longer has a default network. The last "
                                    + "default network was " + network)
                        )
                        listener?.updateState(ConnectivityController.NetworkStates.VALUES.minusOne, -1)
                        listener?.notifyStatus("No Connection")
                        cancel()
                        MobileApp.getInstance().isAlive = false
                        listener?.clearState()
                    }

                    override fun onCapabilitiesChanged(
                        network: Network,
                        networkCapabilities: NetworkCapabilities
                    ) {
                        Log.e(
                            TAG, ("The default network changed capabilities: "
                                    + networkCapabilities)
                        )
                    }

                    override fun onLinkPropertiesChanged(network: Network, linkProperties: LinkProperties) {
                        Log.e(
                            TAG,("The default network changed link properties: "
                                    + linkProperties)
                        )
                    }
                }
                callbackManager = controller.connectivityManager
                callbackManager?.registerDefaultNetworkCallback(callback)
                networkCallback = callback
            }
        }

        override fun onResult(result: Any?) {
            // Background results are always Result objects, or null when request skipped the work.
            deliver(result as Result?)
        }

        override fun doInBackground(vararg params: Any?): Any? {
            // Casts each parameter to String?, giving [url, query] as passed by startTask.
            return this.request(*Array(params.size) { params[it] as String? })
        }

        /**
         * Returns null when the task is stopped or no parameters were given, and deliver ignores a
         * null result. Any failure, including a missing body, which is reported as "No response
         * received.", is wrapped in a Result instead of being thrown.
         */
        protected fun request(vararg urls: String?): Result? {

            var result: Result? = null
            if (!isStopped && urls.isNotEmpty()) {
                val theUrl = urls[0]
                try {
                    // The https check runs on the resolved URL and ignores case.
                    val url = WebServiceUtil.resolveServiceUrl(context, theUrl)
                    var resultString =fetch(URL(url), urls[1], url.startsWith("https", true))
                    if(resultString != null) {
                        result = Result(resultString)
                    }
                    else {
                        throw IOException("No response received.")
                    }
                }
                catch (e: Exception) {
                    result = Result(e)
                    e.printStackTrace()
                }
            }
            return result
        }

        // Opens a connection to the URL, posts the query if there is one and returns the response body.
        @Throws(IOException::class, KeyManagementException::class, NoSuchAlgorithmException::class)
        private fun fetch(urlString: URL, query: String?, ssl: Boolean): String? {
            var result: String? = null
            var urlConnection: HttpURLConnection? = null
            var stream: InputStream? = null
            // Open HttpURLConnection for reading.
            try {
                // Both branches wrap the connection with Firebase Performance instrumentation; the
                // HTTPS cast is needed to set the socket factory below.
                urlConnection = if(ssl)FirebasePerfUrlConnection.instrument(urlString.openConnection()) as HttpsURLConnection
                else FirebasePerfUrlConnection.instrument(urlString.openConnection()) as HttpURLConnection
                if(ssl) {
                    (urlConnection as HttpsURLConnection).sslSocketFactory = TlsSocketFactory()
                }
                // Ten-second read and connect timeouts, in milliseconds.
                urlConnection.readTimeout = 10000
                urlConnection.connectTimeout = 10000
                urlConnection.doInput = true
                // The body is written before connect() is called, which the POST path requires.
                if(query != null && !query.isBlank()) {
                    urlConnection.requestMethod = "POST"
                    urlConnection.doOutput = true
                    urlConnection.setRequestProperty("Accept", "application/json");
                    urlConnection.setRequestProperty("Content-type", "application/json")

                    BufferedOutputStream(urlConnection.outputStream).apply {
                        write(query.toByteArray(Charsets.UTF_8))
                        flush()
                    }
                }
                else urlConnection.requestMethod = "GET"

                val app = MobileApp.getInstance()
                if(app != null) {
                    if (!app.userName.isNullOrEmpty() && !app.password.isNullOrEmpty()) {
                        // Credentials are offered only once so a rejected login does not loop.
                        val attempted = booleanArrayOf(false)
                        // Authenticator.setDefault replaces the process-wide default, so later
                        // connections in the app use this authenticator until another one is
                        // installed.
                        Authenticator.setDefault(object : Authenticator() {
                            override fun getPasswordAuthentication(): PasswordAuthentication? {
                                if(!attempted[0]) {
                                    attempted[0] = true
                                    return PasswordAuthentication(app.userName, app.password.toCharArray())
                                }
                                return null
                            }
                        })
                    }
                }

                // Connect to the  server
                urlConnection.connect()
                // Reports state zero once the connection is open.
                publishProgress(ConnectivityController.NetworkStates.VALUES.zero)
                val responseCode = urlConnection.responseCode
                // Only HTTP 200 counts as alive.
                app.isAlive = responseCode == HttpsURLConnection.HTTP_OK
                // Any other code, such as 401, throws an IOException with the message "HTTP error
                // code: 401", which deliver matches exactly.
                if (responseCode == HttpsURLConnection.HTTP_OK) {
                        stream = urlConnection.inputStream

                        // Reports state one with index 0 before the body is read.
                        publishProgressIndexed(ConnectivityController.NetworkStates.VALUES.one, 0)

                        // Converts the stream to a string.
                        if (stream != null) {
                            result = readStream(stream)
                        }
                    } else {
                    Log.d("Network", "HTTP error code: $responseCode")
                    publishProgress(ConnectivityController.NetworkStates.VALUES.minusOne)
                    throw IOException("HTTP error code: $responseCode")
                }
            } finally {
                // Close Stream and disconnect HTTPS connection.
                if (stream != null) stream.close();
                if (urlConnection != null) urlConnection.disconnect();
            }
            return result
        }

        // Reads the whole stream as UTF-8 text, ending every line with a newline.
        @Throws(IOException::class)
        fun readStream(stream: InputStream): String {

            // readLine drops line terminators and the loop adds "\n" back, so "a\r\nb" becomes
            // "a\nb\n".
            val rd = BufferedReader(
                InputStreamReader(stream, "UTF-8")
            )
            var result = StringBuilder()
            var line: String? = ""
            while (rd.readLine().also { line = it } != null) {
                result.append(line+"\n");
            }
            return result.toString();
        }

        /**
         * clearState runs before every report so the progress display is hidden. The exact
         * messages "HTTP error code: 401" and "Too many follow-up requests: 21" both become
         * "Invalid username/password"; any other exception shows its message, or its toString when
         * the message is null.
         */
        protected fun deliver(result: Result?) {
            if (result != null) {
                val controller = listener
                if (controller != null) {
                    controller.clearState()
                    val exception = result.getException()
                    if (exception != null) {
                        when(exception.message) {
                            "Too many follow-up requests: 21", "HTTP error code: 401" -> {
                                controller.notifyStatus("Invalid username/password")
                            }
                            else -> {
                                controller.notifyStatus(exception.message ?: exception.toString())
                            }
                        }
                    } else {
                        // A result without an exception reports its response body, if any.
                        result.getValue()?.let { controller.notifyStatus(it) }
                    }
                }
            }
        }

        /**
         * Each instance holds exactly one of a response body or an exception, chosen by its
         * constructor.
         */
        inner class Result {
            private var value: String? = null
            private var exception: java.lang.Exception? = null

            constructor(resultValue: String) {
                value = resultValue
            }

            constructor(exception: java.lang.Exception) {
                this.exception = exception
            }

            public fun getException(): java.lang.Exception? {
                return exception
            }

            public fun getValue(): String? {
                return value
            }
        }
    }
}
