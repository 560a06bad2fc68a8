/*
 * Receives errors together with the reference they concern, and reports whether it is recording.
 */
package app.listener

import reference.Reference

interface ErrorListener {
    fun onError(reference: Reference, exception: Throwable)

    fun isRecording(): Boolean
}
