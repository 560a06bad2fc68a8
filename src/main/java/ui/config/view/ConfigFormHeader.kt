/*
 * Draws a header row with a 40 dp square image at the start and a column holding a title and a
 * subtitle in a secondary colour. The text column fills the row's height and centres its two lines
 * vertically, so they sit level with the image.
 */
package ui.config.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import graphics.Strings
import labels.Labels
import theme.ColorPalette

@Composable
fun ConfigFormHeader(modifier: Modifier = Modifier) {

    // The height is chained after the caller's modifier, so a height the caller already set takes
    // precedence over 40 dp.
    Row(
        modifier = modifier.height(40.dp),
        Arrangement.Start,
        Alignment.Top
    ) {
        // A null content description marks the image as decorative, so accessibility services skip
        // it.
        Image(
            painter = painterResource(Strings.headerImage),
            contentDescription = null,
            modifier = Modifier.size(40.dp)
        )

        // Filling the row's height gives Arrangement.Center room to centre the text, and the start
        // padding spaces it from the image.
        Column(
            modifier = Modifier
                .fillMaxHeight()
                .padding(start = 8.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(Labels.headerTitle),
                style = MaterialTheme.typography.h6
            )
            Text(
                text = stringResource(Labels.headerSubtitle),
                color = ColorPalette.textSecondary(),
                style = MaterialTheme.typography.body2
            )
        }
    }
}
