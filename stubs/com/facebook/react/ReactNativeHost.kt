// Stand-in for React Native's ReactNativeHost: describes the JavaScript app (bundle, main module,
// packages) and builds its ReactInstanceManager once. No JavaScript runs on this JVM.
package com.facebook.react

import android.app.Application

abstract class ReactNativeHost(protected val application: Application) {
    private var reactInstanceManager: ReactInstanceManager? = null

    // The JavaScript bundle file; null means the bundled asset.
    open fun f(): String? = null

    // The JavaScript main module name.
    abstract fun i(): String

    // Whether developer support is on.
    abstract fun r(): Boolean

    // The packages whose native modules go into each React context.
    abstract fun l(): List<ReactPackage>

    // The instance manager, built on the first call.
    @Synchronized
    fun m(): ReactInstanceManager =
        reactInstanceManager ?: ReactInstanceManager(application, l(), f(), i()).also {
            reactInstanceManager = it
        }
}
