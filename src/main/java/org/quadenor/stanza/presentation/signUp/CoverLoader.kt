package org.quadenor.stanza.presentation.signUp

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import coil.Coil
import org.quadenor.stanza.presentation.publicComposables.CoverLoaderContent
import org.quadenor.stanza.presentation.utils.encodeUrl

/**
 * Loads a cover from the staging or production host by key inside a rounded, elevated surface. A
 * tap reports the cover id.
 */
@Composable
fun CoverLoader(
    modifier: Modifier,
    id: Int,
    cover: String,
    title: String,
    cornerRadius: Dp = 4.dp,
    stagingServer: Boolean,
    onClick: (Int) -> Unit
) {
    val localContext = LocalContext.current
    // stagingServer picks only the host; the path is the same on both.
    val baseUrl = if (stagingServer) {
        "https://staging-api.scoreshop.example"
    } else {
        "https://api.scoreshop.example"
    }
    val fullUrl = "$baseUrl/bucket/covers/${encodeUrl(cover)}"
    // Coil's app-wide loader is reused, so covers share its memory and disk caches.
    val imageLoader = Coil.imageLoader(localContext)
    Surface(
        modifier = modifier.padding(8.dp),
        shape = RoundedCornerShape(cornerRadius),
        color = MaterialTheme.colorScheme.surfaceContainer,
        shadowElevation = 2.dp
    ) {
        CoverLoaderContent(modifier, cornerRadius, onClick, id, fullUrl, title, imageLoader)
    }
}
