// Stand-in for React Native's NativeModule: the JavaScript bridge can't run on this JVM, so a
// native module is just an object that has a name and lives in a ReactContext.
package com.facebook.react.bridge

interface NativeModule {
    fun getName(): String
}
