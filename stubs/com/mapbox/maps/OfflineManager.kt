// Stand-in for the Mapbox SDK's OfflineManager: the SDK's native offline storage can't run on
// this JVM, so the manager only holds its resource options.
package com.mapbox.maps

class OfflineManager(val resourceOptions: ResourceOptions)
