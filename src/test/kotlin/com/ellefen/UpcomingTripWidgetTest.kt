/*
 * Exercises the upcoming-booking widget. It covers placement scheduling the sync, app start
 * scheduling it again and removal cancelling it. It also covers the cards for a saved flight, a
 * saved hotel and no trip, and the activities their taps start. Reservations are written straight
 * into the widget's DataStore through the local data source. Each card is rendered by running the
 * updater until an expected text appears. Dates are parsed in a fixed pattern under the root
 * locale, so the times below don't depend on the device.
 */
package com.ellefen

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import androidx.glance.action.actionParametersOf
import androidx.glance.GlanceId
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.bookings.LocalBookingsDataSource
import bm.WidgetWorkScheduler
import com.ellefen.bookings.ui.widget.UpcomingBookingWidgetReceiver
import com.ellefen.bookings.ui.widget.model.action.OpenBookingActionCallback
import com.ellefen.bookings.ui.widget.model.action.SearchProductActionCallback
import formatting.DateFormatter
import kotlinx.coroutines.runBlocking
import model.Booking
import model.FlightProduct
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowLog
import startup.StartupTask
import xl.BookingWidgetUpdater
import java.text.SimpleDateFormat
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class UpcomingTripWidgetTest {
    private lateinit var workManager: WorkManager
    private val at = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT)
    /**
     * Departs 08:30 and lands 10:45 the same day, which gives the "2h 15m" expected on the card.
     */
    private val flight = FlightProduct(
        "O-1001", at.parse("2030-03-10 08:30")!!, at.parse("2030-03-10 10:45")!!,
        FlightProduct.FlightLocation("Rome", "FCO"), FlightProduct.FlightLocation("London", "LHR"), "AZ123", 1
    )
    /**
     * Three nights from 1 to 4 April, expected as "1 Apr - 4 Apr" along with the 3.
     */
    private val hotel = Booking(
        "O-2001", at.parse("2030-04-01 00:00")!!, at.parse("2030-04-04 00:00")!!, 3,
        Booking.HotelInfo("Hotel Aurora", 4, "Via Roma 1, Rome, Italy"), null
    )
    /**
     * A getter, so the string is read from resources in the locale of the running test.
     */
    private val note get() = app.getString(R.string.app_permission_explanation)

    @Before
    fun setUp() {
        workManager = initWorkManager()
    }

    @After
    fun tearDown() = endWidgetSessions()

    /**
     * null clears the saved reservation.
     */
    private fun save(reservation: model.Reservation?) = runBlocking { LocalBookingsDataSource(app.graph.widgetStore).save(reservation) }

    /**
     * single() throws unless exactly one work is registered under the sync name.
     */
    private fun syncWork() = workManager.getWorkInfosForUniqueWork(WidgetWorkScheduler.SYNC_WORK).get().single()

    /** Places the widget and waits for the end of its first sync, which clears the trip when no one is signed in. */
    private fun placeAndAwaitFirstSync() =
        placeWidget(UpcomingBookingWidgetReceiver::class.java).also { awaitFirstRun(WidgetWorkScheduler.SYNC_WORK) }

    @Test
    fun placingTheWidgetSchedulesItsSyncStoresItsFlagAndRemovingItCancelsTheSync() {
        // With this brand the no-trip card carries the autostart note.
        ShadowBuild.setBrand("Xiaomi")
        val id = placeWidget(UpcomingBookingWidgetReceiver::class.java)

        // Right after placement the widget shows the no-trip card together with the note.
        assertTrue("No upcoming trips" in waitForText(id, note))
        assertTrue(!syncWork().state.isFinished)
        // Exactly one install event, although placement sends both ENABLED and UPDATE.
        assertEquals(1, ShadowLog.getLogsForTag("Analytics").count { it.msg == "booking_widget {event_label=install}" })
        // The sync is cancelled by hand to show that the startup task alone enqueues it again
        // while a widget is placed.
        workManager.cancelUniqueWork(WidgetWorkScheduler.SYNC_WORK).result.get()
        StartupTask(app).prepare()!!.run()
        assertTrue("app start schedules the sync of a placed widget again", !syncWork().state.isFinished)

        sendToReceiver(UpcomingBookingWidgetReceiver::class.java, AppWidgetManager.ACTION_APPWIDGET_DISABLED)
        // DISABLED is handled during sendToReceiver's idle, so no wait is needed.
        assertEquals(WorkInfo.State.CANCELLED, syncWork().state)
    }

    @Test
    fun showsTheSavedFlightThenTheSavedHotelThenTheNoTripCard() {
        // Waiting first keeps that clearing from overwriting the reservations saved below.
        val id = placeAndAwaitFirstSync()

        save(flight)
        val flightCard = renderUntil(BookingWidgetUpdater(), id, "FCO")
        // Formatted with the app's own formatter, so the assertion doesn't depend on its pattern.
        val departure = DateFormatter.format(flight.departureDate)
        assertTrue(flightCard.toString(), flightCard.containsAll(listOf("Your next flight", "Rome", "London", "LHR", departure, "1 stop", "2h 15m")))

        save(hotel)
        val hotelCard = renderUntil(BookingWidgetUpdater(), id, "1 Apr - 4 Apr")
        assertTrue(hotelCard.toString(), hotelCard.containsAll(listOf("Hotel Aurora", "3")))

        save(null)
        val noTrip = renderUntil(BookingWidgetUpdater(), id, "No upcoming trips")
        assertTrue(noTrip.containsAll(listOf("Flights", "Flight + Hotel", "Hotels")))
        // The brand is left at Robolectric's default here, so the note must be absent.
        assertFalse(note in noTrip)
    }

    @Test
    fun tapsOpenTheSearchesTheAutostartScreenTheAppAndTheBooking() {
        ShadowBuild.setBrand("Xiaomi")
        val id = placeAndAwaitFirstSync()
        save(flight)
        renderUntil(BookingWidgetUpdater(), id, "FCO")
        // The flight card has a single tap, which opens the booking by its id.
        assertEquals("lmnwidget://booking?type=flight&bookingId=O-1001", startedBy(taps(id)).single().data.toString())
        save(hotel)
        renderUntil(BookingWidgetUpdater(), id, "Hotel Aurora")
        assertEquals("lmnwidget://booking?type=hotel&bookingId=O-2001", startedBy(taps(id)).single().data.toString())

        save(null)
        waitForText(id, note)
        // The no-trip card's taps start three search links, the autostart screen and the main
        // activity; links are filtered by scheme because the other intents carry other data or
        // none.
        val started = startedBy(taps(id))
        val links = started.mapNotNull { it.data?.toString() }.filter { it.startsWith("lmnwidget:") }.toSet()
        assertEquals(setOf("lmnwidget://search?type=flight", "lmnwidget://search?type=dp", "lmnwidget://search?type=hotel"), links)
        assertTrue(started.any { it.component == ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity") })
        assertTrue(started.any { it.component?.className == MainActivity::class.java.name })
    }

    @Test
    fun aTapWithAMissingOrUnknownParameterStartsNothing() = runBlocking {
        val glanceId = object : GlanceId {}
        // A valid product string, so in the first call only the type is unknown.
        val product = flight.toActionProduct().productString()
        OpenBookingActionCallback().onAction(app, glanceId, actionParametersOf(OpenBookingActionCallback.typeKey to "cruise", OpenBookingActionCallback.productKey to product))
        // The second call lacks the product, and the third has no parameters at all.
        OpenBookingActionCallback().onAction(app, glanceId, actionParametersOf(OpenBookingActionCallback.typeKey to "flight"))
        SearchProductActionCallback().onAction(app, glanceId, actionParametersOf())
        assertNull(shadowOf(app).nextStartedActivity)
    }
}
