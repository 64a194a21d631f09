package app.update

import android.net.ConnectivityManager

/** The host of UpdateFragment: told of the update check's progress, its errors and its end. */
interface UpdateCallback {
    fun dismiss()
    fun showError(message: String)
    fun setRetryEnabled(enabled: Boolean)
    fun updateProgress(stage: Int, percent: Int)
    fun onConnectivityManager(connectivityManager: ConnectivityManager)
    fun getConnectivityManager(): ConnectivityManager?

    /** The stages reported through updateProgress. */
    interface Stage {
        object codes {
            fun connected() = 0
            fun receiving() = 1
            fun downloading() = 2
            fun finished() = 3
        }
    }
}
