/*
 * Describes an author by id and names, with nickname and roles optional.
 */
package org.quadenor.stanza.domain.models

data class AuthorModel(
    val authorId: Int,
    val firstName: String,
    val lastName: String,
    val nickname: String?,
    val roles: List<String>?
)
