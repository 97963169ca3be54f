/*
 * Holds two shared composable lambdas: lambda_1 wraps the title instance and lambda_2 the close
 * icon instance, which the Move and Scale top bar reuses.
 */
package org.quadenor.stanza.presentation.createCollection.screens

import androidx.compose.runtime.internal.ComposableLambdaImpl

object `ComposableSingletons$MoveAndScaleKt` {
    @JvmField
    val lambda_1 = ComposableLambdaImpl(`ComposableSingletons$MoveAndScaleKt$lambda_1$1`.INSTANCE,false,-1244989089)
    @JvmField
    val lambda_2 = ComposableLambdaImpl(`ComposableSingletons$MoveAndScaleKt$lambda_1$1`.INSTANCE1,false,-1337997570)
}
