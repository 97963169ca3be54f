/*
 * Six list kinds; ordinals run from Book 0 through Arrangement 5 in declaration order.
 */
package org.quadenor.stanza.presentation.songList.util;

public enum SongListType {
    Book,
    Collection,
    Collection_Owned,
    Topic,
    Author,
    Arrangement,
}
