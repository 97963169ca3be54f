/*
 * Reusable composable pieces for the settings screen: a centred top app bar with a bold,
 * full-width title, and two button labels typed as row-scoped content for button slots.
 */
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package org.quadenor.stanza.presentation.settings

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign

import org.quadenor.stanza.presentation.ui.theme.RobotoSlab

/**
 * Reads settingsTitle only when composed, after all top-level properties are initialised, so its
 * later declaration does not matter.
 */
val settingsTopBar = @Composable {
    CenterAlignedTopAppBar(
        title = settingsTitle
    )
}
val settingsTitle = @Composable {
    Text(text = "Settings", fontWeight = FontWeight.Bold, fontFamily = RobotoSlab, textAlign = TextAlign.Center, modifier = Modifier.fillMaxWidth())
}

val cancelText: @Composable RowScope.() -> Unit = {
    Text("Cancel")
}
val closeAppText: @Composable RowScope.() -> Unit = {
    Text("Close app")
}
