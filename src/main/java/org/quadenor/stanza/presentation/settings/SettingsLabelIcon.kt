/*
 * Pairs a drawable resource id with a label; invoking it in composition draws the icon, with the
 * label as its content description.
 */
package org.quadenor.stanza.presentation.settings

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource

class SettingsLabelIcon (
    val iconId: Int,
    val text: String
) {
    @Composable
    operator fun invoke() {
        Icon(
            painter = painterResource(iconId),
            contentDescription = text,
        )
    }

}
