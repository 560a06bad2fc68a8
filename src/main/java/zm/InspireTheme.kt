/*
 * Wraps content in MaterialTheme with light colours, changing only primary and background; primary
 * has the same value as ColorPalette.accentColor, but the two are set separately.
 */
package zm

import androidx.compose.material.MaterialTheme
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/** The deals widget's config screen theme. */
object InspireTheme {
    @Composable
    fun content(content: @Composable () -> Unit) {
        MaterialTheme(
            colors = lightColors(primary = Color(0xFF1565C0), background = Color(0xFFF5F5F5)),
            content = content
        )
    }
}
