/*
 * Shows a disclaimer as a clickable, underlined, full-width text button whose background and
 * content colors come from the theme palette.
 */
package base

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp

import theme.ColorPalette

@Composable
fun DisclaimerBox(
    modifier: Modifier = Modifier,
    text: String = "",
    onClick: () -> Unit = {}
) {
    // The 16 dp padding on every side lies inside the button, so the tappable area extends past
    // the text. With the default onClick, a tap does nothing.
    TextButton(
            onClick = onClick, modifier= modifier,
            contentPadding = PaddingValues(16.dp, 16.dp, 16.dp, 16.dp),
            colors = ButtonDefaults.textButtonColors(
                backgroundColor = ColorPalette.disclaimerBackground(),
                contentColor = ColorPalette.disclaimerContent()
            )
        ){
            // fillMaxWidth stretches the text across the button's content width, so the underlined
            // text starts at the leading edge instead of sitting centered.
            Text(
                text =  text ,
                     modifier = Modifier.fillMaxWidth(),
                style =  MaterialTheme.typography.body2,
                textDecoration = TextDecoration.Underline,
            )
        }
}
