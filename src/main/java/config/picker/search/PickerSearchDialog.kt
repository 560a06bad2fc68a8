/*
 * Shows a modal dialog where the user edits a search text and picks one entry from the choices in
 * PickerOptions. The dialog keeps no state of its own. Text edits go out through onQueryChange, so
 * the caller must pass new options and a new query back in to see any change. Picking an entry
 * reports it through onItemClick and then calls onDismiss, the same callback used when the dialog
 * is dismissed from outside.
 */
package config.picker.search

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import options.PickerOptions
import theme.ColorPalette

@Composable
internal fun PickerSearchDialog(
    modifier: Modifier = Modifier,
    options: PickerOptions = PickerOptions(),
    query: String = "",
    onItemClick: (Any?) -> Unit = {},
    onQueryChange: (String) -> Unit = {},
    onDismiss: () -> Unit = {},
) {
    // Turning off the platform default width lets the column below take 80% of the window width
    // instead of the platform's dialog width.
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(usePlatformDefaultWidth = false)
    ) {
        Column(
            modifier = modifier
                .fillMaxWidth(fraction = 0.8f)
                .wrapContentHeight()
                .background(MaterialTheme.colors.surface, MaterialTheme.shapes.medium)
                .padding(24.dp)
        ) {
            // The heading shows the query parameter, while the input field below is filled from
            // options.searchText, so the two come from separate sources.
            Text(
                text = query,
                modifier = Modifier.padding(bottom = 16.dp),
                style = MaterialTheme.typography.h6
            )
            Surface(
                color = MaterialTheme.colors.surface,
                elevation = 2.dp
            ) {
                Column {
                    SearchInput(
                        value = options.searchText,
                        onValueChange = onQueryChange
                    )
                    // With null choices only the input is shown; no divider or list appears.
                    if (options.choices != null) {
                        Divider(
                            color = ColorPalette.dividerColor()
                        )
                        // The list grows with its rows up to 240dp and scrolls beyond that, and
                        // the 16dp minimum keeps a small band visible even with no rows.
                        LazyColumn(
                            modifier = Modifier
                                .fillMaxWidth()
                                .heightIn(
                                    min = 16.dp,
                                    max = 240.dp
                                )
                        ) {
                            // An empty choice list still gets one empty item, so the list is never
                            // without content.
                            if (options.choices.isEmpty()) {
                                item(
                                    content = {}
                                )
                            }
                            val items = options.choices
                            items(
                                count = items.size,
                                itemContent = {
                                    val item = items[it]
                                    if (it > 0) {
                                        Divider(
                                            color = ColorPalette.dividerColor()
                                        )
                                    }
                                    SearchResultItem(text = item) {
                                        // The selection is reported before dismissal, so the
                                        // caller receives the item while the dialog is still open.
                                        onItemClick(item)
                                        onDismiss()
                                    }
                                }
                            )
                        }
                    }
                }
            }
        }
    }
}
