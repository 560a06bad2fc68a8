/*
 * Shows a modal dialog on the surface colour with a title line and one tappable row per choice. A
 * tap hands the chosen value up through onValueChange and then calls onDismissRequest, so the
 * caller decides whether the dialog actually goes away.
 */
package picker.combo.dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import config.picker.search.SearchResultItem
import options.PickerOptions

/** Lists the choices under the label; picking one reports it and closes the dialog. */
@Composable
fun PickerComboDialog(
    modifier: Modifier = Modifier,
    label: String = "",
    options: PickerOptions = PickerOptions(),
    onValueChange: (Any?) -> Unit = {},
    onDismissRequest: () -> Unit = {}
) {
    Dialog(onDismissRequest = onDismissRequest) {
        Column(
            modifier = modifier
                .background(MaterialTheme.colors.surface, MaterialTheme.shapes.medium)
                .padding(24.dp)
        ) {
            Text(text = label, modifier = Modifier.padding(bottom = 16.dp), style = MaterialTheme.typography.h6)
            // A null choices list gives an empty dialog with only the label.
            options.choices.orEmpty().forEach { choice ->
                SearchResultItem(text = choice) {
                    onValueChange(choice)
                    onDismissRequest()
                }
            }
        }
    }
}
