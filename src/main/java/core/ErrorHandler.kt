/*
 * Logs a failure at warning level and returns the same error for the caller to wrap.
 */
package core

import android.util.Log

/** Logs the error a use case ran into; the use case then hands it on as its failure. */
class ErrorHandler {
    fun handle(error: Throwable): Throwable {
        Log.w("UseCase", "use case failed", error)
        return error
    }
}
