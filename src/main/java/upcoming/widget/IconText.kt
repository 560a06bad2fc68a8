/*
 * Lays a text label over a drawable inside a Glance Box.
 */
package upcoming.widget

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.glance.GlanceModifier
import androidx.glance.Image
import androidx.glance.ImageProvider
import androidx.glance.layout.Alignment
import androidx.glance.layout.Box
import androidx.glance.layout.ContentScale
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.padding
import androidx.glance.text.Text
import androidx.glance.text.TextStyle
import androidx.glance.unit.ColorProvider
import theme.ColorPalette

/** An image filling its box, with a short text over its lower edge. */
@Composable
fun IconText(
    text: String,
    @DrawableRes icon: Int,
    contentDescription: String,
    modifier: GlanceModifier = GlanceModifier,
    contentScale: ContentScale = ContentScale.Fit
) {
    // The caller's modifier sets the box's size and the image fills whatever that is; BottomStart
    // puts the label in the lower-left corner.
    Box(modifier = modifier, contentAlignment = Alignment.BottomStart) {
        Image(ImageProvider(icon), contentDescription, GlanceModifier.fillMaxSize(), contentScale)
        // Declared after the image so Glance draws it on top; longer text is cut after two lines.
        Text(
            text = text,
            modifier = GlanceModifier.padding(4.dp),
            style = TextStyle(color = ColorProvider(ColorPalette.text()), fontSize = 12.sp),
            maxLines = 2
        )
    }
}
