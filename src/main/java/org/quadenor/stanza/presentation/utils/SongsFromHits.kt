package org.quadenor.stanza.presentation.utils

import org.quadenor.stanza.domain.models.FoundationModel
import org.quadenor.stanza.domain.models.SongModel

fun getSongsFromHits(
    hits: List<FoundationModel>,
    suggestions: List<FoundationModel>
): List<SongModel> {
    val results = when {
        hits.isNotEmpty() -> hits
        suggestions.isNotEmpty() -> suggestions
        else -> return listOf() // Return an empty list if no data is available
    }

    return results
        .filter { hit ->
            hit.copyrightText != null
        }
        .map { hit ->
            SongModel(
                authorModels = hit.authors.orEmpty(),
                chorus = hit.chorus.orEmpty(),
                copyrightText = hit.copyrightText.orEmpty(),
                firstLine = hit.firstLine.orEmpty(),
                id = hit.id ?: 0,
                pdfKey = hit.pdfKey.orEmpty(),
                source = hit.source,
                title = hit.title.orEmpty(),
                topics = hit.topics.orEmpty(),
                yearPublished = hit.yearPublished ?: 0,
                songNumber = 0,
                favorite = false,
                songBookList = hit.books,
                isPublicDomain = false,
                hasNoCopyright = false,
                hasProjectorData = false,
                arrangements = hit.arrangements.orEmpty(),
                rootId = hit.rootId
            )
        }
}
