/*
 * Holds fixed pieces of the My Library screen's UI as top-level composable lambdas, so screens can
 * pass them straight into slot parameters such as title, icon or text content.
 */
package org.quadenor.stanza.presentation.myLibrary

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign

import org.quadenor.stanza.R
import org.quadenor.stanza.presentation.ui.theme.RobotoSlab

/**
 * Filling the width and centring the text keeps the title in the middle of the space it is given.
 */
val myLibraryTitle: @Composable () -> Unit = {
    Text(
        text = "My Library",
        modifier = Modifier.fillMaxWidth(),
        fontWeight = FontWeight.Bold,
        fontFamily = RobotoSlab,
        textAlign = TextAlign.Center
    )
}

/**
 * The description "sort" is what accessibility services announce for this menu icon.
 */
val moreVertIcon: @Composable () -> Unit = {
    Icon(
        painter = painterResource(R.drawable.baseline_more_vert_24),
        contentDescription = "sort"
    )
}

val createCollectionText: @Composable () -> Unit = { Text(text = "Create Collection") }

val collectionIcon: @Composable () -> Unit = {
    Icon(
        painter = painterResource(R.drawable.collection),
        contentDescription = ""
    )
}

val sortText: @Composable () -> Unit = { Text(text = "Sort") }

val sortIcon: @Composable () -> Unit = {
    Icon(
        painter = painterResource(R.drawable.baseline_sort_24),
        contentDescription = ""
    )
}

/**
 * The onSurfaceVariant tint comes from the current theme, so it follows the active color scheme.
 */
val backIcon: @Composable () -> Unit = {
    Icon(
        painter = painterResource(R.drawable.baseline_arrow_back_24),
        contentDescription = "Back",
        tint = MaterialTheme.colorScheme.onSurfaceVariant
    )
}

val clearIcon: @Composable () -> Unit = {
    Icon(
        painter = painterResource(R.drawable.baseline_close_24),
        contentDescription = "Clear",
        tint = MaterialTheme.colorScheme.onSurfaceVariant
    )
}

/**
 * The AnimatedVisibilityScope receiver lets this lambda be used directly as AnimatedVisibility
 * content, so the progress bar can be shown and hidden with animation.
 */
val linearProgress: @Composable AnimatedVisibilityScope.() -> Unit = {
    LinearProgressIndicator(modifier = Modifier.fillMaxWidth())
}
