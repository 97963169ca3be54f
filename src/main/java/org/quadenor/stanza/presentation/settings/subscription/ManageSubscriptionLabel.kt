/*
 * Supplies a single styled text label, using the theme's on-surface-variant color and RobotoSlab
 * font, as reusable row content.
 */
package org.quadenor.stanza.presentation.settings.subscription

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

import org.quadenor.stanza.presentation.ui.theme.RobotoSlab

/**
 * Because its receiver is RowScope, this lambda can only be invoked inside a Row-like scope, such
 * as a RowScope content slot.
 */
val manageSubscriptionLabel: @Composable RowScope.() -> Unit = {
    Text(
        text = "Manage Subscription",
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        fontFamily = RobotoSlab
    )
}
