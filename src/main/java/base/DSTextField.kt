/*
 * Wraps the Material TextField in a single-line input styled from the theme. The caller's modifier
 * gets a background fill shaped by the given shape: surface color when enabled, background color
 * when disabled. The indicator line is hidden when the field is unfocused or disabled. If the
 * caller passes no keyboard actions, any IME action simply clears focus.
 */
package base

import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.input.VisualTransformation

import theme.ColorPalette

// ********* Text Fields **********

@Composable
fun DSTextField(
    value: String = "",
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    readOnly: Boolean = false,
    label: (@Composable () -> Unit)? = null,
    placeholder: String? = null,
    leadingIcon: (@Composable () -> Unit)? = null,
    trailingIcon: (@Composable () -> Unit)? = null,
    isError: Boolean = false,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions? = null,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    shape: Shape = MaterialTheme.shapes.small
) {
    val focusManager = LocalFocusManager.current
    // The fill is drawn by the modifier rather than by the text field colors, so a disabled field
    // shows the theme background color behind its content.
    val color = if (enabled) MaterialTheme.colors.surface else MaterialTheme.colors.background
    // The background is appended after the caller's modifier, so any size or padding the caller
    // set comes earlier in the chain than the shaped fill.
    val modifierApplied = modifier.background(color, shape)
    // Both the typed text and the placeholder use body1, so the hint and the input match in size.
    val textStyle = MaterialTheme.typography.body1

    // Without custom actions, any IME action just clears the focus
    val action = keyboardActions ?: KeyboardActions {
        focusManager.clearFocus()
    }

    // Only these five colors are overridden and the rest keep TextFieldDefaults values, so focused
    // and error indicators still follow the theme. Disabled text stays at full onSurface instead
    // of a faded tone.
    val colors = TextFieldDefaults.textFieldColors(
        disabledTextColor = MaterialTheme.colors.onSurface,
        unfocusedIndicatorColor = Color.Transparent,
        disabledIndicatorColor = Color.Transparent,
        placeholderColor = ColorPalette.placeholderColor(),
        disabledPlaceholderColor = MaterialTheme.colors.onBackground
    )

    // singleLine plus maxLines of 1 keep the field to one line whatever keyboardOptions says. The
    // placeholder slot is always passed, but it draws nothing when placeholder is null.
    TextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifierApplied,
        enabled = enabled,
        readOnly = readOnly,
        textStyle,
        label = label,
        placeholder = {
            if (placeholder != null) {
                Text(
                    text = placeholder,
                    style = MaterialTheme.typography.body1
                )
            }
        },
        leadingIcon = leadingIcon,
        trailingIcon = trailingIcon,
        isError = isError,
        visualTransformation = visualTransformation,
        keyboardOptions = keyboardOptions,
        keyboardActions = action,
        singleLine = true,
        maxLines = 1,
        interactionSource = interactionSource,
        shape = shape,
        colors = colors
    )
}
