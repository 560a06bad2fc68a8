/*
 * Lays out a single row of three icon-and-text pairs for a booking: the stay dates, the number of
 * guests and the stay duration. The date and duration strings come from stayDatesText and
 * stayDurationText. The guest figure is the guests value converted with toString. Each icon is
 * 16dp with 2dp end padding. The first two texts carry 8dp end padding to separate the pairs.
 * Every text is limited to one line.
 */
package flightdetails.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.glance.GlanceModifier
import androidx.glance.Image
import androidx.glance.ImageProvider
import androidx.glance.layout.Alignment
import androidx.glance.layout.ContentScale
import androidx.glance.layout.Row
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.padding
import androidx.glance.layout.size
import androidx.glance.layout.wrapContentHeight
import androidx.glance.text.FontWeight
import androidx.glance.text.Text
import androidx.glance.text.TextStyle
import androidx.glance.unit.ColorProvider
import formatting.stayDatesText
import formatting.stayDurationText
import model.Booking
import resources.Icons
import theme.TextPrimary

/**
 * The caller's modifier is applied first, and wrapContentHeight and fillMaxWidth are then chained
 * after it on the outer Row.
 */
@Composable
fun HotelStayRow(
    modifier: GlanceModifier = GlanceModifier,
    product: Booking
) {
    // Centring vertically lines up the 16dp icons with the 14sp text.
    Row(
        modifier = modifier
            .wrapContentHeight()
            .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            provider = ImageProvider(Icons.ic_stay_dates),
            contentDescription = "",
            modifier = GlanceModifier
                .size(16.dp)
                .padding(end = 2.dp),
            contentScale = ContentScale.Fit
        )
        // The 8dp end padding separates the dates from the guests icon that follows.
        Text(
            modifier = GlanceModifier.padding(end = 8.dp),
            text = stayDatesText(product),
            style = TextStyle(
                color = ColorProvider(TextPrimary),
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal
            ),
            maxLines = 1
        )
        Image(
            provider = ImageProvider(Icons.ic_guests),
            contentDescription = "",
            modifier = GlanceModifier
                .size(16.dp)
                .padding(end = 2.dp),
            contentScale = ContentScale.Fit
        )
        // Guests is shown as a bare number, for example 2 becomes "2", with no unit. The preceding
        // guests icon gives it meaning.
        Text(
            modifier = GlanceModifier.padding(end = 8.dp),
            text = product.guests.toString(),
            style = TextStyle(
                color = ColorProvider(TextPrimary),
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal
            ),
            maxLines = 1
        )
        Image(
            provider = ImageProvider(Icons.ic_stay_duration),
            contentDescription = "",
            modifier = GlanceModifier
                .size(16.dp)
                .padding(end = 2.dp),
            contentScale = ContentScale.Fit
        )
        // This last text has no end padding because nothing follows it in the row.
        Text(
            text = stayDurationText(product),
            style = TextStyle(
                color = ColorProvider(TextPrimary),
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal
            ),
            maxLines = 1
        )
    }
}
