/*
 * Defines a location API of requests, callbacks and results, with LocationResult wrapping a Mapbox
 * engine result.
 */
package app.location

import android.location.Location
import android.os.Looper
import com.mapbox.common.location.compat.LocationEngineResult

/** The location engine the app's callers use. */
interface LocationEngineCommon {
    fun requestLocationUpdates(request: LocationRequest, callback: LocationCallback, looper: Looper?)

    fun getLastLocation(callback: LocationCallback)

    fun removeLocationUpdates(callback: LocationCallback)
}

interface LocationCallback {
    fun onSuccess(result: LocationResult)

    fun onFailure(exception: Exception)
}

/**
 * Only the interval is required. For example, LocationRequest(5000) has fastestInterval 5000 and
 * zero priority, displacement and maximum wait.
 */
data class LocationRequest(
    val interval: Long,
    val fastestInterval: Long = interval,
    val priority: Int = 0,
    val displacement: Float = 0f,
    val maxWaitTime: Long = 0
)

class LocationResult(private val result: LocationEngineResult) {
    val lastLocation: Location? get() = result.lastLocation
}
