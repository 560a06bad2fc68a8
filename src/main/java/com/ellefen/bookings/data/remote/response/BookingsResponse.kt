/*
 * Holds the decoded bookings response and turns its first order into one flat list of
 * reservations, with flights before hotels, each tagged with that order's id.
 */
package com.ellefen.bookings.data.remote.response

import androidx.annotation.Keep
import model.Reservation

@Keep
data class BookingsResponse(
    val data: Data,
) {

    @Keep
    data class Data(
        val orders: List<BookingResponseOrder>,
    )

    // Only the first order is converted into products.
    fun toBookingProducts(): List<Reservation> {
        val order = data.orders.getOrNull(0)
        val orderId = order?.orderId.orEmpty()
        /**
         * When there is no order or no payload, the result is an empty list; an existing order
         * whose id is null still converts, using the empty result of orEmpty.
         */
        val payload = order?.payload ?: return emptyList()

        /**
         * One flight can expand into several reservations, hence flatMap; below, each hotel gives
         * at most one, and null results are dropped.
         */
        val bookingFlights: List<Reservation> = payload.order.products.flights
            .flatMap { bookingFlight -> bookingFlight.toFlightProducts(id = orderId, airports = payload.airports) }

        val bookingHotels: List<Reservation> = payload.order.products.hotels
            .mapNotNull { bookingHotel -> bookingHotel.toHotelProduct(id = orderId, hotels = payload.hotels) }

        return bookingFlights + bookingHotels
    }
}
