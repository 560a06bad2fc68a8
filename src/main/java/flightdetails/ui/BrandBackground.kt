/*
 * Lays the caller's widget content over a padded, centred background image, inside a full-size box
 * with 16 dp rounded corners.
 */
package flightdetails.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.glance.GlanceModifier
import androidx.glance.appwidget.cornerRadius
import androidx.glance.layout.Alignment
import androidx.glance.layout.Box
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.padding

@Composable
fun BrandBackground(
    modifier: GlanceModifier = GlanceModifier,
    content: @Composable () -> Unit
) {
    // The caller's modifiers come before the fixed size and rounding.
    Box(
        modifier = modifier
            .fillMaxSize()
            .cornerRadius(16.dp)
    ) {
        // This box is drawn first, so the image stays beneath the caller's content.
        Box(
            modifier = GlanceModifier
                .fillMaxSize()
                .padding(16.dp),
            contentAlignment = Alignment.Center,
            content = ComposableSingletonsBrandBackgroundKt.backgroundImage
        )
        content()
    }
}
