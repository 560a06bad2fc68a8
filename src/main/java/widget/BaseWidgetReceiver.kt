/*
 * Has the app inject each receiver subclass before Glance handles the broadcast.
 */
package widget

import android.content.Context
import android.content.Intent
import androidx.glance.appwidget.GlanceAppWidgetReceiver
import app.di.BaseApplication

/** A widget receiver whose @Inject fields the app fills before it handles a broadcast. */
abstract class BaseWidgetReceiver : GlanceAppWidgetReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        (context.applicationContext as BaseApplication).inject(this)
        // Injection comes first because super dispatches the broadcast to the subclass's
        // callbacks, which would otherwise see unfilled fields.
        super.onReceive(context, intent)
    }
}
