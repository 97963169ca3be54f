/*
 * Pairs the old and new password strings as one immutable value.
 */
package org.quadenor.stanza.data.dto

data class ChangePasswordDto(
    val oldPassword: String,
    val newPassword: String,
)
