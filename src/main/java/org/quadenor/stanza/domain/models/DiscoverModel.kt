/*
 * Data class grouping a list of songs with a featured list of FoundationModel values.
 */
package org.quadenor.stanza.domain.models

data class DiscoverModel(
    val songModels: List<SongModel>,
    val featured: List<FoundationModel>
)
