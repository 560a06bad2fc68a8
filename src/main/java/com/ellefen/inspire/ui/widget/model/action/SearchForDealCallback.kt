/*
 * Handles a tap on a deal in the widget. It reads the deal and its search settings from the action
 * parameters as strings, parses both, and opens the app through a custom-scheme deep link carrying
 * destination, origin, adult count and dates.
 */
package com.ellefen.inspire.ui.widget.model.action

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.glance.GlanceId
import androidx.glance.action.ActionParameters
import androidx.glance.appwidget.action.ActionCallback
import com.ellefen.inspire.data.local.adapter.parseDealConfig
import com.ellefen.inspire.data.local.adapter.parseDeal

internal class SearchForDealCallback : ActionCallback {

    companion object {
        /**
         * Both keys are private and reached only through the getters, so the code that builds the
         * click action and this handler use the same names.
         */
        private val dealKey = ActionParameters.Key<String>("SearchForDealCallback:deal")
        private val configKey = ActionParameters.Key<String>("SearchForDealCallback:config")

        fun getDealKey() = dealKey
        fun getConfigKey() = configKey
    }

    override suspend fun onAction(context: Context, glanceId: GlanceId, parameters: ActionParameters) {
        // A missing key gives null here before any parsing is attempted.
        val deal = parameters[getDealKey()]?.parseDeal()
        val dealConfig = parameters[getConfigKey()]?.parseDealConfig()

        // If either value ends up null, the tap opens nothing and raises no error.
        if (deal != null && dealConfig != null) {
            // Deep link into the app's search for the selected deal
            val uri = Uri.Builder()
                .scheme("lmnwidget")
                .authority("inspiration")
                .appendQueryParameter("destination", deal.destination.code)
                .appendQueryParameter("destinationType", deal.destination.type)
                .appendQueryParameter("originLocationCode", dealConfig.location?.code.orEmpty())
                .appendQueryParameter("adults", dealConfig.travellers.adults.toString())
                .appendQueryParameter("dates", dealConfig.dates.value)
                .build()

            // NEW_TASK is needed because the context given to an ActionCallback is not an
            // Activity.
            val intent = Intent(Intent.ACTION_VIEW, uri)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
