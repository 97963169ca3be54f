/*
 * Fetches up to 50 songs from getSongsList for the given page key with songSortQuery.
 */
package org.quadenor.stanza.presentation.browse

suspend fun BrowseViewModel.requestSongPage(page:Int) =
    getSongsList(null, page, 50, songSortQuery)
