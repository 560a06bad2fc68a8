/*
 * Keeps two private composable lambdas that render ConfigFormFooter with the disclaimer hidden and
 * then shown.
 */
package ui.config.view

import androidx.compose.runtime.Composable

private object ConfigFormFooterSingletons {
    val FooterPreviewLambda: @Composable () -> Unit = { ConfigFormFooter(showDisclaimer = false) }
    val FooterLoadingPreviewLambda: @Composable () -> Unit = { ConfigFormFooter(showDisclaimer = true) }
}
