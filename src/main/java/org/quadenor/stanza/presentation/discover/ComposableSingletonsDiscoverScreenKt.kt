/*
 * Keeps composable lambdas as single stored values, so the same instance is reused on each use
 * rather than built again. One comes from DiscoverScreenKtDiscoverScreen2112.instance1, and the
 * other two each draw a 2 dp wide gap inside a lazy list item.
 */
package org.quadenor.stanza.presentation.discover

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Suppress("ktlint:standard:property-naming", "ktlint:standard:function-naming")
object ComposableSingletonsDiscoverScreenKt {
    val `lambda-1`: @Composable SharedTransitionScope.(AnimatedContentScope) -> Unit =
        DiscoverScreenKtDiscoverScreen2112.instance1

    val `lambda-2`: @Composable LazyItemScope.() -> Unit =
        { Spacer(modifier = Modifier.width(2.dp)) }

    val `lambda-3`: @Composable LazyItemScope.() -> Unit =
        { Spacer(modifier = Modifier.width(2.dp)) }
}
