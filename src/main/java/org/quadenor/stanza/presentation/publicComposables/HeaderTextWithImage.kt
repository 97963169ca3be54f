/*
 * Two small text layouts shared by screens, both set in RobotoSlab: a headline block beside a
 * logo, and a dialog card's title.
 */
package org.quadenor.stanza.presentation.publicComposables

import androidx.compose.foundation.Image
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import org.quadenor.stanza.R
import org.quadenor.stanza.presentation.ui.theme.RobotoSlab

/** A screen's headline and the line under it, beside the app's logo. */
@Composable
fun HeaderTextWithImage(headline: String, text: String) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        // weight(1f) gives the text column all the width the fixed 72 dp logo leaves, so a long
        // headline wraps instead of pushing the logo off.
        Column(Modifier.weight(1f)) {
            Text(text = headline, fontSize = 28.sp, fontWeight = FontWeight.Bold, fontFamily = RobotoSlab,
                color = MaterialTheme.colorScheme.onBackground)
            Text(text = text, modifier = Modifier.padding(top = 8.dp), fontSize = 16.sp, color = MaterialTheme.colorScheme.outline)
        }
        // The logo follows the system dark setting, not the app's theme, so it can disagree with a
        // theme forced light or dark inside the app.
        Image(
            painter = painterResource(if (isSystemInDarkTheme()) R.drawable.stanza_cloud_dark else R.drawable.stanza_cloud_light),
            contentDescription = "Stanza Cloud Logo",
            modifier = Modifier.size(72.dp)
        )
    }
}

/** The bold title of a dialog card. */
@Composable
fun CardTitle(text: String) {
    // Coloured onSurface, to match a card's surface, where the headline above uses onBackground.
    Text(text = text, fontSize = 20.sp, fontWeight = FontWeight.Bold, fontFamily = RobotoSlab,
        color = MaterialTheme.colorScheme.onSurface)
}
