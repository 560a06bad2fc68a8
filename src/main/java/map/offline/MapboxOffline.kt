/*
 * Builds Mapbox offline managers from a token supplier, and sets an access token on a tile store.
 */
package map.offline

import com.mapbox.common.TileStore
import com.mapbox.common.toValue
import com.mapbox.maps.OfflineManager
import com.mapbox.maps.OfflineRegionManager
import com.mapbox.maps.ResourceOptions

/**
 * The supplier is called once, when the manager is built, so a later token change needs a new
 * manager.
 */
fun createOfflineManager(
    tileStore: TileStore,
    getAccessToken: () -> String
) = OfflineManager(
    ResourceOptions.Builder()
        .accessToken(getAccessToken())
        .tileStore(tileStore)
        .build()
)

fun createOfflineRegionManager(getAccessToken: () -> String) = OfflineRegionManager(
    ResourceOptions.Builder()
        .accessToken(getAccessToken())
        .build()
)

fun TileStore.setAccessToken(token: String) {
    setOption("mapbox-access-token", token.toValue())
}
