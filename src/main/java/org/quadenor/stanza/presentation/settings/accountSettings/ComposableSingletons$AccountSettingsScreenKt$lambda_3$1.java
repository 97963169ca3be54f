/*
 * Draws the plain "Cancel" label inside a TextButton row scope through one shared instance. The
 * generic invoke casts its three arguments and delegates to the typed invoke.
 */
package org.quadenor.stanza.presentation.settings.accountSettings;

import androidx.compose.foundation.layout.RowScopeInstance;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/* Content of the "Cancel" text button. */
public final class ComposableSingletons$AccountSettingsScreenKt$lambda_3$1 extends Lambda implements Function3 {
    public static final ComposableSingletons$AccountSettingsScreenKt$lambda_3$1 INSTANCE = new ComposableSingletons$AccountSettingsScreenKt$lambda_3$1(3);

    @Override
    public final Object invoke(Object scopeArg, Object composerArg, Object changedArg) {
        invoke((RowScopeInstance) scopeArg, (Composer) composerArg, ((Number) changedArg).intValue());
        return Unit.INSTANCE;
    }

    public ComposableSingletons$AccountSettingsScreenKt$lambda_3$1(int arity) {
        super(arity);
    }

    public final void invoke(RowScopeInstance textButtonScope, Composer composer, int changed) {
        // Throws before any drawing if the receiver scope is null.
        Intrinsics.checkNotNullParameter(textButtonScope, "$this$TextButton");
        // Skips only when (changed & 81) equals 16 and the composer is skipping. For example,
        // changed = 16 skips, while changed = 0 or 17 draws the label again.
        if ((changed & 81) == 16 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            TextKt.Text__4IGK_g("Cancel", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
        }
    }
}
