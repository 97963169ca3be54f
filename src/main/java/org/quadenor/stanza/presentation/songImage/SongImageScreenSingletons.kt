/*
 * Holds shared composable lambda values in one object, so each property is created once and the
 * same instance is reused wherever it is read.
 */
package org.quadenor.stanza.presentation.songImage

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Suppress("ObjectPropertyName")
object SongImageScreenSingletons {
	/**
	 * Typed with a RowScope receiver so it fits any slot expecting row content, and it shows the
	 * fixed text "OK".
	 */
	val `lambda-1`: @Composable RowScope.() -> Unit = { Text("OK") }
	/**
	 * The mapping is not in order: lambda-2 to lambda-9 take INSTANCE_6 to INSTANCE_13, while
	 * lambda-10 to lambda-14 take INSTANCE_1 to INSTANCE_5.
	 */
	val `lambda-2` = SongImageUi16.INSTANCE_6; val `lambda-3` = SongImageUi16.INSTANCE_7; val `lambda-4` = SongImageUi16.INSTANCE_8
	val `lambda-5` = SongImageUi16.INSTANCE_9; val `lambda-6` = SongImageUi16.INSTANCE_10; val `lambda-7` = SongImageUi16.INSTANCE_11
	val `lambda-8` = SongImageUi16.INSTANCE_12; val `lambda-9` = SongImageUi16.INSTANCE_13; val `lambda-10` = SongImageUi16.INSTANCE_1
	val `lambda-11` = SongImageUi16.INSTANCE_2; val `lambda-12` = SongImageUi16.INSTANCE_3; val `lambda-13` = SongImageUi16.INSTANCE_4
	val `lambda-14` = SongImageUi16.INSTANCE_5
}
