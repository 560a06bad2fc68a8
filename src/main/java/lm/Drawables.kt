/*
 * Holds the brand background's drawable resource id.
 */
package lm

import com.ellefen.R

object Drawables {
    val brandBackground = R.drawable.brand_background
}
