// Stand-in for the Mapbox SDK's Value: a wrapper around an option's content. The SDK's native
// core can't run on this JVM, so nothing converts it further.
package com.mapbox.common

data class Value(val contents: Any?)

fun String.toValue(): Value = Value(this)
