/*
 * Hosts the React Native UI in one activity that renders the "MobileApp" component, and reloads
 * the React context when the first system locale changes. The last seen locale sits in a companion
 * field, so all instances share it: onCreate sets it and onConfigurationChanged compares and
 * updates it.
 */
package com.ellefen

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import com.facebook.react.ReactActivity
import com.facebook.react.ReactActivityDelegate
import com.facebook.react.defaults.DefaultNewArchitectureEntryPoint.fabricEnabled
import com.facebook.react.defaults.DefaultReactActivityDelegate

class MainActivity : ReactActivity() {

    companion object {
        private var currentLocale: String? = null
    }

    override fun createReactActivityDelegate(): ReactActivityDelegate =
        DefaultReactActivityDelegate(this, getMainComponentName(), fabricEnabled)

    override fun getMainComponentName(): String = "MobileApp"

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val newLocale = newConfig.locales[0].toString()
        // Reload the React context when the system locale changes
        if (currentLocale != newLocale) {
            currentLocale = newLocale
            reactInstanceManager.recreateReactContextInBackground()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Passing null instead of savedInstanceState means saved view state is never restored when
        // the activity is recreated.
        super.onCreate(null)
        // Touches are dropped while another visible window covers this content view.
        findViewById<View>(android.R.id.content).filterTouchesWhenObscured = true
        currentLocale = resources.configuration.locales[0].toString()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent makes later getIntent calls return this newest intent instead of the one that
        // launched the activity.
        setIntent(intent)
    }
}
