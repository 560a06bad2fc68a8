/*
 * Background job that refreshes the current deal. Only when that succeeds does it redraw every
 * placed InspireWidget instance and log a view event. Context and worker parameters arrive through
 * assisted injection, while the use case and analytics service are field-injected.
 */
package com.ellefen.inspire.ui.work

import android.content.Context
import app.net.AnalyticsService
import androidx.glance.appwidget.updateAll
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import domain.UseCase
import javax.inject.Inject
import kotlinx.coroutines.flow.first
import app.deals.DealsRefreshUseCase
import widget.InspireWidget

@HiltWorker
internal class RefreshWidgetWorker
@AssistedInject constructor(
    @Assisted private val appContext: Context,
    @Assisted workerParams: WorkerParameters
) : CoroutineWorker(appContext, workerParams) {

    @Inject
    lateinit var updateCurrentDealUseCase: DealsRefreshUseCase

    @Inject
    lateinit var analyticsService: AnalyticsService

    override suspend fun doWork(): Result {
        // Only the first value the use case's flow emits is awaited, and later emissions are
        // ignored.
        val outcome = updateCurrentDealUseCase(Unit).first()
        // Any outcome other than Success is treated as failure, so the widget is not redrawn and
        // no view event is sent.
        return if (outcome !is UseCase.UseCaseOutcome.Success) {
            Result.failure()
        } else {
            InspireWidget().updateAll(appContext)
            analyticsService.trackEvent(
                category = "inspirational_widget_search",
                properties = mapOf("event_label" to "view")
            )
            Result.success()
        }
    }
}
