// Stand-in for React Native's ReactMethod: marks a native module function as callable from
// JavaScript. Nothing reads it here, since no JavaScript runs on this JVM.
package com.facebook.react.bridge

/**
 * React Native's annotation also takes isBlockingSynchronousMethod; this one takes no arguments.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class ReactMethod
