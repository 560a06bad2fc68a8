/*
 * Holds fixed Compose content lambdas: a search header item and three PickerSearchDialog setups
 * that differ only in their PickerOptions, all with the query Search.
 */
package config.picker.search

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.R
import options.PickerOptions

internal object PickerSearchSingletons {

    /**
     * The receiver is LazyItemScope, so this lambda can only be invoked as an item of a lazy list.
     */
    val itemIconContent: @Composable LazyItemScope.() -> Unit = {
        Text(
            text = stringResource(R.string.picker_search_header),
            modifier = Modifier
                .fillMaxWidth()
                .padding(8.dp),
            style = MaterialTheme.typography.subtitle1,
        )
    }

    /**
     * The current value equals the first of three choices.
     */
    val searchWithOptionsContent: @Composable () -> Unit = {
        PickerSearchDialog(
            options = PickerOptions(
                currentValue = "option 1",
                choices = listOf("option 1", "option 2", "option 3"),
                "opt",
            ),
            query = "Search",
        )
    }

    /**
     * Both the current value and the choices list are empty.
     */
    val searchWithNoOptionsContent: @Composable () -> Unit = {
        PickerSearchDialog(options = PickerOptions("", emptyList(), "opt"), query = "Search")
    }

    /**
     * Choices is null rather than empty, and the third argument is blank.
     */
    val searchWithSingleOptionContent: @Composable () -> Unit = {
        PickerSearchDialog(options = PickerOptions("option 1", null, ""), query = "Search")
    }
}
