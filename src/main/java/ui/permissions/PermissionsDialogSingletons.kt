/*
 * Supplies the permissions dialog's title, body and button-label content, each reading a string
 * resource when composed.
 */
package ui.permissions

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.ellefen.inspire.R

internal object PermissionsDialogSingletons {
    /**
     * Each getter returns a new lambda on every access. The button lambdas use RowScope because
     * TextButton lays out its content in a row.
     */
    val confirmButtonLambda: @Composable RowScope.() -> Unit
        get() = { Text(stringResource(R.string.permissions_button_icon)) }
    val dismissButtonLambda: @Composable RowScope.() -> Unit
        get() = { Text(stringResource(android.R.string.cancel)) }
    val titleLambda: @Composable () -> Unit
        get() = { Text(stringResource(R.string.permissions_title)) }
    val textLambda: @Composable () -> Unit
        get() = { Text(stringResource(R.string.permissions_text)) }
}
