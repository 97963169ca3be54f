/*
 * Draws a print-count stepper: a minus button, a numeric text field and a plus button, centered on
 * one row. It keeps no state of its own. The caller owns currentCount, and every change, typed or
 * stepped, goes out as a string through onCountChanged, so the shown number only moves once the
 * caller passes the new value back in. Both buttons work from intValue, the parsed form of
 * currentCount, while the field shows the raw text.
 */
package org.quadenor.stanza.presentation.publicComposables.sheetsAndDialogs

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import org.quadenor.stanza.R
import org.quadenor.stanza.presentation.signUp.PrimaryFilledIconButton

@Composable
fun EditPrintCount(
    modifier: Modifier,
    onCountChanged: (String) -> Unit,
    currentCount: String,
    id: Int?
) {
    // The filter below keeps only single digit characters, so typing "1a2" reports "12".
    val isIntArray = listOf<String>("", "0", "1", "2", "3", "4", "5", "6", "7", "8", "9")

    // Empty or non-numeric text counts as 0, and so does a number too large for Int, like
    // "99999999999".
    val intValue = currentCount.toIntOrNull() ?: 0

    // The outer row spans the full width only so it can center the inner row, which sizes itself
    // to its three children.
    Row(
        modifier = modifier
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top
    ) {
        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Minus is disabled at 1 or below, so the buttons never step the count under 1. Typing
            // can still leave it at 0 or empty.
            PrimaryFilledIconButton(
                icon = R.drawable.baseline_remove_24,
                contentDescription = "reduce print amount",
                enabled = intValue > 1,
                onClick = {
                    if (intValue > 1) {
                        // Example: currentCount "5" sends "4". The repeated check also blocks the
                        // click at 1, apart from the enabled flag.
                        onCountChanged((intValue - 1).toString())
                    }
                }
            )

            // The field's value is currentCount unchanged, not intValue, so an empty field stays
            // empty instead of showing 0.
            OutlinedTextField(
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .width(70.dp),
                value = currentCount,
                onValueChange = {
                    // Keep only digit characters.
                    onCountChanged(it.filter { char -> isIntArray.contains(char.toString()) })
                },
                textStyle = LocalTextStyle.current.copy(textAlign = TextAlign.Center),
                keyboardOptions = KeyboardOptions.Default.copy(keyboardType = KeyboardType.Number),
                singleLine = true,
                colors = TextFieldDefaults.colors(
                    errorTextColor = MaterialTheme.colorScheme.error,
                    focusedContainerColor = MaterialTheme.colorScheme.surface,
                    unfocusedContainerColor = MaterialTheme.colorScheme.surface,
                    errorContainerColor = MaterialTheme.colorScheme.surface,
                    cursorColor = MaterialTheme.colorScheme.tertiary,
                    errorCursorColor = MaterialTheme.colorScheme.error,
                    unfocusedIndicatorColor = MaterialTheme.colorScheme.outline,
                    errorIndicatorColor = MaterialTheme.colorScheme.error
                )
            )

            // Plus is always enabled and steps up from intValue, so an empty or unparsable count
            // such as "" yields "1", and "7" yields "8".
            PrimaryFilledIconButton(
                icon = R.drawable.baseline_add_24,
                contentDescription = "increase print amount",
                enabled = true,
                onClick = {
                    onCountChanged((intValue + 1).toString())
                }
            )
        }

    }
}
