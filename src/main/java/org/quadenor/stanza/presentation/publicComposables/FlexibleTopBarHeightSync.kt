package org.quadenor.stanza.presentation.publicComposables

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.MutableFloatState

// Copies the locally tracked height offset limit into the scroll behaviour's state when they differ.
@OptIn(ExperimentalMaterial3Api::class)
fun syncTopBarHeightOffsetLimit(
    scrollBehavior: TopAppBarScrollBehavior?,
    heightOffsetLimit: MutableFloatState,
) {
    // With a null scroll behaviour both lines do nothing. Repeated calls with an unchanged limit
    // never write the state.
    if (scrollBehavior?.state?.heightOffsetLimit != heightOffsetLimit.floatValue)
        scrollBehavior?.state?.heightOffsetLimit = heightOffsetLimit.floatValue
}
