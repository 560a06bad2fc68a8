/*
 * Holds a stored Row content lambda that draws a single Divider.
 */
package upcoming.widget

import androidx.compose.runtime.Composable
import androidx.glance.layout.RowScope
import flightdetails.ui.Divider

object UpcomingFlightSingletons {
    val dividerRow: @Composable RowScope.() -> Unit = {
        Divider()
    }
}
