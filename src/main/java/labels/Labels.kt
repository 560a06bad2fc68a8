/*
 * Gathers the string resource ids of the config screen's fixed texts.
 */
package labels

import com.ellefen.R

object Labels {
    val disclaimer = R.string.config_disclaimer
    val submitButton = R.string.config_submit
    val headerTitle = R.string.config_header_title
    val headerSubtitle = R.string.config_header_subtitle
}
