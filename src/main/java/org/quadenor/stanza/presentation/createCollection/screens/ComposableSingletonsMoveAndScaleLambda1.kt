/*
 * Draws the two fixed pieces of the Move and Scale top bar, a bold RobotoSlab title and a close
 * icon, as a composable taking a Composer and a changed flag. The two shared INSTANCE values
 * differ only in classId, and invoke branches on it. Both branches leave out their drawing and
 * call skipToGroupEnd when the composer can keep what it produced before.
 */
package org.quadenor.stanza.presentation.createCollection.screens

import androidx.compose.material3.IconKt
import androidx.compose.material3.TextKt
import androidx.compose.runtime.Composer
import androidx.compose.ui.text.font.FontWeight
import androidx.room.CoroutinesRoom
import kotlin.jvm.internal.Lambda
import org.quadenor.stanza.R
import org.quadenor.stanza.presentation.ui.theme.RobotoSlab

class `ComposableSingletons$MoveAndScaleKt$lambda_1$1`(
    i: Int,
    private val classId: Int
) : Lambda<Unit>(i), Function2<Composer, Int, Unit> {

    // classId 0 draws the top bar title, any other value the close icon
    override fun invoke(p1: Composer, p2: Int) {
        when(classId) {
            0 -> {
            val `$composer` = p1
            var `$changed` = p2
            // The body is skipped only when $changed masked with 0x0b equals 0x02 and the composer
            // reports skipping; in every other case the text is emitted.
            if ((`$changed` and 0x0b) != 0x02 || !`$composer`.skipping) {
                TextKt.Text__4IGK_g("Move and Scale", null, 0L, 0L, null, FontWeight.Bold, RobotoSlab, 0L, null,
                    null, 0L, 0, false, 0, 0, null, null, `$composer`, 1769478, 0, 130974)
            } else {
                `$composer`.skipToGroupEnd()
            }
        }
            else -> {
                val `$composer` = p1
                var `$changed` = p2
                // Same skip test as the title branch.
                if ((`$changed` and 0x0b) != 0x02 || !`$composer`.skipping) {
                    IconKt.Icon_ww6aTOc_2(CoroutinesRoom.painterResource(`$composer`, R.drawable.baseline_close_24),
                        "close", null, 0L, `$composer`, 56, 12)
                } else {
                    `$composer`.skipToGroupEnd()
                }
            }
        }
    }

    companion object {
        @JvmField
        val INSTANCE = `ComposableSingletons$MoveAndScaleKt$lambda_1$1`(2,0)
        @JvmField
        val INSTANCE1 = `ComposableSingletons$MoveAndScaleKt$lambda_1$1`(2,1)
    }
}
