/*
 * Stand-in for the device camera (a device the app cannot reach here): a picture is a plain grey placeholder
 * image, written as a PNG file.
 */
package camera

import android.graphics.Bitmap
import java.io.File

object Camera {
    /** Takes a picture into a new file of dir. */
    fun takePicture(dir: File): File {
        val file = File(dir, "capture-${System.currentTimeMillis()}.png")
        val picture = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888)
        picture.eraseColor(android.graphics.Color.GRAY)
        file.outputStream().use { picture.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }
}
