// Stand-in for React Native's ReactRootView: React Native's renderer can't run on this JVM, so
// the root view only shows the name of the JavaScript component it would have rendered.
package com.facebook.react

import android.content.Context
import android.widget.FrameLayout
import android.widget.TextView

class ReactRootView(context: Context, val jsModuleName: String?) : FrameLayout(context) {
    init {
        addView(TextView(context).apply { text = jsModuleName.orEmpty() })
    }
}
