// Stand-in for React Native's ReactNativeHost: describes the JavaScript app (bundle, main module,
// packages) and builds its ReactInstanceManager once. No JavaScript runs on this JVM.
package com.facebook.react

import android.app.Application

abstract class ReactNativeHost(protected val application: Application) {
    private var instanceManager: ReactInstanceManager? = null

    // The JavaScript bundle file; null means the bundled asset.
    protected open fun getJSBundleFile(): String? = null

    protected abstract fun getJSMainModuleName(): String

    /**
     * Never read here, unlike React Native, where it switches the instance manager's developer
     * support on or off.
     */
    protected abstract fun getUseDeveloperSupport(): Boolean

    // The packages whose native modules go into each React context.
    protected abstract fun getPackages(): List<ReactPackage>

    // Built on the first read.
    val reactInstanceManager: ReactInstanceManager
        @Synchronized get() = instanceManager
            ?: ReactInstanceManager(application, getPackages(), getJSBundleFile(), getJSMainModuleName()).also {
                instanceManager = it
            }
}
