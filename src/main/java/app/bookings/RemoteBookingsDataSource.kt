/*
 * Calls the bookings API and converts the response body into trips.
 */
package app.bookings

import app.bookings.api.BookingsApiService
import model.Reservation
import java.io.IOException

class RemoteBookingsDataSource(private val service: BookingsApiService) {
    /** The trips of the signed-in user; a failed request or a missing body throws. */
    suspend fun fetchBookings(): List<Reservation> {
        val response = service.getBookings()
        val body = response.body()
        // The message carries the HTTP code, so a success response without a body reports e.g.
        // HTTP 200.
        if (!response.isSuccessful || body == null) throw IOException("bookings request failed: HTTP ${response.code()}")
        return body.toBookingProducts()
    }
}
