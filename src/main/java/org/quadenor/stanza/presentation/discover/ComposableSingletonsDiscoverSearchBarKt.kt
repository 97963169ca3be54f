/*
 * Keeps composable lambdas as single stored values for reuse across compositions. The two with an
 * AnimatedVisibilityScope receiver render content that can animate in and out: a spacer sized to
 * the status bar and a full-width indeterminate progress bar. The LazyItemScope ones fill list
 * item slots. Two of them come from DiscoverScreenKtDiscoverScreen2112, and one draws a "Recent
 * Songs" header.
 */
package org.quadenor.stanza.presentation.discover

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Suppress("ktlint:standard:property-naming", "ktlint:standard:function-naming")
object ComposableSingletonsDiscoverSearchBarKt {
    /**
     * The height is read from the status bar insets each time this composes, so content placed
     * below it starts under the status bar. Where no status bar inset is reported, the spacer is 0
     * dp tall.
     */
    val `lambda-1`: @Composable (AnimatedVisibilityScope.() -> Unit) =
        { Spacer(modifier = Modifier.height(WindowInsets.statusBars.asPaddingValues().calculateTopPadding()))
        }

    val `lambda-2`: @Composable (LazyItemScope.() -> Unit) =
        DiscoverScreenKtDiscoverScreen2112.instance2

    val `lambda-3`: @Composable (LazyItemScope.() -> Unit) =
        DiscoverScreenKtDiscoverScreen2112.instance3

    val `lambda-4`: @Composable (AnimatedVisibilityScope.() -> Unit) =
        { LinearProgressIndicator(modifier = Modifier.fillMaxWidth()) }

    /**
     * fillMaxWidth comes before background, so the theme background colour spans the whole row
     * behind the outline-coloured text, with 12 dp of padding on every side.
     */
    val `lambda-5`: @Composable (LazyItemScope.() -> Unit) =
        { Text(
            text = "Recent Songs",
            modifier = Modifier
                .fillMaxWidth()
                .background(MaterialTheme.colorScheme.background)
                .padding(12.dp),
            color = MaterialTheme.colorScheme.outline,
        ) }
}
