/*
 * Widget receiver that ties the booking widget's lifecycle to background work. Enabling the widget
 * schedules periodic work, logs an install event and starts a refresh. Disabling it cancels
 * pending updates and stops the periodic work. The refresh runs in its own coroutine: it takes the
 * use case's first result, writes it as a boolean flag into the widget preferences and then
 * redraws every widget instance. The injected fields must be set before these callbacks use them.
 */
package com.ellefen.bookings.ui.widget

import android.content.Context
import app.net.AnalyticsService
import bm.WidgetWorkScheduler
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import km.UpcomingBookingUseCase
import domain.UseCase
import kotlinx.coroutines.flow.first
import widget.BaseWidgetReceiver
import xl.BookingWidgetUpdater
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.updateAll
import vl.dataStore
import vl.widgetEnabledKey
import androidx.datastore.preferences.core.edit

class UpcomingBookingWidgetReceiver : BaseWidgetReceiver() {

    override val glanceAppWidget: GlanceAppWidget = BookingWidgetUpdater()

    @Inject
    internal lateinit var workManager: WidgetWorkScheduler

    @Inject
    internal lateinit var analyticsService: AnalyticsService

    @Inject
    internal lateinit var useCase: UpcomingBookingUseCase

    // Stores the use case's result in the widget preferences, then redraws all widget instances.
    private fun refreshWidget(context: Context) {
        // Each call builds its own scope on Dispatchers.Default, so the work runs off the main
        // thread and is not tied to this callback.
        CoroutineScope(SupervisorJob() + Dispatchers.Default).launch {
            val flow = useCase(Unit)
            // Only the first emission is read; any outcome other than a Boolean Success is stored
            // as false.
            val result = (flow.first() as? UseCase.UseCaseOutcome.Success<Boolean>)?.value ?: false
            context.dataStore.edit { preferences ->
                preferences[widgetEnabledKey()] = result
            }
            // This runs only after the edit finishes, so every instance is redrawn from the stored
            // flag.
            BookingWidgetUpdater().updateAll(context)
        }
    }

    override fun onDisabled(context: Context?) {
        // Pending updates are cancelled and periodic work is stopped before the base class handles
        // the disable.
        workManager.cancelUpdates()
        workManager.stopPeriodicWork()
        super.onDisabled(context)
    }

    override fun onEnabled(context: Context?) {
        super.onEnabled(context)
        workManager.schedulePeriodicWork()
        analyticsService.trackEvent("booking_widget", mapOf("event_label" to "install"))

        // A null context skips only the refresh; the scheduling and analytics above have already
        // run.
        context?.let { refreshWidget(it) }
    }
}
