/*
 * Names the booking types and reads stored trips back from JSON.
 */
package ol

import com.google.gson.Gson
import model.Booking
import model.FlightProduct
import model.Reservation
import java.util.Locale

enum class BookingType { Flight, DP, Hotel }

/**
 * The parameter value is the lowercase name, so Hotel becomes hotel; parseBookingType reverses
 * this and returns null for unknown text.
 */
fun BookingType.toParamValue(): String = name.lowercase(Locale.ROOT)

fun parseBookingType(value: String): BookingType? = BookingType.values().firstOrNull { it.toParamValue() == value }

fun flightReservation(product: String): Reservation? = parse(product, FlightProduct::class.java)

fun hotelReservation(product: String): Reservation? = parse(product, Booking::class.java)

/**
 * Any parse error yields null instead of throwing.
 */
private fun parse(product: String, type: Class<out Reservation>): Reservation? =
    runCatching { Gson().fromJson(product, type) }.getOrNull()
