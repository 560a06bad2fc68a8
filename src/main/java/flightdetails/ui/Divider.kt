/*
 * Draws a one-dp, full-width horizontal rule filled with the palette's divider colour.
 */
package flightdetails.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.glance.GlanceModifier
import androidx.glance.background
import androidx.glance.layout.Box
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.height
import theme.ColorPalette

@Composable
fun Divider(modifier: GlanceModifier = GlanceModifier) {
    // The caller's modifiers come first, and the box has no children, so it passes the shared
    // empty lambda.
    Box(
        modifier.height(1.dp).fillMaxWidth().background(ColorPalette.dividerColor()),
        content = ComposableSingletonsDividerKt.emptyContent
    )
}
