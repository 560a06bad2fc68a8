/*
 * Splits deals storage into a config that can be observed and saved, and results whose current
 * deal can be rotated; each part can be cleared.
 */
package app.deals

import kotlinx.coroutines.flow.Flow
import vm.Deal
import vm.DealConfig

interface DealsConfigSource {
    suspend fun clearConfig()

    fun observeConfig(): Flow<DealConfig>

    suspend fun saveConfig(config: DealConfig)
}

interface DealsResultsSource {
    suspend fun clearResults()

    suspend fun saveResults(deals: List<Deal>)

    suspend fun rotateCurrentDeal()
}
