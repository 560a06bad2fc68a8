/*
 * Wraps the deals config stream and the destination search as use cases for the config screen.
 * Each value becomes a success outcome, and both run on the IO dispatcher unless another one is
 * passed.
 */
package app.deals

import core.ErrorHandler
import data.search.DestinationsDataSource
import domain.UseCase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import repository.DealsRepository
import repository.LocaleRepository
import vm.DealConfig
import vm.DealsLocation

/** The saved deals config, and each one saved later. */
class GetCurrentConfigUseCase(
    private val repository: DealsRepository,
    handler: ErrorHandler,
    dispatcher: CoroutineDispatcher = Dispatchers.IO
) : UseCase<Unit, DealConfig>(handler, dispatcher) {
    /**
     * An error in the repository's stream ends it with a single failure outcome through the base
     * class.
     */
    override fun buildFlow(param: Unit): Flow<UseCaseOutcome<DealConfig>> =
        repository.observeDeals().map { UseCaseOutcome.success(it) }
}

/** The airports matching a query, in the device's language; null when the search sent none. */
class GetLocationsUseCase(
    private val destinations: DestinationsDataSource,
    private val localeRepository: LocaleRepository,
    handler: ErrorHandler,
    dispatcher: CoroutineDispatcher = Dispatchers.IO
) : UseCase<String, List<DealsLocation>?>(handler, dispatcher) {
    /**
     * The locale is read once, when the use case is invoked, not per emission, so a language
     * change applies from the next query.
     */
    override fun buildFlow(param: String): Flow<UseCaseOutcome<List<DealsLocation>?>> =
        destinations.findDestinations(param, localeRepository.currentLocale()).map { UseCaseOutcome.success(it) }
}
