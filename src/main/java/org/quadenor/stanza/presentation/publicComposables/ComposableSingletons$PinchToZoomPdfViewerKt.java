/*
 * Holds two ComposableLambdaImpl singletons built during static initialisation, each wrapping a
 * different shared instance of OutlineButtonKt$OutLineButton$2.
 */
package org.quadenor.stanza.presentation.publicComposables;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class ComposableSingletons$PinchToZoomPdfViewerKt {
    public static final ComposableLambdaImpl lambda_1;
    public static final ComposableLambdaImpl lambda_2;

    static {
        OutlineButtonKt$OutLineButton$2 firstLambda = OutlineButtonKt$OutLineButton$2.INSTANCE$1;
        // lambda_1 wraps INSTANCE$1 and lambda_2 wraps INSTANCE$2, each under its own fixed key.
        lambda_1 = new ComposableLambdaImpl(firstLambda, false, -1395937019);
        OutlineButtonKt$OutLineButton$2 secondLambda = OutlineButtonKt$OutLineButton$2.INSTANCE$2;
        lambda_2 = new ComposableLambdaImpl(secondLambda, false, -1980067566);
    }
}
