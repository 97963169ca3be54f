package org.quadenor.stanza.data.dto

/** Body of POST /password-reset: the e-mailed code and the new password. */
data class PasswordResetBodyDto(
    val code: String,
    val email: String,
    val newPassword: String,
)
