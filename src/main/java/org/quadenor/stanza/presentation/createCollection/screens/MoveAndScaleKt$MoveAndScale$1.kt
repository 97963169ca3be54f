/*
 * Builds the Move and Scale top app bar and its close button as composable content taking a
 * Composer and a changed flag. classId 0 places the shared title from
 * ComposableSingletons$MoveAndScaleKt and passes a nested instance of this class with classId 1
 * and the same onFinished. That nested instance renders an IconButton holding the shared close
 * icon. Both branches leave the body out and call skipToGroupEnd when the masked flag and the
 * composer's skipping state allow it.
 */
package org.quadenor.stanza.presentation.createCollection.screens

import androidx.compose.material3.CardKt
import androidx.compose.material3.AppBarKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ThreadMap_jvmKt
import org.quadenor.`StanzaApp$newImageLoader$1`
import org.quadenor.stanza.`MainActivity$onCreate$1$1$8$1$1$1$2`

class `MoveAndScaleKt$MoveAndScale$1` (
    private val onFinished: `MainActivity$onCreate$1$1$8$1$1$1$2`,
    private val classId: Int
        ): Function2<Composer, Int, Unit> {

    // classId 0 draws the top app bar, any other value its navigation icon button
    override fun invoke(p1: Composer, p2: Int) {
            when (classId) {
                0 -> {
                    val `$composer` = p1
                    var `$changed` = p2
                    if ((`$changed` and 0x0b) != 0x02 || !`$composer`.skipping) {
                        AppBarKt.CenterAlignedTopAppBar_GHTll3U(
                            `ComposableSingletons$MoveAndScaleKt`.lambda_1,
                            null,
                            ThreadMap_jvmKt.composableLambda(-1121707423, `$composer`,
                                `MoveAndScaleKt$MoveAndScale$1`(onFinished, 1)),
                            null, 0.0f, null, null, null,
                            `$composer`, 390, 250
                        )
                    } else {
                        `$composer`.skipToGroupEnd()
                    }
                }
                else -> {
                    val `$composer` = p1
                    var `$changed` = p2
                    // This test is the inverse of the one in branch 0, so both branches skip under
                    // the same condition.
                    if ((`$changed` and 0x0b) == 0x02 && `$composer`.skipping) {
                        `$composer`.skipToGroupEnd()
                    } else {
                        // The click handler is kept in the composer's remembered slot and rebuilt
                        // only when onFinished is a different instance or nothing is stored yet;
                        // in all other cases later recompositions reuse the same object.
                        `$composer`.startReplaceableGroup(-1153594924)
                        val changedInstance = `$composer`.changedInstance(onFinished)
                        var onClick = `$composer`.rememberedValue()
                        if (changedInstance || onClick == Composer.Empty) {
                            onClick = `StanzaApp$newImageLoader$1`(10, onFinished)
                            `$composer`.updateRememberedValue(onClick)
                        }
                        `$composer`.endReplaceableGroup()
                        CardKt.IconButton(onClick as () -> Unit, null, false, null, null,
                            `ComposableSingletons$MoveAndScaleKt`.lambda_2, `$composer`, 196608, 30)
                    }
                }
            }
        }

}
