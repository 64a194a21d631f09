package talmelio

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import corp.logistics.matrixmobilescan.MobileScanApplication

// The screens' shared pieces. The functions taking a Composer and flags are the compiled form the Java
// screens call; they compose the same pieces as the Kotlin ones.

private fun modifierOf(modifier: Any?): Modifier = modifier as? Modifier ?: Modifier

/** A labelled text field showing value and handing each edit to onValueChange. */
fun styledTextField(
    label: String,
    placeholder: String,
    value: String,
    modifier: Any?,
    onValueChange: S6.l_2,
    keyboardOptions: KeyboardOptions?,
    composer: y0.l_2,
    changed: Int,
    default: Int
) = OutlinedTextField(
    value = value,
    onValueChange = { onValueChange.invoke(it) },
    modifier = modifierOf(modifier),
    label = { Text(label) },
    placeholder = { Text(placeholder) },
    keyboardOptions = keyboardOptions ?: KeyboardOptions.Default
)

fun cardComponent(modifier: Any?, content: S6.p_2, composer: y0.l_2, changed: Int, default: Int) =
    Card(modifierOf(modifier)) { content.invoke(currentComposer, 0) }

fun sectionCard(modifier: Any?, content: S6.p_2, composer: y0.l_2, changed: Int, default: Int) =
    Card(modifierOf(modifier)) { content.invoke(currentComposer, 0) }

/** A label with a switch beside it. */
fun toggleButton(label: String, checked: Boolean, onCheckedChange: S6.l_2, composer: y0.l_2, changed: Int) =
    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Text(label, modifier = Modifier.weight(1f))
        Switch(checked = checked, onCheckedChange = { onCheckedChange.invoke(it) })
    }

fun actionButton(text: String, modifier: Modifier = Modifier, onClick: () -> Unit, icon: ImageVector? = null) =
    Button(onClick = onClick, modifier = modifier) {
        if (icon != null) {
            Icon(imageVector = icon, contentDescription = text)
            Spacer(modifier = Modifier.width(8.dp))
        }
        Text(text)
    }

fun actionButton(
    text: String,
    modifier: Any?,
    onClick: S6.a_2,
    icon: ImageVector?,
    elevation: v0.g_2?,
    composer: y0.l_2,
    changed: Int,
    default: Int
) = actionButton(text, modifierOf(modifier), { onClick.invoke() }, icon)

/** A button with an icon before its text. */
fun IconTextButton(
    text: String,
    modifier: Any?,
    onClick: S6.a_2,
    icon: ImageVector,
    tint: Any?,
    composer: y0.l_2,
    changed: Int,
    default: Int
) = TextButton(onClick = { onClick.invoke() }, modifier = modifierOf(modifier)) {
    Icon(imageVector = icon, contentDescription = text)
    Text(text)
}

/** A button that does nothing when pressed. */
fun ActionButton(text: String, composer: y0.l_2, changed: Int) = Button(onClick = {}) { Text(text) }

/** A count in a small rounded badge, highlighted when its tab is selected. */
fun CountBadge(count: String, selected: Boolean, composer: y0.l_2, changed: Int) = Text(
    count,
    modifier = Modifier.background(if (selected) Color.Cyan else Color.LightGray, RoundedCornerShape(10f)).padding(6.dp),
    fontSize = 12.sp,
    fontWeight = FontWeight.Bold
)

/** A sheet's body: its title, its content and, when it takes one, the button that confirms it. */
fun bottomSheetDialog(title: String, onConfirm: S6.a_2?, content: S6.p_2, composer: y0.l_2, changed: Int, default: Int) =
    Column(modifier = Modifier.fillMaxWidth()) {
        Text(title, fontSize = 18.sp, fontWeight = FontWeight.Bold)
        content.invoke(currentComposer, 0)
        if (onConfirm != null) {
            Button(onClick = { onConfirm.invoke() }, modifier = Modifier.fillMaxWidth()) {
                UtilsComposables.INSTANCE.saveButton.e(this, currentComposer, 0)
            }
        }
    }

/** A menu shown open until it is dismissed. */
fun optionsMenu(modifier: Any?, offset: Int, onDismiss: S6.a_2, composer: y0.l_2, changed: Int, default: Int) =
    DropdownMenu(expanded = true, onDismissRequest = { onDismiss.invoke() }, modifier = modifierOf(modifier)) {}

/**
 * The selected business unit as text; a tap opens the list of the signed-in user's business units
 * ("name - id"), and picking one hands it to onSelect.
 */
fun textOnlyDropdown(selected: String, onSelect: S6.l_2, composer: y0.l_2, changed: Int) {
    composer.S(-1912466315)
    var expanded by remember { mutableStateOf(false) }
    val units = MobileScanApplication.getInstance()?.getUser()?.getSecurityContext().orEmpty()
        .map { "${it.getBUSINESS_UNIT_NAME()} - ${it.getBUSINESS_UNIT_ID()}" }
    Text(selected, modifier = Modifier.fillMaxWidth().clickable { expanded = true }.padding(6.dp), fontSize = 16.sp)
    DropdownMenu(expanded = expanded, onDismissRequest = { expanded = false }) {
        (listOf(selected) + units).distinct().forEach { unit ->
            DropdownMenuItem(text = { Text(unit) }, onClick = {
                expanded = false
                onSelect.invoke(unit)
            })
        }
    }
    composer.H()
}
