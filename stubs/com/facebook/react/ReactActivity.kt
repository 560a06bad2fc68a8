// Stand-in for React Native's ReactActivity: React Native's JavaScript engine and renderer can't
// run on this JVM, so the activity shows its delegate's ReactRootView, which names the main
// component.
package com.facebook.react

import android.app.Activity
import android.os.Bundle
import android.view.View

open class ReactActivity : Activity() {
    private var delegate: ReactActivityDelegate? = null

    protected open fun getMainComponentName(): String? = null

    protected open fun createReactActivityDelegate(): ReactActivityDelegate =
        ReactActivityDelegate(this, getMainComponentName())

    val reactInstanceManager: ReactInstanceManager get() = reactDelegate().reactInstanceManager

    /**
     * Only onCreate reaches the delegate here; React Native's ReactActivity also forwards resume,
     * pause, destroy and back presses to it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(reactDelegate().createRootView())
    }

    // Declared without nullability, as on the AndroidX activity React Native's activity builds on,
    // so callers can use the view found directly; a missing view is still null.
    @Suppress("UNCHECKED_CAST")
    override fun <T : View?> findViewById(id: Int): T = super.findViewById<T>(id) as T

    private fun reactDelegate(): ReactActivityDelegate = delegate ?: createReactActivityDelegate().also { delegate = it }
}
