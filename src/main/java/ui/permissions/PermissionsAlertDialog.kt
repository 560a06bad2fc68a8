/*
 * Shows a Material permissions dialog only while showDialog is true, taking its title, body and
 * button labels from PermissionsDialogSingletons. Confirm and dismiss just call the callbacks, so
 * the caller must set showDialog to false to close it.
 */
package ui.permissions

import androidx.compose.material.AlertDialog
import androidx.compose.material.MaterialTheme
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable

@Composable
fun PermissionsAlertDialog(
    showDialog: Boolean = false,
    onConfirm: () -> Unit = {},
    onDismiss: () -> Unit = {}
) {
    // With the default false, nothing is composed.
    if (showDialog) {
        MaterialTheme {
            // Back presses and taps outside reach onDismissRequest, which shares onDismiss with
            // the cancel button.
            AlertDialog(
                onDismissRequest = onDismiss,
                confirmButton = {
                    TextButton(
                        onClick = onConfirm,
                        content = PermissionsDialogSingletons.confirmButtonLambda,
                    )
                },
                dismissButton = {
                    TextButton(
                        onClick = onDismiss,
                        content = PermissionsDialogSingletons.dismissButtonLambda,
                    )
                },
                title = PermissionsDialogSingletons.titleLambda,
                text = PermissionsDialogSingletons.textLambda,
            )
        }
    }
}
