/*
 * A shared callback that accepts an Int and ignores it.
 */
package org.quadenor.stanza.presentation.songImage

object SongImageUi17IntLambda : Function1<Int, Unit> {
    override fun invoke(value: Int) {}
}
