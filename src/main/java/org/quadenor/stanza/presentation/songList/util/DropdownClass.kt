package org.quadenor.stanza.presentation.songList.util

import org.quadenor.stanza.presentation.songList.SongListEvents

/** One entry of a song list's menu: its text, its icon, the event it sends (none: no event) and whether it can be chosen. */
data class DropdownClass(val text: String, val icon: Int, val onClick: SongListEvents?, val enabled: Boolean)
