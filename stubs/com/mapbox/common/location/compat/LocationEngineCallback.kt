// Stand-in for the Mapbox SDK's compat LocationEngineCallback: receives a LocationEngine's results.
package com.mapbox.common.location.compat

interface LocationEngineCallback<T> {
    fun onSuccess(result: T)

    fun onFailure(exception: Exception)
}
