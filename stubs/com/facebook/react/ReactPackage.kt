// Stand-in for React Native's ReactPackage: a package supplies the native modules of a
// ReactContext. React Native's view managers need its renderer, which can't run on this JVM.
package com.facebook.react

import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext

interface ReactPackage {
    fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule>
}
