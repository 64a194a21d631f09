/*
 * Runs an in-app update flow from a headless, retained fragment: it fetches a tab-separated
 * version list, compares the remote build with the installed versionCode, asks the user through a
 * dialog, then downloads and installs the new APK. checkForUpdates starts a DownloadTask with two
 * arguments; its doInBackground picks a host through resolveUrl and returns the matching entry,
 * and onResult passes it to handleResult and then handleVersionInfo. Confirming the dialog starts
 * a second DownloadTask with three arguments, which enqueues a DownloadManager request, registers
 * DownloadCompleteReceiver and polls progress on a timer. The tasks and the fragment share
 * appName, currentVersion, downloadPath, downloadId and statusTimer, so handleVersionInfo must set
 * downloadPath before startDownloadManager or installApk reads it.
 */
package app.update

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.LinkProperties
import android.net.Network
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.util.Log
import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.core.BackgroundTask
import java.io.BufferedReader
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.net.MalformedURLException
import java.net.URL
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import javax.net.ssl.HttpsURLConnection

/**
 * Where versions.txt and the app files are served. The system property matrix.deploymentUrl, when
 * set, points the update check at another server (for example a stand-in on this machine).
 */
private val deploymentUrl = System.getProperty("matrix.deploymentUrl", "https://deployment.intranet.example")

/**
 * Headless fragment with no view, looked up or added under the tag "UpdateFragment". It owns the
 * task, the download receiver and the status timer.
 */
class UpdateFragment : Fragment() {

    // Host activity cast in onAttach and cleared in onDetach. DownloadTask copies this value when
    // it is built, so clearing it here does not clear a running task's copy.
    private var listener: UpdateCallback? = null
    // Only one task is tracked at a time. Each start path cancels the previous task before it
    // replaces it.
    private var downloadTask: DownloadTask? = null
    // Shadows Fragment.getContext. onDetach does not clear it, so onDestroy can still use it to
    // unregister the receiver.
    private var context: Context? = null

    // Set by checkForUpdates. It is the prefix of the APK file name and the DownloadManager
    // notification title.
    private var appName: String? = null
    // Build number passed by the caller, checked only against the remote required-builds list.
    // Zero or less never makes an update required.
    private var currentVersion: Int = 0
    // Id returned by DownloadManager.enqueue. Both the receiver and the status timer filter their
    // queries by it.
    private var downloadId: Long = 0L
    // Absolute path of the APK for the remote build, assigned in handleVersionInfo. installApk and
    // startDownloadManager both read it.
    private var downloadPath: String? = null
    // Polls the download once per second. The receiver cancels it on any completion broadcast.
    private var statusTimer: Timer? = null
    // Registered in startDownloadManager and unregistered in onDestroy.
    private val downloadReceiver = DownloadCompleteReceiver()

    companion object UpdateFragmentFactory {
        // Reuses the fragment already added under the tag, or adds a new one. commit() only
        // schedules the transaction, so the fragment is attached later.
        fun getInstance(fragmentManager: FragmentManager): UpdateFragment {

            fun addInstance(): UpdateFragment {
                val fragment = UpdateFragment()
                fragmentManager.beginTransaction()
                        .add(fragment, "UpdateFragment")
                        .commit()
                return fragment
            }

            // Both the find and the add must use the same tag string, or every call would add
            // another fragment.
            return (fragmentManager.findFragmentByTag("UpdateFragment") as UpdateFragment?) ?:
                    addInstance()
        }
    }

    // The cast throws ClassCastException if the host context does not implement UpdateCallback.
    // Hosts must implement it.
    override fun onAttach(context: Context) {
        super.onAttach(context)

        // make sure that we have an instance of UpdateCallback
        listener = context as UpdateCallback
        this.context = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Because the instance is retained, onDestroy is not called on a configuration change. The
        // task, receiver and timer stay alive across rotations.
        super.onCreate(savedInstanceState)

        // keep this fragment across configuration changes
        retainInstance = true
    }

    override fun onDetach() {
        Log.d("UpdateFragment", "Detached")
        super.onDetach()
        listener = null
    }

