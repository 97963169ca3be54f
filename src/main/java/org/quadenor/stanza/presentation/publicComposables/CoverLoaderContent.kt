/*
 * Renders one cover as a rounded, tappable box that loads its image asynchronously through the
 * supplied Coil ImageLoader. The Box handles clipping and clicks, and SubcomposeAsyncImage fills
 * it, showing a spinner while loading, then the image or a tinted error fill.
 */
package org.quadenor.stanza.presentation.publicComposables

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Dp
import coil.ImageLoader
import coil.compose.SubcomposeAsyncImage
import coil.request.ImageRequest
import coil.transition.Transition

/**
 * The shape parameter is a corner radius in Dp, not a Shape, and a tap reports coverId rather than
 * the url, so callers identify covers by id.
 */
@Composable
fun CoverLoaderContent(
    modifier: Modifier,
    shape: Dp,
    onCoverClicked: (Int) -> Unit,
    coverId: Int,
    url: String?,
    coverTitle: String,
    imageLoader: ImageLoader
) {
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(shape))
            .clickable(onClick = { onCoverClicked(coverId) }),
        contentAlignment = Alignment.TopStart
    ) {
        // Transition.Factory.NONE turns off Coil's crossfade, so the loaded image replaces the
        // spinner at once; the url, even when null, goes straight into the request.
        SubcomposeAsyncImage(
            modifier = Modifier.matchParentSize(),
            model = ImageRequest.Builder(LocalContext.current)
                .data(url)
                .transitionFactory(Transition.Factory.NONE)
                .build(),
            contentDescription = coverTitle,
            imageLoader = imageLoader,
            loading = {
                CircularProgressIndicator(
                    color = MaterialTheme.colorScheme.primary
                )
            },
            error = {
                Box(
                    modifier = Modifier
                        .matchParentSize()
                        .background(MaterialTheme.colorScheme.errorContainer)
                )
            },
        )
    }
}
