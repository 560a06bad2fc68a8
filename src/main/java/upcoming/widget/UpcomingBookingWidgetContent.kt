/*
 * Picks the upcoming-trip layout from the stored reservation. A flight gets the flight layout, a
 * booking gets the hotel layout, and anything else gets the empty-state layout. Each layout
 * receives the same modifier and context passed in here.
 */
package upcoming.widget

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.datastore.preferences.core.Preferences
import androidx.glance.GlanceModifier
import androidx.glance.LocalContext
import androidx.glance.currentState
import model.Booking
import model.FlightProduct

/**
 * Both defaults come from the Glance composition, so callers normally pass nothing.
 */
@Composable
fun UpcomingBookingWidgetContent(
    modifier: GlanceModifier = GlanceModifier,
    context: Context = LocalContext.current
) {
    // Reads the app's widget store, which every instance shows as its state, so the layout is
    // chosen again whenever that store is updated.
    val preferences = currentState<Preferences>()

    // The branches are tested in order and the first matching type wins. Any other result, null
    // included, falls through to the empty-state layout.
    when (val product = DataStoreProvider.reservation(preferences)) {
        is FlightProduct -> {
            UpcomingFlightLayout(
                modifier = modifier,
                context = context,
                product = product
            )
        }
        is Booking -> {
            UpcomingHotelLayout(
                modifier = modifier,
                context = context,
                product = product
            )
        }
        else -> {
            // Only the empty state reads the autostart flag, taken from the same preferences
            // snapshot, to decide whether to show the permission note.
            NoUpcomingTripLayout(
                modifier = modifier,
                context = context,
                showPermissionDisclaimer = DataStoreProvider.needsAutostartPermissions(preferences)
            )
        }
    }
}
