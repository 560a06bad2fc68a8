/*
 * Renders a labeled, read-only picker field that opens a combo or search dialog on tap. The shown
 * text comes from options.currentValue, where an Int is treated as a string resource id. A tap
 * sets the local open flag, AnimatedVisibility then shows the dialog chosen by type, and that
 * dialog's dismiss callback clears the flag again. Selections and query edits go straight to the
 * caller's callbacks.
 */
package app.ui.picker

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import options.PickerOptions
import base.DSTextField
import picker.combo.dialog.PickerComboDialog
import config.picker.search.PickerSearchDialog
import resources.R

@Composable
fun renderPickerField(
    modifier: Modifier = Modifier,
    type : PickerType = PickerType.Combo,
    options : PickerOptions = PickerOptions(),
    label : String = "",
    onValueChange : (Any?) -> Unit = {},
    onTextChange : (String) -> Unit = {},
    isOpen : Boolean = false
) {

    // Seeded from isOpen only on first composition; remember keeps the state, so later changes to
    // isOpen are ignored.
    var open by remember { mutableStateOf(isOpen) }
    val value = options.currentValue
    // An Int is looked up via stringResource, null becomes an empty string, and any other type
    // uses toString.
    val text = when(value){
        is String -> { value }
        is Int -> { stringResource(value) }
        else -> { (value?.toString()) ?: "" }
    }

    Column(){
        Text(
            text = label,
            modifier = Modifier.padding(bottom = 4.dp),
            style = MaterialTheme.typography.subtitle2
        )
        // Read-only display: editing is disabled and onValueChange ignores input, so text comes
        // only from options.currentValue and a tap opens the dialog.
        DSTextField(
            value = text,
            onValueChange = {},
            modifier = modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(bottom = 20.dp)
                .clickable { open = true },
            enabled = false,
            placeholder = stringResource(R.string.picker_hint),
            trailingIcon = PickerFieldSingletons.trailingIcon
        )
    }
    // Both dialogs get a callback that sets open back to false, which is the only place the field
    // closes them.
    AnimatedVisibility(visible = open) {
        when(type) {
            PickerType.Combo -> {
                PickerComboDialog(
                    modifier = Modifier,
                    label = label,
                    options = options,
                    onValueChange = onValueChange,
                    onDismissRequest = { open = false }
                )
            }

            // Search mode passes the label as the query and forwards query edits to onTextChange.
            PickerType.Search -> {
                PickerSearchDialog(
                    modifier = Modifier,
                    query = label,
                    options = options,
                    onItemClick = onValueChange,
                    onQueryChange = onTextChange,
                    onDismiss = {open = false}
                )
            }
        }
    }
}
