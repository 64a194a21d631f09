/*
 * Gathers the update dialog's string resource ids as properties, each read straight from R.string.
 */
package app.update

import corp.logistics.matrixmobilescan.R

/** The texts of the update dialog. */
object StringRes {
    val updateTitle = R.string.update_title
    val declineLabel = R.string.update_decline
    val latestLabel = R.string.update_latest
    val requiredMessage = R.string.update_required
    val currentLabel = R.string.update_current
    val confirmButton = R.string.update_confirm
}
