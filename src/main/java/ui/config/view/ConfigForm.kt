/*
 * Lays out a full-screen configuration form with a header, a divider, a title, three picker fields
 * and a footer, stacked top to bottom. Every picker's options come from UiState, and the form
 * keeps no state of its own. Picks become ConfigAction values sent through onEvent, search typing
 * goes to onText, and the footer's two callbacks are wired to onAction and onDismiss.
 */
package ui.config.view

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.picker.PickerType
import app.ui.picker.renderPickerField
import bn.ConfigAction
import bn.UiState
import com.ellefen.inspire.R
import theme.ColorPalette

/**
 * Every parameter has a default, so the form can be built with an empty UiState and no-op
 * callbacks, for instance in a preview.
 */
@Composable
internal fun ConfigForm(
    modifier: Modifier = Modifier,
    state: UiState = UiState(),
    onEvent: (ConfigAction) -> Unit = {},
    onText: (String) -> Unit = {},
    onAction: () -> Unit = {},
    onDismiss: () -> Unit = {},
) {
    Surface(
        modifier = modifier.fillMaxSize(),
        color = MaterialTheme.colorScheme.surface,
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(24.dp),
        ) {
            ConfigFormHeader()
            // The 16.dp vertical padding puts space above and below the divider.
            HorizontalDivider(
                modifier = Modifier.padding(vertical = 16.dp),
                color = ColorPalette.dividerColor(),
            )
            Text(
                text = stringResource(R.string.config_title),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 22.dp),
                style = MaterialTheme.typography.titleLarge,
            )
            // A picked airport goes through onEvent as SelectLocation, while typing is passed
            // straight to onText.
            renderPickerField(
                modifier = Modifier.fillMaxWidth(),
                type = PickerType.Search,
                options = state.searchOptions,
                label = stringResource(R.string.search_label),
                onValueChange = { onEvent(ConfigAction.SelectLocation(it.toString())) },
                onTextChange = onText,
            )
            // The sort order and the deal type arrive as the string resource of the picked
            // choice.
            renderPickerField(
                modifier = Modifier.fillMaxWidth(),
                options = state.categoryOptions,
                label = stringResource(R.string.category_label),
                onValueChange = { onEvent(ConfigAction.SelectSortOrder(it as Int)) },
            )
            // Both this picker and the one above cast the picked value to Int, so choosing an
            // option whose value is not an Int throws ClassCastException.
            renderPickerField(
                modifier = Modifier.fillMaxWidth(),
                options = state.regionOptions,
                label = stringResource(R.string.region_label),
                onValueChange = { onEvent(ConfigAction.SelectDealType(it as Int)) },
            )
            // The weight takes up all leftover height in the Column, which pushes the footer to
            // the bottom of the screen.
            Spacer(modifier = Modifier.weight(1f))
            // The disclaimer shows only while the state says autostart permissions are needed.
            ConfigFormFooter(
                showDisclaimer = state.needsAutostartPermissions,
                onClick = onAction,
                onSubmit = onDismiss,
            )
        }
    }
}
