/*
 * Gives the deals widget one entry point over four sources: the stored config, the stored results
 * and current deal, the remote deals, and the cities source. fetchDeals passes each non-null deals
 * list through loadCities before callers see it, so a null from the deals source stays null.
 * Saving and rotating only touch the local results.
 */
package repository

import app.deals.DealsConfigSource
import app.deals.DealsResultsSource
import data.search.CitiesDataSource
import data.search.DealsDataSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import vm.Deal
import vm.DealConfig
import java.util.Locale

/** The deals widget's data: its config and results, kept on the device, and the deals online. */
class DealsRepository(
    private val configSource: DealsConfigSource,
    private val resultsSource: DealsResultsSource,
    private val dealsSource: DealsDataSource,
    private val citiesSource: CitiesDataSource
) {
    /** The saved config, and each config saved later. */
    fun observeDeals(): Flow<DealConfig> = configSource.observeConfig()

    /** Saves the config with the user's new choice. */
    suspend fun toggle(config: DealConfig) {
        configSource.saveConfig(config)
    }

    /** The config's daily deals with their city images; null when the deals API sent none. */
    fun fetchDeals(dealsConfig: DealConfig, locale: Locale): Flow<List<Deal>?> =
        dealsSource.fetchDeals(dealsConfig, locale.language).map { deals -> deals?.let { citiesSource.loadCities(it) } }

    /**
     * Hands the whole list to the results source; nothing here filters or reorders it.
     */
    suspend fun saveDeals(deals: List<Deal>) {
        resultsSource.saveResults(deals)
    }

    /** Moves the widget on to the next deal. */
    suspend fun refreshDeals() {
        resultsSource.rotateCurrentDeal()
    }
}
