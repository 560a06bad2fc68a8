/*
 * Models a user's trips as flights or hotel bookings behind one interface, with a JSON form that
 * can be stored and parsed back by type.
 */
package model

import com.google.gson.Gson
import ol.BookingType
import ol.toParamValue
import java.util.Date
import java.util.concurrent.TimeUnit

/** A trip of the user's bookings: a flight or a hotel stay. */
sealed interface Reservation {
    val id: String
    val startDate: Date
    val type: BookingType

    fun toActionProduct() = ActionProduct(this)

    fun trackingType(): String = type.toParamValue()
}

/** A trip as a string: ol.flightReservation and ol.hotelReservation parse it back. */
class ActionProduct(private val reservation: Reservation) {
    /**
     * Gson serialises the fields of the object's runtime class, so the JSON has FlightProduct or
     * Booking fields but no marker of which. The stored type tells the parser which class to use.
     */
    fun productString(): String = Gson().toJson(reservation)
}

data class FlightProduct(
    override val id: String,
    val departureDate: Date,
    val arrivalDate: Date,
    val departure: FlightLocation,
    val arrival: FlightLocation,
    val flightCodes: String,
    val stops: Int,
    /** 0 for an outbound flight. */
    val direction: Int = 0
) : Reservation {
    override val startDate: Date get() = departureDate
    override val type: BookingType get() = BookingType.Flight

    /** The time between departure and arrival, e.g. "2h 15m". */
    val duration: String
        get() {
            // For example, 135 minutes splits into 2 hours and 15 remaining minutes; seconds are
            // dropped.
            val minutes = TimeUnit.MILLISECONDS.toMinutes(arrivalDate.time - departureDate.time)
            return "${minutes / 60}h ${minutes % 60}m"
        }

    data class FlightLocation(val city: String?, val code: String)
}

data class Booking(
    override val id: String,
    override val startDate: Date,
    val endDate: Date,
    val guests: Int,
    val hotel: HotelInfo?,
    val imageUrl: String?
) : Reservation {
    /**
     * A hotel booking always reports Hotel and a flight always reports Flight, so these classes
     * never produce DP.
     */
    override val type: BookingType get() = BookingType.Hotel

    val hotelName: String? get() = hotel?.name

    data class HotelInfo(val name: String?, val rating: Int?, val address: String, val wifi: String? = null)
}
