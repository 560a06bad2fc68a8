/*
 * Gives the widget_hotel_default string resource id a home beside Icons.
 */
package resources

object Strings {
    val widget_hotel_default = R.string.widget_hotel_default
}
