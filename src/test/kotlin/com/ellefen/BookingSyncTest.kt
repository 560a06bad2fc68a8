/*
 * Runs the booking sync and wipe workers against the stub backend and checks what ends up in the
 * widget store, then runs the closest-booking use case directly with a fake API, clock and image
 * cache to check which trip it picks. savedTrip reads the store the way the widget does, through
 * DataStoreProvider.
 */
package com.ellefen

import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkInfo
import app.booking.usecase.RefreshClosestBookingUseCase
import app.bookings.BookingsRepository
import app.bookings.DatesRepository
import app.bookings.LocalBookingsDataSource
import app.bookings.RemoteBookingsDataSource
import app.bookings.api.BookingsApiService
import app.images.ImageRepository
import app.net.ImageFileSource
import com.ellefen.bookings.data.remote.response.BookingsResponse
import com.ellefen.bookings.ui.work.SyncBookingsWorker
import com.ellefen.bookings.ui.work.WipeDataWorker
import com.google.gson.Gson
import core.ErrorHandler
import domain.UseCase.UseCaseOutcome
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import model.Booking
import model.FlightProduct
import model.Reservation
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import retrofit2.Response
import travel.backend.TravelBackend
import upcoming.widget.DataStoreProvider
import vl.dataStore
import java.text.SimpleDateFormat
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class BookingSyncTest {
    private lateinit var backend: TravelBackend

    @Before
    fun setUp() {
        initWorkManager()
        backend = startBackend()
    }

    @After
    fun tearDown() = stopBackend(backend)

    /**
     * Returns the worker's final WorkInfo.State, which the tests compare directly.
     */
    private fun sync() = run(OneTimeWorkRequestBuilder<SyncBookingsWorker>().build())

    /**
     * Takes one snapshot of the store; null when no trip, or no readable type, is stored.
     */
    private fun savedTrip(): Reservation? = runBlocking { DataStoreProvider.reservation(app.dataStore.data.first()) }

    private fun signIn(token: String?) = app.graph.credentialsService.saveToken(token)

    /**
     * ShadowLog keeps every message logged during the test, so a check passes if any earlier sync
     * logged the event, not only the latest one.
     */
    private fun viewed(action: String) =
        ShadowLog.getLogsForTag("Analytics").any { it.msg == "booking_widget {event_label=view, event_action=$action}" }

    @Test
    fun syncSavesTheSignedInUsersNextTripKeepsItOnAFailureAndClearsItWithoutAToken() {
        signIn("token-alice")
        assertEquals(WorkInfo.State.SUCCEEDED, sync())
        val flight = savedTrip() as FlightProduct
        assertEquals("O-1001" to "FCO", flight.id to flight.departure.code)
        assertTrue(viewed("flight"))

        signIn("token-bob")
        assertEquals(WorkInfo.State.SUCCEEDED, sync())
        assertEquals("Casa Lumen", (savedTrip() as Booking).hotelName)
        assertTrue(viewed("hotel"))

        // A token the backend doesn't know fails the worker, and the previous hotel stays stored.
        signIn("token-of-nobody")
        assertEquals(WorkInfo.State.FAILED, sync())
        assertEquals("Casa Lumen", (savedTrip() as Booking).hotelName)

        // Without a token the sync still succeeds but empties the store, and a search view is
        // logged.
        signIn(null)
        assertEquals(WorkInfo.State.SUCCEEDED, sync())
        assertNull(savedTrip())
        assertTrue(viewed("search"))
    }

    @Test
    fun wipeClearsTheStoredTrip() {
        // Writes through the same widgetStore that savedTrip reads, so the wipe is checked on
        // exactly that store.
        runBlocking { LocalBookingsDataSource(app.graph.widgetStore).save(Booking("O-1", java.util.Date(), java.util.Date(), 1, null, null)) }
        assertEquals(WorkInfo.State.SUCCEEDED, run(OneTimeWorkRequestBuilder<WipeDataWorker>().build()))
        assertNull(savedTrip())
    }

    @Test
    fun theEarliestTripAfterNowIsSavedWithItsCachedImageAndTripsThatFailToConvertAreSkipped() = runBlocking {
        val orders = Gson().fromJson(ORDERS, BookingsResponse::class.java)
        // Five candidates, one flight and four hotels, give four products: one hotel is dropped in
        // conversion, while the flight survives its unreadable leg.
        assertEquals(listOf("FlightProduct", "Booking", "Booking", "Booking"), orders.toBookingProducts().map { it.javaClass.simpleName })

        val service = object : BookingsApiService {
            override suspend fun getBookings(results: Int): Response<BookingsResponse> = Response.success(orders)
        }
        val files = object : ImageFileSource {
            // Only URLs ending in b.png resolve to a cached path; the others get null.
            override fun resolvePath(imageUrl: String) = if (imageUrl.endsWith("b.png")) "/cache/b.png" else null
        }
        val local = LocalBookingsDataSource(app.graph.widgetStore)
        // Parsed at local midnight with the default locale; the use case sees this same instant
        // through DatesRepository.
        val now = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse("2030-04-01")!!
        val useCase = RefreshClosestBookingUseCase(
            BookingsRepository(local, RemoteBookingsDataSource(service)), DatesRepository { now }, ImageRepository(app, files), ErrorHandler()
        )
        assertTrue(useCase(Unit).first() is UseCaseOutcome.Success)
        val saved = savedTrip() as Booking
        // A starts exactly at now, so it doesn't count as after it; D is in the past, and B comes
        // before the flight, so B is saved with the cached path in place of its remote URL.
        assertEquals("B" to "/cache/b.png", saved.hotelName to saved.imageUrl)
    }

    private companion object {
        /**
         * Every hotel shares one end date and a single room of two guests; only the id and the
         * start vary.
         */
        fun hotel(id: String, start: String) = """{"uniqueId":"$id","startDate":"$start","endDate":"2030-04-09","rooms":[{"guestsCount":2}]}"""
        fun leg(date: String) =
            """{"hops":[{"hopFlight":{"flightNumber":"1","airlineId":"AZ"}}],"stops":0,"departure":{"airport":{"code":"FCO"},"date":"$date"},"arrival":{"airport":{"code":"LHR"},"date":"2030-04-09T10:00"}}"""
        /**
         * The image URL is built from the lowercased name, so B's ends in b.png, which the fake
         * cache resolves.
         */
        fun info(name: String) = """{"name":"$name","category":"3","address":{"city":"Rome"},"images":[{"url":"//img/${name.lowercase()}.png"}]}"""

        // Now is 2030-04-01 00:00: hotel A starts exactly now, B a day later, the flight on the 3rd;
        // one leg and hotel C have dates that can't be read.
        val ORDERS = """{"data":{"orders":[{"orderId":"O-1","payload":{
            "order":{"products":{"flights":[{"legs":[${leg("2030-04-03T08:00")},${leg("not a date")}]}],
                                 "hotels":[${hotel("A", "2030-04-01")},${hotel("B", "2030-04-02")},${hotel("C", "soon")},${hotel("D", "2030-03-01")}]}},
            "airports":{"FCO":{"name":"Rome"}},
            "hotels":{"A":${info("A")},"B":${info("B")},"C":${info("C")},"D":${info("D")}}}}]}}"""
    }
}
