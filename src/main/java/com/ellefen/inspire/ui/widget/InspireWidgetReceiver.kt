/*
 * Ties the widget's lifecycle to background work. When the first instance is placed, it schedules
 * a periodic refresh and logs an install event. When the last instance is removed, it cancels that
 * work. The injected scheduler and analytics fields must be set before either callback runs.
 */
package com.ellefen.inspire.ui.widget

import android.content.Context
import app.net.AnalyticsService
import androidx.glance.appwidget.GlanceAppWidget
import javax.inject.Inject
import scheduling.WorkScheduler
import widget.BaseWidgetReceiver
import widget.InspireWidget

internal class InspireWidgetReceiver : BaseWidgetReceiver() {

    override val glanceAppWidget: GlanceAppWidget = InspireWidget()

    @Inject
    lateinit var workManager: WorkScheduler

    @Inject
    lateinit var analyticsService: AnalyticsService

    override fun onDisabled(context: Context) {
        // Scheduled work is cancelled before the base receiver does its own cleanup.
        workManager.cancelPeriodicRefresh()
        workManager.cancelAll()
        super.onDisabled(context)
    }

    override fun onEnabled(context: Context) {
        super.onEnabled(context)
        workManager.schedulePeriodicRefresh()
        analyticsService.trackEvent(
            category = "inspirational_widget_search",
            properties = mapOf("event_label" to "install")
        )
    }
}
