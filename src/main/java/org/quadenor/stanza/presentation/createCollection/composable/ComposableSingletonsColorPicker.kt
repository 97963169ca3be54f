/*
 * Keeps five ComposableLambdaImpl wrappers as fields of a single object, each built once with
 * false and a fixed integer. The first two wrap CoverCreatorLambda instances, and the last three
 * wrap the empty bodies of ColorPickerLambda ids 0, 1 and 2.
 */
package org.quadenor.stanza.presentation.createCollection.composable

import androidx.compose.runtime.internal.ComposableLambdaImpl

/**
 * holds the composable lambdas
 * for ColorPicker.kt as singletons
 */
object ComposableSingletonsColorPicker
{
    val lambda1 = ComposableLambdaImpl(CoverCreatorLambda.instance1, false, -911536326)
    val lambda2 = ComposableLambdaImpl(CoverCreatorLambda.instance2, false, 475908643)
    val lambda3 = ComposableLambdaImpl(ColorPickerLambda.instance0.content, false, 1505836949)
    val lambda4 = ComposableLambdaImpl(ColorPickerLambda.instance1.content, false, -686574832)
    val lambda5 = ComposableLambdaImpl(ColorPickerLambda.instance2.content, false, -896367239)
}
