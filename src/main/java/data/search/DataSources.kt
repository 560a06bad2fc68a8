/*
 * Defines the deals, cities and destinations sources. Deals and destinations stream results that
 * may be null, while city loading returns a list once.
 */
package data.search

import kotlinx.coroutines.flow.Flow
import vm.Deal
import vm.DealConfig
import vm.DealsLocation
import java.util.Locale

interface DealsDataSource {
    fun fetchDeals(params: DealConfig, languageCode: String): Flow<List<Deal>?>
}

interface CitiesDataSource {
    suspend fun loadCities(deals: List<Deal>): List<Deal>
}

interface DestinationsDataSource {
    fun findDestinations(query: String, locale: Locale): Flow<List<DealsLocation>?>
}
