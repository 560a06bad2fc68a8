/*
 * Schedules the trip widget's work through WorkManager: a unique periodic sync every three hours,
 * a tag for cancelling queued updates, and a one-time wipe when the sync is stopped.
 */
package bm

import android.content.Context
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import com.ellefen.bookings.ui.work.SyncBookingsWorker
import com.ellefen.bookings.ui.work.WipeDataWorker
import java.util.concurrent.TimeUnit

/** The upcoming-trip widget's work: its periodic booking sync, and the wipe when it is removed. */
class WidgetWorkScheduler(private val context: Context) {
    /**
     * Looked up on each use rather than held.
     */
    private val workManager get() = WorkManager.getInstance(context)

    fun schedulePeriodicWork() {
        val request = PeriodicWorkRequestBuilder<SyncBookingsWorker>(SYNC_HOURS, TimeUnit.HOURS).addTag(TAG).build()
        // KEEP leaves an already queued sync alone, so calling this again does not reset its
        // period.
        workManager.enqueueUniquePeriodicWork(SYNC_WORK, ExistingPeriodicWorkPolicy.KEEP, request)
    }

    /** Cancels every queued update of the widget. */
    fun cancelUpdates() {
        // The periodic sync carries TAG, so it is cancelled here too.
        workManager.cancelAllWorkByTag(TAG)
    }

    /** Stops the periodic sync for good and wipes the trip it stored. */
    fun stopPeriodicWork() {
        workManager.cancelUniqueWork(SYNC_WORK)
        // The wipe is queued without TAG, so a later cancelUpdates does not stop it.
        workManager.enqueue(OneTimeWorkRequestBuilder<WipeDataWorker>().build())
    }

    companion object {
        const val SYNC_WORK = "booking_widget_sync"
        const val TAG = "booking_widget"
        private const val SYNC_HOURS = 3L
    }
}
