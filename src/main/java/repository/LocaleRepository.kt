/*
 * Reads the first, highest-priority locale of the app's current configuration.
 */
package repository

import android.content.Context
import java.util.Locale

class LocaleRepository(private val context: Context) {
    fun currentLocale(): Locale = context.resources.configuration.locales[0]
}
