/*
 * Models a hotel from a booking response, with a nested address and an optional image list. From
 * the address parts that are not empty it builds one comma-separated address.
 */
package com.ellefen.bookings.data.remote.response

import androidx.annotation.Keep

@Keep
data class BookingResponseHotel(
    val name: String?,
    val category: String?,
    val address: Address,
    val images: List<Image>?
) {
    /**
     * For example, address null, city "Rome" and country "Italy" give "Rome, Italy"; if all three
     * parts are empty the result is "".
     */
    val fullAddress: String
        get() = listOf(address.address, address.city, address.country)
            .filter { it.isNullOrEmpty().not() }
            .joinToString(", ")

    @Keep
    data class Address(val address: String?, val city: String, val country: String?)

    @Keep
    data class Image(val url: String)
}
