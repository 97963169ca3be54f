/*
 * Forwards each suspending Retrofit call through an extension with the same parameters. A member
 * always wins over an extension with the same signature, so each body calls the interface member
 * instead of recursing. If a member's parameter types changed, the body would resolve to the
 * extension itself.
 */
package org.quadenor.stanza.data.api

import okhttp3.MultipartBody
import org.quadenor.stanza.data.dto.media.AddCollectionDto
import org.quadenor.stanza.data.dto.media.CollectionAndSongsDto
import org.quadenor.stanza.data.dto.media.IssueDto
import org.quadenor.stanza.data.dto.media.SongUsageDto

/*
 * Kotlin calls the Java Retrofit methods, which end in a Continuation, as suspend functions, but not
 * with named arguments. These extensions take the names that the media repository calls them with.
 */
suspend fun BooksApi.getAllBooks(query: String?) = getAllBooks(query)
/**
 * Return types are inferred from the members, so a changed response type reaches callers without
 * any edit here.
 */
suspend fun BooksApi.getSongsByBookId(id: String) = getSongsByBookId(id)
suspend fun BooksApi.getBookById(bookId: String) = getBookById(bookId)

suspend fun CollectionsApi.getCollectionById(id: String, type: String?) = getCollectionById(id, type)
suspend fun CollectionsApi.uploadCollection(addCollectionDto: AddCollectionDto) = uploadCollection(addCollectionDto)
suspend fun CollectionsApi.replaceCollection(id: String, request: CollectionAndSongsDto) = replaceCollection(id, request)
suspend fun CollectionsApi.deleteCollection(id: String) = deleteCollection(id)

/**
 * The nullable offset, limit and sort are passed through unchanged; no default is filled in here.
 */
suspend fun DefaultApi.getSongsByAuthorId(authorId: String, offset: Int?, limit: Int?, sort: String?) =
    getSongsByAuthorId(authorId, offset, limit, sort)
/**
 * filters may be null and is forwarded as is, while exactMatch and noPages are always required.
 */
suspend fun DefaultApi.search(search: String, filters: List<String>?, exactMatch: Boolean, noPages: Int) =
    search(search, filters, exactMatch, noPages)
suspend fun DefaultApi.uploadCover(file: MultipartBody.Part) = uploadCover(file)
suspend fun DefaultApi.deleteCover(coverId: String) = deleteCover(coverId)

suspend fun SongsApi.getSongById(songId: String) = getSongById(songId)
suspend fun SongsApi.getSongsByTopic(topic: String?, offset: Int?, limit: Int?, sort: String?) =
    getSongsByTopic(topic, offset, limit, sort)
suspend fun SongsApi.sendSongTimeUsage(sessionId: Int, timeUsageDto: SongUsageDto) = sendSongTimeUsage(sessionId, timeUsageDto)
suspend fun SongsApi.reportIssue(songId: String, request: IssueDto) = reportIssue(songId, request)

/**
 * Library queries take a non-null String, unlike getAllBooks, whose query may be null.
 */
suspend fun UsersApi.getMyLibrarySongs(query: String) = getMyLibrarySongs(query)
suspend fun UsersApi.getRecentSongs(limit: Int) = getRecentSongs(limit)
suspend fun UsersApi.getMyLibraryBooks(query: String) = getMyLibraryBooks(query)
suspend fun UsersApi.getMyLibraryCollections(query: String) = getMyLibraryCollections(query)
suspend fun UsersApi.setSongInMyLibrary(songId: String, inLibrary: Boolean) = setSongInMyLibrary(songId, inLibrary)
suspend fun UsersApi.setBookInMyCollection(bookId: String, inLibrary: Boolean) = setBookInMyCollection(bookId, inLibrary)
suspend fun UsersApi.setCollectionInMyLibrary(collectionId: String, inLibrary: Boolean) =
    setCollectionInMyLibrary(collectionId, inLibrary)
/**
 * songId is nullable here, while the other song calls in this file require it.
 */
suspend fun UsersApi.sendDownloadLink(songId: String?, email: String) = sendDownloadLink(songId, email)
