/*
 * Groups stateless helpers used across the app. These cover reading, writing and deleting text
 * files in private storage or at a given path, and converting pounds and cubic feet for display.
 * They also set up barcode scanners on certain manufacturers, load localized strings from a
 * per-locale JSON file cached on the application object, and handle small UI tasks such as hiding
 * the keyboard, alerting the user and fading between views. The file helpers share one rule: a
 * name without '/' means the private files directory, while isTempFile switches reads and deletes
 * to the cache directory. Localized lookups need the application's user and locale set before they
 * are called.
 */
package app.core

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.media.RingtoneManager
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.preference.PreferenceManager
import com.datalogic.decode.BarcodeManager
import com.datalogic.decode.configuration.ScannerProperties
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import corp.logistics.matrix.core.DomainObjects.MobileLanguageDoc
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.File
import java.io.FileOutputStream
import java.io.FileReader
import java.io.FileWriter
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.json.JSONObject

/**
 * Device Utils:
 * Property container object of variables or static Convenience methods
 * (only static functions should be within this object class)
 */
object DeviceUtils {

    /**
     * Multiplying cubic feet by this and then dividing by 1000 gives cubic meters, as
     * cubicFeetToCubicMeters does.
     */
    private const val CUBIC_FEET_TO_CUBIC_METER = 28.316846592
    private const val POUNDS_TO_KILOGRAM = 0.45359237

    /**
     * Write data[String] to a file named 'fileName'
     * Note: data is written as a Char array(UTF-8)
     */
    fun writeFileText(context: Context, fileName: String, data: String) {
        // When the target is a path that does not exist yet, its parent folders are created first
        // so the FileWriter below can open it. For "/data/out/a.txt" the folder is "/data/out",
        // everything before the last '/'.
        if (!resolveFile(context, fileName).exists() && fileName.contains('/')) {
            val idx = fileName.indexOfLast { it == '/' }
            val folderName = fileName.substring(0, idx)
            val folder = File(folderName)
            Log.d("Core Utils", folder.absolutePath)
            folder.mkdirs()
        }
        if (fileName.contains('/')) {
            // A path is written through FileWriter exactly as given, replacing any earlier
            // contents. A plain name goes to the private files directory instead, where
            // MODE_PRIVATE also replaces the old contents.
            val fstream = FileWriter(fileName)
            val output = BufferedWriter(fstream)
            output.write(data)
            output.close()
            fstream.close()
        } else {
            context.openFileOutput(fileName, Context.MODE_PRIVATE).use {
                it.write(data.toByteArray(Charsets.UTF_8))
            }
        }
    }
    /**
     * Load a file into a string[Char array(UTF-8)]
     */
    fun readFileText(context: Context, fileName: String, isTempFile: Boolean): String {
        // Temporary files are read from the cache directory, others from where resolveFile puts
        // the name, which is the same place writeFileText wrote it.
        val file = if (isTempFile) cacheFile(context, fileName) else resolveFile(context, fileName)
        val br = BufferedReader(FileReader(file))
        val sb = StringBuilder()
        var line: String?
        var first = true
        // Lines are rejoined with '\n' only between them, so a trailing line break is dropped and
        // "\r\n" endings come back as "\n".
        while (br.readLine().also { line = it } != null) {
            if (!first) sb.append('\n')
            sb.append(line)
            first = false
        }
        br.close()
        return sb.toString()
    }

    fun deleteFile(context: Context, fileName: String, isTempFile: Boolean) {
        val file = if (isTempFile) cacheFile(context, fileName) else resolveFile(context, fileName)
        // A missing name is ignored. A directory is emptied and removed through deleteRecursively.
        if (file.exists() && file.isFile) file.delete() else if (file.exists() && file.isDirectory) deleteRecursively(file)
    }
    private fun Double.poundsToKilograms() = times(POUNDS_TO_KILOGRAM)

    private fun Double.cubicFeetToCubicMeters() = times(CUBIC_FEET_TO_CUBIC_METER).div(1000)

    /**
     * Clears valueDisplay and fills it with the unit of the returned value. Only the language
     * codes listed below keep pounds, and any other code converts, so 10.0 lbs returns 4.5359237
     * with "kg".
     */
    fun convertWeight(language: Int, valueDisplay: StringBuilder, weight: Double): Double {
        valueDisplay.delete(0, valueDisplay.length)
        // every locale outside this list uses metric units
        return if (language != 1033 && language != 1089 && language != 0x1000 && language != 0x1004 &&
            language != 0x2009 && language != 0x2409 && language != 0x3009 && language != 0x3409
        ) {
            valueDisplay.append("kg")
            weight.poundsToKilograms()
        } else {
            valueDisplay.append("lbs")
            weight
        }
    }

