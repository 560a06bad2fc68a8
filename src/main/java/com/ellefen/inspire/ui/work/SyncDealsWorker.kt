/*
 * Background job that loads deals through the injected use case and reports the first outcome to
 * WorkManager.
 */
package com.ellefen.inspire.ui.work

import android.content.Context
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import domain.UseCase
import javax.inject.Inject
import kotlinx.coroutines.flow.first
import app.deals.LoadDealsUseCase

@HiltWorker
internal class SyncDealsWorker
@AssistedInject constructor(
    @Assisted appContext: Context,
    @Assisted workerParams: WorkerParameters
) : CoroutineWorker(appContext, workerParams) {

    @Inject
    lateinit var refreshDealsUseCase: LoadDealsUseCase

    override suspend fun doWork(): Result {
        val outcome = refreshDealsUseCase(Unit).first()
        // Unlike the widget refresh worker, this one reports every outcome except Failure as
        // success.
        return if (outcome is UseCase.UseCaseOutcome.Failure)
            Result.failure()
        else
            Result.success()
    }
}
