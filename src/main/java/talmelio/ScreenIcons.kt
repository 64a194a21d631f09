package talmelio

import androidx.compose.ui.graphics.vector.ImageVector

/** The icons of the talmeLio screens, on the home tiles and in the drawer. */
object ScreenIcons {
    val CheckInUnload = ImageVector("CheckInUnload", 0)
    val CheckOutLoad = ImageVector("CheckOutLoad", 0)
    val Quarantine = ImageVector("Quarantine", 0)
    val DockCheck = ImageVector("DockCheck", 0)
    val OutForDelivery = ImageVector("OutForDelivery", 0)
    val Settings = ImageVector("Settings", 0)
    val CheckForUpdates = ImageVector("CheckForUpdates", 0)
}
