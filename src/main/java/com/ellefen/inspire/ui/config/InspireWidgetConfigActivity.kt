/*
 * Hosts the widget configuration screen: it reports an OK result at creation, renders
 * Configuration inside InspireTheme, and stops the injected WorkScheduler on every stop.
 */
package com.ellefen.inspire.ui.config

import android.os.Bundle
import androidx.activity.compose.setContent
import javax.inject.Inject
import scheduling.WorkScheduler
import zm.InspireTheme

class InspireWidgetConfigActivity : BaseActivity() {
    @Inject
    lateinit var workManager: WorkScheduler

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Set before any content is shown, so the result is already OK when the screen first
        // appears.
        setResult(RESULT_OK)

        setContent {
            InspireTheme.content {
                Configuration()
            }
        }
    }

    override fun onStop() {
        workManager.stop()
        super.onStop()
    }
}
