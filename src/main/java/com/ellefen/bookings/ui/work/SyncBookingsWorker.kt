/*
 * Runs the session refresh use case in the background, redraws every placed booking widget when it
 * succeeds, then logs a widget view event labelled with the stored sync type. Both lateinit
 * properties must be assigned before doWork runs.
 */
package com.ellefen.bookings.ui.work

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.net.AnalyticsService
import domain.UseCase
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import ol.BookingType
import app.booking.usecase.SessionRefreshUseCase
import vl.dataStore
import vl.syncType
import xl.BookingWidgetUpdater
import androidx.glance.appwidget.updateAll

class SyncBookingsWorker(
    private val appContext: Context,
    workerParams: WorkerParameters,
) : CoroutineWorker(appContext, workerParams) {

    lateinit var syncBookingsUseCase: SessionRefreshUseCase
    lateinit var analyticsService: AnalyticsService

    override suspend fun doWork(): Result {
        // Only the first emission is awaited. Any outcome other than Success fails the job before
        // the widget update or the analytics event.
        when (syncBookingsUseCase(Unit).first()) {
            is UseCase.UseCaseOutcome.Success -> Unit
            else -> return Result.failure()
        }
        BookingWidgetUpdater().updateAll(appContext)

        // Reads the sync type once from the current DataStore snapshot. Flight maps to "flight",
        // Hotel to "hotel", and any other type to "search".
        val bookingType = appContext.dataStore.data.map { it.syncType() }.first()
        val event = when (bookingType) {
            BookingType.Flight -> "flight"
            BookingType.Hotel -> "hotel"
            else -> "search"
        }
        analyticsService.trackEvent(
            "booking_widget",
            mapOf(
                "event_label" to "view",
                "event_action" to event,
            )
        )
        return Result.success()

    }
}
