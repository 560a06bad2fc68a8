package com.ellefen.bookings.ui.widget.model.action

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.glance.GlanceId
import androidx.glance.action.ActionParameters
import androidx.glance.appwidget.action.ActionCallback
import ol.parseBookingType
import java.util.Locale

class SearchProductActionCallback : ActionCallback {

    companion object {
        /**
         * Widget code must put the type string under this key; that string is what
         * parseBookingType receives.
         */
        val typeKey = ActionParameters.Key<String>("SearchProductActionCallback:type")
    }

    override suspend fun onAction(context: Context, glanceId: GlanceId, parameters: ActionParameters) {

        val type = parameters[typeKey]?.let { type -> parseBookingType(type) }

        if (type != null) {
            val deepLink =
                Uri.Builder()
                    .scheme("lmnwidget")
                    .authority("search")
                    .appendQueryParameter("type", type.name.lowercase(Locale.ROOT))
                    .build()

            // New task, because the action's context is not an activity.
            val intent = Intent(Intent.ACTION_VIEW, deepLink)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

            context.startActivity(intent)
        }
    }
}
