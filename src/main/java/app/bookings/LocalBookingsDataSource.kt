/*
 * Stores or erases the widget's trip as two preference entries, the trip as JSON and its type
 * name, inside one DataStore edit.
 */
package app.bookings

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import model.Reservation
import ol.toParamValue
import vl.reservationKey
import vl.syncTypeKey

/** Writes the widget's trip where the widget reads it (upcoming.widget.DataStoreProvider). */
class LocalBookingsDataSource(private val store: DataStore<Preferences>) {
    suspend fun save(reservation: Reservation?) {
        store.edit {
            // Both keys are removed together, so the store never keeps a type without its trip.
            if (reservation == null) {
                it.remove(reservationKey)
                it.remove(syncTypeKey)
            } else {
                it[reservationKey] = reservation.toActionProduct().productString()
                it[syncTypeKey] = reservation.type.toParamValue()
            }
        }
    }
}
