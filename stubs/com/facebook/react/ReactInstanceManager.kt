// Stand-in for React Native's ReactInstanceManager: React Native's JavaScript engine can't run on
// this JVM, so a React context here is a ReactApplicationContext holding the native modules of
// every package, and nothing is loaded from the bundle.
package com.facebook.react

import android.app.Application
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContext

class ReactInstanceManager(
    private val application: Application,
    private val packages: List<ReactPackage>,
    val jsBundleFile: String?,
    val jsMainModuleName: String,
) {
    private var startedCreatingInitialContext = false

    @Volatile
    var currentReactContext: ReactContext? = null
        private set

    @Synchronized
    fun hasStartedCreatingInitialContext(): Boolean = startedCreatingInitialContext

    // Creates the first React context. Unlike React Native this runs synchronously: the context
    // is current when the call returns.
    @Synchronized
    fun createReactContextInBackground() {
        check(!startedCreatingInitialContext) { "The initial React context has already been created" }
        startedCreatingInitialContext = true
        currentReactContext = createReactContext()
    }

    // Recreates the React context: a new context replaces the current one (synchronously).
    @Synchronized
    fun recreateReactContextInBackground() {
        // Unlike React Native, which asserts that the initial context was started first, this also
        // works as the first call and marks it started.
        startedCreatingInitialContext = true
        currentReactContext = createReactContext()
    }

    private fun createReactContext(): ReactContext {
        val context = ReactApplicationContext(application.applicationContext ?: application)
        for (reactPackage in packages) {
            reactPackage.createNativeModules(context).forEach(context::registerNativeModule)
        }
        return context
    }
}
