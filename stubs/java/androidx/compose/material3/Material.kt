/*
 * Stand-in for Material 3's Kotlin API (androidx.compose.material3, not served here): the composables drawn as
 * plain Android views through Views. A drawer sheet is composed over the content while its state is open.
 */
package androidx.compose.material3

import android.view.Gravity
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.SnapshotMutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.ModifierChain
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.node.Views
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit

@RequiresOptIn
annotation class ExperimentalMaterial3Api

private const val DRAWER = 1101
private const val MENU = 1102
private val composer get() = currentComposer as androidx.compose.runtime.ComposerImpl

/**
 * Only calls content; Material 3's MaterialTheme also takes a colour scheme, shapes and typography
 * and provides them to its content.
 */
fun MaterialTheme(content: () -> Unit) = content()

fun Text(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    fontSize: TextUnit = TextUnit.Unspecified,
    fontWeight: FontWeight? = null
) = Views.text(text, modifier, color.argb, fontSize.value, fontWeight?.isBold == true, 0)

fun Icon(imageVector: ImageVector, contentDescription: String?, modifier: Modifier = Modifier, tint: Color = Color.Unspecified) =
    Views.image(imageVector, 0, contentDescription, modifier, tint.argb, 24f)

fun IconButton(onClick: () -> Unit, modifier: Modifier = Modifier, content: () -> Unit) =
    Views.button(Views.ICON_BUTTON, onClick, modifier, 0, true, false, content)

/** IconButton with content in its compiled form (a composable lambda made by Java code). */
fun IconButton(onClick: () -> Unit, modifier: Modifier = Modifier, content: S6.p_2) =
    IconButton(onClick, modifier) { content.invoke(currentComposer, 0) }

/**
 * Container and content colours are fixed here, while Material 3 takes them from ButtonDefaults
 * and the theme.
 */
fun Button(onClick: () -> Unit, modifier: Modifier = Modifier, enabled: Boolean = true, content: RowScope.() -> Unit) {
    val saved = Views.contentColor
    Views.contentColor = Color.White.argb
    Views.button(Views.BUTTON, onClick, modifier, 0xFF1565C0.toInt(), enabled, false) { e0.F_2.a.content() }
    Views.contentColor = saved
}

fun TextButton(onClick: () -> Unit, modifier: Modifier = Modifier, content: RowScope.() -> Unit) =
    Views.button(Views.TEXT_BUTTON, onClick, modifier, 0, true, false) { e0.F_2.a.content() }

fun HorizontalDivider(modifier: Modifier = Modifier, thickness: Dp = Dp(1f), color: Color = Color.Unspecified) =
    Views.divider(thickness.value, color.argb, modifier)

fun Card(modifier: Modifier = Modifier, content: ColumnScope.() -> Unit) = Views.card(modifier, 0) { e0.g_2.a.content() }

fun Switch(checked: Boolean, onCheckedChange: (Boolean) -> Unit, modifier: Modifier = Modifier) =
    Views.toggle(checked, onCheckedChange, modifier)

fun OutlinedTextField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    label: (() -> Unit)? = null,
    placeholder: (() -> Unit)? = null,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default
) = Views.textField(Views.capture(label), Views.capture(placeholder), value, modifier, onValueChange, keyboardOptions.isNumber)

fun DropdownMenu(expanded: Boolean, onDismissRequest: () -> Unit, modifier: Modifier = Modifier, content: ColumnScope.() -> Unit) {
    composer.startGroup(MENU)
    if (expanded) Views.sheet(Views.MENU, onDismissRequest) { e0.g_2.a.content() }
    composer.endGroup()
}

fun DropdownMenuItem(text: () -> Unit, onClick: () -> Unit, modifier: Modifier = Modifier) =
    Views.button(Views.ITEM, onClick, ModifierChain.then(modifier, ModifierChain.Fill(1f, 0f)), 0, true, false, text)

fun Scaffold(
    modifier: Modifier = Modifier,
    topBar: () -> Unit = {},
    containerColor: Color = Color.Unspecified,
    content: (PaddingValues) -> Unit
) {
    Views.layout(Views.COLUMN, LayoutNode.COLUMN, 0, ModifierChain.then(
        ModifierChain.then(modifier, ModifierChain.Fill(1f, 1f)), ModifierChain.Background(containerColor.argb, 0f)))
    topBar()
    Views.layout(Views.BOX, LayoutNode.BOX, 0, ModifierChain.then(null, ModifierChain.Fill(1f, 1f)))
    // Content always gets zero padding, whereas Material 3's Scaffold passes the space its top bar
    // takes.
    content(e0.w_2.ZERO)
    Views.end()
    Views.end()
}

