package data.search

import api.DailyDealsApiService
import com.ellefen.inspire.data.remote.request.DailyDealsRequest
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import model.Deal
import model.DealConfig

class DealsRepository(private val service: DailyDealsApiService) : DealsDataSource {
    /**
     * Cold flow: each collection builds a new request and makes a new call. A deal config without
     * a location sends an empty destination id.
     */
    override fun fetchDeals(params: DealConfig, languageCode: String): Flow<List<Deal>?> {
        return flow {
            with(
                DailyDealsRequest.create(
                    destination = params.location?.id ?: "",
                    adults = params.travellers.adults.toString(),
                    language = languageCode
                )
            ) {
                // Arguments are positional fields of the request receiver, so their order must
                // match the service signature. Emits null, not an empty list, when the response
                // has no body.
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
