/*
 * Holds the header image's drawable id in an object named Strings.
 */
package graphics

import com.ellefen.R

object Strings {
    val headerImage = R.drawable.ic_header
}
