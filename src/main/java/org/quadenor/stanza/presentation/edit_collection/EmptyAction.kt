/*
 * A shared no-op callback for slots that require a handler.
 */
package org.quadenor.stanza.presentation.edit_collection

internal val emptyAction: () -> Unit = {}
