/*
 * Wraps a single verification code string in its own object.
 */
package org.quadenor.stanza.data.dto

data class VerificationCodeDto(
    val code: String
)
