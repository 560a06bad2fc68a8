// Stand-in for CodePush: it picks the JavaScript bundle to load, a downloaded update if there is
// one. Nothing is ever downloaded here, so it is always the bundle shipped in the assets.
package com.microsoft.codepush.react

object CodePush {
    @JvmStatic
    fun getJSBundleFile(): String? = "assets://index.android.bundle"
}
