/* Stand-in for Compose's Offset (androidx.compose.ui.geometry): a position in pixels. */
package androidx.compose.ui.geometry

data class Offset(val x: Float, val y: Float)
