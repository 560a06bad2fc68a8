// Stand-in for the Mapbox SDK's compat LocationEngineResult: the locations a LocationEngine
// delivers at once.
package com.mapbox.common.location.compat

import android.location.Location

class LocationEngineResult private constructor(val locations: List<Location>) {
    val lastLocation: Location?
        get() = locations.lastOrNull()

    companion object {
        @JvmStatic
        fun create(location: Location): LocationEngineResult = LocationEngineResult(listOf(location))
    }
}
