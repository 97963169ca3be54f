package org.quadenor.stanza.data.db

import com.google.gson.Gson
import org.quadenor.stanza.data.dto.EntitlementDto
import org.quadenor.stanza.data.dto.media.AuthorDto
import org.quadenor.stanza.data.dto.media.PublisherDto
import org.quadenor.stanza.data.dto.media.SongDto
import org.quadenor.stanza.data.dto.media.SongbookDto

/** The list columns of the database, each stored as one JSON text. */
class Converters {
    fun fromEntitlementList(entitlements: List<EntitlementDto>): String =
        Gson().toJson(entitlements, `Converters$fromEntitlementList$type$1`().type)

    fun fromStringList(strings: List<String>): String =
        Gson().toJson(strings, `Converters$fromStringList$type$1`().type)

    fun toStringList(json: String): List<String>? =
        Gson().fromJson(json, `Converters$toStringList$type$1`().type)

    fun toAuthorList(json: String): List<AuthorDto>? =
        Gson().fromJson(json, `Converters$toAuthorList$type$1`().type)

    fun toPublisherList(json: String): List<PublisherDto>? =
        Gson().fromJson(json, `Converters$toPublisherList$type$1`().type)

    fun toSongbookDtoList(json: String?): List<SongbookDto>? =
        json?.let { Gson().fromJson(it, `Converters$toSongbookDtoList$type$1`().type) }

    fun toSongDtoList(json: String): List<SongDto>? =
        Gson().fromJson(json, `Converters$toSongDtoList$type$1`().type)
}
