// Stand-in for React Native's DefaultNewArchitectureEntryPoint: the new architecture's Fabric
// renderer can't run on this JVM, so it is reported as off.
package com.facebook.react.defaults

object DefaultNewArchitectureEntryPoint {
    @JvmStatic
    val fabricEnabled: Boolean = false
}
