/*
 * Renders a booking's hotel block for a Glance widget: the hotel name with its star rating, and
 * below it an optional wifi line with an icon. The outer Row and Column fill the space they are
 * given. Inside, one or two rows split the height by weight. The name row pushes its content to
 * the bottom and the wifi row pushes its content to the top, so when both are shown the two blocks
 * meet at the vertical middle. The stars are drawn by HotelRatingStars from the hotel's rating,
 * which may be null.
 */
package flightdetails.ui

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.glance.GlanceModifier
import androidx.glance.Image
import androidx.glance.ImageProvider
import androidx.glance.LocalContext
import androidx.glance.layout.Alignment
import androidx.glance.layout.Column
import androidx.glance.layout.ContentScale
import androidx.glance.layout.Row
import androidx.glance.layout.fillMaxHeight
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.padding
import androidx.glance.layout.size
import androidx.glance.layout.wrapContentHeight
import androidx.glance.text.FontWeight
import androidx.glance.text.Text
import androidx.glance.text.TextDecoration
import androidx.glance.text.TextStyle
import androidx.glance.unit.ColorProvider
import model.Booking
import resources.Icons
import resources.Strings
import theme.TextPrimary

/**
 * The context defaults to the composition's LocalContext and is used only to resolve the fallback
 * hotel name string.
 */
@Composable
fun HotelDetailsRow(
    modifier: GlanceModifier = GlanceModifier,
    context: Context = LocalContext.current,
    product: Booking
) {
    Row(
        modifier = modifier
            .fillMaxHeight()
            .fillMaxWidth(),
        horizontalAlignment = Alignment.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // This Column fills the parent Row, so the weighted rows below divide the whole available
        // height.
        Column(
            modifier = GlanceModifier
                .fillMaxSize(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalAlignment = Alignment.Start
        ) {
            // Both rows share the same weighted modifier
            val rowModifier = GlanceModifier.defaultWeight()
            // Bottom alignment places the name and stars against the lower edge of this row's
            // weighted share.
            Row(
                modifier = rowModifier,
                horizontalAlignment = Alignment.Start,
                verticalAlignment = Alignment.Bottom
            ) {
                // The 12dp bottom padding keeps a gap between the name block and the wifi row
                // beneath it.
                Column(
                    modifier = GlanceModifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .padding(bottom = 12.dp),
                    verticalAlignment = Alignment.Top,
                    horizontalAlignment = Alignment.Start
                ) {

                    // The hotel may be null. The name then falls back to the widget_hotel_default
                    // string, and the rating passed on is null, so no stars are drawn.
                    val hotel = product.hotel
                    // Long hotel names wrap to at most two lines.
                    Text(
                        text = hotel?.name ?: context.getString(Strings.widget_hotel_default),
                        style = TextStyle(
                            color = ColorProvider(TextPrimary),
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Medium
                        ),
                        maxLines = 2
                    )
                    // HotelRatingStars draws nothing for a null, zero or negative rating, so this
                    // slot can be empty.
                    HotelRatingStars(rating = hotel?.rating)
                }
            }

            // Copying the value into a local lets it smart-cast to non-null inside the check
            // below.
            val wifi = product.hotel?.wifi
            // When wifi is null this row is not emitted. The name row is then the only weighted
            // child and takes the full height, so the name sits at the bottom of the widget.
            if (wifi != null) {
                Row(
                    modifier = rowModifier,
                    horizontalAlignment = Alignment.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    Image(
                        provider = ImageProvider(Icons.ic_wifi),
                        contentDescription = "",
                        modifier = GlanceModifier
                            .size(16.dp)
                            .padding(end = 2.dp),
                        contentScale = ContentScale.Fit
                    )
                    // The wifi text is set smaller than the name (12sp against 14sp), is
                    // underlined, and wraps to two lines at most.
                    Text(
                        text = wifi,
                        style = TextStyle(
                            color = ColorProvider(TextPrimary),
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Normal,
                            textDecoration = TextDecoration.Underline
                        ),
                        maxLines = 2
                    )
                }
            }
        }
    }
}
