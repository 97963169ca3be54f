/*
 * Holds the two cover placeholders as ComposableLambdaImpl objects, each wrapping one shared
 * ComposableSingletons$CoverLoaderKt$lambda_1$1 instance, built once when the class initialises.
 */
package org.quadenor.stanza.presentation.publicComposables;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class ComposableSingletons$CoverLoaderKt {
    public static final ComposableLambdaImpl lambda_1;
    public static final ComposableLambdaImpl lambda_2;

    static {
        ComposableSingletons$CoverLoaderKt$lambda_1$1 loadingLambda = ComposableSingletons$CoverLoaderKt$lambda_1$1.INSTANCE;
        // lambda_1 wraps the classId 0 instance, which draws the animated loading background.
        lambda_1 = new ComposableLambdaImpl(loadingLambda, false, 195623869);
        ComposableSingletons$CoverLoaderKt$lambda_1$1 errorLambda = ComposableSingletons$CoverLoaderKt$lambda_1$1.INSTANCE$1;
        // lambda_2 wraps the classId 1 instance, which draws the error label.
        lambda_2 = new ComposableLambdaImpl(errorLambda, false, -227384845);
    }
}
