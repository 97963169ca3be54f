/*
 * Returns four, the number of pages that the pager content's when branch handles (0 to 3).
 */
package org.quadenor.stanza.presentation.createCollection

object CreateCollectionPageCount : () -> Int {
    override fun invoke(): Int {
        return 4
    }
}
