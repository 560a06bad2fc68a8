// Stand-in for React Native's ReactApplication: the application that owns the React Native host.
package com.facebook.react

interface ReactApplication {
    // The ReactNativeHost.
    fun a(): ReactNativeHost

    // The ReactHost.
    fun b(): ReactHost
}
