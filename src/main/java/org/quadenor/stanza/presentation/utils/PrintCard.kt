/*
 * Shows one purchasable print package as a clickable card: a page-shaped preview with a PDF icon,
 * above the package's product title. A click anywhere on the card calls onClick. The card holds no
 * state and reads the Package only for its title.
 */
package org.quadenor.stanza.presentation.utils

import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import org.quadenor.stanza.R
import com.revenuecat.purchases.Package

@Composable
fun PrintCard(
    modifier: Modifier,
    onClick: () -> Unit,
    print: Package
) {
    // The caller's modifier comes first, then 16dp of padding outside the card. The card's colour
    // is surfaceContainer, which is separate from the preview colour chosen below.
    Card(
        onClick = onClick,
        modifier = modifier
            .padding(16.dp),
        shape = CardDefaults.shape,
        colors = CardDefaults.cardColors(
            containerColor = MaterialTheme.colorScheme.surfaceContainer
        )
    ) {
        // In the dark theme this is a fixed near-white at alpha 0xCC, about 80% opacity. In the
        // light theme it follows onSecondaryContainer.
        val backgroundColor = if (isSystemInDarkTheme()) {
            Color(0xCCFBFBFF)
        } else {
            MaterialTheme.colorScheme.onSecondaryContainer
        }

        // The preview inside is as wide as this column and 1/0.7 times as tall, a portrait page
        // shape. At 200dp wide it is about 286dp tall.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // shadow comes before clip, so the shadow is drawn outside the rounded shape. Clipping
            // first would cut it off.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(0.7f)
                    .shadow(
                        elevation = 32.dp,
                        shape = RoundedCornerShape(10.dp)
                    )
                    .clip(shape = RoundedCornerShape(10.dp))
                    .background(
                        backgroundColor
                    ),
                verticalArrangement = Arrangement.spacedBy(10.dp)
            ) {
                // The icon sits 16dp in from the preview's top-left corner and is tinted onPrimary
                // against the preview background.
                Icon(
                    modifier = Modifier
                        .padding(16.dp),
                    painter = painterResource(id = R.drawable.gal_pdf),
                    contentDescription = "Example pdf icon",
                    tint = MaterialTheme.colorScheme.onPrimary
                )
            }

            // The card shows the product title from the store package, capped at two lines.
            Text(
                text = print.product.title,
                modifier = Modifier
                    .fillMaxWidth(),
                textAlign = TextAlign.Center,
                maxLines = 2
            )
        }
    }
}