    /**
     * Uses the same code list as convertWeight: listed codes keep cubic feet, and others get cubic
     * meters. For example, 100.0 becomes 100 × 28.316846592 / 1000 = 2.8316846592 with "m3".
     */
    fun convertVolume(language: Int, cubicFeet: Double, valueDisplay: StringBuilder): Double {
        valueDisplay.delete(0, valueDisplay.length)
        // every locale outside this list uses metric units
        return if (language != 1033 && language != 1089 && language != 0x1000 && language != 0x1004 &&
            language != 0x2009 && language != 0x2409 && language != 0x3009 && language != 0x3409
        ) {
            valueDisplay.append("m3")
            cubicFeet.cubicFeetToCubicMeters()
        } else {
            valueDisplay.append("ft3")
            cubicFeet
        }
    }

    /**
     * Delete a folder and all the files in it recursively
     */
    private fun deleteRecursively(folder: File): Boolean {
        if (folder.exists()) {
            // listFiles gives null when the path cannot be listed, and then only the folder itself
            // is deleted.
            val files = folder.listFiles()
            if (files != null) {
                @Suppress("LocalVariableName")
                for (_file in files) {
                    if (_file.isDirectory) deleteRecursively(_file) else _file.delete()
                }
            }
        }
        // Returns false if the folder still holds an entry whose deletion failed, because a
        // non-empty directory cannot be deleted.
        return folder.delete()
    }

    /** The file named fileName in the cache directory. */
    private fun cacheFile(context: Context, fileName: String): File = File(context.cacheDir, fileName)

    /**
     * A name containing '/' is used as a path exactly as written, relative or absolute. Any other
     * name lives in the app's private files directory.
     */
    private fun resolveFile(context: Context, fileName: String): File = if (!fileName.contains('/')) File(context.filesDir, fileName) else File(
        fileName
    )

