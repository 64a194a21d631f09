package setup

import android.app.Application
import app.core.DeviceUtils

/** One-time set-up of the device when the application starts. */
object AppSetup {
    fun initialize(app: Application) {
        DeviceUtils.installScannerProfile(app)
    }
}
