/*
 * Puts every text input of the app on one OutlinedTextField, with two thin wrappers that map other
 * call shapes onto the main function. The overload taking isError as a String passes it on as
 * errorString, and it makes the field a password field when the keyboard type is Password.
 * SecureTextField always makes a password field and wires the Done key to onDone. It sets isError
 * when errorText is non-empty and passes an empty errorText as null, so its isError flag alone can
 * still mark the field.
 */
package org.quadenor.stanza.presentation.publicComposables

import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import org.quadenor.stanza.R

/**
 * The app's outlined text field. Callers name the same things in several ways (value/textFieldValue,
 * onValueChange/onTextFieldChanged/onTextChange, placeholder/placeHolder/hint, errorText/errorMessage/
 * errorString, fieldType/testTag/contentDescription, passwordVisibility/showPassword); each later name
 * defaults to the earlier one, so whichever a caller passes is the one used. A given error text shows
 * the error when it is not empty; without one, isError does. A password field (isPassword, a toggle
 * callback, or isTextVisible = false) hides its text and shows an eye button; without a toggle callback
 * the field keeps the visibility itself.
 */
@Composable
fun StanzaTextField(
    modifier: Modifier = Modifier,
    label: String = "",
    value: String = "",
    textFieldValue: String = value,
    onValueChange: (String) -> Unit = {},
    onTextFieldChanged: (String) -> Unit = onValueChange,
    onTextChange: (String) -> Unit = onTextFieldChanged,
    placeholder: String = "",
    placeHolder: String = placeholder,
    hint: String? = placeHolder,
    singleLine: Boolean = true,
    isError: Boolean = false,
    errorText: String? = null,
    errorMessage: String? = errorText,
    errorString: String? = errorMessage,
    fieldType: String = label,
    testTag: String = fieldType,
    contentDescription: String = testTag,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    isPassword: Boolean = false,
    onChangePasswordVisibility: (() -> Unit)? = null,
    onTogglePasswordVisibility: (() -> Unit)? = onChangePasswordVisibility,
    isTextVisible: Boolean = !isPassword && onTogglePasswordVisibility == null,
    passwordVisibility: Boolean = false,
    showPassword: Boolean = passwordVisibility,
) {
    // For example, errorString "" with isError true shows no error, because a non-null errorString
    // decides on its own. errorString null with isError true shows the error outline without any
    // supporting text.
    val showError = if (errorString != null) errorString.isNotEmpty() else isError
    // rememberSaveable keeps the field's own show/hide choice across recreation such as rotation;
    // it is read only when no toggle callback is given.
    var localShow by rememberSaveable { mutableStateOf(false) }
    // Worked cases: a plain field is always shown; a password field with a toggle callback follows
    // showPassword; a password field without one follows localShow, which starts hidden.
    val shown = isTextVisible || (if (onTogglePasswordVisibility != null) showPassword else localShow)
    // testTag and contentDescription default down from fieldType and then label, so a field given
    // only a label is tagged and described by that label.
    OutlinedTextField(
        value = textFieldValue,
        onValueChange = onTextChange,
        modifier = modifier.testTag(testTag).semantics { this.contentDescription = contentDescription },
        label = if (label.isNotEmpty()) { { Text(label) } } else null,
        placeholder = if (!hint.isNullOrEmpty()) { { Text(hint) } } else null,
        supportingText = if (showError && !errorString.isNullOrEmpty()) { { Text(errorString, color = MaterialTheme.colorScheme.error) } } else null,
        isError = showError,
        singleLine = singleLine,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        visualTransformation = if (shown) VisualTransformation.None else PasswordVisualTransformation(),
        trailingIcon = if (isTextVisible) {
            // A plain field shows the error icon in the trailing slot only while an error is
            // shown. StanzaTextFieldErrorIcon(true) is called here and the composable it returns
            // is invoked. A password field always gives this slot to the eye button instead.
            if (showError) { { StanzaTextFieldErrorIcon(true)() } } else null
        } else {
            {
                // invoke() returns Unit when the callback exists, so run flips localShow only when
                // the callback is null.
                IconButton(onClick = { onTogglePasswordVisibility?.invoke() ?: run { localShow = !localShow } }) {
                    // The icon shows the action a tap will take: while the text is visible it
                    // shows the crossed-out eye.
                    Icon(
                        painter = painterResource(if (shown) R.drawable.baseline_visibility_off_24 else R.drawable.baseline_visibility_24),
                        contentDescription = if (shown) "hide password" else "show password"
                    )
                }
            }
        }
    )
}

/** The form SignUpForm calls, where the error is given as its text. */
@Composable
fun StanzaTextField(
    modifier: Modifier = Modifier,
    label: String,
    value: String,
    onValueChange: (String) -> Unit,
    isError: String,
    fieldType: String,
    singleLine: Boolean = true,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    passwordVisibility: Boolean = false,
    onChangePasswordVisibility: (() -> Unit)? = null,
) = StanzaTextField(
    modifier = modifier, label = label, value = value, onValueChange = onValueChange, singleLine = singleLine,
    errorString = isError, fieldType = fieldType, keyboardOptions = keyboardOptions, keyboardActions = keyboardActions,
    isPassword = keyboardOptions.keyboardType == KeyboardType.Password,
    passwordVisibility = passwordVisibility, onChangePasswordVisibility = onChangePasswordVisibility
)

/** A password field with its own show/hide button; onDone runs on the keyboard's Done action. */
@Composable
fun SecureTextField(
    modifier: Modifier = Modifier,
    text: String,
    labelText: String,
    placeholderText: String = "",
    isError: Boolean = false,
    errorText: String = "",
    onDone: () -> Unit = StanzaTextFieldNoOp,
    onValueChange: (String) -> Unit,
) = StanzaTextField(
    modifier = modifier, label = labelText, value = text, onValueChange = onValueChange, placeholder = placeholderText,
    isError = isError || errorText.isNotEmpty(), errorString = errorText.takeIf { it.isNotEmpty() },
    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password, imeAction = ImeAction.Done),
    keyboardActions = KeyboardActions(onDone = { onDone() }), isPassword = true
)
