/*
 * Builds every long-lived object of the app once, by hand: two preference stores, one HTTP client
 * for all APIs, and the use cases of the upcoming-trip and deals widgets. Receivers and the config
 * activity get their fields through inject, workers through AppWorkerFactory, and the config view
 * model through configViewModelFactory. Fields are created eagerly in declaration order when the
 * graph is built, so each field may use only those declared above it.
 */
package app.di

import android.app.Application
import android.content.Context
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.preferencesDataStoreFile
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import app.bookings.BookingsModule
import app.bookings.LocalBookingsDataSource
import app.bookings.RemoteBookingsDataSource
import app.bookings.api.BookingsApiService
import app.deals.DealToggleUseCase
import app.deals.DealsRefreshUseCase
import app.deals.GetCurrentConfigUseCase
import app.deals.GetLocationsUseCase
import app.deals.LoadDealsUseCase
import app.images.ImageRepository
import app.launcher.autostartIntentFactories
import app.net.AnalyticsService
import app.net.AuthInterceptor
import app.net.CredentialsService
import app.net.GlideImageCache
import bm.WidgetWorkScheduler
import com.ellefen.bookings.ui.widget.UpcomingBookingWidgetReceiver
import com.ellefen.bookings.ui.widget.model.action.OpenAutostartPermissionAction
import com.ellefen.bookings.ui.work.SyncBookingsWorker
import com.ellefen.inspire.ui.config.InspireWidgetConfigActivity
import com.ellefen.inspire.ui.config.InspireWidgetConfigViewModel
import com.ellefen.inspire.ui.widget.InspireWidgetReceiver
import com.ellefen.inspire.ui.work.RefreshWidgetWorker
import com.ellefen.inspire.ui.work.SyncDealsWorker
import core.ErrorHandler
import dagger.hilt.internal.GeneratedComponent
import em.AutostartLauncher
import km.NeedsAutostartPermissionsUseCase
import km.RequestAutostartPermissionsUseCase
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import repository.DealsRepository
import repository.LocaleRepository
import scheduling.WorkScheduler
import com.ellefen.bookings.ui.work.WipeDataWorker as WipeBookingsWorker
import com.ellefen.inspire.ui.work.WipeDataWorker as WipeDealsWorker
import usecase.CleanDataUseCase as CleanDealsDataUseCase

/** Names a base URL on this machine (e.g. http://127.0.0.1:8090/) that every request goes to instead. */
const val BASE_URL_PROPERTY = "travel.baseUrl"

/** The app's single instances, built from the modules' factories. */
class AppGraph(app: Application) : GeneratedComponent, OpenAutostartPermissionAction.AutostartEntryPoint {
    /**
     * DataStore allows one active instance per file in a process, so each store is created here
     * once, under its own file name, and shared.
     */
    val widgetStore = PreferenceDataStoreFactory.create { app.preferencesDataStoreFile("upcoming_booking_widget") }
    val dealsStore = PreferenceDataStoreFactory.create { app.preferencesDataStoreFile("deals_widget") }

    /**
     * One handler serves every use case, so all their failures are logged alike.
     */
    private val handler = ErrorHandler()
    val analyticsService = AnalyticsService()
    val credentialsService = CredentialsService(app)

    /**
     * OkHttp runs interceptors in the order they are added: auth first, then the optional host
     * swap.
     */
    val okHttpClient: OkHttpClient = OkHttpClient.Builder()
        .addInterceptor(AuthInterceptor(credentialsService))
        .addInterceptor { chain ->
            val request = chain.request()
            // The property is read on each request, so setting or clearing it needs no new client.
            // When it is unset the request passes unchanged, and a value that toHttpUrl cannot
            // parse throws inside the call.
            val base = System.getProperty(BASE_URL_PROPERTY)?.toHttpUrl() ?: return@addInterceptor chain.proceed(request)
            // Only the scheme, host and port change; the path and query stay, and any path in the
            // base is ignored.
            val url = request.url.newBuilder().scheme(base.scheme).host(base.host).port(base.port).build()
            chain.proceed(request.newBuilder().url(url).build())
        }
        .build()

    private val imageRepository = ImageRepository(app, GlideImageCache(app))
    private val launcher = AutostartLauncher(app, autostartIntentFactories)
    /**
     * This one instance goes to the config view model and to the trip widget's receiver.
     */
    val needsAutostartPermissionsUseCase = NeedsAutostartPermissionsUseCase(launcher, handler)
    private val requestAutostartPermissionsUseCase = RequestAutostartPermissionsUseCase(launcher, handler)

