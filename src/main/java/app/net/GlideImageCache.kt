/*
 * Maps an image URL to the local file Glide already holds for it, returning null instead of
 * downloading when it isn't cached.
 */
package app.net

import android.content.Context
import android.net.Uri
import com.bumptech.glide.Glide

class GlideImageCache(private val context: Context): ImageFileSource {

    override fun resolvePath(imageUrl: String): String? {
        val uri = Uri.parse(imageUrl)

        // Any failure, including a cache miss, yields null.
        return runCatching {
            // get() is a blocking call; onlyRetrieveFromCache keeps it from downloading anything
            Glide.with(context)
                .downloadOnly()
                .load(uri)
                .onlyRetrieveFromCache(true)
                .submit()
                .get()
                .absolutePath
        }
            .getOrNull()
    }
}
