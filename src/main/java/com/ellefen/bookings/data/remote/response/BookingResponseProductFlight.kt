/*
 * Converts a booking response's flight legs into FlightProduct objects, taking airport names from
 * a lookup map keyed by airport code. Each Leg is converted on its own, and a leg that throws
 * during conversion is dropped, so one bad leg does not fail the others. Each leg's flight codes
 * come from its hops, one code per hop, joined with commas.
 */
package com.ellefen.bookings.data.remote.response

import androidx.annotation.Keep
import java.text.SimpleDateFormat
import java.util.Locale
import model.FlightProduct

@Keep
data class BookingResponseProductFlight(val legs: List<Leg>) {

    /**
     * The result keeps leg order but skips legs that returned null, so it can be shorter than legs
     * or empty.
     */
    fun toFlightProducts(id: String,
                         airports: Map<String, BookingResponseAirport?>): List<FlightProduct> {
        val flightProducts = mutableListOf<FlightProduct>()
        for (leg in legs) {
            leg.toFlightProduct(id, airports)?.let(flightProducts::add)
        }

        return flightProducts
    }

    @Keep
    data class Leg(val hops: List<Hop>,
                   val stops: Int,
                   val departure: TimeInfo,
                   val arrival: TimeInfo) {

        /**
         * Any Throwable, such as a date not matching "yyyy-MM-dd'T'HH:mm", makes this return null.
         * An airport code missing from the map is not an error: the location keeps the code with a
         * null name.
         */
        fun toFlightProduct(id: String,
                            airports: Map<String, BookingResponseAirport?>): FlightProduct? {
            return try {
                val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm", Locale.getDefault())
                val depAirport = airports[departure.airport.code]
                val arrAirport = airports[arrival.airport.code]
                val depDate = format.parse(departure.date)!!
                val arrDate = format.parse(arrival.date)!!
                val depLocation = FlightProduct.FlightLocation(depAirport?.name,
                                                               departure.airport.code)
                val arrLocation = FlightProduct.FlightLocation(arrAirport?.name,
                                                               arrival.airport.code)
                // For example, hops "AB"+"12" and "CD"+"34" give "AB12,CD34".
                val flightCodes = hops.joinToString(",") { it.getFlightCode() }

                FlightProduct(id, depDate, arrDate, depLocation, arrLocation, flightCodes, stops)
            } catch (e: Throwable) {
                null
            }
        }

    }

    @Keep
    data class TimeInfo(val airport: Airport, val date: String)

    @Keep
    data class Airport(val code: String)

    @Keep
    data class Hop(val hopFlight: FlightInfo) {

        /**
         * Uses operatorAirlineId when airlineId is null, and an empty prefix when both are null,
         * so flight number "123" alone yields "123".
         */
        fun getFlightCode(): String {
            val airlineId = this.hopFlight.airlineId ?: this.hopFlight.operatorAirlineId ?: ""
            return "$airlineId${this.hopFlight.flightNumber}"
        }

    }

    @Keep
    data class FlightInfo(val flightNumber: String,
                          val airlineId: String?,
                          val operatorAirlineId: String?)

}
