/*
 * Draws the widget card for an upcoming hotel stay. A fixed 80 dp column on the left shows the
 * hotel icon with the hotel name. A second column shows the stay row, a divider and the hotel
 * details. As with the flight card, the whole card is one click target that runs
 * OpenBookingActionCallback with the booking's serialized product string and tracking type.
 */
package upcoming.widget

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.glance.GlanceModifier
import androidx.glance.LocalContext
import androidx.glance.action.actionParametersOf
import androidx.glance.action.clickable
import androidx.glance.appwidget.action.actionRunCallback
import androidx.glance.background
import androidx.glance.layout.Alignment
import androidx.glance.layout.Column
import androidx.glance.layout.ContentScale
import androidx.glance.layout.Row
import androidx.glance.layout.fillMaxHeight
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.padding
import androidx.glance.layout.width
import androidx.glance.layout.wrapContentHeight
import androidx.glance.unit.ColorProvider
import com.ellefen.bookings.ui.widget.model.action.OpenBookingActionCallback
import flightdetails.ui.BrandBackground
import flightdetails.ui.Divider
import flightdetails.ui.HotelDetailsRow
import flightdetails.ui.HotelStayRow
import model.Booking
import resources.Icons
import theme.ColorPalette

/**
 * Takes a Booking. The context default comes from the Glance composition and is passed on only to
 * the details row.
 */
@Composable
fun UpcomingHotelLayout(
    modifier: GlanceModifier = GlanceModifier,
    context: Context = LocalContext.current,
    product: Booking
) {
    // The background and click action extend the caller's modifier rather than replacing it.
    BrandBackground(
        modifier = modifier.background(ColorProvider(ColorPalette.background()))
            .clickable(
                actionRunCallback<OpenBookingActionCallback>(
                    actionParametersOf(
                        OpenBookingActionCallback.productKey to product.toActionProduct().productString(),
                        OpenBookingActionCallback.typeKey to product.trackingType()
                    )
                )
            )
    ) {
        // The row fills the card so both columns can stretch to its full height.
        Row(
            modifier = GlanceModifier.fillMaxSize()
        ) {
            Column(
                modifier = GlanceModifier
                    .fillMaxHeight()
                    .width(80.dp)
            ) {
                // A missing hotel name becomes an empty string, so the icon still draws with no
                // text. Crop scaling fills the column and cuts off whatever overflows.
                IconText(
                    text = product.hotelName ?: "",
                    icon = Icons.hotel,
                    contentDescription = "",
                    modifier = GlanceModifier.fillMaxSize(),
                    contentScale = ContentScale.Crop
                )
            }
            // Padding is uneven: only 12 dp on the start side, next to the icon column, and 16 dp
            // on the other three sides.
            Column(
                modifier = GlanceModifier
                    .fillMaxHeight()
                    .fillMaxWidth()
                    .padding(start = 12.dp, top = 16.dp, end = 16.dp, bottom = 16.dp),
                verticalAlignment = Alignment.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The stay row comes first, pinned to the top by the column's top alignment.
                HotelStayRow(
                    modifier = GlanceModifier
                        .padding(vertical = 2.dp),
                    product = product,
                )
                // The divider row has 8 dp of space above and below.
                Row(
                    modifier = GlanceModifier.fillMaxWidth().wrapContentHeight()
                        .padding(vertical = 8.dp),
                ) {
                    Divider()
                }
                // Unlike the stay row, the details row receives the context, and it is given a
                // bare modifier with no padding.
                HotelDetailsRow(
                    modifier = GlanceModifier,
                    context = context,
                    product = product
                )
            }
        }
    }
}
