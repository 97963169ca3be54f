/*
 * Turns search results, given as FoundationModel lists, into domain models for authors, books,
 * collections and songs. Each of the four functions takes the hits if there are any, falls back to
 * the suggestions, and returns an empty list when both are empty. Each one keeps only the entries
 * that carry a field marking that kind of result. Any other missing field gets a default such as
 * 0, an empty string or false.
 */
package org.quadenor.stanza.presentation.utils

import org.quadenor.stanza.domain.models.AuthorModel
import org.quadenor.stanza.domain.models.BookModel
import org.quadenor.stanza.domain.models.CollectionsModel
import org.quadenor.stanza.domain.models.FoundationModel
import org.quadenor.stanza.domain.models.OwnerModel
import org.quadenor.stanza.domain.models.SongModel

fun getAuthorFromHits(
    hits: List<FoundationModel>,
    suggestions: List<FoundationModel>
): List<AuthorModel> {
    // Hits win even when suggestions are present: 3 hits and 5 suggestions give the 3 hits, while
    // 0 hits and 5 suggestions give the 5 suggestions.
    val results = when {
        hits.isNotEmpty() -> hits
        suggestions.isNotEmpty() -> suggestions
        else -> return listOf() // Return an empty list if no data is available
    }

    // An entry counts as an author only with a non-empty first and last name and a non-null id, so
    // the id default of 0 is never used here.
    return results
        .filter { hit ->
            !hit.firstName.isNullOrEmpty() && !hit.lastName.isNullOrEmpty() && hit.id != null
        }
        .map { hit ->
            AuthorModel(
                authorId = hit.id ?: 0,
                firstName = hit.firstName.orEmpty(),
                lastName = hit.lastName.orEmpty(),
                nickname = hit.nickname,
                roles = hit.roles
            )
        }
}

fun getBooksFromHits(
    hits: List<FoundationModel>,
    suggestions: List<FoundationModel>
): List<BookModel> {
    val results = when {
        hits.isNotEmpty() -> hits
        suggestions.isNotEmpty() -> suggestions
        else -> return listOf() // Return an empty list if no data is available
    }

    // Only entries with addedSongCount count as books; missing ids, other counts and the year fall
    // back to 0, and favorite always starts false.
    return results
        .filter { hit ->
            hit.addedSongCount != null
        }
        .map { hit ->
            BookModel(
                actualSongCount = hit.addedSongCount ?: 0,
                approvedSongCount = hit.approvedSongCount ?: 0,
                cover = hit.cover.orEmpty(),
                id = hit.id ?: 0,
                publisherModels = hit.publisherDto.orEmpty(),
                title = hit.title.orEmpty(),
                totalSongCount = hit.totalSongCount ?: 0,
                yearPublished = hit.yearPublished ?: 0,
                needsReview = hit.needsReview ?: false,
                reviewNotes = hit.reviewNotes,
                favorite = false
            )
        }
}

fun getCollectionFromHits(
    hits: List<FoundationModel>,
    suggestions: List<FoundationModel>
): List<CollectionsModel> {
    val results = when {
        hits.isNotEmpty() -> hits
        suggestions.isNotEmpty() -> suggestions
        else -> return listOf() // Return an empty list if no data is available
    }

    // Only entries with an ownerId count as collections; a missing owner becomes an OwnerModel of
    // two empty strings.
    return results
        .filter { hit ->
            hit.ownerId != null
        }
        .map { hit ->
            CollectionsModel(
                cover = hit.cover.orEmpty(),
                createdAt = hit.createdAt.orEmpty(),
                id = hit.id ?: 0,
                owner = hit.owner ?: OwnerModel("", ""),
                ownerId = hit.ownerId.orEmpty(),
                songCount = hit.songCount ?: 0,
                title = hit.title.orEmpty(),
                updatedAt = hit.updatedAt,
                visibility = hit.visibility.orEmpty(),
                favorite = false,
                deletedAt = hit.deletedAt
            )
        }
}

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
                songBookList = hit.books.orEmpty(),
                isPublicDomain = false,
                hasNoCopyright = false,
                hasProjectorData = false,
                arrangements = hit.arrangements.orEmpty(),
                rootId = hit.rootId
            )
        }
}
