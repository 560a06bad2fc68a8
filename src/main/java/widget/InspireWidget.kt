/*
 * Renders the deals widget from the deals store rather than from Glance state, so every change to
 * the stored current deal or config recomposes the card. The current deal's image URL drives a
 * download on the IO dispatcher through the app's OkHttp client, and the picture joins the card
 * once it arrives. A tap fires SearchForDealCallback, carrying the deal and config as JSON taken
 * when the card was drawn.
 */
package widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.produceState
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.datastore.preferences.core.emptyPreferences
import androidx.glance.GlanceId
import androidx.glance.GlanceModifier
import androidx.glance.Image
import androidx.glance.ImageProvider
import androidx.glance.LocalContext
import androidx.glance.action.actionParametersOf
import androidx.glance.action.clickable
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.action.actionRunCallback
import androidx.glance.appwidget.provideContent
import androidx.glance.background
import androidx.glance.layout.Column
import androidx.glance.layout.ContentScale
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.padding
import androidx.glance.state.GlanceStateDefinition
import androidx.glance.text.FontWeight
import androidx.glance.text.Text
import androidx.glance.text.TextStyle
import androidx.glance.unit.ColorProvider
import app.deals.DealsConfigRepository
import app.deals.DealsResultsRepository
import app.di.BaseApplication
import com.ellefen.R
import com.ellefen.inspire.data.local.adapter.parseDeal
import com.ellefen.inspire.data.local.adapter.parseDealConfig
import com.ellefen.inspire.data.local.adapter.toJson
import com.ellefen.inspire.ui.widget.model.action.SearchForDealCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import theme.ColorPalette
import vm.Deal
import vm.DealConfig

/** The deals widget: the current deal's city image and title; a tap searches for that deal. */
class InspireWidget : GlanceAppWidget() {
    /**
     * With no Glance state, the content reads graph.dealsStore itself, so every instance of the
     * widget shows the same deal.
     */
    override val stateDefinition: GlanceStateDefinition<*>? = null

    override suspend fun provideGlance(context: Context, id: GlanceId) {
        val graph = (context.applicationContext as BaseApplication).graph
        provideContent {
            // Starts from empty preferences, so the first frame shows the no-deal text until the
            // store's first value arrives.
            val preferences by graph.dealsStore.data.collectAsState(emptyPreferences())
            val deal = preferences[DealsResultsRepository.currentKey]?.parseDeal()
            // A missing config, or one that parseDealConfig returns null for, falls back to the
            // defaults.
            val config = preferences[DealsConfigRepository.configKey]?.parseDealConfig() ?: DealConfig.default()
            // Keyed on the URL, so that the previous deal's picture goes as soon as the deal changes.
            val image = key(deal?.imageUrl) { produceState<Bitmap?>(null) { value = loadImage(graph.okHttpClient, deal?.imageUrl) }.value }
            DealCard(deal, config, image)
        }
    }
}

@Composable
private fun DealCard(deal: Deal?, config: DealConfig, image: Bitmap?) {
    val modifier = GlanceModifier.fillMaxSize().background(ColorPalette.background())
    // With no current deal, a plain message fills the widget and nothing is clickable.
    if (deal == null) {
        Text(
            text = LocalContext.current.getString(R.string.inspire_no_deal),
            modifier = modifier.padding(16.dp),
            style = TextStyle(color = ColorProvider(ColorPalette.text()), fontSize = 14.sp)
        )
        return
    }
    // The deal and config travel as JSON parameters, so the callback gets what this frame showed
    // even if the store changes before the tap is handled.
    val search = actionRunCallback<SearchForDealCallback>(
        actionParametersOf(
            SearchForDealCallback.getDealKey() to deal.toJson(),
            SearchForDealCallback.getConfigKey() to config.toJson()
        )
    )
    Column(modifier = modifier.clickable(search)) {
        // Until the download finishes, or if it fails, the card is just the title.
        if (image != null) {
            // defaultWeight lets the image take the height the title leaves, cropped to fill the
            // width.
            Image(ImageProvider(image), deal.title, GlanceModifier.fillMaxWidth().defaultWeight(), contentScale = ContentScale.Crop)
        }
        Text(
            text = deal.title,
            modifier = GlanceModifier.padding(12.dp),
            style = TextStyle(color = ColorProvider(ColorPalette.text()), fontSize = 16.sp, fontWeight = FontWeight.Bold),
            maxLines = 1
        )
    }
}

/** Downloads the deal's city image through the app's client; null when there is none. */
private suspend fun loadImage(client: OkHttpClient, url: String?): Bitmap? = withContext(Dispatchers.IO) {
    if (url.isNullOrEmpty()) return@withContext null
    // Any exception from the call or from reading the body becomes null, and BitmapFactory also
    // returns null for bytes it can't decode.
    runCatching {
        // use closes the response, and with it the body stream, after decoding.
        client.newCall(Request.Builder().url(url).build()).execute().use { response ->
            response.body?.byteStream()?.let(BitmapFactory::decodeStream)
        }
    }.getOrNull()
}
