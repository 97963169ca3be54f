/*
 * Keeps three wrapped lambdas that are built once in a single object. lambda3 wraps the id-3 body,
 * so it draws the full-width progress bar whenever it is composed.
 */
package org.quadenor.stanza.presentation.createCollection.composable

import androidx.compose.runtime.internal.ComposableLambdaImpl

/**
 * holds the composable lambdas
 * for CreateCollectionSearchBar.kt as singletons
 */
object ComposableSingletonsCreateCollectionSearchBar
{
    val lambda1 = ComposableLambdaImpl(CoverCreatorLambda.instance3, false, 387052939)
    val lambda2 = ComposableLambdaImpl(CoverCreatorLambda.instance4, false, 328458098)
    val lambda3 = ComposableLambdaImpl(ColorPickerLambda.instance3.content, false, 1682329865)
}
