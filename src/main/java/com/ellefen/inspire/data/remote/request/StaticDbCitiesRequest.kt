/*
 * Turns deals into a cities request with fallbacks on, parsing each destination code as an Int. A
 * non-numeric code makes toInt throw NumberFormatException.
 */
package com.ellefen.inspire.data.remote.request

import androidx.annotation.Keep
import vm.Deal

@Keep
data class StaticDbCitiesRequest(val fallbacks: Boolean, val cities: List<Int>) {

    companion object {

        fun fromDeals(deals: List<Deal>): StaticDbCitiesRequest {
            return StaticDbCitiesRequest(true, deals.map {
                it.destination.code.toInt()
            })
        }

    }

}
