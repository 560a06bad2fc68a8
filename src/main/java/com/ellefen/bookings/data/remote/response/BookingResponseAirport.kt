/*
 * Airport entry in a booking response, holding only its name.
 */
package com.ellefen.bookings.data.remote.response

import androidx.annotation.Keep

@Keep
data class BookingResponseAirport(
    val name: String
)
