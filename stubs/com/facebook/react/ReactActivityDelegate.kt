// Stand-in for React Native's ReactActivityDelegate: React Native's renderer can't run on this
// JVM, so the delegate makes sure a React context exists and gives the activity a ReactRootView
// naming the main component.
package com.facebook.react

import android.app.Activity

open class ReactActivityDelegate(
    private val activity: Activity?,
    val mainComponentName: String?,
) {
    // Read when first needed, as the activity has no application before it is attached.
    val reactInstanceManager: ReactInstanceManager by lazy {
        (checkNotNull(activity).application as ReactApplication).getReactNativeHost().reactInstanceManager
    }

    var reactRootView: ReactRootView? = null
        private set

    fun createRootView(): ReactRootView {
        val manager = reactInstanceManager
        if (!manager.hasStartedCreatingInitialContext()) {
            manager.createReactContextInBackground()
        }
        return ReactRootView(checkNotNull(activity), mainComponentName).also { reactRootView = it }
    }
}
