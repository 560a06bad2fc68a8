// Stand-in for React Native's ReactApplicationContext: the ReactContext handed to native modules;
// here a plain ContextWrapper, as no JavaScript engine runs on this JVM.
package com.facebook.react.bridge

import android.content.Context

open class ReactApplicationContext(base: Context) : ReactContext(base)
