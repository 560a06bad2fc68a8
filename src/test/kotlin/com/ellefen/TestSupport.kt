/*
 * Shared helpers for the Robolectric tests. They provide a test WorkManager built with the app's
 * worker factory and a polling wait that advances the main looper. They also wire in the
 * replacement backend through the base URL system property and simulate a launcher that places
 * widgets, reads their last RemoteViews and fires their taps. Nearly every wait goes through
 * idleUntil, which fails the test after 300 rounds. initWorkManager must run before any helper
 * that calls WorkManager.getInstance.
 */
package com.ellefen

import android.app.PendingIntent
import android.appwidget.AppWidgetHost
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.appwidget.AppWidgetProviderInfo
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import app.di.BASE_URL_PROPERTY
import travel.backend.TravelBackend
import android.view.View
import android.view.ViewGroup
import android.widget.RemoteViews
import android.widget.TextView
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.updateAll
import androidx.work.Configuration
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.fail
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.UUID

/**
 * Cast to the app's class so tests can reach its graph.
 */
val app: MainApplication get() = RuntimeEnvironment.getApplication() as MainApplication

/** A test WorkManager that creates the workers with the app's own factory. */
fun initWorkManager(): WorkManager {
    // SynchronousExecutor runs work inline, and the app's factory builds the workers as the app
    // does.
    val config = Configuration.Builder()
        .setWorkerFactory(app.workManagerConfiguration.workerFactory)
        .setExecutor(SynchronousExecutor())
        .build()
    WorkManagerTestInitHelper.initializeTestWorkManager(app, config)
    return WorkManager.getInstance(app)
}

/** Lets the main looper run until the condition holds (Glance and WorkManager post with delays). */
fun idleUntil(what: String, condition: () -> Boolean) {
    // Up to 300 rounds of 100 ms fake time and 20 ms real sleep: 30 s of looper time and at least
    // 6 s of real time before failing.
    repeat(300) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        if (condition()) return
        // The real sleep lets threads outside the looper make progress between checks.
        Thread.sleep(20)
    }
    fail("timed out waiting for $what")
}

/** The replacement travel backend, with the app's requests sent to it. */
fun startBackend(): TravelBackend = TravelBackend().also { System.setProperty(BASE_URL_PROPERTY, "http://127.0.0.1:${it.start()}/") }

fun stopBackend(backend: TravelBackend) {
    backend.stop()
    // The property is cleared rather than restored, so any earlier value is lost too.
    System.clearProperty(BASE_URL_PROPERTY)
}

/** Runs the work through the test WorkManager and the app's worker factory. */
fun run(request: OneTimeWorkRequest): WorkInfo.State {
    // Uses getInstance, so initWorkManager must have run first.
    WorkManager.getInstance(app).enqueue(request)
    return awaitWork(request.id).state
}

fun awaitWork(id: UUID): WorkInfo {
    var info: WorkInfo? = null
    // Keeps the info from the last poll. The !! holds because idleUntil fails instead of returning
    // when the work never finishes.
    idleUntil("work $id") { info = WorkManager.getInstance(app).getWorkInfoById(id).get(); info?.state?.isFinished == true }
    return info!!
}

/** Waits for the end of the periodic work's first run, which starts as soon as it is enqueued. */
fun awaitFirstRun(uniqueWork: String) = idleUntil("the end of the first run of $uniqueWork") {
    // Periodic work never finishes. Its first run is over once it is ENQUEUED again with a next
    // run time in the future, and single() requires exactly one work under the name.
    val info = WorkManager.getInstance(app).getWorkInfosForUniqueWork(uniqueWork).get().single()
    info.state == WorkInfo.State.ENQUEUED && info.nextScheduleTimeMillis > System.currentTimeMillis()
}

/** Ends the widgets' Glance sessions, which run as work, so that none outlives its test. */
fun endWidgetSessions() {
    val workManager = WorkManager.getInstance(app)
    // Cancelling all work also stops the Glance session workers. Waiting for all of them keeps a
    // session from acting after its test.
    workManager.cancelAllWork().result.get()
    idleUntil("the end of the widget sessions") {
        workManager.getWorkInfosByTag("androidx.glance.session.SessionWorker").get().all { it.state.isFinished }
    }
}

fun sendToReceiver(receiver: Class<out AppWidgetProvider>, action: String, vararg ids: Int) {
    val intent = Intent(action).setComponent(ComponentName(app, receiver))
    // Ids go along only when given; ENABLED and DISABLED carry none.
    if (ids.isNotEmpty()) intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids)
    // Robolectric also hands an explicit broadcast to each receiver whose filter takes its action;
    // a permission that the app does not hold keeps it to the named receiver, as on a device.
    app.sendBroadcast(intent, android.Manifest.permission.BIND_APPWIDGET)
    // Runs onReceive and whatever it posts without delay.
    shadowOf(Looper.getMainLooper()).idle()
}

