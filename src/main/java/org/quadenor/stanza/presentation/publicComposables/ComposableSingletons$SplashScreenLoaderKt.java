/*
 * Builds lambda_1 once during static initialisation by wrapping the INSTANCE$3 singleton of
 * OutlineButtonKt$OutLineButton$2 in a ComposableLambdaImpl, so every use shares one object.
 */
package org.quadenor.stanza.presentation.publicComposables;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class ComposableSingletons$SplashScreenLoaderKt {
    public static final ComposableLambdaImpl lambda_1;

    static {
        OutlineButtonKt$OutLineButton$2 lambda = OutlineButtonKt$OutLineButton$2.INSTANCE$3;
        lambda_1 = new ComposableLambdaImpl(lambda, false, -1139756718);
    }
}
