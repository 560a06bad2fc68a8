/*
 * Draws a tappable, full-width row of text for a picker result.
 */
package config.picker.search

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

/** One choice of a picker's list: a string resource id shows its text. */
@Composable
internal fun SearchResultItem(text: Any, onClick: () -> Unit) {
    // Any Int is treated as a resource id, so R.string.sort_price shows its translated text, while
    // a String shows as it is. Padding comes after clickable, so the padded area is part of the
    // tap target.
    Text(
        text = if (text is Int) stringResource(text) else text.toString(),
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(16.dp),
        style = MaterialTheme.typography.body1
    )
}
