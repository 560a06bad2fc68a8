// Stand-in for React Native's ReactHost: React Native's new-architecture runtime can't run on this
// JVM, so the host only gives access to the instance manager it was built from.
package com.facebook.react

interface ReactHost {
    val reactInstanceManager: ReactInstanceManager
}
