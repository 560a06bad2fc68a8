/*
 * Maps image URLs to local files and city names to translated labels; both skip entries without a
 * result rather than failing.
 */
package app.images

import android.content.Context
import app.net.ImageFileSource
import java.util.Locale

class ImageRepository(
    private val context: Context,
    private val fileSource: ImageFileSource
) {
    /** The file kept on the device for each URL that has one. */
    fun fetchImages(urls: List<String?>): Map<String, String> =
        urls.filterNotNull().mapNotNull { url -> fileSource.resolvePath(url)?.let { url to it } }.toMap()

    /**
     * The names of the app's city images in the device's language, for the names that have one:
     * "Rome" is looked up as the string resource city_rome.
     */
    fun localizedNames(names: List<String>): Map<String, String> = names.mapNotNull { name ->
        val key = "city_" + name.lowercase(Locale.ROOT).replace(Regex("[^a-z0-9]+"), "_")
        // getIdentifier looks the key up at run time and returns 0 when there is no such resource.
        // For example, "New York" becomes city_new_york, because each run of other characters
        // turns into one underscore.
        val id = context.resources.getIdentifier(key, "string", context.packageName)
        if (id == 0) null else name to context.getString(id)
    }.toMap()
}
