// Stand-in for React Native's generated PackageList: it lists the autolinked packages. There are
// none here, as no JavaScript dependencies are linked on this JVM.
package com.facebook.react

/**
 * The host is stored but never read, unlike the generated class, which takes the application from
 * it.
 */
class PackageList(val reactNativeHost: ReactNativeHost) {
    val packages: ArrayList<ReactPackage> get() = ArrayList()
}
