/*
 * Creates lambda_1 once, during static initialisation, by wrapping
 * OutlineButtonKt$OutLineButton$2.INSTANCE in a ComposableLambdaImpl that every caller shares.
 */
package org.quadenor.stanza.presentation.publicComposables;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class ComposableSingletons$ErrorBoxKt {
    public static final ComposableLambdaImpl lambda_1;

    static {
        OutlineButtonKt$OutLineButton$2 lambda = OutlineButtonKt$OutLineButton$2.INSTANCE;
        lambda_1 = new ComposableLambdaImpl(lambda, false, 1352386965);
    }
}
