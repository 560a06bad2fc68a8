/*
 * Runs the two clears as a UseCase flow, passing the dispatcher, IO by default, to the base, and
 * emits one success once both have finished.
 */
package usecase

import app.deals.DealsConfigSource
import app.deals.DealsResultsSource
import core.ErrorHandler
import domain.UseCase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/** Clears the deals widget's stored config and results. */
class CleanDataUseCase(
    private val configSource: DealsConfigSource,
    private val resultsSource: DealsResultsSource,
    handler: ErrorHandler,
    dispatcher: CoroutineDispatcher = Dispatchers.IO
) : UseCase<Unit, Unit>(handler, dispatcher) {
    override fun buildFlow(param: Unit): Flow<UseCaseOutcome<Unit>> = flow {
        // The config is cleared first; if that throws, the results stay and no success is emitted.
        configSource.clearConfig()
        resultsSource.clearResults()
        emit(UseCaseOutcome.success(Unit))
    }
}
