/*
 * Defines Compose content lambdas: a search icon and two SearchInput fields whose change handlers
 * do nothing.
 */
package config.picker.search

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import app.R

internal val IconContent: @Composable () -> Unit = @Composable {
    Icon(
        painter = painterResource(R.drawable.ic_search),
        contentDescription = null
    )
}

/**
 * Omits value, so SearchInput's default for it applies.
 */
private val DecorationContent: @Composable () -> Unit = @Composable {
    SearchInput(
        onValueChange = {},
    )
}

/**
 * The text stays Sea, since onValueChange discards edits.
 */
internal val SearchFieldContent: @Composable () -> Unit = @Composable {
    SearchInput(
        value = "Sea",
        onValueChange = {},
    )
}
