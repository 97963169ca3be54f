/*
 * Wraps the app's Retrofit service calls for songs, books, collections, the user's library and
 * general endpoints, so that every call returns a StanzaApiResponse instead of a raw Retrofit
 * Response. Each public suspend method makes one API call inside try, passes the result to
 * processResponse, and turns any caught Exception into a response with toErrorResponse. The class
 * keeps no mutable state of its own, so its methods can be called in any order. Its only inputs
 * are the five injected API objects and the method arguments.
 */
package org.quadenor.stanza.data.repository.media

import com.google.gson.Gson
import java.io.File
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import org.quadenor.stanza.data.api.BooksApi
import org.quadenor.stanza.data.api.CollectionsApi
import org.quadenor.stanza.data.api.DefaultApi
import org.quadenor.stanza.data.api.SongsApi
import org.quadenor.stanza.data.api.UsersApi
import org.quadenor.stanza.data.api.*
import org.quadenor.stanza.data.dto.media.AddCollectionDto
import org.quadenor.stanza.data.dto.media.CollectionAndSongsDto
import org.quadenor.stanza.data.dto.media.IssueDto
import org.quadenor.stanza.data.dto.media.SongUsageDto
import org.quadenor.stanza.domain.Error
import org.quadenor.stanza.domain.StanzaApiResponse
import retrofit2.Response

/**
 * Each constructor API object is used only by the methods that call its endpoints.
 */
