/*
 * Turns a Preferences snapshot of the widget's store into what the upcoming-trip widget needs,
 * giving null or false when keys are absent.
 */
package upcoming.widget

import androidx.datastore.preferences.core.Preferences
import model.Reservation
import ol.BookingType
import ol.flightReservation
import ol.hotelReservation
import vl.reservationKey
import vl.syncType
import vl.widgetEnabledKey

/** Reads the widget's store, as the booking sync and the receiver write it. */
object DataStoreProvider {
    fun reservation(preferences: Preferences): Reservation? {
        val product = preferences[reservationKey] ?: return null
        // The type is read only once a trip string exists; a missing type, or one other than
        // Flight or Hotel, still yields null.
        return when (preferences.syncType()) {
            BookingType.Flight -> flightReservation(product)
            BookingType.Hotel -> hotelReservation(product)
            else -> null
        }
    }

    /** The flag the receiver stores: whether the no-trip card shows the autostart note. */
    fun needsAutostartPermissions(preferences: Preferences): Boolean = preferences[widgetEnabledKey()] ?: false
}
