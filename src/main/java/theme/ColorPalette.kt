/*
 * Holds the shared colours as top-level vals and exposes them, plus a few one-off values, through
 * ColorPalette's accessors.
 */
package theme

import androidx.compose.ui.graphics.Color

val TextPrimary = Color(0xFF212121)
val RatingStarColor = Color(0xFFFFB300)

private val TextSecondary = Color(0xFF616161)
private val Divider = Color(0xFFE0E0E0)

/** The colours of the config screen and of both widgets. */
object ColorPalette {
    // text, textColor and primaryText all return TextPrimary, as the secondary and divider pairs
    // share one val each, so changing a val changes every alias.
    fun text() = TextPrimary
    fun textColor() = TextPrimary
    fun primaryText() = TextPrimary
    fun textSecondary() = TextSecondary
    fun secondaryText() = TextSecondary
    fun placeholderColor() = Color(0xFF9E9E9E)
    fun accentColor() = Color(0xFF1565C0)
    fun background() = Color.White
    fun dividerColor() = Divider
    fun separatorLine() = Divider
    fun disclaimerBackground() = Color(0xFFFFF3E0)
    fun disclaimerContent() = Color(0xFF5D4037)
}
