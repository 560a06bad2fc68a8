package app.images

import android.graphics.Bitmap
import app.references.ResourceReference

object BitmapUtils {

  /**
   * Lets the image target process the referenced bitmap, enabling alpha on it first
   * when the target needs it.
   *
   * @param imageTarget the target that processes the bitmap
   * @param bitmapReference the reference holding the bitmap
   * @return false when either argument is null, true otherwise
   */
  @JvmStatic
  fun deliverBitmap(
    imageTarget: ImageTarget?,
    bitmapReference: ResourceReference<Bitmap>?
  ): Boolean {
    if (imageTarget != null && bitmapReference != null) {
      // A null from get() makes this cast throw instead of returning false.
      val bitmap = bitmapReference.get() as Bitmap
      if (imageTarget.needsAlpha()) {
        // Alpha is set before process so the target receives the bitmap already changed.
        bitmap.setHasAlpha(true)
      }
      imageTarget.process(bitmap)

      return true
    }

    return false
  }
}
