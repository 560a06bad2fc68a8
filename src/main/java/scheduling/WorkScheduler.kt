/*
 * Wraps WorkManager for the deals widget: an hourly refresh under one unique name, a
 * sync-then-refresh chain, and a cancel that also queues a wipe. Everything except the wipe
 * carries TAG, which is how cancelAll finds it.
 */
package scheduling

import android.content.Context
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import com.ellefen.inspire.ui.work.RefreshWidgetWorker
import com.ellefen.inspire.ui.work.SyncDealsWorker
import com.ellefen.inspire.ui.work.WipeDataWorker
import java.util.concurrent.TimeUnit

/** The deals widget's work: loading the config's deals, moving on to the next one, the wipe. */
class WorkScheduler(private val context: Context) {
    /**
     * Looked up on each use rather than at construction, so the instance is only needed once work
     * is touched.
     */
    private val workManager get() = WorkManager.getInstance(context)

    /** Shows the next deal every hour while a widget is placed. */
    fun schedulePeriodicRefresh() {
        val request = PeriodicWorkRequestBuilder<RefreshWidgetWorker>(REFRESH_HOURS, TimeUnit.HOURS).addTag(TAG).build()
        // KEEP leaves an existing refresh and its timing untouched, so calling this on every app
        // start doesn't reset the hour.
        workManager.enqueueUniquePeriodicWork(REFRESH_WORK, ExistingPeriodicWorkPolicy.KEEP, request)
    }

    fun cancelPeriodicRefresh() {
        workManager.cancelUniqueWork(REFRESH_WORK)
    }

    /** Cancels all the deals work and wipes what it stored. */
    fun cancelAll() {
        workManager.cancelAllWorkByTag(TAG)
        workManager.enqueue(OneTimeWorkRequestBuilder<WipeDataWorker>().build())
    }

    /** The config screen has stopped: loads the deals of the config it saved, then shows one. */
    fun stop() {
        // REPLACE cancels a still-pending chain from an earlier stop; the refresh only runs after
        // the sync succeeds.
        workManager.beginUniqueWork(SYNC_WORK, ExistingWorkPolicy.REPLACE, OneTimeWorkRequestBuilder<SyncDealsWorker>().addTag(TAG).build())
            .then(OneTimeWorkRequestBuilder<RefreshWidgetWorker>().addTag(TAG).build())
            .enqueue()
    }

    companion object {
        const val REFRESH_WORK = "deals_widget_refresh"
        const val SYNC_WORK = "deals_widget_sync"
        const val TAG = "deals_widget"
        private const val REFRESH_HOURS = 1L
    }
}
