package widget

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStoreFile
import androidx.glance.state.GlanceStateDefinition
import java.io.File

/** A widget's Glance state read from one of the app's stores, which all its instances share. */
class StoreStateDefinition(
    private val store: (Context) -> DataStore<Preferences>
) : GlanceStateDefinition<Preferences> {
    override suspend fun getDataStore(context: Context, fileKey: String): DataStore<Preferences> = store(context)

    /** Glance deletes this file when a widget is removed: the shared store keeps no file per widget. */
    override fun getLocation(context: Context, fileKey: String): File = context.preferencesDataStoreFile(fileKey)
}
