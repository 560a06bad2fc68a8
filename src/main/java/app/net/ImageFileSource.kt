/*
 * Returns a local file path for a URL, which lets callers skip URLs that have no file.
 */
package app.net

/** Where an image URL's file is kept on the device, if it is. */
interface ImageFileSource {
    fun resolvePath(imageUrl: String): String?
}
