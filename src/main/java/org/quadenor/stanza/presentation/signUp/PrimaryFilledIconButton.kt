/*
 * Wraps the Material3 IconButton as a 52 dp primary-coloured square that draws a drawable resource
 * and forwards clicks. The enabled flag switches between the primary colours and the surface
 * colours.
 */
package org.quadenor.stanza.presentation.signUp

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

@Composable
fun PrimaryFilledIconButton(
    modifier: Modifier = Modifier,
    icon: Int,
    contentDescription: String?,
    enabled: Boolean,
    onClick: () -> Unit,
) {
    // A fixed 52 dp square. When disabled, it uses the lowest surface container with onSurface
    // content.
    IconButton(
        onClick = { onClick() },
        modifier = modifier.size(52.dp),
        enabled = enabled,
        colors = IconButtonDefaults.iconButtonColors(
            containerColor = MaterialTheme.colorScheme.primary,
            contentColor = MaterialTheme.colorScheme.onPrimary,
            disabledContainerColor = MaterialTheme.colorScheme.surfaceContainerLowest,
            disabledContentColor = MaterialTheme.colorScheme.onSurface
        )
    ) {
        // icon is passed straight to painterResource, so it must be the id of a drawable resource.
        // A null contentDescription leaves the button with no spoken label.
        Icon(
            painter = painterResource(icon),
            contentDescription = contentDescription,
        )
    }
}
