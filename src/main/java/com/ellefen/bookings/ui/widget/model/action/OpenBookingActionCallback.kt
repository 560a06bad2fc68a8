package com.ellefen.bookings.ui.widget.model.action

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.glance.GlanceId
import androidx.glance.action.ActionParameters
import androidx.glance.appwidget.action.ActionCallback
import ol.BookingType
import ol.flightReservation
import ol.hotelReservation
import ol.parseBookingType
import model.Reservation
import java.util.Locale

class OpenBookingActionCallback : ActionCallback {

    companion object {
        val typeKey = ActionParameters.Key<String>("OpenBookingActionCallback:type")
        val productKey = ActionParameters.Key<String>("OpenBookingActionCallback:product")
    }

    override suspend fun onAction(context: Context, glanceId: GlanceId, parameters: ActionParameters)  {

        // A missing type parameter leaves type null.
        val type = parameters[typeKey]?.let { type -> parseBookingType(type) }
        val productId = parameters[productKey]

        // Example: with type Flight and an id present, flightReservation is used; a missing id, or
        // any type other than Flight or Hotel, gives null, and nothing is launched.
        val product: Reservation? = when {
            productId == null -> null
            type == BookingType.Flight -> flightReservation(productId)
            type == BookingType.Hotel -> hotelReservation(productId)
            else -> null
        }

        if (type != null &&  product != null) {

            val deepLink =
                Uri.Builder()
                    .scheme("lmnwidget")
                    .authority("booking")
                    .appendQueryParameter("type", type.name.lowercase(Locale.ROOT))
                    .appendQueryParameter("bookingId", product.id)
                    .build()

            // FLAG_ACTIVITY_NEW_TASK is required when an activity is started from a non-activity
            // context, such as the one given to widget actions.
            val intent = Intent(Intent.ACTION_VIEW, deepLink)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

            context.startActivity(intent)
        }
    }
}
