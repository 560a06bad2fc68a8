/*
 * Defines access to the upcoming-trip widget's DataStore and its keys; every Context resolves to
 * the one store the app graph holds, so all callers read and write the same data.
 */
package vl

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import app.di.BaseApplication
import ol.BookingType
import ol.parseBookingType

/** The upcoming-trip widget's store: the next trip, its type and the autostart-note flag. */
val Context.dataStore: DataStore<Preferences>
    get() = (applicationContext as BaseApplication).graph.widgetStore

fun widgetEnabledKey() = booleanPreferencesKey("widget_enabled")

internal val syncTypeKey = stringPreferencesKey("sync_type")
internal val reservationKey = stringPreferencesKey("reservation")

/**
 * An unset key gives null; parseBookingType decides what the stored string maps to.
 */
fun Preferences.syncType(): BookingType? = this[syncTypeKey]?.let(::parseBookingType)
