package app.deals

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import vm.Deal
import com.ellefen.inspire.data.local.adapter.parseDeal
import com.ellefen.inspire.data.local.adapter.parseDeals
import com.ellefen.inspire.data.local.adapter.toJson
import com.ellefen.inspire.data.local.adapter.toJsonList

class DealsResultsRepository(
  private val store: DataStore<Preferences>
) : DealsResultsSource {

  companion object {
    private val resultsKey = stringPreferencesKey("DEALS:RESULTS")
    internal val currentKey = stringPreferencesKey("DEALS:CURRENT")
  }

  override suspend fun clearResults() {
    // Removes both resultsKey and currentKey, plus any other key in this store.
    store.edit { it.clear() }
  }

  override suspend fun saveResults(deals: List<Deal>) {
    store.edit {
      it[resultsKey] = deals.toJsonList()
    }
  }

  /**
   * Moves currentDeal to next deals.
   * If there are no stored deals, then do nothing.
   */
  override suspend fun rotateCurrentDeal() {
    store.edit { prefs ->
      val deals = prefs[resultsKey]?.parseDeals().orEmpty()
      if (deals.isNotEmpty()) { // 1 or more deals
        val size = deals.size
        val current = prefs[currentKey]?.parseDeal()
        // A current deal missing from the list gives indexOf -1, so the next index is 0.
        val curIndex = current?.let {
          deals.indexOf(it)
        } ?: -1 // start from beginning: the first deal comes next
        // Wraps to the start: with 3 deals and current at index 2, (2 + 1) % 3 = 0. With one deal
        // it stays at 0.
        val nextIndex = (curIndex + 1) % size // goes through the list circularly
        val nextDeal = deals[nextIndex]
        prefs[currentKey] = nextDeal.toJson()
      }
    }
  }
}
