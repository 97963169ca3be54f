/*
 * Wraps a StanzaTextField call in a function object of composable lambda type. It captures every
 * argument at construction and forwards them unchanged each time invoke runs. Because the value,
 * error and password flags are fixed fields, showing new ones needs a new instance. Typed text
 * reaches the owner only through onTextChange, and the password toggle only through
 * onTogglePasswordVisibility.
 */
package org.quadenor.stanza.presentation.publicComposables

import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

// Composes StanzaTextField with the captured arguments.
class StanzaTextFieldContent(
    private val modifier: Modifier,
    private val placeHolder: String,
    private val value: String,
    private val onTextChange: (String) -> Unit,
    private val isTextVisible: Boolean,
    private val errorString: String,
    private val contentDescription: String,
    private val keyboardOptions: KeyboardOptions,
    private val keyboardActions: KeyboardActions,
    private val showPassword: Boolean,
    private val onTogglePasswordVisibility: () -> Unit
): @Composable () -> Unit {

    @Composable
    override fun invoke() {
        StanzaTextField(modifier = modifier, placeHolder = placeHolder, value = value, onTextChange = onTextChange, isTextVisible = isTextVisible, errorString = errorString, contentDescription = contentDescription, keyboardOptions = keyboardOptions, keyboardActions = keyboardActions, showPassword = showPassword, onTogglePasswordVisibility = onTogglePasswordVisibility)
    }
}
