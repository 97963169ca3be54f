/*
 * Keeps hits and suggestions apart as two lists of one element type.
 */
package org.quadenor.stanza.domain.models

data class SearchModel(
    val hits: List<FoundationModel>,
    val suggestions: List<FoundationModel>
)
