package xl

import android.content.Context
import androidx.glance.GlanceId
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.provideContent
import upcoming.widget.UpcomingBookingWidgetContent
import vl.dataStore
import widget.StoreStateDefinition

/** The upcoming-trip widget: it shows the trip that the booking sync stored. */
class BookingWidgetUpdater : GlanceAppWidget() {
    override val stateDefinition = StoreStateDefinition { it.dataStore }

    override suspend fun provideGlance(context: Context, id: GlanceId) {
        provideContent { UpcomingBookingWidgetContent() }
    }
}
