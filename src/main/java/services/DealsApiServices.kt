/*
 * Declares the three Retrofit endpoints behind the deals widget: daily deals by query, airport
 * suggestions by language and country path segments plus a phrase, and city images by a POSTed
 * request body. Each returns Response, so an HTTP error status arrives as an unsuccessful response
 * with a null body rather than as an exception.
 */
package services

import com.ellefen.inspire.data.remote.request.StaticDbCitiesRequest
import com.ellefen.inspire.data.remote.response.DailyDealsResponse
import com.ellefen.inspire.data.remote.response.PrompterResponse
import com.ellefen.inspire.data.remote.response.StaticDbResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/** Daily deals, on the OSS mobile-app API. */
interface IDailyDealsApiService {
    /**
     * Every query value is a non-null String, so callers format numbers and flags themselves, and
     * Retrofit sends each one, even when empty.
     */
    @GET("dailydeals")
    suspend fun fetchDailyDeals(
        @Query("origin") origin: String,
        @Query("adults") adults: String,
        @Query("dateFrom") dateFrom: String,
        @Query("bp") bp: String,
        @Query("destination") destination: String,
        @Query("dateTo") dateTo: String,
        @Query("lang") lang: String,
        @Query("noContent") noContent: String,
        @Query("group") group: String,
        @Query("crn") crn: String,
        @Query("enableAlternativeDates") enableAlternativeDates: String,
        @Query("isMapSearch") isMapSearch: String,
        @Query("mobileRates") mobileRates: String,
        @Query("sort") sort: String,
        @Query("offset") offset: String
    ): Response<DailyDealsResponse>
}

/** Airport search, on the OSS mobile-app API. */
interface IPrompterApiService {
    /**
     * Retrofit URL-encodes the path values into the segments.
     */
    @GET("prompter/{languageCode}/{countryCode}")
    suspend fun prompt(
        @Path("languageCode") languageCode: String,
        @Path("countryCode") countryCode: String,
        @Query("phrase") phrase: String
    ): Response<PrompterResponse>
}

/** City images, on the static DB API. */
interface IStaticDbApiService {
    @POST("cities")
    suspend fun fetchCities(@Body request: StaticDbCitiesRequest): Response<StaticDbResponse>
}
