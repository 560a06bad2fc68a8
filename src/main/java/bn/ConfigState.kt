/*
 * Holds the config screen's state and the picks the user can make on it.
 */
package bn

import options.PickerOptions

/** The config screen: the origin search, the sort order and deal type pickers, the autostart note. */
data class UiState(
    val searchOptions: PickerOptions = PickerOptions(),
    val categoryOptions: PickerOptions = PickerOptions(),
    val regionOptions: PickerOptions = PickerOptions(),
    val needsAutostartPermissions: Boolean = false
)

/**
 * There is one action per picker, so a handler can tell picks apart by type alone.
 */
sealed class ConfigAction {
    data class SelectLocation(val id: String) : ConfigAction()
    data class SelectSortOrder(val index: Int) : ConfigAction()
    data class SelectDealType(val index: Int) : ConfigAction()
}
