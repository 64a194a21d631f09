/*
 * Stand-in for Compose's layout API (androidx.compose.foundation.layout, not served here): Column, Row and Box
 * are LinearLayouts and a FrameLayout, modifiers go into the same ModifierChain the letter-named faces use.
 */
package androidx.compose.foundation.layout

import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.node.Views
import androidx.compose.ui.unit.Dp

/**
 * Only weight is declared here; Compose's ColumnScope also offers align and alignBy.
 */
interface ColumnScope {
    fun Modifier.weight(weight: Float, fill: Boolean = true): Modifier
}

interface RowScope {
    fun Modifier.weight(weight: Float, fill: Boolean = true): Modifier
}

fun Column(
    modifier: Modifier = Modifier,
    verticalArrangement: Arrangement.Vertical = Arrangement.Top,
    horizontalAlignment: Alignment.Horizontal = Alignment.Start,
    content: ColumnScope.() -> Unit
) {
    Views.layout(Views.COLUMN, LayoutNode.COLUMN, verticalArrangement.gravity or horizontalAlignment.gravity, modifier)
    e0.g_2.a.content()
    Views.end()
}

fun Row(
    modifier: Modifier = Modifier,
    horizontalArrangement: Arrangement.Horizontal = Arrangement.Start,
    verticalAlignment: Alignment.Vertical = Alignment.Top,
    content: RowScope.() -> Unit
) {
    Views.layout(Views.ROW, LayoutNode.ROW, horizontalArrangement.gravity or verticalAlignment.gravity, modifier)
    e0.F_2.a.content()
    Views.end()
}

/**
 * Content has no BoxScope receiver and there is no contentAlignment, unlike Compose's Box.
 */
fun Box(modifier: Modifier = Modifier, content: () -> Unit) {
    Views.layout(Views.BOX, LayoutNode.BOX, 0, modifier)
    content()
    Views.end()
}

fun Spacer(modifier: Modifier) = Views.spacer(modifier)

fun Modifier.padding(all: Dp): Modifier = PaddingKt.j(this, all.value)

fun Modifier.padding(horizontal: Dp = Dp(0f), vertical: Dp = Dp(0f)): Modifier =
    PaddingKt.e(this, horizontal.value, vertical.value, horizontal.value, vertical.value)

fun Modifier.padding(start: Dp = Dp(0f), top: Dp = Dp(0f), end: Dp = Dp(0f), bottom: Dp = Dp(0f)): Modifier =
    PaddingKt.e(this, start.value, top.value, end.value, bottom.value)

fun Modifier.padding(paddingValues: PaddingValues): Modifier =
    PaddingKt.e(this, paddingValues.start, paddingValues.top, paddingValues.end, paddingValues.bottom)

fun Modifier.fillMaxSize(fraction: Float = 1f): Modifier = SizeKt.e(this, fraction)

fun Modifier.fillMaxWidth(fraction: Float = 1f): Modifier = SizeKt.g(this, fraction)

fun Modifier.height(height: Dp): Modifier = SizeKt.i(this, height.value)

fun Modifier.width(width: Dp): Modifier = SizeKt.t(this, width.value)

fun Modifier.size(size: Dp): Modifier = SizeKt.p(this, size.value)
