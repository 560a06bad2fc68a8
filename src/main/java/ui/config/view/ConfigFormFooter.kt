/*
 * Renders the bottom of a configuration form: an optional disclaimer box stacked above a
 * full-width submit button. Tapping the disclaimer opens a permissions dialog, and only confirming
 * it calls onClick, while dismissing just closes it. The submit button calls onSubmit directly and
 * does not depend on the dialog. Dialog visibility is local remembered state, so callers cannot
 * open or close it.
 */
package ui.config.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import base.DisclaimerBox
import labels.Labels
import ui.permissions.PermissionsAlertDialog

@Composable
fun ConfigFormFooter(
    modifier: Modifier = Modifier,
    showDisclaimer: Boolean = false,
    onClick: () -> Unit = {},
    onSubmit: () -> Unit = {}
) {
    // Remembered state survives recomposition but starts again at false whenever the footer
    // re-enters composition.
    var showDialog by remember { mutableStateOf(false) }
    Column(
        modifier = modifier.wrapContentSize(),
        Arrangement.Top,
        Alignment.Start
    ) {
        // If showDisclaimer turns false while the dialog is open, the dialog leaves composition
        // but showDialog stays true, so it reappears once the disclaimer is shown again.
        if (showDisclaimer) {
            DisclaimerBox(text = stringResource(Labels.disclaimer),
                modifier = Modifier.padding(bottom = 8.dp),
                onClick = { showDialog = true }
            )
            // Confirming clears showDialog before running the caller's onClick.
            PermissionsAlertDialog(showDialog, onConfirm = {
                showDialog = false
                onClick()
            }, onDismiss = { showDialog = false })
        }

        // The button uses the surface colour as its background and the primary colour for its
        // label.
        Button(
            onClick = onSubmit,
            modifier = Modifier
                .fillMaxWidth(),
            colors = ButtonDefaults.buttonColors(backgroundColor = MaterialTheme.colors.surface)
        ) {
            Text(
                text = stringResource(Labels.submitButton),
                modifier = Modifier.padding(8.dp),
                color = MaterialTheme.colors.primary
            )
        }
    }
}
