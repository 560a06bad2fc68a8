/*
 * Describes an order response: an id plus a payload. The payload's order lists flight and hotel
 * products, next to airport and hotel maps keyed by string whose values may be null.
 */
package com.ellefen.bookings.data.remote.response

import androidx.annotation.Keep

@Keep
class BookingResponseOrder(
    val payload: Payload,
    val orderId: String
) {

    @Keep
    data class Payload(
        val order: PayloadOrder,
        val airports: Map<String, BookingResponseAirport?>,
        val hotels: Map<String, BookingResponseHotel?>
    )

    @Keep
    data class PayloadOrder(
        val products: Products
    )

    @Keep
    data class Products(
        val flights: List<BookingResponseProductFlight>,
        val hotels: List<BookingResponseProductHotel>
    )
}
