// Stand-in for the Mapbox SDK's OfflineRegionManager: the SDK's native offline storage can't run
// on this JVM, so the manager only holds its resource options.
package com.mapbox.maps

class OfflineRegionManager(val resourceOptions: ResourceOptions)
