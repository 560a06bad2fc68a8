/*
 * Parses the daily deals JSON into Gson-bound types and turns each product's city into a Deal.
 * toDeals keeps the order of data.products and uses each product's geo block for the deal's
 * DealsLocation.
 */
package com.ellefen.inspire.data.remote.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import vm.Deal
import vm.DealsLocation

@Keep
data class DailyDealsResponse(val data: DailyDealsProducts) {

    fun toDeals() = data.products.map { it.toDeal() }

    @Keep
    data class DailyDealsProducts(
        val products: List<DailyDealsProduct>
    )

    @Keep
    data class DailyDealsProduct(
        val geo: GeoData
    ) {
        /**
         * The city id becomes the location code as decimal text, the location type is always
         * empty, and the image URL stays empty unless a caller passes one.
         */
        fun toDeal(imageUrl: String = "") = Deal(
            DealsLocation(
                label = geo.cityDisplayName,
                code = geo.internalCityId.toString(),
                type = ""
            ),
            imageUrl
        )
    }

    @Keep
    data class GeoData(
        @SerializedName("city_display_name") val cityDisplayName: String,
        @SerializedName("internal_id_city") val internalCityId: Int
    )
}
