/*
 * A singleton function value that takes no arguments and does nothing when invoked.
 */
package org.quadenor.stanza.presentation.settings

object SettingItemNoOp: () -> Unit {
    override fun invoke() = Unit

}
