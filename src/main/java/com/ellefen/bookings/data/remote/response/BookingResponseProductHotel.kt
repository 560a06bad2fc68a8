/*
 * Converts a hotel booking response into a Booking, looking up hotel details by uniqueId in the
 * given map. Any failure during conversion returns null instead of a partial Booking.
 */
package com.ellefen.bookings.data.remote.response

import androidx.annotation.Keep
import java.text.SimpleDateFormat
import java.util.Locale
import model.Booking

@Keep
data class BookingResponseProductHotel(val uniqueId: String,
                                       val startDate: String,
                                       val endDate: String,
                                       val rooms: List<Room>) {

    fun toHotelProduct(id: String,
                       hotels: Map<String, BookingResponseHotel?>): Booking? {
        return try {
            val format = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
            val hotelDetail = hotels[uniqueId]
            val start = format.parse(startDate)!!
            val end = format.parse(endDate)!!
            // Travellers are the guestsCount total over all rooms: rooms of 2 and 1 give 3, and no
            // rooms give 0.
            val travellers = rooms.sumBy { it.guestsCount }
            // A missing hotel entry still produces a Booking, with null hotel info and image.
            val hotelInfo = if (hotelDetail != null)
                Booking.HotelInfo(hotelDetail.name,
                                  hotelDetail.category?.toInt(),
                                  hotelDetail.fullAddress)
            else null
            // Only the first image is used, and its url gets the "https:" prefix below.
            val hotelImg = hotelDetail?.images?.getOrNull(0)?.url

            Booking(id, start, end, travellers, hotelInfo, if (hotelImg != null) "https:$hotelImg" else null)
        } catch (e: Throwable) {
            null
        }
    }

    @Keep
    data class Room(val guestsCount: Int)

}
