/*
 * Holds one composable lambda that draws the baseline_favorite_border_24 drawable as an Icon.
 */
package org.quadenor.stanza.presentation.myLibrary.pagerScreens

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import org.quadenor.stanza.R

/**
 * A null contentDescription marks the icon as decorative for accessibility.
 */
val bookIconContent: @Composable (String) -> Unit = { bookId ->
    Icon(painter = painterResource(R.drawable.baseline_favorite_border_24),
        contentDescription = null)
}
