package app.deals2

import core.ErrorHandler
import core.UseCase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import model.DealConfig
import repository.DealsRepository

class DealToggleUseCase(
    private val repository: DealsRepository,
    handler: ErrorHandler,
    dispatcher: CoroutineDispatcher = Dispatchers.IO,
) : UseCase<DealConfig, Unit>(handler, dispatcher) {
    override fun createFlow(param: DealConfig): Flow<UseCase.Result<Unit>> {
        // The toggle runs only when the returned flow is collected, and a single success is
        // emitted once it returns.
        return flow { emit(repository.toggle(param)) }
            .map { UseCase.Result.success(it) }
    }
}
