/*
 * Keeps one graph that WorkManager, injection and entry-point lookups all reach.
 */
package app.di

import android.app.Application
import com.ellefen.MainApplication
import dagger.hilt.internal.GeneratedComponentManager

/**
 * The app's composition root: it builds the object graph once, gives WorkManager the app's worker
 * factory, fills the @Inject fields of the receivers and the config screen, and answers
 * EntryPoints.get(..) with the graph.
 */
open class BaseApplication : Application(), GeneratedComponentManager<Any> {
    /**
     * Built on first read, which onCreate makes, so the graph exists before receivers and workers
     * need it.
     */
    val graph by lazy { AppGraph(this) }

    /**
     * The cast fails unless the running application is MainApplication.
     */
    override fun onCreate() {
        super.onCreate()
        (this as MainApplication).workerFactory = AppWorkerFactory(graph)
    }

    override fun generatedComponent(): Any = graph

    fun inject(target: Any) = graph.inject(target)
}