/**
 * Incremented before each allocation, so the first widget gets 1 and later ones never reuse an id.
 */
private var lastWidgetId = 0

/**
 * Places a widget of the receiver on the home screen as a launcher does: its host allocates an id
 * and binds it to the provider, which then hears ENABLED (for its first widget) and UPDATE once.
 */
fun placeWidget(receiver: Class<out AppWidgetProvider>): Int {
    val provider = ComponentName(app, receiver)
    val manager = AppWidgetManager.getInstance(app)
    // Registers the receiver as an installed provider so the new id can be bound to it.
    shadowOf(manager).addInstalledProvider(AppWidgetProviderInfo().apply { this.provider = provider; minWidth = 300; minHeight = 150 })
    val host = AppWidgetHost(app, 1)
    shadowOf(host).setAppWidgetIdToAllocate(++lastWidgetId)
    val id = host.allocateAppWidgetId()
    // Read before binding: afterwards the provider always has an id, and ENABLED must come only
    // with its first widget.
    val first = manager.getAppWidgetIds(provider).isEmpty()
    manager.bindAppWidgetIdIfAllowed(id, provider)
    if (first) sendToReceiver(receiver, AppWidgetManager.ACTION_APPWIDGET_ENABLED)
    sendToReceiver(receiver, AppWidgetManager.ACTION_APPWIDGET_UPDATE, id)
    return id
}

/**
 * Texts of every TextView in the tree, depth first, in child order.
 */
fun texts(view: View?): List<String> = when (view) {
    is TextView -> listOf(view.text.toString())
    is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> emptyList()
}

/** Waits until the widget's view shows the text, and gives all its texts. */
fun waitForText(id: Int, text: String): List<String> {
    var shown = emptyList<String>()
    // Replaces idleUntil's timeout with a failure that lists what the widget does show.
    runCatching { idleUntil(text) { shown = texts(shadowOf(AppWidgetManager.getInstance(app)).getViewFor(id)); text in shown } }
        .onFailure { fail("\"$text\" is not on the widget, which shows $shown") }
    return shown
}

/** Redraws the widget, off the main thread that its session runs on, until its view shows the text. */
fun renderUntil(widget: GlanceAppWidget, id: Int, text: String): List<String> {
    // Launched on Default so this thread stays free to idle the main looper until the update
    // completes.
    val update = CoroutineScope(Dispatchers.Default).launch { widget.updateAll(app) }
    idleUntil("the widget's update") { update.isCompleted }
    return waitForText(id, text)
}

/** Every PendingIntent of the widget's last RemoteViews: its taps. */
fun taps(id: Int): List<PendingIntent> {
    val shadow = shadowOf(AppWidgetManager.getInstance(app))
    // Reads the shadow's private widgetInfos by field name; if the field is absent, first()
    // throws.
    val infos = shadow.javaClass.declaredFields.first { it.name == "widgetInfos" }.apply { isAccessible = true }.get(shadow) as Map<*, *>
    val info = infos[id]!!
    val views = info.javaClass.declaredFields.first { it.name == "lastRemoteViews" }.apply { isAccessible = true }.get(info) as RemoteViews
    return pendingIntents(views)
}

/**
 * seen compares by identity, so shared or cyclic objects are visited once without calling their
 * equals.
 */
private fun pendingIntents(root: Any?, seen: MutableSet<Any> = java.util.Collections.newSetFromMap(java.util.IdentityHashMap())): List<PendingIntent> {
    if (root == null || !seen.add(root)) return emptyList()
    return when (root) {
        is PendingIntent -> listOf(root)
        is Iterable<*> -> root.flatMap { pendingIntents(it, seen) }
        is Map<*, *> -> root.values.flatMap { pendingIntents(it, seen) }
        else -> {
            val name = root.javaClass.name
            // Only objects whose class name starts with RemoteViews, which includes its nested
            // classes, or SparseArray are searched; anything else yields nothing.
            if (!name.startsWith("android.widget.RemoteViews") && !name.startsWith("android.util.SparseArray")) return emptyList()
            // Walks the class and all its superclasses, skipping static and primitive fields.
            generateSequence(root.javaClass as Class<*>?) { it.superclass }.flatMap { it.declaredFields.asSequence() }
                .filter { !java.lang.reflect.Modifier.isStatic(it.modifiers) && !it.type.isPrimitive }
                .flatMap { f -> f.isAccessible = true; pendingIntents(f.get(root), seen).asSequence() }.toList()
        }
    }
}

/** Sends each tap as the launcher would and collects the activities they start. */
fun startedBy(taps: List<PendingIntent>): List<Intent> {
    val started = mutableListOf<Intent>()
    for (tap in taps) {
        tap.send()
        // Each tap must start an activity. nextStartedActivity also removes it from the queue, so
        // each wait sees only the new one.
        idleUntil("the activity of a tap") { shadowOf(app).nextStartedActivity?.let(started::add) != null }
    }
    return started
}
