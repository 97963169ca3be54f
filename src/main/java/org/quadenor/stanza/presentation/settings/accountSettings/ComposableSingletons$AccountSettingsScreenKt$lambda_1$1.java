/*
 * Renders two fixed pieces of the account settings top bar from one lambda class: the bold
 * "Account" title in the RobotoSlab font and the back arrow icon. The two static instances share
 * the class and differ only in $r8$classId, which the switch in the typed invoke reads to pick
 * what to draw. The generic invoke unpacks the composer and change flags and hands them to the
 * typed invoke.
 */
package org.quadenor.stanza.presentation.settings.accountSettings;

import androidx.compose.material3.IconKt;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.text.font.FontWeight;
import androidx.room.CoroutinesRoom;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import org.quadenor.stanza.R;
import org.quadenor.stanza.presentation.ui.theme.TypeKt;

/* Body of two composable lambdas: classId 0 draws the "Account" title, classId 1 the back arrow icon. */
public final class ComposableSingletons$AccountSettingsScreenKt$lambda_1$1 extends Lambda implements Function2 {
    public static final ComposableSingletons$AccountSettingsScreenKt$lambda_1$1 INSTANCE = new ComposableSingletons$AccountSettingsScreenKt$lambda_1$1(2, 0);
    public static final ComposableSingletons$AccountSettingsScreenKt$lambda_1$1 INSTANCE$1 = new ComposableSingletons$AccountSettingsScreenKt$lambda_1$1(2, 1);
    public final int $r8$classId;

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        invoke((Composer) composerArg, ((Number) changedArg).intValue());
        return Unit.INSTANCE;
    }

    public ComposableSingletons$AccountSettingsScreenKt$lambda_1$1(int arity, int classId) {
        super(arity);
        $r8$classId = classId;
    }

    public final void invoke(Composer composer, int changed) {
        // Work is skipped only when (changed & 11) equals 2 and the composer reports skipping. For
        // example, changed = 2 with a skipping composer jumps to the group end, while changed = 0
        // always draws.
        if ((changed & 11) != 2 || !composer.getSkipping()) {
            switch ($r8$classId) {
                case 0:
                    TextKt.Text__4IGK_g("Account", null, 0L, 0L, null, FontWeight.Bold, TypeKt.RobotoSlab, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 1769478, 0, 130974);
                    break;
                default:
                    IconKt.Icon_ww6aTOc_2(CoroutinesRoom.painterResource(composer, R.drawable.baseline_arrow_back_24), "back", null, 0L, composer, 56, 12);
                    break;
            }
        } else {
            composer.skipToGroupEnd();
        }
    }
}
