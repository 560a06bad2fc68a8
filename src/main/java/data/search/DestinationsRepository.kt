/*
 * Looks up destinations for a typed phrase in a given locale. Each collection of the returned flow
 * makes one prompter call and emits the mapped locations.
 */
package data.search

import services.IPrompterApiService
import com.ellefen.inspire.data.remote.request.PrompterRequest
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import vm.DealsLocation
import java.util.Locale

class DestinationsRepository(private val apiService: IPrompterApiService) : DestinationsDataSource {
    override fun findDestinations(
        query: String,
        locale: Locale
    ): Flow<List<DealsLocation>?> {
        return flow {
            with(
                PrompterRequest.fromLocale(query, locale)
            ) {
                // Emits null, not an empty list, when the response has no body.
                emit(
                    apiService.prompt(
                        languageCode,
                        countryCode,
                        phrase
                    ).body()?.toDestinations()
                )
            }
        }
    }
}