class MediaRepositoryImpl(
    private val defaultApi: DefaultApi,
    private val usersApi: UsersApi,
    private val songsApi: SongsApi,
    private val booksApi: BooksApi,
    private val collectionsApi: CollectionsApi
) {
    /**
     * The companion is private, so only this class can use processResponse, and it holds no state.
     * On success, data is the body object exactly as Retrofit parsed it, and it keeps the HTTP
     * code and message.
     */
    private companion object {
        // On failure the error body is parsed as an Error; if that fails, the raw body text is used.
        fun processResponse(response: Response<*>): StanzaApiResponse =
            if (response.isSuccessful) StanzaApiResponse(
                data = response.body(),
                responseCode = response.code(),
                responseMessage = response.message()
            ) else {
                // The error body is read once into a String, which Gson and the fallback then
                // share. It is null when the response has no error body.
                val errorResponse = response.errorBody()?.string()
                val error: Error = try {
                    // If the text is not JSON that fits Error, Gson throws and the catch below
                    // takes over.
                    Gson().fromJson(errorResponse, Error::class.java)
                } catch (exception: Exception) {
                    // toString() is needed because errorResponse may be null; in that case the
                    // detail becomes the text "null".
                    Error(detail = errorResponse.toString())
                }
                // A failed response carries only the code and the parsed error. Data and
                // responseMessage are left at whatever defaults StanzaApiResponse gives them.
                StanzaApiResponse(responseCode = response.code(), error = error)
            }
    }

    /**
     * Every method below follows the same shape. HTTP errors come back through processResponse,
     * and exceptions thrown by the call, such as network failures, are caught here and converted
     * by toErrorResponse.
     */
    suspend fun deleteCollection(collectionId: String) = try {
        processResponse(collectionsApi.deleteCollection(id = collectionId))
    } catch (e: Exception) {
        e.toErrorResponse()
    }

    suspend fun deleteCover(id: String) = try {
        processResponse(defaultApi.deleteCover(coverId = id))
    } catch (e: Exception) {
        e.toErrorResponse()
    }

    suspend fun discover() = try {
        processResponse(defaultApi.discover())
    } catch (e: Exception) {
        e.toErrorResponse()
    }

    suspend fun getAllAuthors() = try {
        processResponse(defaultApi.getAllAuthors())
    } catch (e: Exception) {
        e.toErrorResponse()
    }

    /**
     * A null query is passed straight to booksApi, so filtering depends on how that API treats a
     * missing value.
     */
    suspend fun getAllBooks(query: String?) = try {
        processResponse(booksApi.getAllBooks(query = query))
    } catch (e: Exception) {
        e.toErrorResponse()
    }

    suspend fun getAllCollections() = try {
        processResponse(collectionsApi.getAllCollections())
    } catch (e: Exception) {
        e.toErrorResponse()
    }

    suspend fun getAllTopics() = try {
        processResponse(defaultApi.getAllTopics())
    } catch (e: Exception) {
        e.toErrorResponse()
    }

    suspend fun getBookByBookId(bookId: String) = try {
        processResponse(booksApi.getBookById(bookId = bookId))
    } catch (e: Exception) {
        e.toErrorResponse()
    }

    /**
     * The type argument is optional and is forwarded unchanged with the id.
     */
    suspend fun getCollectionById(collectionId: String, type: String?) = try {
        processResponse(
            collectionsApi.getCollectionById(
                id = collectionId,
                type = type
            )
        )
    } catch (e: Exception) {
        e.toErrorResponse()
    }

    suspend fun getDiscoverSongs() = try {
        processResponse(defaultApi.getDiscoverSongs())
    } catch (e: Exception) {
        e.toErrorResponse()
    }

    suspend fun getMyLibrary() = try {
        processResponse(usersApi.getMyLibrary())
    } catch (e: Exception) {
        e.toErrorResponse()
    }

    /**
     * Unlike getAllBooks, the query here cannot be null. The same holds for the other getMyLibrary
     * filters.
     */
    suspend fun getMyLibraryBooks(query: String) = try {
        processResponse(usersApi.getMyLibraryBooks(query = query))
    } catch (e: Exception) {
        e.toErrorResponse()
    }

    suspend fun getMyLibraryCollections(query: String) = try {
        processResponse(usersApi.getMyLibraryCollections(query = query))
    } catch (e: Exception) {
        e.toErrorResponse()
    }

    suspend fun getMyLibrarySongs(query: String) = try {
        processResponse(usersApi.getMyLibrarySongs(query = query))
    } catch (e: Exception) {
        e.toErrorResponse()
    }

    suspend fun getRecentPrints() = try {
        processResponse(usersApi.getRecentPrints())
    } catch (e: Exception) {
        e.toErrorResponse()
    }

    /**
     * The request size is fixed at 10 songs, and callers cannot change it.
     */
    suspend fun getRecentSongs() = try {
        processResponse(usersApi.getRecentSongs(limit = 10))
    } catch (e: Exception) {
        e.toErrorResponse()
    }

    suspend fun getSongBySongId(songId: String) = try {
        processResponse(songsApi.getSongById(songId = songId))
    } catch (e: Exception) {
        e.toErrorResponse()
    }

    /**
     * topicId is sent as the topic parameter. Every paging and sort argument may be null and is
     * passed through as given.
     */
    suspend fun getSongs(
        topicId: String?,
        offset: Int?,
        limit: Int?,
        sort: String?
    ) = try {
        processResponse(
            songsApi.getSongsByTopic(
                topic = topicId,
                offset = offset,
                limit = limit,
                sort = sort
            )
        )
    } catch (e: Exception) {
        e.toErrorResponse()
    }

    /**
     * Only authorId is required. Offset, limit and sort are optional, the same as in getSongs.
     */
    suspend fun getSongsByAuthorId(
        authorId: String,
        offset: Int?,
        limit: Int?,
        sort: String?
    ) = try {
        processResponse(
            defaultApi.getSongsByAuthorId(
                authorId = authorId,
                offset = offset,
                limit = limit,
                sort = sort
            )
        )
    } catch (e: Exception) {
        e.toErrorResponse()
    }

    suspend fun getSongsByBookId(bookId: String) = try {
        processResponse(booksApi.getSongsByBookId(id = bookId))
    } catch (e: Exception) {
        e.toErrorResponse()
    }

    suspend fun replaceCollection(
        collectionId: String,
        dto: CollectionAndSongsDto
    ) = try {
        processResponse(
            collectionsApi.replaceCollection(
                id = collectionId,
                request = dto
            )
        )
    } catch (e: Exception) {
        e.toErrorResponse()
    }

    /**
     * The free-text description is wrapped as the notes field of an IssueDto before it is sent.
     */
    suspend fun reportIssue(songId: String, description: String) = try {
        processResponse(
            songsApi.reportIssue(
                songId = songId,
                request = IssueDto(notes = description)
            )
        )
    } catch (e: Exception) {
        e.toErrorResponse()
    }

    /**
     * The four search options are forwarded unchanged. filters may be null, while exactMatch and
     * noPages must always be given.
     */
    suspend fun search(
        search: String,
        filters: List<String>?,
        exactMatch: Boolean,
        noPages: Int
    ) = try {
        processResponse(
            defaultApi.search(
                search = search,
                filters = filters,
                exactMatch = exactMatch,
                noPages = noPages
            )
        )
    } catch (e: Exception) {
        e.toErrorResponse()
    }

    /**
     * songId may be null, but email is required.
     */
    suspend fun sendDownloadLink(songId: String?, email: String) = try {
        processResponse(
            usersApi.sendDownloadLink(
                songId = songId,
                email = email
            )
        )
    } catch (e: Exception) {
        e.toErrorResponse()
    }

    /**
     * The usage DTO is sent under the sessionId given by the caller.
     */
    suspend fun sendSongTimeUsage(sessionId: Int, dto: SongUsageDto) = try {
        processResponse(
            songsApi.sendSongTimeUsage(
                sessionId = sessionId,
                timeUsageDto = dto
            )
        )
    } catch (e: Exception) {
        e.toErrorResponse()
    }

    /**
     * The call goes to the endpoint named setBookInMyCollection, with inLibrary deciding whether
     * the book is added or removed.
     */
    suspend fun setBookInMyLibrary(bookId: String, inLibrary: Boolean) = try {
        processResponse(
            usersApi.setBookInMyCollection(
                bookId = bookId,
                inLibrary = inLibrary
            )
        )
    } catch (e: Exception) {
        e.toErrorResponse()
    }

    /**
     * Works like setBookInMyLibrary, but for a collection id.
     */
    suspend fun setCollectionInMyLibrary(
        collectionId: String,
        inLibrary: Boolean
    ) = try {
        processResponse(
            usersApi.setCollectionInMyLibrary(
                collectionId = collectionId,
                inLibrary = inLibrary
            )
        )
    } catch (e: Exception) {
        e.toErrorResponse()
    }

    suspend fun setSongInMyLibrary(songId: String, inLibrary: Boolean) = try {
        processResponse(
            usersApi.setSongInMyLibrary(
                songId = songId,
                inLibrary = inLibrary
            )
        )
    } catch (e: Exception) {
        e.toErrorResponse()
    }

    /**
     * The AddCollectionDto is sent unchanged as the body of the new collection.
     */
    suspend fun uploadCollection(dto: AddCollectionDto) = try {
        processResponse(
            collectionsApi.uploadCollection(
                addCollectionDto = dto
            )
        )
    } catch (e: Exception) {
        e.toErrorResponse()
    }

    /**
     * Building the request body is inside the try, so a failure while preparing the file or
     * sending it also ends up in toErrorResponse.
     */
    suspend fun uploadCover(file: File) = try {
        // The media type is always image/png, whatever the file's extension or content.
        val requestFile = file.asRequestBody("image/png".toMediaType())
        // The file name is used both as the form field name and as the filename. For example,
        // cover.jpg is sent as part cover.jpg with filename cover.jpg.
        val filePart = MultipartBody.Part.createFormData(file.name, file.name, requestFile)
        processResponse(defaultApi.uploadCover(file = filePart))
    } catch (e: Exception) {
        e.toErrorResponse()
    }
}
