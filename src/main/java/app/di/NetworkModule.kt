/*
 * Wires the network layer by hand. Three Retrofit builders each combine a base URL, the Gson
 * converter and an OkHttpClient passed in by the caller. The api-service functions turn whichever
 * Retrofit they receive into a service interface, and the data-source functions wrap those
 * services in repositories. Two more functions put the deals config and results on a preferences
 * DataStore. Nothing is cached, so each call builds a new object, and the caller decides which
 * Retrofit feeds each service.
 */
package app.di

import app.deals.DealsConfigRepository
import app.deals.DealsConfigSource
import app.deals.DealsResultsRepository
import app.deals.DealsResultsSource
import data.search.CitiesDataSource
import data.search.CitiesRepository
import data.search.DealsDataSource
import data.search.DealsRepository
import data.search.DestinationsDataSource
import data.search.DestinationsRepository
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import services.IDailyDealsApiService
import services.IPrompterApiService
import services.IStaticDbApiService

object NetworkModule {

    // Store-backed sources
    fun provideDealsConfigSource(store: DataStore<Preferences>): DealsConfigSource = DealsConfigRepository(store)

    fun provideDealsResultsSource(store: DataStore<Preferences>): DealsResultsSource = DealsResultsRepository(store)

    // Daily Deals
    fun provideDailyDealsDataSource(service: IDailyDealsApiService): DealsDataSource = DealsRepository(service)

    /**
     * The base URL comes from the Retrofit passed in, and the service's relative endpoint paths
     * resolve against it.
     */
    fun provideDailyDealsApiService(api: Retrofit): IDailyDealsApiService = api.create(IDailyDealsApiService::class.java)

    // OSS mobile API
    fun provideOssMobileAppRetrofit(client: OkHttpClient): Retrofit = Retrofit.Builder()
        .baseUrl("https://mobileapi.travel.example/oss/mobile-app/")
        .addConverterFactory(GsonConverterFactory.create())
        .client(client)
        .build()

    // Mobile API
    fun provideMobileApiRetrofit(client: OkHttpClient): Retrofit = Retrofit.Builder()
        .baseUrl("https://mobileapi.travel.example/")
        .addConverterFactory(GsonConverterFactory.create())
        .client(client)
        .build()

    // Prompter
    fun providePrompterDataSource(service: IPrompterApiService): DestinationsDataSource = DestinationsRepository(service)

    /**
     * Passing the wrong Retrofit here still compiles, but requests then go to that builder's host
     * and path prefix.
     */
    fun providePrompterApiService(api: Retrofit): IPrompterApiService = api.create(IPrompterApiService::class.java)

    // Static DB
    fun provideStaticDbDataSource(service: IStaticDbApiService): CitiesDataSource = CitiesRepository(service)

    fun provideStaticDbApiService(api: Retrofit): IStaticDbApiService = api.create(IStaticDbApiService::class.java)

    /**
     * Retrofit requires the base URL to end in a slash, and build throws without it, so this one
     * keeps the v3/ segment when relative paths resolve.
     */
    fun provideStaticDbRetrofit(client: OkHttpClient): Retrofit = Retrofit.Builder()
        .baseUrl("https://services.travel.example/staticdb/v3/")
        .addConverterFactory(GsonConverterFactory.create())
        .client(client)
        .build()

}
