/*
 * Adapts a plain callback into a flow collector, forwarding each emitted error message to it
 * unchanged.
 */
package org.quadenor.stanza.presentation.songList

import kotlinx.coroutines.flow.FlowCollector

class CredentialsExpiredCollector(
 private val onCredentialsExpired: (
  errorMessage: String,
 ) -> Unit
) : FlowCollector<String> {
 override suspend fun emit(value: String) {
  onCredentialsExpired(value)
 }
}
