package org.quadenor.stanza.presentation.browse.pagerScreens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp

// Sticky header content showing the initial letter of a group of authors.
internal fun authorInitialHeader(
    initial: Char
): @Composable LazyItemScope.() -> Unit = {
    Text(
        text = initial.toString(),
        modifier = Modifier
            .fillMaxWidth()
            .background(MaterialTheme.colorScheme.background, shape = RectangleShape)
            .padding(12.dp),
        color = MaterialTheme.colorScheme.outline
    )
}
