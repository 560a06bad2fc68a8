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
        // t() returns this value, and u() keeps the new architecture off.
        private val hermesEnabled = true

        override fun f(): String? = CodePush.j()

        override fun i(): String = "app/index"

        override fun r(): Boolean = false

        // The app's own package is added after the listed ones.
        override fun l(): List<ReactPackage> =
            PackageList(this).c().apply { add(AppPackage()) }

        override fun u(): Boolean = newArchEnabled
        override fun t(): Boolean? = hermesEnabled
    }

    override fun a(): ReactNativeHost = reactNativeHost

    override fun b(): ReactHost {
        val info = DefaultReactHost.b(applicationContext, a())
        return info
    }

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

        y1SentryInit()

        // Native loading is set up before the React instance manager is obtained below.
        SoLoader.l(this, false)

        val reactInstanceManager = a().m()
        ReactInstanceSetup.setUp(this, reactInstanceManager)

        // prepare() may return null, and then nothing is started.
        StartupTask(this).prepare()?.start()

    }

    private fun y1SentryInit() {
        SentryAndroid.init(this) { options: SentryAndroidOptions ->
            options.dsn = "https://public-key@o0.ingest.sentry.io/0"
            // Every event is returned unchanged, so none is dropped.
            options.setBeforeSend { event, _ -> event }
        }
    }
}
