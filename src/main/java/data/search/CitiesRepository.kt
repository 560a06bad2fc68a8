package data.search

import api.StaticDbApi
import com.ellefen.inspire.data.remote.request.StaticDbCitiesRequest
import model.Deal

class CitiesRepository(private val service: StaticDbApi) :
    CitiesDataSource {
    override suspend fun loadCities(deals: List<Deal>): List<Deal> {
        with(StaticDbCitiesRequest.create(deals)) {
            // One request covers every deal. A missing body leaves every imageUrl empty, and a
            // non-numeric destination id throws.
            val images = service.fetchCities(this).body()
                ?.cities?.map { it.resize() }
            // Each deal takes the image whose id matches its destination id, or an empty url
            return deals.map { d ->
                d.copy(imageUrl = images?.firstOrNull { it.id == d.destination.id.toInt() }?.url
                    ?: "")
            }
        }
    }
}
