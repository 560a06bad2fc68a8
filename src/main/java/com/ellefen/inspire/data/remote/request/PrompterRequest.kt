/*
 * Pairs a phrase with a Locale's language and country codes. A locale without a country gives an
 * empty countryCode.
 */
package com.ellefen.inspire.data.remote.request

import androidx.annotation.Keep
import java.util.Locale

@Keep
data class PrompterRequest(
    val phrase: String,
    val languageCode: String,
    val countryCode: String
) {

    companion object {

        fun fromLocale(phrase: String, locale: Locale): PrompterRequest {
            return PrompterRequest(phrase, locale.language, locale.country)
        }

    }

}
