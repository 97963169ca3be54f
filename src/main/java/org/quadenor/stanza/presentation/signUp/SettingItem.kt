/*
 * Draws one settings row with an optional leading icon, a title line and an optional smaller
 * subtitle, and makes the whole row clickable when allowed.
 */
package org.quadenor.stanza.presentation.signUp

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import org.quadenor.stanza.presentation.settings.SettingItemNoOp

/**
 * Each of the last four parameters defaults to an earlier one (text to title, imageIcon to icon,
 * textColor to color, clickable to enabled), so callers may pass either name. When both are
 * passed, the row uses the later one.
 */
@Composable
fun SettingItem(
    title: String? = null,
    subtitle: String? = null,
    icon: Painter? = null,
    color: Color = MaterialTheme.colorScheme.onSurface,
    onClick: () -> Unit = SettingItemNoOp,
    enabled: Boolean = true,
    text: String? = title,
    imageIcon: Painter? = icon,
    textColor: Color = color,
    clickable: Boolean = enabled,
) {
    // When clickable is false, no click modifier is added at all, so the row neither reacts to
    // taps nor shows a ripple.
    Row(
        modifier = Modifier
            .then(
                if (clickable) Modifier.clickable { onClick() } else Modifier
            )
            .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Icon
        imageIcon?.let {
            Icon(
                painter = it,
                contentDescription = text,
                tint = MaterialTheme.colorScheme.primary
            )
            Spacer(modifier = Modifier.width(16.dp))
        }

        // Title and Subtitle
        Column(modifier = Modifier.fillMaxWidth()) {
            // A null text still draws an empty Text, so the row keeps its layout.
            Text(text = text ?: "", color = textColor, modifier = Modifier.padding(0.dp))
            // A null or empty subtitle leaves only the title line.
            if (!subtitle.isNullOrEmpty()) {
                Text(
                    text = subtitle,
                    fontSize = 14.sp,
                    color = MaterialTheme.colorScheme.outline
                    , modifier = Modifier.padding(0.dp)
                )
            }
        }
    }
}
