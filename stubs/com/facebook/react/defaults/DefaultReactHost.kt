// Stand-in for React Native's DefaultReactHost: React Native's new-architecture runtime can't run
// on this JVM, so the process's one ReactHost just wraps the ReactNativeHost's instance manager.
package com.facebook.react.defaults

import android.content.Context
import com.facebook.react.ReactHost
import com.facebook.react.ReactInstanceManager
import com.facebook.react.ReactNativeHost

object DefaultReactHost {
    private var reactHost: InstanceManagerHost? = null

    // The ReactHost, built on the first call. A process has one ReactNativeHost; should another
    // one come (a new Application in the same JVM), its own host replaces the old one.
    @JvmStatic
    @Synchronized
    fun getDefaultReactHost(context: Context, reactNativeHost: ReactNativeHost): ReactHost =
        reactHost?.takeIf { it.reactNativeHost === reactNativeHost }
            ?: InstanceManagerHost(reactNativeHost, reactNativeHost.reactInstanceManager).also { reactHost = it }

    private class InstanceManagerHost(
        val reactNativeHost: ReactNativeHost,
        override val reactInstanceManager: ReactInstanceManager,
    ) : ReactHost
}
