/*
 * Chooses among brand intent factories and starts the chosen screen.
 */
package em

import android.content.Context
import app.launcher.BrandedIntentFactory

/** Opens the autostart settings screen of the device's brand, for the brands that have one. */
class AutostartLauncher(
    private val context: Context,
    private val factories: List<BrandedIntentFactory>
) {
    /**
     * The match is recomputed on each call; nothing is cached.
     */
    private fun factory(): BrandedIntentFactory? = factories.firstOrNull { it.isBrandMatch() }

    fun isAvailable(): Boolean = factory() != null

    fun launch() {
        // Does nothing when no factory matches.
        factory()?.let { context.startActivity(it.createIntent()) }
    }
}
