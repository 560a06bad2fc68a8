/*
 * Holds the background image lambda used by BrandBackground; it has no content description, so
 * accessibility services skip it.
 */
package flightdetails.ui

import androidx.compose.runtime.Composable
import androidx.glance.Image
import androidx.glance.ImageProvider
import lm.Drawables

object ComposableSingletonsBrandBackgroundKt {

    val backgroundImage: @Composable () -> Unit = {
        Image(ImageProvider(Drawables.brandBackground), contentDescription = null)
    }
}
