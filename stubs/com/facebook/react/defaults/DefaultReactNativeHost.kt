// Stand-in for React Native's DefaultReactNativeHost: a ReactNativeHost that also states whether
// the new architecture and Hermes are wanted. Neither can run on this JVM, so nothing reads them.
package com.facebook.react.defaults

import android.app.Application
import com.facebook.react.ReactNativeHost

abstract class DefaultReactNativeHost(application: Application) : ReactNativeHost(application) {
    protected open val isNewArchEnabled: Boolean get() = false

    // Null means no preference.
    protected open val isHermesEnabled: Boolean? get() = null
}
