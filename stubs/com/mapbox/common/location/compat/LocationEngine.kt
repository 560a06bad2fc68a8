// Stand-in for the Mapbox SDK's compat LocationEngine: a source of location updates.
package com.mapbox.common.location.compat

import android.os.Looper

interface LocationEngine {
    fun requestLocationUpdates(
        request: LocationEngineRequest,
        callback: LocationEngineCallback<LocationEngineResult>,
        looper: Looper?,
    )

    fun getLastLocation(callback: LocationEngineCallback<LocationEngineResult>)

    fun removeLocationUpdates(callback: LocationEngineCallback<LocationEngineResult>)
}
