package org.quadenor.stanza.presentation.createCollection.composable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Composable content for the Visibility button.
 *
 * @param isSelected Boolean indicating whether this button is selected.
 * @param icon The resource ID of the icon.
 * @param unselectedIcon The resource ID of the icon shown when not selected.
 * @param title The title of the button.
 * @param text The description of the button.
 */
@Composable
fun RowScope.VisibilityButtonContent(
    isSelected: Boolean,
    icon: Int,
    unselectedIcon: Int,
    title: String,
    text: String,
) {
    // The icon swaps with selection, so both IDs must name drawable resources.
    val iconPainter = painterResource(id = if (isSelected) icon else unselectedIcon)

    // Selection drives the icon tint and the title color. The description always stays outline.
    val textColor = if (isSelected) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.outline
    // The title doubles as the icon's content description for accessibility.
    Icon(
        painter = iconPainter,
        contentDescription = title,
        tint = textColor,
    )
    // Together with the Column's 8dp padding on all sides, this leaves 16dp between the icon and
    // the text.
    Spacer(modifier = Modifier.width(8.dp))
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(8.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = title,
            color = textColor,
            modifier = Modifier.fillMaxWidth(),
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold,
        )
        Text(
            text = text,
            color = MaterialTheme.colorScheme.outline,
            modifier = Modifier.fillMaxWidth(),
            fontSize = 14.sp,
        )
    }
}
