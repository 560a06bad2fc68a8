// Stand-in for the Mapbox SDK's compat LocationEngineRequest: how often and how precisely
// locations are wanted.
package com.mapbox.common.location.compat

class LocationEngineRequest private constructor(
    val interval: Long,
    val fastestInterval: Long,
    val priority: Int,
    val displacement: Float,
    val maxWaitTime: Long,
) {
    class Builder(private val interval: Long) {
        private var fastestInterval = 0L
        private var priority = 0
        private var displacement = 0f
        private var maxWaitTime = 0L

        fun setFastestInterval(fastestInterval: Long): Builder = apply { this.fastestInterval = fastestInterval }

        fun setPriority(priority: Int): Builder = apply { this.priority = priority }

        fun setDisplacement(displacement: Float): Builder = apply { this.displacement = displacement }

        fun setMaxWaitTime(maxWaitTime: Long): Builder = apply { this.maxWaitTime = maxWaitTime }

        fun build(): LocationEngineRequest =
            LocationEngineRequest(interval, fastestInterval, priority, displacement, maxWaitTime)
    }
}
