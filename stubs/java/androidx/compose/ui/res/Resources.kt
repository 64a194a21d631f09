/* Stand-in for Compose's resource helpers (androidx.compose.ui.res): painterResource and colorResource. */
package androidx.compose.ui.res

import androidx.compose.runtime.ComposerImpl
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.core.content.ContextCompat

fun painterResource(id: Int): Painter = Painter(id)

fun colorResource(id: Int): Color = Color(ContextCompat.getColor(ComposerImpl.current().context, id))
