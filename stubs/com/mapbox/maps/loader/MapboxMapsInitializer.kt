// Stand-in for the Mapbox SDK's MapboxMapsInitializer: the SDK's native renderer can't be loaded
// on this JVM, so initialising only records the application context.
package com.mapbox.maps.loader

import android.content.Context
import androidx.startup.Initializer

class MapboxMapsInitializer : Initializer<Unit> {
    override fun create(context: Context) {
        Companion.context = context.applicationContext
    }

    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()

    companion object {
        // The application context, once the initializer has run.
        @Volatile
        var context: Context? = null
            private set
    }
}
