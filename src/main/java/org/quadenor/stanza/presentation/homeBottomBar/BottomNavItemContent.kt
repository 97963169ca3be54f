/*
 * Draws the icon and the label of one bottom bar item. Each reads the shared selectedRoute state
 * and highlights itself when that route equals the item's route; otherwise both fall back to the
 * same fixed grey.
 */
package org.quadenor.stanza.presentation.homeBottomBar

import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow

@Composable
fun BottomNavIcon(
    item: BottomNavItem,
    selectedRoute: MutableState<String>
) {
    // Reading selectedRoute.value here makes this icon recompose whenever the selected route
    // changes.
    val isSelected = (item.route == selectedRoute.value)
    Icon(
        painter = painterResource(if (isSelected) item.selectedIcon else item.unselectedIcon),
        contentDescription = null,
        tint = if (isSelected)
            MaterialTheme.colorScheme.onPrimary else Color(0xFF818186)
    )
}

@Composable
fun BottomNavLabel(
    item: BottomNavItem,
    selectedRoute: MutableState<String>
) {
    val isSelected = (item.route == selectedRoute.value)
    // When selected, the label is bold in primary while the icon uses onPrimary; one line with an
    // ellipsis keeps long labels from wrapping.
    Text(
        text = item.label,
        color = if (isSelected)
            MaterialTheme.colorScheme.primary else Color(0xFF818186),
        fontWeight = if (isSelected)
            FontWeight.Bold else FontWeight.Medium,
        textAlign = TextAlign.Center,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1
    )
}
