/*
 * Sets up the application process. It supplies a React Native host that loads its bundle from the
 * path CodePush returns, with developer support and the new architecture turned off. It also
 * builds the WorkManager configuration from the worker factory that is assigned from outside.
 * onCreate runs its steps in a fixed order: Mapbox initialization, Sentry, SoLoader, React
 * instance setup, then the startup task.
 */
package com.ellefen

import androidx.startup.AppInitializer
import androidx.work.Configuration
import androidx.work.WorkerFactory
import com.facebook.react.PackageList
import com.facebook.react.ReactApplication
import com.facebook.react.ReactHost
import com.facebook.react.ReactNativeHost
import com.facebook.react.ReactPackage
import com.facebook.react.defaults.DefaultReactHost
import com.facebook.react.defaults.DefaultReactNativeHost
import com.facebook.soloader.SoLoader
import com.mapbox.maps.loader.MapboxMapsInitializer
import com.microsoft.codepush.react.CodePush
import di.AppPackage
import app.di.BaseApplication
import io.sentry.android.core.SentryAndroid
import io.sentry.android.core.SentryAndroidOptions
import setup.ReactInstanceSetup
import startup.StartupTask

class MainApplication : BaseApplication(), ReactApplication, Configuration.Provider {

    /**
     * This must be set before workManagerConfiguration is read, because its !! throws if it is null.
     */
    @JvmField
    var workerFactory: WorkerFactory? = null

    private val reactNativeHost: ReactNativeHost = object : DefaultReactNativeHost(this) {
        private val newArchEnabled = false
        // isHermesEnabled returns this value, and isNewArchEnabled keeps the new architecture off.
        private val hermesEnabled = true

        override fun getJSBundleFile(): String? = CodePush.getJSBundleFile()

        override fun getJSMainModuleName(): String = "app/index"

        override fun getUseDeveloperSupport(): Boolean = false

        // The packages from PackageList are changed in place, with AppPackage added at the end of
        // that list.
        override fun getPackages(): List<ReactPackage> =
            PackageList(this).packages.apply { add(AppPackage()) }

        override val isNewArchEnabled: Boolean = newArchEnabled
        override val isHermesEnabled: Boolean? = hermesEnabled
    }

    override fun getReactNativeHost(): ReactNativeHost = reactNativeHost

    override fun getReactHost(): ReactHost =
        DefaultReactHost.getDefaultReactHost(applicationContext, getReactNativeHost())

    /**
     * A new Configuration is built on every read, so the current workerFactory value is picked up
     * each time.
     */
    override val workManagerConfiguration: Configuration get() {
        return Configuration.Builder()
            .setWorkerFactory(workerFactory!!)
            .build()
    }

    override fun onCreate() {
        super.onCreate()

        AppInitializer
            .getInstance(this)
            .initializeComponent(MapboxMapsInitializer::class.java)

        initSentry()

        // The second argument, false, turns off native exopackage mode. SoLoader is set up before
        // the React instance manager is requested on the next lines.
        SoLoader.init(this, false)

        val reactInstanceManager = getReactNativeHost().reactInstanceManager
        ReactInstanceSetup.setUp(this, reactInstanceManager)

        // prepare may return null, and in that case no task is started.
        StartupTask(this).prepare()?.start()

    }

    private fun initSentry() {
        SentryAndroid.init(this) { options: SentryAndroidOptions ->
            options.dsn = "https://public-key@o0.ingest.sentry.io/0"
            // The callback returns each event unchanged, so no event is dropped or changed before
            // sending.
            options.setBeforeSend { event, _ -> event }
        }
    }
}
