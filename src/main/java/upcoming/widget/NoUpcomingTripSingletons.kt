package upcoming.widget

import androidx.compose.runtime.Composable

/**
 * Shared empty content lambda; the separator Box draws only its background.
 */
object NoUpcomingTripSingletons {
    // Empty content of the separator line under the title.
    val emptyContent: @Composable () -> Unit = {}
}
