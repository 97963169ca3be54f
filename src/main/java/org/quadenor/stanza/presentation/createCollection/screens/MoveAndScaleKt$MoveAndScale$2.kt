/*
 * Lays out the Move and Scale screen body and shows the selected image in the editor view. classId
 * 0 receives the content padding, applies it plus a further 16 of padding, and opens a
 * BoxWithConstraints. The content of that box is a nested instance with classId 1 that carries the
 * same context and onFinished. The nested instance reads DataRepository.selectedImageUri, decodes
 * the image into a bitmap, and passes it to SignUpScreenKt.MoveAndScaleView_PBTpf3Q together with
 * the box's maximum width and a remembered callback built from onFinished.
 */
package org.quadenor.stanza.presentation.createCollection.screens

import android.content.Context
import android.graphics.BitmapFactory
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.SpacerKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ThreadMap_jvmKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.unit.Dp
import java.io.InputStream
import org.quadenor.stanza.`MainActivity$onCreate$1$1$8$1$1$1$2`
import org.quadenor.stanza.presentation.signUp.SignUpScreenKt
import org.quadenor.stanza.presentation.utils.DataRepository
import sh.calvin.reorderable.`ReorderableLazyCollectionState$onDrag$targetItem$1`

class `MoveAndScaleKt$MoveAndScale$2`(
    private val context: Context,
    private val onFinished: `MainActivity$onCreate$1$1$8$1$1$1$2`,
    private val classId: Int
): Function3<Any?, Any?, Any?, Unit> {
    // classId 0 lays out the padded scaffold content, any other value the image editor inside it
    override fun invoke(p1: Any?, p2: Any?, p3: Any?) {
        when(classId) {
            0 -> {
                val contentPadding = p1 as PaddingValues
                val `$composer` = p2 as Composer
                var `$changed` = p3 as Int
                // When the low bits of $changed are 0, composer.changed(contentPadding) adds 0x4
                // if the padding differs from the previous composition and 0x2 if not; the skip
                // test below then reads the updated flags.
                if ((`$changed` and 0x000e) == 0) `$changed` = `$changed` or (if (`$composer`.changed(contentPadding)) 0x0004 else 0x0002)
                if ((`$changed` and 0x5b) != 0x12 || !`$composer`.skipping) {
                    SpacerKt.BoxWithConstraints(
                        SpacerKt.padding_3ABfNKs(SpacerKt.padding(Modifier, contentPadding), 16f),
                        null,
                        false,
                        ThreadMap_jvmKt.composableLambda(-970990929, `$composer`,
                            `MoveAndScaleKt$MoveAndScale$2`(context, onFinished, 1)),
                        `$composer`, 3072, 6
                    )
                } else {
                    `$composer`.skipToGroupEnd()
                }
            }
            else -> {
                val `$dc` = p1 as BoxWithConstraintsScope
                val `$composer` = p2 as Composer
                var `$changed` = p3 as Int
                // Same flag update as branch 0, here keyed on the BoxWithConstraintsScope
                // receiver.
                if ((`$changed` and 0x000e) == 0) `$changed` = `$changed` or (if (`$composer`.changed(`$dc`)) 0x0004 else 0x0002)
                if ((`$changed` and 0x5b) != 0x12 || !`$composer`.skipping) {
                    val context = context
                    val onFinished = onFinished
                    val uri = DataRepository.selectedImageUri
                    // The stream is opened again on every run of this branch that is not skipped;
                    // with no selected uri it stays null.
                    val inputStream: InputStream? = if(uri != null) context.contentResolver.openInputStream(uri) else null

                    with (`$dc`) {
                        // The box's maximum width is the only size passed on, as a plain float
                        // through size.value.
                        val size: Dp = maxWidth
                        // Nothing is shown when no image is selected or it cannot be opened
                        if (inputStream != null) {
                            // decodeStream returns null for data it cannot decode, and nothing is
                            // shown then.
                            val bitmap = inputStream.use { BitmapFactory.decodeStream(it) } ?: return@with
                            // By this point use has closed the stream, and the decoded Bitmap is
                            // wrapped for Compose.
                            val imageBitmap = bitmap.asImageBitmap()
                            // As in the top bar, the callback built from onFinished is remembered
                            // and rebuilt only when onFinished is a new instance or the slot is
                            // empty, so recompositions hand the view the same object.
                            `$composer`.startReplaceableGroup(-1153593484)
                            val changedInstance = `$composer`.changedInstance(onFinished)
                            var onFinishedCallback = `$composer`.rememberedValue()
                            if (changedInstance || onFinishedCallback == Composer.Empty) {
                                onFinishedCallback = `ReorderableLazyCollectionState$onDrag$targetItem$1`(8, onFinished)
                                `$composer`.updateRememberedValue(onFinishedCallback)
                            }
                            `$composer`.endReplaceableGroup()
                            // The remembered value is stored untyped, so it is cast back to a
                            // one-argument function before it is passed along with the width, the
                            // bitmap and the context.
                            SignUpScreenKt.MoveAndScaleView_PBTpf3Q(
                                size.value,
                                imageBitmap,
                                onFinishedCallback as (Any?) -> Unit,
                                context,
                                `$composer`,
                                265664
                            )
                        }
                    }
                } else {
                    `$composer`.skipToGroupEnd()
                }
            }
        }
    }
}
