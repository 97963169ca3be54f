package org.quadenor.stanza.presentation.publicComposables

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics

/**
 * The app's filled primary button, full width, with a spinner over the label while loading. Callers
 * name the same things in several ways (text/label, onClick/onButtonClick/onTextButtonClicked,
 * enabled/buttonActive/isEnabled, isLoading/loading/isLoadingText, contentDescription/fieldType/testTag);
 * each later name defaults to the earlier one, so whichever a caller passes is the one used.
 */
@Composable
fun PrimaryFilledButton(
    modifier: Modifier = Modifier,
    text: String = "",
    label: String = text,
    onClick: () -> Unit = {},
    onButtonClick: () -> Unit = onClick,
    onTextButtonClicked: () -> Unit = onButtonClick,
    contentDescription: String = label,
    fieldType: String = contentDescription,
    testTag: String = fieldType,
    isLoading: Boolean = false,
    loading: Boolean = isLoading,
    isLoadingText: Boolean = loading,
    enabled: Boolean = true,
    buttonActive: Boolean = enabled,
    isEnabled: Boolean = buttonActive,
) {
    Button(
        onClick = onTextButtonClicked,
        modifier = modifier.fillMaxWidth().testTag(testTag).semantics { this.contentDescription = fieldType },
        enabled = isEnabled,
        colors = ButtonDefaults.buttonColors(
            containerColor = MaterialTheme.colorScheme.primary,
            disabledContainerColor = MaterialTheme.colorScheme.surfaceContainerLowest
        ),
        content = primaryFilledButtonContent(label, isEnabled, isLoadingText)
    )
}
