/*
 * Slot values for a sign-out sheet.
 */
package org.quadenor.stanza.presentation.publicComposables

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * All four sides are zero, so the sheet adds no system-bar padding.
 */
val SignOutSheetInsets: @Composable () -> WindowInsets = {
    WindowInsets(0, 0, 0, 0)
}

val SignOutSheetNameLabel: @Composable () -> Unit = {
    Text("First and Last Name")
}
