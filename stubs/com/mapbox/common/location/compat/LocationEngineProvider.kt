// Stand-in for the Mapbox SDK's compat LocationEngineProvider: the SDK's own location service
// can't run on this JVM, so the engine it gives hands on to Android's LocationManager.
package com.mapbox.common.location.compat

import android.annotation.SuppressLint
import android.content.Context
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper
import java.util.concurrent.ConcurrentHashMap

object LocationEngineProvider {
    @JvmStatic
    fun getBestLocationEngine(context: Context): LocationEngine =
        LocationManagerEngine(context.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
}

// Uses the GPS provider; needs the ACCESS_FINE_LOCATION permission at run time.
@SuppressLint("MissingPermission")
private class LocationManagerEngine(private val locationManager: LocationManager) : LocationEngine {
    private val listeners = ConcurrentHashMap<LocationEngineCallback<LocationEngineResult>, LocationListener>()

    override fun requestLocationUpdates(
        request: LocationEngineRequest,
        callback: LocationEngineCallback<LocationEngineResult>,
        looper: Looper?,
    ) {
        // One listener per callback: asking again with the same callback replaces its request.
        val listener = listeners.getOrPut(callback) {
            LocationListener { location -> callback.onSuccess(LocationEngineResult.create(location)) }
        }
        // Only the request's interval and displacement are passed on; its priority,
        // fastestInterval and maxWaitTime change nothing here, while the SDK's engine takes the
        // priority into account.
        locationManager.requestLocationUpdates(
            LocationManager.GPS_PROVIDER,
            request.interval,
            request.displacement,
            listener,
            looper ?: Looper.getMainLooper(),
        )
    }

    override fun getLastLocation(callback: LocationEngineCallback<LocationEngineResult>) {
        val location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER)
        if (location != null) {
            callback.onSuccess(LocationEngineResult.create(location))
        } else {
            callback.onFailure(Exception("No last known location from ${LocationManager.GPS_PROVIDER}"))
        }
    }

    override fun removeLocationUpdates(callback: LocationEngineCallback<LocationEngineResult>) {
        listeners.remove(callback)?.let(locationManager::removeUpdates)
    }
}
