/*
 * Runs the clean-data use case and waits only for its first outcome. A Failure fails the job and
 * any other outcome counts as success, so cleanDataUseCase must be assigned before doWork.
 */
package com.ellefen.bookings.ui.work

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import domain.UseCase
import kotlinx.coroutines.flow.first
import app.booking.usecase.CleanDataUseCase

class WipeDataWorker(
    appContext: Context,
    workerParams: WorkerParameters,
) : CoroutineWorker(appContext, workerParams) {

    lateinit var cleanDataUseCase: CleanDataUseCase


    override suspend fun doWork(): Result {
        return cleanDataUseCase(Unit).first().let {
            when (it) {
                is UseCase.UseCaseOutcome.Failure -> Result.failure()
                else -> Result.success()
            }
        }
    }
}