    fun installScannerProfile(context: Context) {
        when {
            // Only the listed manufacturers and Datalogic devices are configured. On any other
            // device this method does nothing.
            Build.MANUFACTURER.contains("Zebra Technologies") || Build.MANUFACTURER.contains(
                "Motorola Solutions"
            ) || Build.MANUFACTURER.contains("GIGABYTE") -> {
                val mPrefs = PreferenceManager.getDefaultSharedPreferences(context)
                // The stored version guards the copy: once 3 is saved the asset is not copied
                // again. A copy that throws leaves the preference unset, so the next call tries
                // again.
                if (!mPrefs.contains("DATA_WEDGE") || mPrefs.getInt("DATA_WEDGE", 0) < 3) {
                    try {
                        val fileInputStream = context.assets.open("dwprofile_CEVAscanner.db")
                        val tmp = File("/enterprise/device/settings/datawedge/autoimport/")
                        // The asset is copied under a temporary name and renamed at the end, so
                        // the final file name appears only after all bytes are written.
                        val temp = File(tmp, "dwprofile_CEVAscanner.tmp")
                        val output = File(tmp, "dwprofile_CEVAscanner.db")
                        val fos = FileOutputStream(temp)
                        val buf = ByteArray(1024)
                        var read = 0
                        var bytesRead: Int
                        try {
                            while (fileInputStream.read(buf).also { bytesRead = it } > 0) {
                                fos.write(buf, 0, bytesRead)
                                read += bytesRead
                            }
                        } catch (e: Exception) {
                            fos.close()
                            throw e
                        } finally {
                            fileInputStream.close()
                        }
                        Log.d("ScannerController", "" + read + " bytes copied for DataWedge")
                        fos.flush()
                        try {
                            fos.close()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        } finally {
                            // The finished file is made readable, writable and executable by all
                            // users, not just the owner, before it takes its final name and the
                            // version is recorded.
                            temp.setExecutable(true, false)
                            temp.setReadable(true, false)
                            temp.setWritable(true, false)
                            temp.renameTo(output)
                            mPrefs.edit().putInt("DATA_WEDGE", 3).apply()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            Build.MANUFACTURER == "Datalogic" -> {
                // Turns off keyboard wedge output on Datalogic scanners and stores that setting.
                val barcodeManager = BarcodeManager()
                val scnrProp = ScannerProperties.edit(barcodeManager)
                scnrProp.keyboardWedge.enable.set(false)
                scnrProp.store(barcodeManager, true)
            }
        }
    }

    /**
     * hideKeyboard functions
     * @param context the context used to reach the input method service
     * @param textView the view whose window token hides the keyboard
     */
    fun hideKeyboard(context: Context, textView: TextView) {
        val view = textView
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * Dates use the pattern yyyy-MM-dd'T'HH:mm:ss with no time zone part, and byte arrays are
     * serialized through ByteArrayJsonAdapter.
     */
    fun createGson(): Gson {
        val builder = GsonBuilder()
        builder.setDateFormat("yyyy-MM-dd'T'HH:mm:ss")
        builder.registerTypeHierarchyAdapter(ByteArray::class.java, ByteArrayJsonAdapter())
        return builder.create()
    }

    fun getLanguageString(ctx: Context, resID: Int): String {
        val application = MobileApp.getInstance()
        // The language document is loaded once and cached on the application. Later calls reuse it
        // for as long as application.language stays set.
        if (application.language == null) {
            try {
                // The file name is the user's locale number plus ".txt", read from the private
                // files directory. For example, locale 5000 reads "5000.txt".
                val fis = ctx.openFileInput(application.user.locale.toString() + ".txt")
                // The whole file is read in a single call, with the buffer sized by available().
                val buffer = fis.use { ByteArray(it.available()).also { b -> it.read(b) } }
                val json = String(buffer, Charsets.UTF_8)
                application.language = MobileLanguageDoc(JSONObject(json))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // If loading failed, language is still null and this line throws. A resID with no entry
        // makes the cast to String throw as well.
        return application.language!!.languageResource[resID] as String
    }

    /* return defaultText or language String*/
    fun getTextOrDefault(context: Context?, resId: Int, defaultText: String): String {
        // defaultText is returned when context or application is null, when there is no user, when
        // the locale is 1033, or when the lookup throws.
        var rp = defaultText
        val application = MobileApp.getInstance()
        if (context != null && application != null) {
            try {
                if (application.user != null && application.user.locale != 1033) {
                    rp = getLanguageString(context, resId)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return rp
    }

    fun notifyUser(context: Context) {
        val application = MobileApp.getInstance()
        try {
            // Plays the default notification sound if one is available. Only IOException is caught
            // here, so other exceptions propagate to the caller.
            val notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
            val r = RingtoneManager.getRingtone(context, notification)
            r?.play()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        // From API level 31 the vibrator comes from VibratorManager, and older versions use the
        // deprecated vibrator service.
        val v = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val vib = context.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager
            vib.defaultVibrator
        } else {
            @Suppress("DEPRECATION")
            context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        }
        // Timings alternate off and on in milliseconds: no delay, then three 200 ms pulses
        // separated by 100 ms pauses. A repeat index of -1 plays the pattern once.
        v.vibrate(VibrationEffect.createWaveform(longArrayOf(0L,200L,100L,200L,100L,200L),-1))
    }

    /**
     * Attempt to list all the fileBasenames in the provided file path
     * "/folder/pictures" -> [1,2,3,4,5,6]
     */
    fun listFileBaseNames(filePath: String): List<String> {
        val mPath = File(filePath)
        val mArrayList: ArrayList<String> = ArrayList()
        // A missing path, or one that cannot be listed, gives an empty list. The order follows
        // listFiles, which does not sort.
        if (mPath.exists() && mPath.listFiles() != null) {
            val files = mPath.listFiles()!!
            for (file in files) {
                // The base name is the text before the first dot: "photo.2.jpg" gives "photo".
                // A name without a dot is its own base name.
                mArrayList.add(file.name.substringBefore('.'))
            }
        }
        return mArrayList
    }

    fun crossFadeViews(context: Context?, mainFormView: View, progressView: View, show: Boolean) {
        if (context == null) return
        @Suppress("DEPRECATION") val shortAnimTime = context.resources.getInteger(android.R.integer.config_shortAnimTime)
        // When show is true the form is hidden at once and faded to transparent; when false it is
        // shown and faded in. The end listener sets the same visibility again after the animation
        // finishes.
        mainFormView.visibility = if (show) View.GONE else View.VISIBLE
        mainFormView.animate().setDuration(shortAnimTime.toLong()).alpha(
            (if (show) 0 else 1).toFloat()
        ).setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                mainFormView.visibility = if (show) View.GONE else View.VISIBLE
            }
        })
        // The progress view does the opposite of the form: it becomes visible and fades to opaque
        // while show is true.
        progressView.visibility = if (show) View.VISIBLE else View.GONE
        progressView.animate()
            .setDuration(shortAnimTime.toLong()).alpha(
                (if (show) 1 else 0).toFloat()
            ).setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    progressView.visibility = if (show) View.VISIBLE else View.GONE
                }
            })
    }

    /** Shows (or hides) a progress message and the overlay behind it together, on the activity's UI thread. */
    fun showProgress(activity: Activity, spinner: View, overlay: View, show: Boolean) {
        // Posting to the UI thread lets callers on background threads toggle these views, since
        // views must be changed on that thread.
        activity.runOnUiThread {
            val visibility = if (show) View.VISIBLE else View.GONE
            overlay.visibility = visibility
            spinner.visibility = visibility
        }
    }

    /**
     * Builds a new SimpleDateFormat with the device's default locale on every call.
     */
    fun Date.formatDate(): String {
        val mFormat = "MM/dd/yyy HH:mm"
        @SuppressLint("SimpleDateFormat") val sdf = SimpleDateFormat(mFormat, Locale.getDefault())
        return sdf.format(this)
    }
}
