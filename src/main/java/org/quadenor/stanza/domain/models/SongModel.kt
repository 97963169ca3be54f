/*
 * Immutable value describing one song: its text fields, authors, topics, songbook entries and
 * arrangements. As a data class it is compared and copied field by field.
 */
package org.quadenor.stanza.domain.models

/**
 * Arrangements are themselves SongModels, so they can nest. Besides source, songNumber,
 * songBookList and rootId may be null too.
 */
data class SongModel(
    val authorModels: List<AuthorModel>,
    val chorus: String,
    val copyrightText: String,
    val firstLine: String,
    val id: Int,
    val pdfKey: String,
    val source: String?, // we are ok with this being null
    val title: String,
    val topics: List<String>,
    val yearPublished: Int,
    val songNumber: Int?,
    val favorite: Boolean,
    val songBookList: List<SongbookModel>?,
    val isPublicDomain: Boolean,
    val hasNoCopyright: Boolean,
    val hasProjectorData: Boolean,
    val arrangements: List<SongModel>,
    val rootId: Int?,
)
