package flightdetails.ui

import androidx.compose.runtime.Composable

/**
 * One shared value, so every Divider reuses the same empty lambda.
 */
object ComposableSingletonsDividerKt {

    // The divider box draws only its background, so it has no content.
    val emptyContent: @Composable () -> Unit = {}
}
