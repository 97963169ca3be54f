/*
 * Converts list columns to and from JSON text, creating a new Gson for each call. Each direction
 * passes a TypeToken subclass so that Gson knows the element type.
 */
package org.quadenor.stanza.data.db

import com.google.gson.Gson
import org.quadenor.stanza.data.dto.EntitlementDto
import org.quadenor.stanza.data.dto.media.AuthorDto
import org.quadenor.stanza.data.dto.media.PublisherDto
import org.quadenor.stanza.data.dto.media.SongDto
import org.quadenor.stanza.data.dto.media.SongbookDto

/** The list columns of the database, each stored as one JSON text. */
class Converters {
    /**
     * The entitlement list is written through a Kotlin anonymous TypeToken rather than a named
     * Java class.
     */
    fun fromEntitlementList(entitlements: List<EntitlementDto>): String =
        Gson().toJson(entitlements, `Converters$fromEntitlementList$type$1`().type)

    fun fromStringList(strings: List<String>): String =
        Gson().toJson(strings, StringListType().type)

    /**
     * Gson returns null for the text null or for an empty string, hence the nullable result.
     */
    fun toStringList(json: String): List<String>? =
        Gson().fromJson(json, StringListType().type)

    fun toAuthorList(json: String): List<AuthorDto>? =
        Gson().fromJson(json, AuthorDtoListType().type)

    fun toPublisherList(json: String): List<PublisherDto>? =
        Gson().fromJson(json, PublisherDtoListType().type)

    /**
     * A null column returns null without calling Gson.
     */
    fun toSongbookDtoList(json: String?): List<SongbookDto>? =
        json?.let { Gson().fromJson(it, SongbookDtoListType().type) }

    fun toSongDtoList(json: String): List<SongDto>? =
        Gson().fromJson(json, SongDtoListType().type)
}
