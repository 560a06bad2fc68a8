package app.ui.picker

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import options.PickerOptions
import resources.R

/**
 * Held in an object so each preview lambda is built once.
 */
object PickerFieldSingletons {

    /**
     * Shared trailing icon of every picker field; decorative, hence no content description.
     */
    val iconPreview : @Composable () -> Unit = {
        Icon(
            painterResource(id = R.drawable.ic_picker),
            contentDescription = null
        )
    }

    val comboPreview : @Composable () -> Unit = {
        renderPickerField(
            options = PickerOptions(
                text = "",
                data = listOf("Option 1", "option 2", "option 3")
            ),
            label = "Default"
        )
    }

    /**
     * Preselected text equals the first option, with a partial placeholder.
     */
    val searchPreview : @Composable () -> Unit = {
        renderPickerField(
            type = PickerType.Search,
            options = PickerOptions(
                text = "option 1",
                data = listOf("option 1", "option 2", "option 3"),
                placeholder = "opt"
            ),
            label = "Search"
        )
    }

}
