package flightdetails.ui

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.glance.GlanceModifier
import androidx.glance.Image
import androidx.glance.ImageProvider
import androidx.glance.action.Action
import androidx.glance.action.clickable
import androidx.glance.layout.Alignment
import androidx.glance.layout.Column
import androidx.glance.layout.height
import androidx.glance.layout.padding
import androidx.glance.layout.width
import androidx.glance.text.Text
import androidx.glance.text.TextStyle
import androidx.glance.unit.ColorProvider
import theme.TextPrimary

/**
 * A tappable icon above a text label. Height and width are separate parameters so icons that are
 * not square can be sized; both default to 28dp.
 * bottomSpacing adds room below the label; it defaults to none.
 */
@Composable
fun IconSection(
    modifier: GlanceModifier = GlanceModifier,
    horizontalAlignment: Alignment.Horizontal = Alignment.CenterHorizontally,
    onClick: Action,
    text: String,
    @DrawableRes icon: Int,
    bottomSpacing: Dp = 0.dp,
    iconHeight: Dp = 28.dp,
    iconWidth: Dp = 28.dp
) {
    // The 10dp padding sits inside the clickable area, so the tap target is larger than the icon
    // and label.
    Column(
        modifier = modifier
            .padding(10.dp)
            .padding(bottom = bottomSpacing)
            .clickable(onClick = onClick),
        horizontalAlignment = horizontalAlignment
    ) {
        // The icon has no content description because the label text directly below it says what
        // it is.
        Image(
            provider = ImageProvider(icon),
            contentDescription = null,
            modifier = GlanceModifier
                .height(iconHeight)
                .width(iconWidth)
        )
        Text(
            text = text,
            style = TextStyle(color = ColorProvider(TextPrimary), fontSize = 14.sp)
        )
    }
}
