/* Stand-in for Compose foundation's Kotlin API (androidx.compose.foundation): background, clickable, Image. */
package androidx.compose.foundation

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Modifier
import androidx.compose.ui.ModifierChain
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.node.Views

/**
 * Takes a nullable shape defaulting to null, while Compose's background defaults it to
 * RectangleShape.
 */
fun Modifier.background(color: Color, shape: RoundedCornerShape? = null): Modifier =
    BackgroundKt.b(this, color.argb.toLong(), shape, 0, null)

fun Modifier.clickable(onClick: () -> Unit): Modifier = ModifierChain.then(this, ModifierChain.Click(onClick))

fun Image(painter: Painter, contentDescription: String?, modifier: Modifier = Modifier) =
    Views.image(null, painter.resId, contentDescription, modifier, 0, 24f)
