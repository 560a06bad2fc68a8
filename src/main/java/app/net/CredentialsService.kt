/*
 * Keeps a single token in private shared preferences.
 */
package app.net

import android.content.Context

/** The sign-in token that the app's JavaScript side stores through di.AppPackage; null when signed out. */
class CredentialsService(context: Context) {
    private val preferences = context.getSharedPreferences("credentials", Context.MODE_PRIVATE)

    fun getToken(): String? = preferences.getString(TOKEN_KEY, null)

    fun saveToken(token: String?) {
        // apply writes to disk in the background, yet getToken sees the new value at once; a null
        // token removes the key.
        preferences.edit().putString(TOKEN_KEY, token).apply()
    }

    private companion object {
        const val TOKEN_KEY = "token"
    }
}
