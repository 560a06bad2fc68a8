/*
 * Exercises the travel-deals widget end to end under Robolectric. It covers placing and removing
 * the widget, the sync worker that fetches deals for the saved config, and the refresh worker that
 * rotates the current deal. It also covers the Glance rendering, its tap, and a few parsing and
 * formatting helpers. Every test starts with a test WorkManager built on the app's worker factory
 * and a fresh replacement backend whose URL goes into the base URL property. Teardown cancels all
 * work, waits for the Glance sessions to end, and only then stops the backend. Config and results
 * both live in the app's preferences DataStore, which the assertions read directly.
 */
package com.ellefen

import android.appwidget.AppWidgetManager
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.datastore.preferences.core.Preferences
import androidx.glance.GlanceId
import androidx.glance.action.actionParametersOf
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.deals.DealsResultsRepository
import app.di.BASE_URL_PROPERTY
import app.di.NetworkModule
import com.ellefen.inspire.data.local.adapter.parseDeal
import com.ellefen.inspire.data.local.adapter.parseDealConfig
import com.ellefen.inspire.data.local.adapter.toJson
import com.ellefen.inspire.data.remote.request.DailyDealsRequest
import com.ellefen.inspire.data.remote.response.StaticDbResponse.StaticDbCityImage
import com.ellefen.inspire.ui.widget.InspireWidgetReceiver
import com.ellefen.inspire.ui.widget.model.action.SearchForDealCallback
import com.ellefen.inspire.ui.work.RefreshWidgetWorker
import com.ellefen.inspire.ui.work.SyncDealsWorker
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import scheduling.WorkScheduler
import travel.backend.TravelBackend
import vm.Deal
import vm.DealConfig
import vm.DealsLocation
import widget.InspireWidget
import java.io.File
import java.util.Calendar
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class DealsWidgetTest {
    private lateinit var backend: TravelBackend
    private lateinit var workManager: WorkManager
    /**
     * Whole Deal values are compared below, so these fixtures must equal what the repository
     * stores, image URL included.
     */
    private val fiumicino = DealsLocation("Rome (FCO) - Fiumicino", "FCO", "Airport")
    private val rome = Deal(DealsLocation("Rome", "101", ""), "https://img/rome.png")
    private val paris = Deal(DealsLocation("Paris", "102", ""), "https://img/paris.png")
    /**
     * A getter, so each use builds a repository over the app graph's current store.
     */
    private val results get() = DealsResultsRepository(app.graph.dealsStore)

    @Before
    fun setUp() {
        workManager = initWorkManager()
        backend = startBackend()
    }

    @After
    fun tearDown() {
        endWidgetSessions()
        stopBackend(backend)
    }

    /**
     * Blocks for the first emission, which is the current snapshot.
     */
    private fun store(): Preferences = runBlocking { app.graph.dealsStore.data.first() }
    private fun currentDeal() = store()[DealsResultsRepository.currentKey]?.parseDeal()
    private fun saveConfig(config: DealConfig) = runBlocking { NetworkModule.provideDealsConfigSource(app.graph.dealsStore).saveConfig(config) }
    /**
     * Both return the final state of a one-off run, separate from the periodic schedule.
     */
    private fun sync() = run(OneTimeWorkRequestBuilder<SyncDealsWorker>().build())
    private fun refresh() = run(OneTimeWorkRequestBuilder<RefreshWidgetWorker>().build())
    /**
     * single() throws unless exactly one work is registered under the refresh name.
     */
    private fun refreshWork() = workManager.getWorkInfosForUniqueWork(WorkScheduler.REFRESH_WORK).get().single()

    /** Places the widget and waits for the end of its first refresh, which moves on to the next deal. */
    private fun placeAndAwaitFirstRefresh() =
        placeWidget(InspireWidgetReceiver::class.java).also { awaitFirstRun(WorkScheduler.REFRESH_WORK) }

    @Test
    fun placingSchedulesTheRefreshAndRemovingCancelsItAndWipesTheDealsData() {
        placeWidget(InspireWidgetReceiver::class.java)
        // Placement alone enqueues the periodic refresh, which stays unfinished while scheduled.
        assertTrue(!refreshWork().state.isFinished)
        assertTrue(ShadowLog.getLogsForTag("Analytics").any { it.msg == "inspirational_widget_search {event_label=install}" })

        saveConfig(DealConfig(location = fiumicino))
        // Fills the store so the wipe on removal can be observed.
        runBlocking { results.saveResults(listOf(rome)); results.rotateCurrentDeal() }
        sendToReceiver(InspireWidgetReceiver::class.java, AppWidgetManager.ACTION_APPWIDGET_DISABLED)
        // Every key goes, config and results alike.
        idleUntil("the wipe") { store().asMap().isEmpty() }
        assertEquals(WorkInfo.State.CANCELLED, refreshWork().state)
    }

    @Test
    @Config(qualifiers = "it")
    fun syncSavesTheDealsOfAnEnabledConfigWithResizedImagesAndLocalizedTitles() {
        assertEquals(WorkInfo.State.SUCCEEDED, sync())
        // With no origin the sync succeeds but stores nothing, so the refresh finds no deal to
        // make current.
        refresh()
        assertNull("a config without an origin loads nothing", currentDeal())

        saveConfig(DealConfig(location = fiumicino))
        // setProperty returns the previous value, the backend's URL, which is put back after the
        // failed run.
        val backendUrl = System.setProperty(BASE_URL_PROPERTY, "http://127.0.0.1:1/")
        assertEquals("a failed request fails the sync", WorkInfo.State.FAILED, sync())
        System.setProperty(BASE_URL_PROPERTY, backendUrl)
        assertEquals(WorkInfo.State.SUCCEEDED, sync())
        refresh()
        // The first refresh after a sync makes the first result current. Its image URL gains the
        // resize parameters after the upload segment.
        assertEquals(Deal(DealsLocation("Vienna", "104", ""), "https://images.travel.example/upload/w_720,h_338,c_fill/vienna.png"), currentDeal())
        // A second refresh moves on to the next result.
        refresh()
        assertEquals("Parigi", currentDeal()!!.title)
    }

    @Test
    fun theWidgetShowsTheCurrentDealMovesOnWhenRefreshedAndATapSearchesForIt() {
        // The first refresh ran before any config was saved, so the widget shows its empty text.
        val id = placeAndAwaitFirstRefresh()
        renderUntil(InspireWidget(), id, "No deals yet")
        saveConfig(DealConfig(location = fiumicino))
        sync()

        assertEquals(WorkInfo.State.SUCCEEDED, refresh())
        waitForText(id, "Vienna")
        // The picture loads after the text, so the bitmap is awaited on its own.
        idleUntil("the city image") { hasBitmap(shadowOf(AppWidgetManager.getInstance(app)).getViewFor(id)) }
        assertTrue(ShadowLog.getLogsForTag("Analytics").any { it.msg == "inspirational_widget_search {event_label=view}" })
        // The link carries the deal's code as destination, the saved origin's code, two adults and
        // open dates.
        val link = "lmnwidget://inspiration?destination=104&destinationType=&originLocationCode=FCO&adults=2&dates=anytime"
        assertEquals(link, startedBy(taps(id)).single().data.toString())

        refresh()
        waitForText(id, "Paris")
    }

    @Test
    fun whenTheDealChangesThePreviousPictureGoesBeforeTheNextOneLoads() {
        // Holds back the Paris image so the moment between the text change and the new picture can
        // be observed.
        val parisPicture = CountDownLatch(1)
        val images = MockWebServer().apply {
            dispatcher = object : Dispatcher() {
                override fun dispatch(request: RecordedRequest): MockResponse {
                    // Waits at most ten seconds, so the server thread can't block for good.
                    if (request.path!!.endsWith("paris.png")) parisPicture.await(10, TimeUnit.SECONDS)
                    // Serves the file named by the last path segment from the image folder under
                    // stubs/travel/data.
                    return MockResponse().setBody(Buffer().write(File("stubs/travel/data/images/${request.path!!.substringAfterLast('/')}").readBytes()))
                }
            }
        }
        // Overrides the backend URL set in setUp, so image requests reach this server.
        System.setProperty(BASE_URL_PROPERTY, images.url("/").toString())
        val id = placeAndAwaitFirstRefresh()
        fun view() = shadowOf(AppWidgetManager.getInstance(app)).getViewFor(id)
        // Saving two deals and rotating once makes Rome current.
        runBlocking { results.saveResults(listOf(rome, paris)); results.rotateCurrentDeal() }
        renderUntil(InspireWidget(), id, "Rome")
        idleUntil("Rome's picture") { hasBitmap(view()) }

        runBlocking { results.rotateCurrentDeal() }
        waitForText(id, "Paris")
        // While Paris's image is held, Rome's bitmap must already be gone from the view.
        assertFalse("Paris shows Rome's picture", hasBitmap(view()))
        parisPicture.countDown()
        idleUntil("Paris's picture") { hasBitmap(view()) }
        images.shutdown()
    }

    /**
     * Depth-first walk; true as soon as any ImageView holds a BitmapDrawable.
     */
    private fun hasBitmap(view: View?): Boolean = when (view) {
        is ImageView -> view.drawable is BitmapDrawable
        is ViewGroup -> (0 until view.childCount).any { hasBitmap(view.getChildAt(it)) }
        else -> false
    }

    @Test
    fun rotationStartsWithTheFirstDealWrapsAndRestartsWhenTheCurrentDealIsGone() = runBlocking {
        // With one deal, the first rotation picks it and the second wraps around to it again.
        results.saveResults(listOf(rome))
        results.rotateCurrentDeal()
        results.rotateCurrentDeal()
        assertEquals(rome, currentDeal())

        // Rome is still current in the new list, so the next rotation gives Paris and the one
        // after wraps to Rome.
        results.saveResults(listOf(rome, paris))
        results.rotateCurrentDeal()
        assertEquals(paris, currentDeal())
        results.rotateCurrentDeal()
        assertEquals(rome, currentDeal())

        // Rome is missing from the new list, so rotation restarts at its first entry.
        results.saveResults(listOf(paris))
        results.rotateCurrentDeal()
        assertEquals(paris, currentDeal())
    }

    @Test
    @Config(qualifiers = "ar")
    fun theDealsRequestDatesKeepLatinDigitsWhenTheDeviceLanguageHasItsOwn() {
        // 1 January 2026; the expected range runs from a week later, 8 January, to six months
        // after that, 8 July.
        val start = Calendar.getInstance().apply { set(2026, Calendar.JANUARY, 1) }
        // Under Arabic the dates must still use Latin digits.
        assertEquals("2026-01-08,2026-07-08", DailyDealsRequest.create("FCO", "2", "ar", start).dateFrom)
    }

    @Test
    fun anImageWithoutTheUploadMarkerKeepsItsUrl() {
        // With no upload segment, resize returns the URL unchanged.
        assertEquals("https://i/a.png", StaticDbCityImage(1, "https://i/a.png").resize().url)
    }

    @Test
    fun aConfigThatIsNotJsonParsesToNullAndATapWithoutADealDoesNothing() = runBlocking {
        val config = DealConfig(location = fiumicino)
        // Input that is not JSON gives null rather than an exception.
        assertNull("not json".parseDealConfig())

        val id = object : GlanceId {}
        // The first call has a deal but no config; the second has an unparseable deal with a valid
        // config. Neither may start an activity.
        SearchForDealCallback().onAction(app, id, actionParametersOf(SearchForDealCallback.getDealKey() to rome.toJson()))
        SearchForDealCallback().onAction(app, id, actionParametersOf(SearchForDealCallback.getDealKey() to "{", SearchForDealCallback.getConfigKey() to config.toJson()))
        assertNull(shadowOf(app).nextStartedActivity)
    }
}
