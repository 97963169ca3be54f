/*
 * Builds one piece of the song image screen chosen by id. Ids 1 to 13 emit a fixed Text or Icon
 * and return Unit. Id 0 and every other id return a new FixedIntInsets built inside a replaceable
 * group. The companion instances are shared, so callers reuse them rather than allocating one per
 * use.
 */
package org.quadenor.stanza.presentation.songImage

import androidx.compose.foundation.layout.FixedIntInsets
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.ColorSchemeKt
import androidx.compose.material3.IconKt
import androidx.compose.material3.TextKt
import androidx.compose.material3.Typography
import androidx.compose.material3.TypographyKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.room.CoroutinesRoom
import org.quadenor.stanza.R

/**
 * Acts as a composable lambda that takes the composer and its changed bitmask; only the id selects
 * the content, so two instances with the same id behave alike.
 */
class SongImageUi16(val id: Int) : Function2<Composer, Int, Any> {
    companion object {
        val instance0 = SongImageUi16(0)
        val instance1 = SongImageUi16(1)
        val instance2 = SongImageUi16(2)
        val instance3 = SongImageUi16(3)
        val instance4 = SongImageUi16(4)
        val instance5 = SongImageUi16(5)
        val instance6 = SongImageUi16(6)
        val instance7 = SongImageUi16(7)
        val instance8 = SongImageUi16(8)
        val instance9 = SongImageUi16(9)
        val instance10 = SongImageUi16(10)
        val instance11 = SongImageUi16(11)
        val instance12 = SongImageUi16(12)
        val instance13 = SongImageUi16(13)
        val instance14 = SongImageUi16(14)
    }

    override fun invoke(composer: Composer, changed: Int): Any {
        val impl = composer as ComposerImpl
        // These are local functions rather than values, so the colour scheme and typography are
        // read from the composer only by branches that call them; the insets branches never read
        // them.
        fun colorScheme() = impl.consume(ColorSchemeKt.LocalColorScheme) as ColorScheme
        fun typography() = impl.consume(TypographyKt.LocalTypography) as Typography

        // Content slots skip recomposition when nothing changed and skipping is allowed
        if (id in 1..13 && (changed and 0xb) == 2 && impl.skipping) {
            // Skipping leaves the Text or Icon from the previous composition in place; ids 0 and
            // 14 lie outside the range and always build new insets.
            impl.skipToGroupEnd()
            return Unit
        }

        when (id) {
            0 -> {
                // Starting and ending a group around the insets gives this branch its own keyed
                // group, separate from the else branch's group.
                impl.startReplaceableGroup(853960569)
                val insets = FixedIntInsets()
                impl.end(false)
                return insets
            }

            // Text ids 1, 10 and 12 are coloured onBackground and pass no style.
            1 -> TextKt.Text__4IGK_g(
                "Other arrangements", null, colorScheme().onBackground, 0L, null, null,
                null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131066
            )

            // Icons 2, 8, 11 and 13 pass an empty content description and are tinted onBackground;
            // 3, 4 and 5 carry a description and use primary, and 9 has a description with
            // onBackground.
            2 -> IconKt.Icon_ww6aTOc_2(
                CoroutinesRoom.painterResource(composer, R.drawable.menu_book_24),
                "",
                null,
                colorScheme().onBackground, composer, 56, 4
            )

            3 -> IconKt.Icon_ww6aTOc_2(
                CoroutinesRoom.painterResource(composer, R.drawable.baseline_print_24),
                "Print",
                null,
                colorScheme().primary, composer, 56, 4
            )

            4 -> IconKt.Icon_ww6aTOc_2(
                CoroutinesRoom.painterResource(composer, R.drawable.sharpflat),
                "pitch sheet",
                null,
                colorScheme().primary, composer, 56, 4
            )

            5 -> IconKt.Icon_ww6aTOc_2(
                CoroutinesRoom.painterResource(composer, R.drawable.baseline_info_outline_24),
                "Information",
                null,
                colorScheme().primary, composer, 56, 4
            )

            // Ids 6 and 7 pass no colour and take their style from typography: titleMedium for the
            // heading, bodyMedium for the message.
            6 -> TextKt.Text__4IGK_g(
                "No Screenshots, Please", null, 0L, 0L, null, null, null, 0L, null, null,
                0L, 0, false, 0, 0, null, typography().titleMedium, composer, 6, 0, 65534
            )
            7 -> TextKt.Text__4IGK_g(
                "We're sorry, but sheet music screenshots are not allowed due to copyright law.",
                null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                typography().bodyMedium, composer, 6, 0, 65534
            )

            8 -> IconKt.Icon_ww6aTOc_2(
                CoroutinesRoom.painterResource(composer, R.drawable.baseline_arrow_back_24),
                "",
                null,
                colorScheme().onBackground, composer, 56, 4
            )

            9 -> IconKt.Icon_ww6aTOc_2(
                CoroutinesRoom.painterResource(composer, R.drawable.baseline_more_vert_24),
                "sort",
                null,
                colorScheme().onBackground, composer, 56, 4
            )

            10 -> TextKt.Text__4IGK_g(
                "Share Song", null, colorScheme().onBackground, 0L, null, null,
                null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131066
            )
            11 -> IconKt.Icon_ww6aTOc_2(
                CoroutinesRoom.painterResource(composer, R.drawable.baseline_share_24),
                "",
                null,
                colorScheme().onBackground, composer, 56, 4
            )

            12 -> TextKt.Text__4IGK_g(
                "Add to collection", null, colorScheme().onBackground, 0L, null, null,
                null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131066
            )
            13 -> IconKt.Icon_ww6aTOc_2(
                CoroutinesRoom.painterResource(composer, R.drawable.collection),
                "",
                null,
                colorScheme().onBackground, composer, 56, 4
            )

            else -> {
                // Catches id 14 and any id outside 0 to 13, including negatives, and returns
                // insets the same way id 0 does.
                impl.startReplaceableGroup(-451636944)
                val insets = FixedIntInsets()
                impl.end(false)
                return insets
            }
        }
        // Every Text and Icon branch reaches this line, so callers get Unit for ids 1 to 13 and
        // get insets only from the other ids.
        return Unit
    }
}
