/*
 * Exposes one React Native module, Credentials, which stores the token handed over from JavaScript
 * in the app's credentials service.
 */
package di

import app.di.BaseApplication
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod

/** The app's own native module for its JavaScript side. */
class AppPackage : ReactPackage {
    override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> =
        listOf(CredentialsModule(reactContext))
}

/** The JavaScript side signs the user in (a token) or out (null); the booking widget's sync reads it. */
class CredentialsModule(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {
    /**
     * The graph is reached through the application context, so this module shares its token store
     * with the HTTP client.
     */
    private val credentials = (reactContext.applicationContext as BaseApplication).graph.credentialsService

    /**
     * JavaScript finds the module under this name.
     */
    override fun getName(): String = "Credentials"

    @ReactMethod
    fun setToken(token: String?) = credentials.saveToken(token)
}