class TopAppBarColors(
    val containerColor: Color,
    val scrolledContainerColor: Color,
    val navigationIconContentColor: Color,
    val titleContentColor: Color,
    val actionIconContentColor: Color
)

/**
 * colors is nullable and defaults to null, where Material 3 defaults it to
 * TopAppBarDefaults.topAppBarColors().
 */
@ExperimentalMaterial3Api
fun TopAppBar(title: () -> Unit, modifier: Modifier = Modifier, navigationIcon: () -> Unit = {}, colors: TopAppBarColors? = null) {
    val bar = ModifierChain.then(ModifierChain.then(modifier, ModifierChain.Fill(1f, 0f)),
        ModifierChain.Background(colors?.containerColor?.argb ?: 0, 0f))
    Views.layout(Views.ROW, LayoutNode.ROW, Gravity.CENTER_VERTICAL, ModifierChain.then(bar, ModifierChain.Size(Float.NaN, 64f)))
    val saved = Views.contentColor
    Views.contentColor = colors?.navigationIconContentColor?.argb ?: 0
    navigationIcon()
    Views.contentColor = colors?.titleContentColor?.argb ?: 0
    title()
    Views.contentColor = saved
    Views.end()
}

enum class DrawerValue { Closed, Open }

class DrawerState(initialValue: DrawerValue) : v0.B_2() {
    private val state = SnapshotMutableState(initialValue)

    val currentValue: DrawerValue get() = state.value as DrawerValue
    val isOpen: Boolean get() = currentValue == DrawerValue.Open

    /**
     * Sets the value at once, while Material 3's open and close suspend until the drawer animation
     * ends.
     */
    suspend fun open() {
        state.value = DrawerValue.Open
    }

    suspend fun close() {
        state.value = DrawerValue.Closed
    }

    internal fun snapTo(value: DrawerValue) {
        state.value = value
    }
}

/**
 * Uses remember, so the state is not kept across activity recreation as Material 3's
 * rememberSaveable keeps it.
 */
fun rememberDrawerState(initialValue: DrawerValue): DrawerState = remember { DrawerState(initialValue) }

/** The content, and over it, while the drawer is open, the drawer content on a scrim that closes it. */
fun ModalNavigationDrawer(drawerContent: () -> Unit, modifier: Modifier = Modifier, drawerState: DrawerState, content: () -> Unit) {
    Views.layout(Views.BOX, LayoutNode.BOX, 0, ModifierChain.then(modifier, ModifierChain.Fill(1f, 1f)))
    content()
    composer.startGroup(DRAWER)
    if (drawerState.isOpen) {
        val scrim = ModifierChain.then(ModifierChain.then(null, ModifierChain.Fill(1f, 1f)), ModifierChain.Background(0x66000000, 0f))
        val row = Views.layout(Views.ROW, LayoutNode.ROW, 0, ModifierChain.then(scrim, ModifierChain.Click { drawerState.snapTo(DrawerValue.Closed) }))
        (row.view as android.widget.LinearLayout).weightSum = 1f
        drawerContent()
        Views.end()
    }
    composer.endGroup()
    Views.end()
}

fun ModalDrawerSheet(modifier: Modifier = Modifier, drawerContainerColor: Color = Color.White, content: ColumnScope.() -> Unit) {
    val sheet = ModifierChain.then(ModifierChain.then(modifier, ModifierChain.Background(drawerContainerColor.argb, 0f)),
        ModifierChain.Click {})
    Views.layout(Views.COLUMN, LayoutNode.COLUMN, 0, ModifierChain.then(sheet, ModifierChain.Fill(0f, 1f)))
    e0.g_2.a.content()
    Views.end()
}

fun NavigationDrawerItem(label: () -> Unit, selected: Boolean, onClick: () -> Unit, modifier: Modifier = Modifier, icon: (() -> Unit)? = null) {
    val item = ModifierChain.then(modifier, ModifierChain.Fill(1f, 0f))
    Views.button(Views.ITEM, onClick, item, if (selected) 0xFFD0E4FF.toInt() else 0, true, false) {
        icon?.invoke()
        Views.spacer(ModifierChain.then(null, ModifierChain.Size(12f, Float.NaN)))
        label()
    }
}
