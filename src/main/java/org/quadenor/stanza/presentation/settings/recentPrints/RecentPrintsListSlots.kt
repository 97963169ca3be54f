/*
 * Prebuilt composable slot lambdas for the recent-prints screen, kept as top-level fields so a
 * caller can pass the same instance instead of writing a new inline lambda. The lambdas typed on
 * LazyItemScope are lazy-list item bodies, and the one on RowScope is a row label.
 */
package org.quadenor.stanza.presentation.settings.recentPrints

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import org.quadenor.stanza.presentation.ui.theme.RobotoSlab
import org.quadenor.stanza.presentation.publicComposables.LoadingBox

/**
 * The LazyItemScope receiver means this lambda can only be invoked inside a lazy list item; the
 * text fills the row width within 16dp padding.
 */
@JvmField
val recentPrintsIntro: @Composable LazyItemScope.() -> Unit = {
    Text(
        "The songs and collections you have printed with in the last 3 days will show up here.  If you were unable to print the amount you requested, you can print again from here.  If you are still unable to print from your device, you can request a download link.  This does not give you permission to print any more copies than you originally requested.",
        modifier = Modifier.padding(16.dp).fillMaxWidth(),
        fontFamily = RobotoSlab
    )
}

/**
 * The 24dp spacer puts a gap between the loading indicator and the item above it in the list.
 */
@JvmField
val recentPrintsLoading: @Composable LazyItemScope.() -> Unit = {
    Spacer(Modifier.height(24.dp))
    LoadingBox()
}

/**
 * Empty-state message, centered across the full width at 20sp.
 */
@JvmField
val noRecentPrints: @Composable LazyItemScope.() -> Unit = {
    Text(
        "No recent prints",
        modifier = Modifier.padding(16.dp).fillMaxWidth(),
        fontSize = 20.sp,
        textAlign = TextAlign.Center
    )
}

// Confirm button label
@JvmField
val yesLabel: @Composable RowScope.() -> Unit = {
    Text("Yes")
}
