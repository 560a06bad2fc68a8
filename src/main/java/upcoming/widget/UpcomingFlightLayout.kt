/*
 * Draws the widget card for an upcoming flight. A header row holds a direction icon and a
 * localized title, followed by a divider and then the flight's details row. The whole card is one
 * click target that runs OpenBookingActionCallback. Its parameters are the product's serialized
 * string under productKey and its tracking type under typeKey, so a tap anywhere on the card
 * passes that flight to the callback.
 */
package upcoming.widget

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.glance.GlanceModifier
import androidx.glance.Image
import androidx.glance.ImageProvider
import androidx.glance.LocalContext
import androidx.glance.action.actionParametersOf
import androidx.glance.action.clickable
import androidx.glance.appwidget.action.actionRunCallback
import androidx.glance.background
import androidx.glance.layout.Alignment
import androidx.glance.layout.Column
import androidx.glance.layout.Row
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.height
import androidx.glance.layout.padding
import androidx.glance.layout.size
import androidx.glance.layout.wrapContentHeight
import androidx.glance.text.FontWeight
import androidx.glance.text.Text
import androidx.glance.text.TextStyle
import androidx.glance.unit.ColorProvider
import com.ellefen.bookings.ui.widget.model.action.OpenBookingActionCallback
import flightdetails.ui.BrandBackground
import flightdetails.ui.Divider
import flightdetails.ui.FlightDetailsRow
import model.FlightProduct
import resources.Icons
import resources.R
import theme.ColorPalette

/**
 * Only the product is required, and it alone decides the icon, the click parameters and the
 * details shown.
 */
@Composable
fun UpcomingFlightLayout(
    modifier: GlanceModifier = GlanceModifier,
    context: Context = LocalContext.current,
    product: FlightProduct
) {
    // A direction of 0 picks the outbound icon; every other value, such as 1, shows the inbound
    // icon.
    val icon = if (product.direction == 0) Icons.flightOutbound else Icons.flightInbound
    // The background colour and click action are chained onto the caller's modifier, so any size
    // or padding the caller set is kept.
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
        // The 16 dp padding insets every row below from the card's edges.
        Column(
            modifier = GlanceModifier.padding(16.dp)
        ) {
            // A fixed 30 dp height with 2 dp padding holds the header to one line, matching the
            // title's one-line cap.
            Row(
                modifier = GlanceModifier
                    .fillMaxWidth()
                    .height(30.dp)
                    .padding(2.dp),
                horizontalAlignment = Alignment.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The empty content description gives the icon no accessibility label of its own,
                // leaving the title beside it as the only text.
                Image(
                    provider = ImageProvider(icon),
                    contentDescription = "",
                    modifier = GlanceModifier
                        .padding(end =  4.dp)
                        .size(16.dp)
                )
                // The title is loaded from resources through the given context on each
                // composition, so it follows the current locale.
                Text(
                    text = context.getString(R.string.booking_widget_flight_title),
                    style = TextStyle(
                        color = ColorProvider(ColorPalette.text()),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Bold
                    ),
                    maxLines = 1
                )
            }
            // The divider sits in a full-width row with 4 dp above and 8 dp below, separating the
            // header from the details.
            Row(
                modifier = GlanceModifier.fillMaxWidth().wrapContentHeight()
                    .padding(top = 4.dp, bottom = 8.dp)
            ) {
                Divider()
            }
            // The details fill the width and take only the height they need.
            FlightDetailsRow(
                modifier = GlanceModifier.fillMaxWidth().wrapContentHeight(),
                context = context,
                product = product
            )
        }
    }
}
