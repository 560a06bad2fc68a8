/*
 * Drives the deals widget's configuration activity with Robolectric and Compose. A search first
 * runs against a backend that refuses connections, then against the replacement backend. The test
 * then picks an origin, a sort order and a deal type, dismisses and accepts the disclaimer's
 * autostart dialog, and submits. Each choice is confirmed by reading the preferences DataStore and
 * parsing the saved config back. The base URL system property is switched between the two
 * searches. The backend is stopped only after the scenario closes, and at that point the unique
 * sync work must already exist.
 */
package com.ellefen

import android.app.Activity
import android.os.Looper
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import app.deals.DealsConfigRepository
import app.di.BASE_URL_PROPERTY
import com.ellefen.inspire.data.local.adapter.parseDealConfig
import com.ellefen.inspire.ui.config.InspireWidgetConfigActivity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowBuild
import scheduling.WorkScheduler
import travel.backend.TravelBackend
import vm.DealConfig
import vm.DealType
import vm.SortOrder
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ConfigScreenTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * Takes the current preferences snapshot and parses the stored config entry; null when nothing
     * has been written yet or the entry doesn't parse.
     */
    private fun savedConfig(): DealConfig? =
        runBlocking { app.graph.dealsStore.data.first()[DealsConfigRepository.configKey]?.parseDealConfig() }

    /**
     * Matches over all nodes, so an absent text gives false instead of failing a single-node
     * lookup.
     */
    private fun shows(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun theOriginIsSearchedAndEachChoiceSavedTheDisclaimerAsksForAutostartAndSubmitCloses() {
        val workManager = initWorkManager()
        // The brand decides which autostart screen the disclaimer opens; the package asserted at
        // the end follows from it.
        ShadowBuild.setBrand("xiaomi")
        // Port 1 on localhost refuses connections, so the first search fails.
        System.setProperty(BASE_URL_PROPERTY, "http://127.0.0.1:1/")
        lateinit var backend: TravelBackend
        ActivityScenario.launchActivityForResult(InspireWidgetConfigActivity::class.java).use { scenario ->
            compose.onNodeWithText("Travel deals").assertExists()
            compose.onNodeWithText("Choose").performClick()
            compose.onNodeWithText("City or airport").performTextInput("rom")
            // A failed search leaves nothing to wait for, so the looper runs for ten fixed steps:
            // one second of fake time plus about half a second of real sleep for background
            // threads. Only then does the test check that no choices appeared.
            repeat(10) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(50) }
            assertTrue("a failed search offers no choices", !shows("Rome (FCO) - Fiumicino"))

            backend = startBackend()
            // Replacing the text starts a new search, now against the started backend.
            compose.onNodeWithText("rom").performTextReplacement("rome")
            idleUntil("the airports") { shows("Rome (FCO) - Fiumicino") }
            compose.onNodeWithText("Rome (FCO) - Fiumicino").performClick()
            // The DataStore write and the field's text are awaited separately, since either may
            // lag the click.
            idleUntil("the saved origin") { savedConfig()?.location?.code == "FCO" }
            idleUntil("the origin on the field") { shows("Rome (FCO) - Fiumicino") }

            // Each dropdown is opened by the value it currently shows, so "Lowest price" and
            // "Anywhere" must be what appears before any choice.
            compose.onNodeWithText("Lowest price").performClick()
            compose.onNodeWithText("Most popular").performClick()
            idleUntil("the saved sort order") { savedConfig()?.sortOrder == SortOrder.POPULARITY }
            compose.onNodeWithText("Anywhere").performClick()
            compose.onNodeWithText("Long haul").performClick()
            idleUntil("the saved deal type") { savedConfig()?.dealType == DealType.LONG_HAUL }

            val disclaimer = app.getString(R.string.config_disclaimer)
            compose.onNodeWithText(disclaimer).performClick()
            // Cancel must close the dialog without starting any activity.
            compose.onNodeWithText("Cancel").performClick()
            assertTrue(!shows("Allow autostart"))
            assertNull(shadowOf(app).nextStartedActivity)
            compose.onNodeWithText(disclaimer).performClick()
            compose.onNodeWithText("Open settings").performClick()
            // The settings screen starts asynchronously, so the test peeks until it is queued and
            // then takes it.
            idleUntil("the autostart screen") { shadowOf(app).peekNextStartedActivity() != null }
            assertEquals("com.miui.securitycenter", shadowOf(app).nextStartedActivity.component?.packageName)

            compose.onNodeWithText("Done").performClick()
            // The scenario was launched for a result, so Done must finish the activity with
            // RESULT_OK.
            assertEquals(Activity.RESULT_OK, scenario.result.resultCode)
        }
        stopBackend(backend)
        // After the flow completes, the unique sync work must have been enqueued.
        assertTrue(workManager.getWorkInfosForUniqueWork(WorkScheduler.SYNC_WORK).get().isNotEmpty())
    }
}
