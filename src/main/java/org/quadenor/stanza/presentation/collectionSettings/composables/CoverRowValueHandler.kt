/*
 * A function object taking an Int that does nothing when invoked.
 */
package org.quadenor.stanza.presentation.collectionSettings.composables

class CoverRowValueHandler(): (Int) -> Unit{
    override fun invoke(p1: Int) {
    }

}
