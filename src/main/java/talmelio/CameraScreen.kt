/*
 * Draws a full-screen black column with a status text area, a row of tools ending in a capture
 * button, and a row of two text buttons. The captured file is held in remembered state: capture
 * stores the file taken into the app cache, the first bottom button deletes it and clears the
 * state, and the second passes its file Uri to onResult. Until a picture exists, the text reads
 * "Camera preview" and the second button does nothing.
 */
package talmelio

import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import camera.Camera
import java.io.File

/**
 * The camera screen: a preview area, the rotate, draw and crop tools and the capture button, then Retry and
 * OK. Capture takes a picture into the cache, Retry drops it and OK hands its Uri to onResult.
 */
fun mainScreen(onResult: (Uri) -> Unit, composer: y0.l_2, changed: Int) {
    // The context comes from the composer, so the composer passed in must be a ComposerImpl.
    val context = (composer as ComposerImpl).context
    // S is called before the layout and H after it, bracketing the whole body.
    composer.S(1405612004)
    // Starts as null and is kept across recompositions; writing it redraws the text.
    var photo by remember { mutableStateOf<File?>(null) }
    val icons = CameraComposables.INSTANCE
    Column(modifier = Modifier.fillMaxSize().background(Color.Black)) {
        Box(modifier = Modifier.fillMaxWidth().weight(1f).padding(16.dp)) {
            // Shows the captured file's name, or the preview text when there is none.
            Text(photo?.let { "Captured ${it.name}" } ?: "Camera preview", color = Color.White)
        }
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically) {
            // These three are only drawn here; no click handling is attached to them in this row.
            icons.lambda2.invoke(currentComposer, 0)
            icons.lambda3.invoke(currentComposer, 0)
            icons.lambda4.invoke(currentComposer, 0)
            IconButton(
                onClick = { photo = Camera.takePicture(context.cacheDir) },
                modifier = Modifier.padding(8.dp).background(Color.White, RoundedCornerShape(28f)),
                content = icons.lambda1
            )
        }
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Center) {
            TextButton(onClick = {
                photo?.delete()
                photo = null
            }) { icons.lambda5.e(this, currentComposer, 0) }
            // onResult is called only when a photo exists, and the photo stays held afterwards.
            TextButton(onClick = { photo?.let { onResult(Uri.fromFile(it)) } }) { icons.lambda6.e(this, currentComposer, 0) }
        }
    }
    // Closes the section opened by S.
    composer.H()
}
