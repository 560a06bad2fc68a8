/*
 * Watches the deals config and, while it is enabled, fetches deals for the current locale. It
 * swaps titles for localized names, stores the list, and emits Unit as a success, or null while
 * deals are disabled. A new config cancels the fetch still running for the previous one, so only
 * deals for the latest config are saved.
 */
package app.deals

import core.ErrorHandler
import domain.UseCase
import app.images.ImageRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.transformLatest
import vm.Deal
import repository.DealsRepository
import repository.LocaleRepository

class LoadDealsUseCase(
    private val dealsRepository: DealsRepository,
    private val localeRepository: LocaleRepository,
    private val imageRepository: ImageRepository,
    handler: ErrorHandler,
    dispatcher: CoroutineDispatcher = Dispatchers.IO,
) : UseCase<Unit, Unit?>(handler, dispatcher) {
    
    override fun buildFlow(param: Unit): Flow<UseCaseOutcome<Unit?>> {
        return dealsRepository
            .observeDeals()
            .transformLatest { config ->
                val source = if (!config.isEnabled) {
                    // A disabled config yields a single null, which skips localizing and saving
                    // further down.
                    flowOf<List<Deal>?>(null)
                } else {
                    dealsRepository.fetchDeals(
                        dealsConfig = config,
                        locale = localeRepository.currentLocale(),
                    )
                }

                // transformLatest cancels this inner collection as soon as a newer config arrives.
                emitAll(source)
            }
            .map { deals ->
                if (deals == null) return@map null
                // Localizing runs before saving, so the stored deals carry the translated titles.
                deals.localized()
            }
            .onEach { deals ->
                if (deals == null) return@onEach
                dealsRepository.saveDeals(deals)
            }
            .map { deals ->
                if (deals == null) null
                else Unit
            }
            .map { UseCaseOutcome.success(it) }
    }

    // Replaces each title with its localized name, keeping the original when none is known.
    private suspend fun List<Deal>.localized(): List<Deal> {
        val names = this.map { it.title }
        // All titles are looked up in one call, and deals that share a title get the same
        // localized name.
        val localizedNames = imageRepository.localizedNames(names)
        return map { deal ->
            val name = localizedNames[deal.title] ?: deal.title
            deal.copy(title = name)
        }
    }
}
