/*
 * ErrorListener that discards every reported error and reports it is not recording.
 */
package app.listener

import reference.Reference

class NoOpErrorListener : ErrorListener {
    override fun onError(reference: Reference, exception: Throwable) {
        // No Operation
    }

    override fun isRecording(): Boolean = false
}
