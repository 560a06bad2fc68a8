/*
 * Starts creating the React context in the background at most once; once creation has begun, a
 * further call does nothing.
 */
package setup

import android.content.Context
import com.facebook.react.ReactInstanceManager

/** Starts loading the app's JavaScript while the app starts, so that the first screen finds it ready. */
object ReactInstanceSetup {
    @Suppress("UNUSED_PARAMETER")
    fun setUp(context: Context, reactInstanceManager: ReactInstanceManager) {
        if (!reactInstanceManager.hasStartedCreatingInitialContext()) {
            reactInstanceManager.createReactContextInBackground()
        }
    }
}
