// Stand-in for React Native's ReactContext: React Native's JavaScript engine can't run on this
// JVM, so the context is only a ContextWrapper that holds the native modules registered in it.
package com.facebook.react.bridge

import android.content.Context
import android.content.ContextWrapper
import java.util.concurrent.CopyOnWriteArrayList

open class ReactContext(base: Context) : ContextWrapper(base) {
    private val nativeModules = CopyOnWriteArrayList<NativeModule>()

    internal fun registerNativeModule(module: NativeModule) {
        nativeModules.add(module)
    }

    fun <T : NativeModule> getNativeModule(cls: Class<T>): T? =
        nativeModules.firstOrNull { cls.isInstance(it) }?.let { cls.cast(it) }
}
