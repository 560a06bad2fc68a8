/*
 * Keeps one row-scoped lambda that draws the flight icon at 34 dp, with an empty content
 * description.
 */
package flightdetails.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.glance.GlanceModifier
import androidx.glance.Image
import androidx.glance.ImageProvider
import androidx.glance.layout.RowScope
import androidx.glance.layout.size
import resources.Icons

object ComposableSingletonsFlightDetailsRowKt {

    /**
     * The RowScope receiver limits its use to the content of a Glance Row.
     */
    val flightIcon: @Composable RowScope.() -> Unit = {
        Image(ImageProvider(Icons.flightIcon), "", GlanceModifier.size(34.dp))
    }
}
