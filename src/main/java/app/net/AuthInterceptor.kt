/*
 * Attaches a token from CredentialsService as the Authorization header of each outgoing OkHttp
 * request.
 */
package app.net

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Response

class AuthInterceptor(
    private val service: CredentialsService,
): Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        var token: String? = null
        // Blocks the calling thread until getToken finishes; any exception it throws becomes a
        // null token.
        runBlocking(Dispatchers.IO) {
            token = kotlin.runCatching { service.getToken() }.getOrNull()
        }

        val request = chain.request()
            .newBuilder()
            .apply {
                // Without a token, the request proceeds with no Authorization header.
                token?.let {
                    addHeader("Authorization", it)
                }
            }
            .build()

        return chain.proceed(request)
    }
}
