/*
 * Implements three composable bodies in one three-argument function object, and three shared
 * instances in the companion cover all of them. Each branch casts its second argument to a
 * Composer and its third to the changed-flags integer. It skips its content when those flags match
 * and the composer allows skipping. The progress branch builds a layout node by hand: it starts a
 * reusable node, creates or reuses it, applies the measure policy, composition locals, key hash
 * and modifier, then emits the indicator as its child and closes the node.
 */
package org.quadenor.stanza.presentation.songList

import androidx.compose.animation.`Scale$$ExternalSyntheticOutline0`
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.SpacerKt
import androidx.compose.material3.ProgressIndicatorKt
import androidx.compose.material3.TextKt
import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.ui.Actual_jvmKt
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode
import kotlin.jvm.internal.Lambda

/**
 * Composable bodies for the song list screen; [classId] selects which one runs:
 * 0 = centered progress indicator, 1 = "OK" button label, otherwise the permission settings button label.
 */
class SongListLambda(arity: Int, val classId: Int) : Lambda<Unit>(arity), Function3<Any?, Any?, Any?, Unit> {
    /**
     * The first argument is never read. If p2 is not a Composer or p3 is not a Number, the casts
     * throw ClassCastException.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?) {
        when (classId) {
            0 -> {
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                // The body is skipped only when the masked flags equal 16 and the composer reports
                // skipping. For example, changed = 0x10 masks to 16, so a skipping composer jumps
                // to the group end; changed = 0 masks to 0 and always recomposes.
                if ((changed and 0x51) == 16 && (composer as ComposerImpl).skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val companion = Modifier.Companion
                    val element = SizeKt.FillWholeMaxWidth
                    // Children are centered horizontally and aligned to the top, and the trailing
                    // 6 is passed on as changed flags.
                    val policy = RowKt.rowMeasurePolicy(Arrangement.Center, Alignment.Companion.Top, composer, 6)
                    val composerImpl = composer as ComposerImpl
                    // The key hash, current locals and materialized modifier are read before the
                    // node starts so the setters below can apply them to it.
                    val compoundKeyHash = composerImpl.compoundKeyHash
                    val localMap = composerImpl.currentCompositionLocalScope()
                    val modifier = Actual_jvmKt.materializeModifier(composer, element)
                    val factory = ComposeUiNode.Constructor
                    composerImpl.startReusableNode()
                    // While inserting, a new node is made through ComposeUiNode.Constructor;
                    // otherwise the node already at this position is reused.
                    if (composerImpl.inserting) {
                        composerImpl.createNode(factory)
                    } else {
                        composerImpl.useNode()
                    }
                    // The setters run in this order: measure policy, composition locals, key hash,
                    // modifier.
                    AnchoredGroupPath.set_impl(composer, policy, ComposeUiNode.SetMeasurePolicy)
                    AnchoredGroupPath.set_impl(composer, localMap, ComposeUiNode.SetResolvedCompositionLocals)
                    val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
                    // Only update the node's key hash when it is new or has changed
                    if (composerImpl.inserting || composerImpl.rememberedValue() != compoundKeyHash) {
                        `Scale$$ExternalSyntheticOutline0`.m(compoundKeyHash, composerImpl, compoundKeyHash, setCompositeKeyHash)
                    }
                    AnchoredGroupPath.set_impl(composer, modifier, ComposeUiNode.SetModifier)
                    // The indicator is the row's only child and has 16 of padding on every side.
                    ProgressIndicatorKt.CircularProgressIndicator_LxG7B9w(
                        SpacerKt.padding_3ABfNKs(companion, 16f),
                        0L, 0.0f, 0L, 0,
                        composer, 6, 30
                    )
                    // This closes the node opened by startReusableNode; without it the group
                    // structure stays unbalanced.
                    composerImpl.end(true)
                }
            }
            1 -> {
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                if ((changed and 0x51) == 16 && (composer as ComposerImpl).skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Only the label and the composer are supplied; the other arguments are zero
                    // or null.
                    TextKt.Text__4IGK_g(
                        "OK",
                        null,
                        0L, 0L,
                        null, null, null, 0L,
                        null, null, 0L,
                        0,
                        false, 0,
                        0,
                        null, null, composer, 6, 0, 131070
                    )
                }
            }
            else -> {
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                if ((changed and 0x51) == 16 && (composer as ComposerImpl).skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // This is the same call as the OK branch, with a different label.
                    TextKt.Text__4IGK_g(
                        "Permission Settings",
                        null,
                        0L, 0L,
                        null, null, null, 0L,
                        null, null, 0L,
                        0,
                        false, 0,
                        0,
                        null, null,
                        composer, 6, 0, 131070
                    )
                }
            }
        }
    }

    /**
     * Each instance has arity 3 to match invoke. PermissionButton's classId 2 reaches the else
     * branch, so any id other than 0 or 1 would render the permission label too.
     */
    companion object {
        @JvmField
        val Progress: SongListLambda = SongListLambda(3, 0)

        @JvmField
        val OkButton: SongListLambda = SongListLambda(3, 1)

        @JvmField
        val PermissionButton: SongListLambda = SongListLambda(3, 2)
    }
}
