/*
 * Turns a repository toggle for a DealConfig into a use case flow; the handler and dispatcher, IO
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
import vm.DealConfig
import repository.DealsRepository

class DealToggleUseCase(
    private val repository: DealsRepository,
    handler: ErrorHandler,
    dispatcher: CoroutineDispatcher = Dispatchers.IO,
) : UseCase<DealConfig, Unit>(handler, dispatcher) {
    override fun buildFlow(param: DealConfig): Flow<UseCaseOutcome<Unit>> {
        // The toggle runs only when the flow is collected, and if it throws, no success is
        // emitted.
        return flow { emit(repository.toggle(param)) }
            .map { UseCaseOutcome.success(it) }
    }
}