    // Cancels the task and unregisters the receiver. The try covers the case where no download was
    // started, since unregisterReceiver throws for a receiver that was never registered.
    override fun onDestroy() {
        Log.d("UpdateFragment", "Destroyed")
        cancelDownloadTask()
        try {
            context?.unregisterReceiver(downloadReceiver)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        super.onDestroy()
    }



    // Cancel any running background task
    private fun cancelDownloadTask() {
        // Does nothing when no task has been started yet.
        downloadTask?.cancel()
    }

    // Attempts to install downloaded apk
    private fun installApk() {
        Log.d("UpdateFragment", "Install apk")
        // Builds a content URI through FileProvider with the authority packageName + ".provider",
        // which must match a provider declared by the app. The read-grant flag lets the package
        // installer open the file. NEW_TASK is there because the start goes through a plain
        // Context. The !! operators require both context and downloadPath to be set.
        val promptInstall = Intent(Intent.ACTION_VIEW)
                .setDataAndType(FileProvider.getUriForFile(
                        context!!,
                        context!!.packageName + ".provider",
                        File(downloadPath!!)),
                        "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION)
        context?.startActivity(promptInstall)
    }

    // Kick off a task to download the apk
    private fun runDownloadTask(url: String, version: String, code: Int) {
        // Passes three arguments (url, version, code). Because the count is not two,
        // doInBackground takes the startDownloadManager branch instead of the version-list fetch.
        cancelDownloadTask()
        downloadTask = DownloadTask(listener, context)
        downloadTask!!.execute(url, version, code)
    }


    // Public function called to begin update process
    fun checkForUpdates(appName: String, curVer: Int) {
        // Recorded before the fetch so that handleVersionInfo can compare it with the remote
        // required-builds list.
        this.currentVersion = curVer
        cancelDownloadTask()
        downloadTask = DownloadTask(listener, context)
        // Two arguments, URL and app name, select the version-list branch of doInBackground.
        downloadTask!!.execute("$deploymentUrl/android/versions.txt",
                appName)
        this.appName = appName
    }

    // Checks network availability and then returns modified url if that
    // network doesn't have access to 'intranet.example' domain
    fun resolveUrl(ctx: Context, url: String): String {

        var returnUrl = url
        if (url.contains("intranet.example")) {
            // Adding 8, the length of "example/", keeps everything up to and including that slash.
            // The probe therefore asks only for the server root, not the requested file.
            val index = url.indexOf("example/") + 8
            val urlToCheck = "${url.substring(0, index)}"
            Log.d("UpdateFragment", "URL to check $urlToCheck")
            var reachable = false

            val connMgr = ctx.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // The caller waits on this latch until the probe finishes or the timeout passes.
            val probeDone = CountDownLatch(1)
            val callback = object : ConnectivityManager.NetworkCallback() {

                // A 200 or a 403 both count as reachable, because either one shows the server
                // answered. Timeouts and other errors leave reachable false.
                override fun onAvailable(network: Network) {
                    val cUrl = URL(urlToCheck)
                    val connection = cUrl.openConnection() as HttpsURLConnection
                    try {
                        connection.connectTimeout = 5000
                        connection.readTimeout = 10000

                        connection.connect()
                        if (connection.responseCode == 403 || connection.responseCode == 200) {
                            reachable = true
                        }
                    } catch (e: MalformedURLException) {
                        Log.d("UpdateFragment", e.message ?: e.toString())
                    } catch (e: IOException) {
                        Log.d("UpdateFragment", e.message ?: e.toString())
                    } finally {
                        // Counted down in finally so the waiting caller resumes even when the
                        // connect throws.
                        probeDone.countDown()
                        connection.errorStream?.close()
                        connection.disconnect()
                    }
                }

                override fun onLost(network: Network) {
                }

                override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) {
                    Log.e("UpdateFragment", "The default network changed capabilities: " + networkCapabilities)
                }

                override fun onLinkPropertiesChanged(network: Network, linkProperties: LinkProperties) {
                    Log.e("UpdateFragment", "The default network changed link properties: " + linkProperties)
                }
            }
            // When a default network exists, registering the callback delivers onAvailable for it,
            // which starts the probe. With no network, the latch waits the full 15 seconds.
            connMgr.registerDefaultNetworkCallback(callback)
            // The return value of await is ignored. A timeout falls through with reachable still
            // false.
            probeDone.await(15, TimeUnit.SECONDS)
            // Unregistered right after the wait, so a later onAvailable does not start another
            // probe.
            connMgr.unregisterNetworkCallback(callback)

            if (!reachable) {
                Log.d("UpdateFragment", "Not reachable switching to .com")
                // For example, a URL whose host ends in intranet.example now points at the
                // matching extranet.example host. Every occurrence of the string is replaced.
                returnUrl = url.replace("intranet.example", "extranet.example")
            }
        }

        return returnUrl
    }

    // Listens for download complete event
    // Opens action_view intent based on downloaded file
    inner class DownloadCompleteReceiver : BroadcastReceiver() {
        /**
         * "extra_download_id" is the value of DownloadManager.EXTRA_DOWNLOAD_ID. A missing extra
         * gives -1.
         */
        override fun onReceive(context: Context, intent: Intent) {
            Log.d("UpdateFragment", "Download Complete heard")
            val completeDownloadId = intent.getLongExtra("extra_download_id", -1L)
            Log.d("UpdateFragment", "Download Id $completeDownloadId")
            // Polling stops on any completion broadcast, even one for another app download,
            // because this check comes before the id comparison.
            if (statusTimer != null) {
                statusTimer!!.cancel()
            }
            // Only this fragment's own download is acted on. Other ids are ignored apart from the
            // timer cancel above.
            if (downloadId == completeDownloadId) {
                val mgr = this@UpdateFragment.context?.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
                val query = DownloadManager.Query() // new one each time
                val cursor = mgr.query(query.setFilterById(downloadId))
                if (cursor.moveToFirst()) {
                    val status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS))
                    // On success the progress UI is dismissed and the installer opens for
                    // downloadPath.
                    if (status == DownloadManager.STATUS_SUCCESSFUL) {
                        listener?.dismiss()
                        installApk()
                    } else {
                        // Display a message with the download error status
                        val reason = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_REASON))
                        val errMsg : String
                        when (reason) {
                            DownloadManager.ERROR_CANNOT_RESUME -> errMsg = "ERROR CANNOT RESUME"
                            DownloadManager.ERROR_DEVICE_NOT_FOUND -> errMsg = "ERROR DEVICE NOT FOUND"
                            DownloadManager.ERROR_FILE_ALREADY_EXISTS -> errMsg = "ERROR FILE ALREADY EXISTS"
                            DownloadManager.ERROR_FILE_ERROR -> errMsg = "ERROR FILE ERROR"
                            DownloadManager.ERROR_HTTP_DATA_ERROR -> errMsg = "ERROR HTTP DATA ERROR"
                            DownloadManager.ERROR_INSUFFICIENT_SPACE -> errMsg = "ERROR INSUFFICIENT SPACE"
                            DownloadManager.ERROR_TOO_MANY_REDIRECTS -> errMsg = "ERROR TOO MANY REDIRECTS"
                            DownloadManager.ERROR_UNHANDLED_HTTP_CODE -> errMsg = "ERROR UNHANDLED HTTP CODE"
                            DownloadManager.ERROR_UNKNOWN -> errMsg = "ERROR UNKNOWN"
                            else -> errMsg = "";
                        }
                        listener?.dismiss()
                        listener?.showError(errMsg)
                    }
                }
                // Closed on every path. If the cursor has no row, nothing is shown and the dialog
                // stays open.
                cursor.close()
            }
        }
    }

    /**
     * Background task for downloading latest version meta.
     * Then handles logic to present dialog to user to decide whether to
     * update or not. If user chooses to update we launch Android DownloadManager
     * to manage the download process.
     */
    inner class DownloadTask : BackgroundTask {

        /**
         * These shadow the fragment's fields of the same names and are fixed when the task is
         * built.
         */
        private var listener: UpdateCallback? = null
        private var context: Context? = null
        /**
         * Kept so unregisterNetworkCallback can remove the callback registered in onPreExecute,
         * and only once.
         */
        private var networkCallback: ConnectivityManager.NetworkCallback? = null
        private var callbackConnMgr: ConnectivityManager? = null

        constructor(l: UpdateCallback?, c: Context?) {
            init(l, c)
        }

        fun init(l: UpdateCallback?, c: Context?) {
            listener = l
            context = c
        }

        /**
         * Exactly one of exception or value is non-null. Which one depends on the constructor
         * used.
         */
        inner class TaskResult {
            val exception: Exception?
            val value: String?
            constructor(ex: Exception) {
                exception = ex
                value = null
            }

            constructor(v: String) {
                value = v
                exception = null
            }
        }

        // Emulator detection, used to also look up an emulator-specific version entry.
        private fun isEmulator() : Boolean {
            // Any single match counts as an emulator. fetchVersionEntry then also accepts the
            // "<appName>-emulator" line.
            return (Build.FINGERPRINT.startsWith("generic") ||
                    Build.FINGERPRINT.startsWith("unknown") ||
                    Build.MODEL.contains("google_sdk") ||
                    Build.MODEL.contains("Emulator") ||
                    Build.MODEL.contains("Android SDK built for x86") ||
                    Build.MANUFACTURER.contains("Genymotion") ||
                    (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic")) ||
                    "google_sdk" == Build.PRODUCT)
        }

        /**
         * Splits the entry on tabs into fields. Index 0 is the version label, 1 is the command, 2
         * is the APK path under deploymentUrl, and 3 is the remote build number. An optional index
         * 4 is a comma list of builds that require the update. Example:
         * "2.1\tX\tandroid/a.apk\t42\t30,31" gives label 2.1, command X, build 42 and required
         * list [30,31]. Fewer than four fields, or a field that is not an integer, throws here
         * rather than inside doInBackground's catch.
         */
        private fun handleVersionInfo(version: String) {
            val packageInfo = context!!.packageManager.getPackageInfo(context!!.packageName, 0)
            val tokens = version.split("\t")
            val updateVersion = tokens[0]
            var command = tokens[1]
            var app = tokens[2]

            // Current app and version info
            val curr_version : String? = packageInfo.versionName
            val curr_build : Int? = packageInfo.versionCode

            // Remote list of installed builds that require the update
            var cloud_required_list_str : List<String>? = null
            var cloud_required_list : List<Int>? = null
            // The required list is read only when there are exactly five fields.
            if (tokens.size == 5) {
                cloud_required_list_str = tokens[4].split(',')
                cloud_required_list = cloud_required_list_str.map { it.toInt() }
            }

            // Cast version strings to int
            val cloud_build = tokens[3].toInt()

            // Prune old apks
            try {
                // Deletes the APK named for the installed build. For example, appName Foo at build
                // 41 removes Foo41.apk from the app's external Downloads folder. A failure is only
                // logged.
                val downloadLoc = "${context?.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)}/$appName${curr_build}.apk"
                val downloadDest = File(downloadLoc)
                // Remove older apk file
                if (downloadDest.exists()) {
                    downloadDest.delete()
                }
            } catch (e: Exception) {
                Log.w("UpdateFragment", "Failed to remove old apk: ${e.message}")
                e.printStackTrace()
            }

            // Save off apk location
            val downloadLoc = "${context?.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)}/$appName${cloud_build}.apk"
            // Set even when no update follows. The confirm handler checks whether this file exists
            // so that an earlier download is installed without fetching it again.
            downloadPath = downloadLoc

            // Construct download-url for DownloadManager
            val download = "$deploymentUrl/$app"

            // For example, remote build 42 against installed build 41 shows the dialog. An equal
            // or lower remote build just dismisses.
            if (cloud_build > curr_build!!) {
                // Build and display info in dlg, determine if it's an optional update or not for the installed app version.
                val dlgBuilder = AlertDialog.Builder(context!!)
                    with (dlgBuilder) {
                        setTitle(StringRes.updateTitle)
                        // The dialog cannot be cancelled, so it closes only through its buttons.
                        setCancelable(false)

                        // Default values for non-required update.
                        var btnLbl = this@DownloadTask.context!!.getString(StringRes.declineLabel)
                        var txtLbl = this@DownloadTask.context!!.getString(StringRes.latestLabel)

                        // Required update, reset command and dialog config.
                        val required = currentVersion > 0 && cloud_required_list != null && cloud_required_list.contains(currentVersion)
                        if (required) {
                            txtLbl = this@DownloadTask.context!!.getString(StringRes.requiredMessage)
                            btnLbl = this@DownloadTask.context!!.getString(android.R.string.ok)
                            // Forcing command "O" makes the branch below add the second button,
                            // labelled OK instead of the decline text.
                            command = "O"
                        }
                        val msgDlg = "$txtLbl: $updateVersion\n${this@DownloadTask.context!!.getString(StringRes.currentLabel)}: $curr_version"

                        setMessage(msgDlg)
                        // Only command "O" adds a negative button, which just dismisses. For any
                        // other command the confirm button is the only way to close the dialog.
                        if (command == "O") {
                            setNegativeButton(btnLbl) { dialog, which ->
                                listener!!.dismiss()
                            }
                        }
                        // only a required update keeps the user from going on (an optional one can be declined)
                        listener!!.setRetryEnabled(!required)

                        // Installs the APK if the file already exists, otherwise downloads it.
                        // app_version.txt is deleted on both paths. If the install or the download
                        // start throws, the catch starts the download again.
                        setPositiveButton(StringRes.confirmButton) { dialog, which ->
                            try {
                                if (File(downloadPath!!).exists()) {
                                    installApk()
                                } else {
                                    runDownloadTask(download, updateVersion, cloud_build)
                                }
                                // remove state file, whether download runs or not
                                this@DownloadTask.context!!.deleteFile("app_version.txt")
                            } catch (e: Exception) {
                                e.printStackTrace()
                                // remove state file if there was an exception
                                this@DownloadTask.context!!.deleteFile("app_version.txt")
                                runDownloadTask(download, updateVersion, cloud_build)
                            }

                        }
                    }
                    (dlgBuilder as AlertDialog.Builder).show()
            } else {
                // No newer build, so the progress UI is dismissed.
                listener!!.dismiss()
            }
        }

        // Fetches the version list and returns the entry for the given app name,
        // without the name itself
        @Throws(IOException::class)
        private fun fetchVersionEntry(cUrl: URL, appName: String): String? {
            var result: String? = null
            var stream: InputStream? = null
            var connection: HttpsURLConnection? = null

            try {
                connection = cUrl.openConnection() as HttpsURLConnection
                // Timeout for reading InputStream set to 10000 ms.
                connection.readTimeout = 10000
                // Timeout for connection.connect() set to 10000 ms.
                connection.connectTimeout = 10000
                // For this use case, set HTTP method to GET.
                connection.requestMethod = "GET"
                // Already true by default but setting just in case; needs to be true since this
                // request is carrying an input (response) body.
                connection.doInput = true
                // Open communications link (network traffic occurs here).
                connection.connect()
                publishProgressIndexed(UpdateCallback.Stage.codes.connected(), 0)
                val responseCode: Int = connection.responseCode

                if (responseCode != HttpsURLConnection.HTTP_OK) {
                    Log.d("Network", "HTTP error code: $responseCode")
                    throw IOException("HTTP error code: $responseCode")
                }
                // Retrieve the response body as an InputStream.
                stream = connection.inputStream
                publishProgressIndexed(UpdateCallback.Stage.codes.receiving(), 0)

                if (stream != null) {
                    // Finds the entry for this app or its emulator variant.
                    var variation = ""
                    if (isEmulator()) {
                        variation = appName + "-emulator"
                    }
                    // The first line in the file that matches wins. An emulator entry takes
                    // priority over the plain one only if it is listed earlier.
                    result = findEntry(stream, appName, variation)
                }
            } finally {
                // Close Stream and disconnect HTTPS connection.
                stream?.close()
                connection?.disconnect()
            }
            return result
        }

        /**
         * Handles the task result: reports an error, shows the update dialog
         * or reports progress to the listener.
         */
        fun handleResult(result: TaskResult?) {
            // here we're actually handling downloaded text
            if (result != null && listener != null) {
                if (result.exception != null)
                {
                    // bail messaging our listener so it can see what happened
                    listener!!.showError(result.exception!!.message ?: result.exception.toString())
                } else {
                    if (result.value?.isNotEmpty() == true) {
                        // we have result.value in a usable format for handleVersionInfo
                        handleVersionInfo(result.value!!)
                    } else if (result.value != null) {
                        // Empty value: no entry was found or the download was handed to the DownloadManager
                        listener?.updateProgress(UpdateCallback.Stage.codes.finished(), 0)
                    }
                    // Returning here skips the dismiss below, so the dialog or the progress state
                    // stays visible.
                    return
                }
            }
            listener?.dismiss()
        }

        /**
         * Forwards the number as the second argument of updateProgress, with stage 0.
         */
        fun reportProgress(progress: Int) {
            super.onProgress(progress)
            listener?.updateProgress(0, progress)
        }

        /**
         * Reads UTF-8 lines, skips empty ones, and compares the text before the first tab with
         * either name, ignoring case. It returns the rest of the line after that tab. For example,
         * "MyApp\t2.1\t..." with lookFor "myapp" returns "2.1\t...". At end of stream it returns
         * "". A non-empty line without a tab makes substring throw.
         */
        fun findEntry(stream: InputStream, lookFor: String, emulatorId: String): String {
            var s = ""
            var app = ""

            val reader = BufferedReader(InputStreamReader(stream, "UTF-8"))

            while (true) {
                s = reader.readLine() ?: return ""

                if (s == "") continue

                app = s.substring(
                    0, s.indexOf("\t", 0, false))

                if (app.equals(emulatorId, true) || app.equals(lookFor, true)) {
                    return s.substring(s.indexOf("\t", 0, false) + 1)
                }
            }
        }

        private fun startDownloadManager(url: String, version: String) {
            var path = downloadPath
            Log.d("UpdateFragment", "Download Dest: $path")
            // DownloadManager writes straight to downloadPath, the same path that installApk and
            // the confirm handler's existence check use.
            val downLoc = Uri.parse("file://" + path)

            val request = DownloadManager.Request(Uri.parse(url)).setTitle(appName)
                .setDescription("Version $version")
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setShowRunningNotification(true)
                .setDestinationUri(downLoc)


            val manager = context?.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager

            // Written here and read later by the receiver and the timer to pick out this download.
            downloadId = manager.enqueue(request)
            // Registered on each download start, and removed only in onDestroy.
            context?.registerReceiver(downloadReceiver, IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE))

            statusTimer = Timer()
            // Runs on the Timer's own thread after a one-second delay and every second after that.
            // The progress and error calls in this task therefore come from that thread.
            statusTimer?.schedule(object : TimerTask() {
                override fun run() {
                    Log.d("UpdateFragment", "Status timer run logic")
                    val mgr = context?.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
                    val query = DownloadManager.Query() // new one each time
                    val cursor = mgr.query(query.setFilterById(downloadId))
                    if (cursor.moveToFirst()) {
                        val status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS))
                        Log.d("UpdateFragment", "Status $status")
                        when (status) {
                            DownloadManager.STATUS_RUNNING -> {
                                val tbytes = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES))
                                val bSoFar = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR))
                                // For example, 512000 bytes of 2048000 gives 25 percent.
                                val percentage = (bSoFar * 100 / tbytes).toInt()
                                publishProgressIndexed(UpdateCallback.Stage.codes.downloading(), percentage)
                            }
                            DownloadManager.STATUS_PAUSED -> {
                                val reason = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_REASON))
                                Log.d("UpdateFragment", "Pause Status $reason")
                                val tbytes = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES))
                                val bSoFar = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR))
                                val percentage = (bSoFar * 100 / tbytes).toInt()
                                Log.d("UpdateFragment", "Paused waiting and has $percentage so far")
                                publishProgressIndexed(UpdateCallback.Stage.codes.downloading(), percentage)
                                // The first poll that sees STATUS_PAUSED reports an error, even if
                                // the pause might clear later.
                                handleResult(TaskResult(Exception("Download paused and unable to finish. Pause Code: ${reason}")))
                                // Inside the TimerTask, cancel() is the TimerTask's own method. It
                                // stops this polling, not the DownloadTask, and the
                                // DownloadManager request stays queued.
                                cancel()
                            }
                            // Terminal states stop polling, and the completion broadcast handles
                            // the result. Pending or unknown states simply wait for the next poll.
                            DownloadManager.STATUS_SUCCESSFUL, DownloadManager.STATUS_FAILED -> {
                                cancel()
                            }
                        }
                    }
                    cursor.close()
                }

            }, 1000, 1000)
        }

        /**
         * Hands the result of the background work to handleResult.
         */
        override fun onResult(result: Any?) {
            // The callback is removed first, so a network loss after the result cannot report "No
            // Connection" or cancel a finished task.
            unregisterNetworkCallback()
            handleResult(result as TaskResult?)
        }

        /**
         * Synchronized because onLost and onResult can both call this. Nulling the fields makes
         * the second call do nothing.
         */
        @Synchronized
        private fun unregisterNetworkCallback() {
            val cb = networkCallback
            val cm = callbackConnMgr
            if (cb != null && cm != null) cm.unregisterNetworkCallback(cb)
            networkCallback = null
            callbackConnMgr = null
        }

        /**
         * Runs only when a listener exists. requireActivity throws if the fragment is not
         * attached. The callback is registered on whatever manager the listener returns, and
         * nothing is registered when that is null.
         */
        override fun onPreExecute() {
            listener?.let {
                val connMgr = requireActivity().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                it.onConnectivityManager(connMgr)
                networkCallback = object : ConnectivityManager.NetworkCallback() {
                    override fun onAvailable(network: Network) {
                        Log.e("UpdateFragment", "The default network is now: " + network)
                    }

                    // Losing the default network reports an error, drops the callback and cancels
                    // the task.
                    override fun onLost(network: Network) {
                        listener!!.showError("No Connection")
                        unregisterNetworkCallback()
                        cancel()
                    }

                    override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) {
                        Log.e("UpdateFragment", "The default network changed capabilities: " + networkCapabilities)
                    }

                    override fun onLinkPropertiesChanged(network: Network, linkProperties: LinkProperties) {
                        Log.e("UpdateFragment", "The default network changed link properties: " + linkProperties)
                    }
                }
                it.getConnectivityManager()?.let { cm ->
                    cm.registerDefaultNetworkCallback(networkCallback!!)
                    callbackConnMgr = cm
                }
            }
        }

        override fun onProgress(progress: Any?) {
            // The progress value must be a Number, or the cast throws.
            reportProgress((progress as Number).toInt())
        }

        /**
         * Argument contract: urls[0] is a URL string. Exactly two arguments with a String second
         * one fetch the version entry. Any other count starts the download, with urls[1] as the
         * version label. When the task is stopped or has no arguments it returns null, which
         * handleResult turns into a dismiss. Any exception thrown in the try becomes
         * TaskResult(e).
         */
        override fun doInBackground(vararg urls: Any?) : TaskResult? {
            var result : TaskResult? = null
            if (!isStopped() && urls.isNotEmpty()) {
                // Both branches pass through resolveUrl, so the APK URL can also be rewritten to
                // the extranet host. This call may block for up to 15 seconds.
                val urlString = resolveUrl(context!!, (urls[0] as String))
                try {
                    val url = URL(urlString)
                    result = if (urls.size == 2 && urls[1] is String) {
                        val resultString = fetchVersionEntry(url, (urls[1] as String))
                        if (resultString != null) {
                            TaskResult(resultString)
                        } else {
                            // A null entry is turned into an error through the catch below. An
                            // empty entry is not.
                            throw IOException("No response received.")
                        }
                    } else {
                        startDownloadManager(urlString, (urls[1] as String))
                        // An empty value tells handleResult to report the finished stage, while
                        // the receiver and the timer handle what happens next.
                        TaskResult("")
                    }
                } catch (e: Exception) {
                    result = TaskResult(e)
                    e.printStackTrace()
                }
            }
            return result
        }
    }
}
