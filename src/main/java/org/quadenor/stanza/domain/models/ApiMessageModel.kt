/*
 * Holds one message string as a simple data model.
 */
package org.quadenor.stanza.domain.models

data class ApiMessageModel(
    val message : String
)
