/*
 * Wraps DSTextField as a full-width search box with a placeholder, an empty leading icon, a clear
 * icon at the end and a Search key on the keyboard. It holds no text of its own and shows only
 * value, sending every change out through onValueChange.
 */
package config.picker.search

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import base.DSTextField
import resources.R

@Composable
internal fun SearchInput(
    modifier: Modifier = Modifier,
    value: String? = "",
    onValueChange: (String) -> Unit
) {
    // A null value shows as an empty field. The clear icon sends an empty string through
    // onValueChange, so the field empties only once the caller passes that value back.
    DSTextField(
        value = value ?: "",
        onValueChange = onValueChange,
        modifier = modifier.fillMaxWidth().wrapContentHeight(),
        placeholder = stringResource(R.string.inspire_search_placeholder),
        leadingIcon = {},
        trailingIcon = {
            Icon(
                painter = painterResource(R.drawable.ic_clear),
                contentDescription = null,
                tint = Color.Gray,
                modifier = Modifier.clickable(onClick = { onValueChange("") })
            )
        },
        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search)
    )
}
