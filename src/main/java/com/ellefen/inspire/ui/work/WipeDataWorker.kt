/*
 * Background job that runs the data-clearing use case once and maps its first emitted outcome to a
 * WorkManager result.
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
import usecase.CleanDataUseCase

@HiltWorker
internal class WipeDataWorker
@AssistedInject constructor(
    @Assisted appContext: Context,
    @Assisted workerParams: WorkerParameters
) : CoroutineWorker(appContext, workerParams) {

    @Inject
    lateinit var cleanDataUseCase: CleanDataUseCase

    override suspend fun doWork(): Result {
        val outcome = cleanDataUseCase(Unit).first()
        // Only Failure fails the job, and any other outcome counts as success. Returning failure
        // rather than retry means WorkManager will not rerun it on its own.
        return if (outcome is UseCase.UseCaseOutcome.Failure)
            Result.failure()
        else
            Result.success()
    }
}
