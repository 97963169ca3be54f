/*
 * Domain form of a collection's owner, holding its id and name.
 */
package org.quadenor.stanza.domain.models

data class OwnerModel(
    val id: String,
    val name: String
)
