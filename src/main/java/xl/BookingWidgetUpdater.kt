/*
 * Feeds the upcoming-trip widget's content from the store that Context.dataStore returns instead
 * of from a Glance state file, publishing each new snapshot through LocalState.
 */
package xl

import android.content.Context
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.datastore.preferences.core.emptyPreferences
import androidx.glance.GlanceId
import androidx.glance.LocalState
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.provideContent
import androidx.glance.state.GlanceStateDefinition
import upcoming.widget.UpcomingBookingWidgetContent
import vl.dataStore

/**
 * The upcoming-trip widget: its state is the app's widget store, where the booking sync keeps the
 * next trip, so every instance shows each change of it.
 */
class BookingWidgetUpdater : GlanceAppWidget() {
    override val stateDefinition: GlanceStateDefinition<*>? = null

    override suspend fun provideGlance(context: Context, id: GlanceId) {
        provideContent {
            // Empty preferences until the first read, so the content first renders as if nothing
            // were stored.
            val preferences by context.dataStore.data.collectAsState(emptyPreferences())
            // LocalState is overridden here, so content beneath it sees the store's snapshot.
            CompositionLocalProvider(LocalState provides preferences) { UpcomingBookingWidgetContent() }
        }
    }
}
