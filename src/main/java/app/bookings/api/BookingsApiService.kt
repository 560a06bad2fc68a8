/*
 * Declares a Retrofit call that fetches bookings from orders/en and returns the raw response, so
 * callers can check its status.
 */
package app.bookings.api

import com.ellefen.bookings.data.remote.response.BookingsResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query

interface BookingsApiService {

    @Headers("Accept: application/json, text/plain, */*")
    @GET("orders/en")
    suspend fun getBookings(
        @Query("results") results: Int = 1
    ): Response<BookingsResponse>
}
