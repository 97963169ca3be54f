package org.quadenor.stanza.presentation.products

import kotlinx.coroutines.flow.FlowCollector
import org.quadenor.stanza.SignedOutCallback

/** Leaves the products screen through onSignedOut once the account is gone. */
class SignOutCollector(private val classId: Int, private val onSignedOut: SignedOutCallback) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value) onSignedOut()
    }
}
