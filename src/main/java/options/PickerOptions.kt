package options

/**
 * A picker's current value (text, or a string resource id), its choices (null when none are
 * offered) and the text searched for them.
 */
data class PickerOptions(
    val currentValue: Any? = null,
    val choices: List<Any>? = null,
    val searchText: String? = null
)
