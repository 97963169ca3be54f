/*
 * Supplies three shared two-argument function objects, one per id, held in the companion. Ids 0
 * and 2 cast the first argument to a Composer, build a WindowInsets of all zeros inside a
 * replaceable group, and return it. Id 1 returns Unit.
 */
package org.quadenor.stanza.presentation.signIn

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.runtime.Composer

class SignInUiLambda16(private val classId: Int) : (Any?, Any?) -> Any? {
    override fun invoke(first: Any?, second: Any?): Any? {
        when (classId) {
            0 -> {
                // Composable insets provider: no window insets
                val composer = first as Composer
                // Each branch uses its own fixed group key, so the two insets call sites are
                // tracked as separate groups in composition.
                composer.startReplaceableGroup(-2053924467)
                val insets = WindowInsets(0, 0, 0, 0)
                composer.endReplaceableGroup()
                return insets
            }

            1 -> {
                // Customer info callback that ignores its result
                return Unit
            }

            else -> {
                val composer = first as Composer
                composer.startReplaceableGroup(647894262)
                val insets = WindowInsets(0, 0, 0, 0)
                composer.endReplaceableGroup()
                return insets
            }
        }
    }

    companion object {
        val instance = SignInUiLambda16(0)
        val instance1 = SignInUiLambda16(1)
        val instance2 = SignInUiLambda16(2)
    }
}
