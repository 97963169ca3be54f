/*
 * Each call returns a new mutable int state holding 1 for code 0, and otherwise the boxed Int 5;
 * the companion keeps one shared instance per case.
 */
package org.quadenor.stanza.presentation.browse

import androidx.compose.runtime.mutableIntStateOf

class SelectedTabInit(
    private val type: Int,
) : () -> Any {
    override fun invoke(): Any {
        return if (type == 0) mutableIntStateOf(1) else 5
    }

    companion object {
        @JvmField
        val stateInit = SelectedTabInit(0)

        @JvmField
        val defaultInit = SelectedTabInit(1)
    }
}
