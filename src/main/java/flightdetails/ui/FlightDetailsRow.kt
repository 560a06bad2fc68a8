/*
 * Renders a flight summary as a Glance row of three equal-width columns: departure on the left,
 * stops and duration in the middle, and arrival on the right. FlightDetailsRow passes each
 * location and its date to LocationColumn, and passes the whole product to FlightColumn. Each
 * column fills the row height and splits it into three equally weighted rows aligned top, center
 * and bottom. Because of this, texts in the same slot line up across all three columns.
 */
package flightdetails.ui

import android.content.Context
import java.util.Date
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp
import androidx.glance.GlanceModifier
import androidx.glance.LocalContext
import androidx.glance.layout.Alignment
import androidx.glance.layout.Column
import androidx.glance.layout.Row
import androidx.glance.layout.Spacer
import androidx.glance.layout.fillMaxHeight
import androidx.glance.layout.fillMaxWidth
import androidx.glance.text.FontWeight
import androidx.glance.text.Text
import androidx.glance.text.TextStyle
import androidx.glance.unit.ColorProvider
import formatting.DateFormatter
import model.FlightProduct
import resources.R
import theme.ColorPalette

/**
 * The context defaults to LocalContext.current and is used only by FlightColumn to resolve the
 * stops plural.
 */
@Composable
fun FlightDetailsRow(
    modifier: GlanceModifier = GlanceModifier,
    context: Context = LocalContext.current,
    product: FlightProduct
) {
    Row(modifier.fillMaxWidth()) {
        // The same weight modifier is given to all three columns, so each column takes an equal
        // third of the row width.
        val columnModifier = GlanceModifier.defaultWeight()

        // Start alignment pushes the departure texts to the left edge, and End alignment below
        // mirrors this for the arrival texts.
        LocationColumn(
            modifier = columnModifier,
            horizontalAlignment = Alignment.Start,
            location = product.departure,
            date = product.departureDate
        )

        FlightColumn(modifier = columnModifier, context = context, product = product)

        LocationColumn(
            modifier = columnModifier,
            horizontalAlignment = Alignment.End,
            location = product.arrival,
            date = product.arrivalDate
        )
    }
}

@Composable
fun LocationColumn(
    modifier: GlanceModifier = GlanceModifier,
    horizontalAlignment: Alignment.Horizontal = Alignment.CenterHorizontally,
    location: FlightProduct.FlightLocation,
    date: Date
) {
    Column(
        modifier = modifier.fillMaxHeight(),
        horizontalAlignment = horizontalAlignment
    ) {
        // One weight is shared by the three inner rows, so each row gets a third of the column
        // height.
        val rowModifier = GlanceModifier.defaultWeight()

        Row(rowModifier, verticalAlignment = Alignment.Top) {
            Text(
                text = location.city ?: "",
                style = TextStyle(
                    color = ColorProvider(ColorPalette.textColor()),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Normal
                ),
                maxLines = 1
            )
        }
        Row(rowModifier, verticalAlignment = Alignment.CenterVertically) {
            Text(
                text = location.code,
                style = TextStyle(
                    color = ColorProvider(ColorPalette.accentColor()),
                    fontSize = 32.sp,
                    fontWeight = FontWeight.Medium
                ),
                maxLines = 1
            )
        }
        Row(rowModifier, verticalAlignment = Alignment.Bottom) {
            Text(
                text = DateFormatter.format(date),
                style = TextStyle(
                    color = ColorProvider(ColorPalette.textColor()),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Normal
                ),
                maxLines = 1
            )
        }
    }
}

@Composable
fun FlightColumn(
    modifier: GlanceModifier = GlanceModifier,
    context: Context = LocalContext.current,
    product: FlightProduct
) {

    // Flights without stops show no stops label
    val stopsText = if (product.stops == 0) {
        ""
    } else {
        // The stop count is passed both as the plural quantity and as the format argument. For
        // example, stops = 2 selects the plural form for 2 and fills 2 into that string.
        context.resources.getQuantityString(R.plurals.flight_stops, product.stops, product.stops)
    }

    Column(
        modifier = modifier.fillMaxHeight(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        val rowModifier = GlanceModifier.defaultWeight()

        Row(rowModifier, verticalAlignment = Alignment.Top) {
            Text(
                text = stopsText,
                style = TextStyle(
                    color = ColorProvider(ColorPalette.textColor()),
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Normal
                ),
                maxLines = 1
            )
        }
        Row(rowModifier, verticalAlignment = Alignment.CenterVertically) {
            // An empty Spacer holds the middle slot, so the duration stays at the bottom, level
            // with the dates, and the stops text lines up with the cities.
            Spacer()
        }
        Row(rowModifier, verticalAlignment = Alignment.Bottom) {
            Text(
                text = product.duration,
                style = TextStyle(
                    color = ColorProvider(ColorPalette.textColor()),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Normal
                ),
                maxLines = 1
            )
        }
    }
}
