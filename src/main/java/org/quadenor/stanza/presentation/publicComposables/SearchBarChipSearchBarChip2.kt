/*
 * Turns a SearchType into the label and icon slots of a filter chip, with colours and icon
 * switching on its selected flag.
 */
package org.quadenor.stanza.presentation.publicComposables

import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import org.quadenor.stanza.R
import org.quadenor.stanza.presentation.discover.SearchType

/**
 * When selected, the text uses onPrimary like the icon, so the label and the check mark share one
 * tint.
 */
fun SearchBarChipSearchBarChip2Label(searchType: SearchType): @Composable () -> Unit = {
    Text(
        text = searchType.title,
        color = if(searchType.selected) MaterialTheme.colorScheme.onPrimary else MaterialTheme.colorScheme.onSurface
    )
}

/**
 * Draws nothing when the chip is unselected and its icon is null, and searchType.variable serves
 * as the content description.
 */
fun SearchBarChipSearchBarChip2Icon(searchType: SearchType): @Composable () -> Unit = {
    // A selected chip always shows the check mark, otherwise its own icon if it has one.
    val icon = if(searchType.selected) R.drawable.baseline_check_24 else searchType.icon
    icon?.let {res ->
        Icon(
            painter = painterResource(res),
            tint = if(searchType.selected) MaterialTheme.colorScheme.onPrimary else MaterialTheme.colorScheme.onBackground,
            contentDescription = searchType.variable
        )
    }
}
