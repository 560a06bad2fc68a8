/*
 * Persists one DealConfig as a JSON string under a single preferences key, and exposes it as a
 * Flow that falls back to DealConfig.default() when nothing is stored.
 */
package app.deals

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import vm.DealConfig
import com.ellefen.inspire.data.local.adapter.parseDealConfig
import com.ellefen.inspire.data.local.adapter.toJson
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class DealsConfigRepository(
  private val store: DataStore<Preferences>
) : DealsConfigSource {

  companion object {
    internal val configKey = stringPreferencesKey("DEALS:CONFIG")
  }

  override suspend fun clearConfig() {
    // Clears every key in the store, not just configKey, so anything else sharing this DataStore
    // is lost too.
    store.edit { it.clear() }
  }

  override fun observeConfig(): Flow<DealConfig> = store.data
    .map { prefs ->
      prefs[configKey]?.parseDealConfig() ?: DealConfig.default()
    }

  override suspend fun saveConfig(config: DealConfig) {
    store.edit {
      it[configKey] = config.toJson()
    }
  }
}
