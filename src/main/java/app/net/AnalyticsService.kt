/*
 * Records analytics events only in logcat, under the tag Analytics.
 */
package app.net

import android.util.Log

/** Writes each event, its category and properties, to the Android log. */
class AnalyticsService {
    fun trackEvent(category: String, properties: Map<String, String>) {
        Log.i("Analytics", "$category $properties")
    }
}
