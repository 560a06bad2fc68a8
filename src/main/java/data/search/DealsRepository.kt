/*
 * Builds one daily-deals request from a deal config and language code, passes its fields to the
 * service, and exposes the mapped deals as a flow holding one list.
 */
package data.search

import services.IDailyDealsApiService
import com.ellefen.inspire.data.remote.request.DailyDealsRequest
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import vm.Deal
import vm.DealConfig

class DealsRepository(private val service: IDailyDealsApiService) : DealsDataSource {
    /**
     * Cold flow: each collection builds a new request and makes a new call. A deal config without
     * a location sends an empty origin code.
     */
    override fun fetchDeals(params: DealConfig, languageCode: String): Flow<List<Deal>?> {
        return flow {
            // Inside with, each bare name below is a property of the request. Only origin, adults
            // and the language come from the arguments; for example, two adults become the string
            // "2".
            with(
                DailyDealsRequest.create(
                    origin = params.location?.code ?: "",
                    adults = params.travellers.adults.toString(),
                    languageCode = languageCode
                )
            ) {
                // Emits null when the response has no body, so collectors must handle null
                // separately from an empty list.
                emit(
                    service.fetchDailyDeals(
                        origin,
                        adults,
                        dateFrom,
                        bp,
                        destination,
                        dateTo,
                        lang,
                        noContent,
                        group,
                        crn,
                        enableAlternativeDates,
                        isMapSearch,
                        mobileRates,
                        sort,
                        offset
                    ).body()?.toDeals()
                )
            }
        }
    }
}
