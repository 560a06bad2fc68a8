package data.search

import api.PrompterApi
import com.ellefen.inspire.data.remote.request.PrompterRequest
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import model.Destination
import java.util.Locale

class DestinationsRepository(private val apiService: PrompterApi) : DestinationsDataSource {
    override fun findDestinations(
        query: String,
        locale: Locale
    ): Flow<List<Destination>?> {
        // Cold flow: every collection sends a fresh prompt request and emits null when the
        // response has no body.
        return flow {
            with(
                PrompterRequest.create(query, locale)
            ) {
                // Language, country and phrase come from the request built from the query and
                // locale.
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
