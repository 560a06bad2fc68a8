/*
 * Draws a hotel's star rating as a horizontal row of 16dp star icons, one per rating point, all
 * tinted with RatingStarColor. A null, zero or negative rating produces no output at all.
 */
package flightdetails.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.glance.ColorFilter
import androidx.glance.GlanceModifier
import androidx.glance.Image
import androidx.glance.ImageProvider
import androidx.glance.layout.Alignment
import androidx.glance.layout.ContentScale
import androidx.glance.layout.Row
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.size
import androidx.glance.layout.wrapContentHeight
import androidx.glance.unit.ColorProvider
import resources.Icons
import theme.RatingStarColor

@Composable
fun HotelRatingStars(
    modifier: GlanceModifier = GlanceModifier,
    rating: Int? = null
) {
    // Null must be excluded before repeat. The positive check also means no empty full-width Row
    // is emitted for a zero rating.
    if(rating != null && rating > 0) {
        Row(
            modifier = modifier
                .fillMaxWidth()
                .wrapContentHeight(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The count is taken directly from the rating, so a rating of 3 emits three star
            // images side by side.
            repeat(rating) {
                // The tint recolours the star drawable to RatingStarColor whatever colours the
                // drawable itself has.
                Image(
                    provider = ImageProvider(Icons.ic_star),
                    contentDescription = "",
                    modifier = GlanceModifier
                        .size(16.dp),
                    contentScale = ContentScale.Fit,
                    colorFilter = ColorFilter.tint(ColorProvider(RatingStarColor))
                )
            }
        }
    }
}
