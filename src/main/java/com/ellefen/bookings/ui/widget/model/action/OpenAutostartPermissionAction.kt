/*
 * Glance action that opens the autostart permission flow. It does this through an
 * AutostartLauncher looked up from the Hilt graph with an entry point on the application context,
 * not through injection into this callback.
 */
package com.ellefen.bookings.ui.widget.model.action

import android.content.Context
import androidx.glance.GlanceId
import androidx.glance.action.ActionParameters
import androidx.glance.appwidget.action.ActionCallback
import dagger.hilt.EntryPoint
import em.AutostartLauncher
import dagger.hilt.EntryPoints

class OpenAutostartPermissionAction : ActionCallback {

    @EntryPoint
    interface AutostartEntryPoint {
        fun getAutostartLauncher(): AutostartLauncher
    }

    private fun getAutostartLauncher(context: Context): AutostartLauncher {
        // If applicationContext is null, this throws IllegalStateException and nothing is
        // launched.
        return EntryPoints.get(
            context.applicationContext ?: throw IllegalStateException(),
            AutostartEntryPoint::class.java
        ).getAutostartLauncher()
    }

    override suspend fun onAction(
        context: Context,
        glanceId: GlanceId,
        parameters: ActionParameters
    ) {
        getAutostartLauncher(context).launch()
    }
}
