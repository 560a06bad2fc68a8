/*
 * Shared composable lambdas: the picker's trailing icon and two preview renderings of
 * renderPickerField, one combo and one search.
 */
package app.ui.picker

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import options.PickerOptions
import resources.R

object PickerFieldSingletons {

    /**
     * A null contentDescription marks the icon as decorative for accessibility services.
     */
    val trailingIcon : @Composable () -> Unit = {
        Icon(
            painterResource(id = R.drawable.ic_picker),
            contentDescription = null
        )
    }

    val comboPreview : @Composable () -> Unit = {
        renderPickerField(
            options = PickerOptions(
                currentValue = "",
                choices = listOf("Option 1", "option 2", "option 3")
            ),
            label = "Default"
        )
    }

    /**
     * Preview with searchText set; the field starts closed because isOpen defaults to false.
     */
    val searchPreview : @Composable () -> Unit = {
        renderPickerField(
            type = PickerType.Search,
            options = PickerOptions(
                currentValue = "option 1",
                choices = listOf("option 1", "option 2", "option 3"),
                searchText = "opt"
            ),
            label = "Search"
        )
    }

}
