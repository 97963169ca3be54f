/*
 * Draws one search-type filter chip whose fill, border, text and icon colours follow the type's
 * selected flag. Tapping it hands that same SearchType back through onChipClick. The chip never
 * changes its own selection, so the caller must supply an updated SearchType for the look to
 * change.
 */
package org.quadenor.stanza.presentation.utils

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.AssistChip
import androidx.compose.material3.AssistChipDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.size
import org.quadenor.stanza.presentation.discover.SearchType

@Composable
fun SearchBarChip(
    onChipClick: (SearchType) -> Unit,
    searchType: SearchType
) {
    val isDarkTheme = isSystemInDarkTheme()

    // Selected chips use the primary fill in either theme; unselected chips use the screen
    // background.
    val containerColor = if (searchType.selected) {
        if (isDarkTheme) {
            MaterialTheme.colorScheme.primary
        } else {
            MaterialTheme.colorScheme.primary
        }
    } else {
        MaterialTheme.colorScheme.background
    }

    // The onBackground border keeps an unselected chip visible against a fill that matches the
    // screen, while a selected chip's border matches its fill.
    val borderColor = if (searchType.selected) {
        MaterialTheme.colorScheme.primary
    } else {
        MaterialTheme.colorScheme.onBackground
    }

    // The label and icon switch to onPrimary when selected and to onBackground otherwise, so they
    // stay readable on this fill.
    AssistChip(
        onClick = {
            onChipClick(searchType)
        },
        label = {
            SearchBarChipLabel(searchType)
        },
        leadingIcon = {
            SearchBarChipIcon(searchType)
        },
        colors = AssistChipDefaults.assistChipColors(
            containerColor = containerColor
        ),
        border = BorderStroke(1.dp, borderColor)
    )
}

/** The chip's text: the search type's title, readable on the chip's fill. */
@Composable
fun SearchBarChipLabel(searchType: SearchType) {
    Text(
        text = searchType.title,
        color = if (searchType.selected) MaterialTheme.colorScheme.onPrimary else MaterialTheme.colorScheme.onBackground
    )
}

/** The chip's icon; a search type without one ("All") shows none. */
@Composable
fun SearchBarChipIcon(searchType: SearchType) {
    searchType.icon?.let {
        Icon(
            painter = painterResource(it),
            contentDescription = null,
            modifier = Modifier.size(18.dp),
            tint = if (searchType.selected) MaterialTheme.colorScheme.onPrimary else MaterialTheme.colorScheme.onBackground
        )
    }
}
