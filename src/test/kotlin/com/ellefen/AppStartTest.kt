/*
 * Checks that application start sets up its libraries and builds the React context before any
 * activity exists. It then checks that the main activity hosts the React root, rebuilds the React
 * context only on a real locale change, and takes a deep link delivered to the running instance.
 */
package com.ellefen

import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.view.ViewGroup
import com.facebook.react.ReactRootView
import com.facebook.soloader.SoLoader
import com.mapbox.maps.loader.MapboxMapsInitializer
import io.sentry.Sentry
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @Test
    fun appStartsAndShowsTheReactRootThatReloadsOnANewLocale() {
        val app = RuntimeEnvironment.getApplication() as MainApplication
        assertNotNull(MapboxMapsInitializer.context)
        assertTrue(Sentry.isEnabled())
        assertTrue(SoLoader.isInitialized())
        // The context already exists here, before any activity has been built.
        assertNotNull(app.getReactNativeHost().reactInstanceManager.currentReactContext)
        assertNotNull(app.workManagerConfiguration.workerFactory)

        Robolectric.buildActivity(MainActivity::class.java).setup().use { controller ->
            val activity = controller.get()
            val content = activity.findViewById<ViewGroup>(android.R.id.content)
            // Touches are filtered while another window covers the content view.
            assertTrue(content.filterTouchesWhenObscured)
            assertEquals("MobileApp", (content.getChildAt(0) as ReactRootView).jsModuleName)

            // Copying the current configuration means that only the locale differs.
            val italian = Configuration(activity.resources.configuration).apply { setLocale(Locale.ITALY) }
            val before = activity.reactInstanceManager.currentReactContext
            controller.configurationChange(italian)
            val reloaded = activity.reactInstanceManager.currentReactContext
            assertNotSame(before, reloaded)
            // An equal configuration with the locale unchanged must keep the same context
            // instance.
            controller.configurationChange(Configuration(italian))
            assertSame(reloaded, activity.reactInstanceManager.currentReactContext)

            val link = Uri.parse("lmnwidget://booking?type=flight&bookingId=O-1001")
            // newIntent goes to the existing activity; the check passes only if the activity
            // adopts the new intent as its own.
            controller.newIntent(Intent(Intent.ACTION_VIEW, link))
            assertEquals(link, activity.intent.data)
        }
    }
}
