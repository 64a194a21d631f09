/* Stand-in for Compose's Dp and TextUnit (androidx.compose.ui.unit): plain numbers of dp and sp. */
package androidx.compose.ui.unit

data class Dp(val value: Float)

data class TextUnit(val value: Float) {
    companion object {
        val Unspecified = TextUnit(0f)
    }
}

val Int.dp: Dp get() = Dp(toFloat())
val Int.sp: TextUnit get() = TextUnit(toFloat())
