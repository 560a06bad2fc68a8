/*
 * Drives the whole app once on Robolectric and prints each milestone. It starts the stub backend
 * and WorkManager, opens the main activity and signs in through the React credentials module,
 * places the upcoming-trip widget and forces its sync, then places and configures the deals widget
 * and reports where its tap leads.
 */
package com.ellefen

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.work.testing.WorkManagerTestInitHelper
import app.di.BASE_URL_PROPERTY
import bm.WidgetWorkScheduler
import com.ellefen.bookings.ui.widget.UpcomingBookingWidgetReceiver
import com.ellefen.inspire.ui.config.InspireWidgetConfigActivity
import com.ellefen.inspire.ui.widget.InspireWidgetReceiver
import com.facebook.react.ReactRootView
import di.CredentialsModule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The README's start command (not part of the test suite): the app as its user meets it, on the
 * Robolectric host, with the replacement travel backend of stubs/ answering its requests.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class AppRun {
    /**
     * An empty rule launches nothing itself; it lets Compose finders and actions work on the
     * config activity launched later through ActivityScenario.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun run() {
        val backend = startBackend()
        val workManager = initWorkManager()
        println("Backend: ${System.getProperty(BASE_URL_PROPERTY)}")
        println("Application started: ${app.javaClass.name}")

        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val root = activity.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0) as ReactRootView
        println("Main activity shows the React root \"${root.jsModuleName}\"")
        // The React context must already exist after setup; the token goes in through the native
        // module that JavaScript calls.
        activity.reactInstanceManager.currentReactContext!!.getNativeModule(CredentialsModule::class.java)!!.setToken("token-alice")
        println("Signed in from JavaScript as token-alice")

        val tripWidget = placeWidget(UpcomingBookingWidgetReceiver::class.java)
        // single() requires exactly one work entry under the trip widget's sync name, enqueued
        // once the widget is placed.
        val sync = workManager.getWorkInfosForUniqueWork(WidgetWorkScheduler.SYNC_WORK).get().single()
        // Marks the period as elapsed so that the test driver runs the periodic sync now.
        WorkManagerTestInitHelper.getTestDriver(app)!!.setPeriodDelayMet(sync.id)
        println("Upcoming-trip widget shows: ${waitForText(tripWidget, "FCO")}")

        val dealsWidget = placeWidget(InspireWidgetReceiver::class.java)
        // use closes the scenario after Done, ending the config activity before the deals widget
        // is read.
        ActivityScenario.launch(InspireWidgetConfigActivity::class.java).use {
            compose.onNodeWithText("Choose").performClick()
            compose.onNodeWithText("City or airport").performTextInput("rome")
            // Suggestions come back from the backend asynchronously, so the click waits until the
            // row is present.
            idleUntil("the airports") { compose.onAllNodesWithText("Rome (FCO) - Fiumicino").fetchSemanticsNodes().isNotEmpty() }
            compose.onNodeWithText("Rome (FCO) - Fiumicino").performClick()
            println("Deals widget configured: from Rome (FCO) - Fiumicino")
            compose.onNodeWithText("Done").performClick()
        }
        println("Deals widget shows: ${waitForText(dealsWidget, "Vienna")}")
        println("Deals widget's tap opens: ${startedBy(taps(dealsWidget)).single().data}")
        stopBackend(backend)
    }
}
