/*
 * Holds nine composable lambda wrappers as fields that are built once, when the object is
 * initialized. Each wrapper pairs a function object with a fixed integer key. The first six wrap
 * the INSTANCE$ members of `SongListScreenKt$SongListUi$10`, and the last three wrap the shared
 * SongListLambda bodies.
 */
package org.quadenor.stanza.presentation.songList

import androidx.compose.runtime.internal.ComposableLambdaImpl

object `ComposableSingletons$SongListScreenKt` {
    @JvmField
    val lambda_1 = ComposableLambdaImpl(`SongListScreenKt$SongListUi$10`.`INSTANCE$1`, false, 2140728972)

    @JvmField
    val lambda_2 = ComposableLambdaImpl(`SongListScreenKt$SongListUi$10`.`INSTANCE$2`, false, 1939603488)

    @JvmField
    val lambda_3 = ComposableLambdaImpl(`SongListScreenKt$SongListUi$10`.`INSTANCE$3`, false, 883309762)

    @JvmField
    val lambda_4 = ComposableLambdaImpl(`SongListScreenKt$SongListUi$10`.`INSTANCE$4`, false, -175091064)

    @JvmField
    val lambda_5 = ComposableLambdaImpl(`SongListScreenKt$SongListUi$10`.`INSTANCE$5`, false, 1468381224)

    @JvmField
    val lambda_6 = ComposableLambdaImpl(`SongListScreenKt$SongListUi$10`.`INSTANCE$6`, false, 277317987)

    /**
     * These three pass the companion instances from SongListLambda, which select the progress row,
     * the OK label and the permission label.
     */
    @JvmField
    val lambda_7 = ComposableLambdaImpl(SongListLambda.Progress, false, 1569609188)

    @JvmField
    val lambda_8 = ComposableLambdaImpl(SongListLambda.OkButton, false, 89491274)

    @JvmField
    val lambda_9 = ComposableLambdaImpl(SongListLambda.PermissionButton, false, 791425867)
}
