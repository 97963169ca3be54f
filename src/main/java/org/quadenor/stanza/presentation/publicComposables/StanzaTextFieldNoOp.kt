package org.quadenor.stanza.presentation.publicComposables

// Callback that does nothing.
object StanzaTextFieldNoOp : () -> Unit {
    /**
     * Being an object, one instance serves every caller that needs an empty callback.
     */
    override fun invoke() {}
}
