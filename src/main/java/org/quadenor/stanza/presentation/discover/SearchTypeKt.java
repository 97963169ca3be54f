/*
 * Holds the fixed list of search kinds, built once when the class initializes and then read from
 * the static field by any caller.
 */
package org.quadenor.stanza.presentation.discover;

import java.util.List;

import kotlin.collections.CollectionsKt;

import org.quadenor.stanza.R;

public abstract class SearchTypeKt {

    /**
     * Ids run 0 to 7 in list order, so an id matches its position. Only the first entry, All,
     * passes a null icon and true; every other entry passes a drawable id and false.
     */
    public static final List<SearchType> searchTypeList = CollectionsKt.listOf(new SearchType(0, "All", "Anything", "all", (Integer) null, true), new SearchType(1, "Books", "Books", "books", Integer.valueOf(R.drawable.baseline_book_filled), false), new SearchType(2, "Songs", "Songs", "songs", Integer.valueOf(R.drawable.outline_music_note_24), false), new SearchType(3, "Collections", "Collections", "collections", Integer.valueOf(R.drawable.collection), false), new SearchType(4, "My Library", "My Library", "myLibrary", Integer.valueOf(R.drawable.baseline_favorite_border_24), false), new SearchType(5, "Authors", "Authors", "authors", Integer.valueOf(R.drawable.outline_person_24), false), new SearchType(6, "Lyrics", "Lyrics", "lyrics", Integer.valueOf(R.drawable.lyrics_24dp_fill0_wght400_grad0_opsz24), false), new SearchType(7, "Publishers", "Publishers", "publishers", Integer.valueOf(R.drawable.outline_account_box_24), false));
}
