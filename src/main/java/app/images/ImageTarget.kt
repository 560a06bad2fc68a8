/*
 * Receivers of decoded bitmaps, which say whether they need an alpha channel.
 */
package app.images

import android.graphics.Bitmap

/** Something that takes a bitmap, e.g. a view or a texture. */
interface ImageTarget {
    fun needsAlpha(): Boolean

    fun process(bitmap: Bitmap)
}
