// Stand-in for React Native's ReactContextBaseJavaModule: a native module that keeps the
// ReactApplicationContext it was created with. No JavaScript calls it on this JVM.
package com.facebook.react.bridge

abstract class ReactContextBaseJavaModule(reactContext: ReactApplicationContext) : NativeModule {
    val reactApplicationContext: ReactApplicationContext = reactContext
}
