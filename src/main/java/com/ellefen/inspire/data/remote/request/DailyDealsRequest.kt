/*
 * Builds the daily-deals query from an origin, adult count and language code, filling every other
 * field from fixed defaults. The create factory works out a departure and return date pair from a
 * calendar and picks bp by language code. All fields are strings, so numeric flags travel as text.
 */
package com.ellefen.inspire.data.remote.request

import androidx.annotation.Keep
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

@Keep
data class DailyDealsRequest(
    val origin: String,
    val adults: String,
    val dateFrom: String,
    val bp: String,
    val destination: String,
    val dateTo: String,
    val lang: String,
    val noContent: String,
    val group: String,
    val crn: String,
    val enableAlternativeDates: String,
    val isMapSearch: String,
    val mobileRates: String,
    val sort: String,
    val offset: String
) {

    companion object {

        private const val DEFAULT_DESTINATION = "A"
        private const val DEFAULT_DATE_TO = "A"
        private const val DEFAULT_LANG = "en"
        private const val DEFAULT_NO_CONTENT = "1"
        private const val DEFAULT_GROUP = "2"
        private const val DEFAULT_CRN = "EUR"
        private const val DEFAULT_ENABLE_ALTERNATIVE_DATES = "0"
        private const val DEFAULT_IS_MAP_SEARCH = "0"
        private const val DEFAULT_MOBILE_RATES = "1"
        private const val DEFAULT_SORT = "price_asc"
        private const val DEFAULT_OFFSET = "0"
        private const val DEFAULT_BP = "APPEXAMPLECOUK"

        /**
         * Lookup needs an exact key, so a code missing from the map, such as an upper-case or
         * regional variant, falls back to DEFAULT_BP.
         */
        private val businessProfiles = mapOf(
            "en" to "APPEXAMPLECOUK",
            "fr" to "APPEXAMPLEFR",
            "de" to "APPEXAMPLEDE",
            "it" to "APPEXAMPLEIT",
            "es" to "APPEXAMPLES"
        )

        /**
         * The calendar is changed in place: a caller's instance ends one week plus six months
         * later, so reusing it shifts the next call's dates.
         */
        fun create(
            origin: String,
            adults: String,
            languageCode: String,
            calendar: Calendar = Calendar.getInstance()
        ): DailyDealsRequest {
            // Locale.US keeps the formatted digits ASCII whatever the device locale is.
            val dateFormat: DateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)

            calendar.add(Calendar.WEEK_OF_YEAR, 1)
            val departDate = dateFormat.format(calendar.time)
            // This add starts from the already advanced date, so the return date is six months
            // after departure, not after today. Both dates are joined with a comma into dateFrom.
            calendar.add(Calendar.MONTH, 6)
            val returnDate = dateFormat.format(calendar.time)
            val dateFrom = "$departDate,$returnDate"

            return DailyDealsRequest(
                origin = origin,
                adults = adults,
                dateFrom = dateFrom,
                bp = businessProfiles[languageCode] ?: DEFAULT_BP,
                destination = DEFAULT_DESTINATION,
                dateTo = DEFAULT_DATE_TO,
                lang = DEFAULT_LANG,
                noContent = DEFAULT_NO_CONTENT,
                group = DEFAULT_GROUP,
                crn = DEFAULT_CRN,
                enableAlternativeDates = DEFAULT_ENABLE_ALTERNATIVE_DATES,
                isMapSearch = DEFAULT_IS_MAP_SEARCH,
                mobileRates = DEFAULT_MOBILE_RATES,
                sort = DEFAULT_SORT,
                offset = DEFAULT_OFFSET
            )
        }

    }

}
