/*
 * Joins the remote fetch of trips with the local write of the widget's trip.
 */
package app.bookings

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import model.Reservation

/** The user's trips: fetched from the bookings API, the next one kept for the widget. */
class BookingsRepository(
    private val localDatasource: LocalBookingsDataSource,
    private val remoteDatasource: RemoteBookingsDataSource
) {
    /**
     * Each collection runs a new request and emits its one list; a fetch error surfaces in the
     * collector.
     */
    fun observeBookings(): Flow<List<Reservation>> = flow { emit(remoteDatasource.fetchBookings()) }

    /** Keeps the trip the widget shows; null leaves no trip. */
    suspend fun save(reservation: Reservation?) = localDatasource.save(reservation)
}
