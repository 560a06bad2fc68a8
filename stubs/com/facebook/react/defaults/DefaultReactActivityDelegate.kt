// Stand-in for React Native's DefaultReactActivityDelegate: a ReactActivityDelegate that records
// whether Fabric was asked for. Fabric can't run on this JVM, so the flag changes nothing.
package com.facebook.react.defaults

import android.app.Activity
import com.facebook.react.ReactActivityDelegate

open class DefaultReactActivityDelegate(
    activity: Activity,
    mainComponentName: String,
    val fabricEnabled: Boolean,
) : ReactActivityDelegate(activity, mainComponentName)
