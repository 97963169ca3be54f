/*
 * Holds three static ComposableLambdaImpl wrappers around the lambda instances above, built once
 * when the class loads.
 */
package org.quadenor.stanza.presentation.settings.accountSettings;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

/* Shared composable lambda instances used by the account settings screen. */
public abstract class ComposableSingletons$AccountSettingsScreenKt {
    public static final ComposableLambdaImpl lambda_1 = new ComposableLambdaImpl(ComposableSingletons$AccountSettingsScreenKt$lambda_1$1.INSTANCE, false, 1536779024);
    /**
     * lambda_1 and lambda_2 wrap the two instances of one class, so they draw the title and the
     * back icon through classId 0 and 1.
     */
    public static final ComposableLambdaImpl lambda_2 = new ComposableLambdaImpl(ComposableSingletons$AccountSettingsScreenKt$lambda_1$1.INSTANCE$1, false, -2037831023);
    public static final ComposableLambdaImpl lambda_3 = new ComposableLambdaImpl(ComposableSingletons$AccountSettingsScreenKt$lambda_3$1.INSTANCE, false, 774710502);
}
