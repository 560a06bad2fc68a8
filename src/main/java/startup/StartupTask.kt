/*
 * Builds, but doesn't start, a thread that schedules the periodic work of each widget type that
 * has at least one placed instance; starting it is up to the caller.
 */
package startup

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import app.di.BaseApplication
import com.ellefen.bookings.ui.widget.UpcomingBookingWidgetReceiver
import com.ellefen.inspire.ui.widget.InspireWidgetReceiver

/**
 * At app start, makes sure that each placed widget has its periodic work scheduled: WorkManager
 * keeps it, but clearing the app's data loses it while the widget stays on the home screen.
 */
class StartupTask(private val context: Context) {

    /** The thread that schedules the work, or null when no widget is placed. */
    fun prepare(): Thread? {
        val graph = (context.applicationContext as BaseApplication).graph
        val jobs = buildList<() -> Unit> {
            if (isPlaced(UpcomingBookingWidgetReceiver::class.java)) add(graph.widgetWorkScheduler::schedulePeriodicWork)
            // The method references are bound here, so the thread calls the schedulers the graph
            // holds at prepare time.
            if (isPlaced(InspireWidgetReceiver::class.java)) add(graph.workScheduler::schedulePeriodicRefresh)
        }
        return if (jobs.isEmpty()) null else Thread { jobs.forEach { it() } }
    }

    /**
     * A receiver counts as placed when AppWidgetManager holds at least one widget id bound to it.
     */
    private fun isPlaced(receiver: Class<*>): Boolean =
        AppWidgetManager.getInstance(context).getAppWidgetIds(ComponentName(context, receiver)).isNotEmpty()
}
