package data.search

import services.IStaticDbApiService
import com.ellefen.inspire.data.remote.request.StaticDbCitiesRequest
import vm.Deal

class CitiesRepository(private val service: IStaticDbApiService) :
    CitiesDataSource {
    override suspend fun loadCities(deals: List<Deal>): List<Deal> {
        with(StaticDbCitiesRequest.fromDeals(deals)) {
            // One request covers every deal. A missing body leaves every imageUrl empty, and a
            // non-numeric destination code throws.
            val images = service.fetchCities(this).body()
                ?.cities?.map { it.resize() }
            // Each deal takes the image whose id matches its destination code, or an empty url
            return deals.map { d ->
                d.copy(imageUrl = images?.firstOrNull { it.id == d.destination.code.toInt() }?.url
                    ?: "")
            }
        }
    }
}
