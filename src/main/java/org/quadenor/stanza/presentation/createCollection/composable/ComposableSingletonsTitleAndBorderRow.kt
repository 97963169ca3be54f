/*
 * Keeps four wrapped lambdas for ids 4 through 7. lambda1 and lambda2 show the White and Black
 * swatch with its label, lambda3 shows the Title label and lambda4 the Border label.
 */
package org.quadenor.stanza.presentation.createCollection.composable

import androidx.compose.runtime.internal.ComposableLambdaImpl

/**
 * holds the composable lambdas
 * for TitleAndBorderRow.kt as singletons
 */
object ComposableSingletonsTitleAndBorderRow
{
    val lambda1 = ComposableLambdaImpl(ColorPickerLambda.instance4.content, false, 198764414)
    val lambda2 = ComposableLambdaImpl(ColorPickerLambda.instance5.content, false, -1166788761)
    val lambda3 = ComposableLambdaImpl(ColorPickerLambda.instance6.content, false, 1643602051)
    val lambda4 = ComposableLambdaImpl(ColorPickerLambda.instance7.content, false, -501046996)
}
