// Stand-in for the Mapbox SDK's TileStore: the SDK's native tile storage can't run on this JVM,
// so the store only keeps the options set on it.
package com.mapbox.common

import java.util.concurrent.ConcurrentHashMap

/**
 * The SDK makes one with TileStore.create(); this stub uses a plain constructor.
 */
class TileStore {
    private val options = ConcurrentHashMap<String, Value>()

    fun setOption(key: String, value: Value) {
        options[key] = value
    }

    fun getOption(key: String): Value? = options[key]
}
