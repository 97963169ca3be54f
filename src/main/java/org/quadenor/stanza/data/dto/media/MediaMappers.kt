/*
 * Converts each media DTO to its domain model field for field, nesting the child mappers for lists
 * and owners; most types also map back to DTOs. On the way to a model, favorite starts false, and
 * toMyLibraryModel then copies each item with favorite set to true. The calls back to DTOs shown
 * here pass no favorite at all.
 */
package org.quadenor.stanza.data.dto.media

import org.quadenor.stanza.domain.models.AuthorModel
import org.quadenor.stanza.domain.models.BookModel
import org.quadenor.stanza.domain.models.CollectionAndSongsModel
import org.quadenor.stanza.domain.models.CollectionsModel
import org.quadenor.stanza.domain.models.FoundationModel
import org.quadenor.stanza.domain.models.MyLibraryModel
import org.quadenor.stanza.domain.models.OwnerModel
import org.quadenor.stanza.domain.models.PublisherModel
import org.quadenor.stanza.domain.models.SongModel
import org.quadenor.stanza.domain.models.SongbookModel

/*
 * Mappers between the server's (and Room's) DTOs and the domain models. favorite is not sent by
 * the server: it is false here, and true for what My Library holds.
 */
fun AuthorDto.toAuthorModel() = AuthorModel(authorId, firstName, lastName, nickname, roles)
/**
 * The small mappers pass their fields by position, so the order must match each constructor.
 */
fun AuthorModel.toAuthorDto() = AuthorDto(authorId, firstName, lastName, nickname, roles)
fun PublisherDto.toPublisherModel() = PublisherModel(id, name, role)
fun PublisherModel.toPublisherDto() = PublisherDto(id, name, role)
fun SongbookDto.toSongbookModel() = SongbookModel(bookId, bookTitle, bookSongNumber)
fun SongbookModel.toSongbookDto() = SongbookDto(bookId, bookTitle, bookSongNumber)
fun OwnerDto.toOwnerModel() = OwnerModel(id, name)
fun OwnerModel.toOwnerDto() = OwnerDto(id, name)

/**
 * A null pdfKey becomes an empty string, so the model's key is never null. books stays null when
 * absent. Each arrangement maps through this same function, one level per nesting.
 */
fun SongDto.toSongModel(): SongModel = SongModel(
    authorModels = authors.map { it.toAuthorModel() }, chorus = chorus, copyrightText = copyrightText,
    firstLine = firstLine, id = id, pdfKey = pdfKey.orEmpty(), source = source, title = title, topics = topics,
    yearPublished = yearPublished, songNumber = songNumber, favorite = false,
    songBookList = books?.map { it.toSongbookModel() }, isPublicDomain = isPublicDomain,
    hasNoCopyright = hasNoCopyright, hasProjectorData = hasProjectorData,
    arrangements = arrangements.map { it.toSongModel() }, rootId = rootId,
)

/**
 * pdfKey is passed back as it is. A song that arrived with a null key therefore returns with an
 * empty string, not null.
 */
fun SongModel.toSongDto(): SongDto = SongDto(
    id = id, title = title, firstLine = firstLine, chorus = chorus, yearPublished = yearPublished, pdfKey = pdfKey,
    copyrightText = copyrightText, source = source, isPublicDomain = isPublicDomain, hasNoCopyright = hasNoCopyright,
    hasProjectorData = hasProjectorData, authors = authorModels.map { it.toAuthorDto() }, topics = topics,
    songNumber = songNumber, rootId = rootId, books = songBookList?.map { it.toSongbookDto() },
    arrangements = arrangements.map { it.toSongDto() },
)

/**
 * The arguments are positional and must keep BookModel's constructor order; only favorite is
 * named.
 */
fun BookDto.toBookModel() = BookModel(
    actualSongCount, approvedSongCount, cover, id, publishers.map { it.toPublisherModel() }, title,
    totalSongCount, yearPublished, needsReview, reviewNotes, favorite = false
)

fun BookModel.toBookDto() = BookDto(
    actualSongCount, approvedSongCount, cover, id, publisherModels.map { it.toPublisherDto() }, title,
    totalSongCount, yearPublished, needsReview, reviewNotes
)

/**
 * owner is mapped directly, so this form expects a non-null owner, unlike FoundationDto's owner?.
 */
fun CollectionDto.toCollectionModel() = CollectionsModel(
    cover = cover, createdAt = createdAt, id = id, owner = owner.toOwnerModel(), ownerId = ownerId,
    songCount = songCount, title = title, updatedAt = updatedAt, visibility = visibility, favorite = false,
    deletedAt = deletedAt
)

/**
 * The arguments are positional, including featured and deletedAt, and must follow
 * CollectionAndSongsModel's order.
 */
fun CollectionAndSongsDto.toCollectionAndSongsModel() = CollectionAndSongsModel(
    cover, createdAt, deletedAt, featured, id, owner.toOwnerModel(), ownerId, songCount,
    songs.map { it.toSongModel() }, title, updatedAt, visibility, favorite = false
)

fun CollectionAndSongsModel.toCollectionAndSongsDto() = CollectionAndSongsDto(
    cover, createdAt, deletedAt, featured, id, owner.toOwnerDto(), ownerId, songCount,
    songs.map { it.toSongDto() }, title, updatedAt, visibility
)

/**
 * Most foundation fields are optional: each list and the owner map only when present (?.) and
 * otherwise stay null, across about thirty positional arguments.
 */
fun FoundationDto.toFoundationModel() = FoundationModel(
    id, title, firstLine, chorus, cover, yearPublished, pdfKey, copyrightText, source,
    authors?.map { it.toAuthorModel() }, topics, books?.map { it.toSongbookModel() }, visibility, featured,
    createdAt, updatedAt, deletedAt, ownerId, owner?.toOwnerModel(), songCount, firstName, lastName, nickname,
    reviewNotes, needsReview, publishers?.map { it.toPublisherModel() }, approvedSongCount, addedSongCount,
    totalSongCount, roles, arrangements?.map { it.toSongModel() }, rootId
)

/**
 * Each item maps with favorite false and is then copied with favorite true. For example, a book in
 * books becomes BookModel(..., favorite = true).
 */
fun MyLibraryDto.toMyLibraryModel() = MyLibraryModel(
    books = books.map { it.toBookModel().copy(favorite = true) },
    songs = songs.map { it.toSongModel().copy(favorite = true) },
    collections = collections.map { it.toCollectionModel().copy(favorite = true) }
)
