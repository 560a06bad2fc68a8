/*
 * Adapts the app's LocationEngineCommon calls onto a compat LocationEngine, converting requests
 * and callbacks through LocationEngineMapper. Update requests store the engine-side wrapper for
 * each app callback in a map. Removal looks the wrapper up there, so removeLocationUpdates only
 * reaches the engine for callbacks first passed to requestLocationUpdates.
 */
package app.location

import android.os.Looper
import com.mapbox.common.location.compat.LocationEngine
import com.mapbox.common.location.compat.LocationEngineCallback
import com.mapbox.common.location.compat.LocationEngineResult

/**
 * A [LocationEngineCommon] that hands every call on to the compat engine.
 */
class LocationEngineCommonCompat(private val compatEngine: LocationEngine) : LocationEngineCommon {

    // The callback wrappers are kept, so that removing a callback hands the engine the same object
    private val callbacks = hashMapOf<LocationCallback, LocationEngineCallback<LocationEngineResult>>()

    override fun requestLocationUpdates(
        request: LocationRequest,
        callback: LocationCallback,
        looper: Looper?
    ) {
        // Requesting again with the same callback reuses the first wrapper instead of handing the
        // engine a second one.
        val engineCallback = callbacks.getOrPut(callback) {
            LocationEngineMapper.toEngineCallback(callback)
        }

        compatEngine.requestLocationUpdates(LocationEngineMapper.toEngineRequest(request), engineCallback, looper)
    }

    override fun getLastLocation(callback: LocationCallback) {
        // This wrapper is made fresh and never stored, so one-shot results leave the map
        // unchanged.
        compatEngine.getLastLocation(LocationEngineMapper.toEngineCallback(callback))
    }

    override fun removeLocationUpdates(callback: LocationCallback) {
        // An unknown callback gives null here, and the call does nothing.
        val engineCallback = callbacks.remove(callback)
        engineCallback?.let { compatEngine.removeLocationUpdates(it) }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as LocationEngineCommonCompat

        if (compatEngine != other.compatEngine) return false
        // Equality and hashCode include the live callback map, so both change as callbacks are
        // added or removed.
        if (callbacks != other.callbacks) return false

        return true
    }

    override fun hashCode(): Int {
        var result = compatEngine.hashCode()
        result = 31 * result + callbacks.hashCode()
        return result
    }

    override fun toString(): String {
        return "LocationEngineCommonCompat(compatEngine=$compatEngine, callbacks=$callbacks)"
    }
}
