// Stand-in for SoLoader: it loads React Native's native libraries, which are built for Android
// devices and can't be loaded on this JVM. Initialising only records that it happened.
package com.facebook.soloader

import android.content.Context

object SoLoader {
    @Volatile
    private var initialized = false

    // Initialises the loader; loads nothing.
    @JvmStatic
    fun init(context: Context, nativeExopackage: Boolean) {
        initialized = true
    }

    @JvmStatic
    fun isInitialized(): Boolean = initialized
}
