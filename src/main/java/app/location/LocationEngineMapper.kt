/*
 * Converts between the app's location types and the compat engine's types. Requests become engine
 * requests field by field, and callbacks are wrapped so that engine results reach app callbacks as
 * LocationResult.
 */
package app.location

import com.mapbox.common.location.compat.LocationEngineCallback
import com.mapbox.common.location.compat.LocationEngineRequest
import com.mapbox.common.location.compat.LocationEngineResult

internal object LocationEngineMapper {

    fun toLocationResult(result: LocationEngineResult): LocationResult = LocationResult(result)

    /**
     * Each call makes a new wrapper object, so a caller that later removes it must keep this
     * instance.
     */
    fun toEngineCallback(callback: LocationCallback): LocationEngineCallback<LocationEngineResult> =
        object : LocationEngineCallback<LocationEngineResult> {
            override fun onSuccess(result: LocationEngineResult) {
                callback.onSuccess(toLocationResult(result))
            }

            override fun onFailure(exception: Exception) {
                callback.onFailure(exception)
            }
        }

    fun toEngineRequest(request: LocationRequest): LocationEngineRequest {
        // The interval goes to the builder's constructor, and the other four fields are copied
        // unchanged through setters.
        return LocationEngineRequest.Builder(request.interval)
            .setFastestInterval(request.fastestInterval)
            .setPriority(request.priority)
            .setDisplacement(request.displacement)
            .setMaxWaitTime(request.maxWaitTime)
            .build()
    }
}
