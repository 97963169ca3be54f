/*
 * Supplies fixed pieces of the browse screen: a title, search, sort, back and clear icons, two
 * full-width progress bars and a "Recent Songs" header. Each one wraps a single Material 3 element
 * with fixed text or a drawable. The receivers restrict placement: the progress bars need an
 * AnimatedVisibilityScope and the header needs a LazyItemScope.
 */
package org.quadenor.stanza.presentation.browse

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import org.quadenor.stanza.R
import org.quadenor.stanza.presentation.ui.theme.RobotoSlab

@Composable
internal fun BrowseTitle() {
    Text(
        text = "Browse",
        fontSize = 22.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = RobotoSlab
    )
}

@Composable
internal fun BrowseSearchIcon() {
    // The second argument is the content description that screen readers announce.
    Icon(painterResource(R.drawable.baseline_search_24),"search")
}

@Composable
internal fun BrowseSortIcon() {
    Icon(painterResource(R.drawable.baseline_more_vert_24),"sort")
}

@Composable
internal fun BrowseBackIcon() {
    // This icon is tinted onSurfaceVariant, while the search and sort icons keep the default
    // content color.
    Icon(
        painter = painterResource(R.drawable.baseline_arrow_back_24),
        contentDescription = "Back",
        tint = MaterialTheme.colorScheme.onSurfaceVariant
    )
}

@Composable
internal fun BrowseClearIcon() {
    Icon(
        painter = painterResource(R.drawable.baseline_close_24),
        contentDescription = "Clear",
        tint = MaterialTheme.colorScheme.onSurfaceVariant
    )
}

@Composable
internal fun AnimatedVisibilityScope.BrowseLoadingIndicator() {
    // No progress value is passed, so the bar is indeterminate.
    LinearProgressIndicator(
        modifier = Modifier.fillMaxWidth()
    )
}

@Composable
internal fun AnimatedVisibilityScope.SearchLoadingIndicator() {
    // As a traversal group, the bar is visited by accessibility services as one unit, and
    // BrowseSearchLambda.LOADING_SEMANTICS adds further semantics to the same receiver.
    LinearProgressIndicator(
        modifier = Modifier.semantics { isTraversalGroup = true; BrowseSearchLambda.LOADING_SEMANTICS(this) }.fillMaxWidth()
    )
}

@Composable
internal fun LazyItemScope.RecentSongsHeader() {
    // The background comes before the padding, so its fill also covers the 12 dp inset.
    Text(
        text = "Recent Songs",
        modifier = Modifier
            .fillMaxWidth()
            .background(MaterialTheme.colorScheme.background, RectangleShape)
            .padding(12.dp),
        color = MaterialTheme.colorScheme.outline
    )
}
