/*
 * Bundles name, email, server auth code, ID token and user id strings together.
 */
package org.quadenor.stanza.data.dto

data class GoogleId(
    val name: String,
    val email: String,
    val serverAuthCode: String,
    val idToken: String,
    val userId: String,
)
