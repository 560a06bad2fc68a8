// Stand-in for the Mapbox SDK's ResourceOptions: the access token and tile store the SDK's
// managers would use to fetch map resources.
package com.mapbox.maps

import com.mapbox.common.TileStore

class ResourceOptions private constructor(
    val accessToken: String,
    val tileStore: TileStore?,
) {
    class Builder {
        private var accessToken: String? = null
        private var tileStore: TileStore? = null

        fun accessToken(accessToken: String): Builder = apply { this.accessToken = accessToken }

        fun tileStore(tileStore: TileStore?): Builder = apply { this.tileStore = tileStore }

        fun build(): ResourceOptions =
            ResourceOptions(checkNotNull(accessToken) { "accessToken must be set" }, tileStore)
    }
}