    // Upcoming-trip widget
    private val bookingsModule = BookingsModule()
    /**
     * Trips come from the mobile API; the widget's trip is written into widgetStore.
     */
    private val bookingsRepository = bookingsModule.createBookingsRepository(
        LocalBookingsDataSource(widgetStore),
        RemoteBookingsDataSource(NetworkModule.provideMobileApiRetrofit(okHttpClient).create(BookingsApiService::class.java))
    )
    /**
     * Used both inside the full refresh below and by the bookings wipe worker.
     */
    val cleanDataUseCase = bookingsModule.createCleanDataUseCase(bookingsRepository, handler)
    /**
     * Built inside out: the closest-trip refresh, with its own dates repository, is created first
     * and then passed in with the clean use case.
     */
    val sessionRefreshUseCase = bookingsModule.createRefreshAllBookingsUseCase(
        credentialsService,
        bookingsModule.createRefreshClosestBookingUseCase(
            bookingsRepository, bookingsModule.createDatesRepository(), imageRepository, handler
        ),
        cleanDataUseCase,
        handler
    )
    val widgetWorkScheduler = WidgetWorkScheduler(app)

    // Deals widget
    private val configSource = NetworkModule.provideDealsConfigSource(dealsStore)
    private val resultsSource = NetworkModule.provideDealsResultsSource(dealsStore)
    /**
     * This client serves the daily deals and destination search APIs; the static database gets its
     * own Retrofit.
     */
    private val ossMobileApp = NetworkModule.provideOssMobileAppRetrofit(okHttpClient)
    private val localeRepository = LocaleRepository(app)
    private val dealsRepository = DealsRepository(
        configSource,
        resultsSource,
        NetworkModule.provideDailyDealsDataSource(NetworkModule.provideDailyDealsApiService(ossMobileApp)),
        NetworkModule.provideStaticDbDataSource(
            NetworkModule.provideStaticDbApiService(NetworkModule.provideStaticDbRetrofit(okHttpClient))
        )
    )
    private val destinations = NetworkModule.providePrompterDataSource(NetworkModule.providePrompterApiService(ossMobileApp))
    val loadDealsUseCase = LoadDealsUseCase(dealsRepository, localeRepository, imageRepository, handler)
    val dealsRefreshUseCase = DealsRefreshUseCase(dealsRepository, handler)
    val cleanDealsDataUseCase = CleanDealsDataUseCase(configSource, resultsSource, handler)
    val workScheduler = WorkScheduler(app)

    /**
     * Unlike the singletons above, the config and location use cases here are made anew for each
     * view model the factory creates.
     */
    val configViewModelFactory = viewModelFactory {
        initializer {
            InspireWidgetConfigViewModel(
                createSavedStateHandle(),
                GetCurrentConfigUseCase(dealsRepository, handler),
                GetLocationsUseCase(destinations, localeRepository, handler),
                needsAutostartPermissionsUseCase,
                requestAutostartPermissionsUseCase,
                DealToggleUseCase(dealsRepository, handler)
            )
        }
    }

    /**
     * Entry-point lookups get this same launcher.
     */
    override fun getAutostartLauncher(): AutostartLauncher = launcher

    /**
     * Chooses the fields by the target's runtime type and ignores any other object; callers must
     * run it before the target reads those fields.
     */
    fun inject(target: Any) {
        when (target) {
            is UpcomingBookingWidgetReceiver -> {
                // The trip receiver gets the bookings scheduler, while the deals receiver and the
                // config activity get the deals one.
                target.workManager = widgetWorkScheduler
                target.analyticsService = analyticsService
                target.useCase = needsAutostartPermissionsUseCase
            }
            is InspireWidgetReceiver -> {
                target.workManager = workScheduler
                target.analyticsService = analyticsService
            }
            is InspireWidgetConfigActivity -> target.workManager = workScheduler
        }
    }
}

/** Creates the app's workers with what they need; other workers (Glance's) get WorkManager's default. */
class AppWorkerFactory(private val graph: AppGraph) : WorkerFactory() {
    /**
     * Matches on the fully qualified class name stored with each request; null lets WorkManager
     * fall back to its default creation.
     */
    override fun createWorker(appContext: Context, workerClassName: String, workerParameters: WorkerParameters): ListenableWorker? =
        when (workerClassName) {
            // Fields are set in apply before the worker is returned, so they are in place before
            // it runs.
            SyncBookingsWorker::class.java.name -> SyncBookingsWorker(appContext, workerParameters).apply {
                syncBookingsUseCase = graph.sessionRefreshUseCase
                analyticsService = graph.analyticsService
            }
            // Both wipe workers are named WipeDataWorker, so the import aliases keep them apart.
            WipeBookingsWorker::class.java.name -> WipeBookingsWorker(appContext, workerParameters).apply {
                cleanDataUseCase = graph.cleanDataUseCase
            }
            RefreshWidgetWorker::class.java.name -> RefreshWidgetWorker(appContext, workerParameters).apply {
                updateCurrentDealUseCase = graph.dealsRefreshUseCase
                analyticsService = graph.analyticsService
            }
            SyncDealsWorker::class.java.name -> SyncDealsWorker(appContext, workerParameters).apply {
                refreshDealsUseCase = graph.loadDealsUseCase
            }
            WipeDealsWorker::class.java.name -> WipeDealsWorker(appContext, workerParameters).apply {
                cleanDataUseCase = graph.cleanDealsDataUseCase
            }
            else -> null
        }
}
