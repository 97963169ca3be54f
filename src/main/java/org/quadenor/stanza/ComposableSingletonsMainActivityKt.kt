package org.quadenor.stanza

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * Each button content lambda is held as one shared instance instead of being recreated per
 * composition.
 */
object ComposableSingletonsMainActivityKt {

    /** Content of the text button that enables the feature directly. */
    @JvmField
    val lambda_1: @Composable RowScope.() -> Unit = {
        Text("Enable")
    }

    /** Content of the text button that leads to the system settings. */
    @JvmField
    val lambda_2: @Composable RowScope.() -> Unit = {
        Text("Enable in settings")
    }
}
