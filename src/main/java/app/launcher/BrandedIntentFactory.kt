/*
 * Subclasses supply a brand identifier and an explicit component; createIntent targets that
 * component, and isBrandMatch checks the device brand case-insensitively.
 */
package app.launcher

import android.content.ComponentName
import android.content.Intent
import android.os.Build

abstract class BrandedIntentFactory(
    private val brandIdentifier: String,
    private val packageName: String,
    private val className: String
) {

    fun createIntent(): Intent = Intent()
        .apply {
            component = ComponentName(packageName, className)
            // NEW_TASK lets the intent start an activity from a non-Activity context.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }

    fun isBrandMatch(): Boolean = brandIdentifier.compareTo(Build.BRAND, ignoreCase = true) == 0
}
