/*
 * Runs a deals refresh that takes no parameter as a use case flow; the handler and dispatcher, IO
 * by default, pass to the base UseCase.
 */
package app.deals

import core.ErrorHandler
import domain.UseCase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import repository.DealsRepository

class DealsRefreshUseCase(
    private val dealsRepository: DealsRepository,
    handler: ErrorHandler,
    dispatcher: CoroutineDispatcher = Dispatchers.IO,
) : UseCase<Unit, Unit>(handler, dispatcher) {
    override fun buildFlow(param: Unit): Flow<UseCaseOutcome<Unit>> {
        // Each collection emits once: the refresh result wrapped as a success.
        return flow { emit(dealsRepository.refreshDeals()) }
            .map { UseCaseOutcome.success(it) }
    }
}
